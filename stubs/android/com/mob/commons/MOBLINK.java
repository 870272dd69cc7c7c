// Stand-in for MobCommons (MobTech) written for this project: the MobLink product, as handed to DeviceAuthorizer.
package com.mob.commons;

public class MOBLINK {
}
