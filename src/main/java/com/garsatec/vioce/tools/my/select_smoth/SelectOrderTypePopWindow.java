/*
 * Shows a popup with one wheel listing the given strings under the given title, and reports the
 * chosen item and its index to an OnItemClickListener on confirm. The wheel listener records the
 * text and position as the user scrolls. Confirm sends that pair, or falls back to the first item
 * at index 0 when the wheel has not reported a selection yet. The listener is not a constructor
 * argument, so setmOnItemClickListerer must be called before confirm is pressed. Cancel or a
 * release above the panel dismisses without a result.
 */
package com.garsatec.vioce.tools.my.select_smoth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.AreaBean;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.my.select_smoth.tools.LoopView;
import com.garsatec.vioce.tools.my.select_smoth.tools.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderTypePopWindow extends PopupWindow{

    private Context context;
    private String title;
    private ArrayList<String> arrayList_games = new ArrayList<>();
    private List<AreaBean.Result> resultList;
    private ArrayList<String> arrayListCity ;
    public RelativeLayout fl_games_type;
    private RelativeLayout fl_games_type_city;
    private LoopView loopView,loopView_city;
    private TextView btn_confirm;
    private TextView btn_cancel;
    private View mMenuView;
    private OnItemClickListener mOnItemClickListerer;
    public LinearLayout mRootview;
    private String selectedGame;
    private int selectedPosition;
    private TextView tvTitle;

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.mOnItemClickListerer = mOnItemClickListerer;
    }

    @SuppressLint("InflateParams")
    public SelectOrderTypePopWindow(Context context, ArrayList<String> arrayList_games, String title, List<AreaBean.Result> resultList) {
        super(context);
        this.context = context;
        this.arrayList_games = arrayList_games;
        this.title = title;
        // A null list leaves resultList null, which later keeps initLoopView from calling city.
        if (resultList!=null){
            this.resultList = resultList;
        }
        // initView also applies the popup settings and must run first, because initListener uses
        // its buttons and games_type adds into fl_games_type.
        initView();
        initListener();
        initLoopView();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_game_type, null);

        btn_confirm = (TextView) mMenuView.findViewById(R.id.btn_game_confirm);
        tvTitle = (TextView) mMenuView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_game_cancel);
        mRootview = (LinearLayout) mMenuView.findViewById(R.id.ll_game_rootview);
        fl_games_type = (RelativeLayout) mMenuView.findViewById(R.id.fl_games_type);
        initPopupWindow();
    }

    private void initListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // selectedGame stays null until the wheel reports a selection, so an untouched
                // wheel always takes this branch; with a null or empty list nothing is reported,
                // but the popup still closes.
                if (selectedGame==null && (arrayList_games==null || !arrayList_games.equals(""))){
                    if (arrayList_games!=null &&arrayList_games.size()>0){
                        mOnItemClickListerer.onItemClick(arrayList_games.get(0),0);//防止空指针
                    }
                }else {
                    mOnItemClickListerer.onItemClick(selectedGame,selectedPosition);
                }
                dismiss();
            }
        });

    }

    //设置显示
    private void initPopupWindow() {
        this.setContentView(mMenuView);// 设置 SelectPicPopupWindow的View
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 设置 SelectPicPopupWindow弹出窗体的宽
        // Full-screen height, so the area above ll_games_pop belongs to this view and a release
        // there reaches the touch listener below.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);// 设置 SelectPicPopupWindow弹出窗体的高
        this.setFocusable(true);// 设置 SelectPicPopupWindow弹出窗体可点击
        this.setAnimationStyle(R.style.AnimBottom);// 设置 SelectPicPopupWindow弹出窗体动画效果
        ColorDrawable dw = new ColorDrawable(0x33000000);
        this.setBackgroundDrawable(dw);// 设置 SelectPicPopupWindow弹出窗体的背景
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.ll_games_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    private void initLoopView(){
        games_type();
        if (resultList != null) {
            city();
        }
    }

    private void games_type(){
        loopView = new LoopView(context);
        // Starts at the first item, which matches the index-0 fallback used on confirm.
        loopView.setInitPosition(0);
        setLoopView(loopView,arrayList_games);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An index outside the list shows a toast and keeps the previous selection.
                try {
                    selectedGame=arrayList_games.get(index);
                    selectedPosition =index ;
                }catch (Exception e){
                    ToastUtil.show("选择择异常,数组下标越界");
                    e.printStackTrace();}

            }
        });
        fl_games_type.addView(loopView);
    }

    private void city(){
    }

    private void setLoopView(LoopView v, ArrayList<String> list) {
        v.setNotLoop();
        v.setItems(list);
        v.setTextSize(20);
    }

    /**
     * str is the chosen text and index is its position in the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(String str,int index);
    }


}
