/*
 * Shows one user's profile page and lets the viewer act on it. initData decides whether the page
 * is the viewer's own and switches between the upload button and the chat/follow buttons. sendHttp
 * then fetches the profile, and setView fills the header, badges, album and gift grid from the
 * stored result. Clicks arrive in doClick, which leads to follow, block, report, copy-ID, chat and
 * room entry. Photo upload runs UpPhone, then camera or gallery through startActivityForResult,
 * then onActivityResult shrinks the image into imgFile, then UpPhoneHttp uploads it and on code
 * "2000" reloads through sendHttp. Event code 1048841 also triggers a reload.
 */
package com.garsatec.vioce.ui.module.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.UserHome;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.msg.IntoChatTools;
import com.garsatec.vioce.tools.common.BitmapUtils;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.UriUtils;
import com.garsatec.vioce.tools.common.permission.DMPermission;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.Adapter_User_Phone;
import com.garsatec.vioce.ui.adapter.UserHomeGiftAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户主页
 */

public class Activity_UserHome extends BaseActivity {


    /**
     * Id of the profile being viewed. initData replaces it with the viewer's own id when the extra
     * is missing, empty, "0" or already equal to it.
     */
    private String seller_id;
    /**
     * The logged-in user's id, read from the "sp_userinfo" preferences. Comparing it with
     * seller_id is how setView tells an own page from someone else's.
     */
    private String id;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imHead)
    ImageView imHead;
    @InjectView(R.id.imSchool)
    ImageView imSchool;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.rlCaiDan)
    RelativeLayout rlCaiDan;
    @InjectView(R.id.rlSet)
    RelativeLayout rlSet;
    @InjectView(R.id.imSex)
    ImageView imSex;
    @InjectView(R.id.imLevel)
    ImageView imLevel;
    @InjectView(R.id.imLevel2)
    ImageView imLevel2;
    @InjectView(R.id.imLevel3)
    ImageView imLevel3;
    @InjectView(R.id.imLevel4)
    ImageView imLevel4;
    @InjectView(R.id.imLeve5)
    ImageView imLeve5;
    @InjectView(R.id.tvUid)
    TextView tvUid;
    @InjectView(R.id.tvQM)
    TextView tvQM;
    @InjectView(R.id.tvChat)
    TextView tvChat;
    @InjectView(R.id.tvGZ)
    TextView tvGZ;
    @InjectView(R.id.tvCopy)
    TextView tvCopy;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.mRvImg)
    RecyclerView mRvImg;
    @InjectView(R.id.popBack)
    View popBack;
    @InjectView(R.id.tvNoPhone)
    TextView tvNoPhone;
    @InjectView(R.id.tvUpIm)
    TextView tvUpIm;
    @InjectView(R.id.tvRoom)
    TextView tvRoom;
    private Uri outPutImgFileUri;// 要上传的图片的Uri
    /**
     * Null until the first successful profile load. doClick's chat branch and clickGZ check it
     * before use.
     */
    private UserHome.DataBean result;// 用户的数据
    /**
     * The same field first receives the camera output or gallery copy and is later uploaded.
     * takePhoto and onActivityResult must agree on it between calls.
     */
    private File imgFile; // 上传的文件
    private PopupWindow head_PopWindow;//头像选择弹窗
    private Adapter_User_Phone adapter_user;


    @Override
    protected int initLayout() {
        return R.layout.activity_user_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Only event code 1048841 is handled, by reloading the profile. Every other code is ignored.
     */
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 1048841:
                sendHttp();
                break;
        }
    }


    @Override
    protected void initData() {
        seller_id = getIntent().getStringExtra("seller_id");
        id = SharedPreferencesTools.getSP(this, "sp_userinfo", "id");
        // Example: an intent with seller_id "0" or no extra at all opens the viewer's own page.
        // Upload is then shown and chat/follow are hidden.
        if ((seller_id == null || seller_id.equals("") ||
                seller_id.equals("0") || seller_id.equals(id))) {
            seller_id = id;
            tvUpIm.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.GONE);
            tvGZ.setVisibility(View.GONE);
        } else {
            tvUpIm.setVisibility(View.GONE);
            tvChat.setVisibility(View.VISIBLE);
            tvGZ.setVisibility(View.VISIBLE);
        }
        // The request is asynchronous, so setMRV runs before any data arrives. That puts the
        // grid's layout manager in place before setAdapter attaches an adapter.
        sendHttp(); // 请求网络数据
        setMRV();  // 设置收到礼物列表的布局

    }


    /**
     * 赋值数据
     */
    private void setView() {
        // Must only run after result is set. sendHttp calls it solely after a "2000" response.
        UserHome.DataBean.UserInfoBean userinfo = result.getUser_info();
        //头像
        ImageLoadUtils.setCirclePerchPhoto(mContext, "" + userinfo.getAvatar(), imHead);
        //名称
        tvName.setText("" + userinfo.getNickname());

        //性别
        if (userinfo.getSex().equals("2")) {
            // Sex "2" and "1" pick two different drawables. Any other value leaves the previously
            // set background untouched.
            imSex.setBackgroundResource(R.drawable.cz_nv);
        } else if (userinfo.getSex().equals("1")) {
            imSex.setBackgroundResource(R.drawable.cz_nan);
        }
        //魅力等级
        if (userinfo.getLevel_icon() != null && !userinfo.getLevel_icon().equals("")) {
            imLevel.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(mContext, "" + userinfo.getLevel_icon(), imLevel);
        } else {
            imLevel.setVisibility(View.GONE);
        }
        //财富等级
        if (userinfo.getRich_level_icon() != null && !userinfo.getRich_level_icon().equals("")) {
            imLevel2.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(mContext, "" + userinfo.getRich_level_icon(), imLevel2);
        } else {
            imLevel2.setVisibility(View.GONE);
        }
        //队长等级
        if (userinfo.getLeader_icon() != null && !userinfo.getLeader_icon().equals("")) {
            imLeve5.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(mContext, "" + userinfo.getLeader_icon(), imLeve5);
        } else {
            imLeve5.setVisibility(View.GONE);
        }

        //uid
        tvUid.setText("ID ：" + userinfo.getAccount());
        //个性签名
        tvQM.setText("个性签名：" + userinfo.getRemark());

        // After initData, equality means the viewer's own page. The follow label and the top-right
        // menu only apply to other users.
        if (!seller_id.equals(id)) {
            //关注按钮
            setFollow();
            // 头部的用户名
            tvTitle.setText("" + userinfo.getNickname());
            rlSet.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("我的主页");
            rlSet.setVisibility(View.GONE);
        }


        // Any exception while reading the current room, not just a missing name, hides the room
        // label instead of aborting the rest of setView.
        try {
            UserHome.DataBean.CurrentRoom currentRoom = result.getCurrent_room();
            if (currentRoom != null && currentRoom.getRoom_name() != null && !currentRoom.getRoom_name().equals("")) {
                tvRoom.setVisibility(View.VISIBLE);
                tvRoom.setText("正在：" + currentRoom.getRoom_name() + "的房间");
            } else {
                tvRoom.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            tvRoom.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Called on every reload, so both lists get fresh adapters built from the new result.
        setImgAdapter();
        setAdapter();

        String school_logo = userinfo.getSchool_logo();
        if (school_logo != null && !school_logo.equals("")) {
            imSchool.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(mContext, school_logo, imSchool);
        } else {
            imSchool.setVisibility(View.GONE);
        }

        String chairman_icon = userinfo.getChairman_icon();
        if (chairman_icon != null && !chairman_icon.equals("")) {
            imLevel3.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(mContext, chairman_icon, imLevel3);
        } else {
            imLevel3.setVisibility(View.GONE);
        }
        String levelIcon = userinfo.getSong_icon();
        if (levelIcon != null && !levelIcon.equals("")) {
            imLevel4.setVisibility(View.VISIBLE);
            ImageLoadUtils.setPhoto(mContext, levelIcon, imLevel4);
        } else {
            imLevel4.setVisibility(View.GONE);
        }

    }

    /**
     * 设置相册图片
     */
    private void setImgAdapter() {
        // An empty album shows the tvNoPhone placeholder.
        List<UserHome.DataBean.AlbumListBean> list = result.getAlbum_list();
        if (list.size()>0){
            tvNoPhone.setVisibility(View.GONE);
        }else {
            tvNoPhone.setVisibility(View.VISIBLE);
        }

        // url is built in the same order as list, so position i in one matches position i in the
        // other inside the adapter.
        List<String> url = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            url.add(list.get(i).getPic());
        }
        adapter_user = new Adapter_User_Phone(mContext, list, url, seller_id + "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImg.setLayoutManager(manager);
        mRvImg.setAdapter(adapter_user);

    }


    /**
     * 设置关注
     */
    private void setFollow() {
        // is_follow is concatenated with "" before comparing. A null value becomes "null" and
        // therefore shows "+关注".
        if ((result.getUser_info().getIs_follow() + "").equals("1")) {
            tvGZ.setText("已关注");
        } else {
            tvGZ.setText("+关注");
        }
    }


    /**
     * 设置收到的礼物适配器
     */
    private void setAdapter() {

        List<UserHome.DataBean.GiftWallBean> gift_wall = result.getGift_wall();
        // When the gift wall is null or empty no adapter is set, so the grid keeps whatever it
        // showed before.
        if (gift_wall != null && gift_wall.size() > 0) {
            UserHomeGiftAdapter adapter = new UserHomeGiftAdapter(mContext, gift_wall);
            mRv.setAdapter(adapter);
        }

    }

    private void setMRV() {
        // Three columns with vertical scrolling switched off. Together with disabled nested
        // scrolling, this lets the grid lay out fully inside its scrolling parent instead of
        // scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {//禁止滑动
                return false;
            }
        };
        mRv.setLayoutManager(layoutManager);
        mRv.setNestedScrollingEnabled(false);
        mRv.setHasFixedSize(true);
        //不让RecyclerView抢占焦点
        mRv.setFocusable(false);


    }


    /**
     * 请求资料
     */
    private void sendHttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("view_user_id", seller_id);
        // The only argument is view_user_id. HttpEncrypt turns the map into the multipart body the
        // API expects.
        MultipartBody requestBody = HttpEncrypt.sendArgumentString(map, this);
        apiService.view_user_page(requestBody).enqueue(new Callback<UserHome>() {
            @Override
            public void onResponse(Call<UserHome> call, Response<UserHome> response) {
                // The token from the "authorization" header is stored before any success check, so
                // even error responses update it.
                MyApplication.getThis().setToken(response.headers().get("authorization")); //解析赋值token
                if (response.isSuccessful()) {
                    // "2000" is the success code in every handler here. Any other code shows the
                    // server's message and leaves result unchanged.
                    if (response.body().getCode().equals("2000")) {
                        result = response.body().getData();
                        setView();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }

                } else {
                    ToastUtil.show("网络加载失败");
                }
                call.cancel();
            }

            // A transport failure is only logged. The page keeps showing the previous data, or
            // stays empty.
            @Override
            public void onFailure(Call<UserHome> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();

            }

        });
    }


    /**
     * Dispatches clicks by view id. The right-hand menu items tvJB and tvLH also close the menu
     * after acting.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlCaiDan: //弹窗之外的部分
                rlCaiDan.setVisibility(View.GONE);
                break;
            case R.id.rlSet://右上角的弹窗
                // rlSet toggles the rlCaiDan menu. Tapping the rlCaiDan area outside it closes it
                // again.
                if (rlCaiDan.getVisibility() == View.VISIBLE) {
                    rlCaiDan.setVisibility(View.GONE);
                } else {
                    rlCaiDan.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvUpIm://上传相片
                UpPhone();
                break;
            case R.id.tvChat://聊天
                if (result != null) {
                    // A failure while opening chat is only printed, so a bad account value leaves
                    // the user on this page.
                    try {
                        IntoChatTools.goChat(mContext, result.getUser_info().getAccount() + "", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("请检查网络");
                }
                break;
            case R.id.tvGZ://关注
                clickGZ();
                break;
            case R.id.tvCopy://复制
                // When Check.isFastShortClick returns false, the whole click is ignored.
                if (!Check.isFastShortClick()) {
                    return;
                }
                String uid = tvUid.getText().toString() + "";
                if (!uid.equals("")) {
                    // Example: "ID ：12345" becomes "12345" before it is copied.
                    uid = uid.replaceAll("ID ：", "");
                    MyTools.CopyToClipboard(mContext, uid + "");
                    ToastUtil.show("复制成功");
                }
                break;
            // 右上角弹窗的
            case R.id.tvJB: //举报
                // The report screen receives the same seller_id this page is showing.
                startActivity(new Intent(mContext, Activity_Report.class).putExtra("seller_id", seller_id));
                rlCaiDan.setVisibility(View.GONE);
                break;
            case R.id.tvLH: //拉黑
                sendLaHeiHttp();
                rlCaiDan.setVisibility(View.GONE);
                break;

            case R.id.tvRoom: //点击所在的房间
                ChatRoomTools.startChatRoomActivity(this, null, result.getCurrent_room().getRoom_id() + "");
                break;


        }
    }

    /**
     * 拉黑的网络请求
     */
    private void sendLaHeiHttp() {
        // The progress indicator is hidden in both callbacks. The server's message is shown
        // whatever code it returns.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("seller_id", seller_id);
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.black(multipartBody).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                hideProgress();
                MyApplication.getThis().setToken(response.headers().get("authorization")); //解析赋值token
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                hideProgress();
                call.cancel();
            }
        });


    }

    /**
     * 上传照片的弹窗
     */
    private void UpPhone() {

        //相机、存储
        if (Check.checkCameraPermission(this) && Check.storagePermission(this)) {
            popBack.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sex_select_enter));
            popBack.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(this).inflate(R.layout.pop_avater, null);
            /**
             * 第一步：声明一个弹窗
             */
            head_PopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void dismiss() {
                    //关闭时隐藏背景遮罩
                    popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                    popBack.setVisibility(View.GONE);
                    head_PopWindow.setAnimationStyle(R.style.AnimBottom);
                    super.dismiss();
                }
            };

            /**
             * 第二步：设置弹窗的内容
             */
            head_PopWindow.setContentView(view);

            /**
             * 第三步：操作view中的控件
             */
            //相机
            view.findViewById(R.id.rl_avaterpop_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    head_PopWindow.dismiss();
                }
            });

            //相册
            view.findViewById(R.id.rl_avaterpop_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳出本地资源
                    try {
                        // Gallery results come back with request code 1007 and are handled in
                        // onActivityResult.
                        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                        startActivityForResult(albumIntent, 1007);
                        head_PopWindow.dismiss();

                    } catch (Exception e) {
                        ToastUtil.show("打开本地相册异常");
                        e.printStackTrace();
                    }

                }
            });

            //取消
            view.findViewById(R.id.rl_avaterpop_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head_PopWindow.dismiss();
                }
            });
            /**
             * 第四步：设置动画效果并显示
             */
            //获取弹窗窗口的父控件
            View back = LayoutInflater.from(this).inflate(R.layout.activity_user_data, null);
            head_PopWindow.setAnimationStyle(R.style.AnimBottom);
            head_PopWindow.showAtLocation(back, Gravity.BOTTOM, 0, 0);
        } else {
            permission(); // 请求权限
        }

    }

    /**
     * 请求权限
     */
    private void permission() {
        // The listener only logs the outcome. Granting permission does not reopen the upload
        // popup.
        DMPermission.with(this).setNeedPermissionMsg("火狐语音需要相机、外部储存权限才能正常工作")
                .setDeniedPermissionMsg("火狐语音需要到应用管理确保设置了相机、外部储存权限")
                .setPermissionAndRequest(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new DMPermission.OnListener() {
                    @Override
                    public void onSuccess() { //授权成功
                        LogUtil.E("头像选择权限获取权限成功");
                    }

                    @Override
                    public void onFail() { // 授权失败
                        LogUtil.E("头像选择权限获取权限失败");
                    }
                });
    }


    /**
     * 拍照（适配7.0）
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            imgFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

            if (!imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }

            Uri contentUri = FileProvider.getUriForFile(this, "com.garsatec.vioce.takephoto.fileprovider", imgFile);
            Intent xIntentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            xIntentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//读取的权限
            xIntentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            xIntentCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            // Request code 1006 marks camera results in onActivityResult. imgFile must still point
            // at this file when the result arrives.
            startActivityForResult(xIntentCamera, 1006);
        } else {
            imgFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }
            try {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                startActivityForResult(intentCamera, 1006);
            } catch (Exception e) {
                ToastUtil.show("调用相机失败，请与客服联系技术修复");
                e.printStackTrace();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked. The camera branch simply tries to decode imgFile, and a null
        // bitmap skips the upload without a message.
        if (requestCode == 1006) { // 相机拍照
            //压缩图片大小
            try {
                Bitmap cameraBitmap = BitmapUtils.loadBitmap(imgFile.getPath());
                if (cameraBitmap != null) {
                    // The photo is scaled down with getZoomImage and written back over imgFile, so
                    // the upload sends the smaller file.
                    cameraBitmap = BitmapUtils.getZoomImage(cameraBitmap, 800);
                    try {
                        BitmapUtils.saveBitmap(cameraBitmap, imgFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    outPutImgFileUri = Uri.fromFile(imgFile);
                    UpPhoneHttp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 1007) {
            if (data != null) {
                // A picked gallery image is decoded from its resolved path and saved as a new temp
                // file. The gallery original is never uploaded.
                imgFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                try {
                    Bitmap bitmap = BitmapUtils.loadBitmap(UriUtils.getPath(this, data.getData()));
                    if (bitmap != null) {
                        bitmap = BitmapUtils.getZoomImage(bitmap, 800);
                        try {
                            BitmapUtils.saveBitmap(bitmap, imgFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        outPutImgFileUri = Uri.fromFile(imgFile);
                        UpPhoneHttp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // super runs after the local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 上传网络请求
     */
    private void UpPhoneHttp() {
        //真正上传图片的网络请求
        if (outPutImgFileUri != null && imgFile != null) {
            ToastUtil.show("正在上传图片请稍后");
            HashMap<String, String> hashMap = new HashMap<>();
            // The parameter map is empty, so the body carries only the image part named
            // "resource_1", with the file Uri passed as a string alongside it.
            MultipartBody multipartBody = HttpEncrypt.sendArgumentStringAndImg(hashMap, "resource_1", (String.valueOf(outPutImgFileUri)), RequestBody.create(MediaType.parse("image/*"), imgFile), this); // 添加参数和图片
            apiService.upload_user_album(multipartBody).enqueue(new Callback<Main>() {
                @Override
                public void onResponse(Call<Main> call, Response<Main> response) {
                    MyApplication.getThis().setToken(response.headers().get("authorization")); //解析赋值token
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().getMsg());
                        // On "2000" the profile is reloaded so the album shows the new photo.
                        if (response.body().getCode().equals("2000")) {
                            sendHttp(); //数据请求
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call<Main> call, Throwable t) {
                    ToastUtil.show("提交失败");
                    call.cancel();
                }
            });
        } else {
            ToastUtil.show("上传的图片文件不存在");
        }

    }


    /**
     * 关注
     */
    private void clickGZ() {
        // Sends follow_user_id and lets the server toggle the relationship. The local flag is
        // flipped only after a "2000" reply.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("follow_user_id", seller_id);
        MultipartBody multipartBody = HttpEncrypt.sendArgumentString(map, this);
        apiService.follow(multipartBody).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization")); //解析赋值token
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().getMsg());
                    if (response.body().getCode().equals("2000")) {
                        if (result != null) {
                            // Example: "1" becomes "0", and "0" or null becomes "1". setFollow
                            // then refreshes the button label from the flipped value.
                            if ("1".equals(result.getUser_info().getIs_follow())) {
                                result.getUser_info().setIs_follow("0");
                            } else {
                                result.getUser_info().setIs_follow("1");
                            }
                            setFollow();
                        }
                        // Broadcasts event 1048632 after any successful follow change, even when
                        // result is still null.
                        EventBusUtil.sendEvent(new Event(1048632));
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
                hideProgress();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }

        });

    }


}
