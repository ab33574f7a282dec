/*
 * Shows the introduction pages in a ViewFlipper: each click on the flipper advances one page, and
 * the start button opens MainMenuActivity with a slide transition and finishes this screen so Back
 * does not return to it.
 */
package com.neusoft.ShandongAR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * 初次启动时的功能介绍画面：点击一页显示下一页，最后一页的按钮进入主画面
 */
public class WhatsnewPagesA extends Activity {
	private ViewFlipper mViewFlipper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getResId(getApplicationContext(), "R.layout.viewpagers"));
		mViewFlipper = (ViewFlipper) findViewById(MResource.getResId(getApplicationContext(), "R.id.guidePagers"));
		mViewFlipper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 最后一页只响应开始按钮
				if (mViewFlipper.getDisplayedChild() < mViewFlipper.getChildCount() - 1) {
					mViewFlipper.showNext();
				}
			}
		});
		findViewById(MResource.getResId(getApplicationContext(), "R.id.start_btn")).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// 功能主画面
						startActivity(new Intent(WhatsnewPagesA.this, MainMenuActivity.class));
						// 跳转动画
						overridePendingTransition(MResource.getResId(getApplicationContext(), "R.anim.push_right_in"),
								MResource.getResId(getApplicationContext(), "R.anim.push_left_out"));
						// Finishing right after startActivity removes the pages from the back
						// stack.
						finish();
					}
				});
	}
}
