/*
 * Shows a multi-select list of gift recipients, where the entry at index 0, with userId "-1",
 * stands for all of them. positionSet holds the indices of the chosen recipients, never index 0,
 * and each entry's isCheck flag is kept in step with it. Tapping a recipient toggles its index,
 * then checks or unchecks the all entry by how many are chosen. Tapping the all entry selects or
 * clears every recipient, and getSelectUsers reads the chosen entries back from the set.
 */
package com.garsatec.vioce.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.DaShangInfo;
import com.garsatec.vioce.tools.common.ImageLoadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DaShangAdapter extends RecyclerView.Adapter<DaShangAdapter.MyViewHolder> {
    private List<DaShangInfo> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the list indices of selected recipients; index 0 is never stored, so a full selection
     * has list.size() - 1 members.
     */
    private HashSet<Integer> positionSet;

    /**
     * Returns null, not an empty list, when nothing is selected. Entries come in the set's
     * iteration order, which need not match list order. An index outside the list is caught and
     * skipped.
     */
    public List<DaShangInfo> getSelectUsers() {
        List<DaShangInfo> infos = null;

        if (!positionSet.isEmpty() && list != null && list.size() > 0) {
            List<DaShangInfo> users = new ArrayList<>();
            for (Integer i : positionSet) {
                try {
                    users.add(list.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (users != null && users.size() > 0) {
                return users;
            }
        }

        return infos;
    }

    public DaShangAdapter(Context context, List<DaShangInfo> list) {
        this.list = list;
        this.context = context;
        positionSet = new HashSet();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_chatroom_gift_userselect, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final DaShangInfo daShangInfo = list.get(position);
        // The all entry gets no checkbox background, while recipient rows use the selector.
        if (daShangInfo.userId.equals("-1")) {
            holder.cbSelect.setBackgroundResource(0);
        } else {
            holder.cbSelect.setBackgroundResource(R.drawable.selector_item_chatroom_select_user_type);
        }
        // Passing false makes a bind only redraw the row; selection changes run only from a tap.
        setChangeStatus(holder, daShangInfo, false);

        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onClick runs the checkbox has already toggled, so isChecked gives the new
                // state.
                daShangInfo.isCheck = holder.cbSelect.isChecked();
                // Toggles the index in the set; for index 0 this does nothing, and the all case is
                // handled by setChangeStatus.
                addOrRemove(position);
                setChangeStatus(holder, daShangInfo, true);
            }
        });

    }

    private void setChangeStatus(MyViewHolder holder, DaShangInfo daShangInfo, boolean isAdd) {
        holder.cbSelect.setChecked(daShangInfo.isCheck);
        if (daShangInfo.userId.equals("-1")) {//全部
            if (daShangInfo.isCheck) {
                ImageLoadUtils.setThisCirclePhoto(context, R.drawable.chatroom_gift_selet_all_true, holder.imHead);
                holder.text.setBackgroundResource(0);
                holder.text.setText("");
                holder.text.setTextColor(Color.WHITE);

                // selectAll runs only on a tap (isAdd true); when notifyItemChanged(0) rebinds
                // this row with false, it does not cascade.
                if (isAdd) {
                    selectAll();
                }

            } else {
                ImageLoadUtils.setThisCirclePhoto(context, R.drawable.chatroom_gift_selet_all_false, holder.imHead);
                holder.text.setBackgroundResource(0);
                holder.text.setText("");
                holder.text.setTextColor(Color.BLACK);

                if (isAdd) {
                    emptyAll();
                }
            }
        } else {
            // Recipient rows show the head image and position name; the all entry shows a fixed
            // image and blank text instead.
            ImageLoadUtils.setCirclePerchPhoto(context, daShangInfo.head, holder.imHead);
            holder.text.setText(daShangInfo.positionName);
            if (daShangInfo.isCheck) {
                holder.text.setBackgroundResource(R.drawable.xiaoyuandian_baise_shape);
                holder.text.setTextColor(Color.parseColor("#B854E2"));
            } else {
                holder.text.setBackgroundResource(R.drawable.xiaoyuandian_baise_shape);
                holder.text.setTextColor(Color.parseColor("#B854E2"));
            }
            if (isAdd) {
                // After a recipient is toggled, the all entry is checked or unchecked to match the
                // new count.
                setAllMaiView();
            }
        }
    }


    private void setAllMaiView() {
        if (list != null && list.size() > 0) {
            // Example: five entries (all plus four recipients) with four indices in the set gives
            // 4 == 4, so row 0 is checked and redrawn.
            if ((list.size() - 1) == positionSet.size()) {// -1 减去了 全部 的选项
                if (!list.get(0).isCheck) {
                    list.get(0).isCheck = true;
                    notifyItemChanged(0);
                }
            } else {//没有全部麦上
                if (list.get(0).isCheck) {
                    list.get(0).isCheck = false;
                    notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Needs more than two entries, so with just one recipient this returns false even when that
     * recipient is selected. Example: three entries and a set of two gives true.
     */
    public boolean checkIsAllMai() {
        boolean is = false;
        if (list != null && list.size() > 2) {
            if ((list.size() - 1) == positionSet.size()) {// -1 减去了 全部 的选项
                is = true;
            }
        }

        return is;
    }

    private void selectAll() {
        if (list != null && list.size() > 0) {
            positionSet.clear();

            // Marks every entry checked, index 0 included. addOrRemove skips index 0, so after the
            // clear above the set ends up holding 1 through size - 1.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isCheck = true;
                addOrRemove(i);
            }

            // Redraws rows 1 to the end; row 0 is left out because its own tap has already drawn
            // it.
            notifyItemRangeChanged(1, list.size() - 1);
        }
    }

    private void emptyAll() {
        if (list != null && list.size() > 0) {
            positionSet.clear();

            for (int i = 0; i < list.size(); i++) {
                // Also clears index 0, so the all entry reads as unchecked when it is next bound.
                list.get(i).isCheck = false;
            }

            notifyItemRangeChanged(1, list.size() - 1);
        }
    }

    public void addOrRemove(int position) {
        // Index 0 is the all entry, so it never enters the set.
        if (position == 0) {
            return;
        }
        // Toggles membership, so calling it twice for the same index leaves the set as it was.
        if (positionSet.contains(position)) {
            Log.e("----", "remove");
            positionSet.remove(position);
        } else {
            Log.e("----", "add");
            positionSet.add(position);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other methods, this does not check list for null, so a null list throws here.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView imHead;
        CheckBox cbSelect;

        public MyViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            imHead = view.findViewById(R.id.imHead);
            cbSelect = view.findViewById(R.id.cbSelect);
        }
    }
}
