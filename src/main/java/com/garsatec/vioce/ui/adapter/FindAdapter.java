/*
 * Binds each record of the find feed to a card showing the poster's profile, text with face
 * markup, a picture or video block, a comment list, like users and action buttons.
 * onBindViewHolder resets the card's visibility. setView then fills the profile, text and like
 * button, setImage picks the media layout and builds the nested comment adapter, and setLinstener
 * wires taps to the two listener interfaces or to FindUtils. Like state lives in the map and
 * likeIds fields, keyed by row position, so it outlives view recycling, and setDianZan lets
 * outside code overwrite it. Both listeners must be set before the user can tap, because the
 * handlers that use them call them with no null check.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.RecordFindInfo;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.ui.module.find.Activity_Photo_Look;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现适配器
 */
public class FindAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Like state per row, keyed by adapter position. True means the row is not liked (plain icon),
     * so the next tap likes it. False means it is liked. setView seeds it from getIf_like when a
     * row position first shows a record.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    // Record id whose if_like last seeded the map entry for each row position.
    private Map<Integer, String> likeIds = new HashMap<>();

    /**
     * The caller's record list, kept by reference. Every bind and every click handler reads
     * data.get(position) at that moment, so a handler reads whichever record sits at its captured
     * position when tapped.
     */
    private List<RecordFindInfo.ResultBean.RecordListBean> data;
    private Context context;

    /**
     * Total record count as text. onBindViewHolder parses it with Integer.valueOf on the last row,
     * so it must hold a decimal integer or that bind throws NumberFormatException.
     */
    private String listSize;
    /**
     * Handed unchanged to the share and video-play callbacks.
     */
    private Map<String, String> saveMap = new HashMap<>();
    /**
     * Comment adapter created by the latest setImage call. Each bind replaces it, and setComment
     * refreshes whichever one it holds at that moment.
     */
    private FindCommentAdapter adapter;

    private FaceUtils faceUtils = new FaceUtils();
    /**
     * Passed to FindUtils for the like request and the like-user list.
     */
    private ApiService apiService;

    /**
     * Stores its arguments as they are. Assigning the list does not copy it, so the adapter shows
     * what the caller's list holds.
     */
    public FindAdapter(Context context, List<RecordFindInfo.ResultBean.RecordListBean> data, String listSize, ApiService apiService) {
        this.context = context;
        this.data = data;
        this.listSize = listSize;
        this.apiService = apiService;
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    /**
     * Receives delete and profile taps from the card and every event forwarded from the nested
     * comment adapter. msg names the action, and msg3 carries the poster's user id for profile
     * taps.
     */
    public OnItemClickListener mOnItemClickListerer;

    /**
     * For card taps, position is the row and position2 is 0. For forwarded comment events,
     * position is the comment's index inside the row and position2 is the row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String msg, String msg2, String msg3, int position2);
    }

    /**
     * Receives the share and video-play taps, named by msg, together with saveMap.
     */
    public mOnItemClickListener myOnItemClickListerer;

    public interface mOnItemClickListener {
        void onItemClick(int position, String msg, Map<String, String> saveMap);
    }

    public void setOnItemClickListerer(mOnItemClickListener myOnItemClickListerer) {
        this.myOnItemClickListerer = myOnItemClickListerer;
    }

    /**
     * Removes comment position2 from record position's comment list, then redraws through the
     * adapter field. Both must be valid indices or List.remove throws IndexOutOfBoundsException.
     * Example: setComment(2, 0) drops the first comment of the third record.
     */
    public void setComment(int position, int position2) {
        data.get(position).getRecord_comment().remove(position2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType, boolean header) {
        // Every row uses the same layout, whatever the header flag says.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_find_hot, parent, false);
        return new MyViewHolder(view);
    }

    private MyViewHolder viewHolder;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, boolean header) {
        // The holder just bound is also kept in the viewHolder field.
        viewHolder = (MyViewHolder) holder;
        // ll_all is forced visible and rl_guanzhu hidden on each bind, so a recycled card always
        // starts from the same state.
        viewHolder.ll_all.setVisibility(View.VISIBLE);
        viewHolder.rl_guanzhu.setVisibility(View.GONE);
        setView(viewHolder, position);
        setLinstener(viewHolder, position);

        // FindUtils fills the flow layout with this record's like users on every bind.
        FindUtils.getInstance().setLikeUserFind(context, viewHolder.flowLayout, apiService, data.get(position).getLike_user());
        // The footer shows only on the last row, and only once the loaded count equals listSize.
        // With listSize "20" and 20 records it shows on row 19; with 15 of 20 loaded it stays
        // hidden. Other rows hide it explicitly, since a recycled holder may have shown it before.
        if (position == data.size() - 1) {
            if (Integer.valueOf(listSize) == data.size()) {
                viewHolder.tv_noMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_noMore.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_noMore.setVisibility(View.GONE);
        }
    }

    /**
     * Overwrites the like state from outside: data.get(0) is the flag and data.get(1) is the row
     * position as text. "1" stores false, meaning liked; any other flag stores true. Only the map
     * changes, and the icon updates when the row is next bound. Example: ["1","4"] marks row 4
     * liked. A later bind keeps this value as long as likeIds already holds row 4's current record
     * id.
     */
    public void setDianZan(List<String> data) {
        if (data.get(0).equals("1")) {
            map.put(Integer.valueOf(data.get(1)), false);
        } else {
            map.put(Integer.valueOf(data.get(1)), true);
        }
    }

    /**
     * Fills one card's profile, text, owner-only buttons, comment counter and like button, and
     * calls setImage for media and comments. Content and sex must be non-null, because equals is
     * called on them.
     */
    private void setView(final MyViewHolder holder, final int position) {
        /** 用户名*/
        holder.tv_name.setText(data.get(position).getNickname());
        /** 内容*/
        if (data.get(position).getContent().equals("")) {
            holder.tv_context.setVisibility(View.GONE);
        } else {
            // The text is reset before either branch fills it.
            holder.tv_context.setText("");
            holder.tv_context.setVisibility(View.VISIBLE);
            // Text containing both "[face:" and "]" goes to FaceUtils to render faces. Anything
            // else is set as plain text.
            if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                faceUtils.addFacesToTextView(context, holder.tv_context, data.get(position).getContent(), null, "title");
            } else {
                holder.tv_context.setText(data.get(position).getContent());
            }
        }
        /** 性别，年龄*/
        holder.tv_sex.setText(data.get(position).getAge());
        /** 时间*/
        holder.tv_time.setText(data.get(position).getAdd_time());
        /** 头像*/
        ImageLoadUtils.setCirclePhoto(context, data.get(position).getHead_pic(), holder.iv_icon);

        /** 等级*/
        if (data.get(position).getLevel() != null) {
            // The level badge is shown only when the record has a level image.
            ImageLoadUtils.setPhoto(context, data.get(position).getLevel(), holder.iv_level);
            holder.iv_level.setVisibility(View.VISIBLE);
        } else {
            holder.iv_level.setVisibility(View.GONE);
        }
        /** 性别*/
        if (data.get(position).getSex().equals("2")) {
            // Sex "2" gets the pink background and woman icon. Any other value, empty included,
            // gets the blue background and man icon.
            holder.ll_sex.setBackgroundResource(R.drawable.shape_rec_pink_type1);
            ImageLoadUtils.setThisPhoto(context, R.drawable.woman_white, holder.iv_sex);
        } else {
            holder.ll_sex.setBackgroundResource(R.drawable.shape_rec_blue_type1);
            ImageLoadUtils.setThisPhoto(context, R.drawable.man_white, holder.iv_sex);
        }
        /** 若果是自己则删除按钮显示，赠送礼物按钮隐藏*/
        if (SharedPreferencesTools.getSP(context, "sp_userinfo", "id").equals(data.get(position).getUser_id())) {
            // When the user id stored under "sp_userinfo" equals the poster's id, the card is the
            // user's own: delete is offered and gift hidden. Otherwise it is the reverse.
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.ll_gift.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.ll_gift.setVisibility(View.VISIBLE);
        }
        // setImage also builds the comment list and replaces the adapter field.
        setImage(holder, position);
        /** 查看更多**/
        if (data.get(position).getComment_count() > 0) {
            // The bar shows only for a positive count: 7 gives "展示更多7条", while zero or less hides
            // it.
            holder.rl_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("展示更多" + data.get(position).getComment_count() + "条");
        } else {
            holder.rl_comment_count.setVisibility(View.GONE);
        }
        /** 点赞*/

        if (data.get(position).getIf_like() != null
                && !String.valueOf(data.get(position).getRecord_id()).equals(likeIds.get(position))) {
            // Seeding is skipped when likeIds already holds this record id for the position, so a
            // tap made on this row survives rebinding. It runs again when a refresh puts another
            // record at the position. Records with no if_like leave the entry untouched.
            likeIds.put(position, String.valueOf(data.get(position).getRecord_id()));
            // if_like "0" stores true (not liked); any other value stores false (liked). Example:
            // record 42 with "0" at row 3 gives map{3:true} and the plain icon.
            map.put(position, data.get(position).getIf_like().equals("0"));
        }
        // Only a stored false shows the liked icon; true or a missing entry shows the plain one.
        holder.iv_zan.setImageResource(Boolean.FALSE.equals(map.get(position))
                ? R.drawable.find_zan_click : R.drawable.find_zan);

        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the entry before the request is sent: true or missing becomes false
                // with the liked icon, and false becomes true with the plain icon. Continuing the
                // example, tapping row 3 sets false, and a later bind of record 42 keeps the liked
                // icon.
                if (!Boolean.FALSE.equals(map.get(position))) {
                    map.put(position, false);
                    holder.iv_zan.setImageResource(R.drawable.find_zan_click);
                } else {
                    map.put(position, true);
                    holder.iv_zan.setImageResource(R.drawable.find_zan);
                }
                holder.iv_zan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
                // The same call is made in both directions, passing the record id and the flow
                // layout for the like-user list.
                FindUtils.getInstance().sendHttp(context, data.get(position).getRecord_id(), holder.flowLayout, apiService, null);
            }
        });
    }

    /**
     * Wires the card's remaining taps. Each handler keeps the row position captured at bind time
     * and reads the record only when clicked.
     */
    private void setLinstener(final MyViewHolder holder, final int position) {
        /** 删除记录*/
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is only reported with key "delete"; the adapter does not remove the
                // record itself.
                mOnItemClickListerer.onItemClick(v, position, "delete", "", "", 0);
            }
        });
        /** 头像*/
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and the name/tag block both report "dashenORuser", with the poster's
                // id as msg3.
                mOnItemClickListerer.onItemClick(v, position, "dashenORuser", "", data.get(position).getUser_id(), 0);
            }
        });
        /** 头部和标签*/
        holder.ll_name_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListerer.onItemClick(v, position, "dashenORuser", "", data.get(position).getUser_id(), 0);
            }
        });
        /** 整个界面*/
        holder.view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card body, comment button and gift button all open the detail through
                // DongTaiXinagQing. They differ only in the fourth argument ("", "comment" or
                // "gift"), and each passes the row as text and "hotFragment" as the source.
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(), data.get(position).getRecord_id(), "", "", "", String.valueOf(position), "hotFragment");
            }
        });
        /** 评论*/
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(), data.get(position).getRecord_id(), "comment", "", "", String.valueOf(position), "hotFragment");
            }
        });
        /** 送礼物*/
        holder.ll_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(), data.get(position).getRecord_id(), "gift", "", "", String.valueOf(position), "hotFragment");
            }
        });
        /** 分享*/
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and video play go to the second listener, which gets only the row position
                // to find the record.
                myOnItemClickListerer.onItemClick(position, "share", saveMap);
            }
        });

        /** 播放*/
        holder.rl_playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnItemClickListerer.onItemClick(position, "videoPlay", saveMap);
            }
        });
    }

    /**
     * 设置图片
     *
     * @param holder
     * @param position
     */
    private void setImage(MyViewHolder holder, final int position) {
        // Every media container is hidden first, so a recycled holder never shows the previous
        // record's media. The branches below then show at most one.
        holder.iv_only_one.setVisibility(View.GONE);
        holder.rl_only_fore.setVisibility(View.GONE);
        holder.rv_image.setVisibility(View.GONE);
        holder.rl_playVideo.setVisibility(View.GONE);
        // A null or empty picture list leaves all of them hidden.
        if (data.get(position).getPic_url() != null && data.get(position).getPic_url().size() != 0) {
            // The picture count picks the layout: 1 uses the single image, 4 uses the four-image
            // block, and any other count (2, 3, 5 or more) uses a three-column grid.
            if (data.get(position).getPic_url().size() == 1) {
                ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(0), R.drawable.cat_error_circle, holder.iv_only_one);
                holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer with the whole list and the tapped index as a string.
                        // The cast needs the list to be an ArrayList at runtime, or it throws
                        // ClassCastException.
                        context.startActivity(new Intent(context, Activity_Photo_Look.class).putStringArrayListExtra("url", (ArrayList<String>) data.get(position).getPic_url()).putExtra("position", "0"));
                    }
                });
                holder.iv_only_one.setVisibility(View.VISIBLE);
                holder.rv_image.setVisibility(View.GONE);
                holder.rl_only_fore.setVisibility(View.GONE);
                holder.rl_playVideo.setVisibility(View.GONE);
            } else if (data.get(position).getPic_url().size() == 4) {
                ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(0), R.drawable.cat_error_circle, holder.iv_one);
                ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(1), R.drawable.cat_error_circle, holder.iv_two);
                ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(2), R.drawable.cat_error_circle, holder.iv_three);
                ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(3), R.drawable.cat_error_circle, holder.iv_fore);
                holder.iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each of the four views opens the viewer at its own index, "0" to "3".
                        context.startActivity(new Intent(context, Activity_Photo_Look.class).putStringArrayListExtra("url", (ArrayList<String>) data.get(position).getPic_url()).putExtra("position", "0"));
                    }
                });
                holder.iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class).putStringArrayListExtra("url", (ArrayList<String>) data.get(position).getPic_url()).putExtra("position", "1"));
                    }
                });
                holder.iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class).putStringArrayListExtra("url", (ArrayList<String>) data.get(position).getPic_url()).putExtra("position", "2"));
                    }
                });
                holder.iv_fore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class).putStringArrayListExtra("url", (ArrayList<String>) data.get(position).getPic_url()).putExtra("position", "3"));
                    }
                });
                holder.rl_only_fore.setVisibility(View.VISIBLE);
                holder.iv_only_one.setVisibility(View.GONE);
                holder.rv_image.setVisibility(View.GONE);
                holder.rl_playVideo.setVisibility(View.GONE);
            } else {
                // The grid gets a fresh FindDongtaiAdapter on every bind. Five pictures, for
                // example, fill rows of 3 and 2.
                FindDongtaiAdapter adapter = new FindDongtaiAdapter(context, data.get(position).getPic_url());
                holder.rv_image.setAdapter(adapter);
                holder.rv_image.setLayoutManager(new GridLayoutManager(context, 3));
                // Nested scrolling is turned off so the grid moves with the outer feed instead of
                // scrolling on its own.
                holder.rv_image.setNestedScrollingEnabled(false);
                holder.rv_image.setVisibility(View.VISIBLE);
                holder.rl_only_fore.setVisibility(View.GONE);
                holder.iv_only_one.setVisibility(View.GONE);
                holder.rl_playVideo.setVisibility(View.GONE);
            }
        }

        // Built for every record, even one with no pictures, and stored in the adapter field that
        // setComment uses.
        adapter = new FindCommentAdapter(context, data.get(position).getRecord_comment(), data.get(position).getRecord_id(), data.get(position).getUser_id(), position, "hotFragment");
        holder.rv_comment.setAdapter(adapter);
        holder.rv_comment.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_comment.setNestedScrollingEnabled(false);
        // A zero change duration makes notifyDataSetChanged redraw the comments without the
        // default animator's cross-fade.
        holder.rv_comment.getItemAnimator().setChangeDuration(0);
        adapter.setmOnItemClickListerer(new FindCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position2, String msg, String msg2, String msg3) {
                // Comment events are forwarded with the row position appended, so the outer
                // listener gets both the comment index and the row index. Comment 1 of row 5
                // arrives as position 1 and position2 5.
                mOnItemClickListerer.onItemClick(view, position2, msg, msg2, msg3, position);
            }
        });
        // A non-empty video URL overrides any picture layout chosen above, showing only the play
        // block with its cover image. video_url must be non-null, since equals is called on it.
        if (!data.get(position).getVideo_url().equals("")) {
            holder.rl_playVideo.setVisibility(View.VISIBLE);
            holder.rv_image.setVisibility(View.GONE);
            holder.rl_only_fore.setVisibility(View.GONE);
            holder.iv_only_one.setVisibility(View.GONE);
            ImageLoadUtils.setPhoto(context, data.get(position).getVideo_image(), holder.iv_video);
        } else {
            holder.rl_playVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The row count is the size of the caller's list at the time of the call.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Views the base class hands over are wrapped in the same holder type, so the cast in
        // onBindViewHolder holds for them too.
        return new MyViewHolder(view);
    }

    /**
     * Holds the card's child views, looked up once per inflated card.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /** 昵称*/
        TextView tv_naming;
        /** 头像*/
        ImageView iv_icon;
        /** 名字*/
        TextView tv_name;
        /** 性别 底部*/
        LinearLayout ll_sex;
        ImageView iv_sex;
        TextView tv_sex;
        /** 内容*/
        TextView tv_context;

        /** 时间*/
        TextView tv_time;
        /** 删除*/
        TextView tv_delete;
        /** 多图*/
        RecyclerView rv_image;
        /** 标签*/
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;
        TextView tv_tag4;
        TextView tv_tag5;
        /**
         * 等级头像
         */
        ImageView iv_level;
        /**
         * 一张图
         */
        ImageView iv_only_one;
        /**
         * 四张图
         */
        RelativeLayout rl_only_fore;
        ImageView iv_one;
        ImageView iv_two;
        ImageView iv_three;
        ImageView iv_fore;
        /** 评论*/
        RecyclerView rv_comment;
        LinearLayout ll_comment;
        /** 赠送礼物*/
        LinearLayout ll_gift;
        /** 查看更多*/
        RelativeLayout rl_comment_count;
        TextView tv_comment_count;

        /** 分享*/
        RelativeLayout rl_more;
        TextView tv_load_more;

        /** 播放单元布局*/
        RelativeLayout rl_playVideo;
        ImageView iv_video;

        /** 大的View*/
        LinearLayout view_all;
        LinearLayout ll_name_tag;
        LinearLayout ll_all;
        /** 娱乐木有关注*/
        RecyclerView rv_noguanzhu;
        RelativeLayout rl_guanzhu;
        TextView tv_guanzhu;
        /** 点赞列表*/
        FlowLayout flowLayout;
        LinearLayout ll_zan;
        ImageView iv_zan;

        TextView tv_noMore;

        /**
         * Each lookup casts to the declared field type. An id missing from the inflated layout
         * leaves that field null, and a view of another type throws ClassCastException.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_naming = (TextView) view.findViewById(R.id.tv_naming);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            tv_context = (TextView) view.findViewById(R.id.tv_context);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            rv_image = (RecyclerView) view.findViewById(R.id.rv_image);
            tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) view.findViewById(R.id.tv_tag3);
            tv_tag4 = (TextView) view.findViewById(R.id.tv_tag4);
            tv_tag5 = (TextView) view.findViewById(R.id.tv_tag5);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            iv_level = (ImageView) view.findViewById(R.id.iv_level);
            iv_only_one = (ImageView) view.findViewById(R.id.iv_only_one);
            rl_only_fore = (RelativeLayout) view.findViewById(R.id.rl_only_fore);
            iv_one = (ImageView) view.findViewById(R.id.iv_one);
            iv_two = (ImageView) view.findViewById(R.id.iv_two);
            iv_three = (ImageView) view.findViewById(R.id.iv_three);
            iv_fore = (ImageView) view.findViewById(R.id.iv_fore);
            rv_comment = (RecyclerView) view.findViewById(R.id.rv_comment);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
            rl_comment_count = (RelativeLayout) view.findViewById(R.id.rl_comment_count);
            tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
            rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
            tv_load_more = (TextView) view.findViewById(R.id.tv_load_more);
            rl_playVideo = (RelativeLayout) view.findViewById(R.id.rl_playVideo);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);
            view_all = (LinearLayout) view.findViewById(R.id.view_all);
            ll_name_tag = (LinearLayout) view.findViewById(R.id.ll_name_tag);
            ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            rv_noguanzhu = (RecyclerView) view.findViewById(R.id.rv_noguanzhu);
            rl_guanzhu = (RelativeLayout) view.findViewById(R.id.rl_guanzhu);
            tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
            ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
            iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
            tv_noMore = (TextView) view.findViewById(R.id.tv_noMore);
        }
    }
}
