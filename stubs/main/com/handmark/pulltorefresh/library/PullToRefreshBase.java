// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase: a vertical LinearLayout around
// the refreshable view; a drag down at its top or up at its bottom starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The line shown above or below the view while a refresh runs. */
	public static class LoadingLayout extends TextView {
		public LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setPadding(0, 20, 0, 20);
			setText("正在加载...");
			setVisibility(GONE);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			setText("正在加载...\n" + label);
		}
	}

	private T mRefreshableView;
	private LoadingLayout mHeader;
	private LoadingLayout mFooter;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private boolean mScrollingWhileRefreshing;
	private int mSlop;
	private float mDownY;
	// 1 while pulling down from the top, -1 while pulling up from the bottom
	private int mPull;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LoadingLayout(context);
		mFooter = new LoadingLayout(context);
		// The inner view takes the layout's attributes but not its id.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshing = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/**
	 * Only the header line is returned here, so a label set through it never reaches the footer,
	 * unlike the library, whose proxy applies to both ends.
	 */
	public LoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing)
			return !mScrollingWhileRefreshing;
		return checkPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mRefreshing && checkPull(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP
				&& (ev.getY() - mDownY) * mPull > mSlop * 4) {
			mRefreshing = true;
			if (mPull > 0) {
				mHeader.setVisibility(VISIBLE);
				mListener.onPullDownToRefresh(this);
			} else {
				mFooter.setVisibility(VISIBLE);
				mListener.onPullUpToRefresh(this);
			}
		}
		return true;
	}

	/** Notes the down point, then which end a move pulls at; true while a pull goes on. */
	private boolean checkPull(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		} else if (mPull == 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (dy > mSlop && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1))
				mPull = 1;
			else if (dy < -mSlop && mMode != Mode.PULL_DOWN_TO_REFRESH && !mRefreshableView.canScrollVertically(1))
				mPull = -1;
		}
		return mPull != 0;
	}
}
