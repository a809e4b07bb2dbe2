/*
 * Two-state toggle view that inflates the switcher layout into itself. Each click on that layout
 * flips isSelectLeft, swaps the circle image's icon and tells the registered OnStateChangeListener
 * at once. setOperateView installs a listener that shows an EditText's text while the state is
 * true and masks it while false. The state starts false and only clicks change it; the icon shown
 * before the first click comes from the layout.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.R;

public class SwitchButtonView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout mainLayout;
    private boolean isSelectLeft = false;
    private ImageView mImgTogCircle;
    public SwitchButtonView(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        mContext = context;
        mainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_switcher,null);
        // Inflating with a null root leaves the layout without params, so full-size params are
        // supplied when it is added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(mainLayout,params);
        mImgTogCircle = (ImageView) mainLayout.findViewById(R.id.toggle_circle);
        // Clicks are taken on the inflated layout, not on this view itself.
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(isSelectLeft){
            isSelectLeft = false;
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.ob_icon_hidden));
        }else{
            isSelectLeft = true;
            mImgTogCircle.setImageDrawable(getResources().getDrawable(R.drawable.ob_icon_display));
        }
        // The listener gets the new state only after the icon has been swapped.
        if(stateListener != null){
            stateListener.onStateChanged(isSelectLeft);
        }
    }

    public boolean isSelectLeft(){
        return isSelectLeft;
    }

    private OnStateChangeListener stateListener;
    public interface OnStateChangeListener {
        void onStateChanged(boolean isSelectLeft);
    }
    public void setOnSwitchStateChangeListener(OnStateChangeListener stateListener){
        this.stateListener = stateListener;
    }

    public void setOperateView(final EditText et){
        // Only one listener is held, so this replaces any listener set earlier.
        setOnSwitchStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isSelectLeft) {
                if(isSelectLeft){
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back after the last character once the text is shown or masked
                // again.
                et.setSelection(et.getText().length());
            }
        });
    }
}
