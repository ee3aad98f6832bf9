/*
 * Turns toggles of the header's select-all box into PathListener calls that carry the header's
 * title: checked calls onPathAdded, unchecked calls onPathRemoved. A "refresh" tag, set by
 * HeaderHolder.bindData before a change made in code, makes this listener skip that one event and
 * clear the tag.
 */
package com.lordator.transferdemon.adapter2;

import android.widget.CompoundButton;

class HeaderCheckListener implements CompoundButton.OnCheckedChangeListener {

  final HeaderHolder holder;

  HeaderCheckListener(HeaderHolder headerHolder) {
    holder=headerHolder;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Object obj = buttonView.getTag();
    if (obj != null && ((String) obj).equals("refresh")) {
      buttonView.setTag(null);
      return;
    }
    if (isChecked) {
      if (holder.listener != null) {
        holder.listener.onPathAdded(holder.getData());
      }
    } else {
      if (holder.listener != null) {
        holder.listener.onPathRemoved(holder.getData());
      }
    }
  }
}
