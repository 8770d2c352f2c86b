/*
 * Resolves the device's province and city through one shared instance. getCity checks the
 * fine-location permission and that the GPS provider is on. It then takes the last GPS fix, or
 * else the most accurate cached fix from any enabled provider. It reverse-geocodes that fix to one
 * Address and picks the city field according to which source supplied the fix. Each failure path
 * shown logs and returns null.
 */
package com.pritania.super_doubling;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lanrotro.log.KLog;
import com.pritania.MyApplication;

import java.util.List;
import java.util.Locale;

/**
 * 当前位置工具类
 */

public class CityProvider {
    private LocationManager locationManager;
    private Context context;
    private Geocoder geocoder;
    
    /**
     * Reset on each getCity call before geocoding. It is true only when the fix came from the
     * provider scan rather than the GPS provider, and it decides which Address field is tried
     * first for the city.
     */
    boolean usedFallbackProvider = false;
    
    private static CityProvider instance;
    
    /**
     * The context argument is unused: the single instance is always built on
     * MyApplication.getInstance(), so it does not hold any caller's Activity.
     */
    public static synchronized CityProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CityProvider(MyApplication.getInstance());
        }
        return instance;
    }
    
    // 禁止外部创建，使用单例
    private CityProvider(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.getDefault());
    }
    
    
    // 省市区（州）bean
    public CityBean getCity() {
        // Only ACCESS_FINE_LOCATION is checked, and without it no provider is queried, including
        // the fallback ones.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            KLog.e("duck==city==no permission");
            return null;
        }
        
        // 检查 GPS 是否开启
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // GPS being off ends the lookup, even though the provider scan below could still find a
        // fix from another provider.
        if (!isGpsEnabled) {
            KLog.e("duck GPS 关了");
            return null;
        }
        
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        
        usedFallbackProvider = false;
        if (lastLocation == null) {
            Location bestLocation = null;
            List<String> providers = locationManager.getProviders(true);
            // 遍历所有的 Location Provider 然后保存准确度最高的 Provider
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                // 得到更准确的 Location
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
            if (bestLocation != null) {
                lastLocation = bestLocation;
                usedFallbackProvider = true;
            }
        }
        if (lastLocation != null) {
            try {
                List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    String city = null;
                    // Both branches keep the primary field unless it is non-empty, lacks 市, and
                    // the other field contains 市. An empty primary is returned as it is. GPS fixes
                    // try locality first, while fallback fixes try the sub-admin area first.
                    if (usedFallbackProvider) {
                        city = address.getSubAdminArea();
                        if (!TextUtils.isEmpty(city) && !city.contains("市") && address.getLocality() != null && address.getLocality().contains("市")) {
                            city = address.getLocality();
                        }
                        
                    } else {
                        city = address.getLocality();
                        if (!TextUtils.isEmpty(city) && !city.contains("市") && address.getSubAdminArea() != null && address.getSubAdminArea().contains("市")) {
                            city = address.getSubAdminArea();
                        }
                    }
                    
                    // Longitude and latitude come from the geocoded Address, not from the Location
                    // that was looked up.
                    return new CityBean(
                            address.getAdminArea(),
                            city,
                            address.getLongitude(),
                            address.getLatitude());
                }
            } catch (Exception e) {
                // Geocoder I/O errors and any other exception in this block are logged, then fall
                // through to the null return.
                KLog.e("duck==city==" + e.getMessage());
            }
        } else {
            KLog.e("duck==city==location=null");
        }
        return null;
    }
}
