/*
 * Collects a report about the user named by the "seller_id" extra and submits it. On start it
 * builds a reason list, filled asynchronously from report_type, and a four-column photo grid
 * seeded with one add cell; a reason click sets typeId, the add cell starts a gallery pick, and
 * remove clicks drop a photo. sendReport requires a reason, takes the form parts from HttpEncrypt,
 * appends each picked photo as an "images" file part and closes the screen when the server answers
 * code "2000".
 */
package com.garsatec.vioce.ui.module.home;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.FastCategoryListInfo;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.ReportPhotoInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.UriUtils;
import com.garsatec.vioce.ui.adapter.ReportAdapter;
import com.garsatec.vioce.ui.adapter.ReportPhotoAdapter;

import java.io.File;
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
 * 举报用户（extra "seller_id"）：从 report_type 取举报原因单选，填写说明，从相册添加最多 4 张图片，
 * 提交到 report（user_id=被举报人、type=原因 id、content=说明，图片为文件 images）。
 */
public class Activity_Report extends BaseActivity {

    /**
     * Serves as both the permission request code and the gallery pick request code.
     */
    private static final int REQUEST_PHOTO = 1101;

    private EditText etReport;
    private String sellerId;
    private List<FastCategoryListInfo.Result> typeList = new ArrayList<>();
    /**
     * Empty means no reason is chosen, and sendReport then refuses to submit.
     */
    private String typeId = "";
    /**
     * Grid items: the add cell has type "-1" and stays last; picked photos have type "1" and a
     * file path in url.
     */
    private List<ReportPhotoInfo> photoList = new ArrayList<>();
    private ReportPhotoAdapter photoAdapter;

    @Override
    protected int initLayout() {
        return R.layout.ms_activity_report;
    }

    @Override
    protected void initData() {
        // A missing extra becomes the text "null" through the string concatenation.
        sellerId = "" + getIntent().getStringExtra("seller_id");
        etReport = findViewById(R.id.ms_etReport);
        findViewById(R.id.ms_rlBackReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ms_btReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Check.isFastClick()) {
                    sendReport();
                }
            }
        });

        RecyclerView rvType = findViewById(R.id.ms_rvReportType);
        rvType.setLayoutManager(new LinearLayoutManager(mContext));
        final ReportAdapter typeAdapter = new ReportAdapter(mContext, typeList);
        // The click position is used as an index into typeList to get the reason id.
        typeAdapter.setOnItemClickListerer(new ReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String content) {
                //取消勾选时 content 为 "null"
                typeId = content.equals("null") ? "" : typeList.get(position).id;
            }
        });
        rvType.setAdapter(typeAdapter);

        RecyclerView rvPhoto = findViewById(R.id.ms_rvReportPhoto);
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The add cell starts as the only item; onActivityResult inserts photos before it so it
        // stays last.
        ReportPhotoInfo add = new ReportPhotoInfo();
        add.type = "-1";
        photoList.add(add);
        photoAdapter = new ReportPhotoAdapter(mContext, photoList);
        photoAdapter.setmOnItemClickListerer(new ReportPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                // Type "-1" is the add cell and "-2" a remove action reported by the adapter;
                // other types do nothing.
                if (type.equals("-1")) {
                    pickPhoto();
                } else if (type.equals("-2")) {
                    // Removes by position and refreshes the whole grid, since later positions
                    // shift.
                    photoList.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        rvPhoto.setAdapter(photoAdapter);

        sendHttpType(typeAdapter);
    }

    private void pickPhoto() {
        // Without storage permission the method only requests it and returns without opening the
        // gallery.
        if (!Check.storagePermission(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PHOTO);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results without a URI.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content URI is turned into a file path because the upload builds a File from it.
        String path = UriUtils.getPath(this, data.getData());
        if (path == null || path.equals("")) {
            ToastUtil.show("图片选择异常，请重新选择");
            return;
        }
        // Inserting at size - 1 puts the photo before the add cell: [add] becomes [photo, add].
        ReportPhotoInfo info = new ReportPhotoInfo();
        info.type = "1";
        info.url = path;
        //加在“添加”格子之前
        photoList.add(photoList.size() - 1, info);
        photoAdapter.notifyDataSetChanged();
    }

    //举报原因
    private void sendHttpType(final ReportAdapter typeAdapter) {
        // An empty parameter map is passed through HttpEncrypt to form the request body.
        MultipartBody body = HttpEncrypt.sendArgumentString(new HashMap<String, String>(), mContext);
        apiService.report_type(body).enqueue(new Callback<FastCategoryListInfo>() {
            @Override
            public void onResponse(Call<FastCategoryListInfo> call, Response<FastCategoryListInfo> response) {
                // Every response, successful or not, hands its authorization header to
                // MyApplication.setToken.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful() && response.body() != null) {
                    // Only code "2000" replaces the reason list, and a null data field leaves it
                    // empty; any other code shows the server message.
                    if (response.body().code.equals("2000")) {
                        typeList.clear();
                        if (response.body().data != null) {
                            typeList.addAll(response.body().data);
                        }
                        typeAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(response.body().msg);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<FastCategoryListInfo> call, Throwable t) {
                // A failure here is only logged, so the reason list stays as it was.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    //提交举报
    private void sendReport() {
        // With no reason chosen, it warns and stops before any network work.
        if (typeId.equals("")) {
            ToastUtil.show("请选择举报原因");
            return;
        }
        if (!showProgress()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", sellerId);
        map.put("type", typeId);
        map.put("content", etReport.getText().toString());
        // Copies the form parts into a new ArrayList so the photo parts can be appended after
        // them.
        List<MultipartBody.Part> parts = new ArrayList<>(HttpEncrypt.sendArgumentString(map, mContext).parts());
        for (ReportPhotoInfo info : photoList) {
            // Every item except the add cell is uploaded under the same field name "images"; two
            // photos give two images parts.
            if (!info.type.equals("-1")) {
                File file = new File(info.url);
                parts.add(MultipartBody.Part.createFormData("images", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file)));
            }
        }
        // All fields travel as parts, so the RequestBody map is empty.
        apiService.report(new HashMap<String, RequestBody>(), parts).enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                // The progress indicator is hidden first in both callbacks.
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ToastUtil.show(response.body().getMsg());
                    // Any successful response shows the server message; only code "2000" also
                    // closes the screen.
                    if (response.body().getCode().equals("2000")) {
                        finish();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                hideProgress();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }
}
