/*
 * Supplies tab views to a SmartTabLayout: for each position it inflates the layout resource given
 * at construction and writes the category string at that same index into the layout's tab_text
 * view.
 */
package com.garsatec.vioce.tools.home.xinglin;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 根据传入的布局生成 Tab，并把分类名称写入 tab_text。
 */

public class CategoryTabProviderWallet implements SmartTabLayout.TabProvider {

    private List<String> categories;
    private final int RES_ID;

    public CategoryTabProviderWallet(List<String> data, int resId) {
        categories = data;
        RES_ID = resId;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(RES_ID, container, false);
        ((TextView) view.findViewById(R.id.tab_text)).setText(categories.get(position));
        return view;
    }


}
