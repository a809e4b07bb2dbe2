/*
 * Plays an entrance animation on a developer screen. Five views slide in horizontally from one
 * screen width off each side. When the third one (a LinearLayout) arrives, one image makes a full
 * turn and six images fade and shrink out and back in, one after another. The screen width must be
 * read before Animator runs, because every slide offset is built from it.
 */
package com.mivaro.mobile.overseasbuy.host.setting.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;

public class DevelopActivity extends Activity {
	ImageView ivTwo;
	ImageView ivFour;
	ImageView ivFive;
	ImageView iv_dbg;
	LinearLayout lltTree;
	ImageView iv_dev1, iv_dev2, iv_dev3, iv_dev4, iv_dev5, iv_dev6,ivOne;
	int mScreenWidth,mScreenHeight ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_develop);
		initView();
		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Only the width is read. It is the distance each sliding view travels.
		mScreenWidth = outMetrics.widthPixels;          
		// Called after mScreenWidth is set; with a width of 0 the slides would not move.
		Animator();
	}
	private void initView() {
		
		ivOne = (ImageView) findViewById(R.id.iv_one);
		ivTwo = (ImageView) findViewById(R.id.iv_two);
		lltTree = (LinearLayout) findViewById(R.id.ll_three);
		ivFour = (ImageView) findViewById(R.id.iv_four);
		ivFive = (ImageView) findViewById(R.id.iv_five);
		iv_dbg = (ImageView) findViewById(R.id.iv_dbg);
		iv_dev1 = (ImageView) findViewById(R.id.iv_develop1);
		iv_dev2 = (ImageView) findViewById(R.id.iv_develop2);
		iv_dev3 = (ImageView) findViewById(R.id.iv_develop3);
		iv_dev4 = (ImageView) findViewById(R.id.iv_develop4);
		iv_dev5 = (ImageView) findViewById(R.id.iv_develop5);
		iv_dev6 = (ImageView) findViewById(R.id.iv_develop6);
	}
	public void Animator() {
		// A positive width starts the view one screen to the right, and a negative width starts it
		// one screen to the left. Every slide ends at translation 0, its layout position, after
		// 1000 ms.
		ObjectAnimator.ofFloat(ivOne, "TranslationX", mScreenWidth, 0.0f)
		.setDuration(1000)
		.start();
		ObjectAnimator.ofFloat(ivTwo,"TranslationX", -mScreenWidth, 0.0f)
		.setDuration(1000)
		.start();
		// This animator is kept in a variable so its end listener can be attached before start().
		ObjectAnimator anim = ObjectAnimator.ofFloat(lltTree, "TranslationX", mScreenWidth, 0.0f);
		anim.setDuration(1000);
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A single target of 360 rotates the image from its current RotationY through a
				// full turn over 1000 ms.
				ObjectAnimator.ofFloat(iv_dbg, "RotationY", 360.0f)
				.setDuration(1000)
				.start();
		        
		        // Each holder runs 1 → 0 → 1, so a view vanishes at the midpoint and comes back.
		        // The same three holders drive all six views.
		        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);  
		        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f, 1.0f);  
		        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f, 1.0f); 
		        // Durations rise from 1500 to 4000 ms in steps of 500, so the six views finish one
		        // after another.
		        ObjectAnimator.ofPropertyValuesHolder(iv_dev1, pvhX, pvhY, pvhZ).setDuration(1500).start();
		        ObjectAnimator.ofPropertyValuesHolder(iv_dev2, pvhX, pvhY, pvhZ).setDuration(2000).start();
		        ObjectAnimator.ofPropertyValuesHolder(iv_dev3, pvhX, pvhY, pvhZ).setDuration(2500).start();
		        ObjectAnimator.ofPropertyValuesHolder(iv_dev4, pvhX, pvhY, pvhZ).setDuration(3000).start();
		        ObjectAnimator.ofPropertyValuesHolder(iv_dev5, pvhX, pvhY, pvhZ).setDuration(3500).start();
		        ObjectAnimator.ofPropertyValuesHolder(iv_dev6, pvhX, pvhY, pvhZ).setDuration(4000).start();
			}
		});
		anim.start();
		ObjectAnimator.ofFloat(ivFour, "TranslationX", -mScreenWidth, 0.0f)
		.setDuration(1000)
		.start();
		ObjectAnimator.ofFloat(ivFive, "TranslationX", mScreenWidth, 0.0f)
		.setDuration(1000)
		.start();
		
	}
}
