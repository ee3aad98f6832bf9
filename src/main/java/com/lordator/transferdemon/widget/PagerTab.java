/*
 * Horizontal tab strip that mirrors a ViewPager: setViewPager creates one child view per adapter
 * page, text or icon, at that page's index, and routes the pager's page events through
 * PageChangeForwarder. Each scroll event moves the underline indicator and, once the tabs are
 * wider than the view, starts a ScrollerCompat animation whose positions computeScroll applies
 * with scrollTo, triggering an edge glow when it passes either end. onMeasure either stretches the
 * tabs to share the width evenly or leaves them at their own widths with a scroll range, and
 * onDraw paints the indicator, dividers and glows. Page selection is also passed on to an optional
 * outer listener and a ProgressCallback.
 */
package com.lordator.transferdemon.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.callback.ProgressCallback;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;

public class PagerTab extends ViewGroup {

	/**
	 * Installed on the ViewPager by bindViewPager; it is the route by which pager events reach
	 * this strip and then the listener set through setOnPageChangeListener.
	 */
	private PageChangeForwarder pageChangeForwarder = new PageChangeForwarder();
	private int dividerMargin = 12;// 间隔线上下边缘间距
	private int dividerWidth = 1;
	/**
	 * The top byte of an Android ARGB colour is alpha, which is zero here, so the divider lines
	 * are drawn fully transparent.
	 */
	private int dividerColor = 0x00FFFFFF;
	private Paint dividerPaint;
	private VelocityTracker velocityTracker;

	private int indicatorHeight = 4;// 指示器高度
	private Paint indicatorPaint;
	private int indicatorColor = 0xFF189AFF;

	/**
	 * Indicator position in content pixels: written by scrollIndicator, clamped and read back by
	 * updateIndicatorPosition, and drawn by onDraw along the bottom edge.
	 */
	private int indicatorLeft;
	private int indicatorWidth;
	private int tabPadding = 0;

	private int tabTextSize = 18;// 文字大小，dp
	private int tabBackgroundRes = R.drawable.bg_tab_text;
	private int tabTextColorRes = R.color.tab_text_color;

	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageChangeListener;

	private ProgressCallback tabListener;

	/**
	 * Starts at 0; updateIndicatorPosition recomputes it from where the indicator sits, and
	 * setOnTabListener reports it straight away.
	 */
	int selectedIndex = 0;
	/**
	 * Target page of the last onPageSelected, or -1 once the pager goes idle; scrollIndicator
	 * scales its scroll duration by the distance to it.
	 */
	private int pendingPage = 0;
	/**
	 * Content size without padding, saved by onMeasure; onDraw uses the height to size the
	 * dividers.
	 */
	private int measuredContentHeight;
	private int measuredContentWidth;
	/**
	 * True while a sideways drag past touchSlop is in progress; shared by onInterceptTouchEvent
	 * and onTouchEvent and cleared on up or cancel.
	 */
	private boolean dragging = false;

	private android.support.v4.widget.ScrollerCompat scroller;
	/**
	 * Last x reported by the scroller; unlike the real scrollX it may lie outside 0..maxScrollX,
	 * which is how computeScroll notices an edge crossing.
	 */
	private int scrollPosition;
	/**
	 * How far the tabs overflow the view; 0 when all tabs fit, which pins every scroll target to
	 * 0.
	 */
	private int maxScrollX = 0;
	/**
	 * Pixels scrolled per page once scrolling starts: tabWidth when the tabs overflow, 0 when they
	 * fit.
	 */
	private int scrollStep = 0;

	/***** EDGE EFFECT *******/
	private android.support.v4.widget.EdgeEffectCompat leftEdgeEffect;
	private android.support.v4.widget.EdgeEffectCompat rightEdgeEffect;
	/** Position of the last motion event. */
	private float lastTouchX;

	/**
	 * Page count read in bindViewPager; the child loops use it instead of getChildCount, and it
	 * stays 0 until a pager is bound.
	 */
	private int tabCount;

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	/**
	 * Fraction of the selected tab's width by which the indicator sits past that tab's left edge,
	 * set by updateIndicatorPosition.
	 */
	private float indicatorOffset;

