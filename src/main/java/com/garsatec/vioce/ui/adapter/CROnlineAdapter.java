/*
 * Shows a single-choice list of text options, each with a checkbox, where tapping a row selects it
 * or clears it. The selected row is kept in selectedPosition, with -1 meaning none, and each bind
 * restores the checkbox from it. When a new row is picked, every checkbox the adapter has bound is
 * cleared first. The listener gets the position with the row's content, or with the string "null"
 * when the tap cleared the choice.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.FastCategoryListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CROnlineAdapter extends RecyclerView.Adapter<CROnlineAdapter.MyViewHolder> {
    /**
     * Maps each bound position to the checkbox last bound there; recycled holders mean one
     * checkbox can sit under several keys, and clearing them all still unchecks every visible
     * view.
     */
    private HashMap<Integer, CheckBox> checkBoxHashMap = new HashMap<>();
    /**
     * -1 means no row is selected; it is also the value set when the selected row is tapped again.
     */
    private int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    private List<FastCategoryListInfo.Result> resultList;
    public OnItemClickListener mOnItemClickListerer;

    public CROnlineAdapter(Context context, List<FastCategoryListInfo.Result> resultList) {
        super();
        this.resultList = resultList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_cr_online, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Checked state is restored on bind from the selected position.
        holder.tvReportContext.setText(resultList.get(position).content);
        // Recycled holders show the right state only because this line resets the checkbox from
        // selectedPosition on every bind.
        holder.cb_true.setChecked(position == selectedPosition);
        checkBoxHashMap.put(position, holder.cb_true);
        holder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //变量CheckBoxHashMap集合的checkbox,设置状态为没有选中状态
                if (holder.cb_true.isChecked()) {
                    holder.cb_true.setChecked(false);
                    // Tapping the checked row clears the choice, so no row stays selected.
                    selectedPosition = -1;
                } else {
                    // Clears every recorded checkbox, including views now showing other rows,
                    // before this row's box is checked, so at most one row appears checked.
                    for (Map.Entry<Integer, CheckBox> entry : checkBoxHashMap.entrySet()) {
                        CheckBox checkBox = entry.getValue();
                        //设置checkBox初始状态为没有选中的状态
                        checkBox.setChecked(false);
                    }
                    //指定位置的checkbox设置为选中状态
                    holder.cb_true.setChecked(true);
                    selectedPosition = position;
                }
                // The checkbox state after the toggle decides the callback, so a tap that clears
                // the choice sends the "null" string instead of content.
                if (holder.cb_true.isChecked()) {
                    mOnItemClickListerer.onItemClick(position, resultList.get(position).content);
                }else {
                    // Sends the four-character string "null", not a Java null, so listeners must
                    // compare against that text.
                    mOnItemClickListerer.onItemClick(position,"null");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvReportContext;
        CheckBox cb_true;
        RelativeLayout rl_all;

        public MyViewHolder(View view) {
            super(view);
            tvReportContext = view.findViewById(R.id.tvReportContext);
            cb_true = view.findViewById(R.id.cb_true);
            rl_all = view.findViewById(R.id.rl_all);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String str);
    }
}
