/*
 * Runs a box-drawing panel laid out inside the chat room activity: the constructor binds its views
 * and click handlers, and open(type) shows the panel, applies the skin for type "1" or "2" and
 * loads the prize list. The list response is split into pages of six grid items in a ViewPager
 * with one indicator dot per page. The 1, 10 and 100 buttons send a draw request, and the result
 * panel then shows the won items in a three-column grid and the remaining balance. open must run
 * before any tab or draw click, because setTable, setType and the HTTP calls all read the type
 * field it sets.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.DrawList;
import com.garsatec.vioce.entity.LotteryRecord;
import com.garsatec.vioce.entity.Open;
import com.garsatec.vioce.interfaces.ChatRoom_DrawList;
import com.garsatec.vioce.tools.common.gift.DrawGridAdapter;
import com.garsatec.vioce.tools.common.gift.MyViewPagerAdapter;
import com.garsatec.vioce.ui.adapter.Adapter_Draw_Get;
import com.garsatec.vioce.ui.adapter.Adapter_Draw_Record;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

import java.util.ArrayList;
import java.util.List;

/*开宝箱*/
public class ChatRoomDraw {
    /**
     * Owning screen: supplies every view, the progress dialog, the room info and the resources
     * used here.
     */
    private Activity_ChatRoom activity;
    /**
     * Read once in the constructor, so the activity's room info chain must already be filled when
     * this object is built.
     */
    private final String room_id;
    /**
     * Either "1" or "2"; set only by open and passed to every request and adapter, so it also
     * decides which list and records are fetched.
     */
    String type;
    /*标题*/
    TextView tvDrayHelp, tvDrayStart, tvDrayInclude, tvDrayRecord;
    ImageView draw_main_close,draw_main_table_zw;
    /*切换*/
    RelativeLayout cr_draw, cr_draw_1, cr_draw_2, cr_draw_get, cr_draw_help, cr_draw_record;
    TextView tvDrawBt1, tvDrayPrice, tvDrawBt2, tvDrawBt3;
    ImageView imDrayPrice_zw;
    ViewPager vpDraw;
    ViewGroup llDrawPoints;
    /*帮助*/
    TextView tv_draw_help_tv;
    ImageView draw_help_close,draw_help_back,draw_help_title;
    /*历史记录*/
    RecyclerView mRvDrawZjjl;
    ImageView draw_record_close,draw_record_back,draw_record_title;
    /*开奖*/
    RecyclerView mRvDrawGxhd;
    TextView tvDrawTake, tvDrawYue;
    ImageView draw_get_close,draw_get_back,draw_get_title;
    /**
     * Stays true while a draw request is in flight, so extra taps on draw or retake are ignored
     * until the callback clears it.
     */
    boolean isDrawing=false;
    /*===========接口=============*/
    private DrawList.Result httpData;

    /*===========viewPager=============*/
    private List<View> viewPagerList;// 每屏显示的数据因此需要创建集合
    /**
     * One dot per page, rebuilt on every list load so its length always equals totalPage.
     */
    private ImageView[] ivPoints;// 点数数量因此需要动态创建不能写死了
    private int totalPage; // 总的页数
    /**
     * Kept so the next list load can remove the old listener instead of stacking another one on
     * the same ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int mPageSize = 6; // 每页显示的最大的数量

    /**
     * Views are bound before listeners are set, because setListener dereferences every view that
     * initView looks up.
     */
    public ChatRoomDraw(Activity_ChatRoom activity) {
        this.activity = activity;
        room_id = activity.RoomInfo.data.mq_info.data.room_info.room_id;

        initView();
        setListener();
    }

