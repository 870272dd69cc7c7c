/*
 * Shows one category of gifts as pages of eight in a ViewPager of GridViews, with a row of dot
 * indicators under it. initData reads a serialized GitGift, a category index and a gift_cat code
 * from the arguments, takes that category's list and calls setView, which rebuilds every page, dot
 * and page listener. Clicking a cell clears earlier highlights, marks the new cell, remembers its
 * count view, id and position, and tells the OnGiftClickListener. Bus events either update or drop
 * the selected gift's count, or swap in a new gift list and rebuild.
 */
package com.garsatec.vioce.tools.common.gift;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.entity.GiftNum;
import com.garsatec.vioce.entity.GitGift;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Fragment_gift extends BaseFragment {

    /**
     * Assigned by Fragment_gift$$ViewInjector.inject and set to null by its reset.
     */
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.points)
    ViewGroup points;
    private LayoutInflater inflater;

    private List<View> viewPagerList;
    private ImageView[] ivPoints;
    private int totalPage;
    private int mPageSize = 8;

    /**
     * Index of the category in the GitGift gift list; it is also passed to each grid adapter and
     * reported to the listener as posParent.
     */
    private int selectpos;
    private List<GitGift.DataBean.GiftBean.GiftsBean> listDatas;
    public OnGiftClickListener mOngiftClickListerer;
    /**
     * State of the last clicked cell, written by the click callback and read when a count event
     * arrives.
     */
    private TextView tvNumber;
    private int selectItemPos = 0;
    private String giftId;
    private String gift_cat;
    /**
     * Every highlighted layout is collected here so deleSelected can reset all of them.
     */
    private List<LinearLayout> listIm = new ArrayList<>();
    /**
     * Kept so setView can detach the previous listener; without that, each rebuild would add
     * another listener to the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 1048724:
                //剩余礼物
                if (tvNumber != null) {
                    // Concatenating with "" turns a null code into "null", so equals cannot throw;
                    // only codes "2" and "10" track counts.
                    if (("" + gift_cat).equals("2") || ("" + gift_cat).equals("10")) {
                        GiftNum giftNum = (GiftNum) event.getData();
                        if (giftNum != null) {
                            if (giftNum.id != null && !giftNum.id.equals("")) {
                                // The event applies only to the gift that is currently selected.
                                if (giftNum.id.equals("" + giftId)) {
                                    if (giftNum.num != null && !giftNum.num.equals("")) {
                                        //背包数量为0时
                                        if (giftNum.num.equals("0")) {
                                            tvNumber.setVisibility(View.GONE);
                                            try {
                                                listDatas.remove(selectItemPos);
                                                setView(true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            tvNumber.setVisibility(View.VISIBLE);
                                            // E.g. num "3" shows as "x3".
                                            tvNumber.setText("x" + giftNum.num);
                                        }
                                    }
                                }
                            }
                        }

                    }


                }
                break;
            case 1048725:
                //修改礼物类型
                GitGift gitGift = (GitGift) event.getData();
                // Takes the same category index from the new data and rebuilds without the removed
                // flag.
                listDatas = gitGift.getData().getGift().get(selectpos).getGifts();

                setView(false);

                break;
        }
    }

    public void setGiftClickListerer(OnGiftClickListener mOngiftClickListerer) {
        this.mOngiftClickListerer = mOngiftClickListerer;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initData() {
        inflater = LayoutInflater.from(getActivity());

        Bundle b = getArguments();
        // Without arguments nothing is built and the pager stays empty.
        if (b != null) {
            GitGift gitGift = (GitGift) b.getSerializable("data");
            // The argument must be a numeric string; a missing one becomes "null" and parseInt
            // throws.
            selectpos = Integer.parseInt("" + b.getString("selectpos"));
            gift_cat = b.getString("gift_cat");


            listDatas = gitGift.getData().getGift().get(selectpos).getGifts();
            setView(false);
        }

    }

    public void setPos0() {
    }

    private void setView(boolean removed) {
        // Old dots are cleared first because a fresh set is added below.
        points.removeAllViews();

        // E.g. 20 gifts gives ceil(2.5) = 3 pages, 16 gives 2, and an empty list gives 0 pages and
        // no dots.
        totalPage = (int) Math.ceil(listDatas.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview_layout, viewPager, false);
            MyGridViewAdapter adapter = new MyGridViewAdapter(mContext, listDatas, i, mPageSize, selectpos, removed);
            // deleSelected runs before the new highlight so only this cell stays marked; any
            // exception, including a missing listener, ends in a toast.
            adapter.setmOnItemClickListerer((pos, type, linearLayout, vNum, gid) -> {
                try {
                    deleSelected();

                    tvNumber = vNum;
                    giftId = gid;
                    selectItemPos = pos;
                    linearLayout.setBackgroundResource(R.drawable.gift_back_select_shape);
                    listIm.add(linearLayout);
                    mOngiftClickListerer.onItemClick(pos, selectpos);
                } catch (Exception e) {
                    ToastUtil.show("礼物选择异常");
                    e.printStackTrace();
                }

            });
            gridView.setAdapter(adapter);
            viewPagerList.add(gridView);
        }
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(myViewPagerAdapter);


        ivPoints = new ImageView[totalPage];

        for (int i = 0; i < ivPoints.length; i++) { //循环加入点点图片组
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
            // The first dot starts highlighted; onPageSelected moves the highlight later.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.xiaoyuandian_cz_sm_shape);
            } else {
                imageView.setBackgroundResource(R.drawable.page_normal_indicator);
            }
            ivPoints[i] = imageView;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 20 px on each side leaves 40 px between neighbouring dots.
            layoutParams.leftMargin = 20;
            layoutParams.rightMargin = 20;
            points.addView(imageView, layoutParams);

        }

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Highlights the dot at position and resets every other dot.
     */
    private void setImageBackground(int position) {
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == position) {
                ivPoints[i].setBackgroundResource(R.drawable.xiaoyuandian_cz_sm_shape);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.page_normal_indicator);
            }
        }
    }

    /**
     * Resets every stored layout to the unselected background; it is public, so callers outside
     * can clear the highlight too.
     */
    public void deleSelected() {

        if (listIm.size() > 0) {
            for (int i = 0; i < listIm.size(); i++) {
                listIm.get(i).setBackgroundResource(R.drawable.gift_back_noselect_shape);
            }
        }

    }

    /**
     * pos is the cell position reported by the grid adapter and posParent is the category index.
     */
    public interface OnGiftClickListener {
        void onItemClick(int pos, int posParent);
    }
}
