/*
 * Shows a searchable brand list from the "brand" intent extra. It flattens each category's
 * "smallbrand" entries, turns them into sort models keyed by the first pinyin letter, sorts them
 * with PinyinComparator and hands them to BrandSortAdapter. The side bar jumps to the first row of
 * a touched letter. The filter box rebuilds the adapter's list on every text change. Tapping a row
 * opens CategorySearchActivity in brand mode, unless the row has an empty elementDesc. initView
 * must run after setContentView because it looks up views, and the adapter must exist before the
 * side bar can be touched.
 */
package com.mivaro.mobile.overseasbuy.category.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.BrandSortAdapter;
import com.mivaro.mobile.overseasbuy.category.model.Brand;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategory;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategoryDomain;
import com.mivaro.mobile.overseasbuy.category.model.BrandSortModel;
import com.mivaro.mobile.overseasbuy.category.util.CharacterParser;
import com.mivaro.mobile.overseasbuy.category.util.PinyinComparator;
import com.mivaro.mobile.overseasbuy.category.view.ClearEditText;
import com.mivaro.mobile.overseasbuy.search.view.SideBar;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandSortListViewActivity extends BaseFragmentActivity {
    private TextView dialog;
    private BrandSortAdapter adapter;
    private ClearEditText mClearEditText;
    private RelativeLayout mTitleView;
    private ImageView mIvBack;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The full sorted list built once in initView. filterData filters from it and shows it
     * unchanged when the filter box is empty.
     */
    private List<BrandSortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private ListView sortListView;
    private Brand mBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandsort_main);
        setPageStatisticsTitle(R.string.category_brand_more);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mIvBack = (ImageView) findViewById(R.id.img_back);
        mTitleView = (RelativeLayout) findViewById(R.id.titleview);
        mTitleView.setBackgroundColor(getResources().getColor(R.color.reg_title_color));
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        sideBar.setTextView(dialog);
        // initView requires this extra: without it mBrand is null and reading mBrand.brandList at
        // the filledData step throws.
        mBrand = (Brand) getIntent().getSerializableExtra("brand");
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no row carries that letter, so the list keeps its current
                // position.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsTools.setClickEvent("027001001");
                BrandCategoryDomain branddata = (BrandCategoryDomain) adapter.getItem(position);
                // elementDesc becomes the ci of the search in CategorySearchActivity, so an item
                // without it only gets the not-found toast.
                if(TextUtils.isEmpty(branddata.elementDesc)){
                    displayToast(getResources().getString(R.string.category_nofind_good));
                }else {
                    Intent intent = new Intent(BrandSortListViewActivity.this, CategorySearchActivity.class);
                    // The "from" value "brand" selects the brand branch of
                    // CategorySearchActivity.initData, which reads this "branddata" extra.
                    intent.putExtra("branddata", (BrandCategoryDomain) adapter.getItem(position));
                    intent.putExtra("from", "brand");
                    startActivity(intent);
                }
            }
        });

        // The order matters: flatten the categories first, then build the sort models, then sort.
        // Sorting keeps each letter's rows together, so the side bar's first-position lookup lands
        // at the start of a group.
        SourceDateList = filledData(filterSmallBrand(mBrand.brandList));

        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new BrandSortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);


        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * 为ListView填充数据
     *
     * @param date 品牌数据
     * @return 带排序首字母的列表
     */
    private List<BrandSortModel> filledData(List<BrandCategoryDomain> date) {
        // Copies each domain field into a new BrandSortModel, then derives its sort letter from
        // the pinyin of elementName.
        List<BrandSortModel> mSortList = new ArrayList<BrandSortModel>();

        for (int i = 0; i < date.size(); i++) {
            BrandSortModel brandSortModel = new BrandSortModel();
            brandSortModel.setName(date.get(i).elementName);
            brandSortModel.productSpecialFlag = date.get(i).productSpecialFlag;
            brandSortModel.wpelementDesc = date.get(i).wpelementDesc;
            brandSortModel.trickPoint = date.get(i).trickPoint;
            brandSortModel.templateFullId = date.get(i).templateFullId;
            brandSortModel.elementDesc = date.get(i).elementDesc;
            brandSortModel.elementName = date.get(i).elementName;
            brandSortModel.elementType = date.get(i).elementType;
            brandSortModel.linkUrl = date.get(i).linkUrl;
            brandSortModel.linkType = date.get(i).linkType;
            brandSortModel.imgUrl = date.get(i).imgUrl;
            brandSortModel.modelFullId = date.get(i).modelFullId;
            brandSortModel.picUrl = date.get(i).picUrl;


            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).elementName);
            // getSelling must return at least one character, because substring(0, 1) on an empty
            // string throws.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // For example, a pinyin starting with "x" gives "X". A pinyin starting with a
                // digit or punctuation fails the [A-Z] test and is grouped under "#".
                brandSortModel.setSortLetters(sortString.toUpperCase());
            } else {
                brandSortModel.setSortLetters("#");
            }
            mSortList.add(brandSortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // A row matches if its name contains the filter text, or if the pinyin of its name starts
        // with it. Both tests are case-sensitive. An empty filter reuses SourceDateList itself
        // rather than a copy.
        List<BrandSortModel> filterDateList = new ArrayList<BrandSortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (BrandSortModel BrandSortModel : SourceDateList) {
                String name = BrandSortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(BrandSortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Appends the "smallbrand" entries of each category in list order and skips null categories
     * and null tag maps. The "smallbrand" entry itself must be present, since addAll needs a
     * non-null collection.
     */
    private List<BrandCategoryDomain> filterSmallBrand(List<BrandCategory> brandCategory) {
        List<BrandCategoryDomain> smallBrandList = new ArrayList<BrandCategoryDomain>();
        for (int i = 0; i < brandCategory.size(); i++) {
            if(brandCategory.get(i)!=null&&brandCategory.get(i).tag!=null) {
                smallBrandList.addAll(brandCategory.get(i).tag.get("smallbrand"));
            }
        }
        return smallBrandList;

    }
}
