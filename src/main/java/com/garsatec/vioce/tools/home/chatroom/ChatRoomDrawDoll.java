/*
 * Runs a claw-machine draw overlay inside the chat room activity. The constructor looks up every
 * view by id and sends all their clicks to the single onClick switch. open(type) shows the
 * overlay, starts the frame animations and loads the prize list; that reply is kept in httpData
 * for the rules page and fills in the balance, energy and the three price labels. The draw buttons
 * choose how many draws to request and call draw(); its reply updates balance and energy, then
 * runs two chained half-second animations that end by showing the prize grid. The type stored by
 * open() is passed to the list, record and draw requests, so open() has to run before them, and
 * isDrawing allows only one draw request at a time.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.interfaces.ChatRoom_DrawList;
import com.garsatec.vioce.interfaces.ChatRoom_HeroList;
import com.garsatec.vioce.interfaces.ChatRoom_Lottery_Record;
import com.garsatec.vioce.interfaces.ChatRoom_Open;
import com.garsatec.vioce.interfaces.ChatRoom_dh;
import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.DrawList;
import com.garsatec.vioce.entity.HeroList;
import com.garsatec.vioce.entity.LotteryRecord;
import com.garsatec.vioce.entity.Open;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.tools.Animation.DollFrameAnimation;
import com.garsatec.vioce.ui.adapter.AdapterDollBD;
import com.garsatec.vioce.ui.adapter.AdapterDollGet;
import com.garsatec.vioce.ui.adapter.AdapterDollJC;
import com.garsatec.vioce.ui.adapter.AdapterDollJL;
import com.garsatec.vioce.ui.adapter.AdapterDollXLZ;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.myview.VerticalSeekBar.DisplayUtils;

import java.util.List;

/**
 * 娃娃机
 */
public class ChatRoomDrawDoll implements View.OnClickListener {
    /**
     * Host activity: supplies the views, the progress indicator, the room info and the chat room
     * module flag used below.
     */
    private Activity_ChatRoom activity;
    private RelativeLayout cr_doll;//最外层的布局

    private ImageView imDollBack1;//背景的动画
    private ImageView imDollBack2;//背景的动画

    private ImageView imDollBall;//透明球动画

    private FrameLayout flDollBt1;//起抓按钮1
    private FrameLayout flDollBt2;//起抓按钮2
    private FrameLayout flDollBt3;//起抓按钮3

    private TextView tvDollMyMoney;//我的钻石

    private ImageView imDollBD;//保底
    private ImageView imDollSet;//设置

    private FrameLayout flDollBD;//保底弹窗
    private ImageView imDollBDBack;//保底返回按钮
    private RecyclerView mRvDollBD;//保底列表

    private FrameLayout flDollSet;//设置弹窗
    private TextView tvDollGZ;//规则
    private TextView tvDollJC;//礼包
    private TextView tvDollJL;//奖励

    private FrameLayout flDollGZ;//规则页面
    private FrameLayout flDollJL;//奖励页面
    private FrameLayout flDollJC;//礼包页面

    private RecyclerView mRvDollJC;//礼包列表
    private RecyclerView mRvDollJL;//奖励列表
    private RecyclerView mRvDollAccumulator;//蓄力值

    private ImageView imDollGZBack;//规则页面返回按钮
    private ImageView imDollJCBack;//礼包页面返回按钮
    private ImageView imDollJLBack;//奖励页面返回按钮

    private TextView tvDollGZCont;

    private LinearLayout llDollAnimator;//获得页面控件组
    private ImageView imDollClaw;//机械爪

    private FrameLayout flDollGet;//获得的铺满的最外层布局
    private RecyclerView mRvDollGet;//获得列表
    private TextView tvDollWeek;//本周特别礼物
    private ImageView imDollDuiHuan;//获得（兑换按钮）
    private ImageView imDollSX;//获得（刷新按钮）
    private ImageView imDollJXZ;//获得（继续按钮）

    private TextView tvDollDraw1;//起爪1按钮显示的钻石数
    private TextView tvDollDraw10;//起爪10按钮显示的钻石数
    private TextView tvDollDraw30;//起爪30按钮显示的钻石数

