/*
 * Shows category tabs in a RecyclerView, each with a name and an icon. One tab is highlighted in a
 * colour with its hover image, and the rest use the plain colour and their logo image.
 * onBindViewHolder records each bound title view and icon view in two maps keyed by position. A
 * tab click or a call to setTwoAdapterPosition resets every recorded view to the plain style and
 * then styles the chosen position. titlePosition starts from the constructor value and decides the
 * style at bind time.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MainInfo;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainItemTwoAdapter extends RecyclerView.Adapter<MainItemTwoAdapter.MyViewHolder>
{

	private int titlePosition;
	private List<MainInfo.ResultBean.ChatCateBean> titleList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The most recently created holder; it is read only as a sign that at least one row exists.
	 */
	private MyViewHolder holder;
	public OnItemClickListener mOnItemClickListerer;
	/**
	 * Title and icon views by position from their latest bind; an entry is replaced on rebind and
	 * never removed.
	 */
	private HashMap<Integer,TextView> tvMap=new HashMap<Integer, TextView>();
	private HashMap<Integer,ImageView> viewMap=new HashMap<Integer, ImageView>();
	public MainItemTwoAdapter(Context context,List<MainInfo.ResultBean.ChatCateBean> titleList, int titlePosition)
	{
		this.titleList = titleList;
		this.context = context;
		this.titlePosition=titlePosition;
		inflater = LayoutInflater.from(context);
	}
	public interface OnItemClickListener
	{
		void onItemClick(int position);
	}

	public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer)
	{
		this.mOnItemClickListerer = mOnItemClickListerer;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.adapter_main_item_title, parent, false);
		holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position)
	{
		// Concatenating with "" shows "null" instead of throwing when the name is null. The image
		// URLs below are built the same way, so Picasso always gets a non-null string.
		holder.tv_title.setText(""+titleList.get(position).getName());
		tvMap.put(position, holder.tv_title);
		viewMap.put(position, holder.imLabel);
		// titlePosition holds the selected tab. Clicks and setTwoAdapterPosition update it as they
		// restyle views, so a rebind keeps the current selection.
		if(position==titlePosition){
			holder.tv_title.setTextColor(Color.parseColor("#FFFF2444"));
			Picasso.with(context).load(""+titleList.get(position).getHover_image()).into(holder.imLabel);
		}else{

			Picasso.with(context).load(""+titleList.get(position).getLogo_image()).into(holder.imLabel);
			holder.tv_title.setTextColor(Color.parseColor("#FF666666"));
		}

		holder.ll_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every recorded tab is reset first, so that only the clicked one ends up
				// highlighted.
				for (Map.Entry<Integer, TextView> entry : tvMap.entrySet()) {
					entry.getValue().setTextColor(Color.parseColor("#FF666666"));
				}

				for (Map.Entry<Integer, ImageView> entry : viewMap.entrySet()) {
					Picasso.with(context).load(""+titleList.get(entry.getKey()).getLogo_image()).into(entry.getValue());
				}


				// position is the value captured at bind time, and its views are read back from
				// the maps.
				titlePosition = position;
				tvMap.get(position).setTextColor(Color.parseColor("#FFFF2444"));
				Picasso.with(context).load(""+titleList.get(position).getHover_image()).into(viewMap.get(position));
				// Any exception from the listener, including one raised because none was set, is
				// printed and swallowed; the restyling above has already happened.
				try {
					mOnItemClickListerer.onItemClick(position);

				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * position must already be in the maps, because its views are read from them. Before any
	 * holder is created the call changes nothing, not even titlePosition.
	 */
	public void setTwoAdapterPosition(int position){
		if(titleList!=null && holder!=null){
			titlePosition = position;
			for (Map.Entry<Integer, TextView> entry : tvMap.entrySet()) {
				entry.getValue().setTextColor(Color.parseColor("#FF666666"));
			}

			for (Map.Entry<Integer, ImageView> entry : viewMap.entrySet()) {
				Picasso.with(context).load(""+titleList.get(entry.getKey()).getLogo_image()).into(entry.getValue());
			}

			Picasso.with(context).load(""+titleList.get(position).getHover_image()).into(viewMap.get(position));

			tvMap.get(position).setTextColor(Color.parseColor("#FFFF2444"));
		}

	}

	@Override
	public int getItemCount()
	{
		return titleList.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{

		TextView tv_title;
		ImageView imLabel;
		LinearLayout ll_all;
		public MyViewHolder(View view)
		{
			super(view);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			imLabel = (ImageView) view.findViewById(R.id.imLabel);
			ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
		}
	}
}
