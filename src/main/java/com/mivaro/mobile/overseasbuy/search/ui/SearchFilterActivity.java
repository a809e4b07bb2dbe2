/*
 * Shows the search filter panel, edits the FilterParam passed in by the caller, and hands it back.
 * onCreate first runs initViews to bind views and listeners. initData then reads the intent
 * extras, and refresh rebuilds every section from that state: discount, the selected-filter block,
 * category, location, toggles, brand filters and price fields. Click handlers change filterParam,
 * checkedValues and checkedDescs in place. confirm adds the typed prices to checkedValues under
 * "price" and returns everything with RESULT_OK. Province and city lists come from the application
 * object, or are fetched through mHandler when it has none yet.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.mivaro.dl.ebuy.dynamicload.config.ConfigManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.search.adapter.FilterDisplayAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.CategoryLeftAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.ProvinceAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.DiscountInfoAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.CityAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.CategoryRightAdapter;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;
import com.mivaro.mobile.overseasbuy.search.model.DiscountInfoModel;
import com.mivaro.mobile.overseasbuy.search.model.ProvinceModel;
import com.mivaro.mobile.overseasbuy.search.model.FilterParam;
import com.mivaro.mobile.overseasbuy.search.model.CityModel;
import com.mivaro.mobile.overseasbuy.search.logical.SearchProvinceProcessor;
import com.mivaro.mobile.overseasbuy.search.logical.SearchCityDao;
import com.mivaro.mobile.overseasbuy.search.util.CategoryUtil;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.search.util.CityUtil;
import com.mivaro.mobile.overseasbuy.search.view.DiscountListView;
import com.mivaro.mobile.overseasbuy.search.view.ExpandFilterItemView;
import com.mivaro.mobile.overseasbuy.search.view.ExpandFilterView;
import com.mivaro.mobile.overseasbuy.search.view.FilterClickListener;
import com.mivaro.mobile.overseasbuy.search.view.LRListView;
import com.mivaro.mobile.overseasbuy.search.view.SearchListView;
import com.mivaro.mobile.overseasbuy.search.view.SearchScrollView;
import com.mivaro.mobile.overseasbuy.view.BlockListener;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 过滤筛选
 * 
 */
