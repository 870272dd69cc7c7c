/*
 * Turns a chat room's list of MessageBean objects into RecyclerView rows, with one row layout per
 * message kind. getItemViewType maps each bean's string type code to a view type,
 * onCreateViewHolder inflates the matching layout into a holder that caches its child views, and
 * onBindViewHolder fills those views from the bean and forwards taps to the registered
 * OnItemClickListener. A dice or bomb face can be bound before its result is drawn, so binding
 * records the icon view in mapFaceView under the face's time key, and a later setFace call draws
 * the result into that view. Role badges come from the owning Activity_ChatRoom's chatRoomModle,
 * which is why the adapter needs that activity as its context.
 */
package com.garsatec.vioce.tools.home.xinglin;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

import java.util.HashMap;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the adapter's own view type codes, not the string codes in MessageBean.type;
     * getItemViewType translates between them, so type "4" becomes TYPE_FACE (6) and type "6"
     * becomes TYPE_NOTICE (4).
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_GIFT = 2;
    private static final int TYPE_INROOM = 3;
    private static final int TYPE_NOTICE = 4;
    private static final int TYPE_AWARD = 5;
    private static final int TYPE_FACE = 6;
    private static final int TYPE_FOLLOW = 7;

    /**
     * Taken from the activity once in the constructor and reused for every row inflation.
     */
    protected final LayoutInflater inflater;
    private Activity_ChatRoom context;
    /**
     * Stored as the caller's list reference, and getItemCount and every bind read it directly, so
     * whoever changes the list must notify this adapter before the RecyclerView lays out again.
     */
    private List<MessageBean> messageBeanList;

    public MessageAdapter(Activity_ChatRoom context, List<MessageBean> messageBeanList) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
        this.messageBeanList = messageBeanList;
        mapFaceView.clear();
    }

    //定义接口
    public interface OnItemClickListener {
        /**
         * Receives the bean of the row the user tapped; it is called from the click listener that
         * onBindViewHolder sets.
         */
        void onItemClick(MessageBean messageBean);
    }

    /**
     * A tap calls this without a null check, so it has to be set through setOnItemClickListener
     * before rows can be tapped.
     */
    public OnItemClickListener onItemClickListener;

    //设置监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Rows are inflated with attachToRoot false so that RecyclerView adds them itself. Any view
     * type not listed here, including the 0 that getItemViewType falls back to, gets the generic
     * msg_item_layout and an empty MyViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (viewType == TYPE_TEXT) {
            View layoutView = inflater.inflate(R.layout.m_text, parent, false);
            return new TextViewHolder(layoutView);
        } else if (viewType == TYPE_GIFT) {
            View layoutView = inflater.inflate(R.layout.m_gift, parent, false);
            return new GiftViewHolder(layoutView);
        } else if (viewType == TYPE_INROOM) {
            View layoutView = inflater.inflate(R.layout.m_inroom, parent, false);
            return new InRoomViewHolder(layoutView);
        } else if (viewType == TYPE_AWARD) {
            View layoutView = inflater.inflate(R.layout.m_award, parent, false);
            return new AwardViewHolder(layoutView);
        } else if (viewType == TYPE_FACE) {
            View layoutView = inflater.inflate(R.layout.m_face, parent, false);
            return new FaceViewHolder(layoutView);
        } else if (viewType == TYPE_FOLLOW) {
            View layoutView = inflater.inflate(R.layout.m_follow, parent, false);
            return new FollowViewHolder(layoutView);
        } else if (viewType == TYPE_NOTICE) {
            View layoutView = inflater.inflate(R.layout.m_notice, parent, false);
            return new NotifyViewHolder(layoutView);
        }
        View layoutView = inflater.inflate(R.layout.msg_item_layout, parent, false);
        return new MyViewHolder(layoutView);
    }

    /**
     * Each branch casts holder to the class that onCreateViewHolder built for the same view type,
     * so the type tests here must stay in step with those there. Because holders are recycled,
     * every optional view is either shown and loaded or set to GONE, so a row never keeps a badge
     * from the message it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        // A null entry gives a null bean; getItemViewType sends it to the fallback branch, which
        // reads no fields from it.
        final MessageBean bean = messageBeanList.get(position);

        if (getItemViewType(position)==TYPE_TEXT){
            TextViewHolder textHolder = (TextViewHolder) holder;
            ImageLoadUtils.setCirclePhoto(context, bean.user.head_pic, textHolder.imTextHead);
            textHolder.tvTextName.setText(bean.user.nickname);


            // Each badge shows only when its icon URL is non-null and non-empty. The GONE branch
            // matters because a recycled row may still hold the previous sender's badge.
            if(bean.user.rich_level_icon!=null && !bean.user.rich_level_icon.equals("")){
                textHolder.imTextLevel1.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.rich_level_icon, textHolder.imTextLevel1);
            }else{
                textHolder.imTextLevel1.setVisibility(View.GONE);
            }
            if(bean.user.level_img!=null && !bean.user.level_img.equals("")){
                textHolder.imTextLevel.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.level_img, textHolder.imTextLevel);
            }else{
                textHolder.imTextLevel.setVisibility(View.GONE);
            }

            if(bean.user.leader_icon!=null && !bean.user.leader_icon.equals("")){
                textHolder.imTextLevel5.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.leader_icon, textHolder.imTextLevel5);
            }else{
                textHolder.imTextLevel5.setVisibility(View.GONE);
            }

            if(bean.user.charm_level_icon!=null && !bean.user.charm_level_icon.equals("")){
                textHolder.imTextLevel2.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.charm_level_icon, textHolder.imTextLevel2);
            }else{
                textHolder.imTextLevel2.setVisibility(View.GONE);
            }

            if(bean.user.song_icon!=null && !bean.user.song_icon.equals("")){
                textHolder.imTextLevel3.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.song_icon, textHolder.imTextLevel3);
            }else{
                textHolder.imTextLevel3.setVisibility(View.GONE);
            }

            textHolder.tvTextContent.setText(bean.text);

            // The role badge comes from the chat room model and not from the message; see
            // setUserTag.
            setUserTag(bean.user.user_id,textHolder.imTextTag);
        }else if (getItemViewType(position)==TYPE_GIFT){
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            giftViewHolder.tvGiftSend.setText(bean.user.nickname);
            setUserTag(bean.user.user_id,giftViewHolder.imGiftTagSend);
            // Concatenation with "" makes a null nickname show as the text "null".
            giftViewHolder.tvGiftGit.setText("" + bean.give_user.nickname);
            try {
                // The price is gold times num; for example, gold "10" and num "3" show " 价值30钻的".
                // If either value is not an integer, the exception is printed and the price text
                // is cleared on this bind.
                int gold = Integer.parseInt(bean.gift.gold);
                int num = Integer.parseInt(bean.gift.num);
                giftViewHolder.tvGiftPrice.setText(" 价值" + (gold*num) + "钻的");
            } catch (Exception e) {
                e.printStackTrace();
                giftViewHolder.tvGiftPrice.setText("");
            }
            // The receiving user gets a separate badge lookup from the sender's.
            setUserTag(bean.give_user.user_id,giftViewHolder.imGiftTagGet);
            // The count is shown as the raw string, so it still appears when the price parse above
            // failed; num "3" shows " x3".
            giftViewHolder.tvGiftNum.setText(" x" + bean.gift.num);
            ImageLoadUtils.setPhoto(context, bean.gift.icon, giftViewHolder.imGiftIcon);
        }else if (getItemViewType(position)==TYPE_INROOM){
            InRoomViewHolder inRoomViewHolder = (InRoomViewHolder) holder;

            // The level picks the banner: below 10 gives input_1, 10 to 19 gives input_2, and 20
            // to 30 gives input_3. A level of 31 or more keeps whatever image the view already
            // had. A null or empty level leaves the banner as it was but still binds the user. A
            // non-numeric level throws out of the parse, since nothing here catches it.
            String level = bean.user.level;
            if(level != null && !level.equals("")){
                int level1 = Integer.parseInt(level);
                if (level1 < 10){
                    inRoomViewHolder.imInroomBack.setImageResource(R.drawable.input_1);
                }else if (level1 < 20){
                    inRoomViewHolder.imInroomBack.setImageResource(R.drawable.input_2);
                }else if (level1 < 31){
                    inRoomViewHolder.imInroomBack.setImageResource(R.drawable.input_3);
                }
            }

                ImageLoadUtils.setCirclePhoto(context, bean.user.head_pic, inRoomViewHolder.imInroomHead);
                inRoomViewHolder.tvInroomName.setText(bean.user.nickname);
                setUserTag(bean.user.user_id,inRoomViewHolder.imInroomTag);

                // Entry rows show only the level_img and leader_icon badges; the rich, charm and
                // song icons used by text rows are not read here.
                if(bean.user.level_img!=null && !bean.user.level_img.equals("")){
                    inRoomViewHolder.imInroomLevel.setVisibility(View.VISIBLE);
                    ImageLoadUtils.setPhoto(context, bean.user.level_img, inRoomViewHolder.imInroomLevel);
                }else{
                    inRoomViewHolder.imInroomLevel.setVisibility(View.GONE);
                }
                if(bean.user.leader_icon!=null && !bean.user.leader_icon.equals("")){
                    inRoomViewHolder.imInroomLevel1.setVisibility(View.VISIBLE);
                    ImageLoadUtils.setPhoto(context, bean.user.leader_icon, inRoomViewHolder.imInroomLevel1);
                }else{
                    inRoomViewHolder.imInroomLevel1.setVisibility(View.GONE);
                }

        }else if (getItemViewType(position)==TYPE_AWARD){
            AwardViewHolder awardViewHolder = (AwardViewHolder) holder;
            // Gold and num are shown as raw strings with no arithmetic, unlike the gift row; gold
            // "10" and num "2" give text ending in " 价值10钻" and a count of " +2".
            awardViewHolder.tvAward.setText(bean.text + " 价值" + bean.gift.gold + "钻");
            awardViewHolder.tvAwardNum.setText(" +" + bean.gift.num);
            ImageLoadUtils.setCirclePhoto(context, bean.gift.icon,awardViewHolder.imAwardLoge);
        }else if (getItemViewType(position)==TYPE_FACE){
            FaceViewHolder faceViewHolder = (FaceViewHolder) holder;
            ImageLoadUtils.setCirclePhoto(context, bean.user.head_pic, faceViewHolder.imFaceHead);
            faceViewHolder.tvFaceName.setText(bean.user.nickname);

            if(bean.user.level_img!=null && !bean.user.level_img.equals("")){
                faceViewHolder.imFaceLevel.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.level_img, faceViewHolder.imFaceLevel);
            }else{
                faceViewHolder.imFaceLevel.setVisibility(View.GONE);
            }

            if(bean.user.leader_icon!=null && !bean.user.leader_icon.equals("")){
                faceViewHolder.imFaceLeve5.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.leader_icon, faceViewHolder.imFaceLeve5);
            }else{
                faceViewHolder.imFaceLeve5.setVisibility(View.GONE);
            }

            if(bean.user.rich_level_icon!=null && !bean.user.rich_level_icon.equals("")){
                faceViewHolder.imFaceLevel1.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.rich_level_icon, faceViewHolder.imFaceLevel1);
            }else{
                faceViewHolder.imFaceLevel1.setVisibility(View.GONE);
            }

            if(bean.user.charm_level_icon!=null && !bean.user.charm_level_icon.equals("")){
                faceViewHolder.imFaceLevel2.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.charm_level_icon, faceViewHolder.imFaceLevel2);
            }else{
                faceViewHolder.imFaceLevel2.setVisibility(View.GONE);
            }

            if(bean.user.song_icon!=null && !bean.user.song_icon.equals("")){
                faceViewHolder.imFaceLevel3.setVisibility(View.VISIBLE);
                ImageLoadUtils.setPhoto(context, bean.user.song_icon, faceViewHolder.imFaceLevel3);
            }else{
                faceViewHolder.imFaceLevel3.setVisibility(View.GONE);
            }

            // This bean.text survives only for face id 100, where setMFace appends to it. For
            // every other face id, setMFace replaces it with its own text.
            faceViewHolder.tvFaceContent.setText(bean.text);
            setUserTag(bean.user.user_id,faceViewHolder.imFaceTag);

            // The icon URL is loaded first; setMFace then hides this view for id 100 or draws a
            // placeholder or result image over it for dice and bomb faces.
            ImageLoadUtils.setPhoto(context,bean.face.icon,faceViewHolder.imFaceIcon);
            // Must run after the text and icon above, since it appends to or replaces what they
            // set.
            setMFace(faceViewHolder,bean);
        }else if (getItemViewType(position)==TYPE_FOLLOW){
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            ImageLoadUtils.setCirclePhoto(context, bean.user.head_pic, followViewHolder.imFollowHead);
            followViewHolder.tvFollow.setText(bean.user.nickname);
            setUserTag(bean.user.user_id,followViewHolder.imFollowTag);
        } else if (getItemViewType(position)==TYPE_NOTICE){
            NotifyViewHolder notifyViewHolder = (NotifyViewHolder) holder;
            // Notice rows show only the text, and this branch reads no user fields.
            notifyViewHolder.tvNotifyContent.setText(bean.text);


        } else {
            // Reached for the generic layout from onCreateViewHolder's fallback, which covers null
            // beans and unknown type codes.
            setupView(holder, position);
        }

        // A new listener is set on every bind and replaces the one from the row's previous
        // message, so a tap always reports the bean bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    /**
     * Picks the role badge by asking the activity's chatRoomModle for the user's type, so the
     * badge reflects the model's state at bind time. A null id or a null type hides the badge.
     */
    public void setUserTag(String user_id, ImageView imTag){
        if(user_id == null) {
            imTag.setVisibility(View.GONE);
            return ;
        }
        String userType = context.chatRoomModle.CeckOtherUserType(user_id);
        if(userType == null) {
            imTag.setVisibility(View.GONE);
            return ;
        }

        // Only "3" and "2" change the image, and in those cases the badge view is shown.
        if(userType.equals("3")) {
            imTag.setVisibility(View.VISIBLE);
            imTag.setImageResource(R.drawable.hf_fz);
            return ;
        }
        if(userType.equals("2")) {
            imTag.setVisibility(View.VISIBLE);
            imTag.setImageResource(R.drawable.hf_gl);
            return ;
        }
        // Any other type, including an empty string, hides the badge so that a recycled view does
        // not keep an old one.
        imTag.setVisibility(View.GONE);
    }

    /**
     * Sets the face row's icon and text by face.id. Id 100 hides the icon and appends a colored
     * line chosen by randomNum. Dice (15) and bomb (14) show either a placeholder or the drawn
     * result, and any other id gets a face image from ChatRoomTools.
     */
    private void setMFace(FaceViewHolder faceViewHolder, MessageBean bean){
        // The holder may be recycled from an earlier dice or bomb row, so its icon is first
        // unlinked from any pending time key; without this, a late setFace for the old message
        // would draw into this row. Removing from values() drops one matching entry, and each bind
        // adds at most one entry per view, so one call is enough.
        mapFaceView.values().remove(faceViewHolder.imFaceIcon);
        if(bean.face.id.equals("100")){//龙珠就直接改变text
            faceViewHolder.imFaceIcon.setVisibility(View.GONE);
            MessageBean.chatroomFaceInfo faceinfo = bean.face;
            // In this branch the face's icon and name only decide which line is appended: both
            // empty, both set (the name is shown), or exactly one set.
            String username = faceinfo.icon;
            String Title = faceinfo.name;

            // Only randomNum "0" and "1" append anything. Any other value, or null, leaves
            // bean.text as it was. For example, randomNum "0" with both fields set appends the
            // yellow line with the name.
            if(faceinfo.randomNum!=null && faceinfo.randomNum.equals("0")){
                if(username.equals("")&& Title.equals("")){
                    // Html.fromHtml turns the font tag into a colored span, and append adds it
                    // after the bean.text set during bind.
                    faceViewHolder.tvFaceContent.append(Html.fromHtml("<font color='#FF0000'>放弃了本轮龙珠</font>"));
                }else if (!username.equals("")&&!Title.equals("")) {
                    faceViewHolder.tvFaceContent.append(Html.fromHtml("召唤了龙珠：<font color='#E9D30C'>" + Title + "</font>"));
                }else {
                    faceViewHolder.tvFaceContent.append(Html.fromHtml("<font color='#E9D30C'>召唤了龙珠</font>"));
                }
            }else if(faceinfo.randomNum!=null && faceinfo.randomNum.equals("1")){
                if(username.equals("")&& Title.equals("")){
                    faceViewHolder.tvFaceContent.append(Html.fromHtml("<font color='#FF0000'>放弃了本轮台球</font>"));
                }else if (!username.equals("")&&!Title.equals("")) {
                    faceViewHolder.tvFaceContent.append(Html.fromHtml("发球：<font color='#E9D30C'>" + Title + "</font>"));
                }else {
                    faceViewHolder.tvFaceContent.append(Html.fromHtml("<font color='#E9D30C'>开球了</font>"));
                }
            }

        }else{
            // Reset to VISIBLE because this view may have been hidden while it showed an id 100
            // message.
            faceViewHolder.imFaceIcon.setVisibility(View.VISIBLE);
            if(bean.face.id.equals("15")){
                faceViewHolder.tvFaceContent.setText("获得骰子");
            }else if(bean.face.id.equals("14")){
                faceViewHolder.tvFaceContent.setText("获得麦序");
            }else {
                faceViewHolder.tvFaceContent.setText("发出了一个" + bean.face.name);
            }

            // With a time key the view is registered so setFace can fill in the result later, and
            // until isSelect is true it shows the placeholder face_shaizi_2. Without a time key
            // the view cannot be found later, so the result is drawn right away from randomNum.
            if(bean.face.id.equals("15")){//不点击显示2  骰子
                if(bean.face.time!=null&&!bean.face.time.equals("")){
                    mapFaceView.put(bean.face.time, faceViewHolder.imFaceIcon);
                    // Once setShaiZhi has marked this bean selected, later rebinds redraw its
                    // result instead of the placeholder.
                    if(bean.face.isSelect){
                        setShaiZhi(bean,faceViewHolder.imFaceIcon);
                    }else{
                        ImageLoadUtils.setThisPhoto(context, R.drawable.face_shaizi_2, faceViewHolder.imFaceIcon);
                    }
                }else{
                    setShaiZhi(bean,faceViewHolder.imFaceIcon);
                }
            }else if(bean.face.id.equals("14")){//不点击显示2 炸弹
                // Same flow as the dice branch, but with the bomb placeholder and setMaixu.
                if(bean.face.time!=null&&!bean.face.time.equals("")){
                    mapFaceView.put(bean.face.time, faceViewHolder.imFaceIcon);
                    if(bean.face.isSelect){
                        setMaixu(bean,faceViewHolder.imFaceIcon);
                    }else{
                        ImageLoadUtils.setThisPhoto(context, R.drawable.face_zhadan_2, faceViewHolder.imFaceIcon);
                    }
                }else{
                    setMaixu(bean,faceViewHolder.imFaceIcon);
                }
            } else{
                ChatRoomTools.setFaceImageView(context,faceViewHolder.imFaceIcon,bean.face.id);
            }
        }
    }
    /**
     * Links a dice or bomb message's face.time to the icon view that shows it, so setFace can
     * later draw the result into that view. An entry is added on each bind of a face with id 14 or
     * 15 that has a time. It is removed by setFace once the result is drawn, or when the view is
     * bound to another face message.
     */
    public HashMap<String,ImageView> mapFaceView = new HashMap<>();
    /**
     * Compares bean.type strings one by one. A null bean, a null type, or any code other than 1,
     * 2, 3, 4, 6, 7 or 14 falls to the base class, which returns 0, so the row uses
     * msg_item_layout.
     */
    @Override
    public int getItemViewType(int position) {
        MessageBean messageBean = messageBeanList.get(position);
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("1"))
            return TYPE_TEXT;
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("2"))
            return TYPE_GIFT;
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("3"))
            return TYPE_INROOM;
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("4"))
            return TYPE_FACE;
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("14"))
            return TYPE_FOLLOW;
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("6"))
            return TYPE_NOTICE;
        if (messageBean !=null&&messageBean.type!=null&&messageBean.type.equals("7"))
            return TYPE_AWARD;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    /**
     * Finds the text row's views once per inflated row so that binds skip findViewById;
     * imTextLevel5 is bound to the view with id imTextLeve5.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        LinearLayout m_text;
        ImageView imTextHead;
        ImageView imTextTag;
        TextView tvTextName;
        ImageView imTextLevel;
        ImageView imTextLevel1;
        ImageView imTextLevel2;
        ImageView imTextLevel3;
        ImageView imTextLevel5;
        TextView tvTextContent;

        public TextViewHolder(View itemView) {
            super(itemView);
            m_text = itemView.findViewById(R.id.m_text);
            imTextHead = itemView.findViewById(R.id.imTextHead);
            imTextTag = itemView.findViewById(R.id.imTextTag);
            tvTextName = itemView.findViewById(R.id.tvTextName);
            imTextLevel = itemView.findViewById(R.id.imTextLevel);
            imTextLevel1 = itemView.findViewById(R.id.imTextLevel1);
            imTextLevel2 = itemView.findViewById(R.id.imTextLevel2);
            imTextLevel3 = itemView.findViewById(R.id.imTextLevel3);
            imTextLevel5 = itemView.findViewById(R.id.imTextLeve5);
            tvTextContent = itemView.findViewById(R.id.tvTextContent);
        }
    }

    /**
     * Caches the gift row's views; the two tag views hold the sender's and the receiver's role
     * badges.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {
        FlexboxLayout m_gift;
        TextView tvGiftSend;
        TextView tvGiftGit;
        ImageView imGiftIcon;
        TextView tvGiftNum;
        TextView tvGiftPrice;
        ImageView imGiftTagSend;
        ImageView imGiftTagGet;

        GiftViewHolder(View itemView) {
            super(itemView);
            m_gift = itemView.findViewById(R.id.m_gift);
            tvGiftSend = itemView.findViewById(R.id.tvGiftSend);
            tvGiftGit = itemView.findViewById(R.id.tvGiftGit);
            imGiftIcon = itemView.findViewById(R.id.imGiftIcon);
            tvGiftNum = itemView.findViewById(R.id.tvGiftNum);
            tvGiftPrice = itemView.findViewById(R.id.tvGiftPrice);
            imGiftTagSend = itemView.findViewById(R.id.imGiftTagSend);
            imGiftTagGet = itemView.findViewById(R.id.imGiftTagGet);
        }
    }

    /**
     * imInroomBack holds the banner that onBindViewHolder picks from the user's level range.
     */
    static class InRoomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout m_inroom;
        ImageView imInroomBack;
        ImageView imInroomHead;
        TextView tvInroomName;
        ImageView imInroomLevel;
        ImageView imInroomLevel1;
        ImageView imInroomTag;

        InRoomViewHolder(View itemView) {
            super(itemView);
            m_inroom = itemView.findViewById(R.id.m_inroom);
            imInroomBack = itemView.findViewById(R.id.imInroomBack);
            imInroomHead = itemView.findViewById(R.id.imInroomHead);
            tvInroomName = itemView.findViewById(R.id.tvInroomName);
            imInroomLevel = itemView.findViewById(R.id.imInroomLevel);
            imInroomLevel1 = itemView.findViewById(R.id.imInroomLevel1);
            imInroomTag = itemView.findViewById(R.id.imInroomTag);
        }
    }

    /**
     * Holds the notice row's views; tvNotifyContent is the only one that bind writes.
     */
    static class NotifyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout m_notify;
        TextView tvNotifyContent;

        public NotifyViewHolder(View itemView) {
            super(itemView);
            m_notify = itemView.findViewById(R.id.m_notify);
            tvNotifyContent = itemView.findViewById(R.id.tvNotifyContent);
        }
    }

    /**
     * imAwardLoge receives the gift icon as a circle image.
     */
    static class AwardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout m_award;
        TextView tvAward;
        ImageView imAwardLoge;
        TextView tvAwardNum;

        public AwardViewHolder(View itemView) {
            super(itemView);
            m_award = itemView.findViewById(R.id.m_award);
            tvAward = itemView.findViewById(R.id.tvAward);
            imAwardLoge = itemView.findViewById(R.id.imAwardLoge);
            tvAwardNum = itemView.findViewById(R.id.tvAwardNum);
        }
    }

    /**
     * imFaceIcon is the view that setMFace links into mapFaceView and that setFace later draws
     * into; imFaceLeve5 holds the leader icon.
     */
    static class FaceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout m_face;
        ImageView imFaceHead;
        TextView tvFaceName;
        ImageView imFaceLevel;
        ImageView imFaceLevel1;
        ImageView imFaceLevel2;
        ImageView imFaceLevel3;
        ImageView imFaceLeve5;
        TextView tvFaceContent;
        ImageView imFaceIcon;
        ImageView imFaceTag;

        public FaceViewHolder(View itemView) {
            super(itemView);
            m_face = itemView.findViewById(R.id.m_face);
            imFaceHead = itemView.findViewById(R.id.imFaceHead);
            tvFaceName = itemView.findViewById(R.id.tvFaceName);
            imFaceLevel = itemView.findViewById(R.id.imFaceLevel);

            imFaceLevel1 = itemView.findViewById(R.id.imFaceLevel1);
            imFaceLevel2 = itemView.findViewById(R.id.imFaceLevel2);
            imFaceLevel3 = itemView.findViewById(R.id.imFaceLevel3);
            imFaceLeve5 = itemView.findViewById(R.id.imFaceLeve5);
            tvFaceContent = itemView.findViewById(R.id.tvFaceContent);
            imFaceIcon = itemView.findViewById(R.id.imFaceIcon);
            imFaceTag = itemView.findViewById(R.id.imFaceTag);
        }
    }


    /**
     * Caches the follow row's avatar, name and role badge views.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout m_follow;
        ImageView imFollowHead;
        TextView tvFollow;
        ImageView imFollowTag;

        public FollowViewHolder(View itemView) {
            super(itemView);
            m_follow = itemView.findViewById(R.id.m_follow);
            imFollowHead = itemView.findViewById(R.id.imFollowHead);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            imFollowTag = itemView.findViewById(R.id.imFollowTag);
        }

    }




    /**
     * Holder for the fallback layout; it caches no child views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void setupView(RecyclerView.ViewHolder holder, int index) {
    }

    /**
     * Draws the dice image for randomNum "1" to "6", and any other value leaves the current image.
     * A null randomNum throws at the first comparison.
     */
    private void setShaiZhi(MessageBean messageBody, ImageView input) {
        if(messageBody.face.randomNum.equals("1")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.shaizi_select_1, input);
        }else if(messageBody.face.randomNum.equals("2")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.shaizi_select_2, input);
        }else if(messageBody.face.randomNum.equals("3")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.shaizi_select_3, input);
        }else if(messageBody.face.randomNum.equals("4")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.shaizi_select_4, input);
        }else if(messageBody.face.randomNum.equals("5")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.shaizi_select_5, input);
        }else if(messageBody.face.randomNum.equals("6")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.shaizi_select_6, input);
        }

        // Set even when no image matched, such as for "9", so the placeholder is not shown again
        // on rebind and the view keeps whatever image it had.
        messageBody.face.isSelect = true;
    }

    /**
     * Bomb counterpart of setShaiZhi, taking results "0" to "8" instead of "1" to "6" and marking
     * the face selected the same way.
     */
    private void setMaixu(MessageBean messageBody, ImageView input) {
        if(messageBody.face.randomNum.equals("0")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_0, input);
        }else if(messageBody.face.randomNum.equals("1")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_1, input);
        }else if(messageBody.face.randomNum.equals("2")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_2, input);
        }else if(messageBody.face.randomNum.equals("3")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_3, input);
        }else if(messageBody.face.randomNum.equals("4")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_4, input);
        }else if(messageBody.face.randomNum.equals("5")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_5, input);
        }else if(messageBody.face.randomNum.equals("6")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_6, input);
        }else if(messageBody.face.randomNum.equals("7")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_7, input);
        }else if(messageBody.face.randomNum.equals("8")){
            ImageLoadUtils.setThisPhoto(context, R.drawable.zhadan_select_8, input);
        }

        messageBody.face.isSelect = true;
    }


    /**
     * Handles a later result for a dice or bomb face: meg.face.time finds the icon view registered
     * during bind, and the result is drawn from meg's own randomNum. A null time, or a view
     * already unlinked by a rebind, is ignored. Only meg's face is marked selected, so a rebind
     * shows the result only if meg is the same object as the list's bean.
     */
    public void setFace(MessageBean meg){
        String time = meg.face.time;
        if(time!=null){
            ImageView inputFace = mapFaceView.get(time);
            if(inputFace!=null){
                MessageBean.chatroomFaceInfo message = meg.face;
                if(message.id.equals("15")){
                    setShaiZhi(meg,inputFace);
                }else if(message.id.equals("14")){
                    setMaixu(meg,inputFace);
                }
                // Removed whatever the id is, so a second result for the same time does nothing,
                // and an id other than 14 or 15 clears the link without drawing.
                mapFaceView.remove(time);
            }
        }
    }
}
