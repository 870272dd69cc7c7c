/*
 * Callbacks of a scene restore: the start and end of a check, the restored data with its Activity,
 * and the link with its intent.
 */
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 场景还原的监听器
 */
public interface RestoreSceneListener {
	/** 还原出的场景数据（含path、params） */
	void onReturnSceneData(Activity activity, HashMap<String, Object> result);

	void onBeginCheckScene();

	void onFinishCheckScene();

	/** 返回true表示由使用方自己处理该链接，SDK不再打开 */
	boolean onReturnSceneIntent(String url, Intent intent);
}
