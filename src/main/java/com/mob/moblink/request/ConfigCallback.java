/*
 * Handles the config reply: arg1 of 1 is success, and anything else logs msg.obj. The code reaches
 * the dispatcher only when one is set. Returning false lets the Handler's own handleMessage run as
 * well.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.os.Message;

/**
 * 获取配置的回调：配置（scheme）就绪后处理等待中的场景
 */
class ConfigCallback implements Handler.Callback {
	final LinkWorker worker;

	ConfigCallback(LinkWorker worker) {
		this.worker = worker;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 != 1) {
			MobLinkLog.getLogger().d(msg.obj);
		}
		if (worker.dispatcher != null) {
			worker.dispatcher.postCheck(msg.arg1);
		}
		return false;
	}
}
