/*
 * Header row for a titled group: it shows the title and a select-all checkbox whose state mirrors
 * whether the PathListener accepts that title. createView builds the views and attaches
 * HeaderCheckListener. bindData, run from the base constructor and from each setData, brings the
 * box in line without the listener reacting to these changes.
 */
package com.lordator.transferdemon.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordator.transferdemon.R;

public class HeaderHolder extends BaseListAdapter<String> {
  com.lordator.transferdemon.callback.PathListener listener;
  private TextView titleView;
  private TextView selectAllView;
  private CheckBox selectAllCheckBox;

  public HeaderHolder(Activity activity, String title) {
    super(activity, title, 0);
  }

  public void setListener(com.lordator.transferdemon.callback.PathListener listener) {
    this.listener = listener;
  }

  @Override
  protected View createView() {
    LayoutInflater inflater = LayoutInflater.from(activity);
    View view = inflater.inflate(R.layout.category_item_title, null);
    titleView = (TextView)view.findViewById(R.id.tv_title);
    selectAllView = (TextView)view.findViewById(R.id.tv_select_all);
    selectAllCheckBox = (CheckBox) view.findViewById(R.id.cb_select_all);
    selectAllCheckBox.setOnCheckedChangeListener(new HeaderCheckListener(this));
    return view;
  }

  /**
   * The "refresh" tag is set only when setChecked will really flip the state, since CompoundButton
   * calls its listener only on a change; a tag left behind by an unchanged set would swallow the
   * user's next toggle. With no listener, only the title is set.
   */
  @Override
  public void bindData() {
    titleView.setText(getData());
    if (listener != null) {
      if (listener.isPathValid(getData())) {
        if (!selectAllCheckBox.isChecked()) {
          selectAllCheckBox.setTag("refresh");
        }
        selectAllCheckBox.setChecked(true);
        selectAllView.setText(activity.getResources().getString(R.string.clear_selected));
      } else {
        if (selectAllCheckBox.isChecked()) {
          selectAllCheckBox.setTag("refresh");
        }
        selectAllCheckBox.setChecked(false);
        selectAllView.setText(activity.getResources().getString(R.string.select_all));
      }
    }
  }
}
