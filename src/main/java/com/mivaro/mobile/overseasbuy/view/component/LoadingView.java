/*
 * Shows a loading state over its area: an animated image, either a progress bar or a message, and
 * a retry button that hands clicks to a LoadEvent callback. The layout is inflated and wired in
 * the constructor. Each show variant, and showRetryBtn through show(), decides which of the
 * progress bar and message block is visible.
 */
package com.mivaro.mobile.overseasbuy.view.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class LoadingView extends RelativeLayout implements View.OnClickListener{

	private ImageView mLoadingImageView;
	private TextView mTextView;
	private View mView;
	private Button nextPageRetry;
	private LoadEvent loadEvent;
	private View layoutLoading;
	private ProgressBar loadprogressbar;

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context,  AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.loadingview, null);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(mView,params);
		this.initView();
	}

	/**
	 * Requires the inflated layout to hold these ids and loading_image to have an
	 * AnimationDrawable background, which is started here so it runs from construction.
	 */
	private void initView() {
		mLoadingImageView = (ImageView) this.findViewById(R.id.loading_image);
		layoutLoading = this.findViewById(R.id.layout_loading_text);
		mTextView = (TextView) this.findViewById(R.id.hite_text);
		loadprogressbar = (ProgressBar)this.findViewById(R.id.load_progressbar);
		nextPageRetry = (Button)this.findViewById(R.id.retry);
		nextPageRetry.setOnClickListener(this);
		this.showRetryBtn(false);
		((AnimationDrawable) mLoadingImageView.getBackground()).start();
	}

	public void show() {
		this.show(null);
	}

	/**
	 * A non-empty message switches to the text block and hides the progress bar; null or empty
	 * falls back to the progress bar alone.
	 */
	public void show(String msg) {
		if (!TextUtils.isEmpty(msg) && mTextView != null) {
			layoutLoading.setVisibility(View.VISIBLE);
			loadprogressbar.setVisibility(View.GONE);
			mTextView.setText(msg);
		} else {
			layoutLoading.setVisibility(View.GONE);
			loadprogressbar.setVisibility(View.VISIBLE);
		}
	}

	public void show(int msgResId) {
		// Ids of 0 or below count as no message, like an empty string.
		if (msgResId > 0 && mTextView != null) {
			layoutLoading.setVisibility(View.VISIBLE);
			loadprogressbar.setVisibility(View.GONE);
			mTextView.setText(msgResId);
		} else {
			layoutLoading.setVisibility(View.GONE);
			loadprogressbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the retry button before calling retryAgain, so the callback starts from progress-bar
	 * mode and may call showRetryBtn(true) again.
	 */
	@Override
	public void onClick(View v) {
		//关闭显示
		this.showRetryBtn(false);
		//调用方法
		if(loadEvent!=null)
			loadEvent.retryAgain(v);
	}
	
	public void showRetryBtn(boolean _show){
		// Both branches call show() with no message, so toggling the retry button also resets the
		// view to progress-bar mode and hides the message block.
		if(_show){
			nextPageRetry.setVisibility(View.VISIBLE);
			this.show();
		}else{
			nextPageRetry.setVisibility(View.GONE);
			this.show();
		}
		
	}
	
	public LoadEvent getLoadEvent() {
		return loadEvent;
	}

	public void setLoadEvent(LoadEvent loadEvent) {
		this.loadEvent = loadEvent;
	}

	public void showTextOnly(){
		// Runs first because showRetryBtn turns the progress bar back on; the next two lines then
		// hide the bar and force the text view visible.
		this.showRetryBtn(false);
		if(loadprogressbar!=null)loadprogressbar.setVisibility(View.GONE);
		if(mTextView!=null)	mTextView.setVisibility(View.VISIBLE);
		
	}
	
	public interface LoadEvent {
		public void retryAgain(View v);
	}

}
