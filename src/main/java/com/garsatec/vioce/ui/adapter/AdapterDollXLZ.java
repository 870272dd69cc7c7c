/*
 * Shows a fixed row of five indicator images, filling the first num of them and leaving the rest
 * empty.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsatec.vioce.R;

public class AdapterDollXLZ extends RecyclerView.Adapter<AdapterDollXLZ.MyViewHolder> {

    private Context mContext;
    /**
     * Set only in the constructor, so showing a different count needs a new adapter.
     */
    private int num;
    private LayoutInflater inflater;

    public AdapterDollXLZ(Context context, int n) {
        mContext = context;
        num = n;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_doll_xlz, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Example: num 3 fills positions 0, 1 and 2 and leaves 3 and 4 empty; num 0 or less fills
        // none, and 5 or more fills all.
        if (num > i) {
            holder.imLoge.setImageResource(R.drawable.doll_xlz_1);
        } else {
            holder.imLoge.setImageResource(R.drawable.doll_xlz_0);
        }
    }

    @Override
    public int getItemCount() {
        // Always five cells, independent of num.
        return 5;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imLoge;

        public MyViewHolder(View itemView) {
            super(itemView);
            imLoge = (ImageView) itemView.findViewById(R.id.imLoge);
        }
    }

}
