/*
 * Lists lottery records. Each row shows the prize icon, a "name x count" label, the creation time
 * string, and a background picked from the type string passed to the constructor. Because type is
 * fixed for the adapter, every row in one list gets the same background.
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
import com.garsatec.vioce.entity.LotteryRecord;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

/**
 * 抽奖记录
 */
public class Adapter_Draw_Record extends RecyclerView.Adapter<Adapter_Draw_Record.MyViewHolder> {

    private LayoutInflater inflater;
    private List<LotteryRecord.DataBean> result;
    private Context context;
    private String type;

    public Adapter_Draw_Record(Context context, List<LotteryRecord.DataBean> result, String type) {
        this.context = context;
        this.result = result;
        this.type = type;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public Adapter_Draw_Record.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_draw_record, parent, false);
        return new Adapter_Draw_Record.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_Draw_Record.MyViewHolder holder, final int position) {

        LotteryRecord.DataBean dataBean = result.get(position);


        ImageLoadUtils.setPhoto(context, dataBean.getIcon(), holder.loge);


        // Built by concatenation, so a null name or count prints as "null". For example, name
        // "Ring" with num 2 shows "Ring x 2".
        holder.tvName.setText(dataBean.getName() +" x "+dataBean.getNum());
        // Shown as received; the time string is not parsed or reformatted.
        holder.tvTime.setText(dataBean.getCreated_at());

        // type must not be null, since equals is called on it. Values other than "1" and "2" set
        // no background, leaving the one from the layout or from an earlier bind of this holder.
        if (type.equals("1")){
            holder.rlBack.setBackgroundResource(R.drawable.cr_draw_gift_back);
        }else if (type.equals("2")){
            holder.rlBack.setBackgroundResource(R.drawable.draw_jing_back);
        }


    }

    @Override
    public int getItemCount() {
        return result.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView loge;
        private TextView tvName;
        private TextView tvTime;
        private RelativeLayout rlBack;

        public MyViewHolder(View itemView) {
            super(itemView);

            loge = (ImageView) itemView.findViewById(R.id.loge);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            rlBack = (RelativeLayout) itemView.findViewById(R.id.rlBack);


        }
    }
}
