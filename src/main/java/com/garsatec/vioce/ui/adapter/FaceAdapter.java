/*
 * Fills a RecyclerView with one ImageView per Integer in faceList, handing each Integer to
 * ImageLoadUtils.setThisPhoto for display. A tap on an image is reported to the registered
 * OnItemClickListener with the row position it was bound at. The list is kept as given, so the row
 * count follows faceList.size() each time the RecyclerView asks.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.MyViewHolder> {

    private List<Integer> faceList;
    private Context context;
    private LayoutInflater inflater;

    public FaceAdapter(Context context, List<Integer> faceList) {
        this.context = context;
        this.faceList = faceList;
        // Built once from the context and reused for every row created in onCreateViewHolder.
        inflater = LayoutInflater.from(this.context);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row layout's own layout params are applied.
        View view = inflater.inflate(R.layout.adapter_face, parent, false);
        //创建自定义的继承自RecyclerView.ViewHolder的ViewHolder
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ImageLoadUtils.setThisPhoto(context, faceList.get(position), holder.iv_icon);

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler calls the listener directly, so setmOnItemClickListerer must
                // be called before any image can be tapped.
                mOnItemClickListerer.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // faceList must be non-null here, as size() is called on it without a check.
        return faceList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public OnItemClickListener mOnItemClickListerer;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }
}
