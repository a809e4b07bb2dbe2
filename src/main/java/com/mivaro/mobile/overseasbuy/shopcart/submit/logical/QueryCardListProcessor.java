/*
 * Fetches the card list via QueryCardListRequest and posts it to the Handler as a List of
 * DiscountCard. The list is built from data.cardInfos, and entries that are not JSON objects are
 * skipped. A reply that lacks data, or whose cardInfos is not an array, yields
 * MSG_CARDLIST_QUERY_FAIL.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCard;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryCardListRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCardListProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryCardListProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 查询卡列表接口
	 */
	public void excuteRequest()
	{
		QueryCardListRequest request = new QueryCardListRequest(this);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		if (jsonObject.has("data"))
		{
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null)
			{
				if (jsonData.has("cardInfos"))
				{
					JSONArray cardJsonArray = jsonData.optJSONArray("cardInfos");
					if (cardJsonArray != null)
					{
						// An empty cardInfos array still counts as success and sends an empty
						// list. An array of an object, the number 5 and another object gives two
						// cards, because optJSONObject returns null for 5.
						List<DiscountCard> cardList = new ArrayList<DiscountCard>();
						int length = cardJsonArray.length();
						for (int i = 0; i < length; i++)
						{
							JSONObject cardJson = cardJsonArray.optJSONObject(i);
							if (cardJson != null)
							{
								cardList.add(new DiscountCard(cardJson));
							}
						}
						Message msg = mHandler.obtainMessage();
						msg.obj = cardList;
						msg.what = Cart2Constants.MSG_CARDLIST_QUERY_SUCCESS;
						mHandler.sendMessage(msg);
						return;
					}
				}
			}
		}
		// Reached when any of the nested checks fails; the message carries no obj.
		mHandler.sendEmptyMessage(Cart2Constants.MSG_CARDLIST_QUERY_FAIL);

	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(Cart2Constants.MSG_CARDLIST_QUERY_FAIL);
	}

}
