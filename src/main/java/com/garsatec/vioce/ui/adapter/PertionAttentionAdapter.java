/*
 * Binds a list of feed posts to RecyclerView rows, each with the poster's avatar, name, age and
 * sex badge, level icon, text with inline faces, a media area chosen by picture count or video, a
 * nested comment list and a like row. onBindViewHolder runs setView, which calls setImage to build
 * the media and comment adapters, then setLinstener, then fills the flow layout of liking users.
 * Like state lives in two maps keyed by row position; they are seeded from each record's if_like
 * and flipped by a tap or by setDianZan. Delete, avatar, name and nested comment clicks go to one
 * OnItemClickListener tagged with a type string, so that listener must be set before rows can be
 * tapped.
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
import com.garsatec.vioce.entity.MyRecordList;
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

public class PertionAttentionAdapter extends BaseRecyclerAdapter<PertionAttentionAdapter.MyViewHolder> {
    /**
     * Receives delete, avatar, name and forwarded comment clicks. It is called without a null
     * check, so it must be set before the user can tap those views.
     */
    public OnItemClickListener mOnItemClickListerer;
    private ApiService apiService;
    private Context context;
    private MyApplication application;
    private LayoutInflater mInflater;
    private List<MyRecordList.ResultBean.RecordListBean> data;
    /**
     * Like state per row position: true when the record's if_like was "0" and shows find_zan;
     * false shows find_zan_click. Keyed by position, not by record, so likeIds decides when an
     * entry is reseeded.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    // Record id whose if_like last seeded the map entry for each row position.
    private Map<Integer, String> likeIds = new HashMap<>();
    private FaceUtils faceUtils = new FaceUtils();
    /**
     * Comment adapter built by the most recent setImage call. setComment notifies this instance.
     */
    private PertionAttentionCommentAdapter adapter;

    /**
     * Keeps the given list by reference, so later edits to it by the caller show up after a
     * notify.
     */
    public PertionAttentionAdapter(Context context, List<MyRecordList.ResultBean.RecordListBean> data, ApiService apiService, MyApplication application) {
        this.context = context;
        this.data = data;
        this.apiService = apiService;
        this.application = application;
        mInflater = LayoutInflater.from(context);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    /**
     * Wraps a view that is already inflated, without inflating the item layout again.
     */
    @Override
    public PertionAttentionAdapter.MyViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public PertionAttentionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = mInflater.inflate(R.layout.adapter_pertion_atttion, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(PertionAttentionAdapter.MyViewHolder holder, int position, boolean isScrolling) {
        //设置控件
        setView(holder, position);
        //设置监听器
        setLinstener(holder, position);
        FindUtils.getInstance().setPertionAttention(context, holder.flowLayout, apiService, data.get(position).getLike_user());
    }

    //根据点赞还是取消点赞刷新局部
    public void setDianZan(List<String> strings) {
        if (strings.get(0).equals("1")) {
            map.put(Integer.valueOf(strings.get(1)), false);
        } else {
            map.put(Integer.valueOf(strings.get(1)), true);

        }

    }

    //刷新评论
    public void setComment(int position, int commitionPosition) {
        data.get(position).getRecord_comment().remove(commitionPosition);
        adapter.notifyDataSetChanged();

    }

    /**
     * Fills every per-row field of a recycled holder. Each branch sets both the visible and the
     * hidden case, so no value from the row previously shown in this holder is left behind.
     */
    private void setView(PertionAttentionAdapter.MyViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).getNickname());
        // Content must be non-null. An empty string hides the text view entirely.
        if (data.get(position).getContent().equals("")) {
            holder.tv_context.setVisibility(View.GONE);
        } else {
            holder.tv_context.setText("");
            holder.tv_context.setVisibility(View.VISIBLE);
            //处理表情
            if (data.get(position).getContent().contains("[face:") && data.get(position).getContent().contains("]")) {
                faceUtils.addFacesToTextView(context, holder.tv_context, data.get(position).getContent(), null,
                        "title");
            } else {
                holder.tv_context.setText(data.get(position).getContent());
            }

        }
        // tv_sex shows the age. The sex itself only picks the badge colour and icon below.
        holder.tv_sex.setText(data.get(position).getAge());
        holder.tv_time.setText(data.get(position).getAdd_time());
        // A null level hides the icon. Any non-null value is loaded as an image.
        if (data.get(position).getLevel() != null) {
            ImageLoadUtils.setPhoto(context, data.get(position).getLevel(), holder.iv_level);
            holder.iv_level.setVisibility(View.VISIBLE);
        } else {
            holder.iv_level.setVisibility(View.GONE);
        }
        ImageLoadUtils.setCirclePhoto(context, data.get(position).getHead_pic(), holder.iv_icon);
        // Only "2" selects the pink badge with the woman icon. Any other value, including an empty
        // string, gets blue with the man icon.
        if (data.get(position).getSex().equals("2")) {
            holder.ll_sex.setBackgroundResource(R.drawable.shape_rec_pink_type1);
            ImageLoadUtils.setThisPhoto(context, R.drawable.woman_white, holder.iv_sex);
        } else {
            holder.ll_sex.setBackgroundResource(R.drawable.shape_rec_blue_type1);
            ImageLoadUtils.setThisPhoto(context, R.drawable.man_white, holder.iv_sex);
        }
        // Compares the logged-in user's id from the "sp_userinfo" preferences with the poster's
        // id. On the user's own post, delete is shown and the gift button is hidden; otherwise the
        // reverse.
        if (SharedPreferencesTools.getSP(context, "sp_userinfo", "id").equals(data.get(position).getUser_id())) {
            holder.tv_delete.setVisibility(View.VISIBLE);
            holder.ll_gift.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
            holder.ll_gift.setVisibility(View.VISIBLE);
        }
        //设置图片等
        setImage(holder, position);
        //设置评论数量
        if (Integer.valueOf(data.get(position).getComment_count()) > 0) {
            holder.rl_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("展示更多" + data.get(position).getComment_count() + "条");
        } else {
            holder.rl_comment_count.setVisibility(View.GONE);
        }
        // Reseeds the map only when this position now holds a different record id from the one
        // last seeded. For example, row 3 with record 42 and if_like "1" first stores false; a tap
        // flips it to true; rebinding record 42 keeps true, but if row 3 later holds record 57,
        // its if_like is read afresh. A null if_like leaves any existing entry alone.
        if (data.get(position).getIf_like() != null
                && !String.valueOf(data.get(position).getRecord_id()).equals(likeIds.get(position))) {
            likeIds.put(position, String.valueOf(data.get(position).getRecord_id()));
            map.put(position, data.get(position).getIf_like().equals("0"));
        }
        // With no entry for this position, the like icon is not set at all.
        if (map.containsKey(position)) {
            if (map.get(position)) {
                holder.iv_zan.setImageResource(R.drawable.find_zan);
            } else {
                holder.iv_zan.setImageResource(R.drawable.find_zan_click);
            }
        }
        // The position is captured when the row is bound, so a tap acts on that record's entry in
        // the map.
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state and the icon before the request is sent, so the icon
                // changes at once. A missing entry counts as not liked.
                if (!Boolean.FALSE.equals(map.get(position))) {
                    map.put(position, false);
                    holder.iv_zan.setImageResource(R.drawable.find_zan_click);
                } else {
                    map.put(position, true);
                    holder.iv_zan.setImageResource(R.drawable.find_zan);
                }
                // The animation plays on every tap, in both directions. The request then goes out
                // with the row's record id and the like-user flow layout, and null as the last
                // argument.
                holder.iv_zan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
                FindUtils.getInstance().sendHttp(context, data.get(position).getRecord_id(), holder.flowLayout,
                        apiService, null);
            }
        });


    }

    /**
     * Re-registers every click target on each bind so that the captured position matches the row
     * now shown in this holder.
     */
    private void setLinstener(MyViewHolder holder, final int position) {
        //删除
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete passes empty strings and 0 as position_group. Avatar and name clicks
                // below pass the poster's user id in the reid slot.
                mOnItemClickListerer.onItemClick(v, position, "delete", "", "", 0);
            }
        });
        //点击头像或是名称
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnItemClickListerer.onItemClick(v, position, "dashenORuser", "", data.get(position).getUser_id(), 0);
            }
        });
        holder.ll_name_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListerer.onItemClick(v, position, "dashenORuser", "", data.get(position).getUser_id(), 0);
            }
        });
        //点击全局
        holder.view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole-row, comment and gift taps make the same call and differ only in the
                // third string ("", "comment", "gift"). Each passes the row position as a string
                // and "attentionActivity" as the last argument.
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(),
                        data.get(position).getRecord_id(), "", "",
                        "",
                        String.valueOf(position), "attentionActivity");
            }
        });
        //点击评论按钮
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(),
                        data.get(position).getRecord_id(),
                        "comment", "", "",
                        String.valueOf(position), "attentionActivity");
            }
        });
        //赠送礼物
        holder.ll_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindUtils.getInstance().DongTaiXinagQing(context, data.get(position).getUser_id(),
                        data.get(position).getRecord_id(),
                        "gift", "", "",
                        String.valueOf(position), "attentionActivity");

            }
        });
        //分享
        holder.rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the record's share image, title, content and url straight to the share
                // dialog.
                DialogUtil.getInstance().showShareDialog(context, data.get(position).getShare_image(),
                        data.get(position).getShare_title(), data.get(position).getShare_content(),
                        data.get(position).getShare_url());
            }
        });
        //播放视频
        holder.rl_playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is started only when Check.isFloatingWindow returns false for the
                // application. Otherwise the tap does nothing.
                if (!Check.isFloatingWindow(application)) {
                    context.startActivity(new Intent(context, Activity_Video_Play.class)
                            .putExtra("url", data.get(position).getVideo_url()));
                }
            }
        });

    }

    //设置图片
    private void setImage(MyViewHolder holder, final int position) {
        // Hides all four media areas first so that a recycled holder never shows the previous
        // row's media. Each branch then makes exactly one of them visible.
        holder.iv_only_one.setVisibility(View.GONE);
        holder.rl_only_fore.setVisibility(View.GONE);
        holder.rv_image.setVisibility(View.GONE);
        holder.rl_playVideo.setVisibility(View.GONE);
        // Picks the layout by picture count: none for null or empty, one large image for 1, the
        // 2x2 block for exactly 4, and a grid for any other count (2, 3 or 5 and up).
        if (data.get(position).getPic_url() == null || data.get(position).getPic_url().size() == 0) {
            //没有图片
        } else if (data.get(position).getPic_url().size() == 1) {
            ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(0), R.drawable.cat_error_circle,
                    holder.iv_only_one);
            holder.iv_only_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture list is cast to ArrayList for the intent extra, so getPic_url
                    // must return an ArrayList or the tap throws ClassCastException. The index is
                    // passed as a string.
                    context.startActivity(new Intent(context, Activity_Photo_Look.class)
                            .putStringArrayListExtra("url",
                                    (ArrayList<String>) data.get(position).getPic_url())
                            .putExtra("position", "0"));
                }
            });
            holder.iv_only_one.setVisibility(View.VISIBLE);
            holder.rv_image.setVisibility(View.GONE);
            holder.rl_only_fore.setVisibility(View.GONE);
            holder.rl_playVideo.setVisibility(View.GONE);
        } else if (data.get(position).getPic_url().size() == 4) {
            ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(0), R.drawable.cat_error_circle,
                    holder.iv_one);
            ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(1), R.drawable.cat_error_circle,
                    holder.iv_two);
            ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(2), R.drawable.cat_error_circle,
                    holder.iv_three);
            ImageLoadUtils.setPhotoError(context, data.get(position).getPic_url().get(3), R.drawable.cat_error_circle,
                    holder.iv_fore);
            // Each of the four cells opens the same viewer with its own index from "0" to "3",
            // matching the order in which the pictures were loaded.
            holder.iv_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Activity_Photo_Look.class)
                            .putStringArrayListExtra("url",
                                    (ArrayList<String>) data.get(position).getPic_url())
                            .putExtra("position", "0"));
                }
            });
            holder.iv_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Activity_Photo_Look.class)
                            .putStringArrayListExtra("url",
                                    (ArrayList<String>) data.get(position).getPic_url())
                            .putExtra("position", "1"));
                }
            });
            holder.iv_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Activity_Photo_Look.class)
                            .putStringArrayListExtra("url",
                                    (ArrayList<String>) data.get(position).getPic_url())
                            .putExtra("position", "2"));
                }
            });
            holder.iv_fore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Activity_Photo_Look.class)
                            .putStringArrayListExtra("url",
                                    (ArrayList<String>) data.get(position).getPic_url())
                            .putExtra("position", "3"));
                }
            });

            holder.rl_only_fore.setVisibility(View.VISIBLE);
            holder.iv_only_one.setVisibility(View.GONE);
            holder.rv_image.setVisibility(View.GONE);
            holder.rl_playVideo.setVisibility(View.GONE);
        } else {
            // Builds a fresh picture adapter for each bind. With 3 columns, 5 pictures fill one
            // row of 3 and one of 2, and 2 pictures leave one cell empty.
            FindDongtaiAdapter adapter = new FindDongtaiAdapter(context, data.get(position).getPic_url());
            holder.rv_image.setAdapter(adapter);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.rv_image.setLayoutManager(manager);
            // Nested scrolling is off so that the inner grid does not take scroll gestures from
            // the outer feed list.
            holder.rv_image.setNestedScrollingEnabled(false);
            holder.rv_image.setVisibility(View.VISIBLE);
            holder.rl_only_fore.setVisibility(View.GONE);
            holder.iv_only_one.setVisibility(View.GONE);
            holder.rl_playVideo.setVisibility(View.GONE);
        }
        // A new comment adapter is built for each bind and stored in the field, replacing the one
        // used by setComment.
        adapter = new PertionAttentionCommentAdapter(context, data.get(position).getRecord_comment(),
                data.get(position).getRecord_id(), data.get(position).getUser_id(), position, "attentionActivity");
        holder.rv_comment.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.rv_comment.setLayoutManager(linearLayoutManager);
        holder.rv_comment.setNestedScrollingEnabled(false);
        // A change duration of zero makes item change updates in the comment list appear at once,
        // with no cross-fade.
        holder.rv_comment.getItemAnimator().setChangeDuration(0);
        // Forwards a comment click to the outer listener, passing the comment's index as position
        // and this row's index as position_group.
        adapter.setmOnItemClickListerer(new PertionAttentionCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int commitionPosition, String type, String content, String record_id) {
                mOnItemClickListerer.onItemClick(v, commitionPosition, type, content, record_id, position);
            }
        });
        // video_url must be non-null. A non-empty url overrides whatever picture layout was chosen
        // above and shows only the video cover with its play area.
        if (!data.get(position).getVideo_url().equals("")) {
            holder.rl_playVideo.setVisibility(View.VISIBLE);
            holder.rv_image.setVisibility(View.GONE);
            holder.rl_only_fore.setVisibility(View.GONE);
            holder.iv_only_one.setVisibility(View.GONE);
            //加载视频封面
            ImageLoadUtils.setPhoto(context, data.get(position).getVideo_image(), holder.iv_video);
        } else {
            holder.rl_playVideo.setVisibility(View.GONE);
        }
    }

    //设置大神
    private void setDashen(MyViewHolder holder, final int position) {
        holder.iv_level.setVisibility(View.GONE);
        if (data.get(position).getTag() == null || data.get(position).getTag().size() == 0) {
            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);
            holder.tv_tag4.setVisibility(View.GONE);
            holder.tv_tag5.setVisibility(View.GONE);

        } else if (data.get(position).getTag().size() == 1) {
            holder.tv_tag1.setVisibility(View.VISIBLE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);
            holder.tv_tag4.setVisibility(View.GONE);
            holder.tv_tag5.setVisibility(View.GONE);
            holder.tv_tag1.setText(data.get(position).getTag().get(0));
        } else if (data.get(position).getTag().size() == 2) {
            holder.tv_tag1.setVisibility(View.VISIBLE);
            holder.tv_tag2.setVisibility(View.VISIBLE);
            holder.tv_tag3.setVisibility(View.GONE);
            holder.tv_tag4.setVisibility(View.GONE);
            holder.tv_tag5.setVisibility(View.GONE);
            holder.tv_tag1.setText(data.get(position).getTag().get(0));
            holder.tv_tag2.setText(data.get(position).getTag().get(1));

        } else if (data.get(position).getTag().size() == 3) {
            holder.tv_tag1.setVisibility(View.VISIBLE);
            holder.tv_tag2.setVisibility(View.VISIBLE);
            holder.tv_tag3.setVisibility(View.VISIBLE);
            holder.tv_tag4.setVisibility(View.GONE);
            holder.tv_tag5.setVisibility(View.GONE);
            holder.tv_tag1.setText(data.get(position).getTag().get(0));
            holder.tv_tag2.setText(data.get(position).getTag().get(1));
            holder.tv_tag3.setText(data.get(position).getTag().get(2));

        } else if (data.get(position).getTag().size() == 4) {
            holder.tv_tag1.setVisibility(View.VISIBLE);
            holder.tv_tag2.setVisibility(View.VISIBLE);
            holder.tv_tag3.setVisibility(View.VISIBLE);
            holder.tv_tag4.setVisibility(View.VISIBLE);
            holder.tv_tag5.setVisibility(View.GONE);
            holder.tv_tag1.setText(data.get(position).getTag().get(0));
            holder.tv_tag2.setText(data.get(position).getTag().get(1));
            holder.tv_tag3.setText(data.get(position).getTag().get(2));
            holder.tv_tag4.setText(data.get(position).getTag().get(3));

        } else if (data.get(position).getTag().size() == 5) {
            holder.tv_tag1.setVisibility(View.VISIBLE);
            holder.tv_tag2.setVisibility(View.VISIBLE);
            holder.tv_tag3.setVisibility(View.VISIBLE);
            holder.tv_tag4.setVisibility(View.VISIBLE);
            holder.tv_tag5.setVisibility(View.VISIBLE);
            holder.tv_tag1.setText(data.get(position).getTag().get(0));
            holder.tv_tag2.setText(data.get(position).getTag().get(1));
            holder.tv_tag3.setText(data.get(position).getTag().get(2));
            holder.tv_tag4.setText(data.get(position).getTag().get(3));
            holder.tv_tag5.setText(data.get(position).getTag().get(4));

        }
    }

    //设置用户
    private void setUser(MyViewHolder holder, final int position) {
        ImageLoadUtils.setPhoto(context, data.get(position).getLevel(), holder.iv_level);
        holder.iv_level.setVisibility(View.VISIBLE);
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
        holder.tv_tag4.setVisibility(View.GONE);
        holder.tv_tag5.setVisibility(View.GONE);
    }

    @Override
    public int getAdapterItemCount() {
        // Row count comes straight from the shared list. The caller must notify after changing it,
        // or positions captured in the listeners fall out of step.
        return data.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only sets values on these
     * cached fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        FlowLayout flowLayout;
        ImageView iv_icon;
        TextView tv_name;
        LinearLayout ll_sex;
        ImageView iv_sex;
        TextView tv_sex;
        TextView tv_context;
        TextView tv_time;
        RecyclerView rv_image;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;
        TextView tv_tag4;
        TextView tv_tag5;
        TextView tv_delete;
        ImageView iv_level;

        //只有一张图片时候显示这个
        ImageView iv_only_one;
        //有四张时候显示
        RelativeLayout rl_only_fore;
        ImageView iv_one;
        ImageView iv_two;
        ImageView iv_three;
        ImageView iv_fore;
        //评论列表
        RecyclerView rv_comment;
        //评论按钮
        LinearLayout ll_comment;

        //赠送礼物按钮
        LinearLayout ll_gift;

        RelativeLayout rl_comment_count;
        TextView tv_comment_count;
        RelativeLayout rl_more;
        TextView tv_load_more;
        //视频播放控件
        RelativeLayout rl_playVideo;
        ImageView iv_video;

        /**
         * Target of the whole-row tap, which opens the post details.
         */
        LinearLayout view_all;//全局的监听
        LinearLayout ll_name_tag;
        LinearLayout ll_all;
        LinearLayout ll_zan;
        ImageView iv_zan;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_sex = (LinearLayout) itemView.findViewById(R.id.ll_sex);
            iv_sex = (ImageView) itemView.findViewById(R.id.iv_sex);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rv_image = (RecyclerView) itemView.findViewById(R.id.rv_image);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
            tv_tag4 = (TextView) itemView.findViewById(R.id.tv_tag4);
            tv_tag5 = (TextView) itemView.findViewById(R.id.tv_tag5);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            iv_only_one = (ImageView) itemView.findViewById(R.id.iv_only_one);
            rl_only_fore = (RelativeLayout) itemView.findViewById(R.id.rl_only_fore);
            iv_one = (ImageView) itemView.findViewById(R.id.iv_one);
            iv_two = (ImageView) itemView.findViewById(R.id.iv_two);
            iv_three = (ImageView) itemView.findViewById(R.id.iv_three);
            iv_fore = (ImageView) itemView.findViewById(R.id.iv_fore);
            rv_comment = (RecyclerView) itemView.findViewById(R.id.rv_comment);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_gift = (LinearLayout) itemView.findViewById(R.id.ll_gift);
            rl_comment_count = (RelativeLayout) itemView.findViewById(R.id.rl_comment_count);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            tv_load_more = (TextView) itemView.findViewById(R.id.tv_load_more);
            rl_playVideo = (RelativeLayout) itemView.findViewById(R.id.rl_playVideo);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            view_all = (LinearLayout) itemView.findViewById(R.id.view_all);
            ll_name_tag = (LinearLayout) itemView.findViewById(R.id.ll_name_tag);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.flowLayout);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
        }
    }


    /**
     * type tells which view was tapped. For row-level clicks, position is the row index and
     * position_group is 0; for forwarded comment clicks, position is the comment index and
     * position_group is the row index.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, String type, String contentM, String reid, int position_group);
        //type:点击的类型
        //position_group 被点击的是这个列表的第几个
    }

}
