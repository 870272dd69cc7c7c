/*
 * Shows a flat list of SimpleData rows and picks a layout for each row from its type: header rows
 * show a letter, other rows show a name and a code. getLetterPosition lets a caller, such as an
 * index bar, find the row of a letter's header so it can scroll there. Clicking a non-header row
 * passes that row's code to the registered listener, if one is set.
 */
package com.garsatec.vioce.tools.login.Country;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;

import java.util.List;

/**
 * 国家/地区列表：字母标题行和国家行（中文名 + 区号）。点国家行把它的区号（如 "+86"）交给监听。
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.Holder> {

    private Context context;
    private List<SimpleData> list;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick(String code);
    }

    public SimpleAdapter(Context context, List<SimpleData> list) {
        this.context = context;
        this.list = list;
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    /**
     * 字母标题所在行，没有该字母返回 -1
     */
    public int getLetterPosition(String letter) {
        // Linear scan from the top, so if a letter repeats the first matching header wins; n rows
        // cost up to n checks.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == Constants.TYPE_HEADER && list.get(i).text.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEADER gets the country-row layout.
        int layout = viewType == Constants.TYPE_HEADER ? R.layout.ms_item_country_header : R.layout.ms_item_country;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SimpleData item = list.get(position);
        // Header rows return early and get no click listener.
        if (item.type == Constants.TYPE_HEADER) {
            holder.tvLetter.setText(item.text);
            return;
        }
        holder.tvName.setText(item.text);
        holder.tvCode.setText(item.data.getCode());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListerer != null) {
                    mOnItemClickListerer.onItemClick(item.data.getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * Each holder looks up all three views; findViewById returns null for those absent from
         * the inflated layout.
         */
        TextView tvLetter, tvName, tvCode;

        Holder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.ms_tvCountryLetter);
            tvName = itemView.findViewById(R.id.ms_tvCountryName);
            tvCode = itemView.findViewById(R.id.ms_tvCountryCode);
        }
    }
}
