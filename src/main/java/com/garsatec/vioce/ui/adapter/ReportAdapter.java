/*
 * Lists report reasons as rows with a checkbox, allowing at most one checked row. A tap on a row
 * toggles its box: checking it first unchecks every box remembered in checkBoxHashMap, then the
 * row is stored in selectedPosition. The listener then gets the position and either the reason
 * text or, when the tap cleared the check, the literal string "null". Binding restores each box
 * from selectedPosition, so recycled rows show the right state. The listener must be set before
 * the first tap.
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

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

    private List<FastCategoryListInfo.Result> resultList;
    private Context context;
    private LayoutInflater inflater;
    public OnItemClickListener mOnItemClickListerer;
    /**
     * Maps each bound position to its checkbox. Holders are recycled, so several positions can
     * point at the same CheckBox. The checked row is kept in selectedPosition.
     */
    private HashMap<Integer, CheckBox> checkBoxHashMap = new HashMap<>();
    /**
     * -1 means no row is selected, so on first display every box binds unchecked.
     */
    private int selectedPosition = -1;

    public void setOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public ReportAdapter(Context context, List<FastCategoryListInfo.Result> resultList) {

        this.resultList = resultList;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adapter_report, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvReportContext.setText(resultList.get(position).content);

        // State comes from selectedPosition, not from the recycled CheckBox, which may still hold
        // another row's check.
        holder.cb_true.setChecked(position == selectedPosition);

        checkBoxHashMap.put(position, holder.cb_true);

        holder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.cb_true.isChecked()) {
                    holder.cb_true.setChecked(false);
                } else {

                    // Clears every remembered box so at most one stays checked. Example: row 2 is
                    // checked and row 5 is tapped; the loop unchecks row 2's box, row 5 is
                    // checked, and selectedPosition becomes 5.
                    for (Map.Entry<Integer, CheckBox> entry : checkBoxHashMap.entrySet()) {

                        entry.getValue().setChecked(false);

                    }

                    holder.cb_true.setChecked(true);
                }

                // Unchecking the selected row resets selectedPosition to -1, so no row rebinds as
                // checked.
                selectedPosition = holder.cb_true.isChecked() ? position : -1;

                if (holder.cb_true.isChecked()) {

                    mOnItemClickListerer.onItemClick(position, resultList.get(position).content);

                } else {

                    // Sends the four-letter string "null", not a null reference, so the listener
                    // must compare text to see that nothing is selected.
                    mOnItemClickListerer.onItemClick(position, "null");

                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list is treated as having no rows.
        return (resultList == null) ? 0 : resultList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position, String content);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvReportContext;

        CheckBox cb_true;

        RelativeLayout rl_all;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvReportContext = (TextView) itemView.findViewById(R.id.tvReportContext);
            cb_true = (CheckBox) itemView.findViewById(R.id.cb_true);
            rl_all = (RelativeLayout) itemView.findViewById(R.id.rl_all);

        }
    }


}
