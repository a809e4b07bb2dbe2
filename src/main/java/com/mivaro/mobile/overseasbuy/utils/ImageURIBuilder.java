/*
 * Turns a product code into image URLs by appending segments to a base URL read from the config
 * singleton, and also builds member avatar URLs. Most product builders use one layout: prefix, the
 * first 14 characters of the code, '/', the trimmed code, '/', sometimes 'fullimage/', then the
 * code again with a suffix such as _tn.jpg and '?from=mobile'. Builders that check for codes
 * shorter than 14 characters first put nine zeros in front. Each product builder returns an empty
 * string for a null or empty code. getMemberAvatar keeps a day-long version timestamp in
 * preferences.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 商品图片uri拼装类
 */
public class ImageURIBuilder {
	/**
	 * Log tag, used only when the String-index overload of buildOtherTinyImgURI catches an
	 * exception.
	 */
	private static final String TAG = "ImageURIBuilder";

	/**
	 * 构建促销商品的大图uri
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return uri(备注：地址中有斜杠)
	 */
	public static String buildPromotionLargeImgURI(String prductCode) {
		// This method neither pads nor catches, so a trimmed code shorter than 14 characters makes
		// substring throw StringIndexOutOfBoundsException to the caller.
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		// Trimming before the cut keeps leading spaces out of the 14-character directory; for
		// 000000000123456789 the result is prefix + 00000000012345/000000000123456789/ with no
		// file name after the last slash.
		uriBuildBuffer.append(prductCode.trim().substring(0, 14));
		uriBuildBuffer.append('/');
		// /18位的商品ID
		uriBuildBuffer.append(prductCode.trim());
		uriBuildBuffer.append('/');

		return uriBuildBuffer.toString();
	}
	
