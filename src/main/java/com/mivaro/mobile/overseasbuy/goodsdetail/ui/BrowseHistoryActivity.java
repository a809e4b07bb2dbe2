/*
 * Shows the products the user has browsed in a sticky-header list and lets them open, delete or
 * clear entries. Pages are read from BrowserDao on AsyncTasks, and the results are posted to two
 * Handlers on the UI thread: browseHandler handles loading and paging, and handler handles the
 * list left after a deletion. onResume resets the shared `data` list and pageNo and reloads the
 * first page. A pull-up bumps pageNo and appends the next page. `data` is passed to the adapter
 * when it is created, and each change to it is followed by notifyDataSetChanged.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.views.StickyListHeadersListView;
import com.mivaro.mobile.overseasbuy.search.dao.BrowserDao;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.LinkedList;

public class BrowseHistoryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener, StickyListHeadersListView.OnRefreshListener {

    /**
     * Footer marking the end of the history; each add is preceded by a remove so the list never
     * holds it twice.
     */
    private View footView = null;

    TextView txtDel;

    private ImageLoader mImageLoader;

    private StickyListHeadersListView mLvBrowseHistory;

    private PopupWindow mPopDel;

    private TextView mTvBrowserTime;

    private BrowseHistoryAdapter mBrowserAdapter;

    private Button btnShopping;

    private LinearLayout lltEmpty;

    private TextView mTvClearHistory;

    private IDialogAccessor mDeleteBrowserAccessor;

    /**
     * Rows shown by the adapter; changed only on the UI thread (onResume, the two handlers,
     * hideBrowserData).
     */
    private LinkedList<Product> data = new LinkedList<Product>();

    /**
     * Zero-based page index passed to getBrowserList; reset to 0 on resume and after every
     * deletion result.
     */
    private int pageNo = 0;

    /**
     * When true, browseHandler appends a page instead of replacing the list; set by pull-up and
     * cleared only in initView.
     */
    private boolean pullUpTag = false;

    /**
     * Position saved on long-press and read later when the confirm button is clicked.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_history, true);
        setBackBtnVisibility(View.VISIBLE);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setRightBtnVisibility(View.VISIBLE);
        setPageTitle(R.string.history_record);
        setPageStatisticsTitle(getString(R.string.history_page_title));
        initView();
        // Defaults the activity result to canceled, so a caller sees cancel unless something
        // changes it.
        Intent mIntent = new Intent();
        setResult(RESULT_CANCELED, mIntent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the old rows before the reload so stale entries are not shown while the task
        // runs.
        data.clear();
        mBrowserAdapter.notifyDataSetChanged();
        pageNo = 0;
        getBrowserData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here and in onPrepareOptionsMenu keeps the options menu from showing.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Receives deleteBrowserData results: a non-empty list replaces all rows and paging restarts
     * from page 0 with pull-up allowed, while an empty or null list shows the empty view.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the list from onPostExecute and may be null.
            ArrayList<Product> result = (ArrayList<Product>) msg.obj;
            if (result != null && result.size() > 0) {
                if (mBrowserAdapter != null) {
                    lltEmpty.setVisibility(View.GONE);
                    mLvBrowseHistory.setVisibility(View.VISIBLE);
                    mTvClearHistory.setVisibility(View.VISIBLE);
                    data.clear();
                    data.addAll(result);
                    pageNo = 0;
                    mBrowserAdapter.notifyDataSetChanged();
                    mLvBrowseHistory.removeFooterView(footView);
                    mLvBrowseHistory.setIsAllowPullUp(true);
                }
            } else {
                hideBrowserData();
            }

            // The delete popup, if one was shown, is closed after any result.
            if (mPopDel != null) {
                mPopDel.dismiss();
            }
        }

    };

    private void initView() {
        footView = LayoutInflater.from(this).inflate(R.layout.favourite_foot_view, null);
        mImageLoader = new ImageLoader(this);
        mTvClearHistory = (TextView) findViewById(R.id.btn_right_clear);
        btnShopping = (Button) findViewById(R.id.btn_shopping);
        Button btnRight = (Button) this.findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        btnRight.setText("清空");
        lltEmpty = (LinearLayout) findViewById(R.id.llt_empty);
        mLvBrowseHistory = (StickyListHeadersListView) findViewById(R.id.list);
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTvClearHistory.setVisibility(View.VISIBLE);
        mTvClearHistory.setOnClickListener(this);
        mLvBrowseHistory.setOnItemClickListener(this);
        mLvBrowseHistory.setOnItemLongClickListener(this);
        mLvBrowseHistory.setonRefreshListener(this);
        btnShopping.setOnClickListener(this);
        // The adapter is created over `data`, so rows change only through that list.
        mBrowserAdapter = new BrowseHistoryAdapter(this, data, mImageLoader);
        mLvBrowseHistory.setAdapter(mBrowserAdapter);
        pullUpTag = false;
    }

    /**
     * An empty productId clears the whole history; any other value deletes that one entry.
     * productId must not be null because equals is called on it.
     */
    private void deleteBrowserData(final String productId) {
        new AsyncTask<Integer, Integer, ArrayList<Product>>() {
            @Override
            protected ArrayList<Product> doInBackground(Integer... params) {
                if (productId.equals("")) {
                    return BrowserDao.getInstance().deleteBrowser();
                } else {
                    return BrowserDao.getInstance().deleteBrowser(productId);
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Product> result) {
                super.onPostExecute(result);
                android.os.Message msg = new android.os.Message();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }.execute();
    }

    public void getBrowserData() {
        new AsyncTask<Integer, Integer, ArrayList<Product>>() {
            @Override
            protected ArrayList<Product> doInBackground(Integer... params) {
                // pageNo is read when the task runs on the background thread, not when
                // getBrowserData is called.
                return BrowserDao.getInstance().getBrowserList(pageNo);
            }

            @Override
            protected void onPostExecute(ArrayList<Product> result) {
                super.onPostExecute(result);
                // An empty or null page is posted too, so the handler can show the empty view or end paging.
                android.os.Message msg = new android.os.Message();
                msg.what = 0;
                msg.obj = result;
                browseHandler.sendMessage(msg);
            }
        }.execute();
    }

    /**
     * Applies a loaded page and decides whether more pages remain.
     */
    Handler browseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<Product> result = (ArrayList<Product>) msg.obj;
            if (result != null && result.size() > 0) {
                lltEmpty.setVisibility(View.GONE);
                mLvBrowseHistory.setVisibility(View.VISIBLE);
                mTvClearHistory.setVisibility(View.VISIBLE);
                // A first load or a reload replaces the rows, while a pull-up keeps them and
                // appends.
                if (!pullUpTag) {
                    data.clear();
                }
                data.addAll(result);
                mBrowserAdapter.notifyDataSetChanged();

                // Example: with a total of 25, a second page bringing data to 25 adds the footer
                // and stops pull-up; at 20 the footer is removed and pull-up stays on.
                if (data.size() == BrowserDao.getInstance().getTotalCount()) {
                    mLvBrowseHistory.removeFooterView(footView);
                    mLvBrowseHistory.addFooterView(footView);
                    mLvBrowseHistory.setIsAllowPullUp(false);
                } else {
                    mLvBrowseHistory.removeFooterView(footView);
                    mLvBrowseHistory.setIsAllowPullUp(true);
                }
            } else if (pageNo != 0) {
                mLvBrowseHistory.addFooterView(footView);
                mLvBrowseHistory.setIsAllowPullUp(false);
            } else {
                // An empty first page means there is no history at all.
                hideBrowserData();
            }

        }

    };

    private void hideBrowserData() {
        // The list is hidden only once the adapter exists; the empty layout is shown in every
        // case.
        if (mBrowserAdapter != null) {
            data.clear();
            mBrowserAdapter.notifyDataSetChanged();
            mLvBrowseHistory.setVisibility(View.GONE);
        }
        lltEmpty.setVisibility(View.VISIBLE);
        mTvClearHistory.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's own item at the tapped position is the Product; the refresh header and the
        // group headers/dividers give null.
        Product product = (Product) parent.getItemAtPosition(position);
        if (product != null) {
            Intent intent = new Intent();
            // CargoDetailActivity gets these extras; the rating is passed as a String.
            intent.putExtra("productCode", product.getProductCode());
            intent.putExtra("productId", product.getProductId());
            // add suning track
            SuningFunctionUtils.setSaleSourse(this.getString(R.string.one_level_source_scan_history));
            intent.putExtra("rating",String.valueOf(product.getRating()));
            intent.putExtra("cityCode", product.getCityCode());
            intent.putExtra("enterIntoDetail", "enter_into");
            intent.putExtra("shopCode", product.shopCode);
            intent.setClass(this, CargoDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        StatisticsTools.setClickEvent("016007001");
        // The position goes into a field because the confirm listener runs later, when the dialog
        // button is clicked.
        mPosition = position;
        final View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("016007002");
                Product product = (Product) parent.getItemAtPosition(mPosition);
                if (product == null) {
                    return;
                }
                // The DAO delete receives the product code, not getProductId.
                String productId = product.getProductCode();
                deleteBrowserData(productId);
                // The toast is shown right away, before the background delete has finished.
                ToastUtil.showImageToast(BrowseHistoryActivity.this, "删除足迹成功", R.drawable.icon_confirm);
            }
        };

        final View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("016007003");
            }
        };
        IDialogAccessor accessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, accessor, "", "确定删除足迹吗?", "确定", "取消");
        // Returning true consumes the long press so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            // With no rows, the clear button does nothing.
            if (data.size() == 0) {

            } else {
                final View.OnClickListener posListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("016007004");
                        // An empty id makes deleteBrowserData clear the whole history.
                        deleteBrowserData("");
                        ToastUtil.showImageToast(BrowseHistoryActivity.this, "清空足迹成功", R.drawable.icon_confirm);
                    }
                };

                final View.OnClickListener negListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                IDialogAccessor accessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
                AlertUtil.displayTitleMessageDialog(this, accessor, "", "确定清空足迹吗?", "确定", "取消");
            }
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_shopping) {
            // The home callback is optional; the activity finishes whether or not it exists.
            if (SuningEBuyApplication.getInstance().getShowhome() != null) {
                SuningEBuyApplication.getInstance().getShowhome().onShow(0, false, "");
            }
            finish();
        }
    }

    /**
     * Confirms deleting one product, or all of them when productId is empty; the accessor is kept
     * in a field.
     */
    public void displayDeleteBrowserDialog(final String productId) {
        final View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productId.equals("")) {
                    deleteBrowserData("");
                } else {
                    deleteBrowserData(productId);
                }
            }
        };

        final View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        mDeleteBrowserAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        String error = getString(R.string.clear_browser_history_product);
        // TextUtils.isEmpty also treats null as empty, so the clear-all message is chosen then.
        if (TextUtils.isEmpty(productId)) {
            error = getString(R.string.clear_browser_history);
        }
        AlertUtil.displayTitleMessageDialog(this, mDeleteBrowserAccessor, null, error, getResources().getString(R.string.pub_confirm),
                getResources().getString(R.string.pub_cancel));
    }

    /**
     * Shows a delete bar over the anchor row. The popup is built once and reused; only the click
     * target is renewed on each call.
     */
    private void showDelLayer(View anchor, final String productId) {
        if (mPopDel == null) {
            View favoDelView = getLayoutInflater().inflate(R.layout.dialog_favo_delete, null);
            txtDel = (TextView) favoDelView.findViewById(R.id.txt_del);
            mPopDel = new PopupWindow(this);
            mPopDel.setContentView(favoDelView);
            // Measuring with zero (unspecified) specs gives the anchor's natural height, which is
            // used as the popup height.
            anchor.measure(0, 0);
            mPopDel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopDel.setHeight(anchor.getMeasuredHeight());
            mPopDel.setTouchable(true);
            mPopDel.setFocusable(true);
            mPopDel.setOutsideTouchable(true);
            mPopDel.setAnimationStyle(android.R.style.Widget_PopupWindow);
            // A black background with alpha 0x99 (about 60% opaque).
            mPopDel.setBackgroundDrawable(new ColorDrawable(Color.argb(0x99, 0, 0, 0)));
            mPopDel.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_OUTSIDE arrives because outside touches are enabled; such a touch
                    // closes the popup.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mPopDel.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        if (txtDel != null) {
            // The listener is replaced on each call so the delete uses the latest productId.
            txtDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteBrowserData(productId);

                }
            });
        }
        // A y offset equal to minus the anchor height places the popup over the row instead of
        // below it.
        mPopDel.showAsDropDown(anchor, 0, -anchor.getMeasuredHeight());
    }

    @Override
    public void onPullDownRefresh() {

    }

    @Override
    public void onPullUpRefresh() {
        // Makes the next result append, then asks for the next page.
        pullUpTag = true;
        pageNo++;
        getBrowserData();
        // The refresh indicator is finished at once, before the page has loaded.
        mLvBrowseHistory.onRefreshComplete();
    }
}
