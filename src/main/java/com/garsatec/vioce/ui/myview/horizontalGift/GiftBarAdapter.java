/*
 * Adapter that GiftAnimLayout calls to build and fill one bar. onCreateViewHolder inflates the bar
 * layout into a Holder that looks its views up once. onBindView fills in the sender and the gift
 * when the bar is created. onShowCount changes only the count text as more gifts for the same bar
 * arrive. getFaceView hands the avatar to the layout, which attaches the click handler to it.
 */
package com.garsatec.vioce.ui.myview.horizontalGift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.ui.myview.horizontalGift.holder.BaseViewHolderI;
import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.GiftModelI;
import com.garsatec.vioce.ui.myview.horizontalGift.interfacei.UserInfoI;
import com.garsatec.vioce.ui.myview.horizontalGift.periscope.GiftAnimLayout;

/**
 * One gift bar: round avatar, nickname, "送出 gift name", gift image and "xN".
 */
public class GiftBarAdapter implements GiftAnimLayout.GiftAdapterAndCallBack<GiftBarAdapter.Holder> {
    /**
     * Used for image loading. Inflation uses the context passed to onCreateViewHolder instead.
     */
    private final Context context;

    public GiftBarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(Context context, ViewGroup parent) {
        // Not attached to the parent here, because GiftAnimLayout adds the item view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mv_gift_bar, parent, false));
    }

    @Override
    public View getFaceView(Holder holder) {
        return holder.face;
    }

    @Override
    public void onBindView(Holder holder, GiftModelI gift, UserInfoI user) {
        ImageLoadUtils.setCirclePhoto(context, user.getFace(), holder.face);
        holder.name.setText(user.getName());
        // The gift's name comes from the user object, not from the gift model.
        holder.giftName.setText("送出 " + user.getGiftName());
        ImageLoadUtils.setPhoto(context, gift.getGiftImage(), holder.giftImage);
    }

    @Override
    public void onShowCount(Holder holder, int count) {
        // E.g. a count of 3 is shown as x3.
        holder.count.setText("x" + count);
    }

    public static class Holder implements BaseViewHolderI {
        final View itemView;
        final ImageView face;
        final TextView name;
        final TextView giftName;
        final ImageView giftImage;
        final TextView count;

        /**
         * Views are looked up once per bar, so later count updates need no further lookups.
         */
        Holder(View itemView) {
            this.itemView = itemView;
            face = itemView.findViewById(R.id.mv_face);
            name = itemView.findViewById(R.id.mv_name);
            giftName = itemView.findViewById(R.id.mv_gift_name);
            giftImage = itemView.findViewById(R.id.mv_gift_image);
            count = itemView.findViewById(R.id.mv_count);
        }

        @Override
        public View getItemView() {
            return itemView;
        }
    }
}
