/*
 * create() builds a logger and registers a LogCollector under the MOBLINK tag. getLogger() returns
 * the NLog held for that tag, and MobLink calls create() before its other setup.
 */
package com.mob.moblink.request;

import com.mob.tools.log.NLog;

public class MobLinkLog extends NLog {

	private MobLinkLog() {
		this.setCollector("MOBLINK", new LogCollector(this));
	}

	public static MobLinkLog create() {
		return new MobLinkLog();
	}
	
	public static NLog getLogger() {
		return getInstanceForSDK("MOBLINK", true);
	}
	
	protected String getSDKTag() {
		return "MOBLINK";
	}
	
}