	/**
	 * 构建促销商品的小图uri
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildPromotionTinyImgURI(String prductCode) {
		// Here the 14-character cut is taken from the untrimmed code while the later segments are
		// trimmed; a code shorter than 14 characters throws from substring.
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		uriBuildBuffer.append(prductCode.substring(0, 14));
		uriBuildBuffer.append('/');
		// /18位的商品ID
		uriBuildBuffer.append(prductCode.trim());
		uriBuildBuffer.append('/');
		// /18位的商品ID_hl.jpg
		uriBuildBuffer.append(prductCode.trim());
		// For 000000000123456789 the full URL is prefix +
		// 00000000012345/000000000123456789/000000000123456789_hl.jpg?from=mobile.
		uriBuildBuffer.append("_hl.jpg?from=mobile");

		return uriBuildBuffer.toString();
	}

	/**
	 * 构建别处调用的商品图片url(备注：一定有后缀图片名)
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildOtherLargeImgURI(String prductCode) {
		// Same layout with an extra fullimage directory and an _lf.jpg name; there is no padding,
		// so codes under 14 characters throw from substring.
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		uriBuildBuffer.append(prductCode.substring(0, 14));
		uriBuildBuffer.append('/');
		// /18位的商品ID
		uriBuildBuffer.append(prductCode.trim());
		uriBuildBuffer.append('/');
		// /fullimage/
		uriBuildBuffer.append("fullimage");
		uriBuildBuffer.append('/');
		// /18位的商品ID_lf.jpg
		uriBuildBuffer.append(prductCode.trim());
		uriBuildBuffer.append("_lf.jpg?from=mobile");
		return uriBuildBuffer.toString();
	}
	
	/**
	 * 构建别处调用的商品默认小图片url(备注：一定有后缀图片名)
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildOtherTinyImgURI(String prductCode, int index) {
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		// Padding adds nine zeros, so 123456789 becomes 000000000123456789 with directory
		// 00000000012345; a code of 4 or fewer characters is still under 14 after padding and
		// makes substring throw.
		if(prductCode.length()<14){
			String code = "000000000"+prductCode;
			uriBuildBuffer.append(code.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append('/');
			// /fullimage/
			uriBuildBuffer.append("fullimage");
			uriBuildBuffer.append('/');
			// /18位的商品ID_index.jpg
			uriBuildBuffer.append(code.trim());
			// The int index is written in decimal, so index 2 ends the URL with
			// _2.jpg?from=mobile.
			uriBuildBuffer.append("_" + index + ".jpg?from=mobile");	
		}else{
			uriBuildBuffer.append(prductCode.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append('/');
			// /fullimage/
			uriBuildBuffer.append("fullimage");
			uriBuildBuffer.append('/');
			// /18位的商品ID_index.jpg
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append("_" + index + ".jpg?from=mobile");
		}
		return uriBuildBuffer.toString();
	}
	
	/**
	 * 构建别处调用的商品图片url(备注：一定有后缀图片名)
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildOtherTinyImgURI(String prductCode, String index) {
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		// Any exception in this block, including a substring failure on a code of 4 or fewer
		// characters, is logged and turned into an empty string.
		try {
			uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
			// Uses the same padding rule as the int overload, but this overload adds no fullimage
			// segment, so the two overloads give different paths for the same code and index.
			if(prductCode.length()<14){
				String code = "000000000"+prductCode;
				uriBuildBuffer.append(code.substring(0, 14));
				uriBuildBuffer.append('/');
				// /18位的商品ID
				uriBuildBuffer.append(code.trim());
				uriBuildBuffer.append('/');
				// /18位的商品ID_index.jpg
				uriBuildBuffer.append(code.trim());
				uriBuildBuffer.append("_" + index + ".jpg?from=mobile");	
			}else{
				uriBuildBuffer.append(prductCode.substring(0, 14));
				uriBuildBuffer.append('/');
				// /18位的商品ID
				uriBuildBuffer.append(prductCode.trim());
				uriBuildBuffer.append('/');
				// /18位的商品ID_index.jpg
				uriBuildBuffer.append(prductCode.trim());
				uriBuildBuffer.append("_" + index + ".jpg?from=mobile");
			}
		} catch (Exception e) {
			LogX.je(TAG, e);
			return "";
		} 
		return uriBuildBuffer.toString();
	}
	
	/**
	 * 构建商品fullimage目录下的图片url
	 * @param prductCode
	 * @param index
	 * @return
	 */
	public static String buildCartTinyImgURI(String prductCode, String index) {
		// Builds the same path as the int overload of buildOtherTinyImgURI, fullimage segment
		// included, but takes the index as a string and lets substring exceptions reach the
		// caller.
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
			uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
			if(prductCode.length()<14){
				String code = "000000000"+prductCode;
				uriBuildBuffer.append(code.substring(0, 14));
				uriBuildBuffer.append('/');
				// /18位的商品ID
				uriBuildBuffer.append(code.trim());
				uriBuildBuffer.append('/');
				// /fullimage/
				uriBuildBuffer.append("fullimage");
				uriBuildBuffer.append('/');
				// /18位的商品ID_index.jpg
				uriBuildBuffer.append(code.trim());
				uriBuildBuffer.append("_" + index + ".jpg?from=mobile");	
			}else{
				uriBuildBuffer.append(prductCode.substring(0, 14));
				uriBuildBuffer.append('/');
				// /18位的商品ID
				uriBuildBuffer.append(prductCode.trim());
				uriBuildBuffer.append('/');
				// /fullimage/
				uriBuildBuffer.append("fullimage");
				uriBuildBuffer.append('/');
				// /18位的商品ID_index.jpg
				uriBuildBuffer.append(prductCode.trim());
				uriBuildBuffer.append("_" + index + ".jpg?from=mobile");
			}
		return uriBuildBuffer.toString();
	}

