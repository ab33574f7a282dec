/*
 * Shows a grid of sections, each drawn as a normal or greyed book depending on how much of its
 * data is on the device, and lets the user download missing data or open a complete section for
 * playback. The section list comes from a local file first and, if that is empty, from an online
 * JSON fetch; pulling the header down fetches it again. Every load and every finished download
 * ends in checkData, which checks each section's page state, sorts by section index, rebuilds the
 * adapter and closes both dialogs. Download progress counts callbacks against the section's total
 * count.
 */
package com.neusoft.ShandongAR;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ShandongAR.net.LocalUtil;
import com.neusoft.ShandongAR.net.NetLogic;
import com.neusoft.ShandongAR.net.dto.NetHoleDto;
import com.neusoft.ShandongAR.net.handler.LoadDataHandler;
import com.neusoft.ShandongAR.net.handler.LoadJsonHandler;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainMenuActivity extends Activity implements LoadDataHandler, LoadJsonHandler,
		GridViewRefreshHeader.OnHeaderRefreshListener {

	private GridView mGridView = null;
	private List<NetHoleDto> mHoleDtoList = null;
	/**
	 * Time of the last back press that showed the exit prompt; 0 means none yet.
	 */
	private long mExitTime = 0;
	private LoadingDialog mLoadingDialog = null;
	private ProgressDialog mDownloadDialog = null;
	/**
	 * Screen size in pixels, read on creation and on every configuration change; it sets the
	 * column count and the item image size.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	private GridViewRefreshHeader mPullToRefreshView = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// initView must run before readData, because readData shows the loading dialog and
		// checkData fills the grid that initView looks up.
		setContentView(MResource.getResId(getApplicationContext(), "R.layout.main_menu_layout"));
		initView();
		readData();
		getScreenSize();
		super.onCreate(savedInstanceState);

	}

	public void initView() {
		mPullToRefreshView = (GridViewRefreshHeader) findViewById(MResource.getResId(getApplicationContext(), "R.id.main_pull_refresh_view"));
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mGridView = (GridView) findViewById(MResource.getResId(getApplicationContext(), "R.id.gridView_main_menu"));
		// 去掉点击GridView子控件时的颜色
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Taps are ignored while the header refresh runs; a complete section opens
				// playback, and a partial or missing one asks whether to download.
				if (!mPullToRefreshView.isHeadRefreshing()) {
					switch (mHoleDtoList.get(position).getmPageState()) {
					case PAGE_TOTAL_DOWNLOAD:
						showCamera(position);
						break;
					case PAGE_PART_DOWNLOAD:
						createDialog(position, "数据不全，请继续下载。");
						break;
					default:
						createDialog(position, "数据不存在，请重新下载。");
						break;
					}
				}
			}

		});
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setCancelable(false);
		mDownloadDialog = new ProgressDialog(this);
		// 样式（水平进度条）
		mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 进度条为明确显示
		mDownloadDialog.setIndeterminate(false);
		// 标题
		mDownloadDialog.setTitle("提示");
		// 不可取消
		mDownloadDialog.setCancelable(false);
	}

	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		// A square or landscape screen gets three columns and a portrait one two; for example
		// 1920x1080 gives 3.
		if (mScreenWidth >= mScreenHeight) {
			mGridView.setNumColumns(3);
		} else {
			mGridView.setNumColumns(2);
		}
	}

	private void showCamera(int position) {
		Intent intent = new Intent(this,
				VideoPlayback.class);
		// For this putExtra overload to apply, NetHoleDto must be Serializable or Parcelable.
		intent.putExtra("JsonValue", mHoleDtoList.get(position));

		startActivity(intent);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		getScreenSize();
		super.onConfigurationChanged(newConfig);
	}

	/* 创建普通提示Dialog */
	public void createDialog(final int pos, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuActivity.this);
		builder.setTitle("提示");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// 判断当前网络有没有链接
						if (NetLogic.isNetworkAvailable(MainMenuActivity.this)) {

							mDownloadDialog.setMessage(mHoleDtoList.get(pos).getSectionName() + "数据下载中，请稍候...");
							// The counts are taken again here, so files saved since the grid was
							// checked are neither fetched nor waited for.
							new LocalUtil().checkPageState(mHoleDtoList.get(pos));
							// The bar starts at the files already present: with a total of 10 and
							// 3 needed, it begins at 7, and three onLoadDataFinish calls bring it
							// to 10.
							mDownloadDialog.setMax(mHoleDtoList.get(pos).getTotalCount());
							mDownloadDialog.show();
							mDownloadDialog.setProgress(mHoleDtoList.get(pos).getTotalCount() - mHoleDtoList.get(pos).getNeedCount());

							NetLogic netLogic = new NetLogic();
							// Each onLoadDataFinish callback to this activity advances the bar by
							// one.
							netLogic.setmDataHandler(MainMenuActivity.this);
							netLogic.downloadData(mHoleDtoList.get(pos));
						} else {
							Toast.makeText(MainMenuActivity.this, "数据加载失败，请检查网络链接。", Toast.LENGTH_SHORT)
									.show();
						}

						// The prompt closes in either case, including when there is no network and
						// only the toast is shown.
						dialog.cancel();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms close the activity; a slower second press shows the
			// prompt again and restarts the window.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(MainMenuActivity.this, "再按一次退出程序。", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}
		// Only back is handled here; other keys, such as volume, go to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 读取本地数据或获取Json数据
	 */
	public void readData() {
		mLoadingDialog.show();

		// 去取本地数据
		LocalUtil localUtil = new LocalUtil();
		// A non-empty local list is checked at once; otherwise the JSON is fetched if the network
		// is up, and the loading dialog is closed here only when it is not.
		mHoleDtoList = localUtil.readLocalFile();
		if (null != mHoleDtoList && mHoleDtoList.size() > 0) {
			checkData();
		} else {
			// 判断当前网络有没有链接
			if (NetLogic.isNetworkAvailable(this)) {
				NetLogic netLogic = new NetLogic();
				netLogic.setmJsonHandler(this);
				netLogic.getJsonData();
			} else {
				Toast.makeText(MainMenuActivity.this, "数据加载失败，请检查网络链接。", Toast.LENGTH_SHORT).show();
				mLoadingDialog.dismiss();
			}
		}
	}

	/**
	 * 在线Json数据
	 */
	@Override
	public void onLoadJsonSuccess(int status, List<NetHoleDto> holeDtoList) {
		mHoleDtoList = holeDtoList;
		checkData();
		// The header's refreshing state is cleared after a one-second delay posted on the header
		// view.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 当数据更新完成刷新页面
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 在线Json数据失败
	 */
	@Override
	public void onLoadJsonFailed(int status) {
		// On failure the list and the grid's adapter stay as they were.
		mLoadingDialog.dismiss();
		Toast.makeText(this, "数据获取失败。", Toast.LENGTH_SHORT).show();
		// 当数据更新完成刷新页面
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 数据下载
	 */
	@Override
	public void onLoadDataFinish(int index) {
		// Only when progress reaches the maximum set in createDialog does checkData run, which
		// re-reads the states and closes the download dialog.
		mDownloadDialog.setProgress(mDownloadDialog.getProgress() + 1);
		if (mDownloadDialog.getMax() == mDownloadDialog.getProgress()) {
			checkData();
		}
	}

	@Override
	public void onHeaderRefresh(GridViewRefreshHeader view) {
		// 判断当前网络有没有链接
		if (NetLogic.isNetworkAvailable(this)) {
			NetLogic netLogic = new NetLogic();
			netLogic.setmJsonHandler(this);
			netLogic.getJsonData();
		} else {
			Toast.makeText(MainMenuActivity.this, "数据加载失败，请检查网络链接。", Toast.LENGTH_SHORT).show();
			// 当数据更新完成刷新页面
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}

	}

	/**
	 * 验证数据完整性
	 */
	private void checkData() {
		LocalUtil localUtil = new LocalUtil();
		// Each section's page state is checked before sorting, so the grid reflects the files
		// present now.
		for (NetHoleDto checkDto : mHoleDtoList) {
			localUtil.checkPageState(checkDto);
		}
		// The list is sorted in place and the new adapter holds that same list, so grid positions
		// match the indexes into mHoleDtoList used by the click handler and createDialog.
		Collections.sort(mHoleDtoList, new PageComparator());
		mGridView.setAdapter(new MainMenuGridViewAdapter(mHoleDtoList));
		mLoadingDialog.dismiss();
		mDownloadDialog.dismiss();
	}

	private class MainMenuGridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private List<NetHoleDto> mColumnList = null;

		public MainMenuGridViewAdapter(List<NetHoleDto> columnList) {
			mColumnList = columnList;
			mInflater = LayoutInflater.from(MainMenuActivity.this);
		}

		public int getCount() {
			return mColumnList.size();
		}

		public Object getItem(int position) {
			return mColumnList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {

			// A new item view is inflated on every call rather than reusing the passed view; for a
			// null entry the passed view is returned unchanged.
			if (null != mColumnList.get(position)) {
				view = mInflater.inflate(MResource.getResId(getApplicationContext(), "R.layout.main_menu_item"),
						null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) view.findViewById(MResource.getResId(getApplicationContext(),
						"R.id.imageView_item"));
				viewHolder.label = (TextView) view.findViewById(MResource.getResId(getApplicationContext(),
						"R.id.textView_item"));
				// The image width is a third of the shorter screen side and its height 1.27 times
				// that: on a 1080x1920 screen, 360 by 457 pixels.
				int itemWidth = mScreenWidth < mScreenHeight ? mScreenWidth / 3 : mScreenHeight / 3;
				viewHolder.imageView.getLayoutParams().width = itemWidth;

				viewHolder.imageView.getLayoutParams().height = (int) (itemWidth * 1.27);

				// Only fully downloaded sections get the normal book; partial and missing ones
				// share the invalid image.
				switch (mColumnList.get(position).getmPageState()) {
				case PAGE_TOTAL_DOWNLOAD:

					viewHolder.imageView.setBackgroundDrawable(getResources().getDrawable(
							MResource.getResId(getApplicationContext(), "R.drawable.book")));

					break;

				default:

					viewHolder.imageView.setBackgroundDrawable(getResources().getDrawable(
							MResource.getResId(getApplicationContext(), "R.drawable.book_invalid")));

					break;
				}

				viewHolder.label.setText(mColumnList.get(position).getSectionName());
				view.setTag(viewHolder);
			}
			return view;
		}

		private class ViewHolder {
			ImageView imageView;
			TextView label;
		}
	}

	/**
	 * 排序
	 * 
	 * <p>
	 * 要实现排序，需要重写compare方法去实现自定义排序
	 * 
	 */
	private class PageComparator implements Comparator<NetHoleDto> {

		@Override
		public int compare(NetHoleDto p1, NetHoleDto p2) {
			// Orders sections by ascending section index, using the difference of the two indexes.
			return p1.getSectionIndex() - p2.getSectionIndex(); // 正序排序
		}
	}

}
