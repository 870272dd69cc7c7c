/*
 * Clears the worker's shared started flag first and then passes the result code to the dispatcher.
 * msg.obj is cast to a URL string only when arg1 is 1; otherwise null is passed. Returning false
 * leaves the Handler's own handling in place.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.os.Message;

/**
 * 场景还原请求的回调：把还原出的链接交给LinkThread，并允许下一次检查
 */
class RestoreSceneCallback implements Handler.Callback {
	final LinkWorker worker;

	RestoreSceneCallback(LinkWorker worker) {
		this.worker = worker;
	}

	@Override
	public boolean handleMessage(Message msg) {
		worker.started = false;
		if (msg.arg1 != 1) {
			MobLinkLog.getLogger().d(msg.obj);
		}
		worker.dispatcher.postResult(msg.arg1, msg.arg1 == 1 ? (String) msg.obj : null);
		return false;
	}
}
