/*
 * Base page fragment whose content is a PageStateLayout created in the constructor and returned
 * from every onCreateView. That layout calls back into loadData and createView, which subclasses
 * supply. The main-looper handler turns message 0x01 into showContent followed by hideContent. On
 * destroy the fragment removes itself from MessageRouter's listeners; onResult, onPauseView and
 * onResumeView are empty hooks.
 */
package com.lordator.transferdemon.fragment.sub;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.utils.ViewStyler;
import com.lordator.transferdemon.widget.PageStateLayout;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

/**
 * 基页面
 */
public abstract class BaseFragment extends Fragment implements ResultCallback{

    protected Context context;
    /**
     * setPageType accepts only 0 or 1 and ignores other values.
     */
    protected int pageType = 0;
    /**
     * -1 until setFragmentId, which also forwards the id to contentView.
     */
    protected int fragmentId = -1;
    protected boolean visibleFlag = true;
    protected int lastId = -1;
    protected PageStateLayout contentView;
    protected Handler handler = new FragmentHandler(this, Looper.getMainLooper());

    /**
     * Takes a Context instead of waiting for onAttach, so context and the PageStateLayout exist as
     * soon as the fragment is constructed.
     */
    public BaseFragment(Context context) {
        super();
        this.context = context;
        contentView = new BaseFragmentView(this, this.context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageRouter.getInstance().removeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        PageStateLayout container = contentView;
        ViewStyler.apply(contentView);
        return container;
    }

    /**
     * This and hideContent do nothing when contentView is null; otherwise they call its reset and
     * retry.
     */
    public void showContent() {
        if (contentView != null)
            contentView.reset();
    }

    public void hideContent() {
        if (contentView != null)
            contentView.retry();
    }

    public void setPageType(int type) {
        if (type <= 1 && type >= 0)
            pageType = type;
    }

    public void setFragmentId(int id) {
        this.fragmentId = id;
        contentView.setFragmentID(this.fragmentId);
    }

    public int getFragmentId() {
        return this.fragmentId;
    }

    public int getLastId() {
        return this.lastId;
    }

    public void setVisibleFlag(boolean flag) {
        this.visibleFlag = flag;
    }

    public boolean isVisibleFlag() {
        return visibleFlag;
    }

    protected abstract LoadState loadData();

    protected abstract View createView();

    @Override
    public void onResult(String eventName, Object obj) {

    }

    public void onPauseView() {

    }

    public void onResumeView() {

    }
}
