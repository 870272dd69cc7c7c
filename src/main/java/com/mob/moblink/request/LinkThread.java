/*
 * Turns app-link intents into restored-scene callbacks on its own looper thread. An
 * ActivityObserver feeds resumes into ForegroundTracker. For link intents, or when a foreground
 * check was requested, the resumed activity and a copy of its intent are recorded in the shared
 * pending scene, which is guarded by synchronizing on pending, and MSG_PROCESS_PENDING is posted.
 * On this thread, processPending either decodes the URL's params and data values into a map for
 * RestoreSceneListener, or asks LinkWorker to check for a scene. LinkWorker reports back through
 * postResult, which can open a fallback link tagged with up=f, and through postCheck, which
 * retries the pending scene once a scheme is stored.
 */
package com.mob.moblink.request;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.MobSDK;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.lifecycle.ActivityObserver;
import com.mob.moblink.lifecycle.ActivityObserver.ActivityListener;
import com.mob.moblink.store.SettingsStore;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责处理某些生命周期事件，处理MobLink内部数据执行的线程
 */
public class LinkThread extends HandlerThread {

    private ActivityObserver lifecycleHook;
	private ActivityListener activityListener;
	private Hashon json;
	private RestoreSceneListener sceneListener;
	/**
	 * Set by ForegroundTracker when the app is seen coming to the foreground. processPending
	 * consumes it once, asking the worker for a scene when the resumed intent is not a link.
	 */
	private volatile boolean checkingScene;
	/**
	 * checkRestore reads this to tell whether any resume has been handled yet.
	 */
	private volatile boolean activityResumed;
	/**
	 * Cached link scheme. It stays empty until SettingsStore holds one; see ensureScheme.
	 */
	private volatile String scheme;
	/**
	 * Holds the latest activity and intent copy awaiting processing, and doubles as the lock for
	 * its own fields. Only snapshots of it are queued, so a later resume can supersede a queued
	 * one.
	 */
	private PendingScene pending = new PendingScene();
	private MessageDispatcher handler;
	private int foregroundState = -1;
	private final LinkWorker worker;

	public LinkThread(LinkWorker worker) {
		super("IntentThread");
		this.worker = worker;
		initialize();
	}

	/**
	 * start() must come before getLooper(). getLooper() waits for the started thread's looper and
	 * returns null if the thread was never started, so without start() the handler would not be
	 * bound to this thread.
	 */
	protected void initialize() {
		setupLifecycleHook();
		json = new Hashon();
		start();
		handler = new MessageDispatcher(getLooper());
	}

	public void setSceneListener(RestoreSceneListener listener) {
		this.sceneListener = listener;
	}

	/**
	 * Runs on this thread for a link intent. The params value is Base64 text of AES-encrypted
	 * JSON. The data value is Base64 text of plain JSON, and its entries are merged into the map's
	 * params entry, overwriting equal keys. A failure in either part is logged and that part is
	 * skipped, so the other part can still reach the listener.
	 */
	private void restoreScene(String fullUrl, String paramsStr, String pathParams, 
                    boolean notifyServer, String path, PendingScene scene) {
		RestoreSceneListener l = sceneListener;
		try {
			HashMap<String, Object> hashMap = null;
			if (!TextUtils.isEmpty(paramsStr)) {
				try {
					// Spaces are turned back into '+' because query decoding reads a literal '+'
					// as a space, which would corrupt the Base64 text.
					paramsStr = paramsStr.replace(" ", "+");
                    byte[] base64Bytes = android.util.Base64.decode(paramsStr, Base64.NO_WRAP);
					String jsonStr = com.mob.tools.utils.Data.AES128Decode("PLACEHOLDER__KEY", base64Bytes);
					hashMap = json.fromJson(jsonStr);
				} catch (Throwable e) {
					MobLinkLog.getLogger().d(e);
				}
			} 

            if (!TextUtils.isEmpty(pathParams)) {
                try {
                    pathParams = pathParams.replace(" ", "+");
                    byte[] base64Buffer = android.util.Base64.decode(pathParams, Base64.NO_WRAP);
                    String jsonData = new String(base64Buffer);
                    HashMap<String, Object> map = json.fromJson(jsonData);
                    if (hashMap == null) {
                        hashMap = new HashMap<String, Object>();
                    }
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> temp = (HashMap<String, Object>) hashMap.get("params");

                    if (temp == null) {
                        temp = new HashMap<String, Object>();
                        hashMap.put("params", temp);
                    }

                    mergeParams(temp, map);
                } catch (Throwable e) {
                    MobLinkLog.getLogger().d(e);
                }
            }

			// The listener is not called when neither part decoded or no listener is set. The URL
			// path is added under path just before delivery.
			if (hashMap != null && l != null) {
				hashMap.put("path", path);
				l.onReturnSceneData(scene.activity, hashMap);
			}
			
			// Pending is cleared only if no newer scene replaced it meanwhile. After clearing, the
			// next resume with the same activity and data no longer counts as a repeat.
			synchronized (pending) {
				if (scene.isSameScene(pending)) {
					pending.activity = null;
					pending.intent = null;
				}
			}


			String mobId = null;
			if (hashMap != null) {
                mobId = (String) hashMap.get("mobid");
			} 
			// The server hears about the opened link only when a non-empty mobid came with the
			// data and the URL did not carry the up marker.
			if (notifyServer && !TextUtils.isEmpty(mobId)) {
				worker.sendScene(fullUrl,  mobId);
			}

		} catch (Throwable t) {
			MobLinkLog.getLogger().e(t);
		}
	}

