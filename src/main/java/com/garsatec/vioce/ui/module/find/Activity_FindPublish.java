/*
 * Screen for composing a post made of text plus either up to nine images or one video, uploading
 * the media and then sending the post request. The tile grid is driven by listData, and the type
 * of its first entry picks the mode: "0" for placeholders only, "1" for images, "2" for a video.
 * Every change to listData is followed by setAdapter, which rebuilds the grid and recomputes the
 * publish button's look. Picker and camera results arrive in onActivityResult. setPublish either
 * posts the text directly or first uploads through UploadUtil or AliVideoUpTools, whose callbacks
 * then call sendHttpPublish.
 */
package com.garsatec.vioce.ui.module.find;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.PublishInfo;
import com.garsatec.vioce.entity.publishUpImage;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.interfaces.PublishPopListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.SoftKeyBoardListener;
import com.garsatec.vioce.tools.common.SoftKeyboardUtils;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.UriUtils;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.common.permission.DMPermission;
import com.garsatec.vioce.tools.find.ThreadsUp.OnUploadListener;
import com.garsatec.vioce.tools.find.ThreadsUp.UploadUtil;
import com.garsatec.vioce.tools.find.dongtai.AliVideoUpTools;
import com.garsatec.vioce.tools.find.dongtai.ApplySellerTools;
import com.garsatec.vioce.tools.find.dongtai.PublishPop;
import com.garsatec.vioce.tools.find.dongtai.VideoUtils;
import com.garsatec.vioce.ui.adapter.PublishAdapter;
import com.garsatec.vioce.ui.module.common.Activity_Video_Play;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 发布动态页面
 * **/
