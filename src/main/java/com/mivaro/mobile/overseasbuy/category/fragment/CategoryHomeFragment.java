/*
 * Hosts the category and brand tabs: two text tabs switch a shared content container between a
 * CategoryTypeFragment and a CategoryBrandFragment. Each child is created and added the first time
 * its tab is chosen. After that it is only hidden and shown, so a child keeps its views and loaded
 * data across switches. The type tab is selected when the view is created, and a category version
 * request is then sent with MACTION.
 */
package com.mivaro.mobile.overseasbuy.category.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.logic.CategoryVersionProcessor;
import com.mivaro.mobile.overseasbuy.category.server.CategoryNoticeServer;
import com.mivaro.mobile.overseasbuy.category.server.CategoryServer;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.BaseFragment;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

public class CategoryHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Action code sent with the version request; CategoryTypeFragment declares the same value.
     */
    public static final String MACTION = "99999995";
    private View mainview;
    private TextView mTvCategoryType, mTvCategoryBrand;
    private FragmentManager fragmentManager;
    private CategoryTypeFragment typeFragment;
    private CategoryBrandFragment brandFragment;
    private ImageLoader mImageLoader;
    private CategoryServer mCategoryServer;
    private CategoryNoticeServer mCategoryNoticeServer;
    private HomeMenuActivity mHomeMenuActivity;
    private ArrayList<HomeMenusInfoMode> mCategorys;

    /**
     * This constructor takes arguments, so the lint check for fragment constructors is suppressed;
     * a fragment recreated through the empty constructor below has both fields null.
     */
    @SuppressLint("ValidFragment")
    public CategoryHomeFragment(
            ArrayList<HomeMenusInfoMode> mCategorys, HomeMenuActivity mHomeMenuActivity) {
        this.mCategorys = mCategorys;
        this.mHomeMenuActivity = mHomeMenuActivity;
    }

    public CategoryHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.activity_category_home, container, false);
        initView();
        // The host activity's support fragment manager is used, so the children are added to the
        // activity's container rather than as child fragments; it has to be set before
        // setTabSelection runs.
        fragmentManager = getActivity().getSupportFragmentManager();
        setTabSelection(0);
        initServer();
        new CategoryVersionProcessor(mHandler).sendRequest(MACTION);
        return mainview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initView() {
        mTvCategoryType = (TextView) mainview.findViewById(R.id.tv_categorytype);
        mTvCategoryBrand = (TextView) mainview.findViewById(R.id.tv_categorybrand);
        mTvCategoryType.setOnClickListener(this);
        mTvCategoryBrand.setOnClickListener(this);
    }

    private void initServer() {
    }

    /**
     * 切换分类/品牌标签页
     *
     * @param index 0 为分类，其余为品牌
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                mTvCategoryType.setBackgroundResource(R.color.bg_top);
                mTvCategoryBrand.setBackgroundResource(R.color.white);
                if (null == typeFragment) {
                    typeFragment = new CategoryTypeFragment();
                    // Only on the first selection is the child added to R.id.content, which
                    // creates its view; later selections just show it.
                    transaction.add(R.id.content, typeFragment);
                } else {
                    transaction.show(typeFragment);
                }
                break;
            default:
                mTvCategoryBrand.setBackgroundResource(R.color.bg_top);
                mTvCategoryType.setBackgroundResource(R.color.white);
                if (brandFragment == null) {
                    brandFragment = new CategoryBrandFragment();
                    transaction.add(R.id.content, brandFragment);
                } else {
                    transaction.show(brandFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * A null child has not been added yet, so there is nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (typeFragment != null) {
            transaction.hide(typeFragment);
        }
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
}
