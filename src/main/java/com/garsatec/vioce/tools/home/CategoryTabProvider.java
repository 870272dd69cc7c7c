/*
 * Supplies SmartTabLayout with one tab view per home category, inflating the given layout and
 * writing the category name into its tab_text view.
 */
package com.garsatec.vioce.tools.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ShouYe;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class CategoryTabProvider implements SmartTabLayout.TabProvider {
    private List<ShouYe.DataBean.ChatCateBean> categories;
    /**
     * Layout resource inflated for every tab.
     */
    private final int RES_ID;


    public CategoryTabProvider(List<ShouYe.DataBean.ChatCateBean> categories, int resId) {
        this.categories = categories;
        this.RES_ID = resId;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // The view is inflated with attachToRoot false and returned, so SmartTabLayout adds it
        // itself. The layout must contain a TextView with id tab_text, and position must be inside
        // the list or get throws.
        View tabView = LayoutInflater.from(container.getContext()).inflate(RES_ID, container, false);
        ((TextView) tabView.findViewById(R.id.tab_text)).setText(categories.get(position).getName());
        return tabView;
    }
}
