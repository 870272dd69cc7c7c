/*
 * Shows a bottom popup with three wheel pickers for year (1950 to the current year), month and
 * day, preset to today's date. Each wheel's selection listener stores the chosen text and calls
 * restory, which rebuilds a zero-padded year-month-day string from all three wheel positions.
 * Confirm checks that the day exists in the chosen month, hands that string to the
 * OnItemClickListener and closes the popup. getBirthday instead joins the stored unpadded texts
 * and returns null for a date later than now. Cancel or a release above the panel closes it
 * without a result.
 */
package com.garsatec.vioce.tools.my.select_smoth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.my.select_smoth.tools.LoopView;
import com.garsatec.vioce.tools.my.select_smoth.tools.OnItemSelectedListener;
import com.garsatec.vioce.tools.my.select_smoth.tools.SmothTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectBirthdayPopupWindow extends PopupWindow {

    private Button btn_cancel, btn_confirm;
    private View mMenuView;
    private Activity context;
    public LinearLayout mRootview;

    //当年，月，日
    private Integer thisYear, thisMonth, thisDay;

    public RelativeLayout fl_year, fl_month, fl_day;
    /**
     * Year, month and day wheels; a selected index maps to year index + 1950, month index + 1 and
     * day index + 1, because initList builds the lists in that order.
     */
    private LoopView loopView, loopView2, loopView3;
    private ArrayList<String> year = new ArrayList<>();
    private ArrayList<String> month = new ArrayList<>();
    private ArrayList<String> day = new ArrayList<>();

    /**
     * Wheel texts without zero padding, e.g. "3" for March; only getBirthday reads them.
     */
    private String selectedYear = "";
    private String selectedMonth = "";
    private String selectedDay = "";

    //选择的时间
    private String birthday = "", selectTaday,yueItem_str,riItem_str;
    private OnItemClickListener clickListener;

    public SelectBirthdayPopupWindow(Activity context,OnItemClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        // Order matters: initView finds the buttons and containers that initListener uses, and
        // initList adds the wheels into those containers, so it must come after initView.
        initView();
        initListener();
        initPopupWindow();
        initList();
    }

    public void setmOnItemClickListerer(OnItemClickListener mOnItemClickListerer) {
        this.clickListener = mOnItemClickListerer;
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_birthday, null);

        btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        mRootview = (LinearLayout) mMenuView.findViewById(R.id.rootview);

        fl_year = (RelativeLayout) mMenuView.findViewById(R.id.fl_year);
        fl_month = (RelativeLayout) mMenuView.findViewById(R.id.fl_month);
        fl_day = (RelativeLayout) mMenuView.findViewById(R.id.fl_day);
    }

    private void initListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // selectTaday is rebuilt from the wheels here, so confirming before any wheel moves
                // passes the preset date. A day past the end of the selected month is rejected.
                restory();
                Calendar cal = Calendar.getInstance();
                // Calendar months are zero-based, so the month wheel index is passed as is; e.g.
                // year 2023 and index 1 give February, whose maximum is 28, so day index 29 (day
                // 30) fails 30 > 28 and shows the toast.
                cal.set(loopView.getSelectedItem() + 1950, loopView2.getSelectedItem(), 1);
                if (loopView3.getSelectedItem() + 1 > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    Toast.makeText(context, "非法日期", Toast.LENGTH_LONG).show();
                    return;
                }
                // clickListener must be non-null here; it comes from the constructor or from
                // setmOnItemClickListerer.
                clickListener.onItemClick(selectTaday);
                dismiss();
            }
        });

    }

    //设置显示
    private void initPopupWindow() {
        // 设置 SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置 SelectPicPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置 SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置 SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置 SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个半透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x33000000);
        // 设置 SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置,如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Touch positions are in mMenuView coordinates, so a release above the top of
                // pop_layout, on the translucent area, dismisses; returning true consumes every
                // touch on this view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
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

    private void initList() {
        //取当前时间的年、月、日
        Date date = new Date();
        // These values set both the preset wheel positions and the last year in the year list.
        thisYear = SmothTimeUtil.getYear(date.getTime());
        thisMonth = SmothTimeUtil.getMonth(date.getTime());
        thisDay = SmothTimeUtil.getDay(date.getTime());

        //初始化年、月、日列表
        for (int i = 1950; i <= thisYear; i++) {
            year.add("" + i);
        }
        for (int i = 1; i <= 12; i++) {
            month.add("" + i);
        }
        // Every month gets 31 day entries. Confirm rejects a day past the end of the month, and
        // getBirthday tests for a future date.
        for (int i = 1; i <= 31; i++) {
            day.add("" + i);
        }

        //初始化设值
        selectedYear = year.get(thisYear - 1950);
        selectedMonth = month.get(thisMonth - 1);
        selectedDay = day.get(thisDay - 1);
        // Each wheel is built only after its list is filled, since setLoopView hands the list to
        // the wheel.
        nian();
        yue();
        ri();
    }

    private void nian() {
        loopView = new LoopView(context);
        //设置初始位置
        loopView.setInitPosition(thisYear - 1950);
        setLoopView(loopView, year);

        //滚动监听
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedYear = year.get(index);
                // restory reads all three wheels, so selectTaday also reflects the other wheels'
                // current positions.
                restory();
            }
        });
        fl_year.addView(loopView);
    }

    private void yue() {
        loopView2 = new LoopView(context);
        //设置初始位置
        loopView2.setInitPosition(thisMonth - 1);
        setLoopView(loopView2, month);
        //滚动监听
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedMonth = month.get(index);
                restory();
            }
        });
        fl_month.addView(loopView2);
    }

    private void ri() {
        loopView3 = new LoopView(context);
        //设置初始位置
        loopView3.setInitPosition(thisDay - 1);
        setLoopView(loopView3, day);
        //滚动监听
        loopView3.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedDay = day.get(index);
                restory();
            }
        });
        fl_day.addView(loopView3);

    }

    private void setLoopView(LoopView v, ArrayList<String> list) {
        v.setItems(list);
        v.setTextSize(20);
    }

    /**
     * 生日
     *
     * @return
     */
    public String getBirthday() {
        // Joins unpadded texts, e.g. 1990, 3 and 5 give "1990-3-5", which SmothTimeUtil parses.
        // Only the future-date check applies here; the month-length check runs only on confirm.
        this.birthday = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        Date time = SmothTimeUtil.getDateByYMD(this.birthday);
        if (new Date().getTime() < time.getTime()) {
            Toast.makeText(context, "非法日期", Toast.LENGTH_LONG).show();
            return null;
        }
        return this.birthday;
    }

    private void restory(){
        //选择的时间
         int thisyear =loopView.getSelectedItem()+1950;
         int thisyue = loopView2.getSelectedItem() + 1;
         int thisri = loopView3.getSelectedItem() + 1;
         //判断月否超过两位，不超过两位在前面+0
         if(thisyue<10){
         yueItem_str ="0"+thisyue;
         }else {
         yueItem_str =String.valueOf(thisyue);
         }
         //判断日是否超过两位，不超过两位在前面+0
         if(thisri<10){
         riItem_str ="0"+thisri;
         }else {
         riItem_str =String.valueOf(thisri);
         }
                 //选择的时间
         selectTaday =thisyear+"-"+yueItem_str+"-"+riItem_str;
         //初始化时间
         String thisDay_init =year.get(thisYear-1950);
         String thisMonth_init =month.get(thisMonth-1);
         String thisRi_init =day.get(thisDay-1);
        String thisTime_init =year.get(thisYear-1950)+"-"+month.get(thisMonth-1)+"-"+day.get(thisDay-1);
        Log.e("选择的时间",selectTaday);
        Log.e("初始化的时间",thisTime_init);
    }

    /**
     * Receives the zero-padded date string built by restory once confirm passes the month-length
     * check.
     */
    public interface OnItemClickListener {
        void onItemClick(String str);
    }

}
