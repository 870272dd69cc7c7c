/*
 * Shows a grid of image URLs with one square ImageView per URL, built in code rather than
 * inflated. Each bound cell loads its image with an error drawable, and clicking it opens
 * Activity_Photo_Look with a copy of the whole URL list and the clicked index as a string.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.ui.module.find.Activity_Photo_Look;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态九宫格图片：正方形格子，点图片进入 Activity_Photo_Look 从该张开始看大图
 */
public class FindDongtaiAdapter extends RecyclerView.Adapter<FindDongtaiAdapter.Holder> {

    private Context context;
    private List<String> picUrls;

    public FindDongtaiAdapter(Context context, List<String> picUrls) {
        this.context = context;
        this.picUrls = picUrls;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec for both dimensions makes each cell as tall as it is
                // wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // 2 dp of padding in pixels, e.g. 6 px at density 3, which leaves gaps between cells.
        int padding = (int) (2 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageLoadUtils.setPhotoError(context, picUrls.get(position), R.drawable.cat_error_circle, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URLs are copied into an ArrayList to fit the extra's type; the position is
                // read at click time, so it reflects moves since binding, and is sent as a string.
                context.startActivity(new Intent(context, Activity_Photo_Look.class)
                        .putStringArrayListExtra("url", new ArrayList<>(picUrls))
                        .putExtra("position", "" + holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null URL list counts as empty.
        return picUrls == null ? 0 : picUrls.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
