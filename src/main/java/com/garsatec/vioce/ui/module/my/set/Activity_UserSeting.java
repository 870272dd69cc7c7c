/*
 * Edits a user profile made of avatar, nickname, sex, birthday and signature. initData copies
 * values from the sp_userinfo preferences into the views, and the sex and birthday popups write
 * back into their fields. The avatar path runs the camera or gallery, then the system crop screen,
 * then shrinks the crop into fileCrop and sets outputUri. clickFinish checks the required fields,
 * and sendHttp posts them as a multipart body, adding the image only after a crop. The three
 * popups share the popBack shade, and request codes 1006, 1007 and 1008 route camera, gallery and
 * crop results through onActivityResult.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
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
import com.garsatec.vioce.tools.my.select_smoth.SelectBirthdayPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_UserSeting extends BaseActivity {
    /**
     * Created by takePhoto and read back in the 1006 branch of onActivityResult. It is kept in the
     * saved instance state so the photo can still be found if the activity is recreated while the
     * camera app is in front.
     */
    private File file; //拍照后的文件
    /**
     * Replaced by a new timestamped file on each setCROP call, then overwritten in place with the
     * shrunk bitmap in the 1008 branch. Together with outputUri, it tells clickFinish and sendHttp
     * that a new avatar was chosen.
     */
    private File fileCrop;//从拍照和本地获取后裁剪到的文件

    /**
     * These fields are assigned directly by Activity_UserSeting$$ViewInjector from the annotated
     * ids, so they cannot be private.
     */
    @InjectView(R.id.tvTitle)
    TextView tvTitle;//标题内容
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;//回退按钮
    @InjectView(R.id.ll_commit)
    LinearLayout ll_commit;//完成按钮
    @InjectView(R.id.tv_commit)
    TextView tv_commit;//完成按钮文字
    @InjectView(R.id.imHead)
    ImageView imHead;//头像
    @InjectView(R.id.edName)
    EditText edName;//名字
    @InjectView(R.id.tvSex)
    TextView tvSex;//性别
    @InjectView(R.id.tvAge)
    TextView tvAge;//年龄
    @InjectView(R.id.edQM)
    EditText edQM;//签名
    @InjectView(R.id.popBack)
    View popBack;//阴影
    @InjectView(R.id.ll_self_activity)
    RelativeLayout ll_self_activity;//原始activity的容器布局

    /**
     * All four are filled by getSpData. birthday is replaced by the birthday popup and sent in
     * sendHttp, and avatar is only tested for emptiness in clickFinish. nickname and remark only
     * seed the edit fields, because sendHttp reads edName and edQM directly.
     */
    private String avatar, nickname, birthday, remark;
    /**
     * Holds "1" or "2", which setView and the sex popup map to the two labels. Any other non-empty
     * value shows no label but still passes clickFinish, which rejects only null or empty.
     */
    private String sex;//性别

    /**
     * Set only in the 1008 branch of onActivityResult, as the file Uri of fileCrop. Its string
     * form is handed to HttpEncrypt together with the file body.
     */
    private Uri outputUri; //获取本地或相机图片裁切好后的uri用于上传

    /**
     * Each popup is rebuilt on every click. Its field keeps the current instance so the popup's
     * own listeners and overridden dismiss can reach it.
     */
    private PopupWindow sex_PopWindow;//性别选择框
    private PopupWindow head_PopWindow;//头像上传方式选择框
    private SelectBirthdayPopupWindow sbp;//生日选择框

    @Override
    protected int initLayout() {
        return R.layout.activity_user_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the camera file written by onSaveInstanceState, so a camera result that arrives
        // after recreation still points at the photo.
        if (savedInstanceState != null) {
            file = (File) savedInstanceState.getSerializable("FilePath");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("FilePath", file);
    }

    @Override
    protected void initData() {
        String title = "个人资料";
        rlBack.setVisibility(View.VISIBLE);
        tvTitle.setText(title);

        ll_commit.setVisibility(View.VISIBLE);
        String commit = "完成";
        tv_commit.setText(commit);


        // getSpData must run first, because setView only reads the fields it fills.
        getSpData();
        setView();
    }

    /**
     * 布局展示
     */
    private void setView() {
        ImageLoadUtils.setCirclePerchPhoto(this, avatar, imHead);
        edName.setText(nickname);
        if ("1".equals(sex)) {
            tvSex.setText("男");
        } else if ("2".equals(sex)) {
            tvSex.setText("女");
        }
        tvAge.setText(birthday);
        edQM.setText(remark);

    }

    /**
     * 获取本地存储数据
     */
    private void getSpData() {
        // All five values come from the same sp_userinfo preference file, each under its field's
        // name.
        avatar = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "avatar");
        sex = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "sex");
        nickname = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "nickname");
        birthday = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "birthday");
        remark = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "remark");
    }

    /**
     * Dispatches on view id. imHead and tvHead both open the avatar chooser, rlBack closes the
     * screen without saving, and ids not listed do nothing.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.imHead://头像点击事件
                clickHead();
                break;

            case R.id.tvHead://上传头像
                clickHead();
                break;

            case R.id.rlBack://回退

                finish();
                break;

            case R.id.ll_commit://更改完成
                clickFinish();
                break;

            case R.id.tvAge://年龄
                clickAge();
                break;

            case R.id.tvSex://性别
                clickSex();
                break;

            default:
                break;

        }

    }

    /**
     * 完成点击事件
     */
    private void clickFinish() {
        // A saved avatar lets the user submit without picking a new one, while an empty saved
        // avatar requires a finished crop. For example, avatar "" with no crop yet shows the toast
        // and returns before any other check.
        if (avatar.equals("")) {//头像为空时
            if (fileCrop == null || outputUri == null) {//没有选择头像
                ToastUtil.show("请上传头像");
                return;
            }

        }

        // Birthday and sex must be non-empty, while nickname and signature may be blank.
        if (birthday == null || birthday.equals("")) {//生日
            ToastUtil.show("请选择生日");
            return;
        }

        if (sex == null || sex.equals("")) {//性别
            ToastUtil.show("请选择性别");
            return;
        }

        sendHttp();

    }

    /**
     * 网络请求
     */
    private void sendHttp() {
        showProgress();
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("sex", sex);
        // Nickname and signature are read from the edit fields at submit time, so the current
        // typing is what gets sent.
        hashMap.put("nickname", edName.getText().toString());
        hashMap.put("birthday", birthday);
        hashMap.put("remark", edQM.getText().toString());

        MultipartBody multipartBody = null;

        // Both values are set only after a crop result, so the image part is attached only then.
        // Otherwise the body carries the text fields alone.
        if (fileCrop != null && outputUri != null) {
            multipartBody = HttpEncrypt.sendArgumentStringAndImg(hashMap, "avatar", outputUri + "", RequestBody.create(MediaType.parse("image/*"), fileCrop), Activity_UserSeting.this);
        } else {
            multipartBody = HttpEncrypt.sendArgumentString(hashMap, this);
        }

        Call<Main> call = apiService.update_user_info(multipartBody);
        call.enqueue(new retrofit2.Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The token is replaced from the authorization header on every response, error
                // responses included, before the body is checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    // Only body code "2000" counts as success: it posts an Event through
                    // EventBusUtil and closes the screen. Any other code shows the server's
                    // message and leaves the screen open for another try.
                    if (response.body().getCode().equals("2000")) {
                        EventBusUtil.sendEvent(new Event<>(1048617));
                        finish();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }

                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
                hideProgress();
            }
        });
    }

    /**
     * 年龄点击事件
     */
    private void clickAge() {
        // The shade fades in before the popup opens, and the overridden dismiss below fades it out
        // again.
        popBack.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sex_select_enter));
        popBack.setVisibility(View.VISIBLE);

        sbp = new SelectBirthdayPopupWindow(this, new SelectBirthdayPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String str) {
                // A null pick falls back to today's date in yyyy-MM-dd form, which then counts as
                // a chosen birthday in clickFinish.
                if (str != null) {
                    tvAge.setText(str);
                    birthday = str;
                } else {
                    Date dd = new Date();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    tvAge.setText(sf.format(dd));
                    birthday = sf.format(dd);
                }

            }
        }) {
            @Override
            public void dismiss() {
                // Runs whenever the popup is dismissed, so the shade is hidden together with it.
                // The animation style is set just before the parent dismiss runs.
                popBack.setAnimation(AnimationUtils.loadAnimation(Activity_UserSeting.this.mContext, R.anim.anim_sex_select_exit));
                popBack.setVisibility(View.GONE);
                sbp.setAnimationStyle(R.style.AnimBottom);
                super.dismiss();
            }
        };
        // Anchored to the activity's own root container at the bottom, with no offset.
        sbp.showAtLocation((View) findViewById(R.id.ll_self_activity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 性别选择弹出框
     */
    private void clickSex() {
        popBack.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sex_select_enter));
        popBack.setVisibility(View.VISIBLE);

        View view = LayoutInflater.from(this).inflate(R.layout.pop_sex_select, null);
        // The true argument makes the popup focusable, so it takes key and touch input while it is
        // open.
        sex_PopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void dismiss() {

                popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                popBack.setVisibility(View.GONE);
                sex_PopWindow.setAnimationStyle(R.style.AnimBottom);
                super.dismiss();
            }
        };
        sex_PopWindow.setContentView(view);

        RadioGroup rg_sex_select = (RadioGroup) view.findViewById(R.id.rg_sex_select);
        RadioButton rb_man = (RadioButton) view.findViewById(R.id.rb_sex_select_man);
        RadioButton rb_woman = (RadioButton) view.findViewById(R.id.rb_sex_select_woman);

        // The current sex is preselected before the listener is attached, so this setChecked call
        // does not reach the listener. Because RadioGroup reports only changes, tapping the option
        // that is already checked does nothing and leaves the popup open.
        if ("1".equals(sex)) {
            rb_man.setChecked(true);
        } else if ("2".equals(sex)) {
            rb_woman.setChecked(true);
        }

        rg_sex_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice stores its code and label, hides the shade and dismisses the popup.
                // The overridden dismiss then repeats the shade and animation steps.
                switch (checkedId) {
                    case R.id.rb_sex_select_man://男
                        sex = "1";
                        tvSex.setText("男");
                        popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                        popBack.setVisibility(View.GONE);
                        sex_PopWindow.setAnimationStyle(R.style.AnimBottom);
                        sex_PopWindow.dismiss();
                        break;

                    case R.id.rb_sex_select_woman://女
                        sex = "2";
                        tvSex.setText("女");
                        popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                        popBack.setVisibility(View.GONE);
                        sex_PopWindow.setAnimationStyle(R.style.AnimBottom);
                        sex_PopWindow.dismiss();
                        break;

                    default:
                        break;
                }

            }
        });


        // The anchor is a freshly inflated copy of the screen layout, and the popup is placed at
        // its bottom with zero offsets.
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_user_data, null);
        sex_PopWindow.setAnimationStyle(R.style.AnimBottom);
        sex_PopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 头像上传方式选择弹出框
     */
    private void clickHead() {
        // Both camera and storage permissions are needed before the chooser opens. Otherwise
        // permission() asks for them, and since its success callback only logs, the user has to
        // tap the avatar again afterwards.
        if (Check.checkCameraPermission(this) && Check.storagePermission(this)) {

            popBack.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sex_select_enter));
            popBack.setVisibility(View.VISIBLE);

            View view = LayoutInflater.from(this).inflate(R.layout.pop_avater, null);
            view.findViewById(R.id.rl_avaterpop_photo).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    head_PopWindow.dismiss();
                }
            });
            // Runs a pick over external images typed image/jpeg, answered in onActivityResult
            // under 1007. If the pick fails to start, only a toast is shown.
            view.findViewById(R.id.rl_avaterpop_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                        startActivityForResult(intent, 1007);
                        head_PopWindow.dismiss();
                    } catch (Exception e) {
                        ToastUtil.show("打开本地相册异常");
                        e.printStackTrace();
                    }
                }
            });
            view.findViewById(R.id.rl_avaterpop_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            head_PopWindow.dismiss();
                        }
                    });
            // Each option's handler ends in dismiss, and this override turns that into hiding the
            // shade.
            head_PopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void dismiss() {

                    popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                    popBack.setVisibility(View.GONE);
                    head_PopWindow.setAnimationStyle(R.style.AnimBottom);
                    super.dismiss();
                }
            };
            head_PopWindow.setContentView(view);


            View parent = LayoutInflater.from(this).inflate(R.layout.activity_user_data, null);
            head_PopWindow.setAnimationStyle(R.style.AnimBottom);
            head_PopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        } else {//权限提示并申请
            permission();
        }


    }

    /**
     * 获取相机和外部存储权限
     */
    private void permission() {
        // Requests camera and external-storage write permission, with one message for the first
        // request and another for a refusal. Both outcomes are only logged.
        DMPermission.with(this)
                .setNeedPermissionMsg("火狐语音需要相机、外部储存权限才能正常工作")
                .setDeniedPermissionMsg("火狐语音需要到应用管理确保设置了相机、外部储存权限")
                .setPermissionAndRequest(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setListener(new DMPermission.OnListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.E("头像选择权限获取权限成功");
                    }

                    @Override
                    public void onFail() {
                        LogUtil.E("头像选择权限获取权限失败");
                    }
                });
    }

    /**
     * 调用相机拍照
     */
    private void takePhoto() {
        // From API 24, a file Uri handed to another app throws FileUriExposedException. The camera
        // therefore gets a FileProvider content Uri with read access granted, while older versions
        // get the plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {// 判断安卓版本 7.0以上使用
            // 设置存储路径，如果文件不存在则进行创建
            file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            // The temp directory under external storage is created if it is missing. Each photo is
            // named from the current time in milliseconds.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }//通过FileProvider创建一个content类型的Uri
            Uri outUri = FileProvider.getUriForFile(this, "com.garsatec.vioce.takephoto.fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            startActivityForResult(intent, 1006);
        } else {// 设置存储路径
            file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 1006);
            } catch (Exception e) {
                ToastUtil.show("调用相机失败，请与客服联系技术修复");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful shot, the same file is wrapped again in a FileProvider content Uri
        // and sent to crop tagged as a camera source, on every API level.
        if (requestCode == 1006 && resultCode == RESULT_OK) {// 裁剪拍照返回的图片
            setCROP(FileProvider.getUriForFile(Activity_UserSeting.this, "com.garsatec.vioce.takephoto.fileprovider", file), "paizhao");
        } else if (requestCode == 1008) {// 设置图片等
            if (data != null) {
                //裁剪成功后得到图片
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapUtils.loadBitmap(fileCrop.getPath());
                    // A missing bitmap returns before outputUri is set, so no new avatar counts as
                    // chosen.
                    if (bitmap == null) {
                        ToastUtil.show("获取图片失败请重新上传头像");
                        return;
                    }

                    bitmap = BitmapUtils.getZoomImage(bitmap, 300);

                    if (fileCrop != null && bitmap != null) {
                        BitmapUtils.saveBitmap(bitmap, fileCrop);//压缩保存
                    } else {
                        ToastUtil.show("图片选择异常");
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // From here on, clickFinish and sendHttp treat the crop as the new avatar.
                outputUri = Uri.fromFile(fileCrop);
                if (bitmap != null) {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The preview is re-encoded to PNG bytes and loaded through Glide with a
                        // circular crop, falling back to a default drawable on error.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] photo = baos.toByteArray();
                        Glide.with(mContext)
                                .load(photo)
                                .bitmapTransform(new CropCircleTransformation(mContext))
                                .error(R.drawable.avatar_cat)
                                .dontAnimate()
                                .into(imHead);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("设置图片失败");
                    }
                }
            }

        } else if (requestCode == 1007) {//7.0以下和7.0以上获取相册图片再裁剪
            if (data != null && data != null) {
                try {
                    // The picked item is resolved to a filesystem path by UriUtils and cropped as
                    // a file Uri tagged as a gallery source. Any exception is only printed.
                    String path = UriUtils.getPath(this, data.getData()); //路径获取
                    setCROP(Uri.fromFile(new File(path)), "huoqubendi");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片裁剪功能
     *
     * @param uri  待裁剪图片的uri
     * @param from 图片来源，"huoqubendi" 为本地相册，"paizhao" 为拍照
     */
    public void setCROP(Uri uri, String from) {

        // 设置存储路径，如果文件不存在则进行创建
        fileCrop = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Each call points fileCrop at a new timestamped file in the temp directory, even if the
        // crop screen later fails to start.
        if (!fileCrop.getParentFile().exists()) {
            fileCrop.getParentFile().mkdirs();
        }
        Uri outUri = Uri.fromFile(fileCrop);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        // Gallery images on API 24 and up go through uri2File and getImageContentUri to become
        // MediaStore content Uris. Camera images already carry a FileProvider Uri, and on older
        // versions the file Uri is passed as it is.
        if (from.equals("huoqubendi") && Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getImageContentUri(uri2File(uri)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }

        // Requests a square 1:1 crop with scaling allowed, JPEG output written into fileCrop, and
        // no face detection.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);// 输出到文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            // If no activity handles the crop action, the toast is shown and no 1008 result
            // arrives.
            startActivityForResult(intent, 1008);
        } catch (Exception e) {
            ToastUtil.show("请用手机操作");
            e.printStackTrace();
        }

    }

    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Reads the DATA column of the Uri's first row through managedQuery. When the query returns no
     * cursor, the Uri's own path is used instead, which suits the file Uris built in
     * onActivityResult.
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        if (actualimagecursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor.getString(actual_image_column_index);
        }
        return new File(img_path);
    }

}
