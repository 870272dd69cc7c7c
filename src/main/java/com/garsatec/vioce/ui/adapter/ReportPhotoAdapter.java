/*
 * Shows at most four ReportPhotoInfo entries in adapter_report_photo cells. An entry whose type is
 * "-1" is the add cell: it shows the add-photo icon and has no close button. An entry with a url
 * shows the loaded photo and a close button. Taps go to one listener with a code, "-1" for a tap
 * on the add cell's image and "-2" for a tap on a close button; the listener must be set before
 * any tap.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ReportPhotoInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class ReportPhotoAdapter extends RecyclerView.Adapter<ReportPhotoAdapter.MyViewHolder> {

    private List<ReportPhotoInfo> photoData;
    private Context context;
    private LayoutInflater inflater;
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    public ReportPhotoAdapter(Context context, List<ReportPhotoInfo> photoData) {
        this.context = context;
        this.photoData = photoData;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adapter_report_photo, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final ReportPhotoInfo photoInfoItem = photoData.get(position);

        // A null type throws a NullPointerException here.
        if (photoInfoItem.type.equals("-1")) {

            ImageLoadUtils.setThisPhoto(context, R.drawable.icon_add_photo, holder.image);
            holder.imClose.setVisibility(View.GONE);

        } else if (photoInfoItem.url != null) {

            // An entry whose type is not "-1" and whose url is null matches neither branch, so its
            // holder keeps the image and close visibility from its last bind.
            ImageLoadUtils.setPhoto(context, photoInfoItem.url, holder.image);

            holder.imClose.setVisibility(View.VISIBLE);

        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the add cell reports image taps; tapping a photo does nothing.
                if (photoInfoItem.type.equals("-1")) {

                    mOnItemClickListerer.onItemClick(v, position, "-1");

                }
            }
        });

        holder.imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close button is hidden on the add cell, so "-2" normally comes from a photo
                // cell, with the position captured at bind time.
                mOnItemClickListerer.onItemClick(v, position, "-2");
            }
        });

    }

    @Override
    public int getItemCount() {

        // Caps the grid at four cells. For example, with six entries only positions 0 to 3 are
        // shown and bound.
        if (photoData.size() > 4) {
            return 4;
        } else {
            return photoData.size();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imClose;
        ImageView image;
        TextView tvProgress;

        public MyViewHolder(View itemView) {
            super(itemView);

            imClose = (ImageView) itemView.findViewById(R.id.imClose);
            image = (ImageView) itemView.findViewById(R.id.image);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);

        }

    }

}
