/*
 * Static helpers for the search screens. They build product image URLs sized by the quality
 * setting and screen width, size grid cells, read speech-recognition JSON, read switch values, and
 * save hot words. They also open the product detail page with its extras, sale source and click
 * statistics. getProducturl decides the thumbnail URL that redirectToDetail uses as the
 * ImageLoader key when it passes a cached picture to the detail page. Several methods read shared
 * state from HomeMenuActivity.width and the application instance, so those must be set before the
 * methods are called.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.search.logical.AdClickProcessor;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.search.model.SearchProductBean;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 搜索模块中运用到的工具类
 */

public class SearchUtil {
    /**
     * Keys of the ContentValues that updateArea passes to CartManager.cloudUpdateCity.
     */
    private static final String UPDATE_PROVINCECODE = "provinceCode";
    private static final String UPDATE_CITYCODE = "cityCode";
    
    /**
     * 商品图片url，高清且宽屏时规格400，否则220
     */
    public static String getProducturl(String partnumber) {
        // 400 is used only when high quality is on and HomeMenuActivity.width is over 800; every
        // other case uses 220. redirectToDetail relies on this exact URL to find the cached
        // thumbnail.
        String productUrl;
        if (SuningFunctionUtils.isGetHighQuality()) {
            if (HomeMenuActivity.width > 800) {
                productUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "400");
            } else {
                productUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "220");
            }
        } else {
            productUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "220");
        }
        return productUrl;
    }

    /** 商品大图url，规格随画质设置和屏幕宽度而定 */
    public static String getBigProducturl(String partnumber) {
        // Size table: high quality and wide gives 600; high quality and narrow gives 400; normal
        // quality and wide gives 400; normal quality and narrow gives 220. "Wide" means
        // HomeMenuActivity.width is over 800.
        String imgUrl;
        if (SuningFunctionUtils.isGetHighQuality()) {
            if (HomeMenuActivity.width > 800) {
                imgUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "600");
            } else {
                imgUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "400");
            }
        } else {
            if (HomeMenuActivity.width > 800) {
                imgUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "400");
            } else {
                imgUrl = ImageURIBuilder.buildImgURI(partnumber, 1, "220");
            }
        }
        return imgUrl;
    }
    
    /**
     * 分割历史购买 子标签
     * @param subKey
     * @return
     */
    public static String parseSubKey(String subKey) {
    	// Keeps the text before the first "@": "abc@def@g" becomes "abc", and a key with no "@" is
    	// returned unchanged. subKey must not be null.
    	if (subKey.contains("@")) {
    		int firstIndex = subKey.indexOf("@");
    		subKey = subKey.substring(0, firstIndex);
    	}
    	return subKey;
	}

    /**
     * dip转pix
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
        // 1.5, 5dip gives 7.5 + 0.5 = 8px; at density 3.0, 10dip gives 30.5, which is cut to 30px.
        return (int) (dipValue * scale + 0.5f);
    }
    
    /**
     * 生成大图的宽高
     * @param context
     * @param img
     */
    public static void generateBigImgLayoutParams(Context context, ImageView img) {
        // Two square columns with three 10dip gaps (left, middle, right). For example, width 1080
        // at density 3 gives (1080 - 3*30) / 2 = 495px. HomeMenuActivity.width must already be
        // set, or the result is wrong or negative.
        int width = (HomeMenuActivity.width - dip2px(context, 10) * 3) / 2;

        int height = width;
        // FrameLayout.LayoutParams is used, so the image's parent must accept FrameLayout params.
        img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
    
    /**
     * 设置大图的宽高
     * @param context
     * @param layout
     */
    public static void setBigLayoutParams(Context context, RelativeLayout layout) {
		// Same two-column formula as generateBigImgLayoutParams; change both together so cells and
		// images stay the same size.
		int width = (HomeMenuActivity.width - dip2px(context, 10) * 3) / 2;

		int height = width;
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	}


	public static void updateArea(String code, String code2) {
		ContentValues cv = new ContentValues();
	    cv.put(UPDATE_PROVINCECODE, code);
	    cv.put(UPDATE_CITYCODE, code2);
	    CartManager.getInstance().cloudUpdateCity(cv);
	}

	 /**
	  * Expects JSON like {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} and joins the first "w" of
	  * each "ws" entry, giving "ab". On any parse error the stack trace is printed and the text
	  * gathered so far is returned, which may be "".
	  */
	 public static String parseIatResult(String json) {
		 StringBuffer ret = new StringBuffer();
		 try {
			 JSONTokener tokener = new JSONTokener(json);
			 JSONObject joResult = new JSONObject(tokener);
			 
			 JSONArray words = joResult.getJSONArray("ws");
			 for (int i = 0; i < words.length(); i++) {
				 // 转写结果词，默认使用第一个结果
				 JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				 JSONObject obj = items.getJSONObject(0);
				 ret.append(obj.getString("w"));
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return ret.toString();
	 }

    /**
     * 跳转到商品详情界面（MixSearchActivitys）
     * @param mContext
     * @param position
     * @param productBean
     * @param mParam
     * @param isSub
     */
    public static void redirectToDetail(MixSearchActivitys mContext, int position, SearchProductBean productBean, SearchParam mParam, boolean isSub, ImageLoader imageLoader) {
        // Without a partnumber nothing happens: no page is opened and no click is counted.
        if (TextUtils.isEmpty(productBean.partnumber)) {
            return;
        }
        Intent intent;
        // isSpecial chooses MpSaleActivity; every other product opens CargoDetailActivity.
        if (!productBean.isSpecial) {
            intent = new Intent(mContext, CargoDetailActivity.class);
        } else {
            intent = new Intent(mContext, MpSaleActivity.class);
        }
        String productNum = productBean.partnumber;
        intent.putExtra("pagetype", "mixsearch");
        // When contractInfos is non-empty, productCode carries contractNo instead of partnumber,
        // along with buyType and treatyType.
        if (!TextUtils.isEmpty(productBean.contractInfos)) {
            productNum = productBean.contractNo;
            intent.putExtra("buyType", productBean.buyType);
            intent.putExtra("treatyType", productBean.treatyType);
        }
        intent.putExtra("productCode", productNum);
        if (productBean.isHwg && !TextUtils.isEmpty(productBean.overseasVendor)) {
            intent.putExtra("shopCode", productBean.overseasVendor);
        }
        // The thumbnail is looked up by getProducturl(partnumber), the same URL the list loaded.
        // If it is still cached and not yet collected, it is sent as JPEG bytes in "spic";
        // otherwise the extra is left out.
        if (null != imageLoader) {
            SoftReference<Bitmap> soft = imageLoader.getimageSoftMap(getProducturl(productBean.partnumber));
            if (null != soft && null != soft.get()) {
                Bitmap bitmap = soft.get();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                intent.putExtra("spic", bytes);
            }
        }
        // The sale source is set before startActivity. With no keyword it is the category text
        // plus the activity's category name; otherwise it is the result-title text plus the
        // keyword.
        if (TextUtils.isEmpty(mParam.getKeyword())) {
            SuningFunctionUtils.setSaleSourseOnlyTwo(mContext.getResources().getString(R.string.act_search_catrgoty_two) + mContext.getCategoryName());
        } else {
            SuningFunctionUtils.setSaleSourseOnlyTwo(mContext.getResources().getString(R.string.act_search_result_page_title) + mParam.getKeyword());
        }
        mContext.startActivity(intent);
        // Only positions 0–49 are counted, each as a base id plus position. isSub is checked
        // before the keyword. For example, position 4 in a keyword search sends "820305".
        if (position < 50) {
            if (isSub) {
                StatisticsTools.setClickEvent("" + (1230902 + position));// 其它搜索结果页
            } else if (TextUtils.isEmpty(mParam.getKeyword())) {
                StatisticsTools.setClickEvent("" + (1230501 + position));// 品类点击部分
            } else {
                StatisticsTools.setClickEvent("" + (820301 + position));// 搜索点击
            }
        }
    }

    /**
     * 跳转到商品详情界面（BaseFragmentActivity）
     * @param mContext
     * @param position
     * @param productBean
     * @param mParam
     * @param isSub
     */
    public static void redirectToDetail(BaseFragmentActivity mContext, int position, SearchProductBean productBean, SearchParam mParam, boolean isSub, ImageLoader imageLoader, String mCategoryName) {
        // Same steps as the MixSearchActivitys overload, except the category name comes from
        // mCategoryName; keep both in step.
        if (TextUtils.isEmpty(productBean.partnumber)) {
            return;
        }
        Intent intent;
        if (!productBean.isSpecial) {
            intent = new Intent(mContext, CargoDetailActivity.class);
        } else {
            intent = new Intent(mContext, MpSaleActivity.class);
        }
        String productNum = productBean.partnumber;
        intent.putExtra("pagetype", "mixsearch");
        if (!TextUtils.isEmpty(productBean.contractInfos)) {
            productNum = productBean.contractNo;
            intent.putExtra("buyType", productBean.buyType);
            intent.putExtra("treatyType", productBean.treatyType);
        }
        intent.putExtra("productCode", productNum);
        if (productBean.isHwg && !TextUtils.isEmpty(productBean.overseasVendor)) {
            intent.putExtra("shopCode", productBean.overseasVendor);
        }
        if (null != imageLoader) {
            SoftReference<Bitmap> soft = imageLoader.getimageSoftMap(getProducturl(productBean.partnumber));
            if (null != soft && null != soft.get()) {
                Bitmap bitmap = soft.get();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                intent.putExtra("spic", bytes);
            }
        }
        if (TextUtils.isEmpty(mParam.getKeyword())) {
            SuningFunctionUtils.setSaleSourseOnlyTwo(mContext.getResources().getString(R.string.act_search_catrgoty_two) + mCategoryName);
        } else {
            SuningFunctionUtils.setSaleSourseOnlyTwo(mContext.getResources().getString(R.string.act_search_result_page_title) + mParam.getKeyword());
        }
        mContext.startActivity(intent);
        if (position < 50) {
            if (isSub) {
                StatisticsTools.setClickEvent("" + (1230902 + position));// 其它搜索结果页
            } else if (TextUtils.isEmpty(mParam.getKeyword())) {
                StatisticsTools.setClickEvent("" + (1230501 + position));// 品类点击部分
            } else {
                StatisticsTools.setClickEvent("" + (820301 + position));// 搜索点击
            }
        }
    }

    /**
     * 获取状态栏的高度
     * @param context 上下文对象
     * @return  高度值
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the status_bar_height resource id from the internal R$dimen class by reflection,
        // then resolves it to pixels through the context's resources. Any failure prints the trace
        // and returns 0.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Context context,View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token selects the window whose keyboard is hidden, so v must be
        // attached to a window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 获取搜索列表布局状态
     * @return 布局状态
     */
    public static String getListState(){
        // Returns whatever value is currently stored in the application instance's
        // searchListItemType field.
        return SuningEBuyApplication.getInstance().searchListItemType;
    }

    /** 获取屏幕宽度的方法（注意勿滥用） */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /** 获取屏幕高度的方法（注意勿滥用） */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**获取sscxkg开关的值，默认"0"*/
    public static String getProSwtich() {
        // Returns "0" when the "sscxkg" switch has no value.
        return SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("sscxkg","0");
    }

    /**获取这个开关的值*/
    public static String getSwtichValue(String key) {
        // Unknown keys give "" rather than null.
        return SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue(key,"");
    }


    /**
     * 点击广告语时，调用广告点击接口
     * @param adUrl 广告地址
     */
    public static void clickAdUrl(String adUrl){
        // A null or empty adUrl sends no click request.
        if(!TextUtils.isEmpty(adUrl)){
            AdClickProcessor adClickProcessor = new AdClickProcessor(adUrl);
            adClickProcessor.clickAd();
        }
    }

    /**
     * 从data中获取double值
     *
     * @return 如果有key则返回对应的double值，否则返回null
     */
    public static Double getDoubleIfExist(Map<String, DefaultJSONParser.JSONDataHolder> data, String key) {
        // An absent key gives null, so callers must check before unboxing. A key that is present
        // with a null holder throws NullPointerException.
        return data.containsKey(key) ? data.get(key).getDouble() : null;
    }


    /**
     * 保存热词列表，type为"2"的词单独保存为默认词
     * @param list 热词列表
     */
    public static void saveHotWords(List<HotWordModel> list) {
        // The first entry with type "2" is saved under "def" and removed from the caller's list.
        // The break right after the remove keeps the for-each iterator from throwing
        // ConcurrentModificationException. Later "2" entries stay in the list, and the rest of the
        // list is saved under "hotword". A null or empty list saves nothing, so earlier saved
        // values stay.
        if (list != null && list.size() > 0) {
            for (HotWordModel hotWordsBean : list) {
                String type = hotWordsBean.type;
                if("2".equals(type)) {
                    SuningEBuyConfig.getInstance().putPreferencesObj("def", hotWordsBean);
                    list.remove(hotWordsBean);
                    break;
                }
            }
            SuningEBuyConfig.getInstance().putPreferencesObj("hotword", list);
        }
    }
}
