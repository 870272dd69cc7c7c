// Stand-in for ShareSDK (MobTech) written for this project: hands out the QQ / WeChat / WeChat Moments platforms.
package cn.sharesdk.framework;

import java.util.HashMap;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /** One instance per platform name; null for a platform this stand-in does not have. */
    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            Platform p = QQ.NAME.equals(name) ? new QQ() : Wechat.NAME.equals(name) ? new Wechat()
                    : WechatMoments.NAME.equals(name) ? new WechatMoments() : null;
            platforms.put(name, p);
        }
        return platforms.get(name);
    }
}
