/*
 * Lists music tracks in a RecyclerView in one of two modes fixed at construction. With isShowCb,
 * each row shows a checkbox that selects the track; otherwise each row shows a close button. Row
 * clicks go to the OnItemClickListener and close clicks to the OnCloseClickListener, both with the
 * view and the position captured at bind. In checkbox mode the selection lives in each Music
 * object's isCheck flag. The adapter flips that flag on click and reads it back on bind, so the
 * caller sees the same state in its list.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.Music;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Music> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Chooses checkbox mode or close-button mode for every row; it is not changed after
     * construction.
     */
    private boolean isShowCb;

    public MusicAdapter(List<Music> list, Context context,boolean isShowCb) {
        this.list = list;
        this.isShowCb=isShowCb;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public OnItemClickListener onItemClickListerer;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListerer) {
        this.onItemClickListerer = onItemClickListerer;
    }

    public OnCloseClickListener onCloseClickListerer;

    public interface OnCloseClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListerer) {
        this.onCloseClickListerer = onCloseClickListerer;
    }

    class MisicViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAuthor;
        RelativeLayout rlClose;
        CheckBox cb;

        public MisicViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            rlClose = (RelativeLayout) view.findViewById(R.id.rlClose);
            tvAuthor = (TextView) view.findViewById(R.id.tvAuthor);
            cb = (CheckBox) view.findViewById(R.id.cb);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_music, parent, false);
        // Every holder is a MisicViewHolder, which makes the casts in onBindViewHolder valid.
        RecyclerView.ViewHolder viewHolder = new MisicViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Music music = list.get(position);
        // The checkbox is set from the model on each bind, so a recycled row never keeps another
        // track's tick.
        if (isShowCb){
            ((MisicViewHolder) holder).cb.setVisibility(View.VISIBLE);
            ((MisicViewHolder) holder).rlClose.setVisibility(View.GONE);
            ((MisicViewHolder) holder).cb.setChecked(music.getIsCheck());
        }else {
            ((MisicViewHolder) holder).cb.setVisibility(View.GONE);
            ((MisicViewHolder) holder).rlClose.setVisibility(View.VISIBLE);
            ((MisicViewHolder) holder).rlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; the close listener must be set
                    // before a tap in this mode.
                    onCloseClickListerer.onItemClick(((MisicViewHolder) holder).rlClose,position);
                }
            });
        }
        ((MisicViewHolder) holder).tvName.setText(music.getName());
        ((MisicViewHolder) holder).tvAuthor.setText(music.getSingerName());
        ((MisicViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowCb){
                    // Unchecking is always allowed and always reported; checking may be refused
                    // below.
                    if (music.getIsCheck()){
                        music.setIsCheck(false);
                        ((MisicViewHolder) holder).cb.setChecked(false);
                        onItemClickListerer.onItemClick(((MisicViewHolder) holder).itemView,position);
                    }else {
                        // The track's url is the preference key under "sp_music". The stored
                        // value, plus "", is compared with the track name.
                        String url = music.getUrl();
                        String name = music.getName();
                        // A saved entry under this url with the same name means the track was already added
                        String savedName=SharedPreferencesTools.getSP(context,"sp_music",url)+"";
                        // A match refuses the selection: a toast is shown, and the flag, checkbox
                        // and listener are left untouched. Example: if the url is saved with name
                        // "A", a track named "A" is refused and a track named "B" is selected.
                        if (savedName.equals(name)){
                            ToastUtil.show("该音乐已被添加");
                        }else {
                            music.setIsCheck(true);
                            ((MisicViewHolder) holder).cb.setChecked(true);
                            onItemClickListerer.onItemClick(((MisicViewHolder) holder).itemView,position);
                        }
                    }
                }else {
                    // In close-button mode every row click goes straight to the listener.
                    onItemClickListerer.onItemClick(((MisicViewHolder) holder).itemView,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
