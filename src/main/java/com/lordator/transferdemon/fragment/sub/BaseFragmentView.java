/*
 * PageStateLayout tied to one BaseFragment: when the layout asks for its load state or its content
 * view, it forwards the request to the fragment's loadData or createView.
 */
package com.lordator.transferdemon.fragment.sub;

import android.content.Context;
import android.view.View;

import com.lordator.transferdemon.widget.PageStateLayout;

class BaseFragmentView extends PageStateLayout {


    final BaseFragment fragment;

    BaseFragmentView(BaseFragment baseFragment, Context context) {
        super(context);
        fragment=baseFragment;
    }

    @Override
    public LoadState loadState() {
        return fragment.loadData();
    }

    @Override
    public View createContentView() {
        return fragment.createView();
    }
}
