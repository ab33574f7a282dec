/*
 * Drives the main menu against a local stub server: each test starts the server, walks from the
 * launcher to the section grid and checks what the screen, dialogs, toasts, saved files and
 * TestApp.sRequests show. The grid text pairs each section name with its icon resource,
 * book_invalid for a section not fully on disk and book once all its files are there. Downloads
 * are started by clicking a section and answering the dialog, then awaited by pumping the main
 * looper until the progress dialog closes.
 */
package com.neusoft.ShandongAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.neusoft.ShandongAR.helper.AppConst;
import com.neusoft.ShandongAR.net.CommonUtil.PageState;
import com.neusoft.ShandongAR.net.LocalUtil;
import com.neusoft.ShandongAR.net.dto.NetARDto;
import com.neusoft.ShandongAR.net.dto.NetARUrlDto;
import com.neusoft.ShandongAR.net.dto.NetHoleDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 主画面：章节列表、下拉刷新、下载、退出，以及它们依赖的出错处理
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Every file section2 needs on disk: the data file, its XML, the AR source image and one
	 * effect video, which is why its total count is 4.
	 */
	private static final String[] SECTION2 = { "section2/taishan.dat", "section2/taishan.xml",
			"section2/taishan.png", "section2/sunrise.mp4" };

	@Before
	public void setUp() throws Exception {
		// Each test begins with a fresh server and a zeroed request counter.
		TestApp.startServer();
	}

	@After
	public void tearDown() {
		TestApp.stopServer();
	}

	@Test
	public void sectionListIsFetchedSavedAndReadBackWithoutNetwork() throws Exception {
		// With no saved list on first run, the menu fetches it once and writes it to sections.json
		// under the root.
		MainMenuActivity menu = TestApp.startMainMenu();
		assertEquals("趵突泉:book_invalid, 泰山:book_invalid", TestApp.gridText(menu));
		assertFalse(dialog(LoadingDialog.class).isShowing());
		String saved = new String(Files.readAllBytes(TestApp.rootFile("sections.json").toPath()), "UTF-8");
		assertTrue(saved.startsWith("{ \"jsonAdd\": ["));
		assertEquals(1, TestApp.sRequests);

		// A second launch without network reads the saved file, so the request count stays at 1.
		noNetwork();
		assertEquals("趵突泉:book_invalid, 泰山:book_invalid", TestApp.gridText(TestApp.waitForGrid(TestApp.launch())));
		assertEquals(1, TestApp.sRequests);
	}

	@Test
	public void pullingTheGridDownFetchesTheListAgain() throws Exception {
		final MainMenuActivity menu = TestApp.startMainMenu();
		GridViewRefreshHeader header = (GridViewRefreshHeader) menu.findViewById(
				MResource.getResId(menu, "R.id.main_pull_refresh_view"));
		final ListAdapter before = TestApp.grid(menu).getAdapter();
		// 未拉过刷新头的高度就松开，不刷新
		pull(header, 5);
		// A 5-pixel pull is far short of the header height, so the header springs back without
		// refreshing.
		assertFalse(header.isHeadRefreshing());
		// A 600-pixel pull passes the header height and starts a refresh, which fetches the list a
		// second time.
		pull(header, 600);
		assertTrue(header.isHeadRefreshing());
		// A new adapter object shows that the refetched list has been applied to the grid.
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TestApp.grid(menu).getAdapter() != before;
			}
		});
		assertEquals(2, TestApp.sRequests);
		assertTrue(header.isHeadRefreshing());
		// The header is still open right after the new list lands; it only closes once the main
		// looper has run another second of posted work.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(header.isHeadRefreshing());
	}

	@Test
	public void downloadingAMissingSectionFetchesEveryFileThenPlays() throws Exception {
		MainMenuActivity menu = TestApp.startMainMenu();
		// Section 1 has no files yet, so the question says the data is missing.
		ProgressDialog progress = download(menu, 1, "数据不存在，请重新下载。");
		// Four files are missing, so the progress maximum is 4.
		assertEquals(4, progress.getMax());
		waitForClosed(progress);
		assertEquals(4, progress.getProgress());
		// One list request plus one per downloaded file: 1 + 4 = 5.
		assertEquals(5, TestApp.sRequests);
		for (String path : SECTION2) {
			assertTrue(Arrays.equals(Files.readAllBytes(new File(TestApp.STUBS, path).toPath()),
					Files.readAllBytes(TestApp.rootFile(path).toPath())));
			// No temporary .TMP copy may remain next to any finished file.
			assertFalse(TestApp.rootFile(path + ".TMP").exists());
		}
		assertEquals("趵突泉:book_invalid, 泰山:book", TestApp.gridText(menu));

		// Once complete, clicking the section opens VideoPlayback with that section in the
		// "JsonValue" extra.
		TestApp.click(TestApp.grid(menu), 1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(VideoPlayback.class.getName(), intent.getComponent().getClassName());
		assertEquals("泰山", ((NetHoleDto) intent.getSerializableExtra("JsonValue")).getSectionName());
	}

	@Test
	public void downloadingAPartSectionFetchesOnlyTheRest() throws Exception {
		// One of section 0's five files is already on disk before the grid is checked.
		TestApp.copyToRoot("section1/baotuquan.dat");
		MainMenuActivity menu = TestApp.startMainMenu();
		ProgressDialog progress = download(menu, 0, "数据不全，请继续下载。");
		// 进度从已有的1个文件开始，否则到不了最大值，进度框不会关闭
		assertEquals(5, progress.getMax());
		waitForClosed(progress);
		// 1 list request + 4 remaining files = 5; the file already present is not fetched.
		assertEquals(5, TestApp.sRequests);
		assertEquals("趵突泉:book, 泰山:book_invalid", TestApp.gridText(menu));
	}

	@Test
	public void aFileSavedAfterTheGridWasCheckedIsNotFetchedAgain() throws Exception {
		MainMenuActivity menu = TestApp.startMainMenu();
		// The file appears after the grid marked the section missing, yet only the list and 3
		// files are requested, so the missing set is recomputed when the download starts.
		TestApp.copyToRoot("section2/taishan.dat");
		waitForClosed(download(menu, 1, "数据不存在，请重新下载。"));
		assertEquals(4, TestApp.sRequests);
		assertEquals("趵突泉:book_invalid, 泰山:book", TestApp.gridText(menu));
	}

	@Test
	public void aPathOutsideTheRootIsSkippedAndTheDownloadStillEnds() throws Exception {
		// A saved list makes the menu skip the fetch; its only section names a data file outside
		// the root.
		saveList("{ \"jsonAdd\": [{\"sectionIndex\": 1, \"sectionName\": \"越界\","
				+ " \"ardatfilepath\": \"../outside.dat\", \"ardatxmlpath\": \"section1/baotuquan.xml\", \"AR\": []}]}");
		MainMenuActivity menu = TestApp.startMainMenu();
		waitForClosed(download(menu, 0, "数据不存在，请重新下载。"));
		// The single request is for the XML file; the escaping path is neither requested nor
		// written, and the dialog still closes.
		assertEquals(1, TestApp.sRequests);
		assertTrue(TestApp.rootFile("section1/baotuquan.xml").exists());
		assertFalse(TestApp.rootFile("../outside.dat.TMP").exists());
		assertFalse(TestApp.rootFile("../outside.dat").exists());
	}

	@Test
	public void answeringNoStartsNothing() throws Exception {
		MainMenuActivity menu = TestApp.startMainMenu();
		TestApp.click(TestApp.grid(menu), 1);
		// Answering no closes the question with no download, no further request and no activity
		// start.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(ask.isShowing());
		assertNull(dialog(ProgressDialog.class));
		assertEquals(1, TestApp.sRequests);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainMenuActivity menu = TestApp.startMainMenu();
		// The first Back only shows the toast; a second one, with no time advanced between them,
		// finishes the menu.
		back(menu);
		assertEquals("再按一次退出程序。", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		back(menu);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void noNetworkShowsAToastAndAsksNothing() throws Exception {
		// Network is cut before launch, so the menu shows the failure toast, hides its loading
		// dialog, leaves the grid without an adapter and sends nothing.
		noNetwork();
		MainMenuActivity menu = TestApp.openMainMenu();
		ShadowLooper.idleMainLooper();
		assertEquals("数据加载失败，请检查网络链接。", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog(LoadingDialog.class).isShowing());
		assertNull(TestApp.grid(menu).getAdapter());
		assertEquals(0, TestApp.sRequests);
	}

	@Test
	public void aServerErrorShowsAToast() throws Exception {
		// Every request now answers 500; the menu reports failure and saves no list.
		TestApp.sStatus = 500;
		TestApp.openMainMenu();
		final Dialog loading = dialog(LoadingDialog.class);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		assertEquals("数据获取失败。", ShadowToast.getTextOfLatestToast());
		assertFalse(TestApp.rootFile("sections.json").exists());
	}

	@Test
	public void aBodyThatIsNotJsonShowsAToastAndKeepsTheSavedList() throws Exception {
		MainMenuActivity menu = TestApp.startMainMenu();
		// The saved bytes are kept to prove that a bad reply does not overwrite them.
		final byte[] saved = Files.readAllBytes(TestApp.rootFile("sections.json").toPath());
		// 服务器以200回答非JSON的内容
		AppConst.getInstance().putObject(AppConst.AR_SERVER, "http://localhost:8080/section1/baotuquan.xml");
		pull((GridViewRefreshHeader) menu.findViewById(MResource.getResId(menu, "R.id.main_pull_refresh_view")), 600);
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "数据获取失败。".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(Arrays.equals(saved, Files.readAllBytes(TestApp.rootFile("sections.json").toPath())));
		assertEquals("趵突泉:book_invalid, 泰山:book_invalid", TestApp.gridText(menu));
	}

	@Test
	public void aSavedListIsReadWholeWhenACharacterCrossesAReadBlock() throws Exception {
		StringBuilder json = new StringBuilder("{ \"jsonAdd\": [{\"sectionIndex\": 1, \"AR\": [],"
				+ " \"ardatfilepath\": \"a.dat\", \"ardatxmlpath\": \"a.xml\",");
		// "泰"的3个字节从第1022字节开始，跨过1024字节的读取块
		while (json.length() < 1022 - " \"sectionName\": \"".length()) {
			json.append(' ');
		}
		json.append(" \"sectionName\": \"泰山\"}]}");
		saveList(json.toString());
		assertEquals("泰山:book_invalid", TestApp.gridText(TestApp.startMainMenu()));
		// The list came from the file alone, with no request.
		assertEquals(0, TestApp.sRequests);
	}

	@Test
	public void checkPageStateCountsFilesAndRemovesALeftoverTmp() throws Exception {
		// No launch runs here, so the root path is set directly for LocalUtil.
		AppConst.getInstance().putObject(AppConst.FILE_ROOT_PATH, TestApp.rootFile("").getPath());
		NetARUrlDto effect = new NetARUrlDto();
		effect.setEffectFilePath("section2/sunrise.mp4");
		NetARDto ar = new NetARDto();
		ar.setSourceFilePath("section2/taishan.png");
		ar.setARUrl(Collections.singletonList(effect));
		NetHoleDto section = new NetHoleDto();
		section.setArdatfilepath("section2/taishan.dat");
		section.setArdatxmlpath("section2/taishan.xml");
		section.setAR(Collections.singletonList(ar));

		// Nothing on disk: none downloaded, all 4 needed.
		assertState(PageState.PAGE_NONE_DOWNLOAD, 4, section);
		TestApp.copyToRoot("section2/taishan.png");
		File tmp = TestApp.rootFile("section2/sunrise.mp4.TMP");
		// A leftover .TMP file does not count as the video and is deleted by the check, leaving 3
		// needed.
		Files.write(tmp.toPath(), new byte[1]);
		assertState(PageState.PAGE_PART_DOWNLOAD, 3, section);
		assertFalse(tmp.exists());
		// With all four files present the section is complete and needs 0.
		TestApp.copyToRoot("section2/taishan.dat", "section2/taishan.xml", "section2/sunrise.mp4");
		assertState(PageState.PAGE_TOTAL_DOWNLOAD, 0, section);
	}

	/**
	 * Runs the page-state check on the section and verifies the state, the needed count and a
	 * total that stays 4 throughout.
	 */
	private static void assertState(PageState state, int need, NetHoleDto section) {
		new LocalUtil().checkPageState(section);
		assertEquals(state, section.getmPageState());
		assertEquals(need, section.getNeedCount());
		assertEquals(4, section.getTotalCount());
	}

	/** 在根路径下放一份已保存的章节列表 */
	private static void saveList(String json) throws Exception {
		File saved = TestApp.rootFile("sections.json");
		saved.getParentFile().mkdirs();
		Files.write(saved.toPath(), json.getBytes("UTF-8"));
	}

	private static void noNetwork() {
		// Marks every network the connectivity service reports as disconnected.
		Context context = RuntimeEnvironment.getApplication();
		for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** 点击表格中的章节，对询问回答"是"，返回下载进度框 */
	private static ProgressDialog download(MainMenuActivity menu, int position, String message) {
		// Checks the question's message before answering yes, then idles the looper so the
		// progress dialog is shown.
		TestApp.click(TestApp.grid(menu), position);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return dialog(ProgressDialog.class);
	}

	/**
	 * Waits until the dialog closes and confirms progress reached its maximum, so a count that
	 * stops short fails here.
	 */
	private static void waitForClosed(final ProgressDialog progress) throws Exception {
		TestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !progress.isShowing();
			}
		});
		assertEquals(progress.getMax(), progress.getProgress());
	}

	/** 显示过的该类对话框（下载进度框不算LoadingDialog） */
	private static <T extends Dialog> T dialog(Class<T> type) {
		// Returns the first shown dialog of exactly this class, or null; subclasses do not match.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.getClass() == type) {
				return type.cast(dialog);
			}
		}
		return null;
	}

	private static void back(MainMenuActivity menu) {
		// Back is sent as a down and up pair, as a real key press would be.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** 手指在表格上按下，向下拉distance像素后松开 */
	private static void pull(GridViewRefreshHeader header, int distance) {
		// Events go down at y=100, move to 100+d/2 and 100+d, and lift at 100+d, 10 ms apart; for
		// d=600 that is 100, 400, 700, 700, giving onInterceptTouchEvent a downward move and
		// leaving a later move for onTouchEvent to follow.
		long time = SystemClock.uptimeMillis();
		int[] ys = { 100, 100 + distance / 2, 100 + distance, 100 + distance };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			header.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, actions[i], 100, ys[i], 0));
		}
	}
}
