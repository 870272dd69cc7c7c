/*
 * Shows a vertical, page-at-a-time feed of videos in a RecyclerView and plays the video on
 * whichever page is selected. With no video_id argument it runs in list mode: pull-to-refresh, the
 * publish button and the title are on, pages come from videoList by the page counter, and more are
 * appended when the user reaches the bottom. With a video_id it loads that one video through
 * videoInfo and turns refresh off. Both paths fill listAll, and the first successful load runs
 * setAdapter, which builds the adapter and the PagerLayoutManager and wires item taps and page
 * changes. Like, follow and share post to the api and update the row at commitPosition, while the
 * current page's player is kept in jzVideo so leaving or hiding can stop playback.
 */
package com.garsatec.vioce.ui.module.find;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jzvd.JZVideoPlayerStandard;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.entity.AddLike;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.ShareVideo;
import com.garsatec.vioce.entity.videoInfo;
import com.garsatec.vioce.entity.videoListInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.OnViewPagerListener;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.VideoAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.myview.MyVideoPlayer;
import com.garsatec.vioce.ui.myview.PagerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发现主页面界面
 */
public class Fragment_find extends BaseFragment {
    @InjectView(R.id.imPublish)
    ImageView imPublish;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.video_hint)
    RelativeLayout video_hint;
    @InjectView(R.id.iv_hint)
    ImageView iv_hint;
    /**
     * Stays null until the first load succeeds; sendListHttp uses that null to choose between
     * setAdapter and notifyDataSetChanged, and appends later pages only once it is set.
     */
    private VideoAdapter mAdapter;
    /**
     * Next page to request in list mode; it starts at 1, is reset to 1 by pull-to-refresh, and
     * goes up by one only after a response that carried items, so an empty page leaves it
     * unchanged and the same page is asked for at the next bottom reach.
     */
    private int page = 1;
    private PagerLayoutManager mLayoutManager;
    /**
     * Rows shown by the adapter; it is handed to VideoAdapter at creation and then changed in
     * place, with page 1 replacing its contents, later pages appending, and item handlers indexing
     * it by position.
     */
    private List<videoListInfo.ResultBean.VideoListBean.ListBean> listAll;
    /**
     * Player of the page last played or released; it stays null until the first page is shown,
     * which is what the release checks before leaving or hiding test.
     */
    private MyVideoPlayer jzVideo;
    /**
     * Set when a pull-to-refresh starts and cleared in both list callbacks, so further pulls while
     * a request is pending send nothing.
     */
    private boolean isRefresh = false;
    private AnimationDrawable animationDrawable;
    /**
     * Written on each item tap before the handler runs; sendHttpLike, addRemoveGuanZhu and
     * sendHttpShare take their row from it, not from a parameter.
     */
    private int commitPosition = 0;//选中position
    /**
     * Empty means list mode; any other value selects single-video mode, where neither refresh nor
     * reaching the bottom requests pages.
     */
    private String videoId = "";//视频id

    @Override
    protected int initLayout() {
        return R.layout.fragment_find_all;
    }

    @Override
    protected void initData() {
        listAll = new ArrayList<>();
        //获取参数
        Bundle argument = getArguments();
        if (argument != null) {
            // Whatever is stored under video_id is turned into text by concatenation, so a numeric
            // value works as well as a string.
            videoId = argument.get("video_id") + "";
        }
        //是否跳转至当前视频
        if (videoId.equals("")) {
            swipeRefreshLayout.setEnabled(true);
            imPublish.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            //设置刷新view
            setRefreshView();
            //发送请求
            sendListHttp();
            //引导页显示
            setHint();

        } else {
            // In single-video mode refresh is disabled and setRefreshView is never called, so only
            // the one requested video is ever shown.
            swipeRefreshLayout.setEnabled(false);
            imPublish.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            //发送请求
            sendOneHttp(videoId);
        }

        /**
         * 我要发布点击事件
         */
        imPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before the publish screen opens, but only once a page has
                // been played or released.
                if (jzVideo != null) {
                    MyVideoPlayer.releaseAllVideos();
                }
                Intent intent = new Intent(mContext, Activity_FindPublish.class).putExtra("type", "video");
                startActivity(intent);
            }
        });
    }

    /**
     * 设置刷新view
     */
    private void setRefreshView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls are ignored while an earlier refresh is still pending; sendListHttp's
                // callbacks reset isRefresh.
                if (!isRefresh) {
                    isRefresh = true;
                    if (videoId.equals("")) {
                        // Resetting page to 1 makes the response replace listAll instead of
                        // appending to it.
                        page = 1;
                        sendListHttp();
                    }
                }
            }
        });
    }

    /**
     * 首次进入视频页面引导
     */
    private void setHint() {
        // The hint appears only on the first visit: an absent or empty VideoHint value triggers
        // it, and the value is saved before the hint is shown, so later visits take the else
        // branch.
        if (SharedPreferencesTools.getSP(mContext, "sp_userinfo", "VideoHint") == null
                || SharedPreferencesTools.getSP(mContext, "sp_userinfo", "VideoHint").equals("")) {
            SharedPreferencesTools.saveSignUserSP(mContext,"sp_userinfo", "VideoHint", "VideoHint");
            video_hint.setVisibility(View.VISIBLE);
            iv_hint.setImageResource(R.drawable.video_hint);
            // The cast requires R.drawable.video_hint to be an animation drawable, and its frames
            // only run after start().
            AnimationDrawable ad = (AnimationDrawable) iv_hint.getDrawable();
            ad.start();
            video_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    video_hint.setVisibility(View.GONE);
                }
            });
        } else {
            video_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 发送单个视频请求
     */
    private void sendOneHttp(String videoId) {
        // Posts user_id and video_id through HttpEncrypt.sendArgumentString; on status "1" the
        // returned item is added to listAll, which starts empty in this mode, and the adapter is
        // built around it.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("video_id", videoId);
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.videoInfo(requestBody).enqueue(new Callback<videoInfo>() {
            @Override
            public void onResponse(Call<videoInfo> call, Response<videoInfo> response) {
                if (response.isSuccessful()) {
                    // Status is compared as the string "1" here, while the list response compares
                    // an int; any other status shows the server's text as a toast.
                    if (response.body().getStatus().equals("1")) {
                        videoListInfo.ResultBean.VideoListBean.ListBean listBean = response.body().getResult();
                        if (listBean != null) {
                            listAll.add(listBean);
                            setAdapter();
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<videoInfo> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    /**
     * 视频列表请求
     */
    private void sendListHttp() {
        // Requests the current page for this user; how the response is applied depends on whether
        // page is 1, and page advances only when a response carries items.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("page", String.valueOf(page));
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.videoList(requestBody).enqueue(new Callback<videoListInfo>() {
            @Override
            public void onResponse(Call<videoListInfo> call, Response<videoListInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        videoListInfo.ResultBean resultBean = response.body().getResult();
                        videoListInfo.ResultBean.VideoListBean videoListBean = resultBean.getVideo_list();
                        List<videoListInfo.ResultBean.VideoListBean.ListBean> listdata = videoListBean.getList();
                        // Example: after a refresh page is 1; a response with 10 items clears
                        // listAll, fills it with those 10, refreshes or creates the adapter and
                        // sets page to 2, so the next bottom reach asks for page 2. A page 1
                        // response with no items keeps the old rows.
                        if (page == 1) {//刷新
                            if (listdata != null && listdata.size() > 0) {
                                listAll.clear();
                                listAll.addAll(listdata);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    setAdapter();
                                }
                                page += 1;
                            }
                        } else {
                            // Later pages are appended and page advances only when items came
                            // back; an empty page leaves everything as it was, so the next bottom
                            // reach asks for the same page again.
                            if (mAdapter != null) {
                                if (listdata != null && listdata.size() > 0) {
                                    listAll.addAll(listdata);
                                    mAdapter.notifyDataSetChanged();
                                    page += 1;
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                // isRefresh is cleared here on every response outcome, as long as the layout is
                // still there, so the next pull can send again.
                if (swipeRefreshLayout != null) {
                    isRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<videoListInfo> call, Throwable t) {
                call.cancel();
                // A failure shows no toast but still clears the refresh guard and stops the
                // spinner.
                if (swipeRefreshLayout != null) {
                    isRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Creates a new PagerLayoutManager and VideoAdapter over listAll each time it is called and
     * attaches both listeners again; sendListHttp calls it only while mAdapter is null, and
     * sendOneHttp calls it after adding its item.
     */
    private void setAdapter() {
        mLayoutManager = new PagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mRv.setLayoutManager(mLayoutManager);
        mAdapter = new VideoAdapter(getActivity(), listAll);
        mRv.setAdapter(mAdapter);
        setAdapterListener();
    }

    /**
     * Sends adapter callbacks to a handler chosen by their type string, and links page changes
     * from PagerLayoutManager to playback and paging.
     */
    private void setAdapterListener() {
        //视频列表item，按钮点击事件
        mAdapter.setOnItemClickListerer(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type, View result_view, View likeText, View likeIcon) {
                // Follow and share read listAll at commitPosition again when their response
                // arrives, not at tap time. A tap on another item before a response returns moves
                // that response's update onto the newer item.
                commitPosition = position;//设置选中更新数据
                switch (type) {
                    //点赞
                    case "like":
                        sendHttpLike((TextView) likeText, (ImageView) likeIcon);
                        break;
                    // doubleLike only ever adds a like: when the row's is_like is not 0 nothing is
                    // sent, whereas like sends in both states.
                    case "doubleLike":
                        if (listAll.get(position).getIs_like() == 0) {//点赞
                            sendHttpLike((TextView) likeText, (ImageView) likeIcon);
                        }
                        break;
                    case "follow":
                        //加关注
                        addRemoveGuanZhu((ImageView) result_view);
                        break;
                    case "userHome":
                        // Playback is stopped before the user's home screen opens, provided a
                        // player has been set.
                        if (jzVideo != null) {
                            MyVideoPlayer.releaseAllVideos();
                        }
                        //用户主页
                        Intent userintent = new Intent(mContext, Activity_UserHome.class);
                        // seller_id carries the row's user_id as text.
                        userintent.putExtra("seller_id", listAll.get(position).getUser_id() + "");
                        mContext.startActivity(userintent);
                        break;
                    case "userRoom":
                        //进入房间
                        jzVideo.startButton.performClick();
                        String roomId = listAll.get(position).getRoom_id() + "";
                        //直播
                        if (roomId != null && !roomId.equals("") && !roomId.equals("0")) {
                            ChatRoomTools.startChatRoomActivity(null, Fragment_find.this, roomId);
                        }
                        break;
                    case "shareVideo":
                        //分享视频
                        sendHttpShare();
                        break;
                    case "showPause":
                        //显示暂停按钮
                        JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) result_view;
                        // A currentState of 5 selects the play image; any other state selects the
                        // pause image.
                        if (jzVideoPlayerStandard.currentState == 5) {
                            jzVideoPlayerStandard.startButton.setImageResource(R.drawable.jz_click_play_selector);
                        } else {
                            jzVideoPlayerStandard.startButton.setImageResource(R.drawable.jz_click_pause_selector);
                        }
                        // The full controls and the thin bottom progress bar are swapped,
                        // whichever is visible being hidden and the other shown, so each tap
                        // toggles between them.
                        if (jzVideoPlayerStandard.bottomProgressBar.getVisibility() == View.VISIBLE) {
                            jzVideoPlayerStandard.startButton.setVisibility(View.VISIBLE);
                            jzVideoPlayerStandard.bottomContainer.setVisibility(View.VISIBLE);
                            jzVideoPlayerStandard.topContainer.setVisibility(View.VISIBLE);
                            jzVideoPlayerStandard.bottomProgressBar.setVisibility(View.GONE);
                        } else {
                            jzVideoPlayerStandard.startButton.setVisibility(View.GONE);
                            jzVideoPlayerStandard.bottomContainer.setVisibility(View.GONE);
                            jzVideoPlayerStandard.topContainer.setVisibility(View.GONE);
                            jzVideoPlayerStandard.bottomProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        //视频列表滑动监听
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // The first page laid out starts playing without a swipe.
                playVideo(view);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                playVideo(view);
                // Reaching the last row loads the next page, but only in list mode; page already
                // holds the number to fetch.
                if (isBottom) {
                    if (videoId.equals("")) {
                        sendListHttp();
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                // A page that leaves the screen has its playback released.
                releaseVideo(view);
            }
        });
    }

    /**
     * 页面隐藏时释放视频
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding releases playback; showing the fragment again starts nothing here, since
        // playback starts from the pager callbacks.
        if (hidden) {
            if (jzVideo != null) {
                MyVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(View view) {
        if (view != null) {
            // Finds the player in the selected page and makes it the current one.
            jzVideo = view.findViewById(R.id.jzVideo);
            // Progress saving is turned off and the seek target set to 0, so each selected video
            // starts from its beginning.
            MyVideoPlayer.SAVE_PROGRESS = false;
            jzVideo.seekToInAdvance = 0;
            // startVideo is skipped when currentState is 3, so selecting a page whose player is
            // already in that state does not restart it.
            if (jzVideo.currentState != 3) {
                jzVideo.startVideo();
            }
            // Set again on each play; the player's own click callback restarts the video.
            jzVideo.setmOnItemClickListerer(new MyVideoPlayer.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    jzVideo.startVideo();
                }
            });
        }
    }

    /**
     * 释放视频资源
     */
    private void releaseVideo(View view) {
        // releaseAllVideos is static and stops every player, not only the one in this view, while
        // jzVideo is pointed at the leaving page's player.
        if (view != null) {
            jzVideo = view.findViewById(R.id.jzVideo);
            MyVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * 点赞
     */
    private void sendHttpLike(final TextView tv_like, final ImageView iv_like) {
        // The row is fixed when the request is sent: likeItem holds the row at commitPosition at
        // that moment, so a later tap cannot move this response onto another item.
        HashMap map = new HashMap<>();
        final videoListInfo.ResultBean.VideoListBean.ListBean likeItem = listAll.get(commitPosition);
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("video_id", likeItem.getId() + "");
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getAddLike(requestBody).enqueue(new Callback<AddLike>() {
            @Override
            public void onResponse(Call<AddLike> call, Response<AddLike> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        if (response.body().getResult() != null) {
                            // The direction of the change is chosen from the row's is_like when
                            // the response arrives: 0 plays the heart animation and sets it to 1,
                            // any other value restores the plain heart and sets it to 0, and the
                            // count always comes from the response. Example: is_like 0 with a
                            // result count of 12 shows 12, starts the animation and sets is_like
                            // to 1.
                            if (likeItem.getIs_like() == 0) {
                                iv_like.setBackgroundResource(R.drawable.video_heart);
                                animationDrawable = (AnimationDrawable) iv_like.getBackground();
                                // start() is only called when the animation exists and is not
                                // already running.
                                if (animationDrawable != null && !animationDrawable.isRunning()) {
                                    animationDrawable.start();
                                }
                                tv_like.setText(response.body().getResult().getCount() + "");
                                //更新数据
                                likeItem.setIs_like(1);
                            } else {
                                iv_like.setBackgroundResource(R.drawable.icon_video_heart);
                                tv_like.setText(response.body().getResult().getCount() + "");
                                //更新数据
                                likeItem.setIs_like(0);
                            }
                            String error = response.body().getText();
                            if (error != null && !error.equals("")) {
                            }
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<AddLike> call, Throwable t) {
                // A failed like shows nothing and leaves the row unchanged.
                call.cancel();
            }
        });
    }

    /**
     * 加关注
     */
    private void addRemoveGuanZhu(final ImageView iv_follow) {
        //显示进度条
        showProgress();
        //关注请求
        HashMap map = new HashMap<>();
        // A progress indicator is shown before the request and hidden in both callbacks.
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("to_user_id", listAll.get(commitPosition).getUser_id() + "");
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        final Call<PublicInfo> call;
        // An is_follow of 1 sends getRemoveFollow and any other value sends getFollowInsert; on
        // status "1" the response re-reads is_follow to choose the new icon and flips the flag
        // between 1 and 0.
        if (listAll.get(commitPosition).getIs_follow() == 1) {//取消关注
            call = apiService.getRemoveFollow(requestBody);
        } else {//加关注
            call = apiService.getFollowInsert(requestBody);
        }
        call.enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    // The server's text is shown for every successful HTTP response, whatever its
                    // status.
                    ToastUtil.show(response.body().text);
                    if (response.body().status.equals("1")) {
                        if (listAll.get(commitPosition).getIs_follow() == 1) {//取消关注
                            ImageLoadUtils.setThisPhoto(mContext, R.drawable.icon_video_follow_no, iv_follow);
                            listAll.get(commitPosition).setIs_follow(0);
                            updateAdapter();
                        } else {//加关注
                            ImageLoadUtils.setThisPhoto(mContext, R.drawable.icon_video_follow_yes, iv_follow);
                            listAll.get(commitPosition).setIs_follow(1);
                            updateAdapter();
                        }
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                //关闭进度条
                hideProgress();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                //关闭进度条
                hideProgress();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }
        });
    }

    /**
     * 分享视频
     */
    private void sendHttpShare() {
        //显示进度条
        showProgress();
        HashMap map = new HashMap<>();
        // Only the video id is sent, without user_id; a status of "1" opens the share dialog with
        // the returned image, title, content and url.
        map.put("video_id", listAll.get(commitPosition).getId() + "");
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getShareVideo(requestBody).enqueue(new Callback<ShareVideo>() {
            @Override
            public void onResponse(Call<ShareVideo> call, Response<ShareVideo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        ShareVideo.ResultBean resultBean = response.body().getResult();
                        DialogUtil.getInstance().showShareDialog(mContext, resultBean.getImage()
                                , resultBean.getTitle(), resultBean.getContent(), resultBean.getUrl());
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                //关闭进度条
                hideProgress();
            }

            @Override
            public void onFailure(Call<ShareVideo> call, Throwable t) {
                // A failure only hides the progress indicator, with no toast.
                call.cancel();
                //关闭进度条
                hideProgress();
            }
        });
    }

    public void updateAdapter() {
    }

}
