/*
 * Gathers helpers for the feed screens: opening the detail screen with its extras, hiding or
 * toggling the soft keyboard, drawing lists of users who liked a post into a FlowLayout, and
 * sending like-list, follow and unfollow requests through the given ApiService. The four display
 * methods build the same rows. They differ only in the bean type they read and in how they treat
 * null or empty lists. sendHttp is the one path that joins network and UI: its callback stores the
 * returned likers in the shared field and redraws them with setLikeUserZanHou before notifying the
 * listener. All requests are asynchronous Retrofit calls whose results are only shown as toasts or
 * logged.
 */
package com.garsatec.vioce.tools.find.dongtai;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.MyRecordList;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.RecordFindInfo;
import com.garsatec.vioce.entity.RecordLikeRecord;
import com.garsatec.vioce.entity.RecordRecordInfo;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.DianZanListener;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.module.find.Activity_DongTaiXiangQing;
import com.garsatec.vioce.ui.module.home.Activity_UserHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindUtils {
    /**
     * Latest like list fetched by sendHttp. It is reset to an empty list when a request starts and
     * replaced by the server result on success. Because the class is used as a singleton, every
     * caller sees the same list.
     */
    private List<RecordLikeRecord.ResultBean> likeUserListZanHou;

    private static FindUtils findUtils;

    /**
     * Creates the single shared instance on the first call; later calls return the same object, so
     * likeUserListZanHou is shared across screens.
     */
    public static FindUtils getInstance() {
        if (findUtils == null) {
            findUtils = new FindUtils();
        }
        return findUtils;
    }


    /**
     * 进入动态详情
     *
     * @param dongTaiRenId 动态人ID
     * @param dongtaiId    动态ID
     */
    public void DongTaiXinagQing(Context context, String dongTaiRenId, String dongtaiId, String type, String pingLunId, String pingLunRenId, String position, String skip) {
        // Each argument is passed on unchanged as a String extra under a fixed key, so the detail
        // screen must read the same keys ("dongtairenID", "dongtaiID", "pingLunID" and so on).
        // Null arguments arrive as null extras.
        Intent intent = new Intent(context, Activity_DongTaiXiangQing.class);
        intent.putExtra("dongtairenID", dongTaiRenId);
        intent.putExtra("dongtaiID", dongtaiId);
        intent.putExtra("type", type);
        intent.putExtra("pingLunID", pingLunId);
        intent.putExtra("pingLunRenID", pingLunRenId);
        intent.putExtra("position", position);
        intent.putExtra("skip", skip);
        context.startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(BaseActivity activity) {
        // Does nothing when the window's soft input mode equals the hidden state or when no view
        // has focus, because the window token used to close the keyboard comes from the focused
        // view.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 打开/隐藏键盘
     */
    public void HideShowSoftKey(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard's current state: it shows the keyboard if hidden and hides it if
        // shown, so two calls restore the starting state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示点赞用户
     */
    public void setLikeUserFind(final Context context, FlowLayout flowLayout, ApiService apiService, List<RecordFindInfo.ResultBean.RecordListBean.LikeUserBean> likeUser) {
        // The layout is shown and cleared before the null check, so earlier rows are always
        // removed and a null list leaves it visible but empty.
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        if (likeUser != null) {
            for (int i = 0; i < likeUser.size(); i++) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_like_user, flowLayout, false);
                // Only the first name gets the like icon on its left. Names are joined with a
                // full-width comma, and the last one has none. For example, ["A","B","C"] yields
                // "A，" (with icon), "B，", "C", and a one-item list yields just "A" with the icon.
                if (i == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.find_zan_noclick);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    view.setCompoundDrawablePadding(10);
                    if (likeUser.size() > 1) {
                        view.setText(likeUser.get(i).getNickname() + "，");
                    } else {
                        view.setText(likeUser.get(i).getNickname());
                    }
                } else {
                    if (i == likeUser.size() - 1) {
                        view.setText(likeUser.get(i).getNickname());
                    } else {
                        view.setText(likeUser.get(i).getNickname() + "，");
                    }
                }
                // Copied into a final local so each row's click listener opens the user home
                // screen for its own user, passed as the "seller_id" extra.
                final String seller_id = likeUser.get(i).getUser_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Activity_UserHome.class);
                        intent.putExtra("seller_id", seller_id);
                        context.startActivity(intent);
                    }
                });
                flowLayout.addView(view);
            }
        }
    }

    /**
     * 显示我的动态的点赞用户
     */
    public void setPertionAttention(final Context context, FlowLayout flowLayout, ApiService apiService, List<MyRecordList.ResultBean.RecordListBean.LikeUserBean> likeUser) {
        // Same rendering as setLikeUserFind, but reads the like-user beans of the user's own
        // record list.
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        if (likeUser != null) {
            for (int i = 0; i < likeUser.size(); i++) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_like_user, flowLayout, false);
                if (i == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.find_zan_noclick);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    view.setCompoundDrawablePadding(10);
                    if (likeUser.size() > 1) {
                        view.setText(likeUser.get(i).getNickname() + "，");
                    } else {
                        view.setText(likeUser.get(i).getNickname());
                    }
                } else {
                    if (i == likeUser.size() - 1) {
                        view.setText(likeUser.get(i).getNickname());
                    } else {
                        view.setText(likeUser.get(i).getNickname() + "，");
                    }
                }
                final String seller_id = likeUser.get(i).getUser_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Activity_UserHome.class);
                        intent.putExtra("seller_id", seller_id);
                        context.startActivity(intent);
                    }
                });
                flowLayout.addView(view);
            }
        }
    }

    /**
     * 显示点赞用户（动态详情）
     */
    public void setLikeUserXiangQing(final Context context, FlowLayout flowLayout, ApiService apiService, List<RecordRecordInfo.ResultBean.LikeUser> likeUserList) {
        // Calls size() directly, so the list must not be null. An empty list leaves the layout as
        // it was, neither cleared nor hidden.
        if (likeUserList.size() != 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < likeUserList.size(); i++) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_like_user, flowLayout, false);
                if (i == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.find_zan_noclick);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    view.setCompoundDrawablePadding(10);
                    if (likeUserList.size() > 1) {
                        view.setText(likeUserList.get(i).getNickname() + "，");
                    } else {
                        view.setText(likeUserList.get(i).getNickname());
                    }
                } else {
                    if (i == likeUserList.size() - 1) {
                        view.setText(likeUserList.get(i).getNickname());
                    } else {
                        view.setText(likeUserList.get(i).getNickname() + "，");
                    }
                }
                final String seller_id = likeUserList.get(i).getUser_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Activity_UserHome.class);
                        intent.putExtra("seller_id", seller_id);
                        context.startActivity(intent);
                    }
                });
                flowLayout.addView(view);
            }
        }
    }


    /**
     * 发送网络请求
     */
    public void sendHttp(final Context context, final String recordId, final FlowLayout flowLayout, final ApiService mApiService, final DianZanListener listener) {
        // Emptied before the request is sent, so while the request is pending the field holds an
        // empty list rather than the previous result.
        likeUserListZanHou = new ArrayList<>();
        HashMap<String, String> maps = new HashMap<>();
        // The current user's id is read from the "sp_userinfo" preferences, and the parameter map
        // goes through HttpEncrypt before sending.
        maps.put("user_id", SharedPreferencesTools.getSP(context, "sp_userinfo", "id"));
        maps.put("record_id", recordId);
        mApiService.getRecordLikeRecord(HttpEncrypt.sendArgumentString(maps, context)).enqueue(new Callback<RecordLikeRecord>() {
            @Override
            public void onResponse(Call<RecordLikeRecord> call, Response<RecordLikeRecord> response) {
                // Only a non-null body with status "1" updates the field, redraws the layout,
                // shows the server text and notifies the listener. Any other response, and
                // onFailure, change nothing visible.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    likeUserListZanHou = response.body().getResult();
                    setLikeUserZanHou(context, flowLayout, mApiService, likeUserListZanHou);
                    ToastUtil.show(response.body().getText());
                    if (listener != null) {
                        // The listener receives an empty string as its first argument and the
                        // newly stored list as its second.
                        listener.Listener("", likeUserListZanHou);
                    }
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<RecordLikeRecord> call, Throwable t) {
                call.cancel();
            }
        });

    }

    /**
     * 设置刷新后的点赞头像布局
     */
    public void setLikeUserZanHou(final Context context, FlowLayout flowLayout, ApiService apiService, List<RecordLikeRecord.ResultBean> likeUserListZanHou) {
        // Unlike the other display methods, an empty list hides the layout with GONE, so removing
        // the last like clears the row entirely. The list must not be null.
        if (likeUserListZanHou.size() != 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < likeUserListZanHou.size(); i++) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_like_user, flowLayout, false);
                if (i == 0) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.find_zan_noclick);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    view.setCompoundDrawablePadding(10);
                    if (likeUserListZanHou.size() > 1) {
                        view.setText(likeUserListZanHou.get(i).getNickname() + "，");
                    } else {
                        view.setText(likeUserListZanHou.get(i).getNickname());
                    }
                } else {
                    if (i == likeUserListZanHou.size() - 1) {
                        view.setText(likeUserListZanHou.get(i).getNickname());
                    } else {
                        view.setText(likeUserListZanHou.get(i).getNickname() + "，");
                    }
                }
                final String seller_id = likeUserListZanHou.get(i).getUser_id();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Activity_UserHome.class);
                        intent.putExtra("seller_id", seller_id);
                        context.startActivity(intent);
                    }
                });
                flowLayout.addView(view);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 添加关注人
     */
    public void AddGuanZhu(final Context context, ApiService mApiService, String userId, String to_User_Id) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("to_user_id", to_User_Id);//关注用户id
        maps.put("user_id", userId);
        mApiService.getAddAttention(HttpEncrypt.sendArgumentString(maps, context)).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                // A 2xx response shows the text the server returned, and any other status shows a
                // fixed "server busy" message. Network failures are only logged, so the user sees
                // nothing.
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().text);
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * 删除关注人
     */
    public void DeleteGuanZhu(final Context context, ApiService mApiService, String userId, String to_User_Id) {
        // Same parameters and messages as AddGuanZhu, but calls the remove-attention endpoint.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("to_user_id", to_User_Id);//关注用户id
        maps.put("user_id", userId);
        mApiService.getRemoveAttention(HttpEncrypt.sendArgumentString(maps, context)).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().text);
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

}
