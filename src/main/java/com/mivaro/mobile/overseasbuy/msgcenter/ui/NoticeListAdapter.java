/*
 * Shows notices as a paged list in which each row is either one notice (title, time, summary, big
 * image) or a group of up to four notices (one big image and three small squares). The constructor
 * sizes the images once from the shorter side of the screen, and every row reuses those sizes.
 * getSPView reads each item's runtime type to pick the template and binds views through a cached
 * ItemHolder. loadPageData hands the page number to a NoticeListProcessor built with this adapter,
 * and hasMore compares the page counter with totalNum, which is set through setTotalNum. Tapping a
 * notice opens NoticeDetailActivity with that notice's id and the big image size.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.msgcenter.logical.NoticeListProcessor;
import com.mivaro.mobile.overseasbuy.msgcenter.model.NoticeListModel;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表界面
 */
public class NoticeListAdapter extends SubpageAdatper<Object> {

    private Context context;

    private LayoutInflater inflater;

    /*** 图片宽和高 */
    private int bigImgWidth, bigImgHeight, smallImgHeight, smallImgWidth;

    /** 图片宽高比例 */
    private static final float IMAGE_RATIO = 0.5555556f, SMALL_BIG_RATE = 0.4f;

    /** 页边距+图片内外边距 **/
    private static final int SPACE = 26, SMALL_PIC_DEF_W = 400, SMALL_PIC_DEF_H = 400;

    private ImageLoader mImageLoader;
    private int multiModelNum = 4;

