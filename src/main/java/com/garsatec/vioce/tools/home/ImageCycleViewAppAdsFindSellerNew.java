/*
 * Hosts a ViewPager whose adapter builds one ImageView per URL from this view's own copy of the
 * list, leaving image loading and taps to the listener. One self-rescheduling runnable on the
 * main-thread handler advances the page every three seconds. setImageResources and attach start
 * it, and detach stops it. Each start first removes any pending run, so only one loop is ever
 * active.
 */
package com.garsatec.vioce.tools.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad carousel: one page per image URL, turning every three seconds; the listener loads each image
 * and hears the taps.
 */
public class ImageCycleViewAppAdsFindSellerNew extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first: with 3 URLs, page 2 goes to (2 + 1) % 3 = 0.
            // With 0 or 1 URL the page stays put, but the loop keeps rescheduling.
            if (urls.size() > 1)
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            // Reposting itself keeps the carousel turning until removeCallbacks stops it.
            handler.postDelayed(this, 3000);
        }
    };

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }

    public ImageCycleViewAppAdsFindSellerNew(Context context) {
        this(context, null);
    }

    public ImageCycleViewAppAdsFindSellerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(List<String> imageUrls, ImageCycleViewListener imageCycleViewListener) {
        urls.clear();
        urls.addAll(imageUrls);
        listener = imageCycleViewListener;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // position is the page index, which is also the URL's index in the list handed to
                // setImageResources.
                imageView.setOnClickListener(v -> listener.onImageClick(position, v));
                listener.displayImage(urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        handler.removeCallbacks(next);
        handler.postDelayed(next, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only once images have been set, since before that there is no page to turn.
        if (pager.getAdapter() != null) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from turning pages of a view that is no longer on
        // screen.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
