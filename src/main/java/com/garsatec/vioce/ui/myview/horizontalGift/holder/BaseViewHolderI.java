package com.garsatec.vioce.ui.myview.horizontalGift.holder;

import android.view.View;

/**
 * 用于保存礼物动画所需的View
 */
public interface BaseViewHolderI {

	/**
	 * 返回你在Adapter中获取的View
	 */
	View getItemView();

}
