/*
 * Builds a statistics title from the first two dash-separated parts of a page title.
 */
package com.mivaro.mobile.overseasbuy.host.webview.utils;

public class WebviewUtils {
	/**
	 * 生成统计title，即title-xxx-
	 */
	public static String genWapStatisticTitle(String title) {
		String genTitle = null;
		if (title != null) {
			// For example, a-b-c gives a-b-, a gives a-, an empty title gives -, and null returns
			// null.
			String[] titleArr = title.split("-");
			if (titleArr != null) {
				int len = titleArr.length;
				StringBuilder builder = new StringBuilder();
				if (len > 0) {
					builder.append(titleArr[0]).append("-");
				}
				if (len > 1) {
					builder.append(titleArr[1]).append("-");
				}
				
				genTitle = builder.toString();
			}
		}
		return genTitle;
	}	
}
