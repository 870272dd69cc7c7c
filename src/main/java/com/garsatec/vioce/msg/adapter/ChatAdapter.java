/*
 * Adapts a list of chat messages to rows of a single layout that holds every bubble kind (left,
 * right, gift, team, tribe, system). When a row is first inflated, getView looks up all of its
 * views into a ViewHolder, loads both avatars and wires the avatar taps. It stores the holder in
 * the row's tag so that recycled rows can skip that setup. It then hands the holder to the row's
 * Message, whose showMessage decides which parts are visible and fills them. Avatar taps are
 * passed to an optional listener as the code "1" or "2".
 */
package com.garsatec.vioce.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.msg.model.Message;
import com.garsatec.vioce.msg.ui.CircleImageView;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;

import java.util.List;

/**
 * 聊天界面adapter
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    private final String TAG = "ChatAdapter";
    private final Context mContext;
    private int resourceId;
    /**
     * Scratch fields shared by every getView call; they hold only the row being bound right now
     * and are overwritten on the next call.
     */
    private ChatAdapter.ViewHolder viewHolder;
    private View view;
    /**
     * The peer's profile. Its head_pic supplies the left avatar when a row is inflated, and it is
     * passed to every Message.showMessage call.
     */
    private ChatStateInfo.data otherUserData;
    /**
     * The listener is read at click time, so one set after rows already exist still gets their
     * taps; while it is null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Reports only which avatar was tapped, as a string code, not the message or its position.
     */
    public interface OnItemClickListener {
        //“1”是点击右边头像，“2”是点击左边头像
        void onItemClick(String type);
    }
    /**
     * TIMMessage的子类适配器
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public ChatAdapter(Context context, int textViewResourceId, List<Message> objects, ChatStateInfo.data otherUserData) {
        super(context, textViewResourceId, objects);
        mContext = context;
        // This one layout is inflated for every message regardless of kind; each Message shows or
        // hides its parts.
        resourceId = textViewResourceId;
        this.otherUserData = otherUserData;
    }
    @Override
    public boolean hasStableIds() {
        // The ids come from getItemId, which returns the row position itself.
        return true;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag from when it was inflated, so the
        // lookups and avatar setup below are skipped.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ChatAdapter.ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ChatAdapter.ViewHolder();
            //加载布局
            viewHolder.leftMessage = view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage = view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel = view.findViewById(R.id.leftPanel);
            viewHolder.rightPanel = view.findViewById(R.id.rightPanel);
            viewHolder.sending = view.findViewById(R.id.sending);
            viewHolder.error = view.findViewById(R.id.sendError);
            viewHolder.sender = view.findViewById(R.id.sender);
            viewHolder.rightDesc = view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage = view.findViewById(R.id.systemMessage);
            viewHolder.leftGift = view.findViewById(R.id.leftGift);
            viewHolder.rightGift = view.findViewById(R.id.rightGift);
            viewHolder.leftAvatar = view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar = view.findViewById(R.id.rightAvatar);

            viewHolder.tvGiftName_left = view.findViewById(R.id.tvGiftName_left);
            viewHolder.tvGiftCont_left = view.findViewById(R.id.tvGiftCont_left);
            viewHolder.imGift_left = view.findViewById(R.id.imGift_left);
            viewHolder.tvGiftNum_left = view.findViewById(R.id.tvGiftNum_left);

            viewHolder.tvGiftName_right = view.findViewById(R.id.tvGiftName_right);
            viewHolder.tvGiftCont_right = view.findViewById(R.id.tvGiftCont_right);
            viewHolder.imGift_right = view.findViewById(R.id.imGift_right);
            viewHolder.tvGiftNum_right = view.findViewById(R.id.tvGiftNum_right);

            viewHolder.tvToMiaoMiao = view.findViewById(R.id.tvToMiaoMiao);
            viewHolder.tvReadStatus = view.findViewById(R.id.tvReadStatus);//添加已读未读
            //邀请组队
            viewHolder.rlGangUp_R = view.findViewById(R.id.rlGangUp_R); //组队
            viewHolder.imGangupLoge_R = view.findViewById(R.id.imGangupLoge_R);
            viewHolder.tvGangupId_R = view.findViewById(R.id.tvGangupId_R);
            viewHolder.tvGangupName_R = view.findViewById(R.id.tvGangupName_R);

            viewHolder.tvGangupId_L = view.findViewById(R.id.tvGangupId_L);

            viewHolder.rlGangUp_L = view.findViewById(R.id.rlGangUp_L); //组队
            viewHolder.imGangupLoge_L = view.findViewById(R.id.imGangupLoge_L);
            viewHolder.tvGangupId_L = view.findViewById(R.id.tvGangupId_L);
            viewHolder.tvGangupName_L = view.findViewById(R.id.tvGangupName_L);

            //家族
            viewHolder.rlTribe_R = view.findViewById(R.id.rlTribe_R);
            viewHolder.rlTribe_L = view.findViewById(R.id.rlTribe_L);
            viewHolder.tv_TitleRight = view.findViewById(R.id.tv_TitleRight);
            viewHolder.tv_ContextRight = view.findViewById(R.id.tv_ContextRight);
            viewHolder.tv_TitleLeft = view.findViewById(R.id.tv_TitleLeft);
            viewHolder.tv_ContextLeft = view.findViewById(R.id.tv_ContextLeft);
            viewHolder.iv_iconLeft = view.findViewById(R.id.iv_iconLeft);
            viewHolder.iv_iconRight = view.findViewById(R.id.iv_iconRight);

            //各个自定义控件加载配置
            String imgrightUrl = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "avatar");
            ImageLoadUtils.setNoErrorPhoto(mContext, imgrightUrl, viewHolder.rightAvatar);
            ImageLoadUtils.setNoErrorPhoto(mContext, otherUserData.head_pic, viewHolder.leftAvatar);
            // These listeners stay attached to the view through recycling, so they are not
            // re-created on each bind.
            viewHolder.rightAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick("1");
                    }
                }
            });
            viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick("2");
                    }
                }
            });

            // Storing the holder in the tag is what lets the convertView branch above recover it
            // with a cast.
            view.setTag(viewHolder);
        }

        // A position past the end skips binding instead of throwing; the view is still returned
        // with whatever content it already held.
        if (position < getCount()) {
            try {
                // Each Message subclass sets visibility and content for its own kind. Any
                // exception is printed and swallowed, so one bad message does not stop the list
                // from drawing.
                getItem(position).showMessage(viewHolder, getContext(), otherUserData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder {

        /**
         * The left views are the peer's side and the right views are the local user's side,
         * matching which avatar each one gets in getView.
         */
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public RelativeLayout leftPanel;
        public RelativeLayout rightPanel;
        public CircleImageView leftAvatar;
        public CircleImageView rightAvatar;
        public TextView sender;
        public TextView rightDesc;
        public ProgressBar sending;
        public ImageView error;
        public TextView systemMessage;

        public RelativeLayout leftGift;
        public RelativeLayout rightGift;

        public TextView tvGiftName_left;
        public TextView tvGiftCont_left;
        public ImageView imGift_left;
        public TextView tvGiftNum_left;

        public TextView tvGiftName_right;
        public TextView tvGiftCont_right;
        public ImageView imGift_right;
        public TextView tvGiftNum_right;

        public TextView tvToMiaoMiao;
        public TextView tvReadStatus;//消息已读未读

        //邀请组队
        public RelativeLayout rlGangUp_R;
        public ImageView imGangupLoge_R;
        public TextView tvGangupId_R;
        public TextView tvGangupName_R;

        public RelativeLayout rlGangUp_L;
        public ImageView imGangupLoge_L;
        public TextView tvGangupId_L;
        public TextView tvGangupName_L;

        //家族
        public RelativeLayout rlTribe_R;
        public RelativeLayout rlTribe_L;
        public TextView tv_TitleRight;
        public TextView tv_ContextRight;
        public TextView tv_TitleLeft;
        public TextView tv_ContextLeft;
        public ImageView iv_iconLeft,iv_iconRight;

    }



}
