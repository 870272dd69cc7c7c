/*
 * Shows the main category titles in a RecyclerView. The selected title is drawn in a highlight
 * colour with its hover image, and the others in a plain colour with their logo image. Each bind
 * records the row's title view and icon view under its position. A click, or a call to
 * setTitlePosition from outside, first resets every recorded view and then styles the chosen
 * position; a click then reports that position to the listener. titlePosition is seeded by the
 * constructor and also decides the style when a row is bound later.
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

public class MainTitleAdapter extends RecyclerView.Adapter<MainTitleAdapter.MyViewHolder>
{

	private int titlePosition;
	private List<MainInfo.ResultBean.ChatCateBean> data;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The last holder created; it is only checked for null, to tell whether any row exists yet.
	 */
	private MyViewHolder holder;
	public OnItemClickListener mOnItemClickListerer;
	/**
	 * Each position maps to the views from its latest bind. An entry is dropped when its views are
	 * rebound to another position, and the select loops iterate over them.
	 */
	private HashMap<Integer,TextView> tvMap=new HashMap<Integer, TextView>();
	private HashMap<Integer,ImageView> viewMap=new HashMap<Integer, ImageView>();
	public MainTitleAdapter(Context context,List<MainInfo.ResultBean.ChatCateBean> data, int titlePosition)
	{
		this.data = data;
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
		holder.tv_title.setText(data.get(position).getName());
		// values().remove drops one entry that holds this view. So a holder recycled from position
		// 0 to position 7 is no longer listed under 0 before it is put under 7.
		tvMap.values().remove(holder.tv_title);
		viewMap.values().remove(holder.imLabel);
		tvMap.put(position, holder.tv_title);
		viewMap.put(position, holder.imLabel);
		// titlePosition follows the latest selection, so a rebind shows the current selection.
		if(position==titlePosition){
			
			holder.tv_title.setTextColor(Color.parseColor("#FF1D9AFF"));
			
			Picasso.with(context).load(""+data.get(position).getHover_image()).into(holder.imLabel);
		}else{
			
			Picasso.with(context).load(""+data.get(position).getLogo_image()).into(holder.imLabel);
			
			
			holder.tv_title.setTextColor(Color.parseColor("#FF666666"));
		}
		holder.ll_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (Map.Entry<Integer, TextView> entry : tvMap.entrySet()) {
					entry.getValue().setTextColor(Color.parseColor("#FF666666"));
				}
				
				for (Map.Entry<Integer, ImageView> entry : viewMap.entrySet()) {
					Picasso.with(context).load(""+data.get(entry.getKey()).getLogo_image()).into(entry.getValue());
				}
				
				
				// position is the value captured when this row was bound; its views are the ones
				// now recorded for it.
				titlePosition = position;
				tvMap.get(position).setTextColor(Color.parseColor("#FF1D9AFF"));
				Picasso.with(context).load(data.get(position).getHover_image()).into(viewMap.get(position));
				// The listener is called after the restyling and without a null check, so one must
				// be set before any click.
				mOnItemClickListerer.onItemClick(position);
				
			}
		});
	}

	/**
	 * Does nothing until a holder has been created. A position not bound now is highlighted at
	 * its next bind.
	 */
	public void setTitlePosition(int position){
		// The value is stored before the holder check. So even a call made before any row exists
		// decides which item is highlighted at its first bind.
		titlePosition = position;
		if(data!=null && holder!=null){
			for (Map.Entry<Integer, TextView> entry : tvMap.entrySet()) {
				entry.getValue().setTextColor(Color.parseColor("#FF666666"));
			}
			
			for (Map.Entry<Integer, ImageView> entry : viewMap.entrySet()) {
				Picasso.with(context).load(""+data.get(entry.getKey()).getLogo_image()).into(entry.getValue());
			}
			
			// The guard skips a position whose row is not bound now; onBindViewHolder styles that
			// row later from titlePosition.
			if (tvMap.containsKey(position)) {
				Picasso.with(context).load(""+data.get(position).getHover_image()).into(viewMap.get(position));
				
				tvMap.get(position).setTextColor(Color.parseColor("#FF1D9AFF"));
			}
		}
		
	}

	@Override
	public int getItemCount()
	{
		// data must stay non-null, because the count and every bind read it directly.
		return data.size();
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
