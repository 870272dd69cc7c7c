/*
 * Callback for a rotation angle with its X and Y translation.
 */
package com.garsatec.vioce.tools.find.dongtai;

/**
 * 旋转监听器
 */
interface OnRotateListener {

	void onRotate(float angle, float translationX, float translationY);
}
