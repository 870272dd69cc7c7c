/*
 * Builds a home screen of three rows for a refreshable list: row 0 holds an ad carousel, a block
 * of recommended rooms and an optional rank banner, row 1 holds a strip of chat categories, and
 * row 2 holds the full room list. getAdapterItemViewType maps each position to a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the holder to one
 * set...ViewHolder method per type. Each of those methods builds a fresh nested adapter over the
 * data given to the constructor and stores it in a field, replacing the one from the previous
 * bind. Clicks from all nested lists end up in the single OnItemClickListener, which must be set
 * before the user taps a room.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MainInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.home.ImageCycleViewAppAdsFindSellerNew;
import com.garsatec.vioce.ui.module.find.Activity_Rank_New;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Adapter_main extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    /**
     * These are final with constant initialisers, so they count as constant expressions and can
     * serve as case labels in onBindViewHolder's switch.
     */
    private final int type_zero = 0;
    private final int type_one = 1;
    private final int type_two = 2;
    private MainItemOneAdapter oneAdapter;
    private MainItemTwoAdapter twoAdapter;
    private MainItemThreeAdapter threeAdapter;
    private List<MainInfo.ResultBean.ChatCateBean> titleList;
    private List<String> titleListId;
    private Context context;
    private MainInfo.ResultBean mainInfo;
    private List<MainInfo.ResultBean.RoomListBean.ListBean> roomListBeans;
    /**
     * Index of the selected category, given to MainItemTwoAdapter when row 1 is built; later
     * changes go through setMainPosition instead.
     */
    private int titlePosition;
    /**
     * Passed unchanged to MainItemThreeAdapter for the room list in row 2.
     */
    private int rvHeight;
    /**
     * Rebuilt on each bind of row 0 in ad_list order, so carousel index i matches ad_list index i
     * when onImageClick looks up the link.
     */
    private List<String> urlList;

    public Adapter_main(Context context, MainInfo.ResultBean mainInfo, List<MainInfo.ResultBean.RoomListBean.ListBean> roomListBeans, int titlePosition, int rvHeight) {

        // The constructor keeps references to the caller's objects without copying them, so the
        // nested adapters read whatever these objects hold when a row is bound.
        this.context = context;
        this.mainInfo = mainInfo;
        this.roomListBeans = roomListBeans;
        this.titlePosition = titlePosition;
        this.rvHeight = rvHeight;
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // Positions 0 and 1 have their own layouts and every later position falls to type_two;
        // with the fixed count of 3, that is only position 2.
        if (position == 0) {
            return type_zero;
        }
        if (position == 1) {
            return type_one;
        }
        return type_two;
    }

    /**
     * Room taps arrive with type -1 and the room text, and category taps arrive with the category
     * index as type and empty text.
     */
    public OnItemClickListener mOnItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick(int type, String text);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        if (viewType == type_zero) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_one, parent, false); //导入布局
            return new ZeroViewHolder(view);
        }
        if (viewType == type_one) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item_two, parent, false); //导入布局
            return new OneViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_item, parent, false); //导入布局
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        // The type is read from the holder rather than worked out from position, so each cast
        // below matches the holder class that onCreateViewHolder made for that type.
        int viewType = viewHolder.getItemViewType();   //获取当前ViewHolder 的 ViewType
        switch (viewType) {
            case type_zero:
                ZeroViewHolder zeroViewHolder = (ZeroViewHolder) viewHolder;
                setZeroViewHolder(zeroViewHolder);
                break;
            case type_one:
                OneViewHolder oneViewHolder = (OneViewHolder) viewHolder;
                setOneViewHolder(oneViewHolder, position);
                break;
            default:
                MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
                setMyViewHolder(myViewHolder, position);
                break;
        }
    }

    private void setZeroViewHolder(ZeroViewHolder holder) {

        // A null or empty ad list hides the carousel, but the carousel still receives an empty URL
        // list below.
        if (mainInfo.getAd_list() == null || mainInfo.getAd_list().size() == 0) {
            holder.imageSeller.setVisibility(View.GONE);
        }
        urlList = new ArrayList<>();
        if (mainInfo.getAd_list() != null) {
            for (int i = 0; i < mainInfo.getAd_list().size(); i++) {
                urlList.add(mainInfo.getAd_list().get(i).getAd_code());
            }
        }
        // The carousel gets the URLs together with a callback that does the actual image loading
        // and handles taps on an ad.
        holder.imageSeller.setImageResources(urlList, new ImageCycleViewAppAdsFindSellerNew.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Any exception thrown while starting a load is swallowed, so one bad URL does not
                // stop the carousel; failed downloads show the error drawable.
                try {
                    Picasso.with(context).load(imageURL).error(R.drawable.drawable_face_beauty).into(imageView);
                } catch (Exception e) {
                }
            }

            @Override
            public void onImageClick(int position, View imageView) {
                // Only a non-null, non-empty link opens a page, so an ad without a link does
                // nothing when tapped.
                if (mainInfo.getAd_list().get(position).getAd_link() != null && !mainInfo.getAd_list().get(position).getAd_link().equals("")) {
                    SetEncrypt.setH5Page(context, mainInfo.getAd_list().get(position).getAd_link(), "0");
                }
            }
        });

        // getRecom_room() must be non-null, because its size is read here and again below.
        oneAdapter = new MainItemOneAdapter(context, mainInfo.getRecom_room(), mainInfo.getRecom_room().size());

        holder.rv_room.setAdapter(oneAdapter);
        // The layout is chosen from the room count. More than 3 rooms
        // gives a 3-column grid; otherwise rooms sit in one horizontal row. Both variants refuse
        // horizontal scrolling.
        if (mainInfo.getRecom_room().size() > 3) {
            // For example, 5 rooms give a 3-column grid whose second row holds 2 rooms, while 3
            // rooms stay in a single horizontal row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false; // 禁止横向滚动
                }
            };
            holder.rv_room.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false; // 禁止横向滚动
                }
            };
            holder.rv_room.setLayoutManager(linearLayoutManager1);
        }

        holder.rv_room.setNestedScrollingEnabled(false);
        oneAdapter.setmOnItemClickListerer(new MainItemOneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // Room taps carry no index, so type -1 sets them apart from category taps, which
                // pass an index of 0 or more.
                mOnItemClickListerer.onItemClick(-1, text);
            }
        });

        MainInfo.ResultBean.Rank rank = mainInfo.getRank();
        // Without rank data the whole banner is hidden. With it, tapping the banner opens
        // Activity_Rank_New and setLinkView fills the avatar slots.
        if (rank != null) {
            holder.rlLink.setVisibility(View.VISIBLE);
            // Prefixing "" turns a null image value into the text "null" rather than throwing.
            ImageLoadUtils.setNoErrorPhoto(context, "" + rank.getImage(), holder.ivLink);
            holder.rlLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Activity_Rank_New.class));
                }
            });

            setLinkView(holder, rank);

        } else {
            holder.rlLink.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to three avatars from rank.getImg_list(), one slot per entry: a null or empty list
     * hides all three slots, one or two entries show that many, and three or more fill every slot
     * from indices 0 to 2. For example, a list of 5 shows entries 0, 1 and 2 and ignores the rest.
     */
    public void setLinkView(ZeroViewHolder holder, MainInfo.ResultBean.Rank rank) {

        List<MainInfo.ResultBean.img_listInfo> img_list = rank.getImg_list();
        if (img_list != null && img_list.size() > 0) {
            if (img_list.size() == 1) {
                holder.imLink1.setVisibility(View.VISIBLE);
                holder.imLink2.setVisibility(View.GONE);
                holder.imLink3.setVisibility(View.GONE);

                ImageLoadUtils.setCirclePhoto(context, "" + img_list.get(0).getHead_pic(), holder.imLink1);
            } else if (img_list.size() == 2) {

                holder.imLink1.setVisibility(View.VISIBLE);
                holder.imLink2.setVisibility(View.VISIBLE);
                holder.imLink3.setVisibility(View.GONE);

                ImageLoadUtils.setCirclePhoto(context, "" + img_list.get(0).getHead_pic(), holder.imLink1);
                ImageLoadUtils.setCirclePhoto(context, "" + img_list.get(1).getHead_pic(), holder.imLink2);
            } else {

                holder.imLink1.setVisibility(View.VISIBLE);
                holder.imLink2.setVisibility(View.VISIBLE);
                holder.imLink3.setVisibility(View.VISIBLE);

                ImageLoadUtils.setCirclePhoto(context, "" + img_list.get(0).getHead_pic(), holder.imLink1);
                ImageLoadUtils.setCirclePhoto(context, "" + img_list.get(1).getHead_pic(), holder.imLink2);
                ImageLoadUtils.setCirclePhoto(context, "" + img_list.get(2).getHead_pic(), holder.imLink3);
            }
        } else {
            holder.imLink1.setVisibility(View.GONE);
            holder.imLink2.setVisibility(View.GONE);
            holder.imLink3.setVisibility(View.GONE);
        }
    }

    private void setOneViewHolder(OneViewHolder holder, int position) {
        // Both lists are recreated on each bind, and titleList becomes a copy of chat_cate, so
        // getChat_cate() must be non-null.
        titleList = new ArrayList<>();
        titleListId = new ArrayList<>();
        for (int j = 0; j < mainInfo.getChat_cate().size(); j++) {
            titleList.add(mainInfo.getChat_cate().get(j));
        }

        twoAdapter = new MainItemTwoAdapter(context, titleList, titlePosition);
        holder.rv_title.setAdapter(twoAdapter);
        // Fewer than 7 categories get a grid with one column per category, so all of them share
        // one row; for example, 4 categories give a grid with 4 spans. Seven or more switch to a
        // horizontally scrolling list.
        if (mainInfo.getChat_cate().size() < 7) {
            holder.rv_title.setLayoutManager(new GridLayoutManager(context, mainInfo.getChat_cate().size()));
        } else {
            holder.rv_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        twoAdapter.setmOnItemClickListerer(new MainItemTwoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Exceptions from the outer listener, including a null listener, are caught and
                // printed here.
                try {
                    mOnItemClickListerer.onItemClick(position, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Forwards the selection to the category adapter created by the latest bind of row 1.
     * twoAdapter is assigned only there, so calling this before that row has been bound throws a
     * NullPointerException.
     */
    public void setMainPosition(int titlePosition) {
        twoAdapter.setTwoAdapterPosition(titlePosition);
    }

    /**
     * Builds the room list for row 2 as a vertical list over roomListBeans; the position argument
     * is not used.
     */
    private void setMyViewHolder(MyViewHolder holder, int position) {

        threeAdapter = new MainItemThreeAdapter(context, roomListBeans, rvHeight);

        holder.rv_room.setAdapter(threeAdapter);
        holder.rv_room.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_room.setNestedScrollingEnabled(false);
        // The cast relies on the RecyclerView still having its default animator, which is a
        // DefaultItemAnimator. Turning off change animations stops the cross-fade when a room item
        // is updated in place.
        DefaultItemAnimator animator = (DefaultItemAnimator) holder.rv_room.getItemAnimator();
        animator.setSupportsChangeAnimations(false);


        threeAdapter.setmOnItemClickListerer(new MainItemThreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                mOnItemClickListerer.onItemClick(-1, text);
            }
        });
    }


    @Override
    public int getAdapterItemCount() {
        return 3;
    }

    /**
     * 0
     */
    public class ZeroViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by MainItemOneAdapter with the recommended rooms, using the grid or single-row
         * layout chosen in setZeroViewHolder.
         */
        RecyclerView rv_room;
        private ImageCycleViewAppAdsFindSellerNew imageSeller;

        /**
         * The rank banner and its three avatar slots, which are shown or hidden by setLinkView.
         */
        RelativeLayout rlLink;
        ImageView ivLink;
        ImageView imLink1;
        ImageView imLink2;
        ImageView imLink3;

        public ZeroViewHolder(View itemView) {
            super(itemView);
            rv_room = (RecyclerView) itemView.findViewById(R.id.rv_room);
            imageSeller = (ImageCycleViewAppAdsFindSellerNew) itemView.findViewById(R.id.imageSeller);

            rlLink = (RelativeLayout) itemView.findViewById(R.id.rlLink);
            ivLink = (ImageView) itemView.findViewById(R.id.ivLink);
            imLink1 = (ImageView) itemView.findViewById(R.id.imLink1);
            imLink2 = (ImageView) itemView.findViewById(R.id.imLink2);
            imLink3 = (ImageView) itemView.findViewById(R.id.imLink3);
        }
    }

    /**
     * 1
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_title;

        public OneViewHolder(View itemView) {
            super(itemView);
            rv_title = (RecyclerView) itemView.findViewById(R.id.rv_title);
        }
    }

    /**
     * other
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_room;

        public MyViewHolder(View itemView) {
            super(itemView);
            rv_room = (RecyclerView) itemView.findViewById(R.id.rv_room);
        }
    }
}
