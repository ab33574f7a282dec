/*
 * Shows a full-screen splash image, loads key/value settings from a bundled asset text file into
 * the shared AppConst store, then after two seconds opens the next screen and closes itself. The
 * settings are loaded synchronously before the delay is scheduled, so they are stored before any
 * later screen can read them; LocalUtil, for one, copies the root path and JSON file name in its
 * constructor. The delayed task reads a private preference flag to choose the first-run
 * WhatsnewPagesA screen or MainMenuActivity on later launches.
 */
package com.neusoft.ShandongAR;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.ShandongAR.helper.AppConst;
import com.neusoft.ShandongAR.net.CommonUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * AR视频Splash画面的类
 */
public class VideoPlaySplashActivity extends Activity {
	/** 初期化完成判断用 */
	private final String INITIALIZED = "initialized";
	/** Splash画面 */
	private ImageView mSplashScreenView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初期化Splash画面
		mSplashScreenView = new ImageView(this);
		mSplashScreenView.setImageResource(MResource.getResId(
				this.getApplicationContext(), "R.drawable.splash_screen"));
		setContentView(mSplashScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// 取得Asset文件
		loadAssetsFile();
		// 延迟打开主画面画面,为了使splash画面显示2.0秒
		Handler handler = new Handler();
		// The delay is counted from onCreate, so the settings read time falls inside the two
		// seconds rather than adding to them.
		handler.postDelayed(new Runnable() {
			public void run() {
				// 获取Preference对象
				final SharedPreferences myPrefs = getPreferences(MODE_PRIVATE);
				// 是否已经初始化完成
				boolean hasPreferences = myPrefs.getBoolean(INITIALIZED, false);
				// 记录为已初始化
				final SharedPreferences.Editor editor = myPrefs.edit();
				// The flag is set to true before the choice is made, but hasPreferences already
				// holds the old value, so the very first launch still sees false and every later
				// launch sees true.
				editor.putBoolean(INITIALIZED, true);
				editor.commit();
				Intent intent = null;
				if (hasPreferences) {
					// 功能主画面
					intent = new Intent(VideoPlaySplashActivity.this,
							MainMenuActivity.class);
				} else {
					// 初次推荐功能画面
					intent = new Intent(VideoPlaySplashActivity.this,
							WhatsnewPagesA.class);
				}
				// 跳转画面
				startActivity(intent);
				// 跳转动画
				overridePendingTransition(MResource.getResId(
						getApplicationContext(),
						"R.anim.push_right_in"),
						MResource.getResId(
								getApplicationContext(),
								"R.anim.push_left_out"));
				// 关闭splash画面
				finish();
			}
		}, 2000L);
	}

	/**
	 * 读取Asset文件
	 */
	private void loadAssetsFile() {
		AppConst pathConst = AppConst.getInstance();
		try {
			// 打开properties文件
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(CommonUtil.ASSETS_FILE_NAME));
			// text文件读取
			BufferedReader br = new BufferedReader(inputReader);
			// 每一行的文字
			String strLine;
			// 逐行读取
			while ((strLine = br.readLine()) != null) {
				// 如果经路匹配
				if (strLine.indexOf(AppConst.AR_SERVER) == 0) {
					// A line matches when it begins with the key, and the first matching branch
					// wins; for example "AR_DOWNLOAD=abc" stores "abc". Lines matching no key are
					// ignored.
					pathConst.putObject(AppConst.AR_SERVER, getPathValues(AppConst.AR_SERVER, strLine));
				}
				else if(strLine.indexOf(AppConst.AR_DOWNLOAD) == 0){
					pathConst.putObject(AppConst.AR_DOWNLOAD, getPathValues(AppConst.AR_DOWNLOAD, strLine));
				}
				else if(strLine.indexOf(AppConst.FILE_ROOT_PATH) == 0){
					// The value is appended with no separator added, so a value "/ar" gives the
					// external storage path followed by "/ar".
					String strRoot = Environment.getExternalStorageDirectory().toString()
							+ getPathValues(AppConst.FILE_ROOT_PATH, strLine);
					pathConst.putObject(AppConst.FILE_ROOT_PATH, strRoot);
				}
				else if(strLine.indexOf(AppConst.JSON_FILE_NAME) == 0){
					pathConst.putObject(AppConst.JSON_FILE_NAME, getPathValues(AppConst.JSON_FILE_NAME, strLine));
				}
			}
			// 关闭文件
			br.close();
		} catch (Exception e) {
			// On any failure the error is only printed; keys read before it stay stored and the
			// rest stay unset, so getObject returns null for them.
			e.printStackTrace();
		}
	}

	/**
	 * 取出Properties文件内数据
	 * 
	 * @param strKey
	 *            key值
	 * @param strLine
	 *            数据内容
	 * @return key的值
	 */
	private String getPathValues(String strKey, String strLine) {
		// 该行的内容
		StringBuffer sbKey = new StringBuffer();
		// The first strKey.length() characters are removed, then leading spaces and '=' signs. For
		// example "JSON_FILE_NAME = a.json" becomes " = a.json", then "a.json". Trailing spaces
		// and tabs are kept.
		sbKey.append(strLine);
		// 削除Key值
		sbKey.replace(0, strKey.length(), "");
		// 删除开头的空格和=
		while (sbKey.length() > 0) {
			// 字符取得
			String chr = String.valueOf(sbKey.charAt(0));
			// 如果空格,=
			if (" ".equals(chr) || "=".equals(chr)) {
				sbKey.deleteCharAt(0);
			} else {
				break;
			}
		}
		return sbKey.toString();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled, so it cannot leave the splash; every other key is
        // reported as not handled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
