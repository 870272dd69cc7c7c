/*
 * Binds a list of feed records into refreshable RecyclerView rows. Each row shows the author's
 * profile, text with inline faces, a media block, a nested comment list and a like button. The
 * media block is one image, a four-image set, a three-column grid or a video. onBindViewHolder
 * drives each row through setView (text, badges, like state), setImage (media layout and a fresh
 * comment adapter) and setLinstener (tap targets). Taps the host must handle go through the single
 * OnItemClickListener, while detail pages, sharing, photo viewing and video playback start from
 * here. Like state sits in a map keyed by row position that outlives rebinds and can be set from
 * outside through setDianZan.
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
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.RecordFindInfo;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.ui.module.common.Activity_Video_Play;
import com.garsatec.vioce.ui.module.find.Activity_Photo_Look;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter reads the caller's list in place, and row positions serve both as keys for like
 * state and as the record index handed back to the host.
 */
public class FindAttenttionAdapter extends BaseRecyclerAdapter<FindAttenttionAdapter.MyViewHolder> {

    /**
     * Holds only the holder from the most recent bind, since each bind overwrites it.
     */
    private MyViewHolder viewHolder;
    /**
     * The same list object the caller passed in, read directly on every bind, so the caller's
     * additions or removals show up after a notify call.
     */
    private List<RecordFindInfo.ResultBean.RecordListBean> data;
    private LayoutInflater inflater;
    private Context context;
    private MyApplication application;
    /**
     * Comment adapter built by the latest setImage call; every bind replaces it, and setComment
     * notifies whichever one is held here.
     */
    private FindCommentAdapter adapter;
    private ApiService apiService;
    /**
     * A false value draws the row as liked; true or a missing entry draws it as not liked. For
     * example, if_like "1" seeds false and shows find_zan_click.
     */
    private Map<Integer, Boolean> map = new HashMap<>();       //点赞
    // Record id whose if_like last seeded the map entry for each row position.
    private Map<Integer, String> likeIds = new HashMap<>();
    /**
     * One instance serves all rows and turns "[face:" markers in the content into inline images.
     */
    private FaceUtils faceUtils = new FaceUtils();

    public FindAttenttionAdapter(Context context, List<RecordFindInfo.ResultBean.RecordListBean> data,
                                 ApiService service, MyApplication application) {
        this.context = context;
        this.data = data;
        apiService = service;
        this.application = application;
        inflater = LayoutInflater.from(context);
    }

