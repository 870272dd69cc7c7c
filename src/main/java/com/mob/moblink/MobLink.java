package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

import com.mob.moblink.request.LinkThread;
import com.mob.moblink.request.LinkWorker;
import com.mob.moblink.request.MobLinkLog;

import java.util.HashMap;

/**
 * MobLink的SDK入口类
 */
public class MobLink {

	private LinkWorker worker;
	private LinkThread linkThread;

	/**
	 * 构造方法，执行线程的初始化
	 */
	public MobLink() {
		try {
			MobLinkLog.create();
			worker = new LinkWorker();
			worker.startThread();
			linkThread = new LinkThread(worker);
			worker.setDispatcher(linkThread);
		} catch (Throwable t) {
			MobLinkLog.getLogger().d(t);
		}
	}

	/**
	 * 发送请求，该方法不适用于SDK使用方使用
	 *
	 * @param params   请求参数
	 * @param url      请求url
	 * @param method   请求方法
	 * @param callback 请求的回调
	 */
	public void queueRequest(HashMap<String, Object> params, String url, String method,
							 ActionListener callback) {
		worker.sendRequest(params, url, method, callback);
	}

	/**
	 * 设置页面还原监听器
	 *
	 * @param listener 还原场景监听器
	 */
	public void setRestoreSceneListener(RestoreSceneListener listener) {
		linkThread.setSceneListener(listener);
	}

	/**
	 * 处理Intent数据，一般在集成时被SDK使用方手动的调用
	 *
	 * @param activity 页面
	 * @param intent   携带数据的Intent
	 */
	public void handleIntent(Activity activity, Intent intent) {
		linkThread.checkRestore(activity, intent);
	}
}
