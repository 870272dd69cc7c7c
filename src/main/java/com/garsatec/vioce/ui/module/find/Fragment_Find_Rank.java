/*
 * Shows one ranking board, either of users or of chat rooms, chosen by the "type" argument.
 * initData reads the arguments once, sends the first request and attaches a refresh listener that
 * repeats the same request. Each successful, non-empty response replaces the current list and
 * calls setAdapter. setAdapter moves the first three entries into the fixed header views and gives
 * the rest to a new adapter. An empty result shows the no-rank label instead of the list. Tapping
 * a user opens their home page, and tapping a room enters that room.
 */
package com.garsatec.vioce.ui.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.entity.ChatRoomrank;
import com.garsatec.vioce.entity.RankingBean;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.AutoLinearLayoutManager;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.FindGiftRankAdapter;
import com.garsatec.vioce.ui.adapter.FindRankRoomAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：发现排行榜
 */

public class Fragment_Find_Rank extends BaseFragment {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @InjectView(R.id.iv_icon1)
    ImageView iv_icon1;
    @InjectView(R.id.iv_icon2)
    ImageView iv_icon2;
    @InjectView(R.id.iv_icon3)
    ImageView iv_icon3;
    @InjectView(R.id.tv_name1)
    TextView tv_name1;
    @InjectView(R.id.tv_name2)
    TextView tv_name2;
    @InjectView(R.id.tv_name3)
    TextView tv_name3;
    @InjectView(R.id.iv_class1)
    ImageView iv_class1;
    @InjectView(R.id.iv_class2)
    ImageView iv_class2;
    @InjectView(R.id.iv_class3)
    ImageView iv_class3;

    @InjectView(R.id.tv_noRank)
    TextView tv_noRank;

    @InjectView(R.id.tvCharm1)
    TextView tvCharm1;
    @InjectView(R.id.tvCharm2)
    TextView tvCharm2;
    @InjectView(R.id.tvCharm3)
    TextView tvCharm3;

    private View rootView;
    /**
     * User ids behind the three header slots, read when a header icon is tapped, so a tap always
     * uses the ids from the latest fill.
     */
    private String threeId, twoId, oneId;
    private Intent mIntent;
    /**
     * Room ids behind the header slots. Unlike the user ids, they are not cleared before each
     * fill, so a slot left unfilled keeps the room id from an earlier response.
     */
    private String twoRoomId, threeRoomId, oneRoomId;
    private String type = "1";//"1"、"2" 为用户排行，其余为房间排行
    private String rankList = "1";//作为请求参数 type 发送
    /**
     * User-board adapter, rebuilt on every successful load; onDestroy detaches its click listener.
     */
    private FindGiftRankAdapter adapter;

    /**
     * @param type     "1"、"2" 显示用户排行，其余显示房间排行
     * @param rankList 排行榜类型，作为请求参数 type 发送
     * @return
     */
    public static Fragment_Find_Rank newInstance(String type, String rankList) {
        // Stored as arguments so a rebuilt fragment still knows its board; initData reads them
        // back.
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("rankList", rankList);
        Fragment_Find_Rank fragment = new Fragment_Find_Rank();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        event.getCode();
    }

    @Override
    protected View initLayoutView() {
        // Inflated only once per instance, so a second call returns the same view hierarchy with
        // its bound fields.
        if (rootView == null) {
            rootView = View.inflate(mContext, R.layout.fragment_find_rank_list, null);
        }
        return rootView;
    }

    @Override
    protected int initLayout() {
        return -1;
    }

