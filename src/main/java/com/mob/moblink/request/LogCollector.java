/*
 * Supplies the MOBLINK tag and the version value 200 to the shared LogsCollector, keeping a
 * reference to the MobLinkLog that created it.
 */
package com.mob.moblink.request;

import com.mob.commons.logcollector.LogsCollector;

// SDK默认日志采集
class LogCollector extends LogsCollector {
    final MobLinkLog owner;

	LogCollector(MobLinkLog owner) {
		this.owner = owner;
	}
	
	protected int getSDKVersion() {
		return 200;
	}
	
	/** SDK的标签 */
	protected String getSDKTag() {
		return "MOBLINK";
	}
}
