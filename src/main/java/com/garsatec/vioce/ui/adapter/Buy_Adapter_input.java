/*
 * Shows BuyList items from adapter_buy_input rows with a single highlighted choice, using the same
 * rules as Buy_Adapter_head but its own layout. Each bind paints the row's flSelect frame as
 * checked or unchecked and records the frame in list. A tap repaints all recorded frames
 * unchecked, checks the tapped one, saves the position and passes it to OnItemClickListener.
 * pageType decides the wording of tvPrice, and imStatus appears only when status equals "1".
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.BuyList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class Buy_Adapter_input extends RecyclerView.Adapter<Buy_Adapter_input.MyViewHolder>{
    private LayoutInflater inflater;
    private List<BuyList.DataBean> resultList;
    private Context context;
    public OnItemClickListener mOnItemClickListerer;
    /**
     * When this is 1, tvPrice shows the remaining days. Any other value shows day count and price.
     */
    private int pageType;
    private int pos;
    /**
     * Grows by one frame per bind, including repeats of recycled holders. This lets a tap reach
     * every frame bound so far, whether or not it is on screen.
     */
    private final ArrayList<FrameLayout> list;

    /**
     * Starts with position 0 highlighted and the price wording.
     */
    public Buy_Adapter_input(Context context, List<BuyList.DataBean> resultList) {
        this(context,resultList,0,0);
    }

    /**
     * @param context
     * @param resultList
     * @param pos initially selected position
     * @param type 1 shows the remaining days instead of the price
     */
    public Buy_Adapter_input(Context context, List<BuyList.DataBean> resultList, int pos, int type) {
        this.resultList = resultList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.pos = pos;
        pageType = type;
    }

    @Override
    public Buy_Adapter_input.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_buy_input, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Buy_Adapter_input.MyViewHolder holder, final int position) {
        final BuyList.DataBean bean = resultList.get(position);
        // pos holds the highlighted position. Taps update pos, so rebinding keeps the tapped
        // item highlighted.
        if(position==pos){
            holder.flSelect.setBackgroundResource(R.drawable.buy_check);
        }else {
            holder.flSelect.setBackgroundResource(R.drawable.buy_false);
        }
        ImageLoadUtils.setPhoto(context,bean.getIcon(),holder.imHead);
        holder.tvName.setText(bean.getGoods_name());
        // For example, pageType 1 with an expire_time of 12 shows "剩余12天". pageType 0 with a day
        // of 7 and a price of 60 shows "7天/60钻石".
        if(pageType==1){
            holder.tvPrice.setText("剩余"+bean.getExpire_time()+"天");
        }else{
            holder.tvPrice.setText(bean.getDay()+"天/"+bean.getPrice()+"钻石");
        }
        list.add(holder.flSelect);
        // The old highlight is cleared and the new one painted right away, without waiting for a
        // rebind. Setting pos keeps the choice when rows are bound again. setmOnItemClickListerer
        // has to be called before any tap, since the field is read inside this handler.
        holder.itemView.setOnClickListener((view)->{
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setBackgroundResource(R.drawable.buy_false);
            }
            holder.flSelect.setBackgroundResource(R.drawable.buy_check);
            pos = position;
            mOnItemClickListerer.onItemClick(position);
        });

        // A null status is checked before equals is called, so such rows simply hide imStatus.
        if (bean.getStatus() != null&&bean.getStatus().equals("1")) {
            holder.imStatus.setVisibility(View.VISIBLE);
        }else {
            holder.imStatus.setVisibility(View.GONE);
        }
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imHead;
        TextView tvName,tvPrice;
        FrameLayout flSelect;
        ImageView imStatus;
        public MyViewHolder(View view) {
            super(view);
            imHead = view.findViewById(R.id.imHead);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
            flSelect = view.findViewById(R.id.flSelect);
            imStatus = view.findViewById(R.id.imStatus);
        }
    }

    public interface  OnItemClickListener {
        void onItemClick(int tens);
    }
}
