/*
 * Shows one notice. onCreate sizes the image from the caller's extras, checks the infoId extra and
 * starts a NoticeDetailProcessor that reports back to mHandler. handleMessage then hides the
 * inline loading view and either fills the views through showDetail or shows a toast. The "more"
 * link opens a web view on the url kept from the loaded detail, and the image loader is released
 * in onDestroy.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.msgcenter.logical.NoticeDetailProcessor;
import com.mivaro.mobile.overseasbuy.msgcenter.model.NoticeDetailModel;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 公告详情。附加数据：infoId（公告编号），imgWidth、imgHeight（大图尺寸，与列表一致）。
 */
public class NoticeDetailActivity extends BaseFragmentActivity {

    private ImageLoader mImageLoader;
    private TextView tvTitle, tvTime, tvSource, tvContent, tvMore;
    private ImageView ivImage;
    /**
     * Set only by showDetail, which also hides the "more" link whenever this url is empty.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticedetail, true);
        setPageTitle(R.string.notice_detail_title);
        setPageStatisticsTitle(R.string.notice_detail_title);
        setBackBtnVisibility(View.VISIBLE);
        mImageLoader = new ImageLoader(this);

        tvTitle = (TextView) findViewById(R.id.notice_title);
        tvTime = (TextView) findViewById(R.id.notice_publish_time);
        tvSource = (TextView) findViewById(R.id.notice_source);
        tvContent = (TextView) findViewById(R.id.notice_content);
        tvMore = (TextView) findViewById(R.id.notice_more);
        ivImage = (ImageView) findViewById(R.id.notice_img);

        Intent intent = getIntent();
        int width = intent.getIntExtra("imgWidth", 0);
        int height = intent.getIntExtra("imgHeight", 0);
        // Both sizes must be positive, so a caller that passes neither extra (each defaults to 0)
        // keeps the layout's own size; for example, 720 and 300 set the view to exactly 720 by 300
        // pixels.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
            lp.width = width;
            lp.height = height;
            ivImage.setLayoutParams(lp);
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent();
                // Read when the link is clicked, so it carries the url of the detail currently
                // shown.
                web.putExtra("background", mUrl);
                startWebview(web);
            }
        });

        String infoId = intent.getStringExtra("infoId");
        // Without an id there is nothing to request, so the page closes before the loading view or
        // the request starts.
        if (TextUtils.isEmpty(infoId)) {
            finish();
            return;
        }
        displayInnerLoadView();
        // handleMessage expects MSG_NOTICE_DETAIL_SUCCESS with a NoticeDetailModel, or
        // MSG_NOTICE_DETAIL_ERROR with an optional message string.
        new NoticeDetailProcessor(mHandler).sendRequest(infoId);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_NOTICE_DETAIL_SUCCESS:
                hideInnerLoadView();
                showDetail((NoticeDetailModel) msg.obj);
                break;
            case SuningEbuyHandleMessage.MSG_NOTICE_DETAIL_ERROR:
                hideInnerLoadView();
                // 服务器给出的错误信息优先，没有时用通用提示
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    displayToast((String) msg.obj);
                } else {
                    displayToast(R.string.notice_detail_load_fail);
                }
                break;
            default:
                // Any other code goes to the base activity's handling, and the loading view stays
                // as it is.
                super.handleMessage(msg);
                break;
        }
    }

    private void showDetail(NoticeDetailModel detail) {
        tvTitle.setText(detail.getTitle());
        tvTime.setText(detail.getPublishTime());
        tvSource.setText(detail.getInfoSource());
        // Html.fromHtml is never passed null; a missing content shows as empty text.
        tvContent.setText(detail.getContent() == null ? "" : Html.fromHtml(detail.getContent()));
        if (TextUtils.isEmpty(detail.getImgUrl())) {
            // A notice without an image takes up no space on the page.
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            mImageLoader.loadImage(detail.getImgUrl(), ivImage, R.drawable.default_background_small);
        }
        mUrl = detail.getUrl();
        // The link is shown only when the detail carries a url to open.
        tvMore.setVisibility(TextUtils.isEmpty(mUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        mImageLoader.destory();
        super.onDestroy();
    }
}
