/*
 * Makes the path checkboxes act as a single choice: a click flips the clicked position and clears
 * every other one, so clicking the selected row leaves none selected; the list is then redrawn
 * from checkedStates.
 */
package com.lordator.transferdemon.adapter;

import android.view.View;

class PathClickListener implements View.OnClickListener {
	final PathListAdapter adapter;
	private final int position;

	PathClickListener(PathListAdapter variable, int position) {
		this.adapter = variable;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		boolean isSelected = !Boolean.TRUE.equals(adapter.checkedStates.get(position));
		for (Integer eachPosition : adapter.checkedStates.keySet()) {
			adapter.checkedStates.put(eachPosition, false);
		}

		adapter.checkedStates.put(position, isSelected);
		adapter.notifyDataSetChanged();
	}
}
