/*
 * Adapts one page of a shared gift list for a grid. Page mIndex of size mPagerSize is mapped onto
 * listData, so position p stands for item p + mIndex * mPagerSize. getView binds name, diamond
 * price, owned count and icon. A click forwards the item's absolute index and views to the
 * listener, but only if the item can be sent. Under the selectpos or check flags, absolute item 0
 * is also selected automatically once, the first time it is bound.
 */
package com.garsatec.vioce.tools.common.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.GitGift;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GitGift.DataBean.GiftBean.GiftsBean> listData;
    private int mIndex;
    private int mPagerSize;
    private LayoutInflater inflater;
    /**
     * Together with check, this decides whether absolute item 0 is auto-selected; isFirstOpen
     * limits that callback to once per adapter instance.
     */
    private int selectpos;
    private boolean check;
    private boolean isFirstOpen = true;

    public OnItemClickListener mOnItemClickListerer;


    public MyGridViewAdapter(Context context, List<GitGift.DataBean.GiftBean.GiftsBean> listData, int mIndex, int mPagerSize, int selectpos, boolean check) {
        this.context = context;
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.selectpos = selectpos;
        this.check = check;
        inflater = LayoutInflater.from(context);
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }


    @Override
    public int getCount() {
        // Returns the items left when this is the last page, otherwise a full page. With 10 items
        // and a page size of 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return (listData.size()) <= (mIndex + 1) * mPagerSize ? (listData.size() - mIndex * mPagerSize) : mPagerSize;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new ViewHolder();
            holder.proName = (TextView) convertView.findViewById(R.id.proName);
            holder.proCount = (TextView) convertView.findViewById(R.id.proCount);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.llDiamond = (LinearLayout) convertView.findViewById(R.id.llDiamond);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.imgUrl);
            holder.tvMyNum = (TextView) convertView.findViewById(R.id.myNum);
            holder.llSelect = (LinearLayout) convertView.findViewById(R.id.llSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Absolute index into listData, used for binding and for the click callback.
        final int index = position + mIndex * mPagerSize;
        GitGift.DataBean.GiftBean.GiftsBean bean = listData.get(index);

        holder.proName.setText(bean.getName());

        try {
            // An unparsable money value is logged and the diamond row is hidden.
            Double diamondNum = Double.valueOf(Double.parseDouble(bean.getMoney()));

            // Only a price above zero shows the diamond row with its unit text.
            if (diamondNum > 0) {
                holder.llDiamond.setVisibility(View.VISIBLE);
                holder.tvUnit.setText("钻石");
                holder.proCount.setText(bean.getMoney() + "");
            } else {
                holder.llDiamond.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            holder.llDiamond.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The owned count shows as "x" plus the number only when it parses to a positive integer;
        // empty, zero or bad values hide it.
        if (bean.getGift_num() != null && !bean.getGift_num().equals("")) {
            try {
                if (Integer.parseInt(bean.getGift_num()) > 0) {
                    holder.tvMyNum.setVisibility(View.VISIBLE);
                    holder.tvMyNum.setText("x" + bean.getGift_num());
                } else {
                    holder.tvMyNum.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                holder.tvMyNum.setVisibility(View.GONE);
                e.printStackTrace();
            }

        } else {
            holder.tvMyNum.setVisibility(View.GONE);
        }

        ImageLoadUtils.setPhoto(context, bean.getIcon(), holder.imgUrl);


        final ViewHolder finalHolder = holder;
        // canSend shows a toast and blocks the callback when the gift cannot be sent.
        convertView.setOnClickListener(v -> {
            if (canSend(listData.get(index).getCan_send()))
                mOnItemClickListerer.onItemClick(index, listData.get(index).getName(), finalHolder.llSelect, finalHolder.tvMyNum, listData.get(index).getId());
        });

        // Index 0 only occurs on page 0. canSend runs here as well, so an unsendable first gift
        // shows its toast when bound. The listener must already be set, because it is called
        // without a null check.
        if (selectpos == 0 && index == 0 && canSend(listData.get(index).getCan_send())) {
            if (isFirstOpen) {
                mOnItemClickListerer.onItemClick(index, listData.get(index).getName(), holder.llSelect, holder.tvMyNum, listData.get(index).getId());
            }
            isFirstOpen = false;
        }

        if (check) {
            if (index == 0 && canSend(listData.get(index).getCan_send())) {
                if (isFirstOpen) {
                    mOnItemClickListerer.onItemClick(index, listData.get(index).getName(), holder.llSelect, holder.tvMyNum, listData.get(index).getId());
                }
                isFirstOpen = false;
            }
        }


        return convertView;
    }

    /**
     * Returns the flag unchanged; showing the toast is its only side effect.
     */
    public boolean canSend(boolean send) {
        if (!send) {
            ToastUtil.show("当前礼物不可赠送");
        }
        return send;
    }


    class ViewHolder {
        private TextView proName;
        private TextView proCount;
        private TextView tvUnit;
        private LinearLayout llDiamond;
        private ImageView imgUrl;
        private TextView tvMyNum;
        private LinearLayout llSelect;
    }

    public interface OnItemClickListener {
        /**
         * Receives the absolute index, the gift name, the item's selection layout and count view,
         * and the gift id.
         */
        void onItemClick(int position, String Giftname, LinearLayout ll, TextView tvmyNum, String gif_is);
    }
}
