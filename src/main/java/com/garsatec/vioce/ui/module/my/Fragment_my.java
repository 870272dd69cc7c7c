/*
 * Shows the user's profile page and its actions. initData wires the click and pull-to-refresh
 * listeners, then calls sendHttp, which posts an empty parameter map to user_info, keeps the
 * returned user, saves it with LoginTools, broadcasts event 1048644 and fills the header through
 * setView. onClick routes each tile to an activity or action; tvQD calls sendHttpQD, which on code
 * "2000" reloads the profile and shows the gift popup. Both requests store the response's
 * authorization header as the token, and isRefresh together with the refresh spinner is shared
 * state that sendHttp clears when a request ends.
 */
package com.garsatec.vioce.ui.module.my;

import android.Manifest;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.entity.QianDao;
import com.garsatec.vioce.entity.UserInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.permission.DMPermission;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.tools.login.LoginTools;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.garsatec.vioce.ui.module.my.account.Activity_MyShouYi;
import com.garsatec.vioce.ui.module.my.account.Activity_Wallet;
import com.garsatec.vioce.ui.module.my.buy.Activity_buy;
import com.garsatec.vioce.ui.module.my.set.Activity_KeFu;
import com.garsatec.vioce.ui.module.my.set.Activity_MySet;
import com.garsatec.vioce.ui.module.my.set.Activity_UserSeting;
import com.garsatec.vioce.ui.module.my.set.Activity_level;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */

public class Fragment_my extends BaseFragment implements View.OnClickListener {
    /**
     * Each field is assigned by Fragment_my$$ViewInjector.inject; package visibility lets that
     * class in the same package write them.
     */
    @InjectView(R.id.imUserHead)
    ImageView imUserHead;
    @InjectView(R.id.tvUserName)
    TextView tvUserName;
    @InjectView(R.id.tvUserId)
    TextView tvUserId;
    @InjectView(R.id.tvUserSeting)
    TextView tvUserSeting;
    @InjectView(R.id.imSex)
    ImageView imSex;
    @InjectView(R.id.tvQM)
    TextView tvQM;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;//刷新控件
    @InjectView(R.id.rlMyRoom)
    RelativeLayout rlMyRoom;
    @InjectView(R.id.rlMyCat)
    RelativeLayout rlMyCat;
    @InjectView(R.id.rlLevel)
    RelativeLayout rlLevel;
    @InjectView(R.id.rlSet)
    RelativeLayout rlSet;
    @InjectView(R.id.rlHelp)
    RelativeLayout rlHelp;
    @InjectView(R.id.tvCopy)
    TextView tvCopy;
    @InjectView(R.id.rlYaoQin)
    RelativeLayout rlYaoQin;
    @InjectView(R.id.tvQD)
    TextView tvQD;
    @InjectView(R.id.tvJF)
    TextView tvJF;
    /**
     * setRedView shows rlRedGet and fills the icon and name; the close and take clicks hide it
     * again.
     */
    @InjectView(R.id.rlRedGet)
    public RelativeLayout rlRedGet;
    @InjectView(R.id.imRedJMIcon)
    public ImageView imRedJMIcon;
    @InjectView(R.id.tvRedGiftName)
    public TextView tvRedGiftName;
    @InjectView(R.id.tvRedGetJMTake)
    public TextView tvRedGetJMTake;
    @InjectView(R.id.redGet_close)
    public ImageView redGet_close;
    @InjectView(R.id.rlShouYi)
    public RelativeLayout rlShouYi;
    @InjectView(R.id.rlBuy)
    public RelativeLayout rlBuy;

    /**
     * Only the refresh listener sets it; sendHttp clears it in the no-network branch and in both
     * callbacks.
     */
    private boolean isRefresh = false;//控制刷新防止连续点击刷新多次
    /**
     * Null until the first successful user_info response; setView reads it without a check, which
     * is why sendHttp wraps that call.
     */
    LoginInfo.DataBean.UserInfoBean user_info;
    private String id;

    @Override
    protected void receiveEvent(Event event) {
        // Codes 1048578, 1048600, 1048614, 1048617 and 1048630 all just reload the profile through
        // sendHttp; only 1048577 is handled locally.
        switch (event.getCode()) {
            case 1048578:
              sendHttp();
                break;
            case 1048600:
                sendHttp();
                break;
            case 1048577://修改昵称成功
                // The new nickname is read from the sp_userinfo preferences, not from the event;
                // user_info is patched only when a load has already succeeded, but the label is
                // updated either way.
                String nickname = SharedPreferencesTools.getSP(mContext,"sp_userinfo","nickname");
                if (user_info != null) {
                    user_info.setNickname(nickname);
                }
                tvUserName.setText(nickname);
                break;
            case 1048614:
                sendHttp();
                break;
            case 1048617:
                sendHttp();
                break;
            case 1048630:
                sendHttp();
                break;
        }
    }

