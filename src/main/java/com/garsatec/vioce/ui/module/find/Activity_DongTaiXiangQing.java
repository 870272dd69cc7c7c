/*
 * Shows one post loaded from the server: its author header, text, images or video, comments, gifts
 * and like list. It lets the user comment, reply, like, share and delete. initData runs setView,
 * which reads the Intent extras, and then sendHttp. A successful response stores resultBean and
 * calls setAdapter; that fills the header, optionally runs setImage to build the media and list
 * adapters, and finally runs setLinstener to wire the taps. Every change (new comment, reply,
 * comment delete, like) ends in another sendHttp, so the screen is rebuilt from a fresh
 * resultBean. Like and post-delete results are also posted through EventBusUtil, chosen by the
 * skip extra and carrying the position extra.
 */
package com.garsatec.vioce.ui.module.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.RecordAddComment;
import com.garsatec.vioce.entity.RecordDelRecord;
import com.garsatec.vioce.entity.RecordDelRecordComment;
import com.garsatec.vioce.entity.RecordLikeRecord;
import com.garsatec.vioce.entity.RecordRecordInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.http.HttpTools;
import com.garsatec.vioce.interfaces.DialogListener;
import com.garsatec.vioce.interfaces.DianZanListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.face.FaceUtils;
import com.garsatec.vioce.tools.find.dongtai.DialogUtil;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.ui.adapter.FindDongTaiXiangQingCommentAdapter;
import com.garsatec.vioce.ui.adapter.FindDongTaiXiangQingGiftAdapter;
import com.garsatec.vioce.ui.adapter.FindDongtaiAdapter;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on mContext, apiService, application and hideProgress inherited from BaseActivity.
 * initLayout and initData are its hooks.
 */