public class SearchFilterActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ExpandFilterView.OnFilterCollapseOtherListener,
		LRListView.OnCategroyCollapseListener, BlockListener {

	ExpandFilterView filterView;
	DiscountListView discountView;
	BlockView blockView;
	private FilterDisplayAdapter blockAdapter;
	SearchScrollView scrollView;

	/**
	 * Both lists are read from static fields of MixSearchActivitys in initData. The same list
	 * objects are used here, so they are shared with that class.
	 */
	private List<CategoryBean> categories;
	private List<FilterBean> brands;

	/**
	 * Filter state received under the "param" extra. The selection handlers write into it, and
	 * returnResult sends the same object back.
	 */
	FilterParam filterParam;

	/**
	 * cities holds the ProvinceModel list shown in the left location column. provinces holds the
	 * CityModel list shown in the right column, filtered by province code.
	 */
	private List<ProvinceModel> cities;
	private List<CityModel> provinces;

	/**
	 * Selected filter values and their display texts, both keyed by filter name. A block chip
	 * removal deletes the same key from both maps, and refreshBlock builds its chips from
	 * checkedDescs only.
	 */
	private HashMap<String, List<String>> checkedValues;
	private HashMap<String, List<String>> checkedDescs;

	LRListView cityView;
	private SearchListView provinceList;
	private SearchListView cityList;
	ProvinceAdapter provinceAdapter;
	private CityAdapter cityAdapter;

	LRListView categoryView;
	private SearchListView categoryList;
	private SearchListView subCategoryList;
	CategoryLeftAdapter categoryAdapter;
	private CategoryRightAdapter subCategoryAdapter;

	private ImageView backView;
	private TextView countView;
	private TextView resetView;
	private TextView confirmView;

	private TextView freeShipView;
	private TextView bondedView;

	/**
	 * Replaced by the "count" extra in initData before it is shown.
	 */
	private String count = "0";

	private TextView lowPriceView;
	private TextView highPriceView;

	/**
	 * Price bounds as typed text, where an empty string means no bound. collectPrice orders them
	 * so that lowPrice is not above highPrice.
	 */
	private String lowPrice = "";
	private String highPrice = "";
	private boolean isNew = false;
	/**
	 * Set once a chip is removed, so that a later confirm also records the extra chip-removal
	 * click event.
	 */
	private boolean blockRemoved = false;
	/**
	 * Once reset has run, the back key goes through confirm, so the cleared state is returned
	 * instead of being dropped by a plain finish.
	 */
	private boolean reset = false;
	/**
	 * The indicator shows only for a non-empty discount. Both null and "" hide it.
	 */
	private void updateDiscount(String discount) {
		if (!TextUtils.isEmpty(discount)) {
			discountView.setIndicatorVisibility(View.VISIBLE);
		} else {
			discountView.setIndicatorVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Must run before initData, because refresh uses every view field set here. Each LRListView
	 * exposes a left and a right list, and those get separate item handlers below.
	 */
	private void initViews() {

		scrollView = (SearchScrollView) findViewById(R.id.sv_searchlist_sortpanel);
		blockView = (BlockView) findViewById(R.id.bv_searchlist_blockview);
		cityView = (LRListView) findViewById(R.id.lv_searchlist_city);
		provinceList = cityView.getLeftListView();
		cityList = cityView.getRightListView();
		cityView.setTitle(getString(R.string.location));
		categoryView = (LRListView) findViewById(R.id.lv_searchlist_category);
		categoryView.setTitle(getString(R.string.category));
		categoryView.setSelectDesc("");
		categoryList = categoryView.getLeftListView();
		subCategoryList = categoryView.getRightListView();
		discountView = (DiscountListView) findViewById(R.id.lv_searchlist_discount);
		backView = (ImageView) findViewById(R.id.iv_searchlist_close);
		countView = (TextView) findViewById(R.id.tv_searchlist_count);
		resetView = (TextView) findViewById(R.id.tv_searchlist_reset);
		confirmView = (TextView) findViewById(R.id.tv_searchlist_confirm);
		freeShipView = (TextView) findViewById(R.id.tv_seatchlist_freeship);
		bondedView = (TextView) findViewById(R.id.tv_seatchlist_bonded);

		lowPriceView = (TextView) findViewById(R.id.et_searchlist_lowprice);
		highPriceView = (TextView) findViewById(R.id.et_searchlist_highprice);

		filterView = (ExpandFilterView) findViewById(R.id.efv_searchlist_sortpanel);
		discountView.setTitle(getString(R.string.discount));
		setListeners();
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				provinceList.requestFocusFromTouch();
				provinceList.setSelection(position);
				// The adapter keeps its own highlighted position, separate from the ListView
				// selection. It is set and redrawn so the chosen row stays marked.
				provinceAdapter.setSelectedPosition(position);
				provinceAdapter.notifyDataSetChanged();
				// The left list holds ProvinceModel items, and their provinceCode picks which
				// CityModel entries fill the right list.
				final ProvinceModel province = (ProvinceModel) parent
						.getItemAtPosition(position);
				if (province == null) {
					return;
				}

				loadCities(province.provinceCode);

				// The new city adapter changes the item count, so the right column's layout is
				// recomputed: weight 2, full parent height.
				setWeight(cityAdapter, cityList, 2, false);

				SearchFilterActivity.this.scrollTo((int) ViewHelper
						.getY(cityView));
			}

		});

		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				cityList.requestFocusFromTouch();
				cityList.setSelection(position);
				CityModel city = (CityModel) parent.getItemAtPosition(position);
				if (city == null) {
					return;
				}
				// Choosing a city only updates the title text and the city code. The province
				// highlight is left as it is.
				cityView.setSelectDesc(city.cityName);
				filterParam.setCityCode(city.cityNo);
				recordStatistics("djh");
			}
		});

		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				categoryList.requestFocusFromTouch();
				categoryList.setSelection(position);
				categoryAdapter.setSelectedPosition(position);
				// notifyDataSetInvalidated makes the adapter redraw, so the new highlight shows.
				categoryAdapter.notifyDataSetInvalidated();

				loadSubCategories(position);

				// The left column gets a height computed from its row count, and the right column
				// fills the parent height.
				setWeight(categoryAdapter, categoryList, 1, true);
				setWeight(subCategoryAdapter, subCategoryList, 2, false);
			}
		});

		subCategoryList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						subCategoryList.requestFocusFromTouch();
						subCategoryList.setSelection(position);
						subCategoryAdapter.setSelectedPosition(position);
						subCategoryAdapter.notifyDataSetInvalidated();
						final CategoryBean.ChildBean category = (CategoryBean.ChildBean) parent
								.getItemAtPosition(position);
						if (category == null) {
							return;
						}

						categoryView.setSelectDesc(category.name);
						// Only a sub-category click changes filterParam. A left-column click just
						// changes which children are listed.
						filterParam.setCategoryCode(category.id);

						recordStatistics("fq");
					}
				});

		discountView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen model's value is stored as the discount. updateDiscount then shows or
				// hides the indicator depending on whether that value is empty.
				String discount = ((DiscountInfoModel) parent.getItemAtPosition(position)).value;
				filterParam.setDiscount(discount);
				updateDiscount(discount);
			}
		});

		discountView.setOnNewProductClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View t) {
				// The new-product flag mirrors the view's selected state after the click. Only
				// turning it on records a click event.
				isNew = discountView.isSelected();
				if (isNew) {
					recordStatistics("newPro");
				}
			}
		});

		filterView.setOnFilterClickListener(new FilterClickListener() {

			@Override
			public void categoryClicked(View view) {
				// Scroll rows = the item's tag plus 7, minus 1 when there is no keyword (the
				// category section is hidden then). For example, tag 2 with a keyword gives 9
				// rows, so the offset is 15dp + 9*45dp, plus the block height and 20dp when the
				// block is visible.
				int count = (Integer) view.getTag() + 7 - ((TextUtils.isEmpty(filterParam.getKeyword())) ? 1 : 0);
				SearchFilterActivity.this.scrollTo((int)(DimenUtils.dip2px(SearchFilterActivity.this, 15) + DimenUtils.dip2px(SearchFilterActivity.this, 45) * count + (blockView.getVisibility() == View.VISIBLE ? blockView.getHeight() + DimenUtils.dip2px(SearchFilterActivity.this, 20) : 0)));
			}
		});
	}

	/**
	 * The highlighted child is picked in one of two ways. With no category code,
	 * getCurrentThreeCatPos uses the group alone; otherwise it matches the current code inside
	 * that group. A new adapter replaces the old one each time.
	 */
	private void loadSubCategories(int position) {
		int pos = 0;
		if (TextUtils.isEmpty(filterParam.getCategoryCode())) {
			pos = CategoryUtil.getCurrentThreeCatPos(categories.get(position));
		} else {
			pos = CategoryUtil.getCurrentThreeCatPos(filterParam.getCategoryCode(), categories.get(position));
		}
		subCategoryAdapter = new CategoryRightAdapter(this, categories.get(
				position).childList, filterParam.getCategoryCode());
		subCategoryAdapter.setSelectedPosition(pos);
		subCategoryList.setAdapter(subCategoryAdapter);
		subCategoryList.setSelection(pos);
	}

	private void loadCities(String provinceCode) {
		// CityUtil.getCityList selects from provinces the entries for this province code. The list
		// is scrolled to the position CityUtil.getCityPosition reports.
		List<CityModel> list = CityUtil.getCityList(provinces, provinceCode);
		cityAdapter = new CityAdapter(this, list);
		cityList.setAdapter(cityAdapter);
		cityList.setSelection(CityUtil.getCityPosition(list));
	}

	/**
	 * Extra keys match the ones returnResult writes, so the caller can pass back what it last
	 * received. The maps are used as the very objects deserialized from the intent.
	 */
	private void initData() {
		categories = MixSearchActivitys.mCategoryDataList;
		brands = MixSearchActivitys.mFilterDataList;
		filterParam = (FilterParam) getIntent().getSerializableExtra("param");
		isNew = getIntent().getBooleanExtra("isNew", false);
		count = getIntent().getStringExtra("count");
		checkedValues = (HashMap<String, List<String>>) getIntent()
				.getSerializableExtra("checkValue");
		checkedDescs = (HashMap<String, List<String>>) getIntent()
				.getSerializableExtra("checkDesc");
		highPrice = getIntent().getStringExtra("hPrice");
		lowPrice = getIntent().getStringExtra("lPrice");
		countView.setText(count);
		refresh();
	}

	/**
	 * The scroll is posted to mHandler instead of done inside the current callback, so it runs
	 * after the callback returns.
	 */
	private void scrollTo(final int offset) {
		mHandler.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, offset);
			}
		});
	}

	/**
	 * Maps short tags to click-event ids. An unknown tag records nothing.
	 */
	private void recordStatistics(String string) {
		if (string.equals("djh"))
			StatisticsTools.setClickEvent("1230701");
		else if (string.equals("zj"))
			StatisticsTools.setClickEvent("1230702");
		else if (string.equals("fq"))
			StatisticsTools.setClickEvent("1230703");
		else if (string.equals("hwg"))
			StatisticsTools.setClickEvent("1230704");
		else if (string.equals("newPro"))
			StatisticsTools.setClickEvent("1230705");
	}

	/**
	 * Uses the cached lists only when both are present. Otherwise it starts the province request,
	 * and handleMessage continues the chain to initCityList.
	 */
	private void loadCityData() {
		if (SuningEBuyApplication.getInstance().provinceList != null
				&& SuningEBuyApplication.getInstance().cityList != null) {

			cities = SuningEBuyApplication.getInstance().provinceList;
			provinces = SuningEBuyApplication.getInstance().cityList;
			initCityList();
		} else {
			new SearchProvinceProcessor(mHandler).getProvince();
		}
	}

	private void setupDiscountAdapter() {
		String discount = filterParam.getDiscount();

		updateDiscount(discount);
		
		// With no keyword, the adapter is told there is no discount option.
		boolean hasNoDiscount = TextUtils.isEmpty(filterParam.getKeyword());
		
		// The current discount is passed as a one-element list, which may hold null or "".
		DiscountInfoAdapter discountAdapter = new DiscountInfoAdapter(this, Arrays.asList(discount), hasNoDiscount, isNew);
		discountView.setAdapter(discountAdapter);
	}

	/**
	 * A null or empty checkedDescs hides the block. Otherwise a new FilterDisplayAdapter is built
	 * on every call.
	 */
	final void refreshBlock() {
		if (checkedDescs == null || checkedDescs.size() == 0) {
			blockView.setVisibility(View.GONE);
			return;
		}

		blockView.setVisibility(View.VISIBLE);

		blockAdapter = new FilterDisplayAdapter(this, checkedDescs);
		blockView.setAdapter(blockAdapter);
	}

	/**
	 * The activity itself is the shared handler. It takes the button clicks, the collapse
	 * callbacks of all three expandable sections, brand item clicks (onItemClick) and chip clicks
	 * (onBlockItemClick).
	 */
	private void setListeners() {
		backView.setOnClickListener(this);
		resetView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		freeShipView.setOnClickListener(this);
		bondedView.setOnClickListener(this);

		cityView.setOnCollapseOthersListener(this);
		categoryView.setOnCollapseOthersListener(this);
		filterView.setOnFilterCollapseOtherListener(this);
		filterView.setOnFilterItemClickListener(this);
		blockView.setBlockListener(this);
	}

	/**
	 * The group position comes from getSecondCatPos when no code is set, or from the group
	 * containing the code otherwise. The child position is chosen the same way. With an empty or
	 * null category list, nothing here changes, and setWeight later skips null adapters.
	 */
	private void initCategory() {
		String categoryCode = filterParam.getCategoryCode();

		if (!TextUtils.isEmpty(categoryCode)) {
			// With a code set, the title shows the touch-to-edit text rather than the category
			// name.
			categoryView.setSelectDesc(getString(R.string.touchtoedit));
		} else {
			categoryView.setSelectDesc("");
		}

		if (categories != null && categories.size() > 0) {
			categoryAdapter = new CategoryLeftAdapter(this, categories);
			int pos = 0;
			if (TextUtils.isEmpty(categoryCode)) {
				pos = CategoryUtil.getSecondCatPos(categories);
			} else {
				pos = CategoryUtil.getCurrentCatPos(categoryCode, categories);
			}
			subCategoryAdapter = new CategoryRightAdapter(this, categories.get(
					pos).childList, categoryCode);
			categoryList.setAdapter(categoryAdapter);
			subCategoryList.setAdapter(subCategoryAdapter);

			categoryAdapter.setSelectedPosition(pos);
			categoryList.setSelection(pos);

			int subPos;
			if (TextUtils.isEmpty(categoryCode)) {
				subPos = CategoryUtil.getCurrentThreeCatPos(categories.get(pos));
			} else {
				subPos = CategoryUtil.getCurrentThreeCatPos(categoryCode, categories.get(pos));
			}
			subCategoryAdapter.setSelectedPosition(subPos);
			subCategoryList.setSelection(subPos);

			setWeight(categoryAdapter, categoryList, 1, true);
			setWeight(subCategoryAdapter, subCategoryList, 2, false);
		}
	}

	private void initCityList() {
		// The title shows the configured "city" string, with the default string resource as
		// fallback.
		String cityName = ConfigManager.getInstance().getString(
				"city", getString(R.string.city));
		cityView.setSelectDesc(cityName);

		provinceAdapter = new ProvinceAdapter(this, cities);
		provinceList.setAdapter(provinceAdapter);

		// cityCode holds the result of getProvinceId for the current city. It is then used as a
		// province code, both to find the province row and to filter the cities.
		String cityCode = CityUtil.getProvinceId(CityUtil.getCurrentCityCode(), provinces);
		LogX.i("provinceCode====",cityCode+"=========");
		// provinceCode is a row position in the left list, not a code.
		int provinceCode = CityUtil.getProvincePos(cities, cityCode);
		LogX.i("pos====",provinceCode+"=========");
		provinceAdapter.setSelectedPosition(provinceCode);
		provinceList.setSelection(provinceCode);

		List<CityModel> list = CityUtil.getCityList(provinces, cityCode);
		cityAdapter = new CityAdapter(this, list);
		cityList.setAdapter(cityAdapter);

		cityList.setSelection(CityUtil.getCityPosition(list));
		LogX.i("====citypos ======",CityUtil.getCityPosition(list)+"");

		setWeight(provinceAdapter, provinceList, 1, true);
		setWeight(cityAdapter, cityList, 2, false);
	}

	/**
	 * The maps are cleared in place, so filterView and the block, which were given these same
	 * objects, see the change. Without a keyword the category code is kept, because that section
	 * is hidden. Both toggles go back to "-1", and refresh redraws everything.
	 */
	private void reset() {
		reset = true;

		if (checkedValues != null) {
			checkedValues.clear();
		}

		if (checkedDescs != null) {
			checkedDescs.clear();
		}

		if (!TextUtils.isEmpty(filterParam.getKeyword())) {
			filterParam.setCategoryCode("");
		}

		filterParam.setCityCode("");
		filterParam.setDiscount("");
		filterParam.setOverseas("-1");
		filterParam.setFreeShip("-1");
		
		this.highPrice = "";
		this.lowPrice = "";

		refresh();
	}

	/**
	 * collectPrice must come first, so that the "price" entry and lowPrice/highPrice match the
	 * text fields when they are returned.
	 */
	private void confirm() {
		collectPrice();
		returnResult();
	}

	/**
	 * Writes the same keys initData reads, except "count", which is not returned.
	 */
	private void returnResult() {
		Intent intent = new Intent(SearchFilterActivity.this,
				MixSearchActivitys.class);
		intent.putExtra("param", filterParam);
		intent.putExtra("checkValue", checkedValues);
		intent.putExtra("checkDesc", checkedDescs);
		intent.putExtra("hPrice", highPrice);
		intent.putExtra("lPrice", lowPrice);
		intent.putExtra("isNew", isNew);
		SearchFilterActivity.this.setResult(RESULT_OK, intent);
		SearchFilterActivity.this.finish();
	}

	/**
	 * The view's selected state decides the direction. "2" means on and "-1" means off;
	 * updateToggleState treats any value other than "-1" as on.
	 */
	private void toggleFreeShip() {
		if (!freeShipView.isSelected()) {
			filterParam
					.setFreeShip("2");

			freeShipView.setSelected(true);
		} else {
			filterParam
					.setFreeShip("-1");

			freeShipView.setSelected(false);
		}
	}

	private void toggleBonded() {
		if (!bondedView.isSelected()) {
			// "1" turns the bonded filter on, and "-1" clears it.
			filterParam.setOverseas("1");
			bondedView.setSelected(true);
		} else {
			filterParam
					.setOverseas("-1");
			bondedView.setSelected(false);
		}
	}

	/**
	 * Syncs both toggle views from filterParam. It does nothing when filterParam is null.
	 */
	private void updateToggleState() {
		if (filterParam != null) {
			if ("-1"
					.equals(filterParam.getOverseas())) {
				bondedView.setSelected(false);
			} else {
				bondedView.setSelected(true);
			}

			if ("-1"
					.equals(filterParam.getFreeShip())) {
				freeShipView.setSelected(false);
			} else {
				freeShipView.setSelected(true);
			}
		}
	}

	/**
	 * For example, low "500" and high "100" are swapped: the value is "100-500", lowPrice becomes
	 * "100" and highPrice "500". Only high "300" gives "-1-300", and only low "50" gives "50--1".
	 */
	private void collectPrice() {
		String low = lowPriceView.getText().toString().trim();
		String high = highPriceView.getText().toString().trim();
		lowPrice = low;
		highPrice = high;
		List<String> value = new ArrayList<String>();
		if (!TextUtils.isEmpty(low) && !TextUtils.isEmpty(high)) {
			if (Long.parseLong(low) <= Long.parseLong(high)) {
				String price = low + "-" + high;
				value.add(price);
				lowPrice = low;
				highPrice = high;
			} else
			{
				String price = high + "-" + low;
				value.add(price);
				lowPrice = high;
				highPrice = low;
			}
			
			StatisticsTools.setClickEvent("1230708"); //最低价格数值
			StatisticsTools.setClickEvent("1230709"); //最高价格数值
		}
		
		if (TextUtils.isEmpty(low) && !TextUtils.isEmpty(high)) {
			value.add("-1" + "-" + high);
			highPrice = high;
			StatisticsTools.setClickEvent("1230709"); //最高价格数值
		}
		
		if (TextUtils.isEmpty(high) && !TextUtils.isEmpty(low)) {
			value.add(low + "--" + 1);
			lowPrice = low;	
			StatisticsTools.setClickEvent("1230708"); //最低价格数值
		}

		// put replaces any earlier price entry. When both fields are empty, an empty list is
		// stored.
		checkedValues.put("price", value);
	}

	/**
	 * Rebuilds every section from the current fields. It is called from initData and from reset.
	 * Once hidden for an empty keyword, the category section is not made visible again here.
	 */
	public void refresh() {
		setupDiscountAdapter();
		refreshBlock();
		initCategory();
		loadCityData();
		updateToggleState();
		filterView.setData(brands, checkedValues, checkedDescs);
		// A null or empty price clears the field, so old text never remains.
		if (!TextUtils.isEmpty(this.highPrice)) {
			this.highPriceView.setText(this.highPrice);
		} else {
			this.highPriceView.setText("");
		}

		if (!TextUtils.isEmpty(this.lowPrice)) {
			this.lowPriceView.setText(this.lowPrice);
		} else {
			this.lowPriceView.setText("");
		}

		if (TextUtils.isEmpty(filterParam.getKeyword())) {
			categoryView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		refreshBlock();
	}

	@Override
	public void onBlockItemClick(View view, int position) {
		if (blockAdapter == null) {
			return;
		}

		List<String> list = blockAdapter.getKeyList();
		if (list == null || list.size() <= 0) {
			return;
		}

		blockRemoved = true;
		String key = list.get(position);
		checkedValues.remove(key);
		checkedDescs.remove(key);
		blockView.removeAllViews();

		refreshBlock();

		filterView.setData(brands, checkedValues, checkedDescs);
	}

	// 按条目数计算列表高度并设置权重
	public void setWeight(BaseAdapter adapter, ListView v, int weight, boolean withH) {
		// A null adapter leaves the layout unchanged.
		if (adapter != null) {
			int count = adapter.getCount();

			int h = DimenUtils.dip2px(this, 45);
			
			int height = 0;
			
			// Rows are 45dp each. 10 or more items are capped at 10 rows, 6 to 9 items use their
			// exact count, 1 to 5 are padded to 5 rows, and 0 gives 0. For example, 3 items give
			// 5*45dp.
			if (count >= 10) {
				height = h * 10; 
			} else if (count > 5 && count < 10) {
				height = h * count;
			} else if (count == 0)
			{
				height = 0;
			} else {
				height = h * 5;
			}

			// Width 0 with a weight splits the row between the two columns. withH applies the
			// computed height; otherwise the list matches the parent height.
			LinearLayout.LayoutParams params = withH ? new LinearLayout.LayoutParams(0, height, weight)
					: new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
			v.setLayoutParams(params);
		}
	}

	@Override
	public void onFilterCollapseOthers(ExpandFilterView view, ExpandFilterItemView item) { //filterview listview单击
		// Only one section stays expanded at a time; the other three are collapsed.
		cityView.collapseGroup();
		categoryView.collapseGroup();

		discountView.collapseGroup();

		// Offset rows = tag + 6, or + 5 with no keyword. For example, tag 0 with a keyword gives
		// 15dp + 6*45dp, plus the block height and 20dp when it is visible.
		int a = TextUtils.isEmpty(filterParam.getKeyword()) ? 5 : 6;
		int count = (Integer)item.getTag() + a;
		SearchFilterActivity.this.scrollTo((int)(DimenUtils.dip2px(SearchFilterActivity.this, 15) + DimenUtils.dip2px(SearchFilterActivity.this, 45) * count + (blockView.getVisibility() == View.VISIBLE ? blockView.getHeight() + DimenUtils.dip2px(SearchFilterActivity.this, 20) : 0)));
	}

	@Override
	public void onCategoryCollapse(View view) {
		// Each expand rebuilds that section's lists from the current filterParam, collapses the
		// others, scrolls, and records a click event.
		switch (view.getId()) {
		case R.id.lv_searchlist_city: //点击所在地
			initCityList();

			// 关闭其他控件
			categoryView.collapseGroup();
			filterView.collapseAllGroup();

			discountView.collapseGroup();

			this.scrollTo((int) ViewHelper.getY(cityView));
			StatisticsTools.setClickEvent("1230706");
			break;
		case R.id.lv_searchlist_category: //点击品类查询
			initCategory();
			cityView.collapseGroup();
			filterView.collapseAllGroup();

			discountView.collapseGroup();

			// The category section sits 5 rows down, plus the block height and margin when the
			// block is visible.
			this.scrollTo((int)(DimenUtils.dip2px(SearchFilterActivity.this, 15) + DimenUtils.dip2px(SearchFilterActivity.this, 45) * 5 + (blockView.getVisibility() == View.VISIBLE ? blockView.getHeight() + DimenUtils.dip2px(SearchFilterActivity.this, 20) : 0)));
			StatisticsTools.setClickEvent("1230707");
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SearchConstants.SEARCH_PROVINCE_SUCCESS:
			cities = SuningEBuyApplication.getInstance().provinceList;
			new SearchCityDao(mHandler).getCity("");

			break;
		case SearchConstants.SEARCH_CITY_SUCCESS:

			provinces = SuningEBuyApplication.getInstance().cityList;
			initCityList();

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_searchlist_close:
			this.finish();
			break;
		case R.id.tv_searchlist_reset:
			reset();
			StatisticsTools.setClickEvent("831201");
			break;
		case R.id.tv_searchlist_confirm:

			confirm();
			StatisticsTools.setClickEvent("1230711");  //确认
			
			// The extra event is recorded only if a chip was removed during this visit.
			if (blockRemoved) {
	            StatisticsTools.setClickEvent("1230712");
			}
			break;
		case R.id.tv_seatchlist_bonded:
			toggleBonded();
			StatisticsTools.setClickEvent("831301");
			break;
		case R.id.tv_seatchlist_freeship:
			toggleFreeShip();
			StatisticsTools.setClickEvent("831302");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlayout_searchlist_sortboard);
		setPageStatisticsTitle(R.string.statictis_exposure_filtrate_choose);
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, not key repeats. After a reset the cleared state is
		// returned; otherwise the screen closes without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (reset) {
				confirm();
			}
			else {
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
