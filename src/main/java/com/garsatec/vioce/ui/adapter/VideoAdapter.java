/*
 * Binds a feed of short videos, where each item has a player, the poster's avatar, name, number
 * and caption, a like count, and follow, like and share buttons. Every user action (a tap or
 * gesture on the video surface, or a button click) goes to one listener as the bound position, an
 * action string and three views, and the caller does the real work. GZView is read by the caller
 * and maps each poster's user id to the follow button last bound for that user, so a follow change
 * can be shown on screen.
 */
package com.garsatec.vioce.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ItemViewInfo;
import com.garsatec.vioce.entity.videoListInfo;
import com.garsatec.vioce.interfaces.FaceListener;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.face.FaceUtils;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private List<videoListInfo.ResultBean.VideoListBean.ListBean> mDatas;
    private Context mContext;
    private FaceUtils faceUtils = new FaceUtils();
    /**
     * This is the minimum horizontal travel in pixels for a fling to count; with the velocity
     * limit at 0, any nonzero horizontal speed passes.
     */
    private int FLING_MIN_DISTANCE = 10;
    private int FLING_MIN_VELOCITY = 0;// 移动最小速度
    /**
     * Must be set before the user touches any item, because every handler calls it without a null
     * check.
     */
    public OnItemClickListener mOnItemClickListerer;
    public VideoAdapter(Context mContext, List<videoListInfo.ResultBean.VideoListBean.ListBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;

    }

    public void setOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.adapter_play_video, viewGroup, false);
        return new ViewHolder(rootView);
    }

    @Override
    @TargetApi(23)
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Loads the entry's video address into the player and hides its fullscreen, back and
        // bottom controls, so only the video surface and this item's own overlay show.
        holder.jzVideo.setUp(mDatas.get(position).getVideo(), 0, "");
        holder.jzVideo.fullscreenButton.setVisibility(View.GONE);
        holder.jzVideo.backButton.setVisibility(View.GONE);
        holder.jzVideo.bottomContainer.setVisibility(View.GONE);
        setView(holder, position);

        holder.iv_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the heart, then the like count text, then the heart again to
                // fill the third slot.
                mOnItemClickListerer.onItemClick(position, "like", holder.iv_heart, holder.tv_like, holder.iv_heart);
            }
        });
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after a second tap has failed to follow, so a double tap never
                // also toggles pause; the caller gets the player and its bottom and top bars.
                mOnItemClickListerer.onItemClick(position, "showPause", holder.jzVideo, holder.jzVideo.bottomContainer, holder.jzVideo.topContainer);
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mOnItemClickListerer.onItemClick(position, "doubleLike", holder.iv_heart, holder.tv_like, holder.iv_heart);

                return super.onDoubleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // x is leftward travel and x2 is rightward travel: a fling from 300 to 150 gives x
                // = 150, which is over 10, so it opens the poster's home page, while a rightward
                // fling does nothing.
                float x = e1.getX() - e2.getX();
                float x2 = e2.getX() - e1.getX();
                if (x > FLING_MIN_DISTANCE
                        && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    // Fling left
                    mOnItemClickListerer.onItemClick(position, "userHome", holder.jzVideo, holder.jzVideo, holder.jzVideo);
                } else if (x2 > FLING_MIN_DISTANCE
                        && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    // Fling right
                }
                // Returning false reports the fling as not consumed.
                return false;

            }
        });
        // Touches on the video surface go only through the detector, whose result decides whether
        // the surface consumes the event.
        holder.jzVideo.textureViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    private void setView(final ViewHolder holder, final int position) {
        ImageLoadUtils.setCirclePhoto(mContext, mDatas.get(position).getHead_pic(), holder.iv_icon);
        holder.tv_like.setText(mDatas.get(position).getLike_count() + "");
        holder.tv_name.setText(mDatas.get(position).getNickname() + "");
        holder.tvUserId.setText(mDatas.get(position).getPerfect_number() + "");
        holder.tv_context.setText(mDatas.get(position).getContent() + "");
        // The poster's id is compared as text with the id stored under sp_userinfo, which hides
        // the follow button on the viewer's own videos.
        if ((mDatas.get(position).getUser_id() + "").equals(SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"))) {
            holder.iv_follow.setVisibility(View.GONE);
        } else {
            holder.iv_follow.setVisibility(View.VISIBLE);
        }
        // An is_follow or is_like of 0 picks the unfollowed or grey icon, and any other value
        // picks the followed or red one.
        if (mDatas.get(position).getIs_follow() == 0) {
            ImageLoadUtils.setThisPhoto(mContext, R.drawable.icon_video_follow_no, holder.iv_follow);
        } else {
            ImageLoadUtils.setThisPhoto(mContext, R.drawable.icon_video_follow_yes, holder.iv_follow);
        }
        if (mDatas.get(position).getIs_like() == 0) {
            holder.iv_heart.setBackgroundResource(R.drawable.icon_video_heart);
        } else {
            holder.iv_heart.setBackgroundResource(R.drawable.icon_video_heart_red);
        }
        // Captions holding both "[face:" and "]" are rendered through FaceUtils to show faces, and
        // others are set as plain text; a null caption keeps the concatenated text set above.
        if (mDatas.get(position).getContent() != null) {
            if (mDatas.get(position).getContent() != null && mDatas.get(position).getContent().contains("[face:") && mDatas.get(position).getContent().contains("]")) {
                faceUtils.addFacesToTextViewCommit(mContext, holder.tv_context, mDatas.get(position).getContent(), new FaceListener() {
                    @Override
                    public void Listener(int length) {
                    }
                }, "comment");
            } else {
                holder.tv_context.setText(mDatas.get(position).getContent());
            }
        }

        holder.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListerer.onItemClick(position, "follow", view, view, view);
            }
        });
        holder.rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListerer.onItemClick(position, "userHome", view, view, view);
            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListerer.onItemClick(position, "shareVideo", view, view, view);
            }
        });
        // Registers this item's follow button under the poster's id, and a later bind for the same
        // user replaces the entry.
        addHashMap(GZView, mDatas.get(position).getUser_id() + "", holder.iv_follow);
    }

    public HashMap<String, ItemViewInfo> GZView = new HashMap<String, ItemViewInfo>();

    @Override
    public int getItemCount() {
        // The list must not be null.
        return mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public JZVideoPlayerStandard jzVideo;
        TextView tv_like;
        ImageView iv_icon, iv_heart;
        TextView tv_name, tv_context;
        ImageView iv_follow;
        RelativeLayout rl_user;
        ImageView iv_share, imLive;
        TextView tvUserId;

        public ViewHolder(View itemView) {
            super(itemView);
            jzVideo = (JZVideoPlayerStandard) itemView.findViewById(R.id.jzVideo);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_heart = (ImageView) itemView.findViewById(R.id.iv_heart);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            iv_follow = (ImageView) itemView.findViewById(R.id.iv_follow);
            rl_user = (RelativeLayout) itemView.findViewById(R.id.rl_user);
            iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            imLive = (ImageView) itemView.findViewById(R.id.imLive);
            tvUserId = (TextView) itemView.findViewById(R.id.tvUserId);
        }
    }

    /**
     * Removes any previous view for the user, then stores the new one; each step prints the stack
     * trace and carries on if it throws.
     */
    public void addHashMap(HashMap hashmap, String user_id, ImageView iv_follow) {
        try {
            hashmap.remove(user_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hashmap.put(user_id, iv_follow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * caozuo names the action: like, doubleLike, showPause, userHome, follow or shareVideo. What
     * the three views hold depends on the action, and actions with a single view repeat it in all
     * three slots.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String caozuo, View view, View view01, View view02);
    }
}