public class Activity_FindPublish extends BaseActivity {
    /**=========================顶部导航栏================================*/
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;
    @InjectView(R.id.llRoot)
    RelativeLayout llRoot;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ll_commit)
    LinearLayout ll_commit;
    @InjectView(R.id.tv_commit)
    TextView tv_commit;
    /**=========================发布信息================================*/
    @InjectView(R.id.btPublic)
    Button btPublic;
    @InjectView(R.id.edIntroduce)
    EditText edIntroduce;
    /**====================预览图与背景切换====================================**/
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.rlProgressBar)
    RelativeLayout rlProgressBar;
    @InjectView(R.id.tvProgressBar)
    TextView tvProgressBar;
    @InjectView(R.id.tvCont)
    TextView tvContNum;

    /**==========================表情模块===========================================*/
    @InjectView(R.id.rl_face)
    RelativeLayout rl_face;
    @InjectView(R.id.iv_face) //表情弹出按钮
            ImageView iv_face;
    @InjectView(R.id.face) //表情界面
            View face;
    @InjectView(R.id.iv_face_gone)
    ImageView iv_face_gone;

    /**=========================================================================*/
    private FaceUtils faceUtils = new FaceUtils();//表情模块
    /**
     * Thread-pool uploader for the image files; the field is kept so onAllFailed, the back-key
     * dialog and onDestroy can shut it down.
     */
    private UploadUtil mUploadUtil;
    /**
     * Uploaded image URLs keyed by upload threadId; filled only for replies with status "1", then
     * read and cleared by sendHttpPublish.
     */
    private HashMap<Integer, String> urlMap;
    /**
     * Grid entries in display order; the entry at index 0 decides the publish branch, the back-key
     * handling and whether the publish controls look enabled.
     */
    private List<PublishInfo> listData;
    /**
     * Receives every parsed image-upload reply, including replies whose status is not "1".
     */
    private List<publishUpImage> listUrl;
    private PublishAdapter mAdapter;
    /**
     * A "video" extra gives a single video tile and the releasevideo endpoint; any other value,
     * including null, gives the two-tile post layout and getAddrecord.
     */
    private String type;//类型
    //视频上传
    private SoftKeyBoardListener softKeyBoardListener;
    private AliVideoUpTools aliVideoUpTools; //阿里视频上传工具
    private File videoFile;//视频资源文件
    private String videoImUrl;//视频第一帧图片地址
    /**
     * Set by the AliVideoUpTools finish callback just before sendHttpPublish("2") sends it as both
     * videoid and video_id.
     */
    private String videoId; //阿里回调的视频Id

    @Override
    protected int initLayout() {
        return R.layout.activity_find_publish;
    }

    @Override
    protected void initData() {
        // The collections are created before initView and setData because setOriginalData,
        // setAdapter and the text watcher all read listData.
        listData = new ArrayList<>();
        listUrl = new ArrayList<>();
        urlMap = new HashMap<>();
        type = getIntent().getStringExtra("type");//获取要发布的类型
        initView();
        setData();

        setSoftKeyBoardListener();
    }

    private void setData() {
        setOriginalData();
    }

    //要发布的资源还原到原始状态可以继续添加 listData.size():1或者2
    private void setOriginalData() {
        if (listData != null) {
            listData.clear();
        }
        PublishInfo mInfo;
        if (type != null && type.equals("video")) {
            //类型是视频
            mInfo = new PublishInfo();
            mInfo.type = "0";
            mInfo.model = type;
            listData.add(mInfo);
            setAdapter(listData);
            tvTitle.setText("发布视频");
        } else {
            //类型是动态或视频
            mInfo = new PublishInfo();
            mInfo.type = "0";

            PublishInfo mInfo1 = new PublishInfo();
            mInfo1.type = "0";
            listData.add(mInfo);
            listData.add(mInfo1);
            setAdapter(listData);
            tvTitle.setText("发布动态");
        }
    }

    /**
     * Each call builds a fresh PublishAdapter over the list on a three-column grid and re-attaches
     * both listeners. The publish controls look disabled when the list is empty, or when it still
     * holds placeholders and the text is empty; images or a video alone enable them.
     */
    private void setAdapter(List<PublishInfo> list) {
        if (list == null || list.size() == 0 || (list.get(0).type.equals("0") && edIntroduce.getText().toString().equals(""))) {
            tv_commit.setTextColor(Color.parseColor("#D8D8D8"));
            btPublic.setBackgroundResource(R.drawable.shape_button_noclick);
        } else {
            tv_commit.setTextColor(Color.parseColor("#FFAA00"));
            btPublic.setBackgroundResource(R.drawable.shape_blue_rec_fillet1);
        }
        mAdapter = new PublishAdapter(mContext, list);
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRv.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListerer(new PublishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PublishInfo info, int position) {
                // Dispatches by tile type. Type "0" placeholders open a picker: any placeholder in
                // video mode, otherwise position 0 for images (up to 9) and position 1 for video.
                // Type "1" is either the add tile or a picked image shown full size, and type "2"
                // is the video thumbnail.
                if (info.type.equals("0")) {
                    //文本改为相应类型
                    if (info.model != null && info.model.equals("video")) {
                        //选择视频
                        selectVideo();
                    } else {
                        //文本点击可变为视频和图片
                        if (position == 0) {
                            //图片选择
                            selectImge(9);
                        } else if (position == 1) {
                            //视频选择
                            selectVideo();
                        }
                    }

                } else if (info.type.equals("1")) {
                    //拍照页面 或者是查看大图
                    if (listData.get(position).isAdd.equals("1")) {
                        // Remaining picks count the add tile as a slot. For example, 3 images plus
                        // the add tile give a size of 4, so 10 - 4 = 6 more picks, for nine images
                        // at most.
                        selectImge(10 - listData.size());
                    } else {
                        //查看大图
                        ApplySellerTools.showBigImg(mContext, listData.get(position).url);//查看大图
                    }
                } else if (info.type.equals("2")) {
                    //视频播放判断
                    if (listData.get(position).isPlay.equals("1") && !Check.isFloatingWindow(application) && videoFile != null && !videoFile.getPath().equals("")) {
                        //播放视频
                        startActivity(new Intent(mContext, Activity_Video_Play.class)
                                .putExtra("url", videoFile.getPath()));

                    }
                }
            }
        });

        //关闭按钮监听
        mAdapter.setmOnCloseClickListerer(new PublishAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(PublishInfo info, int position) {
                // Only image and video tiles react to close; closing the video always returns to
                // the placeholder state.
                if (info.type.equals("1")) {
                    //图片关闭
                    if (listData.size() > 2) {
                        //判断如果是九的时候（9的时候最后一个不是添加） 图片关闭需要加上添加
                        if (listData.size() == 9) {
                            // At size 9 the list is either eight images plus the add tile or nine
                            // images with none. Only the second case gets an add tile appended
                            // before the removal, so closing one of nine images leaves eight
                            // images and the add tile. A list of size 2 or less, one image plus
                            // the add tile, falls to the reset branch instead.
                            if (!listData.get(8).isAdd.equals("1")) {
                                PublishInfo mInfo1 = new PublishInfo();
                                mInfo1.type = "1";
                                mInfo1.isAdd = "1";
                                listData.add(mInfo1);
                            }
                        }
                        // Removing by position means the adapter's position must still match
                        // listData, which holds because the adapter is rebuilt right after (a new
                        // adapter also restarts PublishAdapter.ListTv, the upload labels by tile).
                        listData.remove(position);
                        setAdapter(listData);
                    } else {
                        //最后一张图片关闭、回到图片选择状态
                        setOriginalData();
                    }

                } else if (info.type.equals("2")) {
                    //视频关闭
                    setOriginalData();
                }
            }
        });


    }

    private void initView() {
        rlBack.setVisibility(View.VISIBLE);
        // The header commit area starts hidden; tv_commit's colour is still updated together with
        // btPublic wherever the enable rule runs.
        ll_commit.setVisibility(View.GONE);
        tv_commit.setText("发布");
        tv_commit.setTextColor(Color.parseColor("#D8D8D8"));
        btPublic.setBackgroundResource(R.drawable.shape_button_noclick);
        // inputFilter rejects any inserted chunk that contains a character from its emoji ranges
        // before the chunk reaches the text.
        edIntroduce.setFilters(new InputFilter[]{inputFilter});

        try {
            edIntroduce.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter shows the current length over 50, e.g. "12/50"; this watcher
                    // only displays the count. The enable rule from setAdapter runs again on every
                    // edit, because text alone can make a placeholder-only post publishable.
                    tvContNum.setText(s.length() + "/50");
                    if (listData == null || listData.size() == 0 || (listData.get(0).type.equals("0") && edIntroduce.getText().toString().equals(""))) {
                        tv_commit.setTextColor(Color.parseColor("#D8D8D8"));
                        btPublic.setBackgroundResource(R.drawable.shape_button_noclick);
                    } else {
                        tv_commit.setTextColor(Color.parseColor("#FFAA00"));
                        btPublic.setBackgroundResource(R.drawable.shape_blue_rec_fillet1);
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both publish controls collapse the emoji bar and panel and hide the keyboard before
     * setPublish runs.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btPublic://发布
            case R.id.ll_commit://发布
                rl_face.setVisibility(View.GONE);
                face.setVisibility(View.GONE);
                SoftKeyboardUtils.hideSoftKeyboard(Activity_FindPublish.this);
                setPublish();
                break;
            case R.id.rlBack://返回
                SoftKeyboardUtils.hideSoftKeyboard(Activity_FindPublish.this);//关闭键盘
                String content = "" + edIntroduce.getText().toString();
                // The screen closes at once only when the grid holds placeholders and the text is
                // empty. Otherwise MyDialog asks first, and button 0 finishes the activity.
                if (!listData.get(0).type.equals("1") && !listData.get(0).type.equals("2") && content.equals("")) {
                    //文本、直接退出
                    finish();
                } else {
                    //图片、视频、带文本的弹窗提示
                    new MyDialog(mContext, null, "退出此编辑", "退出", "继续编辑", new MyDialogListener() {
                        @Override
                        public void onClick(int button) {
                            if (button == 0) {
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the overlay and branches on the first tile's type. onKeyDown compares the overlay text
     * set here to choose its dialog, so these strings must stay identical in both places.
     */
    private void setPublish() {
        rlProgressBar.setVisibility(View.VISIBLE);
        if (listData.get(0).type.equals("0")) {
            //文本发布直接发动态
            tvProgressBar.setText("加载中请稍后...");
            sendHttpPublish("0");
        } else if (listData.get(0).type.equals("1")) {
            //图片发布、循环上传图片
            tvProgressBar.setText("图片正在上传请稍后...");
            upImage();
        } else if (listData.get(0).type.equals("2")) {
            //视频发布、需要阿里视频上传然后再发布
            tvProgressBar.setText("视频正在上传请稍后...");
            try {
                // Any previous uploader is released with Cleansing before a new one is built. A
                // repeated publish therefore starts a fresh upload of videoFile with its
                // thumbnail, and the overlay views are handed to the uploader to update.
                if (aliVideoUpTools != null) {
                    aliVideoUpTools.Cleansing();
                    aliVideoUpTools = null;
                }
                aliVideoUpTools = new AliVideoUpTools(mContext, videoFile, videoImUrl, rlProgressBar, tvProgressBar);
                aliVideoUpTools.upVideo();
                // The finish callback stores the returned id and then sends the post with tile
                // type "2".
                aliVideoUpTools.setOnUpFinishListener(new AliVideoUpTools.OnUpFinishListener() {
                    @Override
                    public void onFinish(String path, String videoId) {
                        //上传网络成功，且返回视频Id
                        Activity_FindPublish.this.videoId = videoId;
                        sendHttpPublish("2");//发送发布网络请求
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * 上传网络图片*/
    private void upImage() {
        // Collects the file of every tile except the add tile, in grid order, and passes them to
        // upNet. Exceptions are only printed.
        try {
            List<File> list = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                if (!listData.get(i).isAdd.equals("1")) {
                    list.add(new File(listData.get(i).url));
                }
            }
            upNet(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 上传文件
     *
     * @param list 文件集合*/
    private void upNet(List<File> list) {
        // Each publish creates a new UploadUtil. In every callback, threadId indexes
        // PublishAdapter.ListTv, the status labels of the current adapter, and it is also the
        // urlMap key, so sendHttpPublish joins the URLs in threadId order.
        mUploadUtil = new UploadUtil();
        mUploadUtil.submitAll(list);
        mUploadUtil.setOnUploadListener(new OnUploadListener() {
            @Override
            public void onAllSuccess() {
                //全部上传成功
                LogUtil.I("全部上传成功");
                // The post is sent only after every thread reports success, using whatever URLs
                // reached urlMap.
                sendHttpPublish("1");//发送发布网络请求
            }

            @Override
            public void onAllFailed() {
                // On failure the overlay is hidden, the remaining threads are stopped and every
                // status label is hidden.
                rlProgressBar.setVisibility(View.GONE);
                ToastUtil.show("上传失败");
                mUploadUtil.shutDownNow();
                List<TextView> listTv = PublishAdapter.ListTv;
                for (int i = 0; i < listTv.size(); i++) {
                    listTv.get(i).setVisibility(View.GONE);
                }

            }

            @Override
            public void onThreadProgressChange(int threadId, int progress) {
                List<TextView> listTv = PublishAdapter.ListTv;
                // The label of the uploading tile switches to the in-progress text on each
                // progress report.
                listTv.get(threadId).setVisibility(View.VISIBLE);
                listTv.get(threadId).setText("上传中...");
            }

            @Override
            public void onThreadFinish(int threadId, String result) {
                // The reply is parsed with the activity's Gson into publishUpImage. Only a reply
                // with status "1" records its img_url under this threadId, so a failed reply
                // leaves no key for the join.
                publishUpImage info = mGson.fromJson(result, publishUpImage.class);
                listUrl.add(info);
                LogUtil.I(threadId + "上传成功" + result);
                List<TextView> listTv = PublishAdapter.ListTv;
                listTv.get(threadId).setVisibility(View.VISIBLE);
                listTv.get(threadId).setText("上传成功");
                if (info.status != null && info.status.equals("1")) {
                    urlMap.put(threadId, info.result.img_url);
                }
            }

            @Override
            public void onThreadInterrupted(int threadId) {
                // An interrupted thread is handled like a total failure, with a message about the
                // network.
                rlProgressBar.setVisibility(View.GONE);
                ToastUtil.show("上传失败，请在网络较好环境上传");
                mUploadUtil.shutDownNow();
                List<TextView> listTv = PublishAdapter.ListTv;
                for (int i = 0; i < listTv.size(); i++) {
                    listTv.get(i).setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image-selector result: the "select_result" extra carries the chosen paths, which are
        // compressed together in one batch.
        if (requestCode == REQUEST_CODE && data != null) {
            //选择完图片的回调
            ArrayList<String> strList = data.getStringArrayListExtra("select_result");
            if (strList != null && strList.size() > 0) {
                //需要压缩
                rlProgressBar.setVisibility(View.VISIBLE);
                tvProgressBar.setText("图片正在加载请稍后");

                //多张压缩
                String[] strings = strList.toArray(new String[strList.size()]);
                Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(strings).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfile, Throwable throwable) {
                        rlProgressBar.setVisibility(View.GONE);
                        List<String> strings = Arrays.asList(outfile);
                        for (int i = 0; i < strings.size(); i++) {
                            // For each compressed output, a trailing add tile is dropped and the
                            // image is appended. After the first append the last entry is an
                            // image, so the drop happens at most once per batch.
                            if (listData.size() > 1 && listData.get(listData.size() - 1).isAdd != null && listData.get(listData.size() - 1).isAdd.equals("1")) {
                                listData.remove(listData.size() - 1);
                            }
                            PublishInfo mInfo;
                            mInfo = new PublishInfo();
                            mInfo.type = "1";
                            mInfo.isAdd = "0";
                            mInfo.url = strings.get(i);
                            listData.add(mInfo);
                        }
                        //删除图片还原的文本
                        for (int i = 0; i < listData.size(); i++) {
                            // Placeholders are removed, and i-- keeps the entry that shifts into
                            // slot i from being skipped. An add tile follows while fewer than nine
                            // entries remain. Example: [placeholder, placeholder] plus two picks
                            // becomes [p, p, img, img], then [img, img], then [img, img, add].
                            if (listData.get(i).type.equals("0")) {
                                listData.remove(i);
                                i--;
                            }
                        }
                        //添加一个图片添加状态的图片
                        if (listData.size() < 9) {
                            PublishInfo mInfo;
                            mInfo = new PublishInfo();
                            mInfo.type = "1";
                            mInfo.isAdd = "1";
                            listData.add(mInfo);
                        }
                        setAdapter(listData);
                    }
                });
            }

        } else if (requestCode == 1010) {
            //拍照完成回调
            if (!imgFile.exists() || imgFile.length() == 0) {
                // Camera result: if the photo file is missing or empty, the method returns without
                // changing the grid.
                LogUtil.I("文件不存在");
                return;
            }

            //需要压缩
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            // Makes the same list update as the picker path for one photo, except that the add
            // tile is appended before the placeholders are removed. From [p, p] this gives [p, p,
            // img, add] and then [img, add].
            Tiny.getInstance().source(imgFile.getPath()).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    if (listData.size() > 1 && listData.get(listData.size() - 1).isAdd != null && listData.get(listData.size() - 1).isAdd.equals("1")) {
                        listData.remove(listData.size() - 1);
                    }
                    PublishInfo mInfo;
                    mInfo = new PublishInfo();
                    mInfo.type = "1";
                    mInfo.isAdd = "0";
                    mInfo.url = outfile;
                    listData.add(mInfo);
                    //添加一个图片添加状态的图片
                    if (listData.size() < 9) {
                        PublishInfo mInfo1;
                        mInfo1 = new PublishInfo();
                        mInfo1.type = "1";
                        mInfo1.isAdd = "1";
                        listData.add(mInfo1);
                    }
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).type.equals("0")) {
                            listData.remove(i);
                            i--;
                        }
                    }
                    setAdapter(listData);
                }
            });

        } else if (requestCode == 1013) {
            //视频拍摄成功
            if (data != null && data.getStringExtra("type") != null && data.getStringExtra("type").equals("finish")) {
                // The recorder result is accepted only when its "type" extra equals "finish". It
                // also needs a non-empty "path" and a thumbnail; a failed thumbnail leaves the
                // list unchanged. The grid is then replaced by one video tile, and videoFile is
                // set last for playback and upload.
                String string = data.getStringExtra("path");
                if (string != null && !string.equals("")) {
                    //视频资源存在~
                    videoImUrl = VideoUtils.getVideoThumbnail(string);
                    //判断视频截图资源是否存在
                    if (videoImUrl == null || videoImUrl.equals("")) {
                        return;
                    }
                    //重置数据
                    listData.clear();
                    PublishInfo mInfo;
                    mInfo = new PublishInfo();
                    mInfo.type = "2";
                    mInfo.url = videoImUrl;
                    mInfo.isPlay = "1";
                    listData.add(mInfo);
                    setAdapter(listData);
                    //取出视频的文件
                    videoFile = new File(string);

                }
            }
        } else if (requestCode == 1014) {
            //视频文件的选择
            if (data == null) {
                return;
            }
            try {
                // Picked video: UriUtils resolves the content Uri to a file path. An empty path or
                // a missing thumbnail aborts before anything changes.
                String path = UriUtils.getPath(this, data.getData());
                if (path == null || path.equals("")) {
                    return;
                }

                videoImUrl = VideoUtils.getVideoThumbnail(path);
                if (videoImUrl == null || videoImUrl.equals("")) {
                    ToastUtil.show("您选择的视频有异常请重新选择");
                    return;
                }

                //判断这个文件存在
                File file = new File(path);
                if (file.exists()) {

                    //判断视频选择不能大于300M
                    FileInputStream fis;
                    fis = new FileInputStream(file);
                    // The size is taken in whole megabytes by integer division of available() by
                    // 1048576. For example, 315621376 bytes gives 301 and is refused, while any
                    // smaller count gives at most 300 and passes.
                    long len = fis.available();
                    fis.close();
                    long size = len / 1048576;
                    if (size > 300) {
                        ToastUtil.show("视频文件大于300M，请从新选择视频文件");
                        return;
                    }


                    //开始赋值
                    listData.clear();
                    // The whole grid becomes one video tile, replacing any images or placeholders.
                    PublishInfo mInfo;
                    mInfo = new PublishInfo();
                    mInfo.type = "2";
                    mInfo.url = videoImUrl;
                    mInfo.isPlay = "1";
                    listData.add(mInfo);
                    setAdapter(listData);
                    //取出视频的文件
                    videoFile = file;

                } else {
                    ToastUtil.show("未找到视频文件");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /*
     * 权限管理
     * **/
    private void permission() {
        // Requests microphone, camera and storage permissions. Both outcomes are only logged, so
        // the action that triggered the request is not retried and the user must tap again.
        DMPermission.with(this).setNeedPermissionMsg("喵喵玩需要相机、外部储存、录音等权限才能正常工作").setDeniedPermissionMsg("喵喵玩需要到应用管理确保设置了相机、外部储存、录音等权限").setPermissionAndRequest(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).setListener(new DMPermission.OnListener() {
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

    @Override
    protected void onDestroy() {
        // Stops any image upload threads, releases the video uploader, frees the emoji module and
        // detaches the keyboard listener. listData is cleared and then set to null.
        super.onDestroy();
        listData.clear();
        if (mUploadUtil != null) {
            mUploadUtil.shutDownNow();//关闭线程池
            mUploadUtil = null;
        }
        listData = null;

        if (aliVideoUpTools != null) {
            aliVideoUpTools.Cleansing();
            aliVideoUpTools = null;
        }
        faceUtils.onDestroy();
        if (softKeyBoardListener != null) {
            softKeyBoardListener.setListener(null);
        }
    }

    /**
     * Request code for the image selector, matched first in onActivityResult.
     */
    private static final int REQUEST_CODE = 17;

    /**
     * 选择照片
     *
     * @param number 选择数量
     */
    public void selectImge(int number) {
        // Needs camera and storage permission; without them only a permission request is made. The
        // popup offers the camera, whose result comes back under 1010, or the album selector
        // limited to number picks, whose result comes back under REQUEST_CODE.
        if (Check.checkCameraPermission(mContext) && Check.storagePermission(mContext)) {
            SoftKeyboardUtils.hideSoftKeyboard(Activity_FindPublish.this);
            PublishPop.coverAvaterPop(mContext, "上传图片", "拍照", "相册选择", llRoot, new PublishPopListener() {
                @Override
                public void checkOne() {
                    takePhoto();//拍照
                }

                @Override
                public void checkTow() {
                    ImageSelectorUtils.openPhoto(Activity_FindPublish.this, REQUEST_CODE, false, number);
                }
            });
        } else {
            permission();//请求权限
        }
    }


    /**
     * 选择视频
     */
    public void selectVideo() {
        if (Check.checkCameraPermission(mContext) && Check.storagePermission(mContext)) {
            SoftKeyboardUtils.hideSoftKeyboard(Activity_FindPublish.this);
            PublishPop.coverAvaterPop(mContext, "上传视频", "拍摄视频", "本地选择", llRoot, new PublishPopListener() {
                @Override
                public void checkOne() {
                    //拍摄视频
                    if (!Check.isFloatingWindow(application)) {
                        takeVideo();
                    }
                }

                @Override
                public void checkTow() {
                    //视频选择
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("video/*");
                    startActivityForResult(intent, 1014);

                }
            });
        } else {
            permission();//请求权限
        }
    }

    /*
     * 唤醒系统视频*/
    private void takeVideo() {
        // Opens MadeVideoActivity with "type" set to "mp4"; its result arrives under 1013 with a
        // "path" extra.
        if (Check.checkCameraPermission(this) && Check.storagePermission(this)) {
            Intent intent = new Intent(this, MadeVideoActivity.class);
            intent.putExtra("type", "mp4");
            startActivityForResult(intent, 1013);

        } else {
            permission();
        }
    }


    /*
     * 拍照*/
    private File imgFile;//拍照文件
    /**
     * Both branches name a new file after the current millisecond under temp on external storage
     * and keep it in imgFile for the 1010 result. From API 24 the camera receives a FileProvider
     * content Uri with read permission, because file Uris cannot be passed to other apps there;
     * earlier versions pass a file Uri directly.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 24) {
            //拍照---获取文件权限
            imgFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }
            Uri imageUri = FileProvider.getUriForFile(
                    mContext,
                    "com.garsatec.vioce.takephoto.fileprovider",
                    imgFile);
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.setAction("android.media.action.IMAGE_CAPTURE");
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(localIntent, 1010);
        } else {
            //拍照--获取原图路径
            imgFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
            startActivityForResult(intent, 1010);
        }
    }


    /*
     * 发送发布数据*/
    public void sendHttpPublish(String type) {
        // The parameter type is the tile type ("0" text, "1" images, "2" video) and shadows the
        // mode field, which is read below as this.type.
        EditText edInput = edIntroduce;//话题
        String content = "" + edInput.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        String longitude = "" + SharedPreferencesTools.getSignSP(mContext, "gd_longitude");
        String latitude = "" + SharedPreferencesTools.getSignSP(mContext, "gd_latitude");
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // Each branch either fills the map or hides the overlay and returns without sending a
        // request.
        if (type.equals("0")) {
            //文本
            if (content.equals("")) {
                rlProgressBar.setVisibility(View.GONE);
                return;
            }
            // The user id comes from the sp_userinfo preferences, and the location from the signed
            // gd_longitude and gd_latitude entries.
            map.put("user_id", SharedPreferencesTools.getSP(this, "sp_userinfo", "id"));
            map.put("content", content);
        } else if (type.equals("1")) {
            //图片
            if (urlMap.isEmpty()) {
                ToastUtil.show("请上传图片");
                rlProgressBar.setVisibility(View.GONE);
                return;
            }
            String strings = "";
            // Reads the keys in ascending order and joins them with commas. For example,
            // {0:"a", 2:"b"} becomes "a,b".
            for (Integer i : new TreeSet<>(urlMap.keySet())) {
                try {
                    if (strings.equals("")) {
                        // Empty URLs are skipped. A null value makes isEmpty throw, and the empty
                        // catch swallows it, so that key is skipped too.
                        if (!urlMap.get(i).isEmpty()) {
                            strings = urlMap.get(i);
                        }
                    } else {
                        if (!urlMap.get(i).isEmpty()) {
                            strings = strings + "," + urlMap.get(i);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // urlMap is cleared before the request, so a later publish must upload the images
            // again.
            urlMap.clear();
            if (!content.equals("") || !strings.equals("")) {
                map.put("user_id", SharedPreferencesTools.getSP(this, "sp_userinfo", "id"));
                map.put("content", content);
                map.put("img_url", strings);
            } else {
                rlProgressBar.setVisibility(View.GONE);
                return;
            }
        } else if (type.equals("2")) {
            //视频
            if ((videoId == null || videoId.equals("")) && content.equals("")) {
                ToastUtil.show("请上传视频");
                rlProgressBar.setVisibility(View.GONE);
                return;
            }
            map.put("user_id", SharedPreferencesTools.getSP(this, "sp_userinfo", "id"));
            map.put("content", content);
            map.put("videoid", videoId);
            map.put("video_id", videoId);//阿里视频id

        }

        // HttpEncrypt turns the map into the multipart body. The endpoint is chosen by the screen
        // mode, not by the tile type.
        MultipartBody body = HttpEncrypt.sendArgumentString(map, Activity_FindPublish.this);//创建MultipartBody,并添加请求参数
        Call<PublicInfo> call;
        if (this.type != null && this.type.equals("video")) {
            //发布短视频
             call = apiService.releasevideo(body);
        } else {
            //发布动态
             call = apiService.getAddrecord(body);
        }

        if (call != null) {
            call.enqueue(new Callback<PublicInfo>() {
                @Override
                public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                    // A successful HTTP reply shows the server's text. If its status is "1", an
                    // EventBus event with code 1048664 is sent and the screen closes. The overlay
                    // is hidden on every outcome.
                    if (response.isSuccessful()) {
                        ToastUtil.show(response.body().text);
                        if (response.body().status.equals("1")) {
                            //发送成功、刷新页面
                            EventBusUtil.sendEvent(new Event(1048664));
                            finish();
                        }
                    } else {
                        ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    }
                    call.cancel();
                    rlProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<PublicInfo> call, Throwable t) {
                    LogUtil.I("网络请求失败信息: " + t.toString());
                    call.cancel();
                    rlProgressBar.setVisibility(View.GONE);
                }
            });
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed, and it acts only when Check.isFastShortClick returns
        // true. The overlay text picks the dialog: one for an image upload, one for a video upload
        // (its text or any text containing "%"), and otherwise the same exit check as rlBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Check.isFastShortClick()) {
                if (rlProgressBar.getVisibility() == View.VISIBLE && tvProgressBar.getText().toString().equals("图片正在上传请稍后...")) {
                    //提示用户终止上传
                    new MyDialog(mContext, null, "图片正在上传，您确定要终止上传吗？", "确定", "继续上传", new MyDialogListener() {
                        @Override
                        public void onClick(int button) {
                            if (button == 0) {
                                // Button 0 stops the image upload pool.
                                if (mUploadUtil != null) {
                                    mUploadUtil.shutDownNow();//关闭线程池
                                }
                            }
                        }
                    });

                } else if (rlProgressBar.getVisibility() == View.VISIBLE && (tvProgressBar.getText().toString().equals("视频正在上传请稍后...") || tvProgressBar.getText().toString().contains("%"))) {
                    //视频上传提示用户缓存资源
                    new MyDialog(mContext, null, "视频正在上传，您确定要终止上传吗？", "确定", "继续上传", new MyDialogListener() {
                        @Override
                        public void onClick(int button) {
                            try {
                                if (button == 0) {
                                    // Button 0 closes the uploader's progress display and drops
                                    // the reference, so the next publish builds a new uploader.
                                    if (aliVideoUpTools != null) {
                                        aliVideoUpTools.closeProgressBar();
                                        aliVideoUpTools = null;
                                    }
                                }
                            } catch (Exception e) {
                                aliVideoUpTools.closeProgressBar();
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    //退出用户编辑弹窗
                    SoftKeyboardUtils.hideSoftKeyboard(Activity_FindPublish.this);//关闭键盘
                    String content = "" + edIntroduce.getText().toString();
                    if (!listData.get(0).type.equals("1") && !listData.get(0).type.equals("2") && content.equals("")) {
                        //文本、直接退出
                        finish();
                    } else {
                        //图片、视频、带文本的弹窗提示
                        new MyDialog(mContext, null, "退出此编辑", "退出", "继续编辑", new MyDialogListener() {
                            @Override
                            public void onClick(int button) {
                                if (button == 0) {
                                    finish();
                                }
                            }
                        });
                    }
                }

            }

            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Wires the emoji bar. Showing the keyboard reveals the bar and hides the panel, and the two
     * icons swap between opening the emoji panel and bringing the keyboard back.
     */
    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rl_face.setVisibility(View.VISIBLE);
                face.setVisibility(View.GONE);
            }
            @Override
            public void keyBoardHide(int height) {
            }
        });
        edIntroduce.setOnTouchListener(new View.OnTouchListener() {
            // Counts touch events on the text field; every second event restores the cursor and
            // the emoji-open icon. Returning false lets the EditText still handle the touch
            // normally.
            int flag = 0;//点一下有两次，所以加一个标记位：0和1，用于判断
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag++;
                if (flag == 2) {
                    flag = 0;
                    edIntroduce.setCursorVisible(true);// 重新获得焦点
                    iv_face.setVisibility(View.VISIBLE);
                    iv_face_gone.setVisibility(View.GONE);
                }
                return false;
            }
        });
        //点击表情图标呼出表情
        iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.hideSoftKeyboard(Activity_FindPublish.this);
                // After the keyboard is hidden, FaceShow fills the face panel and links it to
                // edIntroduce.
                faceUtils.FaceShow(mContext, face, getSupportFragmentManager(), edIntroduce);//表情界面初始化
                iv_face.setVisibility(View.GONE);
                iv_face_gone.setVisibility(View.VISIBLE);
            }
        });
        iv_face_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_face_gone.setVisibility(View.GONE);
                iv_face.setVisibility(View.VISIBLE);
                face.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the keyboard, which iv_face hid when the panel opened, so the keyboard
                // comes back up.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


    }

    //输入过滤
    InputFilter inputFilter = new InputFilter() {
        // Matches characters in the listed ranges; the flags do not change which of these
        // characters match.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.show("暂不支持输入表情");
                return "";
            }
            return null;
        }
    };


}
