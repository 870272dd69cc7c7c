/*
 * Renders circle entries from FindIndex results as rows with a name, a text and an image, and
 * forwards row taps to an optional listener by position. The list passed in is read directly on
 * each bind, so a caller that changes it must notify the adapter.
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
import com.garsatec.vioce.entity.FindIndex;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

/**
 * 圈子适配器
 */
public class Adapter_Fragment_find extends RecyclerView.Adapter<Adapter_Fragment_find.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<FindIndex.ResultBean> resultBeanList;

    /**
     * Optional: when it is null, taps on rows are ignored instead of failing.
     */
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public Adapter_Fragment_find(Context context, List<FindIndex.ResultBean> resultBeanList) {
        this.resultBeanList = resultBeanList;
        mContext = context;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_fragment_find, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The entry is fetched from the list by index for each field, so all three reads see the
        // same element only while the list is unchanged during the bind.
        holder.tv_text.setText(resultBeanList.get(position).getName());
        holder.tv_context.setText(resultBeanList.get(position).getText());


        ImageLoadUtils.setPhotoError(mContext, resultBeanList.get(position).getImage_url(), R.drawable.star_find_icon, holder.iv_icon);

        // A new listener replaces the old one on every bind. A recycled row therefore reports the
        // position captured here, from its latest bind, not one looked up at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListerer != null) {

                    mOnItemClickListerer.onItemClick(position);

                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return resultBeanList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_text, tv_context;
        ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

        }
    }


    public interface OnItemClickListener {


        /**
         * Receives the bound position of the tapped row; the caller maps it back into its own
         * list.
         */
        void onItemClick(int position);

    }

}
