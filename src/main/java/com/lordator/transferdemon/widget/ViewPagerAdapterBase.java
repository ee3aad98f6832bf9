/*
 * Base for pager adapters whose ViewGroup callbacks forward to View overloads, so subclasses may
 * override either form. instantiateItem and destroyItem throw UnsupportedOperationException unless
 * overridden. The other hooks do nothing, saveState returns null and getItemPosition returns -1.
 */
package com.lordator.transferdemon.widget;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapterBase {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	private DataSetObservable observable = new DataSetObservable();

	public void finishUpdate(ViewGroup container) {
		// The cast selects the View overload, as in the other ViewGroup forwards. Without it the
		// call would resolve to this same method and recurse without end.
		finishUpdate((View) container);

	}

	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		setPrimaryItem((View) container, position, object);
	}

	public void startUpdate(ViewGroup container) {
		startUpdate((View) container);
	}

	public void finishUpdate(View container) {

	}

	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public void setPrimaryItem(View container, int position, Object object) {

	}

	public void startUpdate(View container) {

	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	public int getItemPosition(Object object) {
		return -1;
	}
}
