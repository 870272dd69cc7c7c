/*
 * Runs the profile-completion screen, where a user sets an avatar, nickname, sex and birthday
 * before reaching the main screen. setView fills the form from the sp_userinfo preferences, and
 * taps arrive in doClick, which changes the sex, opens the birthday or avatar popups, or validates
 * and submits. The avatar path runs through startActivityForResult: the camera (1006) or the
 * gallery (1007) hands a Uri to setCROP, and the crop result (1008) is scaled and written back to
 * fileCrop. fileCrop and outputUri then decide whether sendFinishHttp uploads an image part. A
 * successful update opens Activity_main, and back presses ask for confirmation first.
 */
package com.garsatec.vioce.ui.module.login;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.DialogListener;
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
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.my.select_smoth.SelectBirthdayPopupWindow;
import com.garsatec.vioce.ui.module.common.Activity_main;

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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 完善用户信息
 */
public class Activity_PerfectMyData extends BaseActivity {

    @InjectView(R.id.popBack)
    View popBack;
    @InjectView(R.id.imHead)
    ImageView imHead;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.imNv)
    ImageView imNv;                    //女性  默认
    @InjectView(R.id.imNan)
    ImageView imNan;                   //男
    @InjectView(R.id.etSelect)
    EditText etSelect;
    /**
     * Kept in a field so the overridden dismiss can reach it; each birthday tap replaces it with a
     * new picker.
     */
    private SelectBirthdayPopupWindow sbp;
    /**
     * Chooser for the avatar source; its dismiss override also hides popBack.
     */
    private PopupWindow head_PopWindow;
    /**
     * Saved avatar URL. It is emptied for the phone-login entry, so clickFinish then demands a
     * freshly cropped image.
     */
    private String head_pic;
    /**
     * Sex code: "2" selects the female icon and "1" the male one; setSex turns any other value
     * into "1".
     */
    private String sex = "2";
    /**
     * Camera output file, set in takePhoto and read again when the 1006 result arrives.
     */
    private File file;
    /**
     * File Uri of fileCrop, set only after a crop result is processed; together with fileCrop it
     * marks an avatar ready for upload.
     */
    private Uri outputUri;
    /**
     * Crop target file, created anew by each setCROP call and then overwritten with the scaled
     * bitmap.
     */
    private File fileCrop;


    @Override
    protected int initLayout() {
        return R.layout.activity_perfect_my_data;
    }

    @Override
    protected void initData() {
        setView();
    }

    /**
     * The "" + prefix turns a missing "type" extra into the text "null", so only an explicit
     * "Activity_PhoneLogin" clears head_pic; every other entry shows the saved avatar. The stored
     * sex then drives the icon pair through setSex.
     */
    private void setView() {
        head_pic = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "avatar");
        String type = "" + getIntent().getStringExtra("type");
        if (type.equals("Activity_PhoneLogin")) {
            head_pic = "";
        } else {
            ImageLoadUtils.setCirclePhoto(mContext, head_pic, imHead);
        }
        sex = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "sex");
        String nickname = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "nickname");
        etName.setText(nickname);
        setSex();
    }


    /**
     * Click handler for the form views; rlBack and the back key both lead to the same exit
     * confirmation.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                closeActivityDialog();
                break;
            case R.id.imHead:
                clickHead();
                break;
            case R.id.imNv:
                sex = "2";
                setSex();
                break;
            case R.id.imNan:
                sex = "1";
                setSex();
                break;
            case R.id.etSelect:
                clickAge();
                break;
            case R.id.btFinish:
                clickFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows popBack with its enter animation and a new birthday picker anchored to the bottom
     * centre of R.id.all.
     */
    private void clickAge() {
        popBack.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sex_select_enter));
        popBack.setVisibility(View.VISIBLE);
        sbp = new SelectBirthdayPopupWindow(this, new SelectBirthdayPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String str) {
                // A null selection falls back to the current date in yyyy-MM-dd form, so the
                // picker never leaves the field blank.
                if (str != null) {
                    etSelect.setText(str);
                } else {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    etSelect.setText(sdf.format(date));
                }

            }
        }) {
            // Overriding dismiss means every way of closing the picker also hides popBack with the
            // exit animation.
            public void dismiss() {
                popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                popBack.setVisibility(View.GONE);
                sbp.setAnimationStyle(R.anim.push_bottom_out);
                super.dismiss();
            }
        };
        sbp.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Trace: sex "1" shows the selected male icon and keeps "1"; a stored "0" or "" also takes the
     * else branch and becomes "1".
     */
    public void setSex() {
        if (sex.equals("2")) {
            imNan.setImageResource(R.drawable.login_nan);
            imNv.setImageResource(R.drawable.login_nv_yes);
            sex = "2";
        } else {
            imNan.setImageResource(R.drawable.login_nan_yes);
            imNv.setImageResource(R.drawable.login_nv);
            sex = "1";
        }
    }

    /**
     * Checks the avatar, nickname, birthday and sex in that order, showing a prompt and stopping
     * at the first missing item. An avatar is required only when head_pic is empty, for example
     * after phone login with no crop yet; a non-empty head_pic lets the existing avatar stand.
     */
    private void clickFinish() {
        if (head_pic.equals("")) {
            if (fileCrop == null || outputUri == null) {
                ToastUtil.show("请上传头像");
                return;
            }
        }
        if (("" + etName.getText().toString()).equals("")) {
            ToastUtil.show("请输入昵称");
            return;
        }

        if (("" + etSelect.getText().toString()).equals("")) {
            ToastUtil.show("请选择生日");
            return;
        }

        if (sex == null || sex.equals("")) {
            ToastUtil.show("请选择性别");
            return;
        }

        sendFinishHttp();
    }

    private void sendFinishHttp() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("sex", sex);
        map.put("nickname", etName.getText().toString());
        map.put("birthday", etSelect.getText().toString());

        MultipartBody part;
        if (fileCrop != null && outputUri != null) {
            part = HttpEncrypt.sendArgumentStringAndImg(map, "avatar", String.valueOf(outputUri), RequestBody.create(MediaType.parse("image/*"), fileCrop), this);
        } else {
            part = HttpEncrypt.sendArgumentString(map, this);
        }
        apiService.update_user_info(part).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                // The authorization header is stored for every response, success or not, before
                // the status is checked.
                MyApplication.getThis().setToken(response.headers().get("authorization"));

                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    // Only the body code "2000" moves on to the main screen; any other code shows
                    // the server's message.
                    if (code.equals("2000")) {
                        //跳转主页面
                        XGFInish();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Both callbacks cancel the call and hide the progress shown at the start, so the
                // spinner ends on every outcome.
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
     * Opens Activity_main and posts two EventBus events with numeric ids before finishing, so
     * listeners are told while this screen closes.
     */
    private void XGFInish() {
        Intent intent = new Intent(this, Activity_main.class);
        startActivity(intent);
        EventBusUtil.sendEvent(new Event<>(1048600));
        EventBusUtil.sendEvent(new Event<>(1048642));

        finish();
    }

    /**
     * Opens the avatar chooser only when the camera and storage checks both pass. Otherwise it
     * requests the permissions, whose listener only logs, so the user must tap the avatar again
     * after granting them.
     */
    private void clickHead() {
        if (Check.checkCameraPermission(this) && Check.storagePermission(this)) {
            //弹框 动画
            popBack.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sex_select_enter));
            popBack.setVisibility(View.VISIBLE);

            View activityPopwindow = LayoutInflater.from(this).inflate(R.layout.pop_avater, null);
            head_PopWindow = new PopupWindow(activityPopwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void dismiss() {//开启消失动画
                    popBack.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_sex_select_exit));
                    popBack.setVisibility(View.GONE);
                    head_PopWindow.setAnimationStyle(R.anim.push_bottom_out);
                    super.dismiss();
                }
            };
            head_PopWindow.setContentView(activityPopwindow);
            //点击拍照
            activityPopwindow.findViewById(R.id.rl_avaterpop_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // takePhoto launches the camera before the popup is dismissed; the dismiss
                    // also runs the popBack exit animation.
                    takePhoto();
                    head_PopWindow.dismiss();
                }
            });

            //点击本地图片
            activityPopwindow.findViewById(R.id.rl_avaterpop_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // 选择本地图片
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

            //取消
            activityPopwindow.findViewById(R.id.rl_avaterpop_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head_PopWindow.dismiss();
                }
            });

            // The chooser is anchored to a newly inflated copy of the layout rather than the
            // visible content view, at BOTTOM gravity.
            View login = LayoutInflater.from(this).inflate(R.layout.activity_perfect_my_data, null);
            head_PopWindow.setAnimationStyle(R.anim.push_bottom_in);
            head_PopWindow.showAtLocation(login, Gravity.BOTTOM, 0, 0);
        } else {
            permission();
        }
    }

    private void permission() {
        DMPermission.with(this)
                .setNeedPermissionMsg("火狐语音需要相机、外部储存权限才能正常工作")
                .setDeniedPermissionMsg("火狐语音需要到应用管理确保设置了相机、外部储存权限")
                .setPermissionAndRequest(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
     * 打开相机拍照
     */
    private void takePhoto() {
        // From API 24 the camera gets a FileProvider content Uri with a read grant; earlier
        // versions receive a plain file Uri. Both branches write a timestamped jpg under temp on
        // external storage and create the folder when it is absent.
        if (Build.VERSION.SDK_INT >= 24) {
            //新建一个File
            file = new File(android.os.Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //转换Uri
            Uri contentUri = FileProvider.getUriForFile(this, "com.garsatec.vioce.takephoto.fileprovider", file);

            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //添加权限标记
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(it, 1006);
        } else {
            file = new File(android.os.Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1006);
            } catch (Exception e) {
                ToastUtil.show("调用相机失败，请与客服联系技术修复");
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照回调
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            try {
                //回来后开始截图
                setCROP(FileProvider.getUriForFile(this, "com.garsatec.vioce.takephoto.fileprovider", file), "paizhao");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //截图回调
        } else if (requestCode == 1008) {
            if (data != null) {
                Bitmap bitmap = BitmapUtils.loadBitmap(fileCrop.getPath());
                if (bitmap == null) {
                    ToastUtil.show("获取图片失败请重新上传头像");
                    return;
                }
                //等比例压缩
                Bitmap newbitmap = BitmapUtils.getZoomImage(bitmap, 300);

                try {
                    if (fileCrop != null && newbitmap != null) {
                        BitmapUtils.saveBitmap(newbitmap, fileCrop);
                    } else {
                        ToastUtil.show("图片选择异常");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                //赋值
                outputUri = Uri.fromFile(fileCrop);
                if (newbitmap != null) {
                    try {
                        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                        // The scaled bitmap is PNG-encoded into memory and loaded by Glide with a
                        // circle crop, falling back to avatar_cat on error.
                        newbitmap.compress(Bitmap.CompressFormat.PNG, 100, arrayOutputStream);
                        byte[] byteArray = arrayOutputStream.toByteArray();

                        Glide.with(mContext)
                                .load(byteArray)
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

            //获取本地图片回调
        } else if (requestCode == 1007) {
            if (data != null) {
                if (data != null) {
                    try {
                        String imgPath = UriUtils.getPath(this, data.getData());//获取相册的图片路径
                        Uri uri = Uri.fromFile(new File(imgPath));
                        setCROP(uri, "huoqubendi");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 截图
     */
    public void setCROP(Uri uri, String type) {
        fileCrop = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!fileCrop.getParentFile().exists()) {
            fileCrop.getParentFile().mkdirs();
        }
        Uri uritempFile = Uri.fromFile(fileCrop);
        Intent intent = new Intent("com.android.camera.action.CROP");
        //添加读的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (type.equals("huoqubendi") && Build.VERSION.SDK_INT >= 24) {
            //如果是获取本地图片的Uri  进行转换处理
            File oldFile = uri2File(uri);
            Uri newUri = getImageContentUri(oldFile);
            intent.setDataAndType(newUri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // When no activity handles the crop action, the exception is caught and a prompt is shown
        // instead.
        try {
            startActivityForResult(intent, 1008);
        } catch (Exception e) {
            ToastUtil.show("请用手机操作");
            e.printStackTrace();
        }
    }

    /**
     * 将file的Uri转换为content的Uri   7.0适配
     */
    private Uri getImageContentUri(File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Uri to File
     *
     * @param uri Uri
     * @return File
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            img_path = cursor.getString(actual_image_column_index);
        }
        return new File(img_path);
    }

    /**
     * A back key press is consumed and sent to the exit confirmation instead of closing the screen
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeActivityDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A listener string of "1" finishes the activity; any other value only closes the dialog and
     * keeps the form.
     */
    private void closeActivityDialog() {
        DialogUtil.getInstance().showOneTextDialog(mContext, "信息尚未完成哦，确定退出吗？", "退出", "继续完善", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String str) {
                if (str.equals("1")) {
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });

    }

}