    /**
     * Makes the first request and listener setup happen only on the first initData call of this
     * instance.
     */
    private boolean isSend = true;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With arguments present, both defaults of "1" are replaced by the passed values.
            type = arguments.getString("type");
            rankList = arguments.getString("rankList");
        }
        if (isSend) {
            isSend = false;
            // "1" and "2" load the user board; any other value loads the room board with its own
            // request and adapter.
            if (type.equals("1") || type.equals("2")) {
                sendHttp(true);
                // Every refresh gesture, whatever its direction, repeats the whole request and
                // rebuilds the list from the response.
                xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh(boolean isPullDown) {
                        sendHttp(false);
                    }
                });
            } else {
                sendRoomHttp(true);
                xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh(boolean isPullDown) {
                        sendRoomHttp(false);
                    }
                });
            }
        }
    }

   /**
    * Current user results. After setAdapter it holds only place four onward, because
    * setTopThreeRank removes the first three entries.
    */
   private List<RankingBean.ResultBean> richStarList;

    private void sendHttp(final boolean isRefresh) {
        // Replaced wholesale by a successful non-empty response; otherwise it stays empty until
        // the next load.
        richStarList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from the "sp_userinfo" preferences. The board kind goes as classtype
        // and the list kind as type.
        map.put("user_id", SharedPreferencesTools.getSP(getActivity(), "sp_userinfo", "id"));
        map.put("classtype", type);
        map.put("type", rankList);
        MultipartBody build = HttpEncrypt.sendArgumentString(map, getActivity());
        // enqueue runs the call in the background; Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch the views.
        Api.getApiService().RankingList(build).enqueue(new Callback<RankingBean>() {
            @Override
            public void onResponse(Call<RankingBean> call, Response<RankingBean> response) {
                if (response.isSuccessful()) {
                    // Status "1" marks success; any other status shows the server's text and
                    // leaves the current list in place.
                    if (response.body().getStatus().equals("1")) {
                        // A null or empty result hides the refreshable list and shows the no-rank
                        // label. The next non-empty result swaps them back.
                        if (response.body().getResult() != null && response.body().getResult().size() != 0) {
                            tv_noRank.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            richStarList = response.body().getResult();
                            setAdapter();
                        } else {
                            tv_noRank.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // These cleanup steps run after every response, whichever branch ran, so the
                // progress display and the refresh animation always end.
                call.cancel();
                hideProgress();
                xRefreshView.stopRefresh(true);
            }

            @Override
            public void onFailure(Call<RankingBean> call, Throwable t) {
                // On a network failure nothing on screen changes except that the progress display
                // and the refresh end.
                call.cancel();
                hideProgress();
                xRefreshView.stopRefresh(false);
            }
        });
    }

    private FindRankRoomAdapter roomAdapter;
    /**
     * Current room results. After setAdapter it holds only place four onward, as setTopThreeRoom
     * removes the top three.
     */
    private List<ChatRoomrank.ResultBean> roomList;

    private void sendRoomHttp(final boolean isRefresh) {
        roomList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // The room board request sends only the list kind, with no user id.
        map.put("type", rankList);
        MultipartBody build = HttpEncrypt.sendArgumentString(map, getActivity());
        Api.getApiService().getChatRoomrank(build).enqueue(new Callback<ChatRoomrank>() {
            @Override
            public void onResponse(Call<ChatRoomrank> call, Response<ChatRoomrank> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        if (response.body().getResult() != null && response.body().getResult().size() != 0) {
                            tv_noRank.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            roomList = response.body().getResult();
                            setAdapter();
                        } else {
                            tv_noRank.setVisibility(View.VISIBLE);
                            xRefreshView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
                xRefreshView.stopRefresh(true);
            }

            @Override
            public void onFailure(Call<ChatRoomrank> call, Throwable t) {
                call.cancel();
                hideProgress();
                xRefreshView.stopRefresh(false);
            }
        });
    }

    /**
     * The header fill runs first so the adapter receives the list without its top three. Example:
     * ten results give three header slots and seven rows. A new adapter is built on each load, so
     * old click listeners go with the old adapter.
     */
    private void setAdapter() {
        if (type.equals("1") || type.equals("2")) {
            setTopThreeRank();
            // setLayoutManager is called again further down with a LinearLayoutManager, and that
            // later call is the one the list keeps.
            AutoLinearLayoutManager layoutManager = new AutoLinearLayoutManager(getActivity());
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setFocusableInTouchMode(false);
            // Hands scrolling to the enclosing scrolling parent so the header and the list move
            // together.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.requestFocus();
            // Row positions index this same list, which starts at place four, so row 0 opens the
            // fourth-ranked user.
            final List<RankingBean.ResultBean> shownList = richStarList;
            adapter = new FindGiftRankAdapter(getActivity(), shownList);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setNestedScrollingEnabled(false);
            adapter.setmOnItemClickListerer(new FindGiftRankAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, Activity_UserHome.class);
                    // Activity_UserHome receives the user's id under the key "seller_id".
                    intent.putExtra("seller_id", shownList.get(position).getUser_id());
                    startActivity(intent);
                }
            });

        } else {
            setTopThreeRoom();
            // Row positions index the list without its top three, so row 0 is the fourth-ranked
            // room.
            final List<ChatRoomrank.ResultBean> shownRooms = roomList;
            roomAdapter = new FindRankRoomAdapter(mContext, shownRooms);
            recyclerView.setAdapter(roomAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setNestedScrollingEnabled(false);
            roomAdapter.setmOnItemClickListerer(new FindRankRoomAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Enters the tapped room by its id, starting from this fragment.
                    ChatRoomTools.startChatRoomActivity(null, Fragment_Find_Rank.this, shownRooms.get(position).getRoom_id());
                }
            });
        }
    }


    /**
     * Fills the three header slots from the first three entries and removes them from
     * richStarList. Example: with 5 entries the header shows places 1 to 3 and the list keeps 2.
     * With fewer than three, the unused slots keep their earlier text and images, though their
     * labels are made visible; their ids are cleared so a tap on them is ignored.
     */
    private void setTopThreeRank() {
        threeId = null;
        twoId = null;
        oneId = null;
        iv_class3.setVisibility(View.VISIBLE);
        iv_class2.setVisibility(View.VISIBLE);
        iv_class1.setVisibility(View.VISIBLE);

        tvCharm1.setVisibility(View.VISIBLE);
        tvCharm2.setVisibility(View.VISIBLE);
        tvCharm3.setVisibility(View.VISIBLE);

        // Slots are filled from index 2 down to 0, and each read is followed by its removal.
        // Removing the higher index first leaves the lower indices unshifted. Example: with 3
        // entries, index 2 is removed, then index 1, then index 0, leaving an empty list.
        if (richStarList.size() > 2) {
            tv_name3.setText(richStarList.get(2).getNickname());
            tvCharm3.setText(richStarList.get(2).getTotal_money());
            ImageLoadUtils.setCirclePhoto(mContext, richStarList.get(2).getHead_pic(), iv_icon3);
            ImageLoadUtils.setPhoto(mContext, richStarList.get(2).getIcon(), iv_class3);
            threeId = richStarList.get(2).getUser_id();
            richStarList.remove(2);
            iv_icon3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty id, as left by the clearing above, makes the tap do nothing.
                    if (threeId != null && !threeId.equals("")) {
                        mIntent = new Intent(mContext, Activity_UserHome.class);
                        mIntent.putExtra("seller_id", threeId);
                        startActivity(mIntent);
                    }
                }
            });
        }
        if (richStarList.size() > 1) {
            tv_name2.setText(richStarList.get(1).getNickname());
            tvCharm2.setText(richStarList.get(1).getTotal_money());
            ImageLoadUtils.setCirclePhoto(mContext, richStarList.get(1).getHead_pic(), iv_icon2);
            ImageLoadUtils.setPhoto(mContext, richStarList.get(1).getIcon(), iv_class2);
            twoId = richStarList.get(1).getUser_id();
            richStarList.remove(1);
            iv_icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (twoId != null && !twoId.equals("")) {
                        mIntent = new Intent(mContext, Activity_UserHome.class);
                        mIntent.putExtra("seller_id", twoId);
                        startActivity(mIntent);
                    }
                }
            });
        }
        if (richStarList.size() > 0) {
            tv_name1.setText(richStarList.get(0).getNickname());
            tvCharm1.setText(richStarList.get(0).getTotal_money());
            ImageLoadUtils.setCirclePhoto(mContext, richStarList.get(0).getHead_pic(), iv_icon1);
            ImageLoadUtils.setPhoto(mContext, richStarList.get(0).getIcon(), iv_class1);
            oneId = richStarList.get(0).getUser_id();
            richStarList.remove(0);
            iv_icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (oneId != null && !oneId.equals("")) {
                        mIntent = new Intent(mContext, Activity_UserHome.class);
                        mIntent.putExtra("seller_id", oneId);
                        startActivity(mIntent);
                    }
                }
            });
        }
    }


    /**
     * Fills the header from the first three rooms and removes them from roomList, in the same
     * high-to-low order as the user header. With fewer than three rooms, the unfilled slots keep
     * their earlier text, images, listener and room id. Their labels are still made visible.
     */
    private void setTopThreeRoom() {
        iv_class3.setVisibility(View.VISIBLE);
        iv_class2.setVisibility(View.VISIBLE);
        iv_class1.setVisibility(View.VISIBLE);

        tvCharm1.setVisibility(View.VISIBLE);
        tvCharm2.setVisibility(View.VISIBLE);
        tvCharm3.setVisibility(View.VISIBLE);

        if (roomList.size() > 2) {
            tv_name3.setText(roomList.get(2).getRoom_name());
            tvCharm3.setText(roomList.get(2).getRank_money());
            ImageLoadUtils.setCirclePhoto(mContext, roomList.get(2).getRoom_img(), iv_icon3);
            ImageLoadUtils.setPhoto(mContext, roomList.get(2).getIcon(), iv_class3);
            threeRoomId = roomList.get(2).getRoom_id();
            roomList.remove(2);
            iv_icon3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the room whose id this slot holds when the icon is tapped; no id check
                    // is made here.
                    ChatRoomTools.startChatRoomActivity(null, Fragment_Find_Rank.this, threeRoomId);
                }
            });
        }
        if (roomList.size() > 1) {
            tv_name2.setText(roomList.get(1).getRoom_name());
            tvCharm2.setText(roomList.get(1).getRank_money());
            ImageLoadUtils.setCirclePhoto(mContext, roomList.get(1).getRoom_img(), iv_icon2);
            ImageLoadUtils.setPhoto(mContext, roomList.get(1).getIcon(), iv_class2);
            twoRoomId = roomList.get(1).getRoom_id();
            roomList.remove(1);
            iv_icon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomTools.startChatRoomActivity(null, Fragment_Find_Rank.this, twoRoomId);
                }
            });
        }
        if (roomList.size() > 0) {
            tv_name1.setText(roomList.get(0).getRoom_name());
            tvCharm1.setText(roomList.get(0).getRank_money());
            ImageLoadUtils.setCirclePhoto(mContext, roomList.get(0).getRoom_img(), iv_icon1);
            ImageLoadUtils.setPhoto(mContext, roomList.get(0).getIcon(), iv_class1);
            oneRoomId = roomList.get(0).getRoom_id();
            roomList.remove(0);
            iv_icon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomTools.startChatRoomActivity(null, Fragment_Find_Rank.this, oneRoomId);
                }
            });
        }
    }

    /**
     * Clears the user adapter's click listener, which refers back to this fragment and its list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.setmOnItemClickListerer(null);
        }
    }
}
