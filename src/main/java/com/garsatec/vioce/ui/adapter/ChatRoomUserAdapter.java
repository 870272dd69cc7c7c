/*
 * Shows the chat-room seats listed in the activity's RoomInfo user_list, with position 0 drawn
 * from the admin layout and every other position from the user layout. Binding fills in each
 * seat's avatar, SVGA frame, mute badge, charm, name, dragon and billiard panels and seal
 * animation. It also records the seat's speaking ripple, face view and mute view in three maps.
 * Later volume callbacks (setImLvseView, setUserChangeImLvseView, closeAllImLvseView), face
 * messages (setMapFace) and mute lists (setMapGag) look up those maps to update seat views without
 * a rebind, so they only reach seats that have already been bound.
 */
package com.garsatec.vioce.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.ChatRoomUsersBean;
import com.garsatec.vioce.entity.ItemViewInfo;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.interfaces.ChatRoom_FaceFinish;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.home.chatroom.Faceutils;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.agora.rtc.IRtcEngineEventHandler;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;

    /**
     * Both avatar click handlers call this without a null check, so it has to be set through
     * setmOnItemClickListerer before the seats are shown.
     */
    public OnItemClickListener mOnItemClickListerer;     // 声明接口对象
    /**
     * getItemViewType returns this only for position 0, so the first seat always uses the admin
     * layout.
     */
    private static int TYPE_TITLE = 0;//群主
    private static int TYPE_ITEM = 1;//用户
    private Activity_ChatRoom activity;
    /**
     * Keyed by user id string. Every empty seat registers under "0", so only the last empty seat
     * bound stays in the map under that key. Volume callbacks show these views and
     * closeAllImLvseView hides all of them.
     */
    public HashMap<String, ImageView> mapView = new HashMap<String, ImageView>();//用户说话水波纹

    /**
     * Keyed by adapter position as a string. Each value pairs the seat's user id with its face
     * view, and empty seats drop their position entry so setMapFace never matches them.
     */
    public HashMap<String, ItemViewInfo> mapFaceView = new HashMap<String, ItemViewInfo>();//用户说话表情图片
    /**
     * Has the same position-keyed shape as mapFaceView. setMapGag reads it to turn mute badges on
     * and off without rebinding.
     */
    public HashMap<String, ItemViewInfo> mapGagView = new HashMap<String, ItemViewInfo>();//用户禁言图片

    /**
     * One parser is built with the activity in the constructor and shared by every setSVGA call.
     */
    private final SVGAParser parser;

    public void setmOnItemClickListerer(OnItemClickListener listerer) {
        this.mOnItemClickListerer = listerer;
    }

    // 构造方法
    public ChatRoomUserAdapter(Activity_ChatRoom context) {
        // The room data is never copied here. Binding and getItemCount always read the activity's
        // current RoomInfo, so the activity has to notify the adapter after changing it.
        activity = context;
        parser = new SVGAParser(activity);
        mInflater = LayoutInflater.from(context);
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_TITLE) {
            View view = mInflater.inflate(R.layout.item_chatroom_admin, viewGroup, false);
            return new MyViewHolder_ChatRoomWebSocketAdmin(view);
        } else if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.item_chatroom_user, viewGroup, false);
            return new MyViewHolder_ChatRoomWebSocketUser(view);
        } else {
            // getItemViewType only yields TYPE_TITLE or TYPE_ITEM, so this branch is not reached.
            return null;
        }
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list is read again on every bind, so a bind reflects whatever RoomInfo holds at that
        // moment.
        List<ChatRoomData.User_list> list = activity.RoomInfo.data.mq_info.data.user_list;
        if (holder instanceof MyViewHolder_ChatRoomWebSocketAdmin) {
            MyViewHolder_ChatRoomWebSocketAdmin myHolder = (MyViewHolder_ChatRoomWebSocketAdmin) holder;
            // Holders are recycled, so the face and ripple views start hidden on each bind. Only
            // the face and volume callbacks make them visible again.
            myHolder.imFace.setVisibility(View.INVISIBLE);
            myHolder.im_lvse.setVisibility(View.INVISIBLE);
            // A seat counts as occupied only when it has a user whose id is neither empty nor "0".
            // Anything else falls to the empty-seat branch below.
            if (list.get(position).user != null && list.get(position).user.id != null && !list.get(position).user.id.equals("") && !list.get(position).user.id.equals("0")) {
                ImageLoadUtils.setCirclePerchPhoto(activity, list.get(position).user.avatar, myHolder.im_loge);
                setSVGA(myHolder.imLogeBack, list.get(position).user.head_avatar);
                boolean sp = false;//禁言状态
                // A linear scan of the room's mute list. sp ends true if the seat's user id
                // appears anywhere in the list. Without a break, the loop still gives the same
                // result for duplicate ids.
                if (activity.RoomInfo.data.mq_info.data.speak_stop_list != null && activity.RoomInfo.data.mq_info.data.speak_stop_list.size() > 0) {
                    for (int i = 0; i < activity.RoomInfo.data.mq_info.data.speak_stop_list.size(); i++) {
                        if (activity.RoomInfo.data.mq_info.data.speak_stop_list.get(i).equals(list.get(position).user.id)) {
                            sp = true;
                        }
                    }
                }
                if (sp) {//禁言
                    myHolder.imGag.setVisibility(View.VISIBLE);
                } else {//正常
                    myHolder.imGag.setVisibility(View.INVISIBLE);
                }
                myHolder.tvMLZ.setVisibility(View.VISIBLE);
                // Concatenating with "" turns charm into text whatever its field type is.
                myHolder.tvMLZ.setText("" + list.get(position).charm);
                myHolder.tv_name.setText(list.get(position).user.nickname);
                // Registering after the views are set means a later volume or mute update for this
                // user reaches this holder's views, even when the holder was recycled from another
                // seat.
                addHashMap(mapView, list.get(position).user.id, myHolder.im_lvse);//绿色说话水波纹view
                addHashMap2(mapFaceView, "" + position, "" + list.get(position).user.id, myHolder.imFace);//说话表情view
                addHashMap2(mapGagView, "" + position, "" + list.get(position).user.id, myHolder.imGag);//禁言view
                //----按钮
                ChatRoomData.Dragon info_lz = list.get(position).dragon;
                // Dragon status "0" hides the panel. Status "1" shows real pieces with no
                // countdown only to the local user, while everyone else sees the covered image.
                // Status "2" shows the pieces to everyone and starts the 5-second hide countdown.
                // A null or other status leaves the panel as the recycled holder last had it.
                if (info_lz.status != null && info_lz.status.equals("0")) {
                    myHolder.llLZ.setVisibility(View.GONE);//龙珠
                } else if (info_lz.status != null && info_lz.status.equals("1")) {
                    myHolder.llLZ.setVisibility(View.VISIBLE);
                    // The local user's id comes from the "sp_userinfo" preferences under "id" and
                    // is compared as a string with the seat's id.
                    if (list.get(position).user.id.equals(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id"))) {//自己
                        myHolder.imLZBack.setVisibility(View.GONE);//遮罩
                        setView("0", list.get(position).user.id + "", myHolder.imlz1, myHolder.imlz2, myHolder.imlz3, info_lz.number, true, myHolder.timeLZ, myHolder.llLZ);//主人获得
                    } else {//他人
                        myHolder.imLZBack.setVisibility(View.VISIBLE);
                        myHolder.imLZBack.setImageResource(R.drawable.qilongzhu0);
                    }
                } else if (info_lz.status != null && info_lz.status.equals("2")) {
                    myHolder.llLZ.setVisibility(View.VISIBLE);
                    myHolder.imLZBack.setVisibility(View.GONE);//遮罩
                    setView("0", list.get(position).user.id + "", myHolder.imlz1, myHolder.imlz2, myHolder.imlz3, info_lz.number, false, myHolder.timeLZ, myHolder.llLZ);//主人获得
                }

                // The billiard panel follows the same three statuses as the dragon panel, but
                // passes type "1" to setView so the billiard images are used.
                ChatRoomData.Dragon info_tq = list.get(position).billiard;
                if (info_tq.status != null && info_tq.status.equals("0")) {
                    myHolder.llTQ.setVisibility(View.GONE);//台球
                } else if (info_tq.status != null && info_tq.status.equals("1")) {
                    myHolder.llTQ.setVisibility(View.VISIBLE);
                    if (list.get(position).user.id.equals(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id"))) {//自己
                        myHolder.imTQBack.setVisibility(View.GONE);//遮罩
                        setView("1", list.get(position).user.id + "", myHolder.imtq1, myHolder.imtq2, myHolder.imtq3, info_tq.number, true, myHolder.timeTQ, myHolder.llTQ);//主人获得
                    } else {//他人
                        myHolder.imTQBack.setVisibility(View.VISIBLE);
                        myHolder.imTQBack.setImageResource(R.drawable.taiqiu0);
                    }
                } else if (info_tq.status != null && info_tq.status.equals("2")) {
                    myHolder.llTQ.setVisibility(View.VISIBLE);
                    myHolder.imTQBack.setVisibility(View.GONE);//遮罩
                    setView("1", list.get(position).user.id + "", myHolder.imtq1, myHolder.imtq2, myHolder.imtq3, info_tq.number, false, myHolder.timeTQ, myHolder.llTQ);//主人获得
                }
                //----
            } else {
                // This resets every seat-specific view so that a recycled holder from an occupied
                // seat shows no leftover frame, panels, badge, charm or name.
                myHolder.llLZ.setVisibility(View.GONE);//龙珠
                myHolder.llTQ.setVisibility(View.GONE);//台球
                myHolder.im_loge.setImageResource(R.drawable.chatroom_add);
                myHolder.imLogeBack.setImageDrawable(null);
                myHolder.imGag.setVisibility(View.INVISIBLE);
                myHolder.tvMLZ.setVisibility(View.GONE);
                myHolder.tv_name.setText("");
                // Empty seats register their ripple under "0". setImLvseView never looks up "0",
                // because uid 0 is mapped to the local user's id, so these ripples stay hidden
                // except when closeAllImLvseView runs.
                addHashMap(mapView, "0", myHolder.im_lvse);
                addHashMap2(mapFaceView, "" + position, "0", myHolder.imFace);//说话表情view
                addHashMap2(mapGagView, "" + position, "0", myHolder.imGag);//禁言view
            }
            //----水菲印章
            setGifPhone(list.get(position).special_info, myHolder.imBehind, myHolder.imFront);
            //----在线状态
            ChatRoomData.User_list item = list.get(position);
            // Only the admin layout has the offline marker. Online "0" shows it and hides the
            // charm count. Any other value, including null, hides the marker.
            if (item != null && item.online != null && item.online.equals("0")) {
                myHolder.imloge2.setVisibility(View.VISIBLE);
                myHolder.tvMLZ.setVisibility(View.GONE);
            } else {
                myHolder.imloge2.setVisibility(View.GONE);
            }
            //----
            //点击事件
            myHolder.im_loge.setOnClickListener(v -> {
                if (!Check.isFastShortClick()) {
                    return;
                }
                mOnItemClickListerer.onItemClick(holder.itemView, position, list.get(position));
            });
        } else if (holder instanceof MyViewHolder_ChatRoomWebSocketUser) {
            MyViewHolder_ChatRoomWebSocketUser myHolder = (MyViewHolder_ChatRoomWebSocketUser) holder;
            myHolder.imFace.setVisibility(View.INVISIBLE);
            myHolder.im_lvse.setVisibility(View.INVISIBLE);
            // The user-layout seats repeat the admin binding below. They have no offline marker
            // and can show a lock icon when the seat is empty.
            if (list.get(position).user != null && list.get(position).user.id != null && !list.get(position).user.id.equals("") && !list.get(position).user.id.equals("0")) {
                ImageLoadUtils.setCirclePerchPhoto(activity, list.get(position).user.avatar, myHolder.im_loge);
                setSVGA(myHolder.imLogeBack, list.get(position).user.head_avatar);
                boolean sp = false;//禁言状态
                if (activity.RoomInfo.data.mq_info.data.speak_stop_list != null && activity.RoomInfo.data.mq_info.data.speak_stop_list.size() > 0) {
                    for (int i = 0; i < activity.RoomInfo.data.mq_info.data.speak_stop_list.size(); i++) {
                        if (activity.RoomInfo.data.mq_info.data.speak_stop_list.get(i).equals(list.get(position).user.id)) {
                            sp = true;
                        }
                    }
                }
                if (sp) {//禁言
                    myHolder.imGag.setVisibility(View.VISIBLE);
                } else {//正常
                    myHolder.imGag.setVisibility(View.INVISIBLE);
                }
                myHolder.tvMLZ.setVisibility(View.VISIBLE);
                myHolder.tvMLZ.setText("" + list.get(position).charm);
                myHolder.tv_name.setText(list.get(position).user.nickname);
                addHashMap(mapView, list.get(position).user.id + "", myHolder.im_lvse);//绿色说话水波纹view
                addHashMap2(mapFaceView, "" + position, "" + list.get(position).user.id, myHolder.imFace);//说话表情view
                addHashMap2(mapGagView, "" + position, "" + list.get(position).user.id, myHolder.imGag);//禁言view
                //----按钮
                ChatRoomData.Dragon info_lz = list.get(position).dragon;
                if (info_lz.status != null && info_lz.status.equals("0")) {
                    myHolder.llLZ.setVisibility(View.GONE);//龙珠
                } else if (info_lz.status != null && info_lz.status.equals("1")) {
                    myHolder.llLZ.setVisibility(View.VISIBLE);
                    if (list.get(position).user.id.equals(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id"))) {//自己
                        myHolder.imLZBack.setVisibility(View.GONE);//遮罩
                        setView("0", list.get(position).user.id + "", myHolder.imlz1, myHolder.imlz2, myHolder.imlz3, info_lz.number, true, myHolder.timeLZ, myHolder.llLZ);//主人获得
                    } else {//他人
                        myHolder.imLZBack.setVisibility(View.VISIBLE);
                        myHolder.imLZBack.setImageResource(R.drawable.qilongzhu0);
                    }
                } else if (info_lz.status != null && info_lz.status.equals("2")) {
                    myHolder.llLZ.setVisibility(View.VISIBLE);
                    myHolder.imLZBack.setVisibility(View.GONE);//遮罩
                    setView("0", list.get(position).user.id + "", myHolder.imlz1, myHolder.imlz2, myHolder.imlz3, info_lz.number, false, myHolder.timeLZ, myHolder.llLZ);//主人获得
                }

                ChatRoomData.Dragon info_tq = list.get(position).billiard;
                if (info_tq.status != null && info_tq.status.equals("0")) {
                    myHolder.llTQ.setVisibility(View.GONE);//台球
                } else if (info_tq.status != null && info_tq.status.equals("1")) {
                    myHolder.llTQ.setVisibility(View.VISIBLE);
                    if (list.get(position).user.id.equals(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id"))) {//自己
                        myHolder.imTQBack.setVisibility(View.GONE);//遮罩
                        setView("1", list.get(position).user.id + "", myHolder.imtq1, myHolder.imtq2, myHolder.imtq3, info_tq.number, true, myHolder.timeTQ, myHolder.llTQ);//主人获得
                    } else {//他人
                        myHolder.imTQBack.setVisibility(View.VISIBLE);
                        myHolder.imTQBack.setImageResource(R.drawable.taiqiu0);
                    }
                } else if (info_tq.status != null && info_tq.status.equals("2")) {
                    myHolder.llTQ.setVisibility(View.VISIBLE);
                    myHolder.imTQBack.setVisibility(View.GONE);//遮罩
                    setView("1", list.get(position).user.id + "", myHolder.imtq1, myHolder.imtq2, myHolder.imtq3, info_tq.number, false, myHolder.timeTQ, myHolder.llTQ);//主人获得
                }
                //----
            } else {
                myHolder.llLZ.setVisibility(View.GONE);//龙珠
                myHolder.llTQ.setVisibility(View.GONE);//台球
                myHolder.imGag.setVisibility(View.INVISIBLE);//禁言状态
                myHolder.imLogeBack.setImageDrawable(null);

                // Seat status "2" on an empty user seat shows the lock icon. The admin seat always
                // shows the add icon.
                if (list.get(position).status != null && list.get(position).status.equals("2")) {
                    myHolder.im_loge.setImageResource(R.drawable.chatroom_lock);
                } else {
                    myHolder.im_loge.setImageResource(R.drawable.chatroom_add);
                }
                myHolder.tvMLZ.setVisibility(View.GONE);
                myHolder.tv_name.setText("");
                addHashMap(mapView, "0", myHolder.im_lvse);
                addHashMap2(mapFaceView, "" + position, "0", myHolder.imFace);//说话表情view
                addHashMap2(mapGagView, "" + position, "0", myHolder.imGag);//禁言view
            }
            //----水菲印章
            setGifPhone(list.get(position).special_info, myHolder.imBehind, myHolder.imFront);
            //----
            //点击事件
            myHolder.im_loge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Check.isFastShortClick()) {
                        return;
                    }
                    mOnItemClickListerer.onItemClick(holder.itemView, position, list.get(position));
                }
            });
        }
    }

    //水菲--印章
    private void setGifPhone(ChatRoomUsersBean.SpecialInfo info, ImageView imBehind, ImageView imFront) {
        // show_type "1" plays the bubble animation in front and clears the back image. "2" plays
        // the wing animation behind and clears the front. A null info or any other type clears
        // both. setImageResource(0) clears a view.
        if (info != null) {
            if (info.show_type != null && info.show_type.equals("1")) {
                imBehind.setImageResource(0);
                startSimpleAnimaterSigin(R.drawable.animation_chatroom_face_bubble, imFront);
            } else if (info.show_type != null && info.show_type.equals("2")) {
                imFront.setImageResource(0);
                startSimpleAnimaterSigin(R.drawable.animation_chatroom_face_wing, imBehind);
            } else {
                imBehind.setImageResource(0);
                imFront.setImageResource(0);
            }
        } else {
            imBehind.setImageResource(0);
            imFront.setImageResource(0);
        }
    }

    //判断当前类型的view
    @Override
    public int getItemViewType(int position) {
        //根据position的不同返回int值
        if (position == 0) {
            // Only two layouts exist, split by position alone and not by any seat data.
            return TYPE_TITLE;
        } else return TYPE_ITEM;

    }

    //返回数据的总个数
    @Override
    public int getItemCount() {
        // A null user_list counts as zero seats.
        return activity.RoomInfo.data.mq_info.data.user_list != null ? activity.RoomInfo.data.mq_info.data.user_list.size() : 0;
    }

    /**
     * This differs from the user holder only by imloge2, the offline marker bound in the admin
     * branch.
     */
    class MyViewHolder_ChatRoomWebSocketAdmin extends RecyclerView.ViewHolder {
        TextView tv_name, tvMLZ, imloge2;
        ImageView im_lvse, im_loge, imBehind, imFront, imGag, imFace, imTQBack, imLZBack;
        ImageView imlz1, imlz2, imlz3, imtq1, imtq2, imtq3;
        SVGAImageView imLogeBack;
        LinearLayout llLZ, llTQ;
        CountdownView timeLZ, timeTQ;

        public MyViewHolder_ChatRoomWebSocketAdmin(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tvMLZ = (TextView) view.findViewById(R.id.tvMLZ);
            im_lvse = (ImageView) view.findViewById(R.id.im_lvse);
            im_loge = (ImageView) view.findViewById(R.id.im_loge);
            imLogeBack = (SVGAImageView) view.findViewById(R.id.imLogeBack);
            imFace = (ImageView) view.findViewById(R.id.imFace);
            imGag = (ImageView) view.findViewById(R.id.imGag);
            imBehind = (ImageView) view.findViewById(R.id.imBehind);
            imFront = (ImageView) view.findViewById(R.id.imFront);
            imloge2 = (TextView) view.findViewById(R.id.imloge2);

            llLZ = (LinearLayout) view.findViewById(R.id.llLZ);
            imLZBack = (ImageView) view.findViewById(R.id.imLZBack);
            imlz1 = (ImageView) view.findViewById(R.id.imlz1);
            imlz2 = (ImageView) view.findViewById(R.id.imlz2);
            imlz3 = (ImageView) view.findViewById(R.id.imlz3);
            timeLZ = (CountdownView) view.findViewById(R.id.timeLZ);
            llTQ = (LinearLayout) view.findViewById(R.id.llTQ);
            imTQBack = (ImageView) view.findViewById(R.id.imTQBack);
            imtq1 = (ImageView) view.findViewById(R.id.imtq1);
            imtq2 = (ImageView) view.findViewById(R.id.imtq2);
            imtq3 = (ImageView) view.findViewById(R.id.imtq3);
            timeTQ = (CountdownView) view.findViewById(R.id.timeTQ);
        }
    }

    /**
     * Same fields as the admin holder apart from imloge2. The user branch of onBindViewHolder
     * never touches an offline marker.
     */
    class MyViewHolder_ChatRoomWebSocketUser extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tvMLZ;
        ImageView im_lvse;
        SVGAImageView imLogeBack;
        ImageView im_loge;
        ImageView imGag, imFace, imBehind, imFront, imTQBack, imLZBack;
        ImageView imlz1, imlz2, imlz3, imtq1, imtq2, imtq3;
        LinearLayout llLZ, llTQ;
        CountdownView timeLZ, timeTQ;

        public MyViewHolder_ChatRoomWebSocketUser(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tvMLZ = (TextView) view.findViewById(R.id.tvMLZ);
            im_lvse = (ImageView) view.findViewById(R.id.im_lvse);
            imLogeBack = (SVGAImageView) view.findViewById(R.id.imLogeBack);
            im_loge = (ImageView) view.findViewById(R.id.im_loge);
            imGag = (ImageView) view.findViewById(R.id.imGag);
            imFace = (ImageView) view.findViewById(R.id.imFace);
            imBehind = (ImageView) view.findViewById(R.id.imBehind);
            imFront = (ImageView) view.findViewById(R.id.imFront);

            llLZ = (LinearLayout) view.findViewById(R.id.llLZ);
            imLZBack = (ImageView) view.findViewById(R.id.imLZBack);
            imlz1 = (ImageView) view.findViewById(R.id.imlz1);
            imlz2 = (ImageView) view.findViewById(R.id.imlz2);
            imlz3 = (ImageView) view.findViewById(R.id.imlz3);
            timeLZ = (CountdownView) view.findViewById(R.id.timeLZ);
            llTQ = (LinearLayout) view.findViewById(R.id.llTQ);
            imTQBack = (ImageView) view.findViewById(R.id.imTQBack);
            imtq1 = (ImageView) view.findViewById(R.id.imtq1);
            imtq2 = (ImageView) view.findViewById(R.id.imtq2);
            imtq3 = (ImageView) view.findViewById(R.id.imtq3);
            timeTQ = (CountdownView) view.findViewById(R.id.timeTQ);
        }
    }

    //---------按钮设置
    public void setView(String type, String userId, ImageView view1, ImageView view2, ImageView view3, String logg, boolean is, CountdownView imtime, LinearLayout imTI) {
        // logg is a comma list of piece numbers, one per slot. For example "1,5,3" with type "0"
        // sets qilongzhu1 on view1, qilongzhu5 on view2 and qilongzhu3 on view3. Dragon images
        // exist for 1–7 and billiard images for 1–9. A dragon 8 or 9, or any unknown value, leaves
        // that slot showing its previous image.
        if (logg == null) return;
        String strnum[] = logg.split(",");
        //[1,5,3]
        for (int j = 0; j < strnum.length; j++) {
            String logguan = strnum[j];
            ImageView imlz = null;
            if (j == 0) {
                imlz = view1;
            } else if (j == 1) {
                imlz = view2;
            } else if (j == 2) {
                imlz = view3;
            }
            //type 龙珠0  台球1
            if (logguan.equals("1")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu1);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu1);
                }
            } else if (logguan.equals("2")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu2);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu2);
                }
            } else if (logguan.equals("3")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu3);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu3);
                }
            } else if (logguan.equals("4")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu4);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu4);
                }
            } else if (logguan.equals("5")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu5);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu5);
                }
            } else if (logguan.equals("6")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu6);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu6);
                }
            } else if (logguan.equals("7")) {
                if (type.equals("0")) {
                    imlz.setImageResource(R.drawable.qilongzhu7);
                } else {
                    imlz.setImageResource(R.drawable.taiqiu7);
                }
            } else if (logguan.equals("8")) {
                if (!type.equals("0")) {
                    imlz.setImageResource(R.drawable.taiqiu8);
                }
            } else if (logguan.equals("9")) {
                if (!type.equals("0")) {
                    imlz.setImageResource(R.drawable.taiqiu9);
                }
            }
        }
        // is == false starts a 5000 ms countdown, skipped while a countdown for the same user is
        // already running on this view. When it ends, the whole panel is hidden. If the seat belongs to the local
        // user, the matching activity status is also reset to 0 and setLZ() is called.
        if (!is) {
            // isActivated together with the tag (the user id) marks a running countdown on this
            // view. Rebinding the same seat during the countdown keeps the timer, while a
            // different user on the recycled view restarts it.
            if (!imtime.isActivated() || !userId.equals(imtime.getTag())) {
                imtime.setActivated(true);
                imtime.setTag(userId);
                imtime.start(5000);
                //5s后消失
                imtime.setOnCountdownEndListener(cv -> {
                    // Clearing the flag lets a later status-"2" bind start a new countdown for the
                    // same user.
                    cv.setActivated(false);
                    LinearLayout ll;
                    ll = imTI;
                    ll.setVisibility(View.GONE);
                    if (userId.equals(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id"))) {
                        if (type.equals("0")) {
                            activity.LongZhuStatus = 0;
                            // Only the local user's own panel expiry writes back to the activity.
                            // Other seats just disappear locally.
                            activity.setLZ();
                        } else {
                            activity.TaiQiuStatus = 0;
                            activity.setLZ();
                        }
                    }
                });
            }
        }
    }

    //----svga
    public void setSVGA(SVGAImageView SvgaIm, String url) {
        // A null or empty url clears the view. A url containing ".svga" is parsed asynchronously
        // and started on completion. Any other url is loaded as a GIF. When parsing fails, the
        // failure is logged and the view is cleared.
        if (url == null || url.equals("")) {
            SvgaIm.setImageDrawable(null);
        } else {
            if (url.contains(".svga")) {
                // new URL throws for a malformed address. The catch only prints it, so the view
                // keeps whatever it showed before.
                try {
                    parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            SvgaIm.setImageDrawable(drawable);
                            SvgaIm.startAnimation();
                        }

                        @Override
                        public void onError() {
                            LogUtil.I("解析失败");
                            SvgaIm.setImageDrawable(null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any address without ".svga" goes to the GIF loader, including static image
                // addresses.
                ImageLoadUtils.setGifPhoto(activity, url, SvgaIm);
            }

        }
    }
    //----end

    /**
     * 印章帧动画
     *
     * @param src
     * @param imageView
     */
    public void startSimpleAnimaterSigin(int src, ImageView imageView) {
        // The resource must be an animation-list drawable, because the cast to AnimationDrawable
        // fails on any other kind.
        imageView.setImageResource(src);
        AnimationDrawable simpleAD = (AnimationDrawable) imageView.getDrawable();
        simpleAD.start();
    }

    //----音量处理
    public void setImLvseView(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // Only speakers with volume above 8 are marked. The method never hides anything, so
        // ripples stay visible until setUserChangeImLvseView or closeAllImLvseView hides them. An
        // exception ends the loop for the remaining speakers.
        try {
            // {"uid":0,"volume":0,"vad":0}
            if (speakers != null) {
                for (int x = 0; x < speakers.length; x++) {
                    if (speakers[x].volume > 8) {
                        // Agora reports the local user as uid 0, so the local id from preferences
                        // is used as the key instead. Remote uids are matched as strings against
                        // the user ids that binding registered.
                        if (speakers[x].uid == 0) {//自己
                            if (mapView.get(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id")) != null) {
                                mapView.get(SharedPreferencesTools.getSP(activity, "sp_userinfo", "id")).setVisibility(View.VISIBLE);
                            }
                        } else {//他人
                            if (mapView.get("" + speakers[x].uid) != null) {
                                mapView.get("" + speakers[x].uid).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 变化监听
     *
     * @param extras
     */
    public void setUserChangeImLvseView(Bundle extras) {
        // Reads string extras "uid" and "muted". Only "true" hides the ripple, 1500 ms later. A
        // missing "muted" throws inside the try and is printed. new Handler() needs a thread with
        // a Looper, in practice the main thread.
        if (extras != null) {
            try {
                String uid_data = extras.getString("uid");
                String muted_data = extras.getString("muted");
                if (muted_data.equals("true")) {
                    if (mapView.get(uid_data) != null) {//绿色的view
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The map is read again when the delay ends, so this hides
                                // whichever view is registered for that uid at that time.
                                mapView.get(uid_data).setVisibility(View.INVISIBLE);
                            }
                        }, 1500);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置关闭所有绿色view
     */
    public void closeAllImLvseView(boolean bln) {
        // All ripples are hidden right away. When bln is true, the same hide repeats at 300 ms and
        // 1300 ms, so ripples turned on by volume callbacks in between are hidden again.
        if (mapView == null || mapView.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ImageView> entry : mapView.entrySet()) {
            ImageView v = entry.getValue();
            v.setVisibility(View.INVISIBLE);
        }
        if (bln) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (Map.Entry<String, ImageView> entry : mapView.entrySet()) {
                            ImageView v = entry.getValue();
                            v.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (Map.Entry<String, ImageView> entry : mapView.entrySet()) {
                            ImageView v = entry.getValue();
                            v.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1300);
        }

    }

    //----表情
    public void setMapFace(MessageBean bean) {
        // Every face view whose stored userId equals the message's user_id gets the animation, so
        // a user who appears in two positions animates in both. When an animation finishes, its
        // bean is passed to the chat message adapter's setFace.
        for (Map.Entry<String, ItemViewInfo> entry : mapFaceView.entrySet()) {
            ItemViewInfo info = entry.getValue();
            if (info == null) {
                continue;
            }
            // Concatenation turns a null id into "null". Only an id that is the empty string is
            // skipped by the check below.
            String userId = "" + bean.user.user_id;
            String userId2 = "" + info.userId;
            if (!userId.equals("") && userId2.equals(userId)) {
                if (info.imageView == null) {
                    continue;
                }
                Faceutils.startAnimater(activity, bean, info.imageView, new ChatRoom_FaceFinish() {
                    @Override
                    public void Complete(MessageBean bean) {
                        try {
                            activity.chatRoomMsgTools.adapter.setFace(bean);//顺序返回
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    //---禁言
    public void setMapGag(List<String> list) {
        /**
         *
         * 将所有视图禁言清空,然后重新赋值
         */
        for (Map.Entry<String, ItemViewInfo> entry : mapGagView.entrySet()) {
            ItemViewInfo info = entry.getValue();
            if (info == null) {
                continue;
            }
            if (info.imageView == null) {
                continue;
            }
            info.imageView.setVisibility(View.INVISIBLE);
        }
        for (Map.Entry<String, ItemViewInfo> entry : mapGagView.entrySet()) {
            ItemViewInfo info = entry.getValue();
            if (info == null) {
                continue;
            }
            if (list == null || list.size() <= 0) {
                continue;
            }
            for (int i = 0; i < list.size(); i++) {
                String userId = "" + list.get(i);
                String userId2 = "" + info.userId;
                if (!userId.equals("") && userId2.equals(userId)) {
                    if (info.imageView == null) {
                        continue;
                    }
                    info.imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A user id maps to one view. Rebinding replaces the entry, so after a user changes seats the
     * id points at the new seat's view.
     */
    public void addHashMap(HashMap map, String userId, ImageView imageView) {
        /**
         * 解决重复
         * *
         */
        try {
            map.remove(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //----
        try {
            map.put(userId, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed by position, so each seat keeps at most one entry. An empty or "0" user id removes the
     * position's entry instead of storing it. Otherwise a new ItemViewInfo replaces any earlier
     * one for that position.
     */
    public void addHashMap2(HashMap map, String position, String userId, ImageView imageView) {
        /**
         * 解决重复
         * *
         */
        if (userId.equals("") || userId.equals("0")) {//为空时不需要记录,防止重复都为空了
            try {
                map.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ItemViewInfo info = new ItemViewInfo();
                info.userId = userId;
                info.imageView = imageView;
                map.put(position, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 自定义的接口
    public interface OnItemClickListener {
        /**
         * Receives the clicked item view, the adapter position captured at bind time and that
         * seat's User_list entry, which may be an empty seat.
         */
        void onItemClick(View view, int position, ChatRoomData.User_list user_item);
    }
}
