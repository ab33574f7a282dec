/*
 * Follows a first launch from the launcher intent through the splash, the three intro pages and
 * the start button to the main menu grid, and checks that a second launch skips the pages. The
 * splash part also checks the settings loaded into AppConst and the fixed two-second delay.
 */
package com.neusoft.ShandongAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.neusoft.ShandongAR.helper.AppConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * 启动(Splash)和初次运行的介绍画面；README的启动命令即运行本类
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestApp.startServer();
	}

	@After
	public void tearDown() {
		TestApp.stopServer();
	}

	@Test
	public void firstRunGoesFromLauncherThroughPagesToMainMenuGrid() throws Exception {
		// The launcher intent must resolve to the splash activity, whose only content is the
		// splash_screen drawable.
		Activity splash = TestApp.splash();
		assertTrue(splash instanceof VideoPlaySplashActivity);
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(MResource.getResId(splash, "R.drawable.splash_screen"),
				shadowOf(image.getDrawable()).getCreatedFromResId());
		// 资产文件的值去掉了key后的空格和=
		AppConst appConst = AppConst.getInstance();
		// The settings point at the local stub server and at ShandongAR under external storage.
		assertEquals("http://localhost:8080/sections.json", appConst.getObject(AppConst.AR_SERVER));
		assertEquals("http://localhost:8080/", appConst.getObject(AppConst.AR_DOWNLOAD));
		assertEquals(Environment.getExternalStorageDirectory() + "/ShandongAR", appConst.getObject(AppConst.FILE_ROOT_PATH));
		assertEquals("sections.json", appConst.getObject(AppConst.JSON_FILE_NAME));

		// 返回键无效，2秒后才打开下一画面
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// After 1900 ms nothing has started; the next 100 ms reach the 2-second delay and the
		// splash finishes.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());

		Activity pages = TestApp.next(splash);
		assertTrue(pages instanceof WhatsnewPagesA);
		ViewFlipper flipper = (ViewFlipper) pages.findViewById(MResource.getResId(pages, "R.id.guidePagers"));
		assertEquals(3, flipper.getChildCount());
		// Three clicks: the first two advance to pages 1 and 2, and the third, on the last page,
		// changes nothing.
		for (int page = 0; page < 3; page++) {
			assertEquals(page, flipper.getDisplayedChild());
			flipper.performClick();
		}
		// 最后一页点击不再翻页，开始按钮进入主画面
		assertEquals(2, flipper.getDisplayedChild());
		pages.findViewById(MResource.getResId(pages, "R.id.start_btn")).performClick();
		assertTrue(pages.isFinishing());

		String grid = TestApp.gridText(TestApp.waitForGrid(TestApp.next(pages)));
		// The final grid is printed to standard output as well as checked.
		System.out.println("主画面表格: " + grid);
		assertEquals("趵突泉:book_invalid, 泰山:book_invalid", grid);
	}

	@Test
	public void laterRunOpensMainMenu() throws Exception {
		// The first launch leads to the pages; the very next launch, without any click on the
		// start button, opens the main menu directly.
		assertTrue(TestApp.launch() instanceof WhatsnewPagesA);
		assertTrue(TestApp.launch() instanceof MainMenuActivity);
	}
}
