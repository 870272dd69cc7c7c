/*
 * Binds the rank fragment's layout views to its fields, and later clears them. inject looks up
 * each id in source through the finder and casts the view to the field's type. reset sets the same
 * fifteen fields back to null.
 */
package com.garsatec.vioce.ui.module.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;

public class Fragment_Find_Rank$$ViewInjector {
    /**
     * Every lookup goes through findRequiredView, so each id must exist in the inflated layout.
     * The quoted text names the field in the error raised when an id is missing. A failed cast
     * means the layout holds a different widget type than the field expects.
     */
    public static void inject(ButterKnife.Finder finder, final com.garsatec.vioce.ui.module.find.Fragment_Find_Rank target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.xRefreshView, "field 'xRefreshView'");
        target.xRefreshView = (XRefreshView) view;
        view = finder.findRequiredView(source, R.id.iv_icon1, "field 'iv_icon1'");
        target.iv_icon1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_icon2, "field 'iv_icon2'");
        target.iv_icon2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_icon3, "field 'iv_icon3'");
        target.iv_icon3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'");
        target.tv_name1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_name2, "field 'tv_name2'");
        target.tv_name2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_name3, "field 'tv_name3'");
        target.tv_name3 = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_class1, "field 'iv_class1'");
        target.iv_class1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_class2, "field 'iv_class2'");
        target.iv_class2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_class3, "field 'iv_class3'");
        target.iv_class3 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_noRank, "field 'tv_noRank'");
        target. tv_noRank =(TextView) view;
        view = finder.findRequiredView(source, R.id.tvCharm1, "field 'tvCharm1'");
        target. tvCharm1 =(TextView) view;
        view = finder.findRequiredView(source, R.id.tvCharm2, "field 'tvCharm2'");
        target. tvCharm2 =(TextView) view;
        view = finder.findRequiredView(source, R.id.tvCharm3, "field 'tvCharm3'");
        target. tvCharm3 =(TextView) view;

    }

    /**
     * Clears exactly the fields inject set, so the fragment stops holding views from a torn-down
     * layout.
     */
    public static void reset(com.garsatec.vioce.ui.module.find.Fragment_Find_Rank target) {
        target.recyclerView = null;
        target.xRefreshView = null;
        target.iv_icon1 = null;
        target.iv_icon2 = null;
        target.iv_icon3 = null;
        target.tv_name1 = null;
        target.tv_name2 = null;
        target.tv_name3 = null;
        target.iv_class1 = null;
        target.iv_class2 = null;
        target.iv_class3 = null;
        target. tv_noRank = null;
        target.tvCharm1 = null;
        target.tvCharm2= null;
        target.tvCharm3 = null;
    }
}
