package com.lordator.transferdemon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SwipeDismissListView extends ListView
{
	private float downX;//按下时x，y的位置
	private float downY;
	protected long animationTime = 150L;// 动画持续时间 ms
	private VelocityTracker velocityTracker;// 用来计算速率

	private boolean swiping;//是否正在左右滑动

	// prevent onItemClicked if the item is swiped
	private boolean touchActive = false;

	// Fixed properties
	private int slop;
	private int flingThreshold;
	private int maxFlingVelocity;
	int downPosition;
	View downView;
	private int downViewWidth;

	DismissCallback dismissCallback;
	Handler handler;
	private SwipeListViewListener listViewListener;

	public SwipeDismissListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		handler = new SwipeDismissHandler(this);

		ViewConfiguration vc = ViewConfiguration.get(context);
		// Swipes need 1.5 times the system touch slop. A fling needs at least 8 times the minimum
		// fling velocity.
		slop = vc.getScaledTouchSlop() * 3 / 2;
		flingThreshold = vc.getScaledMinimumFlingVelocity() * 8;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	public void setmAnimationTime(long animationTime)
	{
		this.animationTime = animationTime;
	}

	public void setOnDismissCallback(DismissCallback dismissCallback)
	{
		this.dismissCallback = dismissCallback;
	}

	public SwipeDismissListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SwipeDismissListView(Context context)
	{
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{

		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:

			handleDown(ev);

			break;

		case MotionEvent.ACTION_CANCEL:
			break;// 直接传递

		case MotionEvent.ACTION_UP:

			handleUp(ev);
			break;

		case MotionEvent.ACTION_MOVE:

			return handleMove(ev);
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 手指按下
	 * 
	 * @param ev
	 */
	private void handleDown(MotionEvent ev)
	{
		downX = ev.getX();
		downY = ev.getY();

		touchActive = true;

		downPosition = pointToPosition((int) downX, (int) downY);
		downView = null;

		if (downPosition != ListView.INVALID_POSITION)
		{
			// child index is relative to the first visible item
			downView = getChildAt(downPosition - getFirstVisiblePosition());
			if (downView != null)
			{
				downViewWidth = downView.getWidth();
			}

			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);

		}

	}

	/**
	 * 手指滑动
	 * 
	 * @param ev
	 * @return
	 */
	private boolean handleMove(MotionEvent ev)
	{
		if (velocityTracker == null || downView == null)//如果没有点到有效的item，就直接传递
		{
			return super.onTouchEvent(ev);
		}

		velocityTracker.addMovement(ev);
		float deltaX = ev.getX() - downX;//x的偏移
		float deltaY = ev.getY() - downY;//y偏移

		// horizontal swipe to the left: cancel the list's own touch handling
		if (-deltaX > slop && Math.abs(deltaY) < slop)
		{
			swiping = true;
			MotionEvent cancelEvent = MotionEvent.obtain(ev);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));

			onTouchEvent(cancelEvent);
		}

		// 滑动时，item跟随移动并逐渐变透明
		if (-deltaX > slop && swiping)
		{
			ViewHelper.setTranslationX(downView, deltaX);

			// The item fades out linearly and is fully transparent at half its width. For example,
			// in a 400 px row a 100 px drag gives an alpha of 0.5.
			float hideProgress = Math.max(0f, Math.min(1f, 1 - Math.abs(deltaX) * 2 / downViewWidth));
			ViewHelper.setAlpha(downView, hideProgress);

			return true;
		}
		else
		{
			// touchActive stays true only while the finger is within the slop. handleUp treats
			// that case as a tap.
			if (Math.abs(deltaX) < slop && Math.abs(deltaY) < slop)
			{
				touchActive = true;
			}
			else
			{
				touchActive = false;
			}

			return super.onTouchEvent(ev);
		}
	}

	/**
	 * 手指抬起
	 * 
	 * @param ev
	 */
	private void handleUp(MotionEvent ev)
	{

		if (velocityTracker == null || downView == null)
		{
			return;
		}

		if (!swiping)
		{
			//如果移动的距离小于阀值时，touchActive为true，视为点击
			if (listViewListener != null && touchActive)
			{
				touchActive = false;
				listViewListener.onItemTapped(downView);
			}
		}
		else
		{
			float deltaX = ev.getX() - downX;

			velocityTracker.computeCurrentVelocity(1000);//单位 px/s
			float velocityX = Math.abs(velocityTracker.getXVelocity());
			float velocityY = Math.abs(velocityTracker.getYVelocity());
			boolean dismiss = false;
			boolean dismissRight = false;

			// A row is dismissed either by dragging it past half its width or by a mostly
			// horizontal fling in the allowed speed range.
			if (Math.abs(deltaX) > downViewWidth / 2)//当滑动距离超过item宽度的一半后 设置dismiss变量是在松开手指手，如果为true，则隐藏item
			{
				dismiss = true;
				dismissRight = deltaX > 0 ? true : false;
			}
			else if (flingThreshold <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX)// fling within the allowed velocity range
			{
				dismiss = true;
				dismissRight = velocityTracker.getXVelocity() > 0;
			}

			// Only a leftward dismiss slides the row out. Every other case animates it back into
			// place.
			if (dismiss && !dismissRight)//设置删除，左右滑动的情况
			{

				com.nineoldandroids.view.ViewPropertyAnimator.animate(downView)
						.translationX(dismissRight ? downViewWidth : -downViewWidth)
						.alpha(0.0F)
						.setDuration(animationTime)
						.setListener(new SwipeResetAnimListener(this));
			}
			else
			//不隐藏
			{

				com.nineoldandroids.view.ViewPropertyAnimator.animate(downView)
						.translationX(0.0F)
						.alpha(1.0F)
						.setDuration(animationTime)
						.setListener((com.nineoldandroids.animation.Animator.AnimatorListener) null);
			}

			if (velocityTracker != null)
			{
				velocityTracker.recycle();
				velocityTracker = null;
			}

			swiping = false;
		}
	}

	/**
	 * Animate collapsing the item and perform the callback once process is
	 * complete
	 * @param view
	 */
	final void animateDismiss(final View view, final int dismissPosition)
	{
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int originalHeight = view.getHeight();

		ValueAnimator animator = ValueAnimator.ofInt(new int[]{originalHeight, 0}).setDuration(animationTime);

		animator.start();

		Message message = handler.obtainMessage();
		message.obj = view;
		message.arg1 = originalHeight;
		message.what = 1;
		// The message fires 20 ms after the collapse should finish, as a follow-up to the animator
		// callbacks.
		handler.sendMessageDelayed(message, animationTime + 20L);

		animator.addListener(new SwipeDismissAnimListener(this, dismissPosition, view, originalHeight));

		animator.addUpdateListener(new SwipeHeightUpdateListener(this, lp, view));

	}

	/**
	 * 还原view，防止view重用时出现错误
	 * 
	 * @param view
	 * @param position
	 */
	final void restoreView(View view, int position)
	{
		ViewHelper.setAlpha(view, 1.0F);
		ViewHelper.setTranslationX(view, 0.0F);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The translation and alpha are reset and the height is restored. This matters because a
		// collapsed view may be reused for another row.
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(lp);
	}

	/**
	 * The callback interface used by a {@link SwipeDismissListView} to inform
	 * its client about a dismiss event.
	 */
	public interface DismissCallback
	{
		/**
		 * 删除动画结束时调用 Called once the view is dismissed.
		 * @param mPosition The position that was dismissed
		 */
		void onDismiss(int mPosition);

	}

	/**
	 * Sets the listener that is notified when an item is tapped.
	 */
	public void setListViewListener(SwipeListViewListener listener)
	{
		this.listViewListener = listener;
	}

	public interface SwipeListViewListener
	{
		/**
		 * Called when an item is tapped
		 * @param view the view that was tapped
		 */
		public void onItemTapped(View view);

	}
}
