/*
 * Builds SmartTabLayout tabs from a plain list of strings, one inflated view per position, with
 * the string shown in the tab_text view.
 */
package com.garsatec.vioce.tools.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class CategoryTabProviderLink implements SmartTabLayout.TabProvider {
    /**
     * Labels indexed by tab position.
     */
    private List<String> categories;
    private final int RES_ID;


    public CategoryTabProviderLink(List<String> categories, int resId) {
        this.categories = categories;
        this.RES_ID = resId;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tabView = LayoutInflater.from(container.getContext()).inflate(RES_ID, container, false);
        TextView mTextView = ((TextView) tabView.findViewById(R.id.tab_text));
        // Any exception while setting the label, such as a position past the end of the list, is
        // printed, and the tab is still returned with the layout's default text.
        try {

            // Concatenating with "" turns a null entry into the text "null" instead of failing.
            mTextView.setText("" + categories.get(position));

        } catch (Exception e) {

            e.printStackTrace();
        }

        return tabView;
    }
}
