/*
 * The selected skin is stored in SPUtils as a Product serialized to JSON with Gson under the
 * SelectSkinInfo key. getSelectSkinInfo parses the stored JSON, or a built-in default product when
 * the string is empty. setSelectSkinInfo overwrites the stored JSON.
 */
package com.pritania.cache.select_skin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.SPUtils;

import java.lang.reflect.Type;

public class SpSelectSkin {


    public static Product getSelectSkinInfo() {
        // The anonymous TypeToken subclass captures Product as the target type that Gson parses
        // into.
        Type type = new TypeToken<Product>() {
        }.getType();
        Gson gson = new Gson();
        String info = (String) SPUtils.get("SelectSkinInfo", "");
        //默认
        if (TextUtils.isEmpty(info)) {
            // Used only when the stored string is empty. It goes through the same Gson parse as
            // saved data, so a Product with pid 936 is returned before any skin is selected.
            info = "{\n" +
                    "            \"pid\":936,\n" +
                    "            \"name\":\"鲁班七号-电玩小子\",\n" +
                    "            \"amount\":12680,\n" +
                    "            \"isLimit\":2,\n" +
                    "            \"img\":\"http://www.shop.example/static/appimg/1613364135457.jpg\",\n" +
                    "            \"imgs\":\"\",\n" +
                    "            \"desc1\":\"\",\n" +
                    "            \"convertCount\":45730,\n" +
                    "            \"createTime\":\"2022-03-16T07:08:45.000+00:00\",\n" +
                    "            \"typeId\":1,\n" +
                    "            \"orderNumber\":-2215,\n" +
                    "            \"secondTypeId\":246,\n" +
                    "            \"toType\":1,\n" +
                    "            \"url\":\"\",\n" +
                    "            \"proxyId\":1,\n" +
                    "            \"collect\":false,\n" +
                    "            \"price\":null\n" +
                    "        }\n";
        }
        return gson.fromJson(info, type);
    }

    public static void setSelectSkinInfo(Product product) {
        // A null product leaves the previous selection stored instead of clearing it.
        if (product == null)
            return;

        Gson gson = new Gson();
        SPUtils.put("SelectSkinInfo", gson.toJson(product));
    }

}
