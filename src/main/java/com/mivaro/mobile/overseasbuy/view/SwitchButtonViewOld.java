/*
 * Animated variant of the two-state toggle, in which three images inside an inflated layout slide
 * and fade between two positions. init measures the images and the layout before any layout pass
 * so their widths are known, then places the circle at the right end and hides the abc image off
 * to the right. Each click flips isSelectLeft and starts 200 ms animations. The
 * OnStateChangeListener hears of the change only when the dian image's animation ends, and it
 * reads the field at that moment. setOperateView turns that callback into showing or masking an
 * EditText's text.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mivaro.mobile.overseasbuy.R;

public class SwitchButtonViewOld extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout mainLayout;
    private boolean isSelectLeft = false;
    private ImageView mImgTogDian;
    private ImageView mImgTogAbc;
    private ImageView mImgTogCircle;

    /**
     * Measured widths, fixed in init and used as the slide distances for every later animation.
     */
    private int widthDian;
    private int widthAbc;
    private int widthCircle;
    private int widthMain;

    public SwitchButtonViewOld(Context context) {
        super(context);
        init(context);
    }

    public SwitchButtonViewOld(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public SwitchButtonViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        mContext = context;
        mainLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_switcher_abc,null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        this.addView(mainLayout,params);
        mImgTogDian = (ImageView) mainLayout.findViewById(R.id.toggle_dian);
        mImgTogAbc = (ImageView) mainLayout.findViewById(R.id.toggle_abc);
        mImgTogCircle = (ImageView) mainLayout.findViewById(R.id.toggle_circle);
        mainLayout.setOnClickListener(this);

        // Nothing is laid out yet, so getWidth would return zero; measuring the views directly
        // gives the sizes needed for the offsets below.
        measureView(mImgTogAbc);
        measureView(mImgTogDian);
        measureView(mImgTogCircle);
        measureView(mainLayout);
        widthAbc = mImgTogAbc.getMeasuredWidth();
        widthDian = mImgTogDian.getMeasuredWidth();
        widthCircle = mImgTogCircle.getMeasuredWidth();
        widthMain = mainLayout.getMeasuredWidth();

        // The start state matches isSelectLeft false: abc is transparent and shifted right by its
        // own width, and the circle sits at the right end. For example, a 120 px layout and a 40
        // px circle give the circle an offset of 80.
        ViewPropertyAnimator.animate(mImgTogAbc).alpha(0f).translationX(widthAbc);
        ViewPropertyAnimator.animate(mImgTogCircle).translationX(widthMain - widthCircle);
    }

    // Measures a view before layout so its width is known in init
    @SuppressWarnings("deprecation")
    private void measureView(View child){
        // Inflated children carry params from the layout file; a view without any is treated as
        // full width with wrapped height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A zero spec stands for an unspecified parent, so a fixed width in the params is applied
        // exactly and any other width lets the child take its own size.
        int childWidthSpec = getChildMeasureSpec(0,0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Height follows the same rule: a positive fixed height is exact, while zero, match or
        // wrap values leave it unconstrained.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onClick(View v) {
        // Going right moves the circle back to the right end, fades abc out to the right and fades
        // dian in at its home place.
        if(isSelectLeft){
            isSelectLeft = false;
            ViewPropertyAnimator.animate(mImgTogCircle).translationX(widthMain - widthCircle).setDuration(200);
            ViewPropertyAnimator.animate(mImgTogAbc).alpha(0f).translationX(widthAbc).setDuration(200);
            // Only the dian animation carries the listener, so the state is reported when that
            // animation finishes rather than on the click.
            ViewPropertyAnimator.animate(mImgTogDian).alpha(1f).translationX(0).setDuration(200).setListener(animatorListener);
        }else{
            // Going left moves the circle to offset 0, slides abc in from the right and fades dian
            // out by moving it left by its own width.
            isSelectLeft = true;
            ViewPropertyAnimator.animate(mImgTogCircle).translationX(0).setDuration(200);
            ViewPropertyAnimator.animate(mImgTogAbc).alpha(1f).translationX(0).setDuration(200);
            ViewPropertyAnimator.animate(mImgTogDian).alpha(0f).translationX(-widthDian).setDuration(200).setListener(animatorListener);
        }
    }

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // isSelectLeft is read when the animation ends, so the listener receives the value set
            // by the latest click.
            if(stateListener != null){
                stateListener.onStateChanged(isSelectLeft);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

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
        // Replaces any listener set earlier; a true state shows plain text and false masks it.
        setOnSwitchStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isSelectLeft) {
                if(isSelectLeft){
                    et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor after the last character once the text is shown or masked
                // again.
                et.setSelection(et.getText().length());
            }
        });
    }
}
