/*
 * Shows installment options for the pay page and sends the chosen one back. The option list and
 * the preselected index come from the "installment" and "index" arguments. Row taps move the
 * selection held both in index and in the adapter, and the confirm button hands index to the
 * CashierPayFragment found by its class-name tag before popping back. Both the header back button
 * and confirm leave via popBackStack, and onDestroyView calls resetTitle on the pay fragment,
 * since this screen replaced the shared header title.
 */
package com.mivaro.mobile.paysdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.BaseDialogActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.ui.adapter.SdkInstallmentAdapter;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.ArrayList;

public class CashierInstallmentDetailFragment extends BaseFragment {
	private final static String TAG = CashierInstallmentDetailFragment.class
			.getSimpleName();
	private ListView mInstallmentListView;
	private int index;
	private ArrayList<InstallmentItem> mInstallmentItems;
	private BaseDialogActivity mContext;
	private Button mConfrimInstallment;
	private SdkInstallmentAdapter mInstallmentAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Header changes only happen when hosted by a BaseDialogActivity; mTitleClick is already
		// set because field initializers run before onCreate.
		if (getActivity() instanceof BaseDialogActivity) {
			mContext = (BaseDialogActivity) getActivity();
			mContext.setDialogHeadLeftBtn(R.drawable.sdk2_back, mTitleClick);
			mContext.setHeadTitle(R.string.sdk2_installment_title);
		}
		super.onCreate(savedInstanceState);
	}

	private View.OnClickListener mTitleClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getFragmentManager().popBackStack();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FunctionUtils.hideSoftInputFromWindow(getActivity());
		// Inflated against the container without attaching; the fragment manager attaches the
		// returned view.
		View view = inflater.inflate(R.layout.sdk2_installment_fragment,
				container, false);
		interceptViewClickListener(view);
		initView(view);
		initEvent();
		return view;
	}

	private void initView(View v) {
		mInstallmentListView = (ListView) v
				.findViewById(R.id.sdk2_installment_listview);
		mConfrimInstallment = (Button) v
				.findViewById(R.id.sdk2_installment_confirm_btn);
	}

	private void initEvent() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without the "installment" key the adapter gets a null list and index stays 0.
			if (bundle.containsKey("installment")) {
				mInstallmentItems = bundle
						.getParcelableArrayList("installment");
				index = bundle.getInt("index");
			}

		}
		mInstallmentAdapter = new SdkInstallmentAdapter(getActivity(),
				mInstallmentItems, index);
		mInstallmentListView.setAdapter(mInstallmentAdapter);

		mInstallmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LogUtils.d(TAG, "item click" + position);
						// index is what confirm sends, so it must track the latest tap.
						index = position;
						mInstallmentAdapter.onItemClick(index);

					}
				});

		mConfrimInstallment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LogUtils.d("comfrim click");
				// If no pay fragment is found by tag, confirm does nothing and this screen stays
				// open.
				if (getActivity() != null
						&& getFragmentManager().findFragmentByTag(
								CashierPayFragment.class.getSimpleName()) != null) {
					CashierPayFragment cPayFragment = (CashierPayFragment) getFragmentManager()
							.findFragmentByTag(
									CashierPayFragment.class.getSimpleName());
					// Pass the choice before popping, while this fragment is still attached to the
					// manager.
					cPayFragment.changeInstallment(index);
					getFragmentManager().popBackStack();
				}

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.i("jone", "checked onDestroyView");
		if (getFragmentManager().findFragmentByTag(
				CashierPayFragment.class.getSimpleName()) != null) {
			CashierPayFragment fragment = ((CashierPayFragment) getFragmentManager()
					.findFragmentByTag(CashierPayFragment.class.getSimpleName()));
			fragment.resetTitle();
		}
	}
}
