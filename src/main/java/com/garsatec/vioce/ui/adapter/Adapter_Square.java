/*
 * Displays a list of plain strings, one per row, in the tv_content view of the item_home_radio
 * layout. The constructor keeps the caller's list reference, so changes made to it show once the
 * adapter is notified.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.R;

import java.util.List;

public class Adapter_Square extends RecyclerView.Adapter<Adapter_Square.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> list;

    public Adapter_Square(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public Adapter_Square.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_radio, parent, false);

        return new Adapter_Square.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Adapter_Square.MyViewHolder holder, int position) {


        // Each row takes the string at the same index; a null entry is passed to setText as it is.
        String content = list.get(position);

        holder.tv_content.setText(content);

    }

    @Override
    public int getItemCount() {
        // The count comes from the caller's list, which must not be null.
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }
}