    /**
     * Draw count sent to the open request as a string. The three buttons set "1", "10" or "30",
     * the continue button reuses whatever was set last, and setGetView checks it against "1".
     */
    private String draw="1";//抽奖次数
    /**
     * Read once from the activity's room info. A null anywhere in that chain makes the constructor
     * throw a NullPointerException.
     */
    private final String room_id;

    /**
     * Filled only by the list reply in open(). Until that reply arrives it is null, so opening the
     * rules page early throws inside the try there, and the rules text is left unchanged.
     */
    private DrawList.Result httpData;//礼物的数据
    public ChatRoomDrawDoll(Activity_ChatRoom activity){

        this.activity=activity;
        room_id=activity.RoomInfo.data.mq_info.data.room_info.room_id;

        initView();
        // Must come after initView, because the listeners are attached to the fields that initView
        // fills.
        setListener();
    }

    /**
     * Every view is looked up in the activity's own layout. An id that is not in the inflated
     * layout leaves its field null, and setListener would then throw.
     */
    private void initView() {

        cr_doll=activity.findViewById(R.id.cr_doll);
        imDollBack1=activity.findViewById(R.id.imDollBack1);
        imDollBack2=activity.findViewById(R.id.imDollBack2);
        imDollBall=activity.findViewById(R.id.imDollBall);
        flDollBt1=activity.findViewById(R.id.flDollBt1);
        flDollBt2=activity.findViewById(R.id.flDollBt2);
        flDollBt3=activity.findViewById(R.id.flDollBt3);
        tvDollMyMoney=activity.findViewById(R.id.tvDollMyMoney);
        imDollBD=activity.findViewById(R.id.imDollBD);
        imDollSet=activity.findViewById(R.id.imDollSet);
        flDollBD=activity.findViewById(R.id.flDollBD);
        imDollBDBack=activity.findViewById(R.id.imDollBDBack);
        mRvDollBD=activity.findViewById(R.id.mRvDollBD);
        flDollSet=activity.findViewById(R.id.flDollSet);
        tvDollGZ=activity.findViewById(R.id.tvDollGZ);
        tvDollJC=activity.findViewById(R.id.tvDollJC);
        tvDollJL=activity.findViewById(R.id.tvDollJL);
        imDollGZBack=activity.findViewById(R.id.imDollGZBack);
        flDollGZ=activity.findViewById(R.id.flDollGZ);
        flDollJC=activity.findViewById(R.id.flDollJC);
        imDollJCBack=activity.findViewById(R.id.imDollJCBack);
        flDollJL=activity.findViewById(R.id.flDollJL);
        imDollJLBack=activity.findViewById(R.id.imDollJLBack);
        mRvDollJC=activity.findViewById(R.id.mRvDollJC);
        mRvDollJL=activity.findViewById(R.id.mRvDollJL);
        mRvDollAccumulator=activity.findViewById(R.id.mRvDollAccumulator);
        tvDollGZCont=activity.findViewById(R.id.tvDollGZCont);
        llDollAnimator=activity.findViewById(R.id.llDollAnimator);
        imDollClaw=activity.findViewById(R.id.imDollClaw);
        flDollGet=activity.findViewById(R.id.flDollGet);
        imDollSX=activity.findViewById(R.id.imDollSX);
        imDollJXZ=activity.findViewById(R.id.imDollJXZ);
        mRvDollGet=activity.findViewById(R.id.mRvDollGet);
        tvDollWeek=activity.findViewById(R.id.tvDollWeek);
        imDollDuiHuan=activity.findViewById(R.id.imDollDuiHuan);
        tvDollDraw1=activity.findViewById(R.id.tvDollDraw1);
        tvDollDraw10=activity.findViewById(R.id.tvDollDraw10);
        tvDollDraw30=activity.findViewById(R.id.tvDollDraw30);




    }

