/*
 * Loads, deletes one word from, or clears the keyword search history, and reports the outcome to
 * the caller's Handler. When the application's user info has a non-empty custNum, the work goes to
 * a network processor built with that same handler. Otherwise the local SearchDao runs inside an
 * async task, and onPostExecute sends the handler a message. A non-empty local result arrives as
 * msg.obj, a list of at most nine HistoryModel, under QUERY_HISTORY_SUCCESS. An empty or null
 * result sends SEARCH_CLEAR_HISTORY, so the caller treats it like a cleared history.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.utils.SuningEbuyAsyncTask;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.search.dao.SearchDao;
import com.mivaro.mobile.overseasbuy.search.logical.ClearHistoryProcessor;
import com.mivaro.mobile.overseasbuy.search.logical.DeleteHistoryProcessor;
import com.mivaro.mobile.overseasbuy.search.logical.QueryHistoryProcessor;
import com.mivaro.mobile.overseasbuy.search.model.HistoryModel;

import java.util.ArrayList;
import java.util.List;

/** 关键字历史记录工具类 */
public class HistoryUtil {

    public static void getHistoryWords(final Handler mHandler) {
        final UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        // Signed-in users are recognised only by a non-empty custNum; with no user info or a blank
        // number the local history is used.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
            //网络配置
            QueryHistoryProcessor historyProcessor = new QueryHistoryProcessor(mHandler);
            historyProcessor.queryHistory(userInfo.custNum);
        } else {
            // 关键字历史记录
            new SuningEbuyAsyncTask<Integer, Integer, ArrayList<String>>() {
                @Override
                protected ArrayList<String> doInBackground(Integer... params) {
                    // The DAO query runs in doInBackground, and its list is handed to
                    // onPostExecute below.
                    return SearchDao.getInstance().getSearchHistoryList();
                }

                @Override
                protected void onPostExecute(ArrayList<String> list) {
                    super.onPostExecute(list);
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        List<HistoryModel> hisList = new ArrayList<>();
                        // Only the first nine words are shown, in the order the DAO returned them.
                        // For example, twelve stored words give nine models and five give all
                        // five.
                        if (size <= 9) {
                            for (String str: list) {
                                HistoryModel bean = new HistoryModel();
                                bean.setHistoryWord(str);
                                hisList.add(bean);
                            }
                        } else {
                            for (int i = 0; i < 9; i++) {
                                HistoryModel bean = new HistoryModel();
                                bean.setHistoryWord(list.get(i));
                                hisList.add(bean);
                            }
                        }
                        // The model list rides in msg.obj, so the handler must cast it back to
                        // List<HistoryModel> when it sees QUERY_HISTORY_SUCCESS.
                        Message msg = Message.obtain();
                        msg.obj = hisList;
                        msg.what = SearchConstants.QUERY_HISTORY_SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        // No words left is reported the same way as an explicit clear, so the UI
                        // can hide the history area.
                        mHandler.sendEmptyMessage(SearchConstants.SEARCH_CLEAR_HISTORY);
                    }
                }
            }.executeOnExecutor(SuningEbuyAsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        }
    }

    /**
     * Deletes str from history, then sends the remaining words so the caller can redraw without a
     * second query.
     */
    public static void delSingleWord(final Handler mHandler, final String str) {
        final UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
            //网络配置
            DeleteHistoryProcessor deleteHistoryProcessor = new DeleteHistoryProcessor(mHandler);
            deleteHistoryProcessor.deleteHistory(str, userInfo.custNum);
        } else {
            // 删除历史关键字
            new SuningEbuyAsyncTask<Integer, Integer, ArrayList<String>>() {

                @Override
                protected ArrayList<String> doInBackground(Integer... params) {
                    // The DAO returns the history left after the deletion. Removing the last word
                    // yields an empty list, which leads to SEARCH_CLEAR_HISTORY below.
                    return SearchDao.getInstance().deleteHistoryOneWord(str);
                }

                @Override
                protected void onPostExecute(ArrayList<String> list) {
                    super.onPostExecute(list);
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        List<HistoryModel> hisList = new ArrayList<>();
                        // Same nine-word limit and conversion as getHistoryWords; keep the two in
                        // step so both paths show the same number of words.
                        if (size <= 9) {
                            for (String str: list) {
                                HistoryModel bean = new HistoryModel();
                                bean.setHistoryWord(str);
                                hisList.add(bean);
                            }
                        } else {
                            for (int i = 0; i < 9; i++) {
                                HistoryModel bean = new HistoryModel();
                                bean.setHistoryWord(list.get(i));
                                hisList.add(bean);
                            }
                        }
                        Message msg = Message.obtain();
                        msg.obj = hisList;
                        msg.what = SearchConstants.QUERY_HISTORY_SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(SearchConstants.SEARCH_CLEAR_HISTORY);
                    }
                }
            }.executeOnExecutor(SuningEbuyAsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        }
    }

    /**
     * Clears the whole history, remotely for a signed-in user and locally otherwise.
     */
    public static void deleteHistoryWord(final Handler mHandler) {
        final UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
            //网络配置
            ClearHistoryProcessor clearHistoryProcessor = new ClearHistoryProcessor(mHandler);
            clearHistoryProcessor.clearHistory(userInfo.custNum);
        } else {
            // 删除历史关键字
            new SuningEbuyAsyncTask<Integer, Integer, ArrayList<String>>() {

                @Override
                protected ArrayList<String> doInBackground(Integer... params) {
                    // The list returned here is not read. This task is started with execute(...)
                    // rather than on THREAD_POOL_EXECUTOR like the other two.
                    return SearchDao.getInstance().deleteHistoryWordList();
                }

                @Override
                protected void onPostExecute(ArrayList<String> list) {
                    super.onPostExecute(list);
                    // Sends SEARCH_CLEAR_HISTORY whatever the DAO returned.
                    mHandler.sendEmptyMessage(SearchConstants.SEARCH_CLEAR_HISTORY);
                }
            }.execute(new Integer[0]);
        }
    }
}