	private void setupLifecycleHook() {
		if (lifecycleHook == null) {
			lifecycleHook = new ActivityObserver();
			activityListener = new ForegroundTracker();
			lifecycleHook.addListener(activityListener);
		}
	}

    /**
     * A scene superseded by a newer pending one is dropped. Without a stored scheme nothing
     * happens yet, and dispatchPending retries later. A link intent is restored and the worker's
     * outstanding check is cancelled. Otherwise, a requested foreground check is consumed once and
     * handed to the worker.
     */
    private void processPending(PendingScene scene) {
		String paramsStr;
		String pathParams;
		String fullUrl;
		boolean notifyServer;
		Intent intent = scene.intent;
		if (!scene.isSameScene(pending)) {
			return;
		}
		if (ensureScheme()) {
			if (isLinkIntent(intent)) {
				Uri url = intent.getData();
				paramsStr = url.getQueryParameter("params");
                pathParams = url.getQueryParameter("data");
				String path = url.getPath();
				fullUrl = url.toString();
				String d = url.getQueryParameter("up");

				// 带有up参数的链接去掉末尾的"&up=f"或"?up=f"，且不再通知服务器
				if (!TextUtils.isEmpty(d)) {
					fullUrl = fullUrl.substring(0, fullUrl.length() - 5);
					notifyServer = false;
				} else {
					notifyServer = true;
				}
                restoreScene(fullUrl, paramsStr, pathParams, notifyServer, path, scene);

				worker.notifyCancel();
			} else if (checkingScene) {
				checkingScene = false;
				worker.checkScene();
				synchronized (pending) {
					if (scene.isSameScene(pending)) {
						pending.activity = null;
						pending.intent = null;
					}
				}
			}
		}
	}

	/**
	 * Called on the resume path with the activity's current intent. Only link intents, or resumes
	 * while a foreground check is requested, go further.
	 */
	void onNewIntent(Activity activity, Intent intent) {
        if (!isLinkIntent(intent) && !checkingScene) {
            return;
        }

		PendingScene scene;
		synchronized (pending) {

			// 当Activity内部调用setIntent(Intent)的时候，onResume等将多次调用，如果Intent相同，将不再需要重试
			if (pending.matches(activity, intent)) {
				return;
			}

			pending.activity = activity;
			if (intent != null) {
				// A copy is stored so the processed mark that ForegroundTracker then puts on the
				// live intent does not make the queued scene look already handled.
				pending.intent = new Intent(intent);
			} else {
				pending.intent = null;
			}
			scene = new PendingScene(pending);
		}

		// An unprocessed older scene is discarded, so only the latest resume is handled.
		if (handler.hasMessages(MSG_PROCESS_PENDING)) {
			handler.removeMessages(MSG_PROCESS_PENDING);
		}
		Message proc = handler.obtainMessage(MSG_PROCESS_PENDING, scene);
		handler.sendMessage(proc);
	}