    /**
     * The first load starts after the listeners are set; the spinner is not shown for it, yet
     * sendHttp still clears it when done.
     */
    @Override
    protected void initData() {
        //设置刷新颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.purple);
        setListener();//控件点击事件
        sendHttp();//网络请求
    }

    private void setView(){
        // The "" + prefix turns a null getter result into the text "null" instead of throwing; a
        // null user_info throws instead.
        tvUserName.setText(""+user_info.getNickname());
        tvUserId.setText("ID: "+user_info.getAccount());
        ImageLoadUtils.setCirclePerchPhoto(getContext(),""+user_info.getAvatar(),imUserHead);

        // Sex "1" picks cz_nan; any other value, including a null that became "null", picks cz_nv.
        if((""+user_info.getSex()).equals("1")){
            imSex.setImageResource(R.drawable.cz_nan);
        }else{
            imSex.setImageResource(R.drawable.cz_nv);
        }
        tvQM.setText(""+user_info.getRemark());
        String integral=user_info.getIntegral();
        // Concatenation also shows a null integral as "null".
        tvJF.setText("累计火狐币："+integral);
    }


    /**
     * One fragment-wide listener serves every tile, and onClick switches on the view id.
     */
    private void setListener() {
        tvUserSeting.setOnClickListener(this);
        rlSet.setOnClickListener(this);
        rlMyRoom.setOnClickListener(this);
        imUserHead.setOnClickListener(this);
        rlMyCat.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        rlYaoQin.setOnClickListener(this);
        tvQD.setOnClickListener(this);
        rlShouYi.setOnClickListener(this);
        tvRedGetJMTake.setOnClickListener(this);
        redGet_close.setOnClickListener(this);
        rlBuy.setOnClickListener(this);

        //下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //防止多次 上拉、下拉刷新
            if (!isRefresh) {
                // Setting the flag before the request makes further pulls do nothing until
                // sendHttp clears it; loads started by events or sign-in do not set it.
                isRefresh = true;
                sendHttp();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlBuy://购买
                startActivity(new Intent(mContext, Activity_buy.class));
                break;
            case R.id.rlShouYi://收益
                    startActivity(new Intent(mContext, Activity_MyShouYi.class));
                break;
            case R.id.redGet_close://关闭红包
            // Close and take share one branch: both only hide the popup and send no request.
            case R.id.tvRedGetJMTake://领取红包
                rlRedGet.setVisibility(View.GONE);
                break;
            case R.id.imUserHead://用户信息
                startActivity(new Intent(mContext,Activity_UserHome.class));
                break;
            case R.id.rlMyCat://我的钱包
                startActivity(new Intent(mContext,Activity_Wallet.class));
                break;
            case R.id.rlLevel://等级
                startActivity(new Intent(mContext,Activity_level.class));
                break;
            case R.id.tvUserSeting://个人设置
                startActivity(new Intent(mContext,Activity_UserSeting.class));
                break;
            case R.id.rlSet://设置
                startActivity(new Intent(mContext,Activity_MySet.class));
                break;
            case R.id.rlHelp://在线客服
                setKF();
                break;
            case R.id.tvCopy://拷贝id
                // The copy goes ahead only when Check.isFastShortClick returns true; otherwise the
                // tap is ignored.
                if(!Check.isFastShortClick()){
                    return;
                }
                String copy= ""+tvUserId.getText().toString();
                if(!copy.equals("")){
                     // Strips the "ID: " prefix that setView adds, and a "UID：" form, so only the
                     // account is copied; for example "ID: 12345" becomes "12345".
                     copy=copy.replaceAll("UID：","").replace("ID: ","");
                    MyTools.CopyToClipboard(mContext,copy);
                    ToastUtil.show("复制成功");
                }
                break;
            case R.id.tvQD://签到
                sendHttpQD();
                break;
            case R.id.rlMyRoom://聊天室
                ChatRoomTools.startChatRoomActivity(null,this,"-1");
                break;
            case R.id.rlYaoQin://邀请好友
                String url=SharedPreferencesTools.getSignSP(mContext,"share_h5");
                // Nothing happens when share_h5 is empty in the sign preferences.
                if(!url.equals("")){
                    SetEncrypt.setH5Page(mContext,url,"0");
                }
                break;
        }
    }

