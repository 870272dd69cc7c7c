/*
 * Lets the user edit one text setting of a chat room: its name, its notice or its entry
 * auto-reply, chosen by the "type" intent extra ("1", "2", or anything else). initData runs
 * initView, which reads the extras, shows one of two input panels, fills it and sets its input
 * filters. It then runs setListener, which keeps the "n/15" or "n/150" counter in step with
 * typing. The commit click in doClick calls sendHttp, which posts the text under "ntest" with the
 * user, room and type, and on a status of "1" posts an event and closes the screen.
 */
package com.garsatec.vioce.ui.module.home.chatroom;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天室名称，公告
 */
public class Activity_ChatRoom_Name extends BaseActivity {

    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.tvNameNum)
    TextView tvNameNum;
    @InjectView(R.id.rlContent)
    RelativeLayout rlContent;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.et_notice)
    EditText et_notice;
    @InjectView(R.id.rl_notice)
    RelativeLayout rl_notice;
    @InjectView(R.id.tvNoticeNum)
    TextView tvNoticeNum;
    /**
     * room_id and type come only from the intent; type selects the mode everywhere and is compared
     * with equals, so it must be non-null by the time initView runs.
     */
    private String room_id, type;
    /**
     * The three texts default to "" so that length() and setText in initView still work when the
     * intent lacks the extra.
     */
    private String room_name = "";
    private String room_notice = "";
    private String room_reply = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_room_name;
    }

    @Override
    protected void initData() {
        // initView fills the fields before setListener attaches the watchers, so no watcher fires
        // for the pre-filled text; that is why initView sets each counter itself.
        initView();
        setListener();
    }

    private void initView() {
        room_id = getIntent().getStringExtra("room_id");
        type = getIntent().getStringExtra("type");

        if (getIntent().getStringExtra("room_name") != null) {
            room_name = getIntent().getStringExtra("room_name");
        }
        if (getIntent().getStringExtra("room_notice") != null) {
            room_notice = getIntent().getStringExtra("room_notice");
        }
        if (getIntent().getStringExtra("room_reply") != null) {
            room_reply = getIntent().getStringExtra("room_reply");
        }

        // Both panels start hidden and exactly one is shown below; the notice panel serves both
        // type "2" and the auto-reply mode, so et_notice holds whichever of those texts is being
        // edited.
        rlContent.setVisibility(View.GONE);
        rl_notice.setVisibility(View.GONE);
        if (type.equals("1")) {
            tv_title.setText("聊天室名称");
            rlContent.setVisibility(View.VISIBLE);
            etName.setText(room_name);
            // Counter is the current length over the cap; a 4-character name gives "4/15".
            tvNameNum.setText(room_name.length() + "/15");
            Editable etext = etName.getText();
            // Puts the cursor at the end of the pre-filled text.
            Selection.setSelection(etext, etext.length());

            // Filters are set after setText, so they limit later edits but do not cut the
            // pre-filled name; a 20-character name would show "20/15".
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        } else if (type.equals("2")) {
            tv_title.setText("房间公告");
            rl_notice.setVisibility(View.VISIBLE);
            et_notice.setText(room_notice);
            tvNoticeNum.setText(room_notice.length() + "/150");
            Editable etext = et_notice.getText();
            Selection.setSelection(etext, etext.length());
            // inputFilter runs before the 150 cap, so an insertion with a blocked character is
            // dropped whole; the name field gets only the length cap.
            et_notice.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(150)});
        } else {
            tv_title.setText("进场自动回复");
            rl_notice.setVisibility(View.VISIBLE);
            et_notice.setText(room_reply);
            tvNoticeNum.setText(room_reply.length() + "/150");
            Editable etext = et_notice.getText();
            Selection.setSelection(etext, etext.length());
            et_notice.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(150)});
        }
    }

    private void setListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text on every edit, so deletions lower the count as
                // well.
                String name = String.valueOf(etName.getText()).length() + "/15";
                tvNameNum.setText(name);
            }
        });
        et_notice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same counter serves both the notice and auto-reply modes and is always
                // measured against 150.
                String notice = String.valueOf(et_notice.getText()).length() + "/150";
                tvNoticeNum.setText(notice);
            }
        });
    }

    /**
     * llBack closes the screen; llCommit checks the input and then submits.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.llCommit:
                // The prompt shows only when both fields are empty. initView fills only the
                // visible field and only that one can be typed into, so this test in effect checks
                // the visible field. The toast text follows type.
                if (etName.getText().toString().equals("") && et_notice.getText().toString().equals("")) {
                    if (type.equals("1")) {
                        ToastUtil.show("请输入聊天室名称");
                    } else if (type.equals("2")) {
                        ToastUtil.show("请输入公告内容");
                    } else {
                        ToastUtil.show("请输入进场自动回复内容");
                    }
                } else {
                    sendHttp();
                }
                break;
        }
    }

    /**
     * Instance field initialised at construction, before initData runs, so it is ready when
     * initView attaches it.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Searches the whole source passed in, not only start..end. Any match returns "",
            // which drops the entire insertion and shows a toast; null keeps the insertion
            // unchanged. For example, pasting a sentence with one matching symbol inserts nothing.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.show("暂不支持输入表情");
                return "";
            }
            return null;
        }
    };

    /**
     * 更改聊天室名称、公告或进场自动回复
     */
    private void sendHttp() {
        // The progress shown here is hidden again in both callbacks.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // The signed-in user's id is read from the "sp_userinfo" preferences under "id".
        map.put("user_id", SharedPreferencesTools.getSP(mContext, "sp_userinfo", "id"));
        map.put("room_id", room_id);
        map.put("type", type);
        if (type.equals("1")) {
            // Type "1" sends the name field and every other type sends the notice field, matching
            // the panel that initView showed.
            map.put("ntest", etName.getText().toString());
        } else {
            map.put("ntest", et_notice.getText().toString());
        }
        // HttpEncrypt packs the map into a multipart body; the request runs asynchronously and the
        // callbacks run later.
        MultipartBody body = HttpEncrypt.sendArgumentString(map, mContext);
        Api.getApiService().getChatEditChatText(body).enqueue(new Callback<PublicInfo>() {
            @Override
            public void onResponse(Call<PublicInfo> call, Response<PublicInfo> response) {
                if (response.isSuccessful()) {
                    // Success means a 2xx response with status "1": the server's text is shown,
                    // event 1048722 is posted and the screen closes. Any other status shows the
                    // server's text and leaves the input open for another try.
                    if (response.body().status.equals("1")) {
                        ToastUtil.show(response.body().text);
                        EventBusUtil.sendEvent(new Event<>(1048722));
                        finish();
                    } else {
                        ToastUtil.show(response.body().text);
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
                hideProgress();
            }

            @Override
            public void onFailure(Call<PublicInfo> call, Throwable t) {
                // A network failure only hides the progress, with no message, and leaves the input
                // in place.
                call.cancel();
                hideProgress();
            }
        });
    }
}