    /**
     * type names the action, such as "delete", "dashenORuser" or whatever a comment row reports.
     * num is 0 for a row's own taps, or the record index when the tap came from a nested comment.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion, String type, String s, String user_id, int num);
    }

    /**
     * Must be set before any delete, avatar, name or comment tap, because those handlers call it
     * without a null check.
     */
    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener listener) {
        this.mOnItemClickListerer = listener;
    }

    /**
     * Removes the comment at position from record num's comment list, then notifies the comment
     * adapter currently held in the adapter field. An invalid index makes List.remove throw.
     */
    public void setComment(int num, int position) {
        data.get(num).getRecord_comment().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row inflates the same layout, whatever viewType or isItem says.
        View view = inflater.inflate(R.layout.adapter_find_hot, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, boolean isItem) {
        // The layout also carries a block under rl_guanzhu. Each bind shows ll_all and hides that
        // block, so a recycled row never shows it.
        viewHolder = holder;
        viewHolder.ll_all.setVisibility(View.VISIBLE);
        viewHolder.rl_guanzhu.setVisibility(View.GONE);
        setView(viewHolder,position);
        setLinstener(viewHolder,position);
        // Runs after setView and fills the row's flow layout from the record's list of liking
        // users.
        FindUtils.getInstance().setLikeUserFind(context, viewHolder.flowLayout,
                apiService, data.get(position).getLike_user());
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }

    /**
     * Expects list[0] to be a flag and list[1] a row position in decimal. For example, ["1","3"]
     * stores false for row 3 (shown as liked), and any other flag stores true. Only the map
     * changes, so the icon updates when the row is next bound. A non-numeric list[1] makes
     * Integer.valueOf throw NumberFormatException.
     */
    public void setDianZan(List<String> list) {
        if (list.get(0).equals("1")) {
            map.put(Integer.valueOf(list.get(1)), false);
        } else {
            map.put(Integer.valueOf(list.get(1)), true);
        }
    }

    private void setView(final MyViewHolder holder, final int position) {
        // Captured by the like handler, so a tap toggles the entry for the position the row had
        // when it was bound.
        final int num = position;
        holder.tv_name.setText(data.get(position).getNickname());
        // getContent() must not be null, since equals is called on it; empty content hides the
        // text view entirely.
        if (data.get(position).getContent().equals("")) {
            holder.tv_context.setVisibility(View.GONE);
        } else {
            holder.tv_context.setVisibility(View.VISIBLE);
            // Clears text left over from a recycled row before the face parser appends to it.
            holder.tv_context.setText("");
            // Only content holding both "[face:" and "]" goes through face parsing; content such
            // as "hi" is set as plain text.
            if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                faceUtils.addFacesToTextView(context, holder.tv_context, data.get(position).getContent(), null, "title");
            } else {
                holder.tv_context.setText(data.get(position).getContent());
            }
        }
        holder.tv_sex.setText(data.get(position).getAge());
        holder.tv_time.setText(data.get(position).getAdd_time());
        // A null level hides the badge; any other value, even an empty string, is loaded as an
        // image.
        if (data.get(position).getLevel() != null) {
            ImageLoadUtils.setPhoto(context, data.get(position).getLevel(), holder.iv_level);
            holder.iv_level.setVisibility(View.VISIBLE);
        } else {
            holder.iv_level.setVisibility(View.GONE);
        }
        ImageLoadUtils.setCirclePhoto(context, data.get(position).getHead_pic(), holder.iv_icon);
        // Sex "2" gets the pink badge and woman icon; every other value, including empty, gets the
        // blue badge and man icon.
        if (data.get(position).getSex().equals("2")) {
            holder.ll_sex.setBackgroundResource(R.drawable.shape_rec_pink_type1);
            ImageLoadUtils.setThisPhoto(context, R.drawable.woman_white, holder.iv_sex);
        } else {
            holder.ll_sex.setBackgroundResource(R.drawable.shape_rec_blue_type1);
            ImageLoadUtils.setThisPhoto(context, R.drawable.man_white, holder.iv_sex);
        }
        // Compares the user id stored under "sp_userinfo" with the record's author. The author's
        // own posts show delete and hide gift; other posts do the reverse.
        if (SharedPreferencesTools.getSP(context, "sp_userinfo", "id").equals(data.get(position).getUser_id())) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.ll_gift.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.ll_gift.setVisibility(View.VISIBLE);
        }
        // setImage also rebuilds the comment list, so it has to run on every bind, not just when
        // media changes.
        setImage(holder,position);
        // A count of 5, for example, shows "展示更多5条" ("show 5 more"); zero or less hides the row.
        if (data.get(position).getComment_count()>0){
            holder.rl_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("展示更多"+data.get(position).getComment_count()+"条");
        }else {
            holder.rl_comment_count.setVisibility(View.GONE);
        }
        // Like state is reseeded from the server only when this position now holds a different
        // record id than at its last bind. Rebinding the same record keeps the user's toggle: tap
        // row 2, scroll away and back, and it stays liked even though if_like still reads "0". A
        // null if_like leaves the old entry untouched.
        if (data.get(position).getIf_like() != null
                && !String.valueOf(data.get(position).getRecord_id()).equals(likeIds.get(num))) {
            likeIds.put(num, String.valueOf(data.get(position).getRecord_id()));
            map.put(num, data.get(position).getIf_like().equals("0"));
        }
        // Boolean.FALSE.equals treats a missing entry like true, so unseeded rows draw the plain
        // icon.
        holder.iv_zan.setImageResource(Boolean.FALSE.equals(map.get(num))
                ? R.drawable.find_zan_click : R.drawable.find_zan);
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or true entry becomes false (liked), otherwise true. The map and icon
                // change before the request is sent, so the UI flips at once.
                if (!Boolean.FALSE.equals(map.get(num))){
                    map.put(num, false);
                    holder.iv_zan.setImageResource(R.drawable.find_zan_click);
                }else {
                    map.put(num, true);
                    holder.iv_zan.setImageResource(R.drawable.find_zan);
                }
                // The same animation plays on both like and unlike.
                holder.iv_zan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
                // Liking and unliking send the same call with only the record id, and hand over
                // this row's flow layout.
                FindUtils.getInstance().sendHttp(context, data.get(num).getRecord_id(), holder.flowLayout, apiService, null);
            }
        });
    }


    /**
     * Every handler captures the bind-time position and reads the record from data at tap time.
     */
    private void setLinstener(final MyViewHolder holder, final int position) {
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete reports empty s and user_id and num 0; only position identifies the
                // record.
                mOnItemClickListerer.onItemClick(view, position, "delete", "", "", 0);
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name (next handler) report the same "dashenORuser" action with the
                // author's id.
                mOnItemClickListerer.onItemClick(view, position, "dashenORuser", "", data.get(position).getUser_id(),0);
            }
        });
        holder.ll_name_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListerer.onItemClick(view, position, "dashenORuser", "", data.get(position).getUser_id(),0);
            }
        });
        holder.view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The body, comment and gift targets all open the same detail call, differing only
                // in the third string: "", "comment" or "gift". The position travels as a string
                // with the "attentionFragment" source tag.
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(),
                        data.get(position).getRecord_id(), "",
                        "", "", position + "", "attentionFragment");
            }
        });
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(),
                        data.get(position).getRecord_id(), "comment",
                        "", "", position + "", "attentionFragment");
            }
        });
        holder.ll_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(),
                        data.get(position).getRecord_id(), "gift",
                        "", "", position + "", "attentionFragment");
            }
        });
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the record's share image, title, content and url to the share dialog.
                DialogUtil.getInstance().showShareDialog(context, data.get(position).getShare_image(), data.get(position).getShare_title(),
                        data.get(position).getShare_content(), data.get(position).getShare_url());
            }
        });
        holder.rl_playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While Check.isFloatingWindow(application) is true the tap does nothing;
                // otherwise the video url goes to Activity_Video_Play under "url".
                if (Check.isFloatingWindow(application)) {
                    return;
                }
                context.startActivity(new Intent(context, Activity_Video_Play.class).putExtra("url", data.get(position).getVideo_url()));
            }
        });
    }

    /**
     * Hides all four media containers first so a recycled row never keeps the previous record's
     * layout; each branch below then shows exactly one.
     */
    private void setImage(final MyViewHolder holder, final int num){
        holder.iv_only_one.setVisibility(View.GONE);
        holder.rl_only_fore.setVisibility(View.GONE);
        holder.rv_image.setVisibility(View.GONE);
        holder.rl_playVideo.setVisibility(View.GONE);
        // A null or empty picture list leaves every image container hidden.
        if (data.get(num).getPic_url()!=null&&data.get(num).getPic_url().size()!=0){
            if (data.get(num).getPic_url().size() == 1) {
                // A lone image loads with a fallback drawable on error. A tap opens the photo
                // viewer with the whole list and index "0", passed as a string.
                ImageLoadUtils.setPhotoError(context, data.get(num).getPic_url().get(0), R.drawable.cat_error_circle, holder.iv_only_one);
                holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class)
                                .putStringArrayListExtra("url", (ArrayList) data.get(num).getPic_url())
                                .putExtra("position", "0"));
                    }
                });
                holder.iv_only_one.setVisibility(View.VISIBLE);
                holder.rv_image.setVisibility(View.GONE);
                holder.rl_only_fore.setVisibility(View.GONE);
                holder.rl_playVideo.setVisibility(View.GONE);
            } else if (data.get(num).getPic_url().size() == 4) {
                ImageLoadUtils.setPhotoError(context, data.get(num).getPic_url().get(0), R.drawable.cat_error_circle, holder.iv_one);
                ImageLoadUtils.setPhotoError(context, data.get(num).getPic_url().get(1), R.drawable.cat_error_circle, holder.iv_two);
                ImageLoadUtils.setPhotoError(context, data.get(num).getPic_url().get(2), R.drawable.cat_error_circle, holder.iv_three);
                ImageLoadUtils.setPhotoError(context, data.get(num).getPic_url().get(3), R.drawable.cat_error_circle, holder.iv_fore);
                holder.iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class)
                                .putStringArrayListExtra("url", (ArrayList) data.get(num).getPic_url())
                                .putExtra("position", "0"));
                    }
                });
                holder.iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class)
                                .putStringArrayListExtra("url", (ArrayList) data.get(num).getPic_url())
                                .putExtra("position", "1"));
                    }
                });
                holder.iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class)
                                .putStringArrayListExtra("url", (ArrayList) data.get(num).getPic_url())
                                .putExtra("position", "2"));
                    }
                });
                holder.iv_fore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Activity_Photo_Look.class)
                                .putStringArrayListExtra("url", (ArrayList) data.get(num).getPic_url())
                                .putExtra("position", "3"));
                    }
                });
                holder.rl_only_fore.setVisibility(View.VISIBLE);
                holder.iv_only_one.setVisibility(View.GONE);
                holder.rv_image.setVisibility(View.GONE);
                holder.rl_playVideo.setVisibility(View.GONE);
            } else {
                // Two, three, five or more images go to a three-column grid, so five images make
                // rows of 3 and 2. The grid adapter and layout manager are rebuilt on each bind.
                FindDongtaiAdapter adapter = new FindDongtaiAdapter(context, data.get(num).getPic_url());
                holder.rv_image.setAdapter(adapter);
                holder.rv_image.setLayoutManager(new GridLayoutManager(context, 3));
                // Stops the inner grid from taking nested scroll, so drags scroll the outer feed.
                holder.rv_image.setNestedScrollingEnabled(false);
                holder.rv_image.setVisibility(View.VISIBLE);
                holder.rl_only_fore.setVisibility(View.GONE);
                holder.iv_only_one.setVisibility(View.GONE);
                holder.rl_playVideo.setVisibility(View.GONE);
            }
        }
        // A fresh comment adapter per bind, stored in the field that setComment notifies.
        adapter = new FindCommentAdapter(context, data.get(num).getRecord_comment(),
                data.get(num).getRecord_id(), data.get(num).getUser_id(), num, "attentionFragment");
        holder.rv_comment.setAdapter(adapter);
        holder.rv_comment.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_comment.setNestedScrollingEnabled(false);
        // Zero change duration makes comment change notifications redraw without the cross-fade
        // animation.
        holder.rv_comment.getItemAnimator().setChangeDuration(0);
        adapter.setmOnItemClickListerer(new FindCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, String s, String id, String user_id) {
                // Relays a comment tap to the host and appends num so the host knows which record
                // it came from.
                mOnItemClickListerer.onItemClick(view, postion, s, id, user_id, num);
            }
        });
        // Runs after image selection, so a record with a video shows only the video block even if
        // it also has pictures. getVideo_url() must not be null here.
        if (!data.get(num).getVideo_url().equals("")) {
            holder.rl_playVideo.setVisibility(View.VISIBLE);
            holder.rv_image.setVisibility(View.GONE);
            holder.rl_only_fore.setVisibility(View.GONE);
            holder.iv_only_one.setVisibility(View.GONE);
            ImageLoadUtils.setPhoto(context, data.get(num).getVideo_image(), holder.iv_video);
        } else {
            holder.rl_playVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder getViewHolder(View view) {
        // Wraps a view supplied by the base class in the same holder type, without inflating.
        return new MyViewHolder(view);
    }

    /**
     * Looks up every child of adapter_find_hot once per holder, so binds reuse the references
     * instead of searching again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_naming, tv_name, tv_sex, tv_context, tv_time, tv_tag1, tv_tag2, tv_tag3,
                tv_tag4, tv_tag5, tv_delete, tv_load_more,tv_guanzhu,tv_comment_count;
        LinearLayout ll_sex, ll_comment, ll_gift, view_all, ll_name_tag, ll_zan,ll_all;
        ImageView iv_icon, iv_sex, iv_level, iv_one, iv_two, iv_three, iv_fore, iv_only_one, iv_video,iv_zan;
        RecyclerView rv_comment, rv_image,rv_noguanzhu;
        RelativeLayout rl_comment_count,rl_only_fore,rl_more,rl_playVideo,rl_guanzhu;
        FlowLayout flowLayout;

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
        }
    }
}
