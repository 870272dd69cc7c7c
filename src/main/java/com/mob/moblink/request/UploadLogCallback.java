/*
 * Keeps the notify code and action data of one upload so its reply can be logged. arg1 of 1 logs
 * success at debug level; anything else logs the notify code and msg.obj as errors. actionData[0]
 * is printed in both branches, so the array needs at least one element.
 */
package com.mob.moblink.request;

import android.os.Handler;
import android.os.Message;

/**
 * 上传场景日志的回调：记录上传结果
 */
class UploadLogCallback implements Handler.Callback {
	final LinkWorker worker;
	final int notify;
	final Object[] actionData;

	UploadLogCallback(LinkWorker worker, int notify, Object[] actionData) {
		this.worker = worker;
		this.notify = notify;
		this.actionData = actionData;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			MobLinkLog.getLogger().d("uploadLog succeeded: " + actionData[0]);
		} else {
			MobLinkLog.getLogger().e("uploadLog failed (" + notify + "): " + actionData[0]);
			MobLinkLog.getLogger().e(msg.obj);
		}
		return false;
	}
}
