/*
 * Adds pull-to-refresh to a GridView placed inside this vertical layout: a header inflated in
 * onFinishInflate sits above the grid, hidden by a negative top margin equal to its own height.
 * onInterceptTouchEvent claims a downward drag only while the grid is at its top, onTouchEvent
 * then moves the header by changing that margin, and releasing with the margin at zero or more
 * starts a refresh and calls the listener. While mHeadRefreshing is set, touches are refused, so
 * onHeaderRefreshComplete must be called to hide the header and accept pulls again.
 */
package com.neusoft.ShandongAR;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新控件：在布局中包住一个GridView，并在其上方放置隐藏的刷新头。
 * 表格处于顶端时向下拉，刷新头随手指出现；拉过刷新头的高度后松开则开始刷新。
 */
public class GridViewRefreshHeader extends LinearLayout {

	/** 刷新监听 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(GridViewRefreshHeader view);
	}

	private View mHeaderView = null;
	private TextView mHeaderTextView = null;
	private ProgressBar mHeaderProgressBar = null;
	private GridView mGridView = null;
	/**
	 * Measured once in onFinishInflate; both the hidden margin (-height) and the pull needed to
	 * trigger a refresh derive from it.
	 */
	private int mHeaderViewHeight;
	/**
	 * Raw screen Y of the last handled event; ACTION_DOWN sets it in onInterceptTouchEvent and
	 * each move in onTouchEvent advances it, so the margin changes by exactly the finger's travel.
	 */
	private int mLastMotionY;
	private boolean mHeadRefreshing = false;
	private OnHeaderRefreshListener mOnHeaderRefreshListener = null;

	public GridViewRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局中的GridView是第一个子控件，刷新头插在它前面
		mGridView = (GridView) getChildAt(0);
		mHeaderView = LayoutInflater.from(getContext()).inflate(
				MResource.getResId(getContext(), "R.layout.gridview_header"), this, false);
		mHeaderTextView = (TextView) mHeaderView.findViewById(MResource.getResId(getContext(),
				"R.id.xlistview_header_hint_textview"));
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(MResource.getResId(getContext(),
				"R.id.xlistview_header_progressbar"));
		// Measuring with unspecified sizes gives the header's natural height before any layout
		// pass has run.
		mHeaderView.measure(0, 0);
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// 负的上边距把刷新头藏在控件上方
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 表格在顶端时向下拉，由本控件接管
			return !mHeadRefreshing && y > mLastMotionY && isGridViewTop();
		}
		// Down and up events are never intercepted, so taps and scrolls still reach the grid.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// During a refresh the header stays pinned open and drags are ignored.
		if (mHeadRefreshing) {
			return false;
		}
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 刷新头随手指移动
			int topMargin = setHeaderTopMargin(getHeaderTopMargin() + y - mLastMotionY);
			mLastMotionY = y;
			// With a 100px header the margin starts at -100; a 30px drag down gives -70 and the
			// normal hint, and once the total drag reaches 100 the margin hits 0 and the ready
			// hint appears.
			mHeaderTextView.setText(MResource.getResId(getContext(), topMargin >= 0
					? "R.string.xlistview_header_hint_ready" : "R.string.xlistview_header_hint_normal"));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A margin of zero or more means the whole header is visible; any smaller pull springs
			// back to hidden.
			if (getHeaderTopMargin() >= 0) {
				// 拉过刷新头的高度，开始刷新
				mHeadRefreshing = true;
				// A pull beyond the header height is snapped back so the header sits exactly at
				// the top while loading.
				setHeaderTopMargin(0);
				mHeaderProgressBar.setVisibility(View.VISIBLE);
				mHeaderTextView.setText(MResource.getResId(getContext(), "R.string.xlistview_header_hint_loading"));
				if (mOnHeaderRefreshListener != null) {
					// The listener runs inside the touch handler; nothing here clears
					// mHeadRefreshing, so only onHeaderRefreshComplete ends the refresh state.
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				setHeaderTopMargin(-mHeaderViewHeight);
			}
			break;
		}
		return true;
	}

	private boolean isGridViewTop() {
		View child = mGridView.getChildAt(0);
		// An empty grid counts as being at the top; otherwise the first item must be showing and
		// not scrolled above the grid's edge.
		return child == null || (mGridView.getFirstVisiblePosition() == 0 && child.getTop() >= 0);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * Returns the margin it set so the caller can feed it straight into the hint choice.
	 */
	private int setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		return topMargin;
	}

	/**
	 * 数据更新完成后调用，收起刷新头
	 */
	public void onHeaderRefreshComplete() {
		// Returns the header to its hidden, idle state; calling it with no refresh running just
		// hides the header again.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText(MResource.getResId(getContext(), "R.string.xlistview_header_hint_normal"));
		mHeadRefreshing = false;
	}

	public boolean isHeadRefreshing() {
		return mHeadRefreshing;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}
}
