/*
 * Empty marker type that view interfaces such as ChatView extend.
 */
package com.garsatec.vioce.msg.presentation.viewfeatures;

public interface MvpView {
    // 表示一个页面View所具有的功能
}
