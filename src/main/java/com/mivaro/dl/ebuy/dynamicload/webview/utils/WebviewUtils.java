/*
 * Builds a statistics title from a page title by keeping its first two parts separated by "-",
 * each followed by "-". A null title gives null.
 */
package com.mivaro.dl.ebuy.dynamicload.webview.utils;

public class WebviewUtils {
    /**
     * 生成webview页面深度统计title信息
     *
     * @param oriTitle
     * @return MtaTitle 信息
     */
    public static String genWapStatisticTitle(String oriTitle) {
        String targetTitle = null;
        if (oriTitle != null) {
            // Example: "Home-Shoes-Sale" gives "Home-Shoes-", "Home" gives "Home-", and "" gives
            // "-".
            String[] split = oriTitle.split("-");
            if (split != null) {
                int len = split.length;
                StringBuilder sb = new StringBuilder();
                if (len > 0) {
                    sb.append(split[0]);
                    sb.append("-");
                }
                if (len > 1) {
                    sb.append(split[1]);
                    sb.append("-");
                }
                targetTitle = sb.toString();
            }
        }
        return targetTitle;
    }
}
