/*
 * Gson target whose field name is the JSON key; the list stays null when that key is missing.
 */
package com.sw.basiclib.click_white_pkg;

import java.util.List;

public class ClickWhitePkgBean {

    public List<String> click_white_pkg;

    public List<String> getClickWhitePkg() {
        return click_white_pkg;
    }

    @Override
    public String toString() {
        return "ClickWhitePkgBean{" +
                "click_white_pkg=" + click_white_pkg +
                '}';
    }

}
