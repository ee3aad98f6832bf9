/*
 * Base for list row holders that pair one data item with one view: the constructor asks the
 * subclass for its view, tags the view with this holder so it can be recovered from the view, then
 * binds the first data, and each later setData binds again.
 */
package com.lordator.transferdemon.adapter2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/** Holds a data item together with the view bound to it. */
public abstract class BaseListAdapter<Data> {
  protected int mode = 0;

  protected Activity activity;
  protected Data data;
  protected View view;
  protected int viewType;

  public BaseListAdapter(Activity activity, Data data, int mode) {
    this.activity = activity;
    this.data = data;
    this.mode = mode;
    // createView and bindData run here, before the subclass constructor body, so HeaderHolder's
    // listener is still null on this first bind.
    this.view = createView();
    this.view.setTag(this);
    setData(data);
  }

  public View getView() {
    return view;
  }

  public void setData(Data data) {
    this.data = data;
    bindData();
  }

  public Data getData() {
    return data;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  public void recycleImage(ImageView imageView) {
    Object obj = imageView.getTag();
    if (obj == null || !(obj instanceof String)) {
      return;
    }
    String path = (String) obj;
    imageView.setImageDrawable(null);
  }

  public void release() {
  }

  protected abstract View createView();
  protected abstract void bindData();
}
