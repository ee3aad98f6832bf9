package com.lordator.transferdemon;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that a flow can close the screens that led to it.
 */
public class ActivityStack {

	private static final ActivityStack INSTANCE = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return INSTANCE;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Forgets a screen that has closed. */
	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes and forgets every open screen of the given class. */
	public synchronized void finishActivity(Class<?> activityClass) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == activityClass) {
				activities.remove(i).finish();
			}
		}
	}

	public synchronized void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
