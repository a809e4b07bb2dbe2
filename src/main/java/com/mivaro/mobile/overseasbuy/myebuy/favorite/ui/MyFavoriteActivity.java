/*
 * Lists the user's saved products in pages of 10 in a sticky-header list, with pull-up paging, a
 * tap to open product details and a long press to delete. onResume always restarts from page 1 and
 * clears the list. Pull-up keeps the list and requests the next page. Network processors report
 * back through listHandler, which appends each page, switches among the list, empty and error
 * layouts, and manages a footer that shows either a retry button or a no-more marker. A successful
 * remote delete also removes the local record through MyFavouriteDao, then reloads and broadcasts
 * a favorite-state change.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.DeleteCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.UpdateStateResolver;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncPriceLoader;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.adapter.StickyListAdapter;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.dao.MyFavouriteDao;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.MyCollectListProcessorNew;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.views.StickyListHeadersListView;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFavoriteActivity extends BaseFragmentActivity implements
        View.OnClickListener, StickyListHeadersListView.OnRefreshListener, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {

    private StickyListHeadersListView stickyList;

    private LinearLayout lltEmpty;
    private StickyListAdapter adapter;
    private MyFavouriteDao myFavouriteDao = null;
    /**
     * Backing list shared with StickyListAdapter. Pages are appended to it in place, and getString
     * reads from it by index.
     */
    List<Map<String, DefaultJSONParser.JSONDataHolder>> productList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();

    // 页码
    private int pageNo = 1;
    /**
     * 上拉标示
     */
    private boolean pullUpTag = false;

    private LinearLayout llt_data_error;
    private Button btn_retry;
    // 正在加载的view
    private View footView = null;
    private Button btnrel;

    // 当前选中的偏移量
    private int mPosition = 0;
    // 图片价格
    private AsyncPriceLoader mPriceLoader = new AsyncPriceLoader();
    protected int j = 0;

    private LinearLayout ll_no_more;
    private ImageLoader mImageLoader;
    private String home;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite, true);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        //标题修改记得在底下两行搞
        if ("usercenter".equals(getIntent().getStringExtra("from"))) {
            setPageStatisticsTitle(getResources().getString(R.string.my_favorite_title_from_usercenter));
        } else {
            setPageStatisticsTitle(getResources().getString(R.string.my_favorite_title));
        }
        setPageTitle("我的收藏");
        myFavouriteDao = MyFavouriteDao.getInstance();
        initControl();
        // getStringExtra returns null when the extra is absent, and back only checks for "home",
        // so null behaves like any other value.
        home =  getIntent() != null ? getIntent().getStringExtra("ishome") : ""; // 首页跳转过来的
        Intent mIntent = new Intent();
        // Defaults the result to cancelled; back switches it to RESULT_OK only when the screen was
        // opened from home.
        setResult(RESULT_CANCELED, mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including calls made directly from retry and from delete completion,
        // restarts at page 1 with a cleared list.
        pullUpTag = false;
        displayInnerLoadView();
        pageNo = 1;
        addAndRefreshData();
    }

    /**
     * 控件初始化
     */
    @SuppressWarnings("deprecation")
    private void initControl() {
        // The footer is inflated once and re-attached as needed; it holds both the retry button
        // (btn_pul_load) and the no-more row.
        footView = LayoutInflater.from(MyFavoriteActivity.this).inflate(R.layout.favourite_foot_view, null);
        btnrel = (Button) footView.findViewById(R.id.btn_pul_load);
        ll_no_more = (LinearLayout) footView.findViewById(R.id.ll_no_more);
        btnrel.setOnClickListener(this);
        mImageLoader = new ImageLoader(this);
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        adapter = new StickyListAdapter(this, mImageLoader, productList);
        lltEmpty = (LinearLayout) findViewById(R.id.llt_empty);
        llt_data_error = (LinearLayout) findViewById(R.id.llt_data_error);
        btn_retry = (Button) findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(this);
        stickyList.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_shopping).setOnClickListener(this);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnItemLongClickListener(this);
        stickyList.setonRefreshListener(this);
    }

    @SuppressWarnings("unused")
    private void queryDataSize(int count) {
        // Zero shows the empty layout instead of the list; any other count shows the list.
        if (count == 0) {
            lltEmpty.setVisibility(View.VISIBLE);
            stickyList.setVisibility(View.GONE);
        } else {
            stickyList.setVisibility(View.VISIBLE);
            lltEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 添加数据并刷新adapter
     */
    private void addAndRefreshData() {
        if (!pullUpTag) {// 非上拉操作
            // notifyDataSetChanged right after clear stops the adapter from drawing stale rows
            // while the request is in flight.
            productList.clear();
            adapter.notifyDataSetChanged();
        }
        requestCollectList(pageNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopping: // 进入首页
                if (SuningEBuyApplication.getInstance().getShowhome() != null) {
                    SuningEBuyApplication.getInstance().getShowhome().onShow(0,false, "");
                }
                finish();
                break;
            case R.id.btn_back: // 进入首页，处理从首页我的收藏直接退回首页
                if (SuningEBuyApplication.getInstance().getShowhome() != null) {
                    SuningEBuyApplication.getInstance().getShowhome().onShow(0,true,"");
                }
                finish();
                break;
            case R.id.btn_retry: // 点击重试
                llt_data_error.setVisibility(View.GONE);
                // Retry reuses onResume, so it reloads from page 1 with a cleared list.
                onResume();
                break;
            case R.id.btn_pul_load:// 上拉
                // Retrying a failed pull-up: pageNo is not incremented, so the same page is
                // requested again and appended.
                btnrel.setVisibility(View.GONE);
                stickyList.onRelUp();
                pullUpTag = true;
                addAndRefreshData();
                stickyList.setIsAllowPullUp(true);
                break;
        }

    }

    @Override
    public void onPullUpRefresh() {
        pullUpTag = true;
        // Each pull-up moves one page forward. For example, after page 1 (10 items) it asks for
        // page 2.
        pageNo++;
        addAndRefreshData();
    }

    @Override
    public void onPullDownRefresh() {
        // Pull-down only closes the refresh indicator. Reloading happens in onResume.
        stickyList.onRefreshComplete();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        StatisticsTools.setClickEvent("016006003");
        // Converts a list row position to a productList index. For example, position 5 gives 5/2-1
        // = 2-1 = 1. Positions 0 to 3 all map to index 0 through the clamp.
        mPosition = Math.max(0, position / 2 - 1);
        IDialogAccessor accessor = AlertUtil.registerMutableDialogAccessor(this, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                StatisticsTools.setClickEvent("016006004");
                displayInnerLoadView();
                // Product code and shop id are read when Confirm is tapped, using the stored
                // mPosition.
                String productCode = getString(mPosition, "partnumber");
                String shopId = getString(mPosition, "shopId");
                requestDeleteCollect(productCode, shopId);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                StatisticsTools.setClickEvent("016006005");
            }
        });
        AlertUtil.displayTitleMessageDialog(MyFavoriteActivity.this, accessor, "", "确定删除收藏吗?", "确定", "取消");
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        StatisticsTools.setClickEvent("016006002");
        int i = 0;
        // Positions 0 and 1 both stay at index 0, because 1/2 is 0. Other positions use
        // position/2-1, so position 6 gives index 2.
        if (position == 1) {
            if (position / 2 > 0) {
                i = 1;
            }
        } else if (position == 0) {
            i = 0;
        } else {
            i = position / 2 - 1;
        }
        //详情页增加来源
        Intent intent = new Intent();
        intent.setClass(MyFavoriteActivity.this, CargoDetailActivity.class);
        intent.putExtra("productCode", getString(i, "partnumber"));
        intent.putExtra("shopCode", getString(i, "shopId"));
        String oneLevelSource = getString(R.string.cp_my_favorites);
        SuningFunctionUtils.setSaleSourse(oneLevelSource);
        intent.putExtra("pagetype", "favorite");
        // Coming back from the detail resumes this screen, and onResume reloads page 1.
        startActivityForResult(intent, 6151);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6151 && resultCode == RESULT_OK) {
            // The lifecycle onResume that follows reloads page 1.
        }
    }

    /********************* handler message处理数据区 *********************/
    Handler listHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Every message first clears the loading view and the refresh indicator, whatever its
            // type.
            hideInnerLoadView();
            stickyList.onRefreshComplete();
            switch (msg.what) {

                case SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_SUCESS:
                    List<Map<String, DefaultJSONParser.JSONDataHolder>> result = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
                    hiddenShowView();
                    if (result != null && result.size() > 0) {
                        stickyList.removeFooterView(footView);
                        stickyList.setIsAllowPullUp(true);
                        // Fewer than 10 items (the page size requested in requestCollectList) is
                        // treated as the last page: the no-more footer appears and pull-up is
                        // disabled.
                        if (result.size() < 10) {//不够10条就说明已经加载完所有数据
                            productList.addAll(result);
                            adapter.notifyDataSetChanged();
                            stickyList.addFooterView(footView);
                            ll_no_more.setVisibility(View.VISIBLE);
                            btnrel.setVisibility(View.GONE);
                            stickyList.setIsAllowPullUp(false);
                        } else if (result.size() == 10) {
                            productList.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_ERROR:
                    // A failed pull-up keeps the loaded rows and shows the retry button in the
                    // footer. A failed first load replaces the list with the error layout.
                    if (pullUpTag) {
                        stickyList.removeFooterView(footView);
                        stickyList.addFooterView(footView);
                        ll_no_more.setVisibility(View.GONE);
                        btnrel.setVisibility(View.VISIBLE);
                        stickyList.setIsAllowPullUp(false);
                    } else {
                        lltEmpty.setVisibility(View.GONE);
                        llt_data_error.setVisibility(View.VISIBLE);
                        stickyList.setVisibility(View.GONE);
                    }
                    break;
                case SuningEbuyHandleMessage.MESSAGE_LISTCOLLECT_NOTDATA:
                    // No data on a pull-up ends paging and leaves the list. No data on the first
                    // load shows the empty layout.
                    if (pullUpTag) {
                        stickyList.removeFooterView(footView);
                        stickyList.addFooterView(footView);
                        stickyList.setIsAllowPullUp(false);
                    } else {
                        adapter.notifyDataSetChanged();
                        llt_data_error.setVisibility(View.GONE);
                        lltEmpty.setVisibility(View.VISIBLE);
                        stickyList.setVisibility(View.GONE);
                    }
                    break;
                case SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_SUCESS:
                    // 更新收藏数量
                    String productCode = getString(mPosition, "partnumber");
                    deleteFavouriteData(productCode);
                    break;
                case SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_ERROR:
                    ToastUtil.showMessage("取消收藏失败");
                    break;

            }
        }
    };

    /**
     * 删除用户的收藏信息
     */
    private void deleteFavouriteData(final String productId) {
        AsyncTask<Integer, Integer, Boolean> loadTask = new AsyncTask<Integer, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Integer... arg0) {
                // The local DAO delete is skipped when productId is empty, and then the task
                // returns false.
                return !TextUtils.isEmpty(productId)
                        && myFavouriteDao.deleteFavourite(SuningEBuyApplication.getInstance().mUserInfo.userId, productId);
            }

            @Override
            protected void onPostExecute(Boolean isdelete) {
                // The toast, the reload and both state notifications run whatever the task
                // returned.
                ToastUtil.showImageToast(MyFavoriteActivity.this, "取消收藏成功", R.drawable.icon_confirm);
                onResume();
                // The change is announced twice, through the content resolver and through
                // UpdateStateResolver, for observers of FAVORITE_CHANGE_STATE.
                getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE, null);
                UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE);
            }

        };
        loadTask.execute();
    }

    // 按返回键时
    @Override
    public boolean back() {
        // Set only for screens opened from home. The result overrides the RESULT_CANCELED set in
        // onCreate.
        if ("home".equals(home)) { // 首页进入的
            Intent data = new Intent();
            setResult(RESULT_OK, data);
        }
        finish();
        return true;
    }

    /********************* 网络请求数据区 *********************/

    /**
     * 下载收藏列表
     */
    public void requestCollectList(int pageNo) {
        MyCollectListProcessorNew processor = new MyCollectListProcessorNew(listHandler);
        // Page size of 10. The success handler uses this same value to detect the last page.
        String limit = "10";
        processor.requestContent(limit, pageNo);
    }

    /**
     * 删除收藏
     */
    public void requestDeleteCollect(String partnumber, String shopId) {
        // The result arrives in listHandler as MESSAGE_DELETECOLLECT_SUCESS or
        // MESSAGE_DELETECOLLECT_ERROR.
        DeleteCollectProcessorNew process = new DeleteCollectProcessorNew(listHandler);
        process.requestContent(partnumber, shopId);
    }

    /**
     * 获取String值
     *
     * @param position 集合中的下标
     * @param key      对应的key
     * @return 对应的值，没有时为空串
     */
    private String getString(int position, String key) {
        String s = "";
        // Returns an empty string for an empty list or a missing key. A non-empty list requires
        // position to be within its bounds.
        if (!productList.isEmpty()) {
            Map<String, DefaultJSONParser.JSONDataHolder> map = productList.get(position);
            if (map.containsKey(key)) {
                s = map.get(key).getString();
            }
        }
        return s;
    }


    void hiddenShowView() {
        // Used on every successful page load: the list is shown and both the error and empty
        // layouts are hidden.
        stickyList.setVisibility(View.VISIBLE);
        llt_data_error.setVisibility(View.GONE);
        lltEmpty.setVisibility(View.GONE);
    }
}
