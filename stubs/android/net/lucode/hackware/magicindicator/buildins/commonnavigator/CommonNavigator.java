// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written for this project:
// a row of titles from a CommonNavigatorAdapter with its indicator behind them. Titles blend /
// select as the bound pager scrolls; without adjust mode the row scrolls to keep the current title
// centred, in adjust mode the titles share the width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;
    private final List<IPagerTitleView> mTitles = new ArrayList<IPagerTitleView>();
    private final List<PositionData> mPositionDataList = new ArrayList<PositionData>();
    /** How selected each title currently is, 0..1 (-1: not shown yet). */
    private float[] mSelectedness = new float[0];
    private int mCurrentIndex;
    private float mCurrentOffset;
    private float mLastScroll;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAttached) {
            build();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            build();
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < mTitles.size() ? mTitles.get(index) : null;
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        FrameLayout inner = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            inner.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        inner.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mSelectedness = new float[count];
        Arrays.fill(mSelectedness, -1f);
        if (count > 0) {
            mCurrentIndex = Math.min(mCurrentIndex, count - 1);
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0f, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            int contentWidth = v.getWidth();
            int contentHeight = v.getHeight();
            // For a TextView, this stub takes the content to be the measured width of its text and
            // one line height, centred in the view; any other view counts as all content. In the
            // library, a title that implements IMeasurablePagerTitleView supplies its own content
            // bounds, and any other title, TextView or not, counts as all content.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                contentWidth = Math.min(v.getWidth(), (int) tv.getPaint().measureText(tv.getText().toString()));
                contentHeight = Math.min(v.getHeight(), tv.getLineHeight());
            }
            data.mContentLeft = data.mLeft + (v.getWidth() - contentWidth) / 2;
            data.mContentRight = data.mContentLeft + contentWidth;
            data.mContentTop = data.mTop + (v.getHeight() - contentHeight) / 2;
            data.mContentBottom = data.mContentTop + contentHeight;
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        int index = Math.min(last, mCurrentIndex);
        float from = mPositionDataList.get(index).horizontalCenter();
        float to = mPositionDataList.get(Math.min(last, index + 1)).horizontalCenter();
        float center = from + (to - from) * mCurrentOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentIndex = position;
        mCurrentOffset = positionOffset;
        float now = position + positionOffset;
        boolean leftToRight = now >= mLastScroll;
        mLastScroll = now;
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            float s = i == position ? 1f - positionOffset : (i == position + 1 ? positionOffset : 0f);
            if (s > mSelectedness[i]) {
                mTitles.get(i).onEnter(i, count, s, leftToRight);
            } else if (s < mSelectedness[i]) {
                mTitles.get(i).onLeave(i, count, 1f - s, leftToRight);
            }
            mSelectedness[i] = s;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToCurrent();
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAttached) {
            build();
        }
    }
}
