/*
 * Shows each DaShangInfo as a selectable tag: a CheckBox whose checked state, background drawable
 * and text color follow the item's isCheck flag. onBindViewHolder paints the current flag and
 * installs a click listener that copies the CheckBox's new state back into the item. The list
 * passed in is therefore updated in place and holds the selection. Every click also flips the
 * clicked position in positionSet.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.DaShangInfo;

import java.util.HashSet;
import java.util.List;

/**
 * 标签
 */
public class Adapter_ChatP_Text extends RecyclerView.Adapter<Adapter_ChatP_Text.MyViewHolder> {


    private LayoutInflater inflater;
    private List<DaShangInfo> list;

    /**
     * Holds the positions clicked an odd number of times since the adapter was created. It is not
     * seeded from the items' initial isCheck values, so a tag that starts checked and is clicked
     * once ends up unchecked yet present here.
     */
    public HashSet<Integer> positionSet = new HashSet<>();

    /**
     * Toggles membership: a position already present is removed, otherwise it is added, so a
     * second click on the same tag undoes the first.
     */
    public void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            Log.e("----", "remove");
            positionSet.remove(position);
        } else {
            Log.e("----", "add");
            positionSet.add(position);
        }
    }


    public Adapter_ChatP_Text(Context context, List<DaShangInfo> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public Adapter_ChatP_Text.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chatp_text, parent, false);

        return new Adapter_ChatP_Text.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_ChatP_Text.MyViewHolder holder, final int position) {

        final DaShangInfo daShangInfo = list.get(position);

        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        holder.tvName.setText(daShangInfo.name + "");

        // Set on every bind because holders are recycled; without it a reused CheckBox would keep
        // the previous row's checked state and colors.
        holder.tvName.setChecked(daShangInfo.isCheck);
        if (daShangInfo.isCheck) {

            holder.tvName.setBackgroundResource(R.drawable.chatp_tag_back);
            holder.tvName.setTextColor(0xffffffff);
        } else {
            holder.tvName.setBackgroundResource(R.drawable.chatp_tag_back_no);
            holder.tvName.setTextColor(0xff000000);

        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CompoundButton toggles its checked state before the click listener runs, so
                // isChecked() here already reports the state after this click.
                daShangInfo.isCheck = holder.tvName.isChecked();

                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                addOrRemove(position);

                if (daShangInfo.isCheck){
                    holder.tvName.setBackgroundResource(R.drawable.chatp_tag_back);
                    holder.tvName.setTextColor(0xffffffff);
                }else {
                    holder.tvName.setBackgroundResource(R.drawable.chatp_tag_back_no);
                    holder.tvName.setTextColor(0xff000000);
                }

            }
        });



    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox tvName;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = (CheckBox) itemView.findViewById(R.id.cbSelect);


        }
    }
}