public class Activity_DongTaiXiangQing extends BaseActivity {
    /**
     * Not injected: setView fetches it with findViewById. It is shown together with rl_huifu, and
     * tapping it closes the reply bar.
     */
    public TextView view_hui;
    @InjectView(R.id.btn_more)
    LinearLayout btn_more;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.title_back)
    LinearLayout title_back;

    @InjectView(R.id.iv_icon)
    ImageView iv_icon;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.ll_sex)
    LinearLayout ll_sex;
    @InjectView(R.id.iv_sex)
    ImageView iv_sex;
    @InjectView(R.id.tv_sex)
    TextView tv_sex;
    @InjectView(R.id.iv_level)
    ImageView iv_level;
    @InjectView(R.id.tv_context)
    TextView tv_context;
    @InjectView(R.id.iv_only_one)//一张图片
            ImageView iv_only_one;
    @InjectView(R.id.rl_only_fore)//四张图片
            RelativeLayout rl_only_fore;
    @InjectView(R.id.iv_one)
    ImageView iv_one;
    @InjectView(R.id.iv_two)
    ImageView iv_two;
    @InjectView(R.id.iv_three)
    ImageView iv_three;
    @InjectView(R.id.iv_fore)
    ImageView iv_fore;
    @InjectView(R.id.rv_image)
    RecyclerView rv_image;//九张图片以及其他张数图片
    @InjectView(R.id.rv_comment)
    RecyclerView rv_comment;
    @InjectView(R.id.rv_gift)
    RecyclerView rv_gift;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.tv_delete)//是否为自家动态
            TextView tv_delete;
    @InjectView(R.id.ll_gift)
    LinearLayout ll_gift;
    @InjectView(R.id.ll_comment)
    LinearLayout ll_comment;

    @InjectView(R.id.xScrollView)
    ScrollView xScrollView;
    @InjectView(R.id.xRefreshView)
    XRefreshView xRefreshView;

    @InjectView(R.id.rl_huifu)
    RelativeLayout rl_huifu;
    @InjectView(R.id.et_context)
    EditText et_context;
    @InjectView(R.id.tv_send_message)
    TextView tv_send_message;
    @InjectView(R.id.rl_all)
    RelativeLayout rl_all;
    @InjectView(R.id.rl_more)
    RelativeLayout rl_more;
    @InjectView(R.id.ll_tag)
            LinearLayout ll_tag;

    @InjectView(R.id.ll_zan)
    LinearLayout ll_zan;
    @InjectView(R.id.iv_zan)
    ImageView iv_zan;

    @InjectView(R.id.flowLayout)
    FlowLayout flowLayout;
    @InjectView(R.id.face)
    View face;
    @InjectView(R.id.iv_faceIcon)
    ImageView iv_faceIcon;
    @InjectView(R.id.iv_face_gone)
    ImageView iv_face_gone;

    /**
     * Looked up in setView by findViewById. setImage shows it only when the post has a non-empty
     * video URL.
     */
    private JZVideoPlayerStandard xiaoshipin;
    /**
     * Null until the first successful sendHttp, and replaced on each later one. setAdapter,
     * setImage and every listener wired in setLinstener read it, and they are only reached after
     * it has been set.
     */
    private RecordRecordInfo.ResultBean resultBean;

    private Intent intent;
    /**
     * Read from the Intent in setView. No other method here reads it.
     */
    private String dongtairenID = "";
    /**
     * Comment id sent by sendHuiFuComment and sendDeleteCommentHttp. A reply or delete tap sets it
     * to the tapped comment, and a plain comment tap resets it to "0".
     */
    private String pinglunID = "0";
    /**
     * Sent as to_user_id by sendHuiFuComment. It pairs with pinglunID and is reset to "0" along
     * with it.
     */
    private String pinglunUserID = "0";

    /**
     * Taken from the "type" extra and read by setLinstener to pick an action on load. It is
     * cleared to "" after use so later reloads do not repeat the action. "xiaoshipin" is never
     * cleared, so setImage checks it on every rebuild.
     */
    private String type = "";
    /**
     * The post id sent as record_id with the info, add-comment and delete-comment requests.
     */
    public String dongtaiID = "";

    private FindDongTaiXiangQingCommentAdapter adapter;
    /**
     * Reply target id and author id taken from the Intent. They are copied into pinglunID and
     * pinglunUserID only when both are non-empty, in setLinstener's reply branch.
     */
    private String getPinglunID = "";
    private String getPinglunRenID = "";
    /**
     * Read once in setView and used by sendHttp. The other requests read the id from
     * SharedPreferences again.
     */
    private String userId = "";
    /**
     * Kept as a string. It is sent in the like event list, and sendDeleteDonTaiHttp parses it with
     * Integer.parseInt.
     */
    private String position = "";
    /**
     * Names the opening screen. It selects which event codes the like and delete callbacks post,
     * and an unmatched value posts nothing.
     */
    private String skip = "";

    private FindDongTaiXiangQingGiftAdapter giftAdapter;
    /**
     * Stays "0" unless the Intent carries a "comment_id" extra. It is sent with every info
     * request.
     */
    private String comment_id = "0";
    /**
     * true means the post is currently shown as not liked (plain icon), so the next tap likes it.
     * It is set from if_like on load and flipped by the ll_zan tap.
     */
    private boolean isZan = true;
    private boolean isClickGift = true;
    /**
     * Created in setView and used by setComment(0) to show the keyboard after a delay.
     */
    private Handler handler;

    /**
     * One instance per activity, released through onDestroy.
     */
    private FaceUtils faceUtils = new FaceUtils();
    /**
     * Refreshed with the post author's id after every successful load.
     */
    public String toUserId = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_dongtaixiangqing;
    }

    @Override
    protected void initData() {
        // setView must run first: it sets userId and dongtaiID, which sendHttp puts into the
        // request.
        setView();
        // First load: biaoQing true renders face codes in the text, and dianzanHou true builds the
        // media and the comment and gift adapters.
        sendHttp(0, false, true, true);
    }

    /**
     * Reads the Intent extras into fields, looks up the two views that are not injected, and sets
     * up the title bar and pull-to-refresh. It does not touch resultBean.
     */
    private void setView() {
        userId = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        // Kept hidden until a successful response in sendHttp makes it visible, so an empty post
        // is never shown.
        xScrollView.setVisibility(View.GONE);
        dongtairenID = getIntent().getStringExtra("dongtairenID");
        dongtaiID = getIntent().getStringExtra("dongtaiID");
        // A non-empty extra replaces the "" default. comment_id is checked for null instead, so it
        // keeps "0" when the extra is absent.
        if (!getIntent().getStringExtra("type").equals("")) {
            type = getIntent().getStringExtra("type");
        }
        if (!getIntent().getStringExtra("pingLunID").equals("")) {
            getPinglunID = getIntent().getStringExtra("pingLunID");
        }

        if (!getIntent().getStringExtra("pingLunRenID").equals("")) {
            getPinglunRenID = getIntent().getStringExtra("pingLunRenID");
        }
        if (!getIntent().getStringExtra("position").equals("")) {
            position = getIntent().getStringExtra("position");
        }
        if (!getIntent().getStringExtra("skip").equals("")) {
            skip = getIntent().getStringExtra("skip");
        }
        if (getIntent().getStringExtra("comment_id") != null) {
            comment_id = getIntent().getStringExtra("comment_id");
        }
        view_hui = (TextView) findViewById(R.id.view_hui);
        xiaoshipin = (JZVideoPlayerStandard) findViewById(R.id.xiaoVideo);
        btn_more.setVisibility(View.GONE);

        title.setText("动态详情");
        // Only pull-down refresh is enabled. It reloads with biaoQing false and dianzanHou true.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Because biaoQing is false, text containing face codes is not rewritten on
                // refresh, and tv_context keeps its earlier rendering. Media and lists are
                // rebuilt.
                sendHttp(2, false, false, true);
            }
        });
        handler = new Handler();
    }

    /**
     * Loads the post and redraws it. type is handed to HttpTools.isShowDialog and isCloseDialog
     * together with xRefreshView, and it shadows the field named type. goneZan, biaoQing and
     * dianzanHou are passed on to setAdapter.
     */
    public void sendHttp(final int type, final boolean goneZan, final boolean biaoQing, final boolean dianzanHou) {
        HttpTools.isShowDialog(type, this, null, xRefreshView);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("record_id", dongtaiID);
        map.put("comment_id", comment_id);
        // The three string pairs are turned into a multipart body by HttpEncrypt, and the same
        // pattern is used for every request in this class.
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);

        apiService.getRecordRecordInfo(body).enqueue(new Callback<RecordRecordInfo>() {
            @Override
            public void onResponse(Call<RecordRecordInfo> call, Response<RecordRecordInfo> response) {
                // A non-2xx reply shows a generic toast. A status other than "1" shows the
                // server's text. Only status "1" replaces resultBean and redraws.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        resultBean = response.body().getResult();
                        xScrollView.setVisibility(View.VISIBLE);
                        setAdapter(goneZan, biaoQing, dianzanHou);
                        toUserId = resultBean.getUser_id();
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Runs after all three outcomes: the call is cancelled, progress is hidden, and
                // the dialog or refresh is closed with success true.
                call.cancel();
                hideProgress();
                HttpTools.isCloseDialog(type, true,
                        Activity_DongTaiXiangQing.this, null, xRefreshView);
            }

            @Override
            public void onFailure(Call<RecordRecordInfo> call, Throwable t) {
                // No toast on a network failure. The screen keeps its previous resultBean and
                // views, and the dialog is closed with success false.
                call.cancel();
                hideProgress();
                HttpTools.isCloseDialog(type, false,
                        Activity_DongTaiXiangQing.this, null, xRefreshView);
            }
        });

    }

    /**
     * Fills the header from resultBean, then optionally rebuilds the media and lists through
     * setImage. setLinstener runs last so the comment listener lands on whichever adapter setImage
     * just created.
     */
    private void setAdapter(boolean goneZan, boolean biaoQing, boolean dianzanHou) {
        tv_time.setText(resultBean.getAdd_time());
        tv_name.setText(resultBean.getNickname());
        if (resultBean.getContent().equals("")) {
            tv_context.setVisibility(View.GONE);
        } else {
            tv_context.setVisibility(View.VISIBLE);
            tv_context.setVisibility(View.VISIBLE);
            // Face rendering is triggered only when both "[face:" and "]" appear. For example,
            // "hi[face:x]" goes to FaceUtils, while "hi]" is set as plain text.
            if (resultBean.getContent().contains("[face:") && resultBean.getContent().contains("]")) {
//                表情
                if (biaoQing) {
                    faceUtils.addFacesToTextView(mContext, tv_context,
                            resultBean.getContent(), null, "");
                }
            } else {
                tv_context.setText(resultBean.getContent());
            }
        }


        tv_sex.setText(resultBean.getAge());

        ImageLoadUtils.setCirclePhoto(mContext, resultBean.getHead_pic(), iv_icon);
        // The level icon is shown only when a level is present. Nothing here hides it again.
        if (resultBean.getLevel() != null) {
            ImageLoadUtils.setPhoto(mContext, resultBean.getLevel(), iv_level);
            iv_level.setVisibility(View.VISIBLE);
        }
        // Sex "2" gets the pink background and woman icon. Any other value, including "", gets
        // blue and the man icon.
        if (resultBean.getSex().equals("2")) {
//                    女
            ll_sex.setBackgroundResource(R.drawable.shape_rec_pink_type1);
            ImageLoadUtils.setThisPhoto(mContext, R.drawable.woman_white, iv_sex);
        } else {
            ll_sex.setBackgroundResource(R.drawable.shape_rec_blue_type1);
            ImageLoadUtils.setThisPhoto(mContext, R.drawable.man_white, iv_sex);
        }

        // Compares the logged-in id with the post author. The owner sees the delete button and no
        // gift entry, and everyone else sees the reverse.
        if (SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id").equals(resultBean.getUser_id())) {
            tv_delete.setVisibility(View.VISIBLE);
            ll_gift.setVisibility(View.GONE);
        } else {
            tv_delete.setVisibility(View.GONE);
            ll_gift.setVisibility(View.VISIBLE);
        }
        // if_like "0" means not liked (isZan true, plain icon). Any other value shows the liked
        // icon. When it is null, isZan and the icon keep their previous state.
        if (resultBean.getIf_like() != null) {
            if (resultBean.getIf_like().equals("0")) {
                isZan = true;
                iv_zan.setImageResource(R.drawable.find_zan);
            } else {
                isZan = false;
                iv_zan.setImageResource(R.drawable.find_zan_click);
            }
        }

        // Like users are drawn only for a non-empty list. An empty list leaves flowLayout with
        // whatever it already held.
        if (resultBean.getLike_user().size() != 0) {
            FindUtils.getInstance().setLikeUserXiangQing(mContext, flowLayout, apiService, resultBean.getLike_user());
        }
        // Every call of sendHttp here passes false, so flowLayout is never hidden by this step.
        if (goneZan) {
            flowLayout.setVisibility(View.GONE);
        }
        // After a like, dianzanHou is false. The media, comment list and gift list are then left
        // as they are, so a playing video is not reset.
        if (dianzanHou) {
            setImage();
        }

        setLinstener();
    }

    /**
     * Runs after every successful load. setOnClickListener replaces the previous listener, so
     * listeners never pile up. The type-driven action at the end runs only while type is still
     * set.
     */
    private void setLinstener() {
        et_context.setFilters(new InputFilter[]{inputFilter});
        // Tapping it closes the keyboard, the reply bar, itself and the face panel, and shows the
        // face icon again.
        view_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                rl_huifu.setVisibility(View.GONE);
                view_hui.setVisibility(View.GONE);
                face.setVisibility(View.GONE);
                iv_faceIcon.setVisibility(View.VISIBLE);
                iv_face_gone.setVisibility(View.GONE);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDongTaiDialog();
            }
        });

        // adapter is only created in setImage, so it is null until the first load that ran with
        // dianzanHou true.
        if (adapter != null) {
            adapter.setmOnItemClickListerer(new FindDongTaiXiangQingCommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position1, String teg, String pinglunID1, String userID, String name) {
                    // The adapter reports a tag. "delete_comment" stores the id and asks for
                    // confirmation. "huifu_comment" makes the tapped comment and its author the
                    // reply target and opens input with the name in the hint. "dashenORuser" opens
                    // that user's home.
                    if (teg.equals("delete_comment")) {
                        pinglunID = pinglunID1;
                        showFindDialog();
                    } else if (teg.equals("huifu_comment")) {
                        pinglunID = pinglunID1;
                        pinglunUserID = userID;

                        rl_huifu.setVisibility(View.VISIBLE);
                        view_hui.setVisibility(View.VISIBLE);
                        FindUtils.getInstance().HideShowSoftKey(mContext);
                        et_context.setHint("回复：" + name);
                        et_context.setText("");
                        et_context.setFocusable(true);
                        et_context.setFocusableInTouchMode(true);
                        et_context.requestFocus();
                    } else if (teg.equals("dashenORuser")) {

                        intent = new Intent(mContext, Activity_UserHome.class);
                        intent.putExtra("seller_id", userID);
                        startActivity(intent);
                    }
                }
            });
        }
        tv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored whenever Check.isFastClick returns false, so a double tap
                // sends a single comment.
                if (!Check.isFastClick()) {
                    return;
                }
                // Empty text only shows a toast. Text made of spaces is not empty and is sent.
                if (!et_context.getText().toString().equals("")) {
                    sendHuiFuComment();
                } else {
                    ToastUtil.show("请输入评论内容");
                }
            }
        });

        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset so that a plain comment is not sent as a reply to a comment tapped
                // earlier.
                pinglunID = "0";
                pinglunUserID = "0";
                setComment(1);

            }
        });
        ll_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Check.isFastClick()) {
                    return;
                }
                setGift();
            }
        });
        // One-time action chosen by the "type" extra. "comment" opens input with a delayed
        // keyboard, and "gift" shows the gift list. Any other non-empty value except "xiaoshipin"
        // is shown as the reply name, with the reply ids from the extras when both are present.
        // Each branch clears type.
        if (!type.equals("") && !type.equals("xiaoshipin")) {
            if (type.equals("comment")) {
                setComment(0);
            } else if (type.equals("gift")) {
                setGift();
            } else {
                if (!getPinglunID.equals("") && !getPinglunRenID.equals("")) {
                    pinglunID = getPinglunID;
                    pinglunUserID = getPinglunRenID;
                }

                rl_huifu.setVisibility(View.VISIBLE);
                view_hui.setVisibility(View.VISIBLE);
                et_context.setHint("回复：" + type);
                et_context.setText("");
                et_context.setFocusable(true);
                et_context.setFocusableInTouchMode(true);
                et_context.requestFocus();
                type = "";
            }
        }
        // Opens the post author's home with the author id as seller_id, and so does ll_tag below.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, Activity_UserHome.class);
                intent.putExtra("seller_id", resultBean.getUser_id());
                startActivity(intent);
            }
        });
        ll_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent = new Intent(mContext, Activity_UserHome.class);
                intent.putExtra("seller_id", resultBean.getUser_id());
                startActivity(intent);
            }
        });
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().showShareDialog(mContext,
                        resultBean.getShare_image(), resultBean.getShare_title(),
                        resultBean.getShare_content(), resultBean.getShare_url());
            }
        });
        // The icon and isZan flip at once, before the server answers, and the animation plays. For
        // example, isZan true becomes false (liked), and the callback then posts the flag "1".
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isZan) {
                    isZan = false;
                    iv_zan.setImageResource(R.drawable.find_zan_click);
                } else {
                    isZan = true;
                    iv_zan.setImageResource(R.drawable.find_zan);
                }
                iv_zan.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dianzan_anim));
                FindUtils.getInstance().sendHttp(mContext, resultBean.getRecord_id(), flowLayout, apiService, new DianZanListener() {
                    @Override
                    public void Listener(String teg, List<RecordLikeRecord.ResultBean> result) {
                        //点赞
                        String type = "0";//取消点赞
                        if (isZan) {
                            type = "0";
                        } else {
                            type = "1";
                        }
                        // Receivers get a two-item list: [flag, position], where flag is "1" after
                        // liking and "0" after unliking.
                        List<String> dianzan = new ArrayList<>();
                        dianzan.clear();
                        dianzan.add(type);
                        dianzan.add(Activity_DongTaiXiangQing.this.position);
                        // skip selects a pair of event codes: the first carries the flag list, the
                        // second the server's like list. Any other skip value posts nothing.
                        if (skip.equals("hotFragment")) {
                            EventBusUtil.sendEvent(new Event<>(1048678, dianzan));
                            EventBusUtil.sendEvent(new Event<>(1048680, result));
                        } else if (skip.equals("GameHomePage")) {
                            EventBusUtil.sendEvent(new Event<>(1048681, dianzan));
                            EventBusUtil.sendEvent(new Event<>(1048688, result));
                        } else if (skip.equals("attentionFragment")) {
                            EventBusUtil.sendEvent(new Event<>(1048694, dianzan));
                            EventBusUtil.sendEvent(new Event<>(1048695, result));
                        } else if (skip.equals("attentionActivity")) {
                            EventBusUtil.sendEvent(new Event<>(1048692, dianzan));
                            EventBusUtil.sendEvent(new Event<>(1048693, result));
                        }
                        // Reloads without rebuilding media, so only the header, like list and
                        // listeners update.
                        sendHttp(2, false, false, false);
                    }
                });

            }
        });
        // Hides the keyboard, opens the face panel bound to et_context, keeps the reply bar open
        // and swaps the face icon for the close icon.
        iv_faceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindUtils.getInstance().hideKeyboard(Activity_DongTaiXiangQing.this);
                faceUtils.FaceShow(mContext, face, getSupportFragmentManager(), et_context);
                rl_huifu.setVisibility(View.VISIBLE);
                iv_faceIcon.setVisibility(View.GONE);
                iv_face_gone.setVisibility(View.VISIBLE);

            }
        });
        // Reverses the face-icon tap: the panel closes, the icons swap back, and the keyboard is
        // toggled through FindUtils.
        iv_face_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_face_gone.setVisibility(View.GONE);
                iv_faceIcon.setVisibility(View.VISIBLE);
                face.setVisibility(View.GONE);
                FindUtils.getInstance().HideShowSoftKey(mContext);
            }
        });
        // flag counts every touch event. On each second one, for example the down and up of a
        // plain tap, the face panel closes and the icons reset. Returning false lets the EditText
        // still handle the touch.
        et_context.setOnTouchListener(new View.OnTouchListener() {
            int flag = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                flag++;
                if (flag == 2) {
                    flag = 0;
                    face.setVisibility(View.GONE);
                    et_context.setCursorVisible(true);//显示光标
                    iv_faceIcon.setVisibility(View.VISIBLE);
                    iv_face_gone.setVisibility(View.GONE);
                }

                return false;
            }
        });
    }

    /**
     * Rejects the whole inserted text when any part of it matches the pattern. For example,
     * pasting "ok" followed by one matching character drops the entire paste, not just that
     * character.
     */
    InputFilter inputFilter = new InputFilter() {
        //屏蔽输入的表情符号
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
            // Only the inserted source is checked, not text already in the field.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.show("暂不支持输入表情");
                // "" replaces the inserted range with nothing, and null keeps the input unchanged.
                return "";
            }
            return null;
        }
    };

    /**
     * Switches the lower area to the gift list, hiding the comments and like users, and clears
     * type.
     */
    private void setGift() {
        rv_gift.setVisibility(View.VISIBLE);
        rv_comment.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
        type = "";
    }

    /**
     * Shows the comment list and an empty focused input with the "评论" hint. pd 0 (from the type
     * extra) shows the keyboard after 300 ms, and pd 1 (from the ll_comment tap) shows it at once.
     * Any other pd only focuses the field.
     */
    private void setComment(int pd) {
        rl_huifu.setVisibility(View.VISIBLE);
        view_hui.setVisibility(View.VISIBLE);
        rv_gift.setVisibility(View.GONE);
        rv_comment.setVisibility(View.VISIBLE);
        flowLayout.setVisibility(View.VISIBLE);
        et_context.setText("");
        type = "";
        et_context.setFocusable(true);
        et_context.setFocusableInTouchMode(true);
        et_context.requestFocus();
        if (pd == 0) {
            et_context.setHint("评论");

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FindUtils.getInstance().HideShowSoftKey(mContext);
                }
            }, 300);
        } else if (pd == 1) {
            et_context.setHint("评论");
            FindUtils.getInstance().HideShowSoftKey(mContext);
        }
    }

    /**
     * Posts the text as a comment on dongtaiID, using whatever target pinglunID and pinglunUserID
     * currently hold.
     */
    private void sendHuiFuComment() {
        HashMap<String, String> map = new HashMap<>();
        map.put("record_id", dongtaiID);
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("comment_id", pinglunID);
        map.put("to_user_id", pinglunUserID);
        map.put("content", et_context.getText().toString());

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getRecordAddComment(body).enqueue(new Callback<RecordAddComment>() {
            @Override
            public void onResponse(Call<RecordAddComment> call, Response<RecordAddComment> response) {

                if (response.isSuccessful()) {
                    // On success the reply bar, face panel and keyboard close, and the post
                    // reloads with a media and list rebuild, so the new comment appears.
                    if (response.body().getStatus().equals("1")) {
                        rl_huifu.setVisibility(View.GONE);
                        view_hui.setVisibility(View.GONE);
                        face.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rl_all.getWindowToken(), 0);
                        sendHttp(0, false, false, true);

                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordAddComment> call, Throwable t) {
                call.cancel();
                hideProgress();
            }
        });

    }

    /**
     * Hides all four media views first, then picks one. One picture goes in the single view, four
     * in the 2x2 block, and any other count in a 3-column grid (for example, 5 pictures fill rows
     * of 3 and 2). A non-empty video URL then overrides the pictures. Finally the comment and gift
     * adapters are rebuilt.
     */
    private void setImage() {
        iv_only_one.setVisibility(View.GONE);
        rl_only_fore.setVisibility(View.GONE);
        rv_image.setVisibility(View.GONE);
        xiaoshipin.setVisibility(View.GONE);
        if (resultBean.getPic_url() != null && resultBean.getPic_url().size() != 0) {
            if (resultBean.getPic_url().size() == 1) {
                ImageLoadUtils.setPhotoError(mContext, resultBean.getPic_url().get(0), R.drawable.cat_error_circle, iv_only_one);
                iv_only_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the full URL list and the tapped index as a string. The cast
                        // needs getPic_url to return an ArrayList at runtime, or a
                        // ClassCastException is thrown.
                        startActivity(new Intent(mContext, Activity_Photo_Look.class).
                                putStringArrayListExtra("url", (ArrayList<String>) resultBean.getPic_url())
                                .putExtra("position", "0"));
                    }
                });
                iv_only_one.setVisibility(View.VISIBLE);
                rv_image.setVisibility(View.GONE);
                rl_only_fore.setVisibility(View.GONE);
            } else if (resultBean.getPic_url().size() == 4) {
                ImageLoadUtils.setPhotoError(mContext, resultBean.getPic_url().get(0), R.drawable.cat_error_circle, iv_one);
                ImageLoadUtils.setPhotoError(mContext, resultBean.getPic_url().get(1), R.drawable.cat_error_circle, iv_two);
                ImageLoadUtils.setPhotoError(mContext, resultBean.getPic_url().get(2), R.drawable.cat_error_circle, iv_three);
                ImageLoadUtils.setPhotoError(mContext, resultBean.getPic_url().get(3), R.drawable.cat_error_circle, iv_fore);
                iv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, Activity_Photo_Look.class).
                                putStringArrayListExtra("url", (ArrayList<String>) resultBean.getPic_url())
                                .putExtra("position", "0"));
                    }
                });
                iv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, Activity_Photo_Look.class).
                                putStringArrayListExtra("url", (ArrayList<String>) resultBean.getPic_url())
                                .putExtra("position", "1"));
                    }
                });
                iv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, Activity_Photo_Look.class).
                                putStringArrayListExtra("url", (ArrayList<String>) resultBean.getPic_url())
                                .putExtra("position", "2"));
                    }
                });
                iv_fore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, Activity_Photo_Look.class).
                                putStringArrayListExtra("url", (ArrayList<String>) resultBean.getPic_url())
                                .putExtra("position", "3"));
                    }
                });
                rl_only_fore.setVisibility(View.VISIBLE);
                iv_only_one.setVisibility(View.GONE);
                rv_image.setVisibility(View.GONE);
            } else {
                //既不是一张也不是四张图片，用九宫格展示
                FindDongtaiAdapter adapter = new FindDongtaiAdapter(mContext, resultBean.getPic_url());
                rv_image.setAdapter(adapter);
                rv_image.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Zero change duration means notifyItemChanged updates redraw without a fade.
                rv_image.getItemAnimator().setChangeDuration(0);
                rv_image.setVisibility(View.VISIBLE);
                rl_only_fore.setVisibility(View.GONE);
                iv_only_one.setVisibility(View.GONE);
            }
        }
        // getVideo_url must not be null here: equals is called on it directly.
        if (!resultBean.getVideo_url().equals("")) {
            xiaoshipin.setVisibility(View.VISIBLE);
            iv_only_one.setVisibility(View.GONE);
            rl_only_fore.setVisibility(View.GONE);
            rv_image.setVisibility(View.GONE);
            xiaoshipin.setUp(resultBean.getVideo_url()
                    , 0, "");
            // The default start button is replaced. Whenever Check.isFloatingWindow(application)
            // returns true, the tap does nothing.
            xiaoshipin.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Check.isFloatingWindow(application)) {
                        return;
                    }
                    xiaoshipin.startVideo();

                }
            });
            // Opened for a video: playback starts at once unless Check.isFloatingWindow returns
            // true, in which case the video waits behind its thumbnail.
            if (type.equals("xiaoshipin")) {
                if (resultBean.getVideo_image() != null && !resultBean.getVideo_image().equals("")) {
                    Picasso.with(mContext).load(resultBean.getVideo_image()).into(xiaoshipin.thumbImageView);
                }
                if (!Check.isFloatingWindow(application)) {
                    xiaoshipin.startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Check.isFloatingWindow(application)) {
                                return;
                            }
                            xiaoshipin.startVideo();

                        }
                    });
                    xiaoshipin.startVideo();
                }
            } else {
                if (resultBean.getVideo_image() != null && !resultBean.getVideo_image().equals("")) {
                    Picasso.with(mContext).load(resultBean.getVideo_image()).into(xiaoshipin.thumbImageView);
                }
            }
        } else {
            xiaoshipin.setVisibility(View.GONE);
        }
        // New adapters are created on every rebuild. setLinstener, which setAdapter runs next,
        // attaches the comment item listener to this new instance.
        adapter = new FindDongTaiXiangQingCommentAdapter(mContext, resultBean.getRecord_comment(), resultBean.getRecord_id());
        rv_comment.setAdapter(adapter);
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext));
        rv_comment.getItemAnimator().setChangeDuration(0);
        // Nested scrolling is turned off so both lists scroll as part of xScrollView.
        rv_comment.setNestedScrollingEnabled(false);

        giftAdapter = new FindDongTaiXiangQingGiftAdapter(mContext, resultBean.getGift_list());
        rv_gift.setAdapter(giftAdapter);
        rv_gift.setLayoutManager(new LinearLayoutManager(mContext));
        rv_gift.getItemAnimator().setChangeDuration(0);
        rv_gift.setNestedScrollingEnabled(false);

        // Any gift row opens the home of the post author from resultBean, whatever row was tapped.
        giftAdapter.setmOnItemClickListerer(new FindDongTaiXiangQingGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                intent = new Intent(mContext, Activity_UserHome.class);
                intent.putExtra("seller_id", resultBean.getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * A teg of "1" from DialogUtil sends the comment delete; any other value only dismisses the
     * dialog.
     */
    public void showFindDialog() {
        DialogUtil.getInstance().showOneTextDialog(mContext, "删除我的评论", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String teg) {
                if (teg.equals("1")) {
                    sendDeleteCommentHttp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Deletes the comment stored in pinglunID by the "delete_comment" tap. On success it toasts
     * the server text and reloads with a full rebuild.
     */
    private void sendDeleteCommentHttp() {
        String id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("comment_id", pinglunID);
        map.put("record_id", dongtaiID);

        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getRecordDelRecordComment(body).enqueue(new Callback<RecordDelRecordComment>() {
            @Override
            public void onResponse(Call<RecordDelRecordComment> call, Response<RecordDelRecordComment> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("1")) {
                        ToastUtil.show(response.body().getText());
                        sendHttp(0, false, false, true);
                    } else {
                        ToastUtil.show(response.body().getText());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordDelRecordComment> call, Throwable t) {
                call.cancel();
                hideProgress();
            }
        });


    }

    /**
     * Same confirm pattern as showFindDialog, but a confirm deletes the whole post.
     */
    public void showDeleteDongTaiDialog() {
        DialogUtil.getInstance().showOneTextDialog(mContext, "确定要删除该条动态吗？", "删除", "取消", new DialogListener() {
            @Override
            public void Listener(Dialog dialog, String teg) {
                if (teg.equals("1")) {
                    sendDeleteDonTaiHttp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() reports it handled the press, the activity stays open.
        if (JZVideoPlayer.backPress()) {

            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos stops playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the stored playback progress for this post's video URL and detaches both adapter
        // listeners, so the released adapters no longer reference this activity.
        if (resultBean != null && resultBean.getVideo_url() != null) {
            JZVideoPlayer.clearSavedProgress(mContext, resultBean.getVideo_url());
        }
        if (adapter != null) {
            adapter.setmOnItemClickListerer(null);
        }
        if (giftAdapter != null) {
            giftAdapter.setmOnItemClickListerer(null);
        }
        faceUtils.onDestroy();
    }

    /**
     * Deletes the post by resultBean's record id. The server text is toasted for any 2xx reply.
     * Only status "1" posts a removal event with the parsed position and closes the screen.
     */
    private void sendDeleteDonTaiHttp() {
        String id = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id");
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("record_id", resultBean.getRecord_id());
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        apiService.getRecordDelRecord(body).enqueue(new Callback<RecordDelRecord>() {
            @Override
            public void onResponse(Call<RecordDelRecord> call, Response<RecordDelRecord> response) {
                if (response.isSuccessful()) {

                    ToastUtil.show(response.body().getText());

                    if (!response.body().getStatus().equals("1")) {
                        // Not deleted: the screen stays open and the opener keeps its row.
                    } else if (skip.equals("hotFragment")) {
                        // position must be a decimal string here. The "" default, used when the
                        // extra was empty, makes Integer.parseInt throw NumberFormatException
                        // inside this callback.
                        EventBusUtil.sendEvent(new Event<>(1048660, Integer.parseInt(position)));
                    } else if (skip.equals("attentionFragment")) {
                        EventBusUtil.sendEvent(new Event<>(1048661, Integer.parseInt(position)));
                    } else if (skip.equals("GameHomePage")) {
                        EventBusUtil.sendEvent(new Event<>(1048662, Integer.parseInt(position)));
                    } else if (skip.equals("xiaoshipin")) {
                        EventBusUtil.sendEvent(new Event<>(1048674, Integer.parseInt(position)));
                    } else if (skip.equals("attentionActivity")) {
                        EventBusUtil.sendEvent(new Event<>(1048691, Integer.parseInt(position)));
                    }
                    // finish comes after the event, so the opening screen learns of the removal
                    // before this one closes.
                    if (response.body().getStatus().equals("1")) {
                        finish();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<RecordDelRecord> call, Throwable t) {
                call.cancel();
                hideProgress();
            }
        });
    }
}
