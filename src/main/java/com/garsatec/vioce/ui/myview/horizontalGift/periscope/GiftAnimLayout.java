package com.garsatec.vioce.ui.myview.horizontalGift.periscope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.garsatec.vioce.ui.myview.horizontalGift.holder.BaseViewHolderI;
import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.GiftModelI;
import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.UserInfoI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Column of horizontal "user sent gift xN" bars. Gifts with the same key (see
 * setKeyGenerationRuleHolder) raise the count of the bar already shown; a bar slides in from the
 * left, stays setShowDuration ms after its last gift and leaves with the setHidenAnim animation.
 * At most setMaxShowCount bars show at once; further gifts wait in a queue.
 */
public class GiftAnimLayout extends LinearLayout {
    private GiftAdapterAndCallBack<BaseViewHolderI> adapter;
    private OnGiftBarFaceClick onGiftBarFaceClick;
    private KeyGenerationRuleHolder keyGenerationRuleHolder;
    private int maxShowCount = 3;
    private boolean mustAnimHide = true;
    private boolean allowAcrossAnimBug;
    private boolean thanQueueClearFirstAndNotAddQueue;
    private int acrossDValue = 1;
    private int hidenAnim;
    private int showDuration = 3000;
    private boolean thanMaxShowClearZero;
    private final List<Bar> bars = new ArrayList<>();
    private final LinkedList<Object[]> queue = new LinkedList<>();
    private final Map<String, Integer> lastCounts = new HashMap<>();

    public GiftAnimLayout(Context context) {
        this(context, null);
    }

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnGiftBarFaceClick(OnGiftBarFaceClick onGiftBarFaceClick) {
        this.onGiftBarFaceClick = onGiftBarFaceClick;
    }

    @SuppressWarnings("unchecked")
    public void setGiftAdapterAndCallBack(GiftAdapterAndCallBack<? extends BaseViewHolderI> adapter) {
        this.adapter = (GiftAdapterAndCallBack<BaseViewHolderI>) adapter;
    }

    /**
     * Bars shown at the same time.
     */
    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    /**
     * true: a gift whose bar is already leaving waits until it is gone and gets a new bar; false:
     * the leaving bar comes back and counts on.
     */
    public void setMustAnimHide(boolean mustAnimHide) {
        this.mustAnimHide = mustAnimHide;
    }

    /**
     * true: a new bar for a key that had one before starts from that bar's last count plus the
     * across value instead of from the beginning.
     */
    public void setAllowAcrossAnimBug(boolean allowAcrossAnimBug) {
        this.allowAcrossAnimBug = allowAcrossAnimBug;
    }

    /**
     * true: a gift arriving while all bars are busy clears the waiting queue and is dropped
     * instead of queued.
     */
    public void setThanQueueClearFirstAndNotAddQueue(boolean thanQueueClearFirstAndNotAddQueue) {
        this.thanQueueClearFirstAndNotAddQueue = thanQueueClearFirstAndNotAddQueue;
    }

    public void setAcrossDValue(int acrossDValue) {
        this.acrossDValue = acrossDValue;
    }

    public void setHidenAnim(int animRes) {
        this.hidenAnim = animRes;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setKeyGenerationRuleHolder(KeyGenerationRuleHolder keyGenerationRuleHolder) {
        this.keyGenerationRuleHolder = keyGenerationRuleHolder;
    }

    /**
     * true: the remembered last counts are forgotten once more keys than the max show count
     * have been remembered.
     */
    public void setThanMaxShowClearZero(boolean thanMaxShowClearZero) {
        this.thanMaxShowClearZero = thanMaxShowClearZero;
    }

    public void showNewGift(Context context, UserInfoI user, GiftModelI gift) {
        if (adapter == null)
            return;
        String key = keyGenerationRuleHolder != null
                ? keyGenerationRuleHolder.onRequestGenerationRule(gift, user) : gift.getGiftImage() + user.getUserId();
        Bar bar = null;
        for (Bar b : bars) {
            if (b.key.equals(key))
                bar = b;
        }
        if (bar != null && (!bar.hiding || !mustAnimHide)) {
            if (bar.hiding) {
                bar.hiding = false;
                bar.holder.getItemView().clearAnimation();
            }
            bar.count += Math.max(1, gift.getShowcount());
            adapter.onShowCount(bar.holder, bar.count);
            scheduleHide(bar);
            return;
        }
        if (bar != null || bars.size() >= maxShowCount) {
            if (bar == null && thanQueueClearFirstAndNotAddQueue)
                queue.clear();
            else
                queue.add(new Object[]{context, user, gift});
            return;
        }
        addBar(key, user, gift);
    }

    private void addBar(String key, final UserInfoI user, GiftModelI gift) {
        final Bar bar = new Bar();
        bar.key = key;
        bar.holder = adapter.onCreateViewHolder(getContext(), this);
        Integer last = lastCounts.get(key);
        bar.count = allowAcrossAnimBug && last != null ? last + acrossDValue : Math.max(1, gift.getShowcount());
        adapter.onBindView(bar.holder, gift, user);
        adapter.onShowCount(bar.holder, bar.count);
        adapter.getFaceView(bar.holder).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGiftBarFaceClick != null)
                    onGiftBarFaceClick.onClick(user);
            }
        });
        View item = bar.holder.getItemView();
        addView(item);
        bars.add(bar);
        item.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        item.animate().translationX(0).setDuration(300).start();
        scheduleHide(bar);
    }

    private void scheduleHide(final Bar bar) {
        if (bar.hideTask == null) {
            bar.hideTask = new Runnable() {
                @Override
                public void run() {
                    hide(bar);
                }
            };
        }
        removeCallbacks(bar.hideTask);
        postDelayed(bar.hideTask, showDuration);
    }

    private void hide(final Bar bar) {
        bar.hiding = true;
        if (hidenAnim == 0) {
            removeBar(bar);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), hidenAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // clearAnimation() of a bar brought back also ends the animation: keep that bar.
                if (bar.hiding)
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeBar(bar);
                        }
                    });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bar.holder.getItemView().startAnimation(animation);
    }

    private void removeBar(Bar bar) {
        if (!bars.remove(bar))
            return;
        removeView(bar.holder.getItemView());
        lastCounts.put(bar.key, bar.count);
        if (thanMaxShowClearZero && lastCounts.size() > maxShowCount)
            lastCounts.clear();
        List<Object[]> waiting = new ArrayList<>(queue);
        queue.clear();
        for (Object[] gift : waiting)
            showNewGift((Context) gift[0], (UserInfoI) gift[1], (GiftModelI) gift[2]);
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Bar bar : bars)
            removeCallbacks(bar.hideTask);
        super.onDetachedFromWindow();
    }

    private static class Bar {
        String key;
        BaseViewHolderI holder;
        int count;
        boolean hiding;
        Runnable hideTask;
    }

    public interface OnGiftBarFaceClick {
        void onClick(UserInfoI userInfo);
    }

    public interface KeyGenerationRuleHolder {
        String onRequestGenerationRule(GiftModelI giftModel, UserInfoI userInfo);
    }

    /**
     * Builds and fills the bars.
     */
    public interface GiftAdapterAndCallBack<T extends BaseViewHolderI> {
        T onCreateViewHolder(Context context, ViewGroup parent);

        /**
         * The sender's avatar, whose tap goes to OnGiftBarFaceClick.
         */
        View getFaceView(T holder);

        void onBindView(T holder, GiftModelI gift, UserInfoI user);

        void onShowCount(T holder, int count);
    }
}