	private Activity activity;

	/**
	 * Width given to every text tab in addTextTab; also the scroll step and indicator threshold in
	 * scrollIndicator, and it stays 0 if only icon tabs are built.
	 */
	private int tabWidth;

	public PagerTab(Context activity) {
		this(activity, null);
	}

	public PagerTab(Context activity, AttributeSet att) {
		this(activity, att, 0);
	}

	/**
	 * The tab views are created from the activity field, which is set only when the context passed
	 * in is an Activity.
	 */
	public PagerTab(Context activity, AttributeSet att, int id) {
		super(activity, att, id);

		if (activity instanceof Activity) {
			this.activity = (Activity) activity;
		}

		initialize();
		// Runs after initialize because the divider stroke width must already hold the dpToPx
		// result when this paint is built.
		initPaints();
		// The indicator, dividers and edge glows are drawn in onDraw, which a ViewGroup skips
		// unless told otherwise.
		setWillNotDraw(false);
	}

	/**
	 * Replaces the dp defaults of the size fields with the results of SystemUtils.dpToPx, then
	 * reads the platform touch slop and fling limits and creates the scroller and both edge glows.
	 */
	private void initialize() {
		indicatorHeight = SystemUtils.getInstance().dpToPx(indicatorHeight);
		dividerMargin = SystemUtils.getInstance().dpToPx(dividerMargin);
		tabPadding = SystemUtils.getInstance().dpToPx(tabPadding);
		dividerWidth = SystemUtils.getInstance().dpToPx(dividerWidth);
		tabTextSize = SystemUtils.getInstance().dpToPx(tabTextSize);

		scroller = android.support.v4.widget.ScrollerCompat.create(activity);
		final ViewConfiguration configuration = ViewConfiguration
				.get(activity);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		leftEdgeEffect = new android.support.v4.widget.EdgeEffectCompat(activity);
		rightEdgeEffect = new android.support.v4.widget.EdgeEffectCompat(activity);

	}

