/*
 * Creates SmartTabLayout tab views from ShouYeMore categories, inflating the given layout once per
 * position and showing that category's name in tab_text.
 */
package com.garsatec.vioce.tools.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ShouYeMore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class CategoryTabProviderMore implements SmartTabLayout.TabProvider {
    private List<ShouYeMore.DataBean.ChatCateBean> categories;
    /**
     * Layout resource inflated for each tab.
     */
    private final int RES_ID;


    public CategoryTabProviderMore(List<ShouYeMore.DataBean.ChatCateBean> categories, int resId) {
        this.categories = categories;
        this.RES_ID = resId;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // The view is inflated without attaching it, and SmartTabLayout adds it itself. The layout
        // needs a TextView with id tab_text, and an out-of-range position throws from get.
        View tabView = LayoutInflater.from(container.getContext()).inflate(RES_ID, container, false);
        ((TextView) tabView.findViewById(R.id.tab_text)).setText(categories.get(position).getName());
        return tabView;
    }
}
