/*
 * Builds a CommonNavigator of colored, clickable titles plus a fixed-width line indicator for a
 * MagicIndicator, and binds it to a ViewPager. The three public setters only choose between
 * left-aligned 18sp titles and equal-width 16sp titles. All of them go through setTitle, which
 * reads the style given to the constructor. Call a setter before closeTool, which drops the
 * navigator and the context.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/**
 * 页面顶部标题栏（MagicIndicator）：标题随 ViewPager 切换变色，下方短线跟随，点标题切页。
 * style "0" 为浅底深字，"1" 为深底白字。
 */
public class TitleListTools {

    private Context context;
    private MagicIndicator magicIndicator;
    /**
     * Only "1" switches to the white color set; any other value, null included, gives the
     * grey-and-purple set.
     */
    private String style;

    public TitleListTools(Context context, MagicIndicator magicIndicator, String style) {
        this.context = context;
        this.magicIndicator = magicIndicator;
        this.style = style;
    }

    /**
     * 动态：热门/关注，标题靠左
     */
    public void setTitleFindList(List<String> titles, ViewPager viewPager) {
        setTitle(titles, viewPager, false, 18);
    }

    /**
     * 榜单：标题平分宽度
     */
    public void setTitleRank(List<String> titles, ViewPager viewPager) {
        setTitle(titles, viewPager, true, 16);
    }

    /**
     * 贡献榜/魅力榜/房间榜：标题平分宽度
     */
    public void setTitleRoomRank(List<String> titles, ViewPager viewPager) {
        setTitle(titles, viewPager, true, 16);
    }

    public void closeTool() {
        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }
        // After this the instance can't build titles again, since setTitle would use the null
        // indicator and context.
        magicIndicator = null;
        context = null;
    }

    private void setTitle(final List<String> titles, final ViewPager viewPager, boolean adjustMode, final int textSize) {
        final boolean light = "1".equals(style);
        CommonNavigator navigator = new CommonNavigator(context);
        // With adjust mode on, the titles share the navigator's width; with it off, they keep
        // their own text width and start at the left.
        navigator.setAdjustMode(adjustMode);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list shows no titles instead of failing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends between the normal and selected colors as the pager
                // scrolls, so titles fade rather than switch.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // With style "1", unselected titles are semi-transparent white and the selected
                // one is solid white; otherwise they are #999999 and #333333.
                titleView.setNormalColor(light ? Color.parseColor("#B3FFFFFF") : Color.parseColor("#999999"));
                titleView.setSelectedColor(light ? Color.WHITE : Color.parseColor("#333333"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so a tap moves the pager straight to that
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the given 16dp whatever the title's width; with
                // height 3dp and radius 2dp it forms a short rounded bar.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The bar is white under style "1" and purple otherwise, matching the
                // selected-title contrast.
                indicator.setColors(light ? Color.WHITE : Color.parseColor("#9B5CFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding forwards the pager's scroll and page-selection events, so the title colors and
        // the line follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
