/*
 * Runs paged shop searches and feeds the results into a ShopSearchAdapter. loadShopData sends a
 * GET for one page. On success the goods list becomes ShopModel items, the total page count is
 * derived from totalCount and the adapter is told the load completed. Both callbacks drop the
 * response once the adapter reports the load as cancelled. An empty first page, or a failure on
 * the first page, also posts a no-data message to the Handler.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.adapter.ShopSearchAdapter;
import com.mivaro.mobile.overseasbuy.search.model.ShopModel;
import com.mivaro.mobile.overseasbuy.search.request.ShopSearchRequest;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 店铺搜索
 */
public class ShopSearchProcessor extends JSONObjectParser {
	/**
	 * Shared with the caller: it supplies the cancel flag and the current page number, and it
	 * receives the page totals and loaded items.
	 */
	private ShopSearchAdapter mAdapter;
	private Handler mHandler;
	
	/**
	 * 构造函数
	 * @param adapter        适配器
	 * @param handler        主Actvity  handler
	 */
	public ShopSearchProcessor(ShopSearchAdapter adapter, Handler handler){
		mAdapter = adapter;
		mHandler = handler;
	}
	
	
	
	/**
	 * 加载数据
	 * @param keyword			搜索关键字
	 * @param st				排序
	 * @param loadPageNum           当前页
	 * @param isFiltrate
	 */	
	public void loadShopData(String keyword,String st,int loadPageNum,boolean isFiltrate){
	    LogX.i("店铺请求==mPageInfo[0]:","当前页="+loadPageNum);
		ShopSearchRequest mRequest = new ShopSearchRequest(this);
        // The page number is sent as a string; no page size is passed, while the success path
        // assumes 10 items per page.
        mRequest.setParams(keyword,st, loadPageNum+"", isFiltrate);
        mRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
		// 未取消加载时处理结果
        if (!mAdapter.isCancelLoad()) {
            JSONArray infos = jsonObject.optJSONArray("goodsList");
            List<ShopModel> mList = new ArrayList<ShopModel> ();
            Message msg = Message.obtain();
            if(infos == null || infos.length() == 0){
                // Only page 0 reports no data; an empty later page leaves the adapter untouched.
                if(mAdapter.getLoadPageNum() == 0){
                    // 搜不到结果时发送消息
                    msg.what = SuningEbuyHandleMessage.SHOP_SEARCH_REQUEST_NO_DATA;
                    mHandler.sendMessage(msg);
                }
            }else {
                int n = infos.length();
                for (int i = 0; i < n; i++) {
                    ShopModel item = new ShopModel(infos.optJSONObject(i));
                    mList.add(item);
                }
                
                // 获取总页数
                int totalCount = Integer.valueOf(jsonObject.optString("totalCount","0"));
                int totalPage;
                // Rounds up to whole pages of 10: 25 items give 25/10+1 = 3 pages, and 30 items
                // give exactly 3.
                if(totalCount%10 == 0){
                    totalPage = totalCount/10;
                }else{
                    totalPage = totalCount/10+1;
                }
                LogX.i("店铺总页数====", ""+totalPage);
                mAdapter.setTotalPageNum(totalPage);
                mAdapter.setTotalCount(totalCount);
                mAdapter.onLoadCompleted(true, mList);
            }
        }
	}

	@Override
	protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindData) {
		if (!mAdapter.isCancelLoad()) {
            mAdapter.onLoadCompleted(false, null);

            if (mAdapter.getLoadPageNum() == 0) {
                // 搜不到结果时发送消息
                Message msg = Message.obtain();
                msg.what = SuningEbuyHandleMessage.SHOP_SEARCH_REQUEST_NO_DATA;
                mHandler.sendMessage(msg);
            }
        }
	}
	

}
