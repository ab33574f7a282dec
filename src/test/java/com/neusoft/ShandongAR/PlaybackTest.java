/*
 * Exercises the playback screens: one test copies a complete section into the root, opens it from
 * the main menu and follows it to fullscreen playback; the other feeds Util's list straight into
 * VideoListView. Rows are compared as title, detail and icon width, which tells the AR source
 * image apart from the bundled fallback icon.
 */
package com.neusoft.ShandongAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.neusoft.ShandongAR.helper.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 播放章节(VideoPlayback)和视频列表(VideoListView)
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	@Test
	public void aCompleteSectionListsItsEffectsAndPlaysOneFullscreen() throws Exception {
		// All five files of section 0 are in place, so the grid shows it complete and a click
		// opens playback instead of a download question.
		TestApp.copyToRoot("section1/baotuquan.dat", "section1/baotuquan.xml", "section1/baotuquan.png",
				"section1/spring.mp4", "section1/lake.mp4");
		TestApp.startServer();
		// The server is stopped in finally so a failed assertion does not leave port 8080 bound
		// for the next test.
		try {
			MainMenuActivity menu = TestApp.startMainMenu();
			assertEquals("趵突泉:book, 泰山:book_invalid", TestApp.gridText(menu));
			TestApp.click(TestApp.grid(menu), 0);
			Activity playback = TestApp.next(menu);
			assertTrue(playback instanceof VideoPlayback);
			ListView list = ((ListActivity) playback).getListView();
			// 图标为AR的源图片(48x32)
			assertEquals("泉水喷涌|天下第一泉|48, 大明湖|四面荷花三面柳|48", rows(list));

			// Clicking the first row starts FullscreenPlayback with that effect's absolute path.
			TestApp.click(list, 0);
			Activity fullscreen = TestApp.next(playback);
			assertTrue(fullscreen instanceof FullscreenPlayback);
			String path = TestApp.rootFile("section1/spring.mp4").getAbsolutePath();
			assertEquals(path, fullscreen.getIntent().getStringExtra("movieName"));
			VideoView video = (VideoView) fullscreen.findViewById(MResource.getResId(fullscreen, "R.id.surface_view"));
			assertEquals(path, shadowOf(video).getVideoPath());
			// FullscreenPlayback starts the video in onCreate, so it is already playing.
			assertTrue(video.isPlaying());
		} finally {
			TestApp.stopServer();
		}
	}

	@Test
	public void videoListShowsUtilsEntriesWithTheBundledIconForABlankPath() throws Exception {
		// Without a launch the root path is never loaded, so it is set directly.
		AppConst.getInstance().putObject(AppConst.FILE_ROOT_PATH, TestApp.rootFile("").getPath());
		TestApp.copyToRoot("section2/taishan.png");
		Util.setVideoInfoList(new ArrayList<MediaInfo>(Arrays.asList(info("默认", ""), info("泰山", "section2/taishan.png"))));
		// videooverlay.png为32x32，taishan.png为48x32
		assertEquals("默认|说明|32, 泰山|说明|48", rows(Robolectric.buildActivity(VideoListView.class).setup().get().getListView()));

		// An empty list and a null list both leave the screen without an adapter.
		Util.setVideoInfoList(new ArrayList<MediaInfo>());
		assertNull(Robolectric.buildActivity(VideoListView.class).setup().get().getListAdapter());
		Util.setVideoInfoList(null);
		assertNull(Robolectric.buildActivity(VideoListView.class).setup().get().getListAdapter());
	}

	/**
	 * Builds a row with fixed detail text and no video path.
	 */
	private static MediaInfo info(String name, String iconPath) {
		MediaInfo info = new MediaInfo();
		info.setName(name);
		info.setDetail("说明");
		info.setIconPath(iconPath);
		return info;
	}

	/** 每行的"标题|说明|图标宽度" */
	private static String rows(ListView list) {
		// Each row is built fresh through the adapter and read as title|detail|icon width, for
		// example 泉水喷涌|天下第一泉|48.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView icon = (ImageView) row.findViewById(MResource.getResId(list.getContext(), "R.id.icon"));
			text.append(i == 0 ? "" : ", ")
					.append(((TextView) row.findViewById(MResource.getResId(list.getContext(), "R.id.title"))).getText())
					.append('|')
					.append(((TextView) row.findViewById(MResource.getResId(list.getContext(), "R.id.detail"))).getText())
					.append('|').append(((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		}
		return text.toString();
	}
}
