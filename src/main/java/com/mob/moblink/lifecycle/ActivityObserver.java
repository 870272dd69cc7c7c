/*
 * Fans activity lifecycle events out to registered ActivityListener objects. On Android 4.0 and
 * later the constructor registers LifecycleCallbacks on the Application. On older versions it
 * instead swaps the process-wide Instrumentation for an InstrumentationProxy through reflection.
 * Either source calls the package-private dispatch methods, which call every listener in the order
 * it was added. The listener list is created lazily, so events that arrive before the first
 * addListener are dropped.
 */
package com.mob.moblink.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.mob.MobSDK;
import com.mob.moblink.request.MobLinkLog;
import com.mob.tools.utils.ReflectHelper;

import java.util.ArrayList;

public class ActivityObserver {

	private ArrayList<ActivityListener> listeners;

	/**
	 * The cast requires MobSDK.getContext() to return the Application object itself. Each new
	 * observer adds one more hook, so constructing several observers makes events arrive through
	 * several registrations.
	 */
	public ActivityObserver() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			LifecycleCallbacks callbacks = new LifecycleCallbacks();
			Application app = (Application) MobSDK.getContext();
			app.registerActivityLifecycleCallbacks(callbacks);
		} else {
			InstrumentationProxy proxy = new InstrumentationProxy(this);
			installInstrumentation(proxy);
		}
	}

	/**
	 * Replaces the mInstrumentation field of the current ActivityThread, so the system calls the
	 * proxy for each lifecycle step. If any reflective step throws, the failure is only logged as
	 * a warning and this observer receives no events.
	 */
	private static void installInstrumentation(InstrumentationProxy proxy) {
		try {
			Class<?> atClass = ReflectHelper.importClass("android.app.ActivityThread");
			Object ct = ReflectHelper.invokeStaticMethod(atClass, "currentActivityThread");
			ReflectHelper.setInstanceField(ct, "mInstrumentation", proxy);
		} catch (Throwable e) {
			MobLinkLog.getLogger().w(e);
		}
	}

	/**
	 * Each dispatch method does nothing until a listener has been added. Otherwise it calls the
	 * listeners synchronously on the thread that delivered the event.
	 */
	void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onCreated(activity, savedInstanceState);
			}
		}
	}

	void dispatchActivityStarted(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onStarted(activity);
			}
		}
	}

	void dispatchActivityResumed(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onResumed(activity);
			}
		}
	}

	void dispatchActivityPaused(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onPaused(activity);
			}
		}
	}

	void dispatchActivityStopped(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onStopped(activity);
			}
		}
	}

	void dispatchActivityDestroyed(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onDestroyed(activity);
			}
		}
	}

	/**
	 * Adapts the framework callback interface to the dispatch methods. onActivitySaveInstanceState
	 * is not forwarded because ActivityListener has no matching method.
	 */
	class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			dispatchActivityCreated(activity, savedInstanceState);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			dispatchActivityStarted(activity);
		}

		public void onActivityResumed(Activity activity) {
			dispatchActivityResumed(activity);
		}

		public void onActivityPaused(Activity activity) {
			dispatchActivityPaused(activity);
		}

		public void onActivityStopped(Activity activity) {
			dispatchActivityStopped(activity);
		}

		public void onActivityDestroyed(Activity activity) {
			dispatchActivityDestroyed(activity);
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

	}

	/**
	 * A listener already present (by equals) is rejected and false is returned. Otherwise the
	 * result of ArrayList.add, which is true, is returned. The capacity of 10 only sizes the
	 * backing array and is no limit.
	 */
	public boolean addListener(ActivityListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<ActivityListener>(10);
		}

		if (!listeners.contains(listener)) {
			return listeners.add(listener);
		}
		return false;
	}

	/** 监听Activity生命周期 */
	public static interface ActivityListener {

		/** on activity created */
		void onCreated(Activity activity, Bundle savedInstanceState);

		/** on activity started */
		void onStarted(Activity activity);

		/** on activity resumed */
		void onResumed(Activity activity);

		/** on activity paused */
		void onPaused(Activity activity);

		void onStopped(Activity activity);

		/** on activity destroyed */
		void onDestroyed(Activity activity);
	}

}
