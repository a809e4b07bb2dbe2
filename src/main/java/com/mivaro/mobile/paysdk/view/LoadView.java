/*
 * Overlays a loading indicator or an error panel on a host ViewGroup. Both inflated views sit in
 * one RelativeLayout, which the constructors attach to the host at full size with both children
 * hidden. The display methods show the overlay with one child, and the hide methods remove it from
 * view. Retry comes either from an AsyncTask, which runs once, or from a Retry callback.
 */
package com.mivaro.mobile.paysdk.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

/**
 * 此类用于显示正在加载
 */
public class LoadView {
    /**
     * Callback that the retry link invokes after it hides the error view.
     */
    public interface Retry {
        void retry();
    }

    private View mLoadView;
    private View mErrorView;
    private ViewGroup mFragmentView;
    /**
     * One-shot flag: when true, the next error display hides the retry link and resets this to
     * false.
     */
    private boolean mHideRetry;
    /**
     * Container for both mLoadView and mErrorView; the show and hide methods switch its
     * visibility, background and click listener.
     */
    private RelativeLayout mLayout;

    public LoadView(Activity act, int fragmentId) {
        mLoadView = act.getLayoutInflater().inflate(R.layout.sdk_loading, null);
        mErrorView = act.getLayoutInflater().inflate(R.layout.sdk_loaderror, null);
        // Stays null if the window has no view with this id; addLoadView then skips attaching the
        // overlay.
        mFragmentView = (ViewGroup)act.getWindow().findViewById(fragmentId);
        mLayout = new RelativeLayout(act);
        init();
    }

    public LoadView(Activity act, ViewGroup fragment) {
        mLoadView = act.getLayoutInflater().inflate(R.layout.sdk_loading, null);
        mErrorView = act.getLayoutInflater().inflate(R.layout.sdk_loaderror, null);
        mFragmentView = fragment;
        mLayout = new RelativeLayout(act);
        init();
    }
    
    public void displayErrorView(AsyncTask<Void, Void, ?> task) {
        displayErrorView(null, task);
    }

    public void displayErrorView(final Retry retry) {
        displayErrorView(null, retry);
    }

    public void displayErrorView(final String error, final AsyncTask<Void, Void, ?> task) {
        mErrorView.setVisibility(View.VISIBLE);
        // Setting a click listener makes the panel clickable, so taps are consumed and never reach
        // the views under the overlay.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // protect empty error view
            }
        });
        mLayout.setVisibility(View.VISIBLE);
        mLayout.setBackgroundColor(0xFFFFFFFF);
        if (error != null) {
            TextView errorMsg = (TextView) (mErrorView.findViewById(R.id.errorMsg));
            errorMsg.setText(error);
        }
        TextView retryLink = (TextView) (mErrorView.findViewById(R.id.errorTx));
        if (mHideRetry) {
            retryLink.setVisibility(View.GONE);
            mHideRetry = false;
        } else {
            SpannableString content = new SpannableString(ResUtil.getString(R.string.sdk_retry));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            retryLink.setVisibility(View.VISIBLE);
            retryLink.setText(content);
            // With no task the link is still shown, and it keeps any listener that an earlier
            // display set.
            if (task == null) {
                return;
            }
            retryLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // An AsyncTask can execute only once, so the link drops this listener when
                    // tapped; pass a fresh task on each display.
                    v.setOnClickListener(null);
                    hideErrorView();
                    task.execute();
                }
            });
        }
    }

    /**
     * Like the AsyncTask variant, this makes mLayout visible, so the overlay need not be
     * shown already.
     */
    public void displayErrorView(final String error, final Retry retry) {
        mLayout.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // protect empty error view
            }
        });
        mLayout.setBackgroundColor(0xFFFFFFFF);
        if (error != null) {
            TextView errorMsg = (TextView) (mErrorView.findViewById(R.id.errorMsg));
            errorMsg.setText(error);
        }
        TextView retryLink = (TextView) (mErrorView.findViewById(R.id.errorTx));
        if (mHideRetry) {
            retryLink.setVisibility(View.GONE);
            mHideRetry = false;
        } else {
            SpannableString content = new SpannableString(ResUtil.getString(R.string.sdk_retry));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            retryLink.setVisibility(View.VISIBLE);
            retryLink.setText(content);
            // This listener stays set after a tap; a Retry callback, unlike an AsyncTask, can be
            // invoked again.
            if (retry == null) {
                return;
            }
            retryLink.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    hideErrorView();
                    retry.retry();
                }
            });
        }
    }
    
    /**
     * Changes only the loading text; a null value leaves the text as it is, and nothing is made
     * visible.
     */
    public void displayInfo(String info) {
        if (info != null){
            TextView errorMsg = (TextView) (mLoadView.findViewById(R.id.loading_txt));
            errorMsg.setText(info);
        }
    }
    
    public void displayLoadView() {
        displayLoadView(null);
    }
    
    public void displayLoadView(int id){
        String msg = ResUtil.getString(id);
        displayLoadView(msg);
    }

    public void displayLoadView(String msg) {
        mLayout.setVisibility(View.VISIBLE);
        
        // A null message keeps the text from the layout or from an earlier call.
        if (msg != null){
            TextView loading_txt = (TextView) (mLoadView.findViewById(R.id.loading_txt));
            loading_txt.setText(msg);
        }
        
        mLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // protect empty load view
            }
        });
        // Unlike the error panel's opaque white, the loading overlay uses a drawable background.
        // This method does not touch mErrorView, so an error panel that is still visible stays
        // visible.
        mLayout.setBackgroundResource(R.drawable.sdk_bg_whole_gray);
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the error child. mLoadView keeps its visibility, but the whole overlay goes and
     * its background becomes fully transparent.
     */
    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(0x00000000);
    }

    public void hideLoadView() {
        mLoadView.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
        mLayout.setBackgroundColor(0x00000000);
    }
    
    /**
     * Detaches the overlay from the host; later show calls change views that are no longer on
     * screen.
     */
    public void remove() {
        mFragmentView.removeView(mLayout);
    }

    public void setHideRetry(boolean hide) {
        mHideRetry = hide;
    }

    private void addLoadView() {
        if (mFragmentView != null) {
            // Fills the host, and because it is appended as the last child it draws above the
            // host's existing children.
            mFragmentView.addView(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        
        mLoadView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Both children match the parent and are centered. addLoadView then attaches the overlay and
     * hides them, so this must run after the constructor has set all four fields.
     */
    private void init() {
        
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);

        mLayout.addView(mLoadView, rl_params);
        mLayout.addView(mErrorView, rl_params);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(lp);

        addLoadView();
    }
}
