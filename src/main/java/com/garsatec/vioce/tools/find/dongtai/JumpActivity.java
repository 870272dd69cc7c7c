/*
 * Static helpers that start an activity of a given BaseActivity subclass from a context,
 * optionally copying a map of values into the intent as extras.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.content.Intent;

import com.garsatec.vioce.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class JumpActivity {

    /**
     * 只进行Activity跳转
     *
     * @param context       上下文Activity
     * @param desActivity   要跳转Activity
     */
    public static void Jump(Context context, Class<? extends BaseActivity> desActivity) {
        Intent it = new Intent(context, desActivity);
        context.startActivity(it);
    }

    /**
     * 传递值到另一Activity
     *
     * @param context       上下文Activity
     * @param desActivity   要跳转Activity
     * @param map           传递值
     */
    public static void Jump(Context context, Class<? extends BaseActivity> desActivity, HashMap<String, ?> map) {
        Intent it = new Intent(context, desActivity);
        // Only String, Boolean, Integer, Float and Double values become extras, each under its map
        // key. Values of any other type, and null values, are skipped. An empty map behaves like
        // the plain Jump.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();

            if (val instanceof String) {
                it.putExtra(key, (String) val);
            }

            if (val instanceof Boolean) {
                it.putExtra(key, (boolean) val);
            }

            if (val instanceof Integer) {
                it.putExtra(key, (int) val);
            }

            if (val instanceof Float) {
                it.putExtra(key, (float) val);
            }

            if (val instanceof Double) {
                it.putExtra(key, (double) val);
            }
        }
        context.startActivity(it);
    }

}
