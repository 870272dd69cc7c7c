/*
 * Runs the search screen. On start it fetches a list of words from the server and shows each one
 * as a tappable tag in a flow layout; tapping a tag copies the word into the search box. A text
 * watcher shows the history panel while the box is empty and the result panel otherwise. The
 * search button sends the typed word, and the reply fills two RecyclerViews, one per adapter mode,
 * which setRCV switches between as tabs. Every request stores the authorization header from its
 * response as the app's token. Deleting history, after a confirmation dialog, reloads the word
 * list.
 */
package com.garsatec.vioce.ui.module.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.Search;
import com.garsatec.vioce.entity.SearchList;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.find.dongtai.FlowLayout;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.ui.adapter.Adapter_Search;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_Search extends BaseActivity {

    /**
     * Filled by Activity_Search$$ViewInjector.inject and nulled again by its reset.
     */
    @InjectView(R.id.edSearch)
    EditText edSearch;
    @InjectView(R.id.rlHistory)
    RelativeLayout rlHistory;
    @InjectView(R.id.flowlayout)
    FlowLayout flowlayout;
    @InjectView(R.id.rlResult)
    RelativeLayout rlResult;
    @InjectView(R.id.tvFJ)
    TextView tvFJ;
    @InjectView(R.id.vFJ)
    View vFJ;
    @InjectView(R.id.tvYH)
    TextView tvYH;
    @InjectView(R.id.vYH)
    View vYH;
    @InjectView(R.id.mRvFJ)
    RecyclerView mRvFJ;
    @InjectView(R.id.mRvYH)
    RecyclerView mRvYH;

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // sendHttp is asynchronous, so the listeners and the first tab are set up before its reply
        // arrives. setRCV(0) makes the first list the default tab.
        sendHttp();
        seteditTextListener();
        initSerchDate();
        setRCV(0);
    }

    /**
     * Type 0 highlights tvFJ in white, shows its underline vFJ and shows mRvFJ. Type 1 does the
     * same for tvYH, vYH and mRvYH. Any other value changes nothing.
     */
    private void setRCV(int type) {
        if (type == 0) {
            tvFJ.setTextColor(getResources().getColor(R.color.white));
            tvYH.setTextColor(getResources().getColor(R.color.hh_text));
            vFJ.setVisibility(View.VISIBLE);
            vYH.setVisibility(View.GONE);
            mRvFJ.setVisibility(View.VISIBLE);
            mRvYH.setVisibility(View.GONE);

            mRvFJ.setVisibility(View.VISIBLE);
            mRvYH.setVisibility(View.GONE);
        } else if (type == 1) {
            mRvFJ.setVisibility(View.GONE);
            mRvYH.setVisibility(View.VISIBLE);
            tvFJ.setTextColor(getResources().getColor(R.color.hh_text));
            tvYH.setTextColor(getResources().getColor(R.color.white));
            vFJ.setVisibility(View.GONE);
            vYH.setVisibility(View.VISIBLE);

            mRvFJ.setVisibility(View.GONE);
            mRvYH.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an empty parameter map, packed by HttpEncrypt, to fetch the words for the tag area.
     */
    private void sendHttp() {
        HashMap<String, String> hashMap = new HashMap<>();
        MultipartBody mul = HttpEncrypt.sendArgumentString(hashMap, mContext);
        Call<SearchList> call = apiService.search_list(mul);
        call.enqueue(new Callback<SearchList>() {
            @Override
            public void onResponse(Call<SearchList> call, Response<SearchList> response) {
                // The token is stored even on failed or non-"2000" replies. If the header is
                // absent, get returns null and null is passed to setToken.
                String token = response.headers().get("authorization");
                MyApplication.getThis().setToken(token);
                if (response.isSuccessful()) {
                    // Only code "2000" fills the tags. Any other code shows the server's message
                    // as a toast.
                    if (response.body().getCode().equals("2000")) {
                        setFlowLayout(response.body().getData(), flowlayout);
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<SearchList> call, Throwable t) {
                // A network failure is only logged, so the user sees no message and the tag area
                // keeps its old content.
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    private void setFlowLayout(List<String> data, FlowLayout flowlayout) {
        // The old tags are cleared first, so that a reload after deleting history does not append
        // duplicates.
        flowlayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The tag is inflated with attachToRoot false so it can take the FlowLayout's layout
            // params, and it is added explicitly below.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_hot, flowlayout, false);
            // A final copy is needed for the click listener to capture. The "" + turns a null
            // entry into the text "null".
            final String str = ("" + data.get(i));
            tv.setText(str);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edSearch.setText(str);
                    // The cursor is moved to the end of the new text. The tap does not start a
                    // search; the user still has to press the search button.
                    edSearch.setSelection(str.length());
                }
            });
            flowlayout.addView(tv);
        }
    }

    //设置文字输入框监听事件
    private void seteditTextListener() {
        edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Whenever focus changes, in either direction, focus is requested again, which
                // keeps the box focused.
                edSearch.requestFocus();
            }
        });
    }

    /***********************************下面是搜索************************************/

    /**
     * 输入框文本变化监听
     */
    private void initSerchDate() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, clearing the box after a search hides the results but does not
                // clear the lists, so they reappear on the next keystroke.
                if (s.toString().equals("")) {
                    LogUtil.I("输入为空");
                    rlHistory.setVisibility(View.VISIBLE);
                    rlResult.setVisibility(View.GONE);
                } else {
                    LogUtil.I("输入不为空");
                    rlHistory.setVisibility(View.GONE);
                    rlResult.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void search(String word) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The typed word is sent under the key "search". A "2000" reply passes its data to
        // setAdapter.
        hashMap.put("search", word);
        MultipartBody mul = HttpEncrypt.sendArgumentString(hashMap, mContext);
        Call<Search> call = apiService.search(mul);
        call.enqueue(new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                String token = response.headers().get("authorization");
                MyApplication.getThis().setToken(token);
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        Search.DataBean dataBean = response.body().getData();
                        setAdapter(dataBean);
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }

    /**
     * Both lists are rebuilt from the same DataBean on every search. The adapter mode (0 or 1)
     * decides what each list shows and which click listener fires.
     */
    private void setAdapter(Search.DataBean dataBean) {

        mRvFJ.setLayoutManager(new LinearLayoutManager(mContext));
        Adapter_Search adapter_search0 = new Adapter_Search(mContext, dataBean, 0);
        mRvFJ.setAdapter(adapter_search0);
        adapter_search0.setmOnItem0ClickListerer(new Adapter_Search.OnItem0ClickListener() {
            @Override
            public void onItem0Click(String info) {
                // A mode-0 item click passes the item's info string as the third argument, with
                // null as the second.
                ChatRoomTools.startChatRoomActivity(Activity_Search.this, null, info);
            }
        });


        mRvYH.setLayoutManager(new LinearLayoutManager(mContext));
        Adapter_Search adapter_search1 = new Adapter_Search(mContext, dataBean, 1);
        adapter_search1.setmOnItem1ClickListerer(new Adapter_Search.OnItem1ClickListener() {
            @Override
            public void onItem1Click(String info) {
                // A mode-1 item click opens Activity_UserHome, passing the info string as the
                // "seller_id" extra.
                startActivity(new Intent(mContext, Activity_UserHome.class).putExtra("seller_id", "" + info));
            }
        });
        mRvYH.setAdapter(adapter_search1);

    }

    /**
     * Dispatches clicks by view id. Ids not listed here are ignored.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.imDele:
                new MyDialog(mContext, null, "确认删除全部历史记录吗？", "取消", "确定", new MyDialogListener() {
                    @Override
                    public void onClick(int type) {
                        // Only dialog result type 1 starts the deletion; any other type does
                        // nothing.
                        if (type == 1) {
                            deleteSearchLog();
                        }
                    }
                });
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvCancel:
                // tvCancel starts the search. An empty box shows a toast and sends no request.
                String word = "" + edSearch.getText().toString();
                if (word.equals("")) {
                    ToastUtil.show("请输入要搜索的内容");
                } else {
                    search(word);
                }
                break;
            case R.id.llFJ:
                setRCV(0);
                break;
            case R.id.llYH:
                setRCV(1);
                break;
        }
    }

    /**
     * Sends an empty parameter map to delete the search log. On a "2000" reply, sendHttp reloads
     * the word list, which then replaces the tags in the flow layout.
     */
    private void deleteSearchLog() {
        HashMap<String, String> hashMap = new HashMap<>();
        MultipartBody mul = HttpEncrypt.sendArgumentString(hashMap, mContext);
        Call<Main> call = apiService.search_log_delete(mul);
        call.enqueue(new Callback<Main>() {
            @Override
            public void onResponse(Call<Main> call, Response<Main> response) {
                String token = response.headers().get("authorization");
                MyApplication.getThis().setToken(token);
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        //刷新列表
                        sendHttp();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Main> call, Throwable t) {
                LogUtil.I("网络请求失败信息: " + t.toString());
                call.cancel();
            }
        });
    }
}