	private void initPaints() {
		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(indicatorColor);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);
		dividerPaint.setColor(dividerColor);
	}

	/**
	 * Builds the tabs, so call it once the pager already has its adapter; the page count and
	 * titles come from that adapter.
	 */
	public void setViewPager(ViewPager viewPager) {
		if (viewPager == null || viewPager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager is null or ViewPager does not have adapter instance.");
		}

		this.viewPager = viewPager;

		bindViewPager();
	}

	private void bindViewPager() {
		// Replaces any listener already on the pager; other code that needs page events must
		// register through this class's setOnPageChangeListener instead.
		viewPager.setOnPageChangeListener(pageChangeForwarder);

		// Counted here only; adding or removing pages later does not change the tabs until
		// bindViewPager runs again.
		tabCount = viewPager.getAdapter().getCount();

		for (int i = 0; i < tabCount; i++) {
			// The adapter as a whole decides the style: if it implements TabIconProvider every tab
			// is an icon, otherwise every tab shows getPageTitle, whose toString call throws on a
			// null title.
			if (viewPager.getAdapter() instanceof TabIconProvider) {
				int icon = ((TabIconProvider) viewPager.getAdapter()).getTabIcon(i);
				addIconTab(i, icon);
			} else {
				String title = viewPager.getAdapter().getPageTitle(i)
						.toString();
				addTextTab(i, title);
			}
		}

		// Needs at least one page; only the first tab is marked at bind time, and later selection
		// changes go through selectTab.
		getChildAt(0).setSelected(selectedIndex == 0);

		ViewTreeObserver vto = getViewTreeObserver();
		if (vto != null) {
			// Registered on this view's tree so PagerTabLayoutListener runs on layout passes after
			// the tabs are added.
			vto.addOnGlobalLayoutListener(new PagerTabLayoutListener(this));
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Reports the current selectedIndex at once, so the callback starts in step with the strip.
	 */
	public void setOnTabListener(ProgressCallback listener) {
		this.tabListener = listener;
		notifyTabSelected(selectedIndex);
	}

	/**
	 * Does nothing with four or fewer tabs. With 8 tabs every position goes to onProgress;
	 * positions 0 to 2 also get onStart, positions 6 and 7 (greater than 8 - 1 - 2 = 5) get
	 * onFinish, and 3 to 5 get neither.
	 */
	private void notifyTabSelected(int position) {
		if (tabListener != null && tabCount > 4) {
			tabListener.onProgress(position);

			if (position<=2) {
				tabListener.onStart();
			}else if (position>tabCount-1-2) {
				tabListener.onFinish();
			}
		}
	}

	/**
	 * Receives each ViewPager event first, updates the strip, then forwards the same event to
	 * pageChangeListener when one is set.
	 */
	private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

		// page scrolled
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			scrollIndicator(position, positionOffset);

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		// scroll state changed
		@Override
		public void onPageScrollStateChanged(int state) {
			// 0: idle
			if (state == 0) {
				// Going idle clears the target, so the next scrollIndicator call falls back to the
				// 100 ms duration.
				pendingPage = -1;
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		// page selected
		@Override
		public void onPageSelected(int position) {
			System.out.println("onPageSelected:" + position);

			// Stored before the pager's remaining onPageScrolled calls, so those calls scale their
			// scroll duration by the distance to this page.
			pendingPage = position;

			// 选中效果
			selectTab(position);

			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
			notifyTabSelected(position);

		}
	}

	private void addTextTab(final int position, String title) {
		TabTextView mTabTextView = new TabTextView(activity);
		mTabTextView.setText(title);
		mTabTextView.setGravity(Gravity.CENTER);
		mTabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		mTabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		mTabTextView.setTextColor(activity.getResources().getColorStateList(
				tabTextColorRes));
		mTabTextView.setBackgroundDrawable(activity.getResources().getDrawable(
				tabBackgroundRes));
		

		// All text tabs share one width, a quarter of GlobalApp.pendingCount minus dpToPx(2); for
		// example 1086 minus 6 gives 1080, so each tab is 270 px and four of them fill that span.
		tabWidth=(GlobalApp.pendingCount-SystemUtils.getInstance().dpToPx(2))/4;
		
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				tabWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		mTabTextView.setLayoutParams(params);

		addTab(position, mTabTextView);
	}

	private void addIconTab(final int position, int resId) {
		ImageButton mImageButton = new ImageButton(activity);
		mImageButton.setImageResource(resId);
		// Icon tabs size to their image, so onMeasure keeps their natural widths unless all tabs
		// fit and get stretched.
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mImageButton.setLayoutParams(params);

		addTab(position, mImageButton);
	}

	private void addTab(final int position, View tabView) {
		tabView.setFocusable(true);
		// Each tab's click listener is bound to its page index when the tab is created.
		tabView.setOnClickListener(new PagerTabClickListener(this, position));
		tabView.setPadding(tabPadding, 0, tabPadding, 0);
		// Inserting at the page index keeps child index equal to page index, which the
		// getChildAt(position) calls elsewhere rely on.
		addView(tabView, position);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
				- getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingBottom() - getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int maxHeight = 0;
		int maxWidth = 0;

		// Starts at tabCount and drops by one for each missing or GONE child, giving the divisor
		// for the even widths below.
		int mVisibleChildCount = tabCount;
		for (int i = 0; i < tabCount; i++) {
			final View child = getChildAt(i);
			LayoutParams lp;

			if (child == null || child.getVisibility() == View.GONE) {
				mVisibleChildCount--;
				continue;
			}

			lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			}

			int childWidthMeasureSpec;
			// -1 is MATCH_PARENT and -2 is WRAP_CONTENT; any other value is an exact pixel size.
			if (lp.width == -1) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.EXACTLY);
			} else if (lp.width == -2) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
						MeasureSpec.AT_MOST);
			} else {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width,
						MeasureSpec.EXACTLY);
			}

			int childHeightMeasureSpec;
			if (lp.height == -1) {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
						heightSize, MeasureSpec.EXACTLY);
			} else if (lp.height == -2) {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
						heightSize, MeasureSpec.AT_MOST);
			} else {
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
						lp.height, MeasureSpec.EXACTLY);
			}

			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();

			maxWidth += childW;
			if (maxHeight < childH) {
				maxHeight = childH;
			}
		}

		// When the tabs fit, each visible tab is remeasured to an even rounded share: 1000 px over
		// 3 tabs gives 333.33 + 0.5, truncated to 333. Heights are fixed at what each child just
		// measured.
		if (maxWidth <= widthSize) {
			int averageWidth = (int) ((float) widthSize / (float)(mVisibleChildCount)+0.5f);
			for (int i = 0; i < tabCount; i++) {
				final View child = getChildAt(i);
				if (child == null || child.getVisibility() == View.GONE) {
					continue;
				}
				child.measure(
						MeasureSpec.makeMeasureSpec(averageWidth,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
								MeasureSpec.EXACTLY));
			}

			maxScrollX = 0;
			scrollStep = 0;
		} else {
			// Overflowing tabs keep their own widths; six 270 px tabs in 1080 px give 1620 - 1080
			// = 540 px of scroll range, crossed one tabWidth per page.
			maxScrollX = maxWidth - widthSize;
			scrollStep = tabWidth;
		}

		// An exact spec takes the parent's width; otherwise the strip is as wide as its tabs
		// together.
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredContentWidth = widthSize;
		} else {
			measuredContentWidth = maxWidth;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			measuredContentHeight = heightSize;
		} else {
			measuredContentHeight = maxHeight;
		}
		setMeasuredDimension(measuredContentWidth + getPaddingLeft()
				+ getPaddingRight(), measuredContentHeight + getPaddingTop()
				+ getPaddingBottom());
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child positions are recomputed only when this view's bounds change.
		if (changed) {
			// m is the running right edge, starting at l; n is the top of the current child.
			int m = l, n = 0;
			int mHeight = b - t;
			for (int i = 0; i < tabCount; i++) {

				final View child = getChildAt(i);
				if (child == null || child.getVisibility() == View.GONE) {
					continue;
				}

				// Centres each tab vertically with rounding: a 60 px tab in a 100 px strip gets
				// top 20.
				n = (int) ((float) (mHeight - child.getMeasuredHeight()) / 2.0f+0.5f);

				m = m + child.getMeasuredWidth();
				child.layout(m - child.getMeasuredWidth(), n, m, n
						+ child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean needsInvalidate = false;
		super.onDraw(canvas);

		int height = getHeight();
		// 绘制滑动线条
		canvas.drawRect(indicatorLeft, height - indicatorHeight, indicatorLeft
				+ indicatorWidth, height, indicatorPaint);

		// 绘制间隔线
		for (int i = 0; i < tabCount - 1; i++) {
			// Dividers go at the right edge of each tab but the last, inset by dividerMargin from
			// the top and bottom of the content height.
			View curTab = getChildAt(i);
			if (curTab == null || curTab.getVisibility() == View.GONE) {
				continue;
			}
			if (curTab != null) {
				canvas.drawLine(curTab.getRight(), dividerMargin,
						curTab.getRight(), measuredContentHeight
								- dividerMargin, dividerPaint);
			}
		}

		/** 绘制边缘反馈效果 */
		if (!leftEdgeEffect.isFinished()) {
			final int restoreCount = canvas.save();
			final int height1 = getHeight() - getPaddingTop()
					- getPaddingBottom();
			final int width = getWidth();

			// Rotating 270 degrees and shifting turns the glow, drawn along the top of its bounds,
			// into a vertical band on the left edge, sized to the padded height.
			canvas.rotate(270);
			canvas.translate(-height1 + getPaddingTop(), 0);
			leftEdgeEffect.setSize(height1, width);
			needsInvalidate |= leftEdgeEffect.draw(canvas);
			canvas.restoreToCount(restoreCount);
		}

		if (!rightEdgeEffect.isFinished()) {
			final int restoreCount = canvas.save();
			final int width = getWidth();
			final int height1 = getHeight() - getPaddingTop()
					- getPaddingBottom();

			canvas.rotate(90);
			// Rotating 90 degrees and shifting by maxScrollX + width puts the right glow at the
			// far end of the scrolled content.
			canvas.translate(-getPaddingTop(), -(maxScrollX + width));
			rightEdgeEffect.setSize(height1, width);
			needsInvalidate |= rightEdgeEffect.draw(canvas);
			canvas.restoreToCount(restoreCount);
		}

		// A glow that is still animating asks for another frame so it can fade out.
		if (needsInvalidate) {
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/**
		 * This method JUST determines whether we want to
		 * intercept the motion. If we return true, onMotionEvent will be called
		 * and we do the actual scrolling there.
		 */

		final int action = ev.getAction();

		// Always take care of the touch gesture being complete.
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			// Release the drag.
			dragging = false;
			return false;
		}

		// Nothing more to do here if we have decided whether or not we
		// are dragging.
		if (action != MotionEvent.ACTION_DOWN && dragging) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			final float x = ev.getX();
			final int xDiff = (int) Math.abs(x - lastTouchX);
			// Sideways movement beyond touchSlop claims the gesture; lastTouchX is reset so later
			// distances count from this point.
			if (xDiff > touchSlop) {
				dragging = true;
				lastTouchX = x;
				// avoid from ScrollView's touch event handler
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			/*
			 * Remember location of down touch.
			 */
			lastTouchX = ev.getX();
			/**
			 * The only time we want to intercept motion events is if we are in
			 * the drag mode.
			 */
			dragging = !scroller.isFinished();
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			break;
		}

		// True sends the rest of this gesture to onTouchEvent instead of the tabs.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// One tracker per gesture, obtained on first use and recycled on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			/*
			 * If being flinged and user touches, stop the fling. isFinished
			 * will be false if being flinged.
			 */
			final float x = ev.getX();
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			// Remember where the motion event started
			lastTouchX = x;
			break;
		}
		// Moves only update dragging and lastTouchX; nothing here calls scrollTo, so the strip's
		// offset follows scrollIndicator alone.
		case MotionEvent.ACTION_MOVE: {
			final float x = ev.getX();
			final float dx = x - lastTouchX;

			if (!dragging) {
				if (Math.abs(dx) > touchSlop) {
					dragging = true;
				}
			}

			if (dragging) {
				lastTouchX = x;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			VelocityTracker tracker = this.velocityTracker;
			if (dragging) {
				// Compute the current velocity.
				tracker.computeCurrentVelocity(1000, maxFlingVelocity);

				tracker.getXVelocity();

			}

			dragging = false;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			dragging = false;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		}

		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/** Updates {@link #scrollPosition} from the scroller and detects overscroll at both edges. */
	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation has ended, which leaves the offset
		// where it is.
		if (scroller.computeScrollOffset()) {
			int oldX = scrollPosition;
			scrollPosition = scroller.getCurrX();

			// A glow fires only on the frame where the position first crosses an edge: going from
			// 10 to -5 triggers the left one, going from -5 to -12 does not.
			if (scrollPosition < 0 && oldX >= 0) {
				// left edge reached
				leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
			} else if (scrollPosition > maxScrollX && oldX <= maxScrollX) {
				// right edge reached
				rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
			}

			// The applied scroll is clamped to 0..maxScrollX even while scrollPosition overshoots.
			int scrollX = scrollPosition;
			if (scrollPosition < 0) {
				scrollX = 0;
			} else if (scrollPosition > maxScrollX) {
				scrollX = maxScrollX;
			}

			scrollTo(scrollX, 0);
		}

		// Requested on every call, so frames keep coming while glows or scrolling run.
		android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * 更新indicator所在位置
	 */
	private void updateIndicatorPosition() {
		// Needs at least one tab. Clamps the indicator between the first and last tab, then
		// selects the tab before the first one whose left edge lies right of indicatorLeft. With
		// 270 px tabs and indicatorLeft 405, tab 2 (left 540) matches, so selectedIndex is 1 and
		// indicatorOffset is (405 - 270) / 270 = 0.5; on the last tab no child matches and both
		// stay unchanged.
		final View leftView = getChildAt(0);
		if (indicatorLeft < leftView.getLeft()) {
			indicatorLeft = leftView.getLeft();
			indicatorWidth = leftView.getWidth();
		}
		final View rightView = getChildAt(tabCount - 1);
		if (indicatorLeft > rightView.getLeft()) {
			indicatorLeft = rightView.getLeft();
			indicatorWidth = rightView.getWidth();
		}
		for (int i = 0; i < tabCount; i++) {
			View view = getChildAt(i);
			if (indicatorLeft < view.getLeft()) {
				selectedIndex = i - 1;
				view = getChildAt(selectedIndex);
				indicatorOffset = (indicatorLeft - view.getLeft())/(0.0f+view.getWidth());
				break;
			}
		}
	}

	/**
	 * Takes the pager's position and swipe fraction and places the indicator between the current
	 * and the next tab: position 1 and offset 0.25 with 270 px tabs give left 270 + 67.5 + 0.5,
	 * truncated to 338, and width 270 × 0.75 + 270 × 0.25 = 270.
	 */
	public void scrollIndicator(int position, float offset) {
		if (position >= tabCount) {
			return;
		}

		final View currentTabView = getChildAt(position);
		indicatorLeft = (int) (currentTabView.getLeft() + currentTabView
				.getWidth() * offset + 0.5);
		final int nextTabIndex = position + 1;

		if (offset > 0.0f && nextTabIndex < tabCount) {
			final View nextTabView = getChildAt(nextTabIndex);
			final int rightEdge = (int) (currentTabView.getWidth()
					* (1.0f - offset) + nextTabView.getWidth() * offset + 0.5);
			indicatorWidth = rightEdge;
		} else {
			indicatorWidth = currentTabView.getWidth();
		}

		// move indicator
		updateIndicatorPosition();

		int stepPixel = 0;
		// Scrolling starts once the indicator is past two tab widths, which keeps it third from
		// the left: position 4, offset 0.5 and step 270 give 540 + 135 = 675, which is then
		// clamped to maxScrollX.
		if (indicatorLeft > tabWidth * 2) {
			stepPixel =  (position-2)*scrollStep + (int) ( scrollStep* offset+0.5);
		}

		if (stepPixel < 0) {
			stepPixel = 0;
		} else if (stepPixel > maxScrollX) {
			stepPixel = maxScrollX;
		}

		// 100 ms for each page between the target and this position, e.g. 300 ms from page 2 to 5;
		// the same page gives 0 ms, and no pending target gives 100 ms.
		int duration=100;
		if (pendingPage!=-1) {
			duration=Math.abs(pendingPage-position)*100;
		}
		// Animates from the current scrollX to the target; computeScroll applies each step.
		scroller.startScroll(getScrollX(), 0, stepPixel - getScrollX(), 0 ,duration);

		android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Marks the tab at position as selected and clears every other tab.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabCount; i++) {
			View tv = getChildAt(i);
			if (tv != null) {
				tv.setSelected(position == i);
			}
		}
	}

	/**
	 * An adapter implements this to get icon tabs instead of titled tabs.
	 */
	public interface TabIconProvider {
		public int getTabIcon(int position);
	}
	
	
	/**
	 * Applies counts to the first min(num.length, tabCount) tabs; icon tabs and a null array are
	 * skipped.
	 */
	public void setTabNum(int[] num){
		if (num != null) {
			int len= num.length>tabCount?tabCount:num.length;
			for (int i = 0; i < len; i++) {
				View tv = getChildAt(i);
				if (tv instanceof TabTextView) {
					((TabTextView) tv).setNum(num[i]);
				}
			}
		}
	}
	
	/**
	 * Uses the same bounds as setTabNum and passes each flag to its TabTextView.
	 */
	public void setTabEnabled(boolean[] num){
		if (num != null) {
			int len= num.length>tabCount?tabCount:num.length;
			for (int i = 0; i < len; i++) {
				View tv = getChildAt(i);
				if (tv instanceof TabTextView) {
					((TabTextView) tv).setTabEnabled(num[i]);
				}
			}
		}
	}
}
