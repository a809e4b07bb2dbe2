package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailZhengpinAdapter;

/**
 * The goods detail guarantees (genuine goods, direct purchase, returns), one row each; the
 * "position" extra (0, 1 or 2) is the row that was tapped and is scrolled to.
 */
public class ZhengPinActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goodsdetail_zhengpin, true);
        setPageTitle(R.string.zhengpin_for_details);
        setBackBtnVisibility(View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.lv_goodsdetail_zhengpin);
        GoodsDetailZhengpinAdapter adapter = new GoodsDetailZhengpinAdapter(this);
        listView.setAdapter(adapter);
        int position = getIntent().getIntExtra("position", 0);
        if (position > 0 && position < adapter.getCount()) {
            listView.setSelection(position);
        }
    }
}
