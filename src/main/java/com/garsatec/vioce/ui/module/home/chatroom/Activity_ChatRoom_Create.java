/*
 * Lets the user create a chat room by entering a name of at most 15 characters with no emoji, an
 * optional notice, and a category picked from a grid. initData sets up the title bar and the name
 * field, then asks the server for categories. Their reply fills the grid and preselects the first
 * category's id into type, and item taps overwrite it. The commit button sends the name, notice
 * and type to the create endpoint; on success it posts an event, opens the new room and closes
 * this screen. Both requests store the authorization header of every response they get as the
 * token.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.ChatAddChatRoom;
import com.garsatec.vioce.entity.ChatChatCate;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.IdentificationTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.home.chatroom.ChatRoomTools;
import com.garsatec.vioce.tools.login.EditTextUtils;
import com.garsatec.vioce.ui.adapter.AdapterCreateChatRoom;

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
 * 创建聊天室
 */

public class Activity_ChatRoom_Create extends BaseActivity{

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.ll_commit)
    LinearLayout ll_commit;
    @InjectView(R.id.tv_commit)
    TextView tv_commit;
    @InjectView(R.id.et_roomName)
    EditText et_roomName;
    @InjectView(R.id.etGongGao)
    EditText etGongGao;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.tvNameNum)
    TextView tvNameNum;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.rlBack)
    RelativeLayout rlBack;

    /**
     * Categories from the server; each successful reply replaces the whole list, and the list may
     * be null if the reply carries no data.
     */
    private List<ChatChatCate.ResultBean> resultBeanList = new ArrayList<>();
    /**
     * Mirrors the name field's text through the watcher, while the commit path reads the EditText
     * directly.
     */
    private String roomName = "";
    private AdapterCreateChatRoom adapter;
    /**
     * Selected category id, sent as category_id; it stays empty until categories load or an item
     * is tapped.
     */
    private String type = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_create_chat_room;
    }

    @Override
    protected void initData() {
        // setTitleView hides the scroll view, so it is shown again right after; setAdapter also
        // shows it once categories arrive.
        setTitleView();
        scrollView.setVisibility(View.VISIBLE);
        sendGetHttp();
    }

    private void setTitleView() {
        rlBack.setVisibility(View.VISIBLE);
        ll_commit.setVisibility(View.VISIBLE);
        tvTitle.setText("创建聊天室");
        tv_commit.setText("确定");
        scrollView.setVisibility(View.GONE);
        // Filters run in order: input containing a matching emoji is dropped first, then
        // LengthFilter trims what is left so the field never holds more than 15 characters.
        et_roomName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(15)});
        et_roomName.setOnTouchListener(new View.OnTouchListener() {
            // touch_flag is never changed here, so every touch passes 0.
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.Utils(touch_flag, et_roomName);
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself.
                return false;
            }
        });
        et_roomName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                roomName = s.toString();
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                // The counter is recomputed after each edit: typing "abc" shows 3/15, and the
                // LengthFilter keeps it from going past 15/15.
                tvNameNum.setText(et_roomName.getText().length() + "/" + 15);
            }
        });
    }

    /**
     * 正则匹配，不允许输入表情
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches any character in the listed supplementary ranges, written as UTF-16 surrogate
        // pairs, or in U+2600 to U+27FF.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher emojiMatcher = emoji.matcher(charSequence);
            if (emojiMatcher.find()) {
                ToastUtil.show("昵称不可以输入表情");
                return "";
            }
            return null;
        }
    };

    private void sendGetHttp() {
        // The request carries only type=1; HttpEncrypt turns the map into the multipart body the
        // endpoint takes.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        MultipartBody body = HttpEncrypt.sendArgumentString(map, Activity_ChatRoom_Create.this);
        apiService.room_category(body).enqueue(new Callback<ChatChatCate>() {
            @Override
            public void onResponse(Call<ChatChatCate> call, Response<ChatChatCate> response) {
                // The token is updated before the status is checked, so error replies refresh it
                // too.
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        resultBeanList.clear();
                        resultBeanList = response.body().getData();
                        if (resultBeanList != null && resultBeanList.size() != 0) {
                            // Defaults the category to the first entry, so a user who never taps
                            // the grid still sends an id; with no categories, type keeps its
                            // previous value.
                            type = resultBeanList.get(0).getId();
                        }
                        setAdapter();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                // Each reply path ends by cancelling the call and hiding the progress indicator.
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<ChatChatCate> call, Throwable t) {
                call.cancel();
                hideProgress();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }
        });
    }

    private void setAdapter() {
        // Each call builds a new adapter over the current list, and the grid shows three columns.
        adapter = new AdapterCreateChatRoom(this, resultBeanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setmOnItemClickListerer(new AdapterCreateChatRoom.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String id) {
                // A tap replaces type with the id the adapter reports for that item.
                type = id;
            }
        });
        scrollView.setVisibility(View.VISIBLE);
    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ll_commit:
                // Only an exactly empty name is blocked here; the notice field is not checked.
                if (!et_roomName.getText().toString().equals("")) {
                    setSendHttp();
                } else {
                    ToastUtil.show("请输入房间名");
                }
                break;
        }
    }

    private void setSendHttp() {
        // Progress is shown here and hidden in both callbacks.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("room_name", et_roomName.getText().toString());
        map.put("note", etGongGao.getText().toString());
        // type can still be empty if categories never loaded.
        map.put("category_id", type);
        MultipartBody info = HttpEncrypt.sendArgumentString(map, Activity_ChatRoom_Create.this);
        apiService.create_room(info).enqueue(new Callback<ChatAddChatRoom>() {
            @Override
            public void onResponse(Call<ChatAddChatRoom> call, Response<ChatAddChatRoom> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("2000")) {
                        ToastUtil.show(response.body().getMsg());
                        // The numeric code is how subscribers registered through EventBusUtil
                        // recognise this event.
                        EventBusUtil.sendEvent(new Event<>(1048713));
                        // Opens the new room with the id from the reply, then finish closes this
                        // screen.
                        ChatRoomTools.startChatRoomActivity(Activity_ChatRoom_Create.this, null, response.body().getData().getRoom_id());
                        finish();
                    } else if (response.body().getCode().equals("4100")) {
                        // For code "4100" the activity hands off to IdentificationTools.sendSMHttp
                        // and shows no server message.
                        IdentificationTools.sendSMHttp(Activity_ChatRoom_Create.this, null);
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
            public void onFailure(Call<ChatAddChatRoom> call, Throwable t) {
                call.cancel();
                hideProgress();
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
            }
        });
    }
}