	/**
	 * Returns true only for an intent that lacks the processed-mark extra and has a data URI with
	 * a non-empty scheme and a non-empty params or data value. The URI's full text must also start
	 * with the scheme stored in SettingsStore. An unset stored scheme makes every intent fail.
	 */
	private boolean isLinkIntent(Intent intent) {
		if (intent == null) {
			return false;
		}

        if (intent.getBooleanExtra("963a3c839277164184d343a057bd4018", false)) {
            //已经打开过了不继续判断
            return false;
        }

        Uri uri = intent.getData();
		if (uri == null) {
			return false;
		}
		SettingsStore store = SettingsStore.getInstance();
		String scheme = uri.getScheme();
        String params = uri.getQueryParameter("params");
        String pathParams = uri.getQueryParameter("data");
        String fullUrl = uri.toString();
		

		return !TextUtils.isEmpty(scheme) && (!TextUtils.isEmpty(params) || !TextUtils.isEmpty(pathParams)) && !TextUtils.isEmpty(store.getScheme()) 
				&& fullUrl.startsWith(store.getScheme());
	}

	/**
	 * Only the data URIs are compared. Both null counts as the same, one null as different, and
	 * otherwise Uri.equals decides. Actions and extras are ignored.
	 */
	private static boolean isSameData(Intent a, Intent b) {
		Uri ad = a != null ? a.getData() : null;
		Uri bd = b != null ? b.getData() : null;
		if (ad != bd) {
			if (ad != null) {
				return ad.equals(bd);
			} else { // bd != null
				return false;
			}
		}
		return true;
	}

	void notifyBeginCheck() {
		RestoreSceneListener l = sceneListener;
		if (l != null) {
			l.onBeginCheckScene();
		}
	}

	private void notifyFinishCheck() {
		RestoreSceneListener l = sceneListener;
		if (l != null) {
			l.onFinishCheckScene();
		}
	}

	/**
	 * Only resume and stop events are acted on.
	 */
	private class ForegroundTracker implements ActivityListener {

		@Override
		public void onResumed(Activity activity) {
			activityResumed = true;
			updateForeground(false);

			// onNewIntent copies the intent before the mark is put on the live one. The queued
			// copy therefore still passes isLinkIntent, while later resumes of the same activity
			// intent are filtered out.
			Intent i = activity.getIntent();
			LinkThread.this.onNewIntent(activity, i);
			if (isLinkIntent(i)) {
                i.putExtra("963a3c839277164184d343a057bd4018", true);
            }
		}

		@Override
		public void onStarted(Activity arg0) {
		}

		@Override
		public void onStopped(Activity activity) {
			activityResumed = true;
			// A stop is reported as active=true, meaning a possible move to the background.
			updateForeground(true);
		}

		@Override
		public void onCreated(Activity arg0, Bundle arg1) {
		}

		@Override
		public void onPaused(Activity arg0) {
		}

		@Override
		public void onDestroyed(Activity arg0) {
		}

		// foregroundState: -1 未知，1 后台，0 前台
		private void updateForeground(boolean active) {
			// On the first event, the real state is measured and a scene check is requested only
			// if the app is in the foreground.
			if (-1 == foregroundState) {
				boolean inForeground = !isAppInBackground(MobSDK.getContext());
				foregroundState = inForeground ? 0 : 1;
				setChecking(inForeground);
			} else {
				// Example: recorded 1 (background), then a resume (active false) while the process
				// is in the foreground. pd true differs from active, and active differs from
				// inForeground, so the state becomes 0 and checking is turned on. A stop while
				// another activity keeps the app in the foreground leaves the state unchanged.
				boolean pd = (1 == foregroundState);
				if (pd != active) {
					boolean inForeground = !isAppInBackground(MobSDK.getContext());
					if (active != inForeground) {
						foregroundState = active ? 1 : 0;
						setChecking(inForeground);
					}
				}
			}
		}

	}

	/**
	 * Looks up this package's process in the running-process list. It counts as foreground only
	 * with IMPORTANCE_FOREGROUND. A missing process, or any exception such as a null list, yields
	 * true.
	 */
	private static boolean isAppInBackground(Context ctx) {
		boolean foreground = false;
		try {
			ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
			String pkg = ctx.getPackageName();
			for (ActivityManager.RunningAppProcessInfo app : apps) {
				if (app.processName.equals(pkg)) {
					foreground = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == app.importance;
					break;
				}
			}

		} catch (Throwable t) {
			MobLinkLog.getLogger().d(t);
		}

		return !foreground;
	}

	protected void setChecking(boolean checking) {
		checkingScene = checking;
	}

	/**
	 * For integrations that call handleIntent themselves. If no resume has been handled yet but
	 * the app is in the foreground, the resume handling runs now on the calling thread.
	 */
	public void checkRestore(Activity activity, Intent intent) {
		Context ctx = MobSDK.getContext();
		boolean isResumed = activityResumed;
		boolean isActivityFg = !isAppInBackground(ctx);
		if(!isResumed && isActivityFg && activity != null) {
            // 已经没办法阻止onResume回调，所以强制执行
			activityListener.onResumed(activity);
        }
	}

