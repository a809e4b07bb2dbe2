/*
 * Loads a page of notices with an HTTP POST and feeds the results into a NoticeListAdapter instead
 * of a Handler. onDataSuccess turns contentList entries into single NoticeListModel items or
 * grouped lists. It passes them to the adapter together with totalPage. Server errors and
 * transport failures both end in onLoadCompleted(false, null). Both callbacks first check the
 * adapter's cancel flag and drop the response if loading was cancelled.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.logical;

import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.msgcenter.model.NoticeListModel;
import com.mivaro.mobile.overseasbuy.msgcenter.request.NoticeListRequest;
import com.mivaro.mobile.overseasbuy.msgcenter.ui.NoticeListAdapter;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoticeListProcessor extends SuningEBuyProcessor {
	private NoticeListAdapter mAdapter;

	public NoticeListProcessor(NoticeListAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// A cancelled load discards the response without calling onLoadCompleted, so the adapter
		// receives no completion for this request.
		if (mAdapter.isCancelLoad()) {
			return;
		}
		int code = jsonParcel.get("errorCode").getInt();
		if (code == 0) {
			List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel
					.get("contentList").getList();
			// notices stays empty when contentList is absent, and it is still handed to the adapter.
			List<Object> notices = new ArrayList<Object>();
			if (list != null) {
				for (Map<String, DefaultJSONParser.JSONDataHolder> m : list) {
					// typeId is read as an int and converted to text for comparison with the
					// string constants below; for example, 2 becomes "2".
					String typeId = m.get("typeId").getInt() + "";
					if (TextUtils.isEmpty(typeId)) {
						typeId = m.get("typeId").getString();
					}
					// typeId 1 adds one NoticeListModel and typeId 2 adds a List of
					// NoticeListModel, so notices holds both kinds; other typeIds are skipped.
					if ("1".equals(typeId)) {
						NoticeListModel notice = new NoticeListModel();
						notice.setTypeId(typeId);
						notice.setTitle(m.get("title").getString());
						notice.setPublishTime(m.get("publishTime").getString());
						notice.setImgUrl(m.get("imgUrl").getString());
						notice.setSummary(m.get("summary").getString());
						// infoId is read as a string first. When that is empty or null, the int
						// reading is used instead, turned into text (57 becomes "57"), so both
						// JSON shapes give an id.
						String infoId = m.get("infoId").getString();
						if (TextUtils.isEmpty(infoId)) {
							infoId = m.get("infoId").getInt() + "";
						}
						notice.setInfoId(infoId);
						notices.add(notice);
					} else if ("2".equals(typeId)) {
						// Grouped entries read only title, image URL and infoId; publish time and
						// summary are not taken for them.
						List<NoticeListModel> group = new ArrayList<NoticeListModel>();
						List<Map<String, DefaultJSONParser.JSONDataHolder>> multlist = m
								.get("list").getList();
						for (Map<String, DefaultJSONParser.JSONDataHolder> mm : multlist) {
							NoticeListModel notice = new NoticeListModel();
							notice.setTypeId(typeId);
							notice.setTitle(mm.get("title").getString());
							notice.setImgUrl(mm.get("imgUrl").getString());
							String infoId = mm.get("infoId").getString();
							if (TextUtils.isEmpty(infoId)) {
								infoId = mm.get("infoId").getInt() + "";
							}
							notice.setInfoId(infoId);
							group.add(notice);
						}
						notices.add(group);
					}
				}
			}
			Message msg = new Message();
			msg.obj = notices;
			msg.arg1 = jsonParcel.get("totalPage").getInt();
			msg.what = SuningEbuyHandleMessage.MSG_NOTICE_LIST_SUCCESS;
			// The page count is set on the adapter before onLoadCompleted delivers the items, so
			// it is already in place during that call.
			mAdapter.setTotalNum(jsonParcel.get("totalPage").getInt());
			mAdapter.onLoadCompleted(true, notices);
		} else {
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.MSG_NOTICE_LIST_ERROR;
			String errorMessage = null;
			if (jsonParcel.containsKey("errorMessage")) {
				errorMessage = jsonParcel.get("errorMessage").getString();
			}
			if (!TextUtils.isEmpty(errorMessage)) {
				msg.obj = errorMessage;
			}
			// The adapter is only told that the load failed; no error text or items are passed to
			// it.
			mAdapter.onLoadCompleted(false, null);
		}

	}

	@Override
	public void onDataFail(int errorCode, String exception) {
		if (mAdapter.isCancelLoad()) {
			return;
		}
		// A transport failure reaches the adapter the same way as a server error: success is false
		// and the list is null.
		mAdapter.onLoadCompleted(false, null);

	}

	@Override
	public void sendRequest(String... params) {
		// params[0] is handed to the request unchanged and sent by POST, and extra params are
		// ignored.
		NoticeListRequest request = new NoticeListRequest(this, params[0]);
		request.httpPost();
	}

}
