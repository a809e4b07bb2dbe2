/*
 * Turns a TextView into a consent line: a prefix string, then two clickable rule titles joined by
 * the "and" string. Every title span is a MyClickableSpan that remembers its own text. Tapping a
 * title checks the given CheckBox and opens a FloatUpWebViewDialog on the matching HTML page
 * bundled in the app's assets. All the setup runs once, from the constructor.
 */
package com.mivaro.mobile.overseasbuy.login.register.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.FloatUpWebViewDialog;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class RegisterRule {
  private Context mContext;
  private TextView mTvLink;
  private CheckBox mCheckbox;

  /**
   * Local asset pages, chosen in MyClickableSpan.onClick according to which title was tapped.
   */
  private static final String REGISTER_USERRULE_URL = "file:///android_asset/register_user_rule.html";
  private static final String REGISTER_YIFUBAORULE_URL = "file:///android_asset/register_yifubao_rule.html";
  private static final String REGISTER_ADVERT_URL = "file:///android_asset/register_advert_rule.html";

  public RegisterRule(Context context, TextView tv, CheckBox checkBox) {
    mContext = context;
    mTvLink = tv;
    mCheckbox = checkBox;
    setLinkRule(mTvLink);
  }

  private void setLinkRule(TextView tv) {

    String struser = mContext.getResources().getString(R.string.register_user_rule);
    String stryfb = mContext.getResources().getString(R.string.register_yfb_rule);
    String strad = mContext.getResources().getString(R.string.register_ad_rule);
    SpannableString spStruser = new SpannableString(struser);
    SpannableString spStrfby = new SpannableString(stryfb);
    SpannableString spStrad = new SpannableString(strad);
    ClickableSpan clickSpanuser = new MyClickableSpan(struser);
    ClickableSpan clickSpanyfb = new MyClickableSpan(stryfb);
    ClickableSpan clickSpanad = new MyClickableSpan(strad);
    // Each span covers its whole string, so the full title is tappable.
    spStruser.setSpan(clickSpanuser, 0, struser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spStrfby.setSpan(clickSpanyfb, 0, stryfb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spStrad.setSpan(clickSpanad, 0, strad.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    // setText replaces any earlier content, then the appends build the line in display order.
    mTvLink.setText(mContext.getString(R.string.cp_lottery_lottery_confirm));
    mTvLink.append(spStruser);
    mTvLink.append(mContext.getString(R.string.and));
    mTvLink.append(spStrfby);
    // A ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
    mTvLink.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private class MyClickableSpan extends ClickableSpan {

    String text;

    public MyClickableSpan(String pram) {
      text = pram;
    }

    /**
     * Every link is drawn in the same color, underlined.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(mContext.getResources().getColor(R.color.pub_color_twenty_one));
      ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
      // Tapping any rule link counts as consent and checks the box.
      mCheckbox.setChecked(true);
      // The span's text is matched against the rule titles in order and the first match wins, so a
      // title containing the user-rule string would open the user-rule page.
      if (text.contains(mContext.getResources().getString(R.string.register_user_rule))) {
        showDialog(text, REGISTER_USERRULE_URL);
        StatisticsTools.setClickEvent("003001006");
      } else if (text.contains(mContext.getResources().getString(R.string.register_yfb_rule))) {
        showDialog(text, REGISTER_YIFUBAORULE_URL);
        StatisticsTools.setClickEvent("003001007");
      } else if (text.contains(mContext.getResources().getString(R.string.register_ad_rule))) {
        showDialog(text, REGISTER_ADVERT_URL);
      }

    }
  }

  /**
   * Builds a fresh dialog on every tap.
   */
  private void showDialog(String text, String url) {
    FloatUpWebViewDialog mRuleDialog = new FloatUpWebViewDialog(mContext, url);
    mRuleDialog.show();

  }
}
