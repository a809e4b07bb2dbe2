/*
 * Wires the category page's search bar. The constructor attaches click handlers to the search box
 * and the voice icon. If a cached HotWordModel exists under the "def" preference, its hotwords
 * become the box's hint. Tapping the box opens SearchActivity and passes that cached model along.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.ui.SearchActivity;

/**
 * 搜索处理类
 */
public class CategorySearchServer implements View.OnClickListener {

    private BaseFragmentActivity mActivity;

    public CategorySearchServer(BaseFragmentActivity activity) {
        mActivity = activity;
        initViews();
    }

    private void initViews() {
        // 搜索
        mActivity.findViewById(R.id.search_edit_layout).setOnClickListener(this);
        mActivity.findViewById(R.id.voice_icon).setOnClickListener(this);
        TextView texthint = (TextView) mActivity.findViewById(R.id.search_edit_text);
        // An empty result, from no cached model or an empty hotwords value, leaves the layout's
        // own hint in place.
        String hotWords = getHotSearchWords();
        if (!TextUtils.isEmpty(hotWords)) {
            texthint.setHint(hotWords);
        }
    }

    /**
     * 暂不考虑容错处理，只考虑搜索词即可
     */
    private String getHotSearchWords() {
        String hotword = "";
        // The null check keeps a missing cache from reaching the cast, so the method returns ""
        // instead; a stored object of another type would throw ClassCastException.
        if (SuningEBuyConfig.getInstance().getPreferencesObj("def") != null) {
            HotWordModel hotWords = (HotWordModel) SuningEBuyConfig.getInstance().getPreferencesObj("def");
            hotword = hotWords.hotwords;
        }
        return hotword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_edit_layout:
                forwardSearch();
                break;
            case R.id.voice_icon:
                forwardVoiceSearc();
                break;
            default:
                break;
        }
    }

    /**
     * 默认搜索词条整合进入搜索页面
     */
    private void forwardSearch() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        HotWordModel model = (HotWordModel) SuningEBuyConfig.getInstance().getPreferencesObj("def");
        // The model is added even when nothing is cached, so SearchActivity may receive a null
        // "def" extra.
        intent.putExtra("def", model);
        // 标记当前搜索的类型
        SuningEBuyApplication.getInstance().searchType = "0";
        mActivity.startActivity(intent);
    }

    /**
     * 语音搜索
     */
    private void forwardVoiceSearc() {
    }

}
