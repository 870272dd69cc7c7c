// Stand-in for ShareSDK (MobTech) written for this project: the Wechat platform (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