    /**
     * All lookups go through the activity's own layout, so an id absent from it yields null and
     * fails later in setListener.
     */
    private void initView() {
        cr_draw = (RelativeLayout) activity.findViewById(R.id.cr_draw);
        /*标题*/
        tvDrayHelp = (TextView) activity.findViewById(R.id.tvDrayHelp);
        tvDrayStart = (TextView) activity.findViewById(R.id.tvDrayStart);
        tvDrayInclude = (TextView) activity.findViewById(R.id.tvDrayInclude);
        tvDrayRecord = (TextView) activity.findViewById(R.id.tvDrayRecord);
        draw_main_close = (ImageView) activity.findViewById(R.id.draw_main_close);
        draw_main_table_zw = (ImageView) activity.findViewById(R.id.draw_main_table_zw);
        /*切换*/
        cr_draw_1 = (RelativeLayout) activity.findViewById(R.id.cr_draw_1);
        tvDrawBt1 = (TextView) activity.findViewById(R.id.tvDrawBt1);
        tvDrayPrice = (TextView) activity.findViewById(R.id.tvDrayPrice);
        imDrayPrice_zw = (ImageView) activity.findViewById(R.id.imDrayPrice_zw);
        tvDrawBt2 = (TextView) activity.findViewById(R.id.tvDrawBt2);
        tvDrawBt3 = (TextView) activity.findViewById(R.id.tvDrawBt3);
        cr_draw_2 = (RelativeLayout) activity.findViewById(R.id.cr_draw_2);
        vpDraw = (ViewPager) activity.findViewById(R.id.vpDraw);
        llDrawPoints = (ViewGroup) activity.findViewById(R.id.llDrawPoints);
        /*帮助*/
        cr_draw_help = (RelativeLayout) activity.findViewById(R.id.cr_draw_help);
        tv_draw_help_tv = (TextView) activity.findViewById(R.id.tv_draw_help_tv);
        draw_help_close = (ImageView) activity.findViewById(R.id.draw_help_close);
        draw_help_back = (ImageView) activity.findViewById(R.id.draw_help_back);
        draw_help_title = (ImageView) activity.findViewById(R.id.draw_help_title);
        /*历史记录*/
        cr_draw_record= (RelativeLayout) activity.findViewById(R.id.cr_draw_record);
        mRvDrawZjjl = (RecyclerView) activity.findViewById(R.id.mRvDrawZjjl);
        draw_record_close = (ImageView) activity.findViewById(R.id.draw_record_close);
        draw_record_back = (ImageView) activity.findViewById(R.id.draw_record_back);
        draw_record_title = (ImageView) activity.findViewById(R.id.draw_record_title);
        /*开奖*/
        cr_draw_get = (RelativeLayout) activity.findViewById(R.id.cr_draw_get);
        mRvDrawGxhd = (RecyclerView) activity.findViewById(R.id.mRvDrawGxhd);
        tvDrawTake = (TextView) activity.findViewById(R.id.tvDrawTake);
        tvDrawYue = (TextView) activity.findViewById(R.id.tvDrawYue);
        draw_get_close = (ImageView) activity.findViewById(R.id.draw_get_close);
        draw_get_back = (ImageView) activity.findViewById(R.id.draw_get_back);
        draw_get_title = (ImageView) activity.findViewById(R.id.draw_get_title);
    }

    /**
     * Draw counts are passed as the strings "1", "10" and "100"; these exact strings are what
     * setRecordView matches for the retake label. Help only changes visibility, since its text is
     * filled in setView.
     */
    private void setListener() {
        tvDrayStart.setOnClickListener(view -> setTable(0));
        tvDrayInclude.setOnClickListener(view -> setTable(1));
        tvDrawBt1.setOnClickListener(view -> draw("1"));
        tvDrawBt2.setOnClickListener(view -> draw("10"));
        tvDrawBt3.setOnClickListener(view -> draw("100"));
        draw_main_close.setOnClickListener(view -> cr_draw.setVisibility(View.GONE));
        draw_get_close.setOnClickListener(view -> cr_draw_get.setVisibility(View.GONE));
        tvDrayHelp.setOnClickListener(view -> cr_draw_help.setVisibility(View.VISIBLE));
        tvDrayRecord.setOnClickListener(view -> clickDrayRecord());
        draw_help_close.setOnClickListener(view -> cr_draw_help.setVisibility(View.GONE));
        draw_record_close.setOnClickListener(view -> cr_draw_record.setVisibility(View.GONE));
    }

    /**
     * The record panel appears at once and is filled when the callback arrives; a null record
     * leaves whatever adapter the list already had.
     */
    private void clickDrayRecord() {
        cr_draw_record.setVisibility(View.VISIBLE);
        ChatRoomHttp.lottery_record(activity, type, record -> {
            if (record!=null){
                List<LotteryRecord.DataBean> data = record.getData();
                mRvDrawZjjl.setLayoutManager(new LinearLayoutManager(activity));
                mRvDrawZjjl.setAdapter(new Adapter_Draw_Record(activity,data,type));
            }

        });
    }

