package com.lordator.transferdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages stand one below the other: a vertical drag moves between them and a
 * released drag settles on the nearest page, or the next one on a fling.
 */
public class VerticalViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	private ViewPagerAdapterBase adapter;
	private final List<Object> pages = new ArrayList<Object>();
	private OnPageChangeListener listener;
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastY;
	private float downY;
	private boolean dragging;
	private int currentItem;
	private int scrollState = SCROLL_STATE_IDLE;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	/**
	 * The old adapter's pages are destroyed before this.adapter is replaced, because destroyItem
	 * must go to the adapter that made them. Every page of the new adapter is created at once, and
	 * the pager returns to page 0.
	 */
	public void setAdapter(ViewPagerAdapterBase adapter) {
		if (this.adapter != null) {
			for (int i = 0; i < pages.size(); i++) {
				this.adapter.destroyItem(this, i, pages.get(i));
			}
		}
		pages.clear();
		removeAllViews();
		this.adapter = adapter;
		currentItem = 0;
		scrollTo(0, 0);
		if (adapter != null) {
			adapter.startUpdate(this);
			for (int i = 0; i < adapter.getCount(); i++) {
				pages.add(adapter.instantiateItem(this, i));
			}
			adapter.finishUpdate(this);
		}
		requestLayout();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * This is a linear search. It returns -1 for a child that is no page's view; onLayout then
	 * leaves that child unplaced.
	 */
	private int pageOf(View child) {
		for (int i = 0; i < pages.size(); i++) {
			if (adapter.isViewFromObject(child, pages.get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Page i fills [i * height, (i + 1) * height). With height 800, page 2 spans 1600 to 2400.
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int page = pageOf(child);
			if (page >= 0) {
				child.layout(0, page * height, r - l, (page + 1) * height);
			}
		}
		// Scrolling to currentItem * height keeps the selected page in view after a size change.
		scrollTo(0, currentItem * height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On a down event the pager intercepts only while a settle is still animating, so that
		// touch catches the moving page. Otherwise a child keeps the touch until a move passes
		// touchSlop from downY.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			dragging = !scroller.isFinished();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getY() - downY) > touchSlop) {
			dragging = true;
			lastY = ev.getY();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages or before layout the pager takes no touch. This also keeps getHeight()
		// from being a zero divisor below.
		if (adapter == null || pages.isEmpty() || getHeight() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downY = lastY = ev.getY();
			dragging = true;
			setScrollState(SCROLL_STATE_DRAGGING);
			return true;
		case MotionEvent.ACTION_MOVE:
			// With three pages of 800 px, the furthest scroll is 1600.
			int maxScroll = (pages.size() - 1) * getHeight();
			// A finger moving up makes lastY - y positive, which scrolls toward the next page.
			int y = getScrollY() + (int) (lastY - ev.getY());
			lastY = ev.getY();
			setScrollState(SCROLL_STATE_DRAGGING);
			scrollTo(0, Math.max(0, Math.min(maxScroll, y)));
			reportScroll();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			// This picks the nearest page. scrollY 1300 over height 800 gives 1.625, which rounds
			// to page 2.
			int target = Math.round(getScrollY() / (float) getHeight());
			// A fling counts only if the finger also passed the slop since down. A negative
			// velocity (finger moving up) goes to the next page. The fling is taken relative to
			// currentItem, so it moves at most one page from the selected one.
			if (Math.abs(velocity) > minFlingVelocity && Math.abs(ev.getY() - downY) > touchSlop) {
				target = velocity < 0 ? currentItem + 1 : currentItem - 1;
			}
			settleOn(Math.max(0, Math.min(pages.size() - 1, target)));
			return true;
		}
		return false;
	}

	private void settleOn(int page) {
		int dy = page * getHeight() - getScrollY();
		setScrollState(SCROLL_STATE_SETTLING);
		// The duration is |dy| + 100 ms, capped at 600. A dy of 300 takes 400 ms; 800 is capped at
		// 600.
		scroller.startScroll(0, getScrollY(), 0, dy, Math.min(600, Math.abs(dy) + 100));
		// onPageSelected fires when the settle starts, not when it ends.
		if (page != currentItem) {
			currentItem = page;
			if (listener != null) {
				listener.onPageSelected(page);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			reportScroll();
			postInvalidate();
		} else if (scrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void reportScroll() {
		if (listener != null && getHeight() > 0) {
			// scrollY 1000 with height 800 reports position 1, offset 200 px, fraction 0.25.
			int position = getScrollY() / getHeight();
			int offsetPixels = getScrollY() - position * getHeight();
			listener.onPageScrolled(position, offsetPixels / (float) getHeight(), offsetPixels);
		}
	}

	/**
	 * The listener hears only changes, so the DRAGGING set on every move is reported once.
	 */
	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}
}
