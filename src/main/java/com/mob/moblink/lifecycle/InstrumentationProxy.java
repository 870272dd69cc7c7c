/*
 * Stands in for the system Instrumentation on devices older than Android 4.0 and turns six
 * lifecycle calls into ActivityObserver dispatches. Each override first lets the base
 * Instrumentation run the activity's own callback, so listeners see the activity after its
 * onCreate, onResume and the like have finished.
 */
package com.mob.moblink.lifecycle;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

public class InstrumentationProxy extends Instrumentation {

	private ActivityObserver observer;

	/**
	 * The observer must be non-null, since no override checks it before dispatching.
	 */
	public InstrumentationProxy(ActivityObserver observer) {
		this.observer = observer;
	}

	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		super.callActivityOnCreate(activity, icicle);
		observer.dispatchActivityCreated(activity, icicle);
	}

	public void callActivityOnPause(Activity activity) {
		super.callActivityOnPause(activity);
		observer.dispatchActivityPaused(activity);
	}

	public void callActivityOnDestroy(Activity activity) {
		super.callActivityOnDestroy(activity);
		observer.dispatchActivityDestroyed(activity);
	}

	public void callActivityOnResume(Activity activity) {
		super.callActivityOnResume(activity);
		observer.dispatchActivityResumed(activity);
	}

	public void callActivityOnStart(Activity activity) {
		super.callActivityOnStart(activity);
		observer.dispatchActivityStarted(activity);
	}

	public void callActivityOnStop(Activity activity) {
		super.callActivityOnStop(activity);
		observer.dispatchActivityStopped(activity);
	}

}