    /**
     * Every clickable view reports to this object's onClick. Views not registered here, such as
     * the price labels, do not react to taps.
     */
    private void setListener() {
        cr_doll.setOnClickListener(this);
        flDollBt1.setOnClickListener(this);
        flDollBt2.setOnClickListener(this);
        flDollBt3.setOnClickListener(this);
        imDollBD.setOnClickListener(this);
        imDollSet.setOnClickListener(this);
        imDollBDBack.setOnClickListener(this);
        flDollSet.setOnClickListener(this);
        tvDollGZ.setOnClickListener(this);
        tvDollJC.setOnClickListener(this);
        tvDollJL.setOnClickListener(this);
        imDollGZBack.setOnClickListener(this);
        flDollGZ.setOnClickListener(this);
        flDollJC.setOnClickListener(this);
        imDollJCBack.setOnClickListener(this);
        flDollJL.setOnClickListener(this);
        imDollJLBack.setOnClickListener(this);
        imDollSX.setOnClickListener(this);
        imDollJXZ.setOnClickListener(this);
        imDollDuiHuan.setOnClickListener(this);
        flDollGet.setOnClickListener(this);
    }


    /**
     * 设置逐帧动画
     * @param imageView
     * @param source
     */
    public void setAnimator(ImageView imageView, int source){
        DollFrameAnimation.startFrameAnimation(imageView,source);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the outer layout closes the overlay and every popup, so the next open()
            // starts with no popup showing. The popup backgrounds have their own listeners, so
            // tapping them closes only that popup.
            case R.id.cr_doll://点击消失
                cr_doll.setVisibility(View.GONE);
                flDollBD.setVisibility(View.GONE);
                flDollSet.setVisibility(View.GONE);
                flDollGZ.setVisibility(View.GONE);
                flDollJC.setVisibility(View.GONE);
                flDollJL.setVisibility(View.GONE);
                flDollGet.setVisibility(View.GONE);

                break;

            case R.id.flDollBt1://起抓（抓1个）
                // While a draw is pending the count is left alone and draw() returns at once. This
                // keeps the pending request's count, which setGetView reads later, from changing
                // mid-flight.
                if (!isDrawing) draw="1";
                draw();
                break;

            case R.id.flDollBt2://起抓（抓10个）
                if (!isDrawing) draw="10";
                draw();
                break;

            case R.id.flDollBt3://起抓（抓30个）
                if (!isDrawing) draw="30";
                draw();
                break;

            case R.id.imDollBD://保底
                flDollBD.setVisibility(View.VISIBLE);
                // The list is fetched again each time the panel opens.
                setHeroList();
                break;

            case R.id.imDollBDBack://保底返回按钮
                flDollBD.setVisibility(View.GONE);
                break;

            case R.id.imDollSet://设置弹窗
                flDollSet.setVisibility(View.VISIBLE);
                break;

            case R.id.tvDollGZ://规则
                flDollSet.setVisibility(View.GONE);
                flDollGZ.setVisibility(View.VISIBLE);
                // The try catches the case where httpData is still null because the list reply has
                // not arrived.
                try {
                    tvDollGZCont.setText(httpData.remark);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.tvDollJC://礼包
                flDollSet.setVisibility(View.GONE);
                flDollJC.setVisibility(View.VISIBLE);
                // The gift-pack list is requested again on every open and replaces the previous
                // adapter.
                sendHttpJC();
                break;

            case R.id.tvDollJL://奖励
                flDollSet.setVisibility(View.GONE);
                flDollJL.setVisibility(View.VISIBLE);
                sendHttpJL();
                break;

            case R.id.imDollGZBack://规则页面返回
                flDollGZ.setVisibility(View.GONE);
                break;

            case R.id.imDollJCBack://礼包页面返回
                flDollJC.setVisibility(View.GONE);
                break;

            case R.id.imDollJLBack://奖励页面返回
                flDollJL.setVisibility(View.GONE);
                break;

            case R.id.imDollDuiHuan://获得（兑换按钮）
                // Exchange does not close the prize panel; only its reply updates the energy bar.
                exchange();


                break;

            case R.id.imDollSX://获得（刷新按钮）
                // Refresh only hides the prize panel and sends no request.
                flDollGet.setVisibility(View.GONE);

                break;

            case R.id.imDollJXZ://获得（继续按钮）
                // Repeats the last count, so after a 10-draw, continue asks for 10 again. The
                // prize panel stays visible, and setGetView swaps in a new adapter when the
                // reply's animation ends.
                draw();
                break;

            case R.id.flDollGZ://点击弹窗背景关闭
                flDollGZ.setVisibility(View.GONE);
                break;

            case R.id.flDollGet:
                flDollGet.setVisibility(View.GONE);
                break;

            case R.id.flDollJC:
                flDollJC.setVisibility(View.GONE);
                break;

            case R.id.flDollJL:
                flDollJL.setVisibility(View.GONE);
                break;

            case R.id.flDollSet:
                flDollSet.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 兑换
     */
    private void exchange() {
        // A null reply is ignored. Otherwise the module's isRestSendhttp flag is set, as draw()
        // also does, and the energy bar is rebuilt; the try catches a reply with no data.
        ChatRoomHttp.exchange(activity, new ChatRoom_dh() {
            @Override
            public void Complete(PublicInfo info) {

                if (info!=null){
                    activity.chatRoomModle.module.isRestSendhttp=true;
                    try {
                        setEnergy(info.data.energy);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Machine type from open(). It is null until open() runs and is passed unchanged to the list,
     * record and open requests.
     */
    String type;
    /**
     * 发送网络请求 -获取该娃娃机所有的奖励
     */
    private void sendHttpJL() {
        // Each reply installs a new layout manager and adapter, so the record list is replaced,
        // not appended to.
        ChatRoomHttp.lottery_record(activity,type, new ChatRoom_Lottery_Record() {
            @Override
            public void Complete(LotteryRecord info) {
                if (info!=null){
                    List<LotteryRecord.DataBean> data = info.getData();

                    mRvDollJL.setLayoutManager(new LinearLayoutManager(activity));

                    AdapterDollJL adapterDollJL=new AdapterDollJL( activity, data);

                    mRvDollJL.setAdapter(adapterDollJL);
                }
            }
        });
    }

    /**
     * 发送网络请求 -获取该娃娃机所有的礼包
     */
    private void sendHttpJC() {

        ChatRoomHttp.list(activity, type, new ChatRoom_DrawList() {
            @Override
            public void Complete(DrawList info) {

                if (info!=null){

                    // The gift packs are shown in a three-column grid, from the same list request
                    // that open() makes.
                    mRvDollJC.setLayoutManager(new GridLayoutManager(activity,3));

                    AdapterDollJC adapterDollJC=new AdapterDollJC(activity,info.data.list);

                    mRvDollJC.setAdapter(adapterDollJC);

                }
            }
        });

    }

    /**
     * 设置保底人的列表
     */
    public void setHeroList(){

        // Each reply replaces the guarantee list with a fresh vertical list built from the reply's
        // data.
        ChatRoomHttp.HeroList(activity, new ChatRoom_HeroList() {
            @Override
            public void Complete(HeroList list) {
                if (list!=null){

                    mRvDollBD.setLayoutManager(new LinearLayoutManager(activity));

                    AdapterDollBD adapterDollBD=new AdapterDollBD(activity,list.getData());

                    mRvDollBD.setAdapter(adapterDollBD);

                }
            }
        });

    }


    /**
     * True from the moment a draw request is sent until its reply arrives.
     */
    boolean isDrawing=false;
    /**
     * 起爪
     */
    public void draw(){

        if (isDrawing){
            return;
        }

        isDrawing=true;

        // The progress indicator stays up until the reply callback hides it.
        activity.showProgress();

        ChatRoomHttp.open(activity,draw, type, room_id, new ChatRoom_Open() {
            @Override
            public void Complete(Open info) {

                // Cleared before the null check, so a null reply still unlocks the draw buttons.
                isDrawing=false;
                activity.hideProgress();


                if (info!=null){
                    activity.chatRoomModle.module.isRestSendhttp=true;
                    try {
                        // Any missing field in the reply is caught below. In that case no
                        // animation starts and no prize panel appears.
                        tvDollMyMoney.setText("剩余钻石数:"+info.getData().getUser_diamond_money());

                        //设置能量值
                        setEnergy(info.getData().getEnergy());

                        //开始第一段动画
                        startDollAnimator1(info);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 打开
     * @param type  娃娃机类型
     */
    public void open(String type){

        // Stored before any request, so the later list, record and draw calls use this machine
        // type.
        this.type=type;

        // Each call starts the three frame animations again and sends a new list request.
        cr_doll.setVisibility(View.VISIBLE);

        //设置背景动画
        setAnimator(imDollBack1,R.drawable.doll_1);

        //设置背景动画
        setAnimator(imDollBack2,R.drawable.doll_12);

        //设置透明球动画
        setAnimator(imDollBall,R.drawable.doll_2);

        //设置数据
        ChatRoomHttp.list(activity, type, new ChatRoom_DrawList() {
            @Override
            public void Complete(DrawList info) {
                if (info!=null){

                    httpData =info.data;

                    //设置标题
                    tvDollWeek.setText(Html.fromHtml("本周特别礼物 <font color='#FF0000'>"+ httpData.week_gift.gift_name +"</font>"));

                    //设置余额
                    tvDollMyMoney.setText("剩余钻石数:"+ httpData.user_diamond_money);

                    //设置能量值
                    setEnergy( httpData.energy);

                    // The price arrives as a string and is multiplied for each button. For
                    // example, "20" gives 20钻, 200钻 and 600钻; a non-numeric value is caught and
                    // leaves the labels unchanged.
                    try {
                        int price=Integer.parseInt(info.data.price);

                        tvDollDraw1.setText(price+"钻");
                        tvDollDraw10.setText((price*10)+"钻");
                        tvDollDraw30.setText((price*30)+"钻");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    /**
     * 设置能量值
     * @param energy
     */
    public void setEnergy(int energy){

        // Each call builds a new horizontal layout manager and an AdapterDollXLZ built from the
        // energy value; how the value is drawn is left to that adapter.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvDollAccumulator.setLayoutManager(linearLayoutManager);

        AdapterDollXLZ adapterDollXLZ = new AdapterDollXLZ(activity, energy);

        mRvDollAccumulator.setAdapter(adapterDollXLZ);

    }


    /**
     * 抓娃娃第一段动画
     */
    public void startDollAnimator1(Open info){
        // First stage: slides the llDollAnimator group down by 50dp over 500 ms with deceleration.
        AnimatorSet animatorSet = new AnimatorSet();
        // dip2px converts the 50dp offset into pixels for the screen density.
        int translation = DisplayUtils.dip2px(activity, 50);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(llDollAnimator, "translationY", 0, translation);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(moveIn);
        animatorSet.start();
        // Only the end callback does work, and it fires after the 500 ms run, so adding the
        // listener after start() still receives it.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The same reply is passed on, so the second stage and then the prize grid use it.
                startDollAnimator2(info);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * 抓娃娃第2段动画
     */
    public void startDollAnimator2(Open info){
        // The claw image is switched for the rise back up and reset to doll_jz_1 when the rise
        // ends.
        imDollClaw.setImageResource(R.drawable.doll_jz_3);
        AnimatorSet animatorSet = new AnimatorSet();
        int translation = DisplayUtils.dip2px(activity, 50);
        // Moves the group from the 50dp offset back to 0, undoing the first stage.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(llDollAnimator, "translationY", translation,0);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(moveIn);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                imDollClaw.setImageResource(R.drawable.doll_jz_1);
                // Only shown after both stages finish, about one second after the reply.
                setGetView(info);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * Counts single draws over this object's whole life and is never reset; it drives the
     * alternating claw state.
     */
    int i=0;


    /**
     * 获取手抓状态
     * @param info
     */
    private void setGetView(Open info) {

        // Stays 0 for 10 and 30 draws. For single draws it alternates: the first single draw makes
        // i 1 (odd), giving 1, and the second makes i 2, giving 2.
        int clawState=0;//爪子的状态

        // Read when the animation ends. Because the buttons cannot change draw while a request is
        // pending, this is the count of that request.
        if (draw.equals("1")){
            i++;

            if (i%2==0){
                clawState=2;
            }else {
                clawState=1;
            }
        }

        //显示获取界面
        flDollGet.setVisibility(View.VISIBLE);

        mRvDollGet.setLayoutManager(new GridLayoutManager(activity,3));

        // The adapter receives the prize list together with the claw state; how the state changes
        // the grid is up to AdapterDollGet.
        AdapterDollGet adapterDollGet=new AdapterDollGet(activity,info.getData().getList(),clawState);

        mRvDollGet.setAdapter(adapterDollGet);

    }
}
