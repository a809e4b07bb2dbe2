/*
 * Binds a list of chat messages to list rows, using a left-hand layout for incoming messages and a
 * right-hand one for outgoing ones. getView inflates or recycles a row through a ViewHolder. It
 * then reads the message text to choose between expression images drawn as spans, a remote
 * picture, a local picture file, or plain text. Tapping a picture opens a full-screen PopupWindow
 * kept in mPopupWindow, which dismissPopupShow can close. The message list is shared with the
 * caller, and notifyMsgSendError flags an entry in it and refreshes the rows.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.util.PictureUtil;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMsgViewAdapter extends BaseAdapter {

	final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	private List<ChatMsgEntity> coll;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private Context ctx;
	private PopupWindow mPopupWindow;

	/**
	 * Row types returned by getItemViewType; they must stay within 0 to getViewTypeCount() minus
	 * one so the list can recycle rows by type.
	 */
	public static interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	/**
	 * One listener is shared by the picture views of every row. The tapped view's tag holds either
	 * a remote URL or a local file path, and initBitPicWindow reads it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch (id) {
			case R.id.chat_picture:
			case R.id.iv_chat_img:
				ChatMsgViewAdapter.this.initBitPicWindow(v);
				break;
			default:
				break;
			}
		}
	};

	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> list, ImageLoader imageLoader) {
		ctx = context;
		coll = list;
		mInflater = LayoutInflater.from(context);
		mImageLoader = imageLoader;
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	/**
	 * The position stands in as the id, so ids shift when messages are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		ChatMsgEntity entity = coll.get(position);

		// getMsgType true means an incoming message, mapped to type 0; false means outgoing,
		// mapped to type 1.
		if (entity.getMsgType()) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}

	}

	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * getItemViewType separates the two directions, so a recycled convertView comes from the same
	 * layout as this row and the holder's fields for that side are filled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgEntity entity = coll.get(position);
		boolean isComMsg = entity.getMsgType();

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Later branches use this flag to pick the right side's views. Only the incoming
			// holder has ivGetImgContent; only the outgoing one has errorPicture, ivSendImgContent
			// and pbProgress.
			viewHolder.isComMsg = isComMsg;

			if (isComMsg) {
				convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
				viewHolder.ivGetImgContent = (ImageView) convertView.findViewById(R.id.chat_picture);
			} else {
				convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
				viewHolder.errorPicture = (ImageView) convertView.findViewById(R.id.chat_send_error);
				viewHolder.errorPicture.setTag(entity.getId());
				viewHolder.ivSendImgContent = (ImageView) convertView.findViewById(R.id.iv_chat_img);
				viewHolder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pbProgress);
			}

			viewHolder.tvTextContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String text = entity.getText();

		// The failure marker exists only on outgoing rows. Its visibility is set both ways because
		// the row may be recycled from one that showed it.
		if (!isComMsg) {
			if (entity.isErrorMsg()) {
				viewHolder.errorPicture.setVisibility(View.VISIBLE);
			} else {
				viewHolder.errorPicture.setVisibility(View.GONE);
			}

		}

		// 1.文件链接
		if (isComMsg && isFileUrl(text)) {
			// An incoming download link keeps its text as the view's tag and gets the shared
			// listener; the text itself is still shown by the branches below.
			viewHolder.tvTextContent.setTag(text);
			viewHolder.tvTextContent.setOnClickListener(onClickListener);

		}

		// 2.表情
		if (hasExpression(text)) {
			// Expressions are checked first, so text containing an expression name is shown as
			// spanned text even if it is also a picture URL or a file reference.
			SpannableString spannableString = this.getExpressionString(text);

			viewHolder.tvTextContent.setVisibility(View.VISIBLE);
			if (viewHolder.isComMsg) {
				viewHolder.ivGetImgContent.setVisibility(View.GONE);
			} else {
				viewHolder.pbProgress.setVisibility(View.GONE);
				viewHolder.ivSendImgContent.setVisibility(View.GONE);
			}

			viewHolder.tvTextContent.setText(spannableString);
		}
		// 3.图片
		else if (isPicUrl(text) && viewHolder.isComMsg) {

			viewHolder.tvTextContent.setVisibility(View.GONE);
			viewHolder.ivGetImgContent.setVisibility(View.VISIBLE);
			viewHolder.ivGetImgContent.setOnClickListener(onClickListener);
			mImageLoader.loadImage(text, viewHolder.ivGetImgContent);
			// The URL is kept as the tag so a tap can load the same image into the enlarged popup.
			viewHolder.ivGetImgContent.setTag(text);

		} else if (this.isLoacalFile(text) && !viewHolder.isComMsg) {

			// For outgoing local pictures the text carries a file reference, and getFilePath takes
			// the segment after the first colon. For example, "file:/sdcard/a.jpg" gives
			// "/sdcard/a.jpg", which is decoded as a reduced bitmap.
			viewHolder.tvTextContent.setVisibility(View.GONE);
			viewHolder.ivSendImgContent.setVisibility(View.VISIBLE);
			viewHolder.ivSendImgContent.setOnClickListener(onClickListener);

			Bitmap bt = PictureUtil.getSmallBitmap(getFilePath(text));
			if (bt != null) {
				viewHolder.ivSendImgContent.setImageBitmap(bt);
			} else {
				// Clearing the image keeps a recycled row from showing the previous message's
				// picture when decoding returns null.
				viewHolder.ivSendImgContent.setImageDrawable(null);
			}
			viewHolder.ivSendImgContent.setTag(getFilePath(text));

		} else {// 5.普通文字
			// For plain text, whichever picture and progress views this side has are hidden before
			// the text is shown.
			if (viewHolder.isComMsg) {
				viewHolder.ivGetImgContent.setVisibility(View.GONE);
			} else {
				viewHolder.ivSendImgContent.setVisibility(View.GONE);
				viewHolder.pbProgress.setVisibility(View.GONE);
			}
			viewHolder.tvTextContent.setVisibility(View.VISIBLE);
			viewHolder.tvTextContent.setText(text);
		}

		return convertView;
	}

	static class ViewHolder {
		public ImageView ivGetImgContent;
		public ImageView ivSendImgContent;
		public TextView tvTextContent;
		public ProgressBar pbProgress;
		public boolean isComMsg = true;
		public ImageView errorPicture;

	}

	public boolean isLoacalFile(String url) {
		return url.contains("file:");
	}

	public String getFilePath(String url) {
		return url.split(":")[1];
	}

	private boolean isFileUrl(String url) {
		// A download link counts as a file only when it does not contain .jpg, so .jpg links are
		// left to the picture check.
		if (url.contains("down.jsp?file") && !url.contains(".jpg")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isPicUrl(String url) {
		return url != null && url.contains(".jpg") && url.contains("http");
	}

	/**
	 * Stops at the first expression name found anywhere in the text; here names are matched as
	 * plain substrings.
	 */
	private Boolean hasExpression(String input) {
		boolean found = false;
		for (int i = 0; i < Expressions.expressionImgNames.length; i++) {
			if (input.contains(Expressions.expressionImgNames[i])) {
				found = true;
				break;
			}
		}
		return found;
	}

	private SpannableString getExpressionString(String input) {
		SpannableString spannableString = new SpannableString(input);
		// A failure for one name, such as R.drawable having no field of that name, is logged. The
		// loop then goes on with the next name, and that name's occurrences stay plain text.
		for (int i = 0; i < Expressions.expressionImgNames.length; i++) {
			Pattern sinaPatten = Pattern.compile(Expressions.expressionImgNames[i]);
			try {
				textChangeExpression(spannableString, sinaPatten, 0);
			} catch (Exception e) {
				LogX.e(this, e.toString());
			}
		}
		return spannableString;
	}

	/**
	 * Turns each occurrence of one pattern at or after start into an image span. It looks up the
	 * R.drawable field named exactly like the matched text, decodes that resource, sizes it to 48
	 * dp square and spans it over the match. Then it recurses from the end of the match and
	 * breaks. Example: a 5-character name found at 2 and 10 gets a span over 2 to 7, and the
	 * recursive call with start 7 skips the match at 2 and spans 10 to 15.
	 */
	private void textChangeExpression(SpannableString spannableString, Pattern patten, int start)
			throws Exception {
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < start) {
				continue;
			}
			Field field = R.drawable.class.getDeclaredField(key);
			int resId = Integer.parseInt(field.get(null).toString());
			if (resId != 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId, options);
				Drawable drawable = new BitmapDrawable(bitmap);
				int imgSize = DimenUtils.dip2px(ctx, 48);
				drawable.setBounds(0, 0, imgSize, imgSize);
				ImageSpan imageSpan = new ImageSpan(drawable);
				int end = matcher.start() + key.length();
				spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// There is no recursion when the match ends the text, since no later occurrence
				// can follow.
				if (end < spannableString.length()) {
					textChangeExpression(spannableString, patten, end);
				}
				break;
			}
		}
	}

	private void initBitPicWindow(View v) {

		// Tags come from getView: a remote URL for incoming pictures and a local path for outgoing
		// ones, which isPicUrl tells apart. Each call builds a new full-screen popup and stores it
		// in mPopupWindow. The popup is non-focusable and closes on an outside touch or a tap on
		// the image.
		String tag = (String) v.getTag();

		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = layoutInflater.inflate(R.layout.chat_big_pic_layout, null);

		ImageView bigPicView = (ImageView) popView.findViewById(R.id.chat_big_pic);

		if (isPicUrl(tag)) {
			mImageLoader.loadImage(tag, bigPicView);
		} else {
			Bitmap bt = PictureUtil.getSmallBitmap(tag);
			if (bt != null) {
				bigPicView.setImageBitmap(bt);
			}
		}

		bigPicView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		mPopupWindow.setFocusable(false);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * Returns true only if a popup was showing and has been closed, so the caller can tell whether
	 * anything was dismissed.
	 */
	public boolean dismissPopupShow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();

			return true;
		} else {
			return false;

		}
	}

	/**
	 * Marks the first message whose id equals tag as failed. The rows are refreshed even when no
	 * id matches.
	 */
	public void notifyMsgSendError(int tag) {
		for (ChatMsgEntity entity : coll) {

			if (entity.getId() == (tag)) {
				entity.setErrorMsg(true);
				break;
			}

		}

		notifyDataSetChanged();
	}

}
