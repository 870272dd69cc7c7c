/*
 * A search screen whose mode comes from the "type" argument: "1" searches users and "2" searches
 * chat rooms. initData reads the type, sets the hint, attaches the listeners and requests the
 * user's search history, which setHotView shows as tappable name chips for user mode. Typing
 * non-empty text hides the history panel and sends one search request per change; replies whose
 * keyword no longer matches the box are dropped, and accepted ones refill searchResult and get a
 * fresh SearchAdapter. Tapping a user logs the visit and reloads history, and the delete dialog
 * clears history on the server and reloads it.
 */
package com.garsatec.vioce.ui.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.SearchListInfo;
import com.garsatec.vioce.entity.searchHotInfo;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.SoftKeyboardUtils;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.FindUtils;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.SearchAdapter;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Search extends BaseFragment {
    @InjectView(R.id.edSearch)
    EditText edSearch;
    @InjectView(R.id.mRv)
    RecyclerView mRv;
    @InjectView(R.id.flowlayout_1)
    FlowLayout flowlayout_1;
    @InjectView(R.id.flowlayout_2)
    FlowLayout flowlayout_2;
    @InjectView(R.id.searchHotLayout)
    LinearLayout searchHotLayout;
    @InjectView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @InjectView(R.id.rlSearchLog)
    RelativeLayout rlSearchLog;
    @InjectView(R.id.tvSearchLike)
    TextView tvSearchLike;
    // 1.搜用户 2.搜聊天室
    private String type;
    /**
     * Null until the first accepted search reply; setAdapter replaces it with a new instance on
     * every reply.
     */
    private SearchAdapter searchAdapter;
    /**
     * One list object shared with every adapter created in setAdapter; replies clear and refill it
     * in place rather than replacing it.
     */
    private List<SearchListInfo.item> searchResult;

    /**
     * Keeps the mode in the fragment arguments under "type", the key initData reads back.
     */
    public static Fragment_Search newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        Fragment_Search fragment = new Fragment_Search();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mType = bundle.getString("type");
            type = mType;
        }

        // Created before any request is sent, since search callbacks clear and add to this list.
        searchResult = new ArrayList<>();
        setView();
        seteditTextListener();
        initSerchDate();

        sendHttpHot();
    }

    private void setView() {
        // Compared as strings; any value other than "1" or "2" keeps the layout's default hint.
        if (type.equals("1")) {
            edSearch.setHint("搜用户");
        } else if (type.equals("2")) {
            edSearch.setHint("搜聊天室");
        }
    }

    // 获取历史搜索
    private void sendHttpHot() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The current user's id is read from the "sp_userinfo" preferences and packed with
        // HttpEncrypt into a multipart body, the same pattern every request in this class uses.
        hashMap.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        MultipartBody multiPart = HttpEncrypt.sendArgumentString(hashMap, mContext);

        apiService.searchList(multiPart).enqueue(new Callback<searchHotInfo>() {
            @Override
            public void onResponse(Call<searchHotInfo> call, Response<searchHotInfo> response) {
                if (response.isSuccessful()) {
                    // A status of "1" in the body marks success; any other status shows the
                    // server's own text as a toast.
                    if (response.body().status.equals("1")) {
                        setHotView(response.body().result);
                    } else {
                        ToastUtil.show(response.body().text);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<searchHotInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    // 设置历史搜索
    private void setHotView(List<searchHotInfo.item> result) {
        // This class never makes flowlayout_1 or tvSearchLike visible again, so they stay hidden
        // once any history reply arrives.
        flowlayout_1.setVisibility(View.GONE);
        tvSearchLike.setVisibility(View.GONE);

        // Null or empty history hides both the history header and the chip area, which is also how
        // a successful delete empties the section.
        if (result == null || result.size() <= 0) {
            rlSearchLog.setVisibility(View.GONE);
            flowlayout_2.setVisibility(View.GONE);
            return;
        }

        // History is only drawn in user mode; in room mode a non-empty result leaves rlSearchLog
        // and flowlayout_2 with whatever visibility they already had.
        if (type.equals("1")) {
            rlSearchLog.setVisibility(View.VISIBLE);
            flowlayout_2.setVisibility(View.VISIBLE);
            // 历史搜索
            setFlowLayout(result, flowlayout_2);
        }
    }

    // 布局
    private void setFlowLayout(List<searchHotInfo.item> slist, FlowLayout flowlayout) {
        // Removes the old chips first so a reload after logging or deleting does not append
        // duplicates.
        flowlayout.removeAllViews();
        for (int i = 0; i < slist.size(); i++) {
            // Inflated with the flow layout as parent but not attached, so layout params come from
            // it and addView below attaches it; three history items give three chips.
            TextView head = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, flowlayout, false);
            head.setText(slist.get(i).nickname);
            // Copied into a final local per iteration so each chip's listener opens the user
            // belonging to that chip.
            final String seller_id = slist.get(i).user_id;
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 去个人主页
                    Intent intent = new Intent(mContext, Activity_UserHome.class);
                    intent.putExtra("seller_id", seller_id);
                    startActivity(intent);
                }
            });
            flowlayout.addView(head);
        }
    }

    // 搜索框监听
    private void seteditTextListener() {
        edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                edSearch.requestFocus();
            }
        });

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyDialog(mContext, null,
                        "确认删除全部历史记录吗？", "取消", "确定", new MyDialogListener() {
                    @Override
                    public void onClick(int index) {
                        // Only index 1 runs the deletion; any other index closes with no request.
                        if(index==1){
                            deleteSearchLog();
                        }
                    }
                });
            }
        });

        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edSearch.requestFocus();
                FindUtils.getInstance().HideShowSoftKey(mContext);
            }
        });
    }

    // 监听输入框进行相关操作
    private void initSerchDate() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even a single space, triggers a search, so each keystroke
                // sends its own request.
                if (!editable.toString().equals("")) {
                    LogUtil.I("输入不为空");
                    // 搜索布局隐藏
                    searchHotLayout.setVisibility(View.GONE);

                    search(editable.toString());
                } else {
                    LogUtil.I("输入为空");
                    // 搜索布局展示
                    searchHotLayout.setVisibility(View.VISIBLE);

                    // 没有数据
                    mRv.setVisibility(View.GONE);
                    // searchResult is left as is here; it keeps the last results until the next
                    // accepted reply clears it.
                    mRv.removeAllViews();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // 搜索
    private void search(final CharSequence editable) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("keywords", editable.toString());
        MultipartBody multiPart = HttpEncrypt.sendArgumentString(hashMap, mContext);

        apiService.getSearchList(multiPart).enqueue(new Callback<SearchListInfo>() {
            @Override
            public void onResponse(Call<SearchListInfo> call, Response<SearchListInfo> response) {
                // Replies can arrive out of order because every change starts a request: typing
                // "ab" sends "a" then "ab", and if the "a" reply lands while the box reads "ab" it
                // is discarded here without touching the list.
                if (!editable.toString().equals(edSearch.getText().toString())) {
                    call.cancel();
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().status.equals("1")) {
                        // The list is emptied before refilling, so when the chosen result list is
                        // null or empty the adapter gets an empty list and the results area still
                        // becomes visible.
                        searchResult.clear();
                        // The reply carries both users and rooms; the mode decides which of the
                        // two lists is shown.
                        if (type.equals("1")) {
                            // 用户搜索
                            List<SearchListInfo.item> uslist = response.body().result.users;
                            if (uslist != null && uslist.size() > 0) {
                                searchResult.addAll(uslist);
                            }
                        } else if (type.equals("2")) {
                            // 聊天室搜索
                            List<SearchListInfo.item> uslist = response.body().result.room;
                            if (uslist != null && uslist.size() > 0) {
                                searchResult.addAll(uslist);
                            }
                        }
                        setAdapter();
                    } else {
                        ToastUtil.show(response.body().text);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<SearchListInfo> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    // 数据展示
    private void setAdapter() {
        // The current text equals the request's keyword at this point, since mismatched replies
        // were dropped above.
        searchAdapter = new SearchAdapter(mContext, searchResult, edSearch.getText().toString());
        mRv.setAdapter(searchAdapter);
        // 设置线性layoutmanager
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mRv.setLayoutManager(layoutManager);

        mRv.setNestedScrollingEnabled(false);

        searchAdapter.setmOnUserClickListerer(new SearchAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, int position, String result) {
                // 添加搜索历史
                userSearchLog(result);

                Intent intent = new Intent(mContext, Activity_UserHome.class);
                intent.putExtra("seller_id", result);
                startActivity(intent);
            }
        });
        searchAdapter.setmOnRoomClickListerer(new SearchAdapter.OnRoomClickListener() {
            @Override
            public void onRoomClick(View view, int position, String result) {
                // Room entry is refused with a toast when there is no connection; otherwise the
                // room id in result is passed with this fragment to ChatRoomTools.
                if (Check.isNetworkConnected(mContext)) {
                    ChatRoomTools.startChatRoomActivity(null, Fragment_Search.this, result);
                } else {
                    ToastUtil.show("请检查网络");
                }
            }
        });

        mRv.setVisibility(View.VISIBLE);
    }

    // 删除历史搜索
    private void deleteSearchLog() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Only the user id is sent, so the request covers all history entries for that user,
        // matching the dialog's wording.
        hashMap.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        MultipartBody multiPart = HttpEncrypt.sendArgumentString(hashMap, mContext);

        apiService.deleteSearchLog(multiPart).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("1")) {
                        // 刷新
                        sendHttpHot();
                    } else {
                        ToastUtil.show(response.body().text);
                    }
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

    // 添加搜索历史记录（搜索用户）
    private void userSearchLog(String result) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        // Logs the tapped user's id against the current user so it appears in that user's history.
        hashMap.put("seller_id", result);
        MultipartBody multiPart = HttpEncrypt.sendArgumentString(hashMap, mContext);

        apiService.userSearchLog(multiPart).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    // Unlike the other requests, failures here show no toast; a non-success status
                    // simply skips the reload.
                    if (response.body().status.equals("1")) {
                        // 刷新
                        sendHttpHot();
                    }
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


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, for example when a profile or chat room
        // activity is opened from it.
        SoftKeyboardUtils.hideSoftKeyboard(getActivity());
    }
}