    /**
     * Shared by every clickable notice area. It reads the notice id from the view's tag, so slots
     * that were cleared (null tag) or carry an empty id do nothing. The offline toast casts
     * context to BaseFragmentActivity, so the adapter must be created with such an activity.
     */
    private View.OnClickListener picOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (NetUtils.getActiveNetwork(context) == null) {
                ((BaseFragmentActivity) context).displayToast(R.string.network_withoutnet);
            } else {
                String infoId = (String) view.getTag();
                if (!TextUtils.isEmpty(infoId)) {
                    Intent intent = new Intent(context, NoticeDetailActivity.class);
                    intent.putExtra("infoId", infoId);
                    // Passes the list's big image size so the detail screen can reuse it.
                    intent.putExtra("imgHeight", bigImgHeight);
                    intent.putExtra("imgWidth", bigImgWidth);
                    NoticeListAdapter.this.context.startActivity(intent);
                }
            }
        }
    };
    /**
     * While this stays at its default of 0, hasMore is true only if getLoadPageNum() returns 0 or
     * less.
     */
    private int totalNum = 0;

    public NoticeListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Image sizes come from the shorter display side, so portrait and landscape give the same
        // sizes. For example, a 1080x1920 screen where dip2px(26) is 78 gives a big width of 1002,
        // a big height of (int)(1002*0.5555556)=556, and a small square of (int)(556*0.4)=222.
        Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
        int bigWidth = display.getWidth();
        int bigHeight = display.getHeight();
        // 取宽高中较小者
        if (bigWidth > bigHeight) {
            bigWidth = bigHeight;
        }

        // 设置显示图片宽高
        bigImgWidth = bigWidth - DimenUtils.dip2px(context, SPACE);
        bigImgHeight = (int) (bigImgWidth * IMAGE_RATIO);

        // 小图显示的大小
        smallImgHeight = (int) (bigImgHeight * SMALL_BIG_RATE);
        smallImgWidth = smallImgHeight;

        mImageLoader = new ImageLoader(context);
    }

    /**
     * Every image loads through the one shared ImageLoader, with the small default background as
     * placeholder.
     */
    private void loadBitmap(ImageView imgView, final String imageUrl, boolean isBig, String position) {

        mImageLoader.loadImage(imageUrl, imgView, R.drawable.default_background_small);
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // Builds a new processor for each page and passes the page number as a decimal string, for
        // example 3 becomes "3".
        NoticeListProcessor processor = new NoticeListProcessor(this);
        processor.sendRequest("" + loadPageNum);
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    };

    @Override
    public boolean hasMore() {
        // With totalNum 3 this returns true for page counters 1 to 3 and false from 4 onward.
        return getLoadPageNum() <= totalNum;
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        String typeId;
        ArrayList<NoticeListModel> noticeList = null;
        NoticeListModel notice = null;
        // A List item selects the group template and any other item is cast to NoticeListModel.
        // Items of any other type would fail that cast.
        Object item = mDataList.get(position);
        if (item instanceof List) {
            typeId = "2";
            noticeList = (ArrayList<NoticeListModel>) mDataList.get(position);
        } else {
            typeId = "1";
            notice = (NoticeListModel) mDataList.get(position);
        }
        ItemHolder itemHolder = null;
        // One inflated layout holds both templates, so a recycled view fits either item type and
        // only the templates' visibility changes per row.
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = inflater.inflate(R.layout.list_item_noticelist_1, null);
            itemHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            itemHolder.pubTimeView = (TextView) convertView.findViewById(R.id.publishTime);
            itemHolder.imageView = (ImageView) convertView.findViewById(R.id.noticeImg);
            itemHolder.summaryView = (TextView) convertView.findViewById(R.id.summary);
            itemHolder.templateLayout1 = (LinearLayout) convertView.findViewById(R.id.noticeItem1);
            // The grandparent of the title is the tap target for a single notice.
            itemHolder.parentTemplate1 = (LinearLayout) itemHolder.titleView.getParent().getParent();

            // The single-notice image gets the computed big image height.
            LinearLayout.LayoutParams params_one = (LinearLayout.LayoutParams) itemHolder.imageView.getLayoutParams();

            params_one.weight = bigImgWidth;
            params_one.height = bigImgHeight;

            itemHolder.imageView.setLayoutParams(params_one);

            itemHolder.templateLayout2 = (LinearLayout) convertView.findViewById(R.id.noticeItem2);
            itemHolder.parentTemplate2 = new ArrayList<ViewGroup>();
            itemHolder.titleViews = new ArrayList<TextView>();
            itemHolder.imageViews = new ArrayList<ImageView>();

            itemHolder.titleViews.add((TextView) convertView.findViewById(R.id.title1));
            itemHolder.titleViews.add((TextView) convertView.findViewById(R.id.title2));
            itemHolder.titleViews.add((TextView) convertView.findViewById(R.id.title3));
            itemHolder.titleViews.add((TextView) convertView.findViewById(R.id.title4));

            itemHolder.imageViews.add((ImageView) convertView.findViewById(R.id.noticeImg1));
            itemHolder.imageViews.add((ImageView) convertView.findViewById(R.id.noticeImg2));
            itemHolder.imageViews.add((ImageView) convertView.findViewById(R.id.noticeImg3));
            itemHolder.imageViews.add((ImageView) convertView.findViewById(R.id.noticeImg4));

            // Expects exactly four image views, added above, to match multiModelNum. Slot 0 gets
            // the big size and slots 1 to 3 the small square size.
            for (int i = 0; i < multiModelNum; i++) {
                itemHolder.parentTemplate2.add((ViewGroup) itemHolder.imageViews.get(i).getParent());
                RelativeLayout.LayoutParams params_mult = (RelativeLayout.LayoutParams) itemHolder.imageViews.get(i)
                        .getLayoutParams();
                params_mult.width = (i == 0) ? bigImgWidth : smallImgWidth;
                params_mult.height = (i == 0) ? bigImgHeight : smallImgHeight;

                itemHolder.imageViews.get(i).setLayoutParams(params_mult);
            }

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Null only if a recycled view's tag is not an ItemHolder; the view is then returned
        // unbound.
        if (itemHolder != null) {
            if (typeId.equals("1")) {
                itemHolder.templateLayout1.setVisibility(View.VISIBLE);
                itemHolder.templateLayout2.setVisibility(View.GONE);
                itemHolder.titleView.setText(notice.getTitle());
                itemHolder.pubTimeView.setText(notice.getPublishTime());
                itemHolder.summaryView.setText(notice.getSummary());
                loadBitmap(itemHolder.imageView, notice.getImgUrl(), true, position + "0");
                itemHolder.titleView.getParent().getParent();
                // The id is stored as a String tag, which the click listener reads back.
                itemHolder.parentTemplate1.setTag("" + notice.getInfoId());
                itemHolder.parentTemplate1.setOnClickListener(picOnclickListener);
            } else {
                itemHolder.templateLayout1.setVisibility(View.GONE);
                itemHolder.templateLayout2.setVisibility(View.VISIBLE);
                // Caps the group at four, for example six notices show the first four, and two
                // notices fill slots 0 and 1 and clear slots 2 and 3.
                int size = 0;
                if (noticeList.size() > multiModelNum) {
                    size = multiModelNum;
                } else {
                    size = noticeList.size();
                }
                for (int i = 0; i < size; i++) {
                    itemHolder.titleViews.get(i).setText(noticeList.get(i).getTitle());
                    loadBitmap(itemHolder.imageViews.get(i), noticeList.get(i).getImgUrl(), (i == 0), "" + position
                            + i);
                    itemHolder.parentTemplate2.get(i).setTag(noticeList.get(i).getInfoId());
                    itemHolder.parentTemplate2.get(i).setOnClickListener(picOnclickListener);
                }
                // Clears slots left over from a recycled row so old titles and images don't show.
                // The null tag makes a tap on these slots do nothing.
                for (int i = size; i < multiModelNum; i++) {
                    itemHolder.titleViews.get(i).setText("");
                    itemHolder.imageViews.get(i).setImageDrawable(null);
                    itemHolder.parentTemplate2.get(i).setTag(null);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the views of both templates for a recycled row, so findViewById runs only when the
     * row is first inflated.
     */
    static class ItemHolder {
        public LinearLayout templateLayout1, parentTemplate1;
        public LinearLayout templateLayout2;
        public TextView titleView, pubTimeView, summaryView;
        public ImageView imageView;
        public ArrayList<TextView> titleViews;
        public ArrayList<ViewGroup> parentTemplate2;
        public ArrayList<ImageView> imageViews;
    }

}