	/**
	 * 构建商品图片url(备注：一定有后缀图片名)
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildImgURI(String prductCode, int index, String size) {
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		StringBuffer uriBuildBuffer = new StringBuffer();
		// Starts from httpImageCatentriesUrl instead of the prefix field and adds no directory
		// segments; the code is never cut, so short codes do not throw.
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesUrl);
		// The size fills both dimensions: code 000000000123456789, index 1 and size 400 give base
		// + 000000000123456789_1_400x400.jpg?from=mobile.
		if(prductCode.length()<14){
			String code = "000000000"+prductCode;
			uriBuildBuffer.append(code.trim());
			// /18位的商品ID
			// /18位的商品ID_x.jpg
			uriBuildBuffer.append("_" + index + "_" + size + "x" + size + ".jpg?from=mobile");
		}else{
			uriBuildBuffer.append(prductCode.trim());
			// /18位的商品ID
			// /18位的商品ID_x.jpg
			uriBuildBuffer.append("_" + index + "_" + size + "x" + size + ".jpg?from=mobile");
		}
		return uriBuildBuffer.toString();
	}
	/**
	 * 构建商品缩略图url(备注：一定有后缀图片名)
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildThumbImgURI(String prductCode) {
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		// Same padding and directory layout as buildOtherTinyImgURI without fullimage, ending in
		// _tn.jpg.
		if(prductCode.length()<14){
			String code = "000000000"+prductCode;
			uriBuildBuffer.append(code.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append('/');
			// /18位的商品ID_tn.jpg
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append("_tn.jpg?from=mobile");
	
		}else{
			uriBuildBuffer.append(prductCode.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append('/');
			// /18位的商品ID_tn.jpg
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append("_tn.jpg?from=mobile");
		}
		return uriBuildBuffer.toString();
	}
	
	/**
	 * 构建商品极小缩略图url(备注：一定有后缀图片名)
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildSmallThumbImgURI(String prductCode) {
		// For the same code this gives exactly the URL of buildThumbImgURI, including the _tn.jpg
		// suffix.
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		if(prductCode.length()<14){
			String code = "000000000"+prductCode;
			uriBuildBuffer.append(code.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append('/');
			// /18位的商品ID_tn.jpg
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append("_tn.jpg?from=mobile");

		}else{
			uriBuildBuffer.append(prductCode.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append('/');
			// /18位的商品ID_tn.jpg
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append("_tn.jpg?from=mobile");
		}
		return uriBuildBuffer.toString();
	}
	
	/**
	 * 构建商品图书缩略图url(备注：一定有后缀图片名)
	 * 
	 * @param prductCode
	 *            商品ID
	 * @return 商品图片url
	 */
	public static String buildBookThumbImgURI(String prductCode) {
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		// /14位的商品ID
		StringBuffer uriBuildBuffer = new StringBuffer();
		uriBuildBuffer.append(SuningEBuyConfig.getInstance().httpImageCatentriesPrefix);
		// The only difference from buildThumbImgURI is the _ls1.jpg file name.
		if(prductCode.length()<14){
			String code = "000000000"+prductCode;
			uriBuildBuffer.append(code.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append('/');
			// /18位的商品ID_ls1.jpg
			uriBuildBuffer.append(code.trim());
			uriBuildBuffer.append("_ls1.jpg?from=mobile");

		}else{
			uriBuildBuffer.append(prductCode.substring(0, 14));
			uriBuildBuffer.append('/');
			// /18位的商品ID
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append('/');
			// /18位的商品ID_ls1.jpg
			uriBuildBuffer.append(prductCode.trim());
			uriBuildBuffer.append("_ls1.jpg?from=mobile");
		}
		return uriBuildBuffer.toString();
	}
	
	/**
	 * 返回会员头像的形式：http://主机/uimg/cmf/cust_headpic/xxxxxxxxxx_yy
	 * _zzzxzzzz.jpg?v=时间戳
	 */
	public static String getMemberAvatar(String userid,
			String sysHeadPicFlag, String sysHeadPicNum,
			String pictureSize, boolean isRefresh) {
		StringBuffer memberAvatarUrl = new StringBuffer();
		// The host is chosen by matching substrings of the configured HTTP prefix, and the first
		// two matches map to the same avatar host.
		memberAvatarUrl.append("http://");

		// 构建主机头
		if (SuningEBuyConfig.getInstance().httpPrefix
				.contains("b2csit.shopmall.example")) {
			memberAvatarUrl.append("uimgpre.shopmall.example");
		} else if (SuningEBuyConfig.getInstance().httpPrefix
				.contains("b2cpre.shopmall.example")) {
			memberAvatarUrl.append("uimgpre.shopmall.example");
		} else if (SuningEBuyConfig.getInstance().httpPrefix
				.contains("www.shopmall.example")) {
			memberAvatarUrl.append("image.shopmall-img.example");
		}
		// 构建路径
		memberAvatarUrl.append("/uimg/cmf/cust_headpic/");

		// sysHeadPicFlag为0时取userid，为1时取sysHeadPicNum
		if (sysHeadPicFlag.trim().equals("0") && !TextUtils.isEmpty(userid)) {
			// 构建custId_00_zzzxzzzz.jpg
			memberAvatarUrl.append(userid).append("_").append("00").append("_")
					.append(pictureSize).append("x").append(pictureSize)
					.append(".jpg?");
		} else if (sysHeadPicFlag.trim().equals("1")
				&& !TextUtils.isEmpty(sysHeadPicNum)) {
			// 构建0000000000_yy_zzzxzzzz.jpg
			memberAvatarUrl.append("0000000000").append("_")
					.append(sysHeadPicNum).append("_").append(pictureSize)
					.append("x").append(pictureSize).append(".jpg?");
		} else {
			// Reached when the flag is neither 0 nor 1, or when the id it selects is empty;
			// otherwise flag 0, userid u1 and size 100 give .../u1_00_100x100.jpg?, and flag 1
			// with number 05 gives .../0000000000_05_100x100.jpg?.
			return "";
		}

		// A forced refresh uses the current time as the version without storing it, so later calls
		// without refresh keep the stored value.
		if (isRefresh) {
			memberAvatarUrl.append("v=").append(System.currentTimeMillis());
		} else {
			long lastUpdateTime = SuningEBuyConfig.getInstance()
					.getPreferencesVal("lastUpdateTime", (long) 0);
			// 24*60*60*1000 is 86,400,000 ms, one day, and fits in an int; with the default of 0
			// the first call always takes this branch and stores a new time.
			if (System.currentTimeMillis() - lastUpdateTime > 24 * 60 * 60 * 1000) {
				// 超过一天则更新时间戳
				memberAvatarUrl.append("v=").append(System.currentTimeMillis());
				SuningEBuyConfig.getInstance().putPreferencesVal(
						"lastUpdateTime", System.currentTimeMillis());
			} else {
				// Within a day the stored time is reused, so repeated calls return the same URL
				// until the day has passed.
				memberAvatarUrl.append("v=").append(
						SuningEBuyConfig.getInstance().getPreferencesVal(
								"lastUpdateTime", (long) 0));
			}
		}

		return memberAvatarUrl.toString();
	}
	
	/**
	 * 构建商品图片url(备注：一定有后缀图片名)
	 * @param prductCode 商品ID
	 * @param width 图片宽
	 * @param height 图片高
	 * @return 商品图片url
	 */
	public static String buildMpImgURI(String prductCode, int index, String width , String height) {
		if (TextUtils.isEmpty(prductCode)) {
			return "";
		}
		StringBuffer uriBuildBuffer = new StringBuffer();
		// An env string of "pre" selects one base and any other value selects the other; the code
		// is padded but never cut, so short codes do not throw.
		if("pre".equals(SuningEBuyConfig.getInstance().env.getString())){
			uriBuildBuffer.append("http://uimgpre.shopmall.example/uimg/uimg/sop/salecommodity/");
		}else{
			uriBuildBuffer.append("http://image3.shopmall-img.example/uimg/uimg/sop/salecommodity/");
		}
		// Width and height are separate here: index 0, width 200 and height 300 give
		// code_0_200x300.jpg?from=mobile.
		if (prductCode.length() < 14) {
			String code = "000000000" + prductCode;
			uriBuildBuffer.append(code.trim());
			// /18位的商品ID
			// /18位的商品ID_x.jpg
			uriBuildBuffer.append("_" + index + "_" + width + "x" + height
					+ ".jpg?from=mobile");
		} else {
			uriBuildBuffer.append(prductCode.trim());
			// /18位的商品ID
			// /18位的商品ID_x.jpg
			uriBuildBuffer.append("_" + index + "_" + width + "x" + height
					+ ".jpg?from=mobile");
		}

		return uriBuildBuffer.toString();
	}

}
