/*
 * Stateless static helpers that read resources, manifest meta-data and reflected field values for
 * a given context or object. Each method stands alone, with no shared state.
 */
package com.garsatec.vioce.tools.common.StatusBar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Field;

public class StatusBarUtils {

    private StatusBarUtils() {
        // The constructor throws, so the class cannot be instantiated even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 根据资源ID获取字符串
     *
     * @param context 上下文
     * @param resId   资源ID
     *
     * @return 字符串
     */
    public static String getString(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 根据资源ID获取颜色
     *
     * @param context 上下文
     * @param resId   资源ID
     *
     * @return 颜色值
     */
    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * 根据资源ID获取Bitmap
     *
     * @param context 上下文
     * @param resId   资源ID
     *
     * @return Bitmap
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int resId) {
        // The resource must resolve to a BitmapDrawable. Other drawable types, such as vector or
        // shape drawables, make the cast throw ClassCastException.
        return ((BitmapDrawable) ContextCompat.getDrawable(context, resId)).getBitmap();
    }

    /**
     * 获取AndroidManifest中的keyResId
     *
     * @param context 上下文
     *
     * @return AppMetaData
     */
    public static String getAppMetaData(Context context, String keyResId) {
        try {
            // Returns "" if the package lookup fails. Bundle.getString returns null when the key
            // is absent from the meta-data.
            return context.getPackageManager()
                          .getApplicationInfo(context.getPackageName(),
                                              PackageManager.GET_META_DATA).metaData.getString(
                    keyResId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 利用反射动态获取字段值
     *
     * @param name       类的完整名称
     * @param filedName  字段名
     * @param filedValue 读取字段值的对象
     *
     * @return Field的值
     */
    public static Object getReflectField(String name, String filedName, Object filedValue) {
        try {
            // Pass null as filedValue to read a static field. setAccessible allows private fields,
            // and Field.get boxes primitive values. Any failure, including an unknown class or
            // field name, prints the stack trace and returns null.
            Class cls = Class.forName(name);
            Field filed = cls.getDeclaredField(filedName);
            filed.setAccessible(true);
            filedValue = filed.get(filedValue);
            return filedValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
