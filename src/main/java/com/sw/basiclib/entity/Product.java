/*
 * Serializable product record whose identity is its pid alone. equals and hashCode ignore every
 * other field, so two Products with the same pid but different names are equal and count as one
 * entry in a HashSet. Most fields have only getters. isChecked and collect have setters and can
 * change freely without affecting equality. getRealName turns a missing name into "".
 */
package com.sw.basiclib.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class Product implements Serializable {

    /**
     * pid is the only field equality uses. Changing it through setPid while the object is in a
     * hash set, or is a map key, leaves it filed under its old hash, so later lookups miss it.
     */
    private int pid;//记录id
    private String name;
    private float amount;
    private int isLimit;
    private String img;
    private String imgs;
    private String desc1;
    private int convertCount;
    private String createTime;
    private int typeId;
    private int toType;
    private String url;
    private int proxyId;
    private String realName = "";
    private boolean collect;
    private double price;
    private boolean isHot;
    private boolean isChecked;

    /**
     * Returns "" when realName is null or is the four-letter text "null", otherwise the stored
     * value: "null" gives "" and "abc" gives "abc".
     */
    public String getRealName() {
        String result = "";
        try {
            if (realName == null) {
                return "";
            }
            if (TextUtils.equals("null", realName)) {
                return "";
            }
            result = realName;
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHot() {
        return isHot;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getPrice() {
        return price;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getImgs() {
        return imgs;
    }

    public int getProxyId() {
        return proxyId;
    }

    public int getToType() {
        return toType;
    }

    public String getUrl() {
        return url;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getConvertCount() {
        return convertCount;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance of a subclass never equals a Product, even
        // with the same pid.
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        return pid == product.pid;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps pid in a one-element array, giving 31 + pid; for example, pid 5
        // hashes to 36.
        return Objects.hash(pid);
    }

    @Override
    public String toString() {
        // realName is not included in this text.
        return "Product{" +
                "pid=" + pid +
                ", name='" + name + '\'' +
                ", amount=" + amount +
                ", isLimit=" + isLimit +
                ", img='" + img + '\'' +
                ", imgs='" + imgs + '\'' +
                ", desc1='" + desc1 + '\'' +
                ", convertCount=" + convertCount +
                ", createTime='" + createTime + '\'' +
                ", typeId=" + typeId +
                ", toType=" + toType +
                ", url='" + url + '\'' +
                ", proxyId=" + proxyId +
                ", collect=" + collect +
                ", price=" + price +
                ", isHot=" + isHot +
                ", isChecked=" + isChecked +
                '}';
    }
}
