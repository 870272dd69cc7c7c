/*
 * Lists system messages, each item_system row showing a SystemNews.DataBean's body and its
 * creation time as given. It fills the abstract hooks of BaseRecyclerAdapter from the refresh
 * library: the row count comes from getAdapterItemCount, and rows are built and bound in the
 * overloads that take isItem.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.SystemNews;

import java.util.List;

public class SystemAdapter extends BaseRecyclerAdapter<SystemAdapter.AccountHolder> {

    private List<SystemNews.DataBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public SystemAdapter(Context context, List<SystemNews.DataBean> list) {
        super();
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public AccountHolder getViewHolder(View view) {
        // Wraps a view supplied by the base adapter; the holder looks up tvTime and tvContent in
        // it.
        return new AccountHolder(view);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.item_system,
                parent, false);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountHolder holder, final int position, boolean isItem) {
        // The position indexes the list directly, and isItem is not checked.
        SystemNews.DataBean dataBean = this.list.get(position);
        holder.tvContent.setText(dataBean.getBody());
        holder.tvTime.setText(dataBean.getCreated_at());
    }

    @Override
    public int getAdapterItemCount() {
        // The list must be non-null; an empty list gives zero data rows.
        return this.list.size();
    }

    class AccountHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvContent;
        public AccountHolder(View view) {
            super(view);
            tvTime=(TextView) view.findViewById(R.id.tvTime);
            tvContent=(TextView) view.findViewById(R.id.tvContent);
        }

    }

}
