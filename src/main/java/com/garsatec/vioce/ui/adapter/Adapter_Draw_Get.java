/*
 * Lists prize entries from an Open response. Each row shows the gift icon, a "name x count" label
 * and a background chosen from the gift's price band. Rows are bound straight from the list given
 * to the constructor, so changes to that list show after the adapter is notified.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.Open;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class Adapter_Draw_Get extends RecyclerView.Adapter<Adapter_Draw_Get.MyViewHolder> {


    private LayoutInflater inflater;
    private List<Open.DataBean.ListBean> result;
    private Context context;
    private String type;

    public Adapter_Draw_Get(Context context, List<Open.DataBean.ListBean> result, String type) {
        this.context = context;
        this.result = result;
        this.type = type;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public Adapter_Draw_Get.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_draw_get, parent, false);
        return new Adapter_Draw_Get.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_Draw_Get.MyViewHolder holder, final int position) {

        Open.DataBean.ListBean dataBean = result.get(position);


        ImageLoadUtils.setPhoto(context, dataBean.getGift().getIcon(), holder.imLoge);



        // For example, a gift named "Rose" with num 3 shows "Rose x 3".
        holder.tvName.setText(dataBean.getGift().getName()+" x "+dataBean.getNum());

        try{
            // Concatenating with "" accepts whatever type getMoney() returns. A null or
            // non-numeric value makes parseInt throw, and the catch below absorbs it.
            int price = Integer.parseInt(dataBean.getGift().getMoney()+"");

            // Bands exclude both ends. For example, 15000 selects draw_2, while 10000, 25000 or
            // 70000 match no branch and leave the background the layout or a recycled row already
            // had.
            if (price <10000&&price>1000){

                holder.rlBack.setBackgroundResource(R.drawable.draw_1);
            }else if (price <20000&&price>10000){
                holder.rlBack.setBackgroundResource(R.drawable.draw_2);
            }else if (price <40000&&price>30000){
                holder.rlBack.setBackgroundResource(R.drawable.draw_3);
            }else if (price <60000&&price>50000){
                holder.rlBack.setBackgroundResource(R.drawable.draw_4);
            }

        }catch (Exception e){
            e.printStackTrace();
        }





    }

    @Override
    public int getItemCount() {
        return result.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imLoge;
        private TextView tvName;
        private RelativeLayout rlBack;

        public MyViewHolder(View itemView) {
            super(itemView);

            imLoge = (ImageView) itemView.findViewById(R.id.imLoge);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            rlBack = (RelativeLayout) itemView.findViewById(R.id.rlBack);


        }
    }
}
