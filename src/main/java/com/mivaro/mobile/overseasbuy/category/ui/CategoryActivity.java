/*
 * Hosts a category-type tab and a brand tab, each backed by its own fragment in one container, and
 * switches between them with hide/show transactions. Each fragment is added once and then kept.
 * onCreate starts the hot-word request, reads the theme's activity-close animations, then builds
 * the views and selects the type tab. The back icon, the search box and both tab labels are all
 * handled by the single onClick. finish plays the close animations that setAnims read.
 */
package com.mivaro.mobile.overseasbuy.category.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.category.fragment.CategoryBrandFragment;
import com.mivaro.mobile.overseasbuy.category.fragment.CategoryTypeFragment;
import com.mivaro.mobile.overseasbuy.search.logical.HotWordProcessor;
import com.mivaro.mobile.overseasbuy.search.ui.SearchActivity;

public class CategoryActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout mTitleView;
    private ImageView mIvBack;
    private LinearLayout mSeachView;
    private RelativeLayout mTabtypeCategory;
    private RelativeLayout mTabBrandCategory;
    private View mlinetypeCategory;
    private View mlineBrandCategory;
    private TextView mTvCategoryType;
    private TextView mTvCategoryBrand;
    private TextView mTvDefaulte;
    private FragmentManager fragmentManager;
    private CategoryTypeFragment typeFragment;
    private CategoryBrandFragment brandFragment;
    /**
     * Resource ids of the theme's close animations, or 0 when the window animation style does not
     * define them. They are filled by setAnims and used by finish.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHotWordsData();
        setAnims();
        initViews();

    }

    private void getHotWordsData() {
        // The processor is given the base class's mHandler, so the hot-word results are delivered
        // through that handler rather than returned here.
        HotWordProcessor hotWordProcessor = new HotWordProcessor(mHandler, false);
        hotWordProcessor.getHotKeyWords();
    }

    private void setAnims() {
        //1.得到主题中配置的窗体样式资源ID
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        //获得ID的值 就是 style/AnimationActivity 这个style 的 id
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        //2.根据得到的窗体样式资源ID得到窗体样式资源 TypedArray
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        //3.从TypedArray根据索引取出styleable声明的子样式属性
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        setContentView(R.layout.activity_category_home);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setIsUseSatelliteMenu(false);
        setPageStatisticsTitle(R.string.category_title);
        mIvBack = (ImageView) findViewById(R.id.img_back);
        mSeachView = (LinearLayout) findViewById(R.id.search_view);
        mTitleView = (RelativeLayout) findViewById(R.id.titleview);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.reg_title_color));
        fragmentManager = getSupportFragmentManager();
        // Looking the fragments up by tag reuses the instances the FragmentManager restores after
        // the activity is recreated, so setTabSelection shows them instead of adding duplicates.
        // The tags must match the ones used in setTabSelection.
        typeFragment = (CategoryTypeFragment) fragmentManager.findFragmentByTag("category_type");
        brandFragment = (CategoryBrandFragment) fragmentManager.findFragmentByTag("category_brand");
        mTabtypeCategory = (RelativeLayout) findViewById(R.id.rv_categorytype);
        mTabBrandCategory = (RelativeLayout) findViewById(R.id.rv_categorybrand);
        mlinetypeCategory = (View) findViewById(R.id.line_type);
        mlineBrandCategory = (View) findViewById(R.id.line_brand);
        mTvCategoryType = (TextView) findViewById(R.id.tv_categorytype);
        mTvCategoryBrand = (TextView) findViewById(R.id.tv_categorybrand);
        mTvDefaulte = (TextView) findViewById(R.id.search_edit_text);
        // The hint is replaced only when the application, its default model and a non-empty
        // hotwords value all exist. Otherwise the layout's own hint stays.
        if(SuningEBuyApplication.getInstance()!=null&&SuningEBuyApplication.getInstance().mDefaultModel!=null&&!TextUtils.isEmpty(SuningEBuyApplication.getInstance().mDefaultModel.hotwords)) {
            mTvDefaulte.setHint(SuningEBuyApplication.getInstance().mDefaultModel.hotwords);
        }
        mTvCategoryType.setOnClickListener(this);
        mTvCategoryBrand.setOnClickListener(this);
        mSeachView.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        // Selects the type tab on every creation, including recreation, because the current tab is
        // not saved.
        setTabSelection(0);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.search_view:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_categorytype:
                setTabSelection(0);
                break;
            case R.id.tv_categorybrand:
                setTabSelection(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so every exit path, including the back icon, plays the theme's
        // close animations.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * Hides whichever fragments exist, then either shows the chosen one or creates and adds it,
     * all in one commit. Any index other than 0 selects the brand tab. For example, a first call
     * with 0 adds the type fragment; a call with 1 then hides it and adds the brand fragment; a
     * call with 0 again hides both and shows the type fragment.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (index) {
            case 0:
                // 分类标签
                mTvCategoryType.setTextColor(getResources().getColor(R.color.menu_bg));
                mlinetypeCategory.setVisibility(View.VISIBLE);
                mTvCategoryBrand.setTextColor(getResources().getColor(R.color.ticket_no_text));
                mlineBrandCategory.setVisibility(View.INVISIBLE);
                if (typeFragment == null) {
                    typeFragment = new CategoryTypeFragment();
                    transaction.add(R.id.content, typeFragment, "category_type");
                } else {
                    transaction.show(typeFragment);
                }
                break;
            case 1:
            default:
                // 品牌标签
                mTvCategoryType.setTextColor(getResources().getColor(R.color.ticket_no_text));
                mlinetypeCategory.setVisibility(View.INVISIBLE);
                mTvCategoryBrand.setTextColor(getResources().getColor(R.color.menu_bg));
                mlineBrandCategory.setVisibility(View.VISIBLE);
                if (brandFragment == null) {
                    brandFragment = new CategoryBrandFragment();
                    transaction.add(R.id.content, brandFragment, "category_brand");
                } else {
                    transaction.show(brandFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Both null checks are needed because each fragment is created only when its tab is first
        // selected.
        if (typeFragment != null) {
            transaction.hide(typeFragment);
        }
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
    }


}
