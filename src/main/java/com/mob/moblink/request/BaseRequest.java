/*
 * run is final, so subclasses only supply execute. Any Throwable it throws, Errors included, goes
 * to onError, which by default logs at debug level.
 */
package com.mob.moblink.request;

/**
 * 网络请求的基类：start()后在独立线程中执行execute()，出错时交给onError()
 */
abstract class BaseRequest extends Thread {

	BaseRequest(String name) {
		super(name);
	}

	@Override
	public final void run() {
		try {
			execute();
		} catch (Throwable t) {
			onError(t);
		}
	}

	protected abstract void execute() throws Throwable;

	protected void onError(Throwable t) {
		MobLinkLog.getLogger().d(t);
	}
}