	/**
	 * Called by the worker. The result goes in arg1 and the URL in obj, and openFallbackLink
	 * handles them on this thread.
	 */
	void postResult(int result, String fullUrl) {
		Message msg = handler.obtainMessage(MSG_PROCESS_RESULT, result, 0, fullUrl);
		msg.sendToTarget();
	}

	/**
	 * Queued only while no scheme is cached, since only then can a scene still be waiting in
	 * processPending.
	 */
	void postCheck(int state) {
		if (TextUtils.isEmpty(scheme)) {
			Message msg = handler.obtainMessage(MSG_PROCESS_STATE, state, 0);
			msg.sendToTarget();
		}
	}

	private final static int MSG_PROCESS_STATE = 1003;

	private final static int MSG_PROCESS_PENDING = 1001;
	private final static int MSG_PROCESS_RESULT = 1002;
	class MessageDispatcher extends Handler {

		MessageDispatcher(Looper looper) {
			super(looper);
		}

		/**
		 * The cast of obj follows the posting method: a PendingScene for pending messages, a
		 * String URL for results, and nothing for state messages.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROCESS_PENDING: {
				PendingScene scene = (PendingScene) msg.obj;
				LinkThread.this.processPending(scene);
			}
				break;
			case MSG_PROCESS_RESULT: {
				String url = (String) msg.obj;
				LinkThread.this.openFallbackLink(msg.arg1, url);
			}
				break;
			case MSG_PROCESS_STATE: {
				LinkThread.this.dispatchPending(msg.arg1);
			}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * State 1 re-runs the current pending scene. A null pending activity means the scene was
	 * already handled or never set.
	 */
	private void dispatchPending(int state) {
		if (TextUtils.isEmpty(scheme) && 1 == state) {
			Activity activity = pending.activity;
			Intent intent = pending.intent;
			if (activity != null) {
				PendingScene scene = new PendingScene(activity, intent);
				processPending(scene);
			}
		}
	}

    private void openFallbackLink(int state, String fullUrl) {
        notifyFinishCheck();
        if (1 == state && !TextUtils.isEmpty(fullUrl)) {
            String fallLink;
            Uri uri = Uri.parse(fullUrl);
            String params = uri.getQueryParameter("params");
            if (uri.getQuery() == null) {
                fallLink = fullUrl + "?up=f";
            } else {
                fallLink = fullUrl + "&up=f";
            }
            Intent intent = new Intent();
            intent.setData(Uri.parse(fallLink));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RestoreSceneListener l = sceneListener;
            // If onReturnSceneIntent returns true, the listener has handled the intent and it is
            // not started. NEW_TASK is needed because the intent is started from
            // MobSDK.getContext() rather than an activity.
            boolean canOpen = l != null ? !l.onReturnSceneIntent(fallLink, intent) : true;
            if (canOpen) {
                try {
                    MobSDK.getContext().startActivity(intent);
                } catch (ActivityNotFoundException t) {
                    MobLinkLog.getLogger().d(t);
                }
            }
        }
    }

	/**
	 * A non-empty scheme is cached for good. An empty one is not cached, so each call reads
	 * SettingsStore again until a scheme is stored.
	 */
	private boolean ensureScheme() {
		if (TextUtils.isEmpty(scheme)) {
			SettingsStore store = SettingsStore.getInstance();
			scheme = store.getScheme();
			return !TextUtils.isEmpty(scheme);
		}
		return true;
	}

	/**
	 * Entries from src overwrite equal keys in dest.
	 */
	private static void mergeParams(Map<String, Object> dest, Map<String, Object> src) {
		dest.putAll(src);
	}

	/**
	 * Snapshot of an activity and intent, compared by activity identity and data URI rather than
	 * by object equality.
	 */
	class PendingScene {
		private Activity activity;
		private Intent intent;

		public PendingScene() {
		}

		public PendingScene(Activity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
		}

		public PendingScene(PendingScene other) {
			activity = other.activity;
			intent = other.intent;
		}

		public boolean isSameScene(PendingScene other) {
			boolean same = this == other;
			if (!same) {
				same = this.activity == other.activity;
			}

			if (same) {
				same = LinkThread.isSameData(this.intent, other.intent);
			}

			return same;
		}

		public boolean matches(Activity activity, Intent intent) {
			return this.activity == activity && LinkThread.isSameData(this.intent, intent);
		}
	}

}
