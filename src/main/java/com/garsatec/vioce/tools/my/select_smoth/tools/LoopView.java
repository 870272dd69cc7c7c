/*
 * Wheel picker that draws a list of strings around a centre band from one pixel offset, scrollY,
 * with rows itemHeight tall. A drag changes scrollY directly; on release the wheel either flings
 * through an OverScroller or snaps, and computeScroll drives both, going FLING to SNAP to IDLE.
 * Reaching IDLE calls finishSelection, which rounds the offset to an item, wraps it into range,
 * realigns scrollY and notifies the listener. In loop mode indexes wrap modulo the item count;
 * otherwise offsets are clamped between the first and last item.
 */
package com.garsatec.vioce.tools.my.select_smoth.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或甩动，停下后对齐到最近一项，选中项在中间两条线之间并回调监听。
 * 默认首尾相连循环滚动，setNotLoop() 后停在首尾。
 */
public class LoopView extends View {

    /**
     * Preferred height in rows; drawing uses the actual height.
     */
    private static final int VISIBLE_COUNT = 7;
    private static final int IDLE = 0, FLING = 1, SNAP = 2;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /**
     * After a selection finishes, this always lies in 0..size-1.
     */
    private int selectedItem;
    private OnItemSelectedListener listener;

    private Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintLine = new Paint();
    private int itemHeight;
    private int scrollY;          //滚动距离，0 为第一项居中
    private int state = IDLE;
    /**
     * Advanced only by the whole-pixel step actually applied, so fractional finger movement
     * carries over to the next event.
     */
    private float lastY;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int minFling;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintCenter.setColor(Color.parseColor("#313131"));
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        if (selectedItem >= this.items.size()) {
            selectedItem = 0;
        }
        // itemHeight is already set by the constructor's setTextSize call, so this offset matches
        // the kept selection.
        scrollY = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int position) {
        // Negative values become 0.
        selectedItem = Math.max(position, 0);
        scrollY = selectedItem * itemHeight;
        invalidate();
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(px * 0.9f);
        paintCenter.setTextSize(px);
        // Row height is 2.2 times the centre text size: 16 sp at a scale of 2 is 32 px, giving 70
        // px rows. scrollY is recomputed because it is stored in pixels.
        itemHeight = (int) (px * 2.2f);
        scrollY = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the view asks for six times the text size; otherwise it takes
        // the offered width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (paintCenter.getTextSize() * 6) : MeasureSpec.getSize(widthMeasureSpec);
        // Prefers seven rows, e.g. 490 px for 70 px rows, within the parent's limit.
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        // Nothing to draw; a zero itemHeight would also divide by zero below.
        if (count == 0 || itemHeight == 0) return;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f, bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintLine);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintLine);
        // floor rather than truncation keeps negative loop offsets right: scrollY -35 with 70 px
        // rows gives base -1 and frac 0.5.
        int base = (int) Math.floor((float) scrollY / itemHeight);
        float frac = (float) scrollY / itemHeight - base;
        // Rows drawn on each side of the centre, plus one for partial rows at the edges: 490 / 70
        // / 2 + 1 = 4.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (loop) {
                // Double modulo keeps the index non-negative: -1 with 5 items becomes 4.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i rows from the centre, shifted up by the fractional scroll.
            float y = centerY + (i - frac) * itemHeight;
            Paint p = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(items.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed when there are no items.
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any fling or snap so the finger takes over from the current offset.
                scroller.forceFinished(true);
                state = IDLE;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy, which increases scrollY and brings
                // later items toward the centre.
                int dy = (int) (lastY - event.getY());
                scrollY = clamp(scrollY + dy);
                lastY -= dy;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                // Released on every up or cancel and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > minFling) {
                    // In loop mode the bounds are half the int range on each side; otherwise they
                    // span the first item to the last.
                    int max = loop ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight;
                    int min = loop ? Integer.MIN_VALUE / 2 : 0;
                    // Velocity is negated because a downward finger motion must decrease scrollY.
                    scroller.fling(0, scrollY, 0, (int) -vy, 0, 0, min, max);
                    state = FLING;
                    invalidate();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw; it does nothing unless a fling or a snap is active.
        if (state == IDLE) return;
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
        } else if (state == FLING) {
            snap();
        } else {
            finishSelection();
        }
    }

    private int clamp(int y) {
        // Non-loop offsets stay in 0..(size-1)*itemHeight; 5 items of 70 px allow 0..280.
        return loop ? y : Math.max(0, Math.min(y, (items.size() - 1) * itemHeight));
    }

    //对齐到最近一项
    private void snap() {
        // Rounds to the nearest row: scrollY 100 with 70 px rows gives round(1.43) = 1, target 70,
        // and a 200 ms scroll of -30 px.
        int target = clamp(Math.round((float) scrollY / itemHeight) * itemHeight);
        // Already aligned, so selection finishes at once instead of starting a zero-length scroll.
        if (target == scrollY) {
            finishSelection();
        } else {
            scroller.startScroll(0, scrollY, 0, target - scrollY, 200);
            state = SNAP;
            invalidate();
        }
    }

    private void finishSelection() {
        state = IDLE;
        int count = items.size();
        // Rounding then wrapping handles loop offsets many turns away: 770 with 70 px rows and 5
        // items gives index 11, then selection 1.
        int index = Math.round((float) scrollY / itemHeight);
        selectedItem = ((index % count) + count) % count;
        // Resetting scrollY to the wrapped row keeps loop offsets small after each selection.
        scrollY = selectedItem * itemHeight;
        invalidate();
        // Fires after every finished gesture, even when the item has not changed.
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }
}
