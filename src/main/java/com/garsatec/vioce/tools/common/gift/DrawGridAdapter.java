/*
 * Shows one fixed-size page of a shared list of draw-prize entries in a grid. Each instance is
 * built with a page index and page size, and every position it receives is offset by index times
 * size into the full list. getView fills a recycled cell with the entry's name, diamond price,
 * icon and a background chosen by the type string.
 */
package com.garsatec.vioce.tools.common.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.DrawList;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.List;

public class DrawGridAdapter extends BaseAdapter {
    private Context context;
    private List<DrawList.ListBean> listData;
    private int mIndex;
    private int mPagerSize;
    private LayoutInflater inflater;
    private String type;

    public OnItemClickListener mOnItemClickListerer;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    public DrawGridAdapter(Context context, List<DrawList.ListBean> listdata, int mIndex, int mPagerSize, String type) {
        this.context = context;
        this.listData = listdata;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.type=type;
        inflater = LayoutInflater.from(context);
    }


    /**
     * A full page unless fewer entries remain; e.g. 20 entries, page size 8: page 0 gives 8, page
     * 2 gives 20 - 16 = 4.
     */
    @Override
    public int getCount() {
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : listData.size() - mIndex * mPagerSize;
    }

    /**
     * Returns the entry from the full list, not from the page.
     */
    @Override
    public Object getItem(int position) {
        return listData.get(position + mIndex * mPagerSize);
    }

    /**
     * The id is the absolute list index, so it stays unique across pages.
     */
    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflates and caches child views only for a new cell; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_draw_get, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imLoge = convertView.findViewById(R.id.imLoge);
            viewHolder.tvName = convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice = convertView.findViewById(R.id.tvPrice);
            viewHolder.rlBack = convertView.findViewById(R.id.rlBack);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Same absolute-index mapping as getItem; with page size 8 on page 1, position 3 reads
        // entry 11.
        int mPos = position + mIndex * mPagerSize;
        final DrawList.ListBean dataBeanX = listData.get(mPos);

        viewHolder.tvName.setText(dataBeanX.name);
        // The price is the raw diamond_money value followed by a unit suffix.
        viewHolder.tvPrice.setText(dataBeanX.diamond_money + "钻");

        ImageLoadUtils.setPhoto(context, dataBeanX.icon, viewHolder.imLoge);

        // Any type other than "1" or "2" sets no background, so the cell keeps what its layout or
        // an earlier binding left.
        if(type.equals("1")){
            viewHolder.rlBack.setBackgroundResource(R.drawable.cr_draw_gift_back);
        }else if(type.equals("2")){
            viewHolder.rlBack.setBackgroundResource(R.drawable.draw_jing_back);
        }



        return convertView;
    }

    class ViewHolder {
        private ImageView imLoge;
        private TextView tvName;
        private TextView tvPrice;
        private RelativeLayout rlBack;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, String type, LinearLayout linearLayout, TextView vNum, String gid);
    }
}
