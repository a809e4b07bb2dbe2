/*
 * First page of the flow: it sets the title and wires the open button to the password-set
 * fragment. That fragment is tagged with its simple class name, the same tag the activity looks up
 * to route Back presses to it.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

/**
 * 手机支付密码管理的第一个页面
 * 
 */
public class MobilePayPwdEnteryFragment extends BaseFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.paysdk_mobile_pwd_entery,
				null);
		// Presumably keeps clicks from reaching views underneath this page; the helper is in the
		// base fragment.
		interceptViewClickListener(rootView);

		((MobilePayPwdActivity) getActivity()).setHeadTitle(ResUtil
				.getString(R.string.paysdk_mobile_pwd_title_yfb));

		rootView.findViewById(R.id.paysdk_pwd_open_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobilePayPwdSetFragment fragment = new MobilePayPwdSetFragment();
						// Passes the same arguments Bundle object on, so the set fragment gets the
						// launch extras.
						fragment.setArguments(getArguments());
						((MobilePayPwdActivity) getActivity())
								.replaceFragment(fragment,
										MobilePayPwdSetFragment.class
												.getSimpleName(), true);

					}
				});

		return rootView;
	}

}
