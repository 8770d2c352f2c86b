package com.sw.basiclib.utils;

public class ObjectUtil {

    /**
     * True if any argument is null or an empty CharSequence.
     */
    public static boolean isAnyBlank(Object... objs) {
        for (Object obj : objs) {
            if (obj == null) {
                return true;
            }
            if (obj instanceof CharSequence && ((CharSequence) obj).length() == 0) {
                return true;
            }
        }
        return false;
    }

}