    public void setKF(){
        // The support screen opens only when the storage check passes; otherwise a
        // WRITE_EXTERNAL_STORAGE request is made and, even on success, the screen is not opened,
        // so the user has to tap again.
        if(Check.storagePermission(getActivity())){
            startActivity(new Intent(mContext, Activity_KeFu.class));
        }else{
            permission();
        }
    }
    private void permission(){
        // Both listener outcomes only log; neither starts an activity.
        DMPermission.with(getActivity())
                .setNeedPermissionMsg("火狐语音需要相机、外部储存权限才能正常工作")
                .setDeniedPermissionMsg("火狐语音需要到应用管理确保设置了相机、外部储存权限")
                .setPermissionAndRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new DMPermission.OnListener() {
                    @Override
                    public void onFail() {
                        LogUtil.E("头像选择权限获取权限失败");
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.E("头像选择权限获取权限成功");
                    }
                });
    }


    //签到请求
    private void sendHttpQD() {
        // Without a network the sign-in request is not sent and a toast asks the user to check it.
        if(!Check.isNetworkConnected(getActivity())){
            ToastUtil.show("请检查网络");
            return;
        }
        HashMap<String,String> hashMap=new HashMap<>();
        // The empty map still goes through HttpEncrypt.sendArgumentString, which builds the
        // multipart body from it and the context.
        MultipartBody multipartBody= HttpEncrypt.sendArgumentString(hashMap,getContext());
        apiService.sign(multipartBody).enqueue(new Callback<QianDao>() {
            @Override
            public void onResponse(Call<QianDao> call, Response<QianDao> response) {
                // The authorization header is stored before the status is checked, so error
                // responses also replace the token.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if(response.isSuccessful()){
                    // "2000" in the body's code marks success; any other code shows the server's
                    // msg as a toast.
                    if(response.body().getCode().equals("2000")){
                           // sendHttp is asynchronous, so the popup is filled from this response
                           // right away while the profile reloads separately.
                           sendHttp();
                           setRedView(response.body());//设置红包
                    }else{
                       ToastUtil.show(response.body().getMsg());
                    }
                }else{
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<QianDao> call, Throwable e) {
                // A network failure is silent here: no toast, only the cancel.
                call.cancel();
            }
        });
    }

    //设置红包显示
    private void setRedView(QianDao body) {
        // Expects data and gift in the body; if either is null this line throws inside the
        // callback.
        QianDao.DataBean.GiftBean gift = body.getData().getGift();
        String gift_icon = gift.getGift_icon();//图标
        String gift_name = gift.getGift_name();//名字
        rlRedGet.setVisibility(View.VISIBLE);
        ImageLoadUtils.setNoErrorPhoto(mContext, ""+gift_icon,imRedJMIcon);
        // The label joins name, "X" and count; for example gift_name "Rose" with number 3 gives
        // "RoseX3".
        tvRedGiftName.setText(gift_name+"X"+gift.getNumber());
    }


    //获取用户信息
    private void sendHttp() {
        // Without a network it also ends any pull-to-refresh, so the spinner and isRefresh do not
        // stay set.
        if (!Check.isNetworkConnected(getActivity())) {
            ToastUtil.show("请检查网络");
            if (swipeRefreshLayout != null) {
                isRefresh = false;
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(hashMap,getContext());
        apiService.user_info(multipartBody).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        // Each successful load replaces user_info, so receiveEvent's nickname
                        // patch applies to the latest copy.
                        user_info = response.body().getData();//获取用户信息
                        LoginTools.addHashMap(user_info,mContext);//保存用户信息
                        // Event 1048644 goes out before setView, so listeners get it even if
                        // filling the views fails.
                        EventBusUtil.sendEvent(new Event(1048644));
                        // The catch keeps a setView exception, such as a null user_info or views
                        // already cleared by reset, from escaping the callback.
                        try {
                            setView();//展示界面
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                // The null check covers views already cleared by reset; the flag and spinner are
                // reset on success and on error alike.
                if (swipeRefreshLayout != null) {
                    isRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable throwable) {
                // On failure only the refresh state is cleared; no toast is shown and the existing
                // views are left as they were.
                call.cancel();
                if (swipeRefreshLayout != null) {
                    isRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my;
    }
}
