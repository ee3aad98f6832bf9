package com.lordator.transferdemon.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Readies a view that is kept and shown again for adding to a new container.
 */
public class ViewStyler {

	/**
	 * Takes the view out of the parent it is still in, since a view with a parent cannot be added
	 * elsewhere. A view without a parent is left as it is.
	 */
	public static void apply(View view) {
		if (view == null) {
			return;
		}
		ViewParent parent = view.getParent();
		// A root view whose parent is not a ViewGroup is left attached.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}
}
