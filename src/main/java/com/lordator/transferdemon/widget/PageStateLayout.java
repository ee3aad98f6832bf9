/*
 * Frame layout that shows the loading, error, empty or content child according to a small state
 * machine. retry runs loadState on the default thread pool, and ContentLoader maps the result to a
 * state through setState. refreshOnMain then runs refreshViews on the main thread, either directly
 * or through the handler. Subclasses supply loadState and createContentView, and the content view
 * is built lazily on the first success.
 */
package com.lordator.transferdemon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.manager.ThreadPools;
import com.lordator.transferdemon.utils.ViewStyler;

public abstract class PageStateLayout extends FrameLayout {

	private Context context;

	public enum LoadState {
		/** 加载出错 */
		ERROR,
		/** 没有数据 */
		EMPTY,
		/** 加载成功 */
		SUCCEED
	}

	// /////////////////////////////
	// View状态 //
	// /////////////////////////////

	/** 初始状态 */
	private final static int STATE_INIT = 0;

	/** 正在加载 */
	private final static int STATE_LOADING = 1;

	/** 加载失败，点击重试 */
	private final static int STATE_FAILED = 3;

	/** 没有数据 */
	private final static int STATE_EMPTY = 4;

	/** 加载ContentView成功 */
	private final static int STATE_SUCCEED = 5;

	private int state;

	private View loadingView;

	private View errorView;

	private View emptyView;

	private View succeedView;

    private TextView emptyHint;
    /**
     * Stays -1 until setFragmentID is called, and -1 matches no case in updateHint.
     */
    private int fragmentId = -1;

    public void setFragmentID(int id) {
        fragmentId = id;
        updateHint();
    }

    /**
     * Pairs of ids map to the same hint, and ids without a case leave the text unchanged. Nothing
     * happens while emptyHint is null.
     */
    private void updateHint() {
        if (emptyHint != null) {
            switch (fragmentId) {
                case 16:
                case 32:
                    emptyHint.setText(R.string.no_data_hint_image);
                    break;
                case 17:
                case 33:
                    emptyHint.setText(R.string.no_data_hint_video);
                    break;
                case 18:
                case 34:
                    emptyHint.setText(R.string.no_data_hint_music);
                    break;
                case 19:
                case 35:
                    emptyHint.setText(R.string.no_data_hint_document);
                    break;
                case 20:
                    emptyHint.setText(R.string.no_data_hint_document);
                    break;
                case 36:
                    emptyHint.setText(R.string.no_data_hint_contact);
                    break;
                case 37:
                    emptyHint.setText(R.string.no_data_hint_app);
                    break;
                case 38:
                    emptyHint.setText(R.string.no_data_hint_clipboard);
                    break;
            }
        }
    }

	public PageStateLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Called from the constructor, so subclass overrides of the create methods run before that
	 * subclass's own field initializers.
	 */
	private void initViews() {
		state = STATE_INIT;
		loadingView = createLoadingView();
		if (loadingView != null) {
			addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		errorView = createErrorView();
		if (errorView != null) {
			addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		emptyView = createEmptyView();
		if (emptyView != null) {
			addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}

		refreshOnMain();
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists by the time
	 * initViews calls refreshOnMain.
	 */
	private Handler handler = new PageStateHandler(this, Looper.getMainLooper());

	private void refreshOnMain() {
		// Off the main thread, the refresh is posted and happens later, not before this call
		// returns.
		if (Thread.currentThread().getId() == context.getMainLooper().getThread().getId()) {
			refreshViews();
		} else {
			Runnable action = new PageStateRefreshTask(this);
			handler.post(action);
		}
	}

	final void refreshViews() {
		if (loadingView != null) {
			// INIT also shows the loading view, so after reset the spinner appears even though no
			// load runs until retry.
			loadingView.setVisibility((state == STATE_LOADING || state == STATE_INIT) ? View.VISIBLE
					: View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility((state == STATE_FAILED) ? View.VISIBLE : View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility((state == STATE_EMPTY) ? View.VISIBLE : View.GONE);
		}

		// createContentView is called once, on the first refresh in SUCCEED, and the same view is
		// reused for later successes.
		if (state == STATE_SUCCEED) {
			if (succeedView == null) {
				succeedView = createContentView();
				ViewStyler.apply(succeedView);
				addView(succeedView,
						new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
			}

			succeedView.setVisibility(View.VISIBLE);
		} else {
			if (succeedView != null) {
				succeedView.setVisibility(View.GONE);
			}
		}
	}

	public void reset() {
		setState(STATE_INIT);
	}

	protected boolean isFailed() {
		return state == STATE_FAILED || state == STATE_EMPTY;
	}

	/**
	 * Values 0 to 5 are accepted and all others are silently ignored.
	 */
	protected synchronized void setState(int newState) {
		if (newState >= STATE_INIT && newState <= STATE_SUCCEED) {
			state = newState;
			refreshOnMain();
		}
	}

	/**
	 * FAILED or EMPTY drops to INIT, then INIT becomes LOADING and one ContentLoader is queued.
	 * While in LOADING or SUCCEED no new load starts, so repeated taps do not queue duplicates.
	 */
	public synchronized void retry() {
		if (isFailed()) {
			state = STATE_INIT;
		}
		if (state == STATE_INIT) {
			state = STATE_LOADING;

			Runnable action = new ContentLoader();
			ThreadPools.getDefaultPool().execute(action);
		}

		refreshOnMain();
	}

	/**
	 * Runs on a pool thread, so loadState is called off the main thread and must not touch views.
	 */
	class ContentLoader implements Runnable {

		@Override
		public void run() {
			LoadState loadState = loadState();
			int newState;
			if (loadState == LoadState.ERROR) {
				newState = STATE_FAILED;
			} else if (loadState == LoadState.EMPTY) {
				newState = STATE_EMPTY;
			} else {
				newState = STATE_SUCCEED;
			}
			setState(newState);
		}

	}

	protected View createLoadingView() {
		return LayoutInflater.from(context).inflate(R.layout.loading_page_loading, null);
	}

	protected View createEmptyView() {
		View view = LayoutInflater.from(context).inflate(R.layout.loading_page_empty, null);
        emptyHint = (TextView) view.findViewById(R.id.no_data_hint);
		return view;
	}

	protected View createErrorView() {
		View view = LayoutInflater.from(context).inflate(R.layout.loading_page_error, null);
		view.findViewById(R.id.page_bt).setOnClickListener(new PageStateRetryListener(this));
		return view;
	}

	public abstract LoadState loadState();

	public abstract View createContentView();
}
