/*
 * Wraps an AdapterView and adds a load-more gesture. When the last item is fully shown and the
 * finger moves up past the touch slop, it shows a footer, takes over the touches and calls the
 * listener on release. The caller loads more and then calls onFooterRefreshComplete; lock turns
 * the gesture off for good.
 */
package com.fenvatro.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.e201210311409213750.R;

/**
 * 包住一个 AdapterView（GridView）的布局：列表已到底部时上拉，显示底部“正在加载”并回调
 * onFooterRefresh，onFooterRefreshComplete 后复位，lock 后不再响应上拉
 */
public class PullToRefreshView extends LinearLayout {
	private OnFooterRefreshListener mListener;
	private TextView mFooter;
	private float mDownY;
	/**
	 * mPulled is set from interception until release; mRefreshing blocks new pulls until
	 * onFooterRefreshComplete.
	 */
	private boolean mLock, mPulled, mRefreshing;

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setText(R.string.art_loadmsg_loading);
		mFooter.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation so the XML child stays at index 0, where isAtEnd expects the
		// AdapterView; the footer is 40 dp high.
		addView(mFooter, LayoutParams.MATCH_PARENT, Tool.dp2px(getContext(), 40));
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mListener = listener;
	}

	// 到底后手指上移超过触摸阈值时接管后续触摸
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mLock && !mRefreshing && isAtEnd()
				&& mDownY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			// Example: with a slop of 16 px, a down at y=500 and a move to 480 give 20 > 16, so
			// the gesture is taken. Downward moves give negative values and are ignored.
			mPulled = true;
			mFooter.setVisibility(VISIBLE);
			return true;
		}
		return false;
	}

	// 松手后开始加载
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPulled && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			mPulled = false;
			mRefreshing = true;
			// A listener must be set before the first pull, or this call throws
			// NullPointerException.
			mListener.onFooterRefresh(this);
		}
		// Returning true keeps the touches that follow an intercepted move, including the release,
		// coming to this method.
		return true;
	}

	private boolean isAtEnd() {
		AdapterView<?> grid = (AdapterView<?>) getChildAt(0);
		View last = grid.getChildAt(grid.getChildCount() - 1);
		// An empty view has no last child and never counts as at the end. Otherwise the last item
		// must be the final position and its bottom must lie within the padded height.
		return last != null && grid.getLastVisiblePosition() == grid.getCount() - 1
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
		mFooter.setVisibility(GONE);
	}

	public void lock() {
		// No method clears mLock once it is set.
		mLock = true;
	}
}
