/*
 * Renders a mixed search result list in which each SearchListInfo.item becomes a section title, a
 * chat room row or a user row. getItemViewType picks the kind from the item's fields,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row. Room rows
 * report the item's id to the room listener, and user rows report its seller_id to the user
 * listener. Both listeners are optional, but a row bound while its listener is null gets no new
 * tap handler, so set them before binding.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.SearchListInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchListInfo.item> list;
    private LayoutInflater mInflater;

    private final String superposition;

    /**
     * getItemViewType returns the literals 1, 2 and 3, which must stay equal to these constants
     * for the switch in onBindViewHolder to match.
     */
    private final int type_one = 1;
    private final int type_two = 2;
    private final int type_three = 3;

    public SearchAdapter(Context context, List<SearchListInfo.item> list, String superposition) {
        super();
        this.context = context;
        this.list = list;
        this.superposition = superposition;
        mInflater = LayoutInflater.from(context);
    }

    public OnRoomClickListener mOnRoomClickListerer;

    public void setmOnRoomClickListerer(OnRoomClickListener mOnRoomClickListerer) {
        this.mOnRoomClickListerer = mOnRoomClickListerer;
    }

    public OnUserClickListener mOnUserClickListerer;

    public void setmOnUserClickListerer(OnUserClickListener mOnUserClickListerer) {
        this.mOnUserClickListerer = mOnUserClickListerer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      final int viewType) {

        // Room and user rows share one layout and holder class and differ only in how they are
        // bound. The final branch also catches any unknown view type.
        if (viewType == type_one) {

            View view = mInflater.inflate(R.layout.item_search_title, parent, false);
            return new TitleViewHolder(view);

        } else if (viewType == type_two) {

            View view = mInflater.inflate(R.layout
                    .item_recyclerview_search, parent, false);
            return new SearchViewHolder(view);

        } else {

            View view = mInflater.inflate(R.layout
                    .item_recyclerview_search, parent, false);
            return new SearchViewHolder(view);

        }

    }

    @Override
    public int getItemViewType(int position) {

        // A type of exactly "title" makes a header row, whatever the other fields hold.
        if (list.get(position).type != null && list.get(position).type.equals("title")) {
            return 1;
        } else if (list.get(position).id != null && !list.get(position).id.equals("")
                && list.get(position).name != null && list.get(position).nickname == null
                && list.get(position).seller_id == null) {

            // A room row needs a non-empty id, a non-null name, and both nickname and seller_id
            // null. For example, id "12" and name "a" with no nickname or seller_id gives 2, and
            // the same item with a nickname set gives 3. Anything else, including items without an
            // id, becomes a user row.
            return 2;

        } else {

            return 3;

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final
    int position) {
        // The holder's type was produced by getItemViewType for the item now at this position, so
        // each cast matches the holder class created for that type.
        switch (holder.getItemViewType()) {

            case type_one:

                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

                titleViewHolder.titleName.setText(list.get(position).titleName);

                break;

            case type_two:

                SearchViewHolder searchViewHolder = ((SearchViewHolder) holder);

                ImageLoadUtils.setCirclePerchPhoto(context, list.get(position).head_pic, searchViewHolder.avatar);

                // Html.fromHtml renders any markup in the room name. The name cannot be null here,
                // because type two requires it.
                searchViewHolder.nickname.setText(Html.fromHtml(list.get(position).name));
                searchViewHolder.tvId.setText("聊天室ID:" + list.get(position).chat_number);

                if (null != mOnRoomClickListerer) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The id is read from the list when the tap happens, at the position
                            // captured during binding.
                            mOnRoomClickListerer.onRoomClick(holder.itemView, position, list.get(position).id);

                        }
                    });
                }


                break;

            case type_three:

                SearchViewHolder searchVolder = ((SearchViewHolder) holder);

                ImageLoadUtils.setCirclePerchPhoto(context, list.get(position).head_pic, searchVolder.avatar);

                searchVolder.nickname.setText(Html.fromHtml(list.get(position).nickname));

                // User rows are labelled with perfect_number, while the click reports seller_id.
                searchVolder.tvId.setText("UID:" + list.get(position).perfect_number);

                if (null != mOnUserClickListerer) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnUserClickListerer.onUserClick(holder.itemView, position,list.get(position).seller_id);
                        }
                    });
                }

                break;

        }


    }

    @Override
    public int getItemCount() {

        // A null list is treated as having no rows.
        return (list == null) ? 0 : list.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleName;

        public TitleViewHolder(View view) {
            super(view);

            titleName = (TextView) view.findViewById(R.id.titleName);
        }

    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nickname;
        TextView tvId;

        public SearchViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_item_search_avatar);
            nickname = (TextView) view.findViewById(R.id.tv_item_search_nickname);
            tvId = (TextView) view.findViewById(R.id.tvId);
        }

    }

    public interface OnRoomClickListener { // 点击事件

        void onRoomClick(View v, int position, String id);

    }

    public interface OnUserClickListener {

        void onUserClick(View v, int position, String seller_id);

    }

}
