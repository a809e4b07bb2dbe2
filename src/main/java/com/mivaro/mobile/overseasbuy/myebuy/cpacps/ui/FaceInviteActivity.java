/*
 * Shows an invite QR code and invite code passed in as the "qrCodeUrl" and "cipher" extras, which
 * InviteFriendActivity sets when it opens this page for face-to-face sharing. Everything is set up
 * once in onCreate, and the image loader is released in onDestroy.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 
 * 面对面分享
 *
 */
public class FaceInviteActivity extends BaseFragmentActivity {

    // 二维码
    private ImageView mImageView;
    // 二维码地址
    private String qrCodeUrl;
    // 邀请码
    private String mCipher;
    // 标题
    private TextView mTitleView;
    // 提示
    private TextView mCipherTextView;
    
	private ImageLoader mImageLoader;
   Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_invite, true);
        init();
    }
    
    private void init() {
    	mImageView = (ImageView)findViewById(R.id.snyg_qrcode);
        qrCodeUrl = getIntent().getStringExtra("qrCodeUrl");
        mCipher = getIntent().getStringExtra("cipher");
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText(getString(R.string.act_myebuy_cpacps_fit));
        mCipherTextView = (TextView) findViewById(R.id.face_invite_tips);
        // If the "cipher" extra is absent, mCipher is null and the string concatenation inserts
        // the text null between the two tip strings.
        mCipherTextView.setText(getResources().getString(R.string.cpa_face_invite_tip1) + mCipher
                + getResources().getString(R.string.cpa_face_invite_tip2));
        
        mImageLoader = new ImageLoader(this);
        // The QR image is fetched by URL into the ImageView through the same loader that onDestroy
        // later calls destory on.
        mImageLoader.loadImage(qrCodeUrl, mImageView);
        setBackBtnVisibility(View.VISIBLE);
        setPageStatisticsTitle(getString(R.string.act_myebuy_cpacps_fis));
    }
    //释放
    @Override
    protected void onDestroy() {
    	// The loader is released before super.onDestroy, while the activity is still in a valid
    	// state.
    	mImageLoader.destory();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
    	super.onDestroy();
    };
}
