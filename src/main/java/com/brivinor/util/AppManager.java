/*
 * Eagerly created singleton whose stack only grows through addActivity, which pushes each activity
 * on top of those registered before it.
 */
package com.brivinor.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that registered themselves, in opening order.
 */
public class AppManager {
	private static AppManager instance = new AppManager();
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}
}
