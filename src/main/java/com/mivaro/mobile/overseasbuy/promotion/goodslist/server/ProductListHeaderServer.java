/*
 * Builds the promotion list's header, an ad image plus activity-rule text, and fills it from a
 * page's top ad. The constructor inflates the header, hides it and its parts, attaches it to the
 * ListView, and creates the expand helper, which shares the rule text view and toggle bar.
 * setHeadView later shows the header only when the adapter is set and the ad has an image or rule
 * text. It then fills the image, the click target and the rule text, and hands long text to the
 * expand helper.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.PormotionProduct;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.TextAutoView;

public class ProductListHeaderServer {

    private BaseFragmentActivity mActivity;
    private ImageLoader mImageLoader;
    private ListView mLvProduct;

    protected View mLayoutHead;
    private View mLayoutActRule;
    private TextView mTvActRuleLabel;
    private TextAutoView mTavActRule;
    private ImageView mIvInnerImage;
    private View mLayoutWitchExpand;
    private ImageView mBtnWitchExpand;

    private ProductListActRuleExpandServer mActRuleExpandServer;

    public ProductListHeaderServer(BaseFragmentActivity activity, ImageLoader imageLoader, ListView lv) {
        mActivity = activity;
        mImageLoader = imageLoader;
        mLvProduct = lv;
        // Order matters: views must exist before initViews hides them and adds the header, and
        // before the expand helper takes the rule view.
        findViews();
        initViews();
        initServer();
    }

    private void findViews(){
        mLayoutHead = LayoutInflater.from(mActivity).inflate(R.layout.adv_rule_head, null);
        mLayoutActRule = mLayoutHead.findViewById(R.id.rule_layout);
        mTvActRuleLabel = (TextView) mLayoutHead.findViewById(R.id.activity_rule_label);
        mTavActRule = (TextAutoView) mLayoutHead.findViewById(R.id.activity_rule_tv);
        mIvInnerImage = (ImageView) mLayoutHead.findViewById(R.id.inner_image);
        mLayoutWitchExpand = mLayoutHead.findViewById(R.id.switch_expand_layout);
        mBtnWitchExpand = (ImageView) mLayoutHead.findViewById(R.id.switch_expand_btn);
    }

    private void initViews(){
        // Fake bold draws the rule label bold through the paint, without a bold typeface.
        mTvActRuleLabel.getPaint().setFakeBoldText(true);
        SuningFunctionUtils.init720pDimens(mActivity, mIvInnerImage, -0.5f, 200);
        // Everything starts hidden, so an empty header takes no visible space until data arrives.
        mLayoutHead.setVisibility(View.GONE);
        mLayoutActRule.setVisibility(View.GONE);
        mLayoutHead.findViewById(R.id.rule_ll).setVisibility(View.GONE);
        mLayoutHead.findViewById(R.id.to_ticket).setVisibility(View.GONE);
        // Adding the header at construction keeps it ahead of setAdapter, which older Android
        // versions require for header views.
        mLvProduct.addHeaderView(mLayoutHead);
    }

    private void initServer(){
        mActRuleExpandServer = new ProductListActRuleExpandServer(mTavActRule, mLayoutWitchExpand,
                mBtnWitchExpand);
    }

    /**
     * topAdInfo may be null. The parser leaves it null without "topadinfo", and then no head view
     * is set.
     */
    public void setHeadView(PormotionProduct promotionProduct){
        if (promotionProduct.topAdInfo == null) {
            return;
        }
        setHeadView(promotionProduct.templateId, promotionProduct.topAdInfo.adContent,
                promotionProduct.topAdInfo.adImg, promotionProduct.topAdInfo.targetUrl);
    }

    protected void setHeadView(String templateId, String actRule, String adimg, final String targetUrl) {
        // Without an adapter the list is not set up yet, so the call does nothing and the header
        // stays as it was.
        if (mLvProduct == null || mLvProduct.getAdapter() == null) {
            return;
        }
        // With neither rule text nor image the header is left untouched: still hidden, unless an
        // earlier call showed it.
        if (hideHeaderIfNoData(actRule, adimg)) {
            return;
        }
        mLayoutHead.setVisibility(View.VISIBLE);
        mLayoutActRule.setVisibility(View.VISIBLE);

        // Example: an empty adimg and actRule "Buy two" hide the image, set no click, show the
        // rule row and measure its lines.
        setSpaceRuleBottom(templateId);
        setAdImageAndClick(adimg, targetUrl);
        setActRuleAndExpand(actRule);
    }

    private boolean hideHeaderIfNoData(String actRule, String adimg) {
        return TextUtils.isEmpty(actRule) && TextUtils.isEmpty(adimg);
    }

    protected void setSpaceRuleBottom(String templateId) {
        if (!TextUtils.isEmpty(templateId)) {
            if (templateId.equals("1")) {

            }
        }
    }

    private void setAdImageAndClick(String adimg, final String targetUrl) {
        if (setAdImageAndCheckIsSuccess(adimg)) {
            setAdImageClick(targetUrl);
        }
    }

    private void setActRuleAndExpand(String actRule) {
        if (setActRuleAndCheckIsSuccess(actRule)) {
            mActRuleExpandServer.setActRuleExpand();
        }
    }

    private boolean setAdImageAndCheckIsSuccess(String adimg) {
        boolean setSuccess = false;
        if (TextUtils.isEmpty(adimg)) {
            mIvInnerImage.setVisibility(View.GONE);
        } else {
            mIvInnerImage.setVisibility(View.VISIBLE);
            mImageLoader.loadImage(adimg, mIvInnerImage, R.drawable.default_background_big);
            setSuccess = true;
        }
        return setSuccess;
    }

    private void setAdImageClick(final String targetUrl) {
        // No listener is attached when the target link is empty; the link is trimmed when tapped.
        if (!TextUtils.isEmpty(targetUrl)) {
            mIvInnerImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PageRouterUtils.homeBtnForward(mActivity, targetUrl.trim());
                }
            });
        }
    }

    private boolean setActRuleAndCheckIsSuccess(String actRule) {
        boolean setSuccess = false;
        if (TextUtils.isEmpty(actRule)) {
            mLayoutHead.findViewById(R.id.rule_ll).setVisibility(View.GONE);
        } else {
            mLayoutHead.findViewById(R.id.rule_ll).setVisibility(View.VISIBLE);
            mLayoutHead.setVisibility(View.VISIBLE);
            mLayoutActRule.setVisibility(View.VISIBLE);
            // The text is trimmed before display, and the line count the expand helper reads is
            // that of the trimmed text.
            mTavActRule.setText(actRule.trim());
            setSuccess = true;
        }
        return setSuccess;
    }
}
