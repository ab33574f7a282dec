/*
 * Serves files from stubs/ar-server over HTTP on localhost:8080 and starts activities the way the
 * launcher would under Robolectric. Tests call startServer and stopServer around each case, read
 * sRequests to count requests and set sStatus to force errors. Activities are chained with next,
 * which opens whatever the previous one asked to start, and waitFor pumps the main looper until
 * background HTTP work has landed.
 */
package com.neusoft.ShandongAR;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 测试用：在资产文件指定的地址(localhost:8080)提供stubs/ar-server，并像用户一样从启动器运行应用
 */
public class TestApp {
	/**
	 * Relative to the working directory; request paths and copyToRoot paths both resolve under it.
	 */
	public static final File STUBS = new File("stubs/ar-server");
	private static HttpServer sServer = null;
	/** 收到的请求数 */
	public static volatile int sRequests = 0;
	/** 非200时，对每个请求都回答该状态 */
	public static volatile int sStatus = 200;

	public static void startServer() throws IOException {
		// Counters reset on every start, so each test counts from 0 and gets 200 replies unless it
		// changes sStatus.
		sRequests = 0;
		sStatus = 200;
		// The address must match the one the app reads from its asset settings.
		sServer = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		sServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				sRequests++;
				// The URI path is taken as a path under STUBS, so /sections.json maps to
				// stubs/ar-server/sections.json.
				File file = new File(STUBS, exchange.getRequestURI().getPath());
				// A forced status wins; otherwise a missing file gives 404.
				int status = sStatus != 200 ? sStatus : (file.isFile() ? 200 : 404);
				byte[] body = status == 200 ? Files.readAllBytes(file.toPath()) : new byte[0];
				// A length of -1 tells HttpExchange there is no body, since 0 would mean a chunked
				// reply.
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		sServer.start();
	}

	public static void stopServer() {
		// Stops at once without waiting for open exchanges; startServer must have run first.
		sServer.stop(0);
	}

	/** 像Android一样，按清单从启动器启动应用 */
	public static Activity splash() {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** 从启动器启动应用，等过Splash画面，返回它打开的画面 */
	public static Activity launch() {
		Activity splash = splash();
		// Two seconds covers the splash delay, after which the splash must have finished.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return next(splash);
	}

	/** 打开from请求打开的下一个画面 */
	public static Activity next(Activity from) {
		// Consumes the next started intent; returns null if nothing was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// setup runs the activity through create, start and resume with the given intent.
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Turned into an assertion failure so callers need not declare the checked exception.
			throw new AssertionError(e);
		}
	}

	/** 首次运行：Splash → 介绍画面 → 开始按钮 → 主画面 */
	public static MainMenuActivity openMainMenu() {
		// Assumes a first run, where launch lands on the intro pages.
		Activity pages = launch();
		pages.findViewById(MResource.getResId(pages, "R.id.start_btn")).performClick();
		return (MainMenuActivity) next(pages);
	}

	/** 打开主画面，等到表格显示 */
	public static MainMenuActivity startMainMenu() throws Exception {
		return waitForGrid(openMainMenu());
	}

	public static MainMenuActivity waitForGrid(final Activity menu) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The grid has no adapter until the section list has been applied.
				return grid(menu).getAdapter() != null;
			}
		});
		return (MainMenuActivity) menu;
	}

	public static GridView grid(Activity menu) {
		return (GridView) menu.findViewById(MResource.getResId(menu, "R.id.gridView_main_menu"));
	}

	/** 反复处理主线程消息，直到条件成立（HTTP回调在主线程上执行） */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 seconds; between checks it sleeps 20 ms and then runs all posted
		// main-thread messages.
		long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!condition.call()) {
			assertTrue("超时", System.nanoTime() < deadline);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** 点击表格或列表的一项 */
	public static void click(AdapterView<?> view, int position) {
		// The position doubles as the item id.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	/** 表格的内容，如"趵突泉:book_invalid, 泰山:book" */
	public static String gridText(Activity menu) {
		GridView grid = grid(menu);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			ImageView image = (ImageView) item.findViewById(MResource.getResId(menu, "R.id.imageView_item"));
			TextView label = (TextView) item.findViewById(MResource.getResId(menu, "R.id.textView_item"));
			// The icon is identified by its background resource's entry name, such as book or
			// book_invalid.
			text.append(i == 0 ? "" : ", ").append(label.getText()).append(':').append(menu.getResources()
					.getResourceEntryName(shadowOf(image.getBackground()).getCreatedFromResId()));
		}
		return text.toString();
	}

	/** 文件保存根路径(资产文件中的/ShandongAR)下的文件 */
	public static File rootFile(String path) {
		// Matches the FILE_ROOT_PATH the app loads: external storage plus /ShandongAR.
		return new File(Environment.getExternalStorageDirectory(), "ShandongAR/" + path);
	}

	/** 把stubs内的文件放到根路径下，如同已下载 */
	public static void copyToRoot(String... paths) throws IOException {
		for (String path : paths) {
			File target = rootFile(path);
			// Parent folders are created first; Files.copy throws if the target already exists.
			target.getParentFile().mkdirs();
			Files.copy(new File(STUBS, path).toPath(), target.toPath());
		}
	}
}