    /**
     * The callback clears the flag and hides the progress whatever the outcome, so a failed
     * request still lets the user draw again.
     */
    public void draw(String num) {
        if (isDrawing){
            return ;
        }
        isDrawing=true;
        activity.showProgress();
        ChatRoomHttp.open(activity, num, type, room_id, open -> {
            isDrawing=false;
            activity.hideProgress();
            if (open!=null){
                // An exception while filling the result panel is only printed, so the callback
                // still finishes and the result panel stays as it was.
                try{
                    setRecordView(open.getData(), num);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows one draw result: it sets a flag on the activity's module, refreshes the price line
     * with the new balance, and opens the result panel.
     */
    private void setRecordView(Open.DataBean datas, String num) {
        activity.chatRoomModle.module.isRestSendhttp=true;
        if (httpData != null) {
            // Mixes the list's price with the draw's fresh balance; for example price 20 and
            // balance 380 give "每次20钻 | 钻：380".
            tvDrayPrice.setText("每次"+httpData.price+"钻 | 钻："+datas.getUser_diamond_money());
        }
        // Picks the retake label from the count; any other count leaves the previous label in
        // place.
        if (num.equals("1")) {
            tvDrawTake.setText("再次单抽");
        } else if (num.equals("10")) {
            tvDrawTake.setText("再次十连");
        } else if (num.equals("100")) {
            tvDrawTake.setText("再次百连");
        }
        tvDrawYue.setText("剩余 " + datas.getUser_diamond_money() + "钻石");
        cr_draw_get.setVisibility(View.VISIBLE);

        List<Open.DataBean.ListBean> list = datas.getList();
        mRvDrawGxhd.setLayoutManager(new GridLayoutManager(activity, 3));
        mRvDrawGxhd.setAdapter(new Adapter_Draw_Get(activity,list,type));

        // Replaced on every result so retake repeats the count just drawn; after a "10" draw it
        // asks for ten again.
        tvDrawTake.setOnClickListener(view -> draw(num));
    }

    /**
     * Order matters: type is stored first because setTable and setType branch on it, and the list
     * request goes last so its callback finds the skin already applied.
     */
    public void open(String type) {
        this.type = type;
        cr_draw.setVisibility(View.VISIBLE);
        setTable(0);
        setType();
        sendHttp();

    }

    /**
     * Asynchronous; a null response leaves the previous pages, price and help text on screen.
     */
    public void sendHttp() {
        ChatRoomHttp.list(activity, type, new ChatRoom_DrawList() {
            @Override
            public void Complete(DrawList drawList) {
                if (drawList != null) {
                    ChatRoomDraw.this.httpData = drawList.data;
                    ChatRoomDraw.this.setView();
                }
            }
        });
    }


    /**
     * Needs httpData to be non-null; only the sendHttp callback calls it, right after storing the
     * response.
     */
    private void setView() {
        tv_draw_help_tv.setText(httpData.remark);
        tvDrayPrice.setText("每次"+httpData.price+"钻 | 钻："+httpData.user_diamond_money);
        initFragment();
    }

    /**
     * Rebuilds the pager from scratch: one GridView per page, one dot per page, then a fresh page
     * listener.
     */
    private void initFragment() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<DrawList.ListBean> list = httpData.list;
        // Old dots are removed first, or every reload would add another row of dots.
        llDrawPoints.removeAllViews();
        // Rounds up so a partial last page still gets a page; 14 items give 14/6 = 2.33, so 3
        // pages, and an empty list gives 0 pages and no dots.
        totalPage = (int) Math.ceil(list.size() * 1.0 / mPageSize);
        viewPagerList = new ArrayList<View>();
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.griddrawview_layout, vpDraw, false);
            // Each grid's adapter gets the whole list together with its page index i and the page
            // size of 6.
            gridView.setAdapter(new DrawGridAdapter(activity, list, i, mPageSize, type));
            viewPagerList.add(gridView);
        }
        vpDraw.setAdapter(new MyViewPagerAdapter(viewPagerList));
        /* 初始化点 */
        ivPoints = new ImageView[totalPage];
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
            // The first dot starts highlighted because the new adapter opens on page 0.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.xiaoyuandian_cz_sm_shape);
            } else {
                imageView.setBackgroundResource(R.drawable.page_normal_indicator);
            }
            ivPoints[i] = imageView;
            /** 给LinearLayout添加间隔 */
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 20 px on each side, so neighbouring dots sit 40 px apart.
            params.leftMargin = 20;
            params.rightMargin = 20;
            llDrawPoints.addView(imageView, params);
        }
        // Removes the listener from the previous load before adding the new one, so
        // setImageBackground runs once per page change.
        if (pageChangeListener != null) {
            vpDraw.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpDraw.addOnPageChangeListener(pageChangeListener);
    }
    /**
     * Highlights the dot whose index equals the selected page and resets all the others, so
     * exactly one dot is highlighted when position is within range.
     */
    private void setImageBackground(int position) {
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == position) {
                ivPoints[i].setBackgroundResource(R.drawable.xiaoyuandian_cz_sm_shape);
            } else {
                ivPoints[i].setBackgroundResource(R.drawable.page_normal_indicator);
            }
        }
    }

    /**
     * Applies the skin for the current type: "1" shows the two extra images and uses the cj_1 and
     * draw_1 resources, "2" hides them and uses the cj_2 and draw_2 ones; any other value changes
     * nothing.
     */
    private void setType() {
        if (type.equals("1")) {
            draw_main_table_zw.setVisibility(View.VISIBLE);
            imDrayPrice_zw.setVisibility(View.VISIBLE);
            /*切换*/
            tvDrayStart.setBackgroundResource(R.drawable.cj_1_1_table_yes);
            tvDrayStart.setText("普通宝箱");
            tvDrayInclude.setBackgroundResource(R.drawable.cj_1_2_table_no);
            cr_draw_1.setBackgroundResource(R.drawable.cj_1_1);
            cr_draw_2.setBackgroundResource(R.drawable.cj_1_2);
            /*帮助*/
            draw_help_back.setImageResource(R.drawable.cj_1_back);
            draw_help_title.setImageResource(R.drawable.draw_1_help);
            /*历史记录*/
            draw_record_back.setImageResource(R.drawable.cj_1_back);
            draw_record_title.setImageResource(R.drawable.draw_1_zjjl);
            /*开奖*/
            draw_get_back.setImageResource(R.drawable.cj_1_back);
            draw_get_title.setImageResource(R.drawable.draw_1_gxhd);
            tvDrawTake.setBackgroundResource(R.drawable.cj_1_retake);
        } else if (type.equals("2")) {
            draw_main_table_zw.setVisibility(View.GONE);
            imDrayPrice_zw.setVisibility(View.GONE);
            /*切换*/
            tvDrayStart.setBackgroundResource(R.drawable.cj_2_1_table_yes);
            tvDrayStart.setText("黑金宝箱");
            tvDrayInclude.setBackgroundResource(R.drawable.cj_2_2_table_no);
            cr_draw_1.setBackgroundResource(R.drawable.cj_2_1);
            cr_draw_2.setBackgroundResource(R.drawable.cj_2_2);
            /*帮助*/
            draw_help_back.setImageResource(R.drawable.cj_2_back);
            draw_help_title.setImageResource(R.drawable.draw_2_help);
            /*历史记录*/
            draw_record_back.setImageResource(R.drawable.cj_2_back);
            draw_record_title.setImageResource(R.drawable.draw_2_zjjl);
            /*开奖*/
            draw_get_back.setImageResource(R.drawable.cj_2_back);
            draw_get_title.setImageResource(R.drawable.draw_2_gxhd);
            tvDrawTake.setBackgroundResource(R.drawable.cj_2_retake);
        }
    }

    /**
     * Tab 0 shows the cr_draw_1 page and tab 1 the cr_draw_2 page, then recolours both tab labels
     * in the current type's palette; any other index does nothing.
     */
    public void setTable(int po) {
        if (po == 0) {
            cr_draw_1.setVisibility(View.VISIBLE);
            cr_draw_2.setVisibility(View.GONE);
            // Type "1" uses white for the selected tab, while type "2" uses the draw_jin colour
            // for the selected tab and white for the other one.
            if (type.equals("1")) {
                tvDrayStart.setBackgroundResource(R.drawable.cj_1_1_table_yes);
                tvDrayInclude.setBackgroundResource(R.drawable.cj_1_2_table_no);
                tvDrayStart.setTextColor(activity.getResources().getColor(R.color.white));
                tvDrayInclude.setTextColor(activity.getResources().getColor(R.color.hh_text));
            } else if (type.equals("2")) {
                tvDrayStart.setBackgroundResource(R.drawable.cj_2_1_table_yes);
                tvDrayInclude.setBackgroundResource(R.drawable.cj_2_2_table_no);
                tvDrayStart.setTextColor(activity.getResources().getColor(R.color.draw_jin));
                tvDrayInclude.setTextColor(activity.getResources().getColor(R.color.white));
            }

        } else if (po == 1) {
            cr_draw_2.setVisibility(View.VISIBLE);
            cr_draw_1.setVisibility(View.GONE);
            if (type.equals("1")) {
                tvDrayStart.setBackgroundResource(R.drawable.cj_1_1_table_no);
                tvDrayInclude.setBackgroundResource(R.drawable.cj_1_2_table_yes);
                tvDrayStart.setTextColor(activity.getResources().getColor(R.color.hh_text));
                tvDrayInclude.setTextColor(activity.getResources().getColor(R.color.white));
            } else if (type.equals("2")) {
                tvDrayStart.setBackgroundResource(R.drawable.cj_2_1_table_no);
                tvDrayInclude.setBackgroundResource(R.drawable.cj_2_2_table_yes);
                tvDrayStart.setTextColor(activity.getResources().getColor(R.color.white));
                tvDrayInclude.setTextColor(activity.getResources().getColor(R.color.draw_jin));
            }

        }
    }

}
