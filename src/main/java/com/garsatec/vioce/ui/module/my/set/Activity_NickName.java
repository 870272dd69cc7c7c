package com.garsatec.vioce.ui.module.my.set;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.entity.UserEntity;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Activity_NickName extends BaseActivity {

    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.tvNameNum)
    TextView tvNameNum;

    private String user_id;
    /**
     * Holds the text currently being edited, not only the starting extra; sendHttp posts this
     * value.
     */
    private String name;

    @Override
    protected int initLayout() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initData() {
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra("name");

        initView();
        setListener();
    }

    private void initView() {
        etName.setText(name);
        // A five-character name shows 5/18. name must be non-null here, so the name extra is
        // required.
        tvNameNum.setText(name.length() + "/18");
        etName.setSelection(etName.getText().length());
        // Filters run in array order: the emoji filter sees inserted text first, then LengthFilter
        // trims anything that would push the total past 18 characters.
        etName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(18)});
    }

    private void setListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies every change into name, deletions included, so sendHttp posts exactly
                // what the field shows.
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNameNum.setText(String.valueOf(etName.getText().length()) + "/18");
            }
        });
    }


    public void doClick(View view) {
        switch (view.getId()) {
            // 保存
            case R.id.llCommit:
                sendHttp();
                break;
            case R.id.llBack:
                finish();
                break;
        }
    }


    /**
     * Returning "" drops the whole inserted chunk if any character in it matches, so pasting two
     * letters plus an emoji inserts nothing. Returning null keeps the input. Only inserted text is
     * checked, not text already in the field.
     */
    InputFilter inputFilter = new InputFilter() {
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


    private void sendHttp() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("nickname", name);
        okhttp3.MultipartBody multipartBody = HttpEncrypt.sendArgumentString(hashMap, this);
        retrofit2.Call<UserEntity> call = apiService.getNickname(multipartBody);
        call.enqueue(new retrofit2.Callback<UserEntity>() {
            @Override
            public void onResponse(retrofit2.Call<UserEntity> call, retrofit2.Response<UserEntity> response) {
                if (response.isSuccessful()) {
                    ToastUtil.show(response.body().text);
                    // The server text is shown for any successful HTTP reply, but the name is
                    // saved and the screen closed only when status equals "1".
                    if (response.body().status.equals("1")) {
                        SharedPreferencesTools.saveSignUserSP(mContext, "sp_userinfo", "nickname", name);
                        EventBusUtil.sendEvent(new Event(1048577));
                        finish();
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(retrofit2.Call<UserEntity> call, Throwable t) {
                ToastUtil.show("提交失败");
                call.cancel();
            }
        });
    }


}
