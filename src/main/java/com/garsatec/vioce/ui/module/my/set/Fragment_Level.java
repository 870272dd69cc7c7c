/*
 * One page of the level screen, showing either the wealth or the charm level depending on the
 * string it was created with. newInstance stores that string in the arguments, and initData reads
 * it back. It fills the avatar, name and sex icon from shared preferences, then sendHttp calls
 * user_level or user_charm_level according to that string. A 2000 reply stores the data bean, and
 * setView shows the level, icon, experience and progress. The level-table link opens the page URL
 * taken from that bean.
 */
package com.garsatec.vioce.ui.module.my.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.Level;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.ImageLoadUtils;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的等级
 */
public class Fragment_Level extends BaseFragment {
    /**
     * Argument key under which newInstance stores the level type and initData reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.imHead)
    ImageView imHead;
    @InjectView(R.id.tvName)
    TextView tvName;
    @InjectView(R.id.imSex)
    ImageView imSex;
    @InjectView(R.id.imLevel)
    ImageView imLevel;
    @InjectView(R.id.tvLevel)
    TextView tvLevel;
    @InjectView(R.id.tvCount)
    TextView tvCount;
    @InjectView(R.id.wb)
    ImageView wb;
    @InjectView(R.id.mPb)
    ProgressBar mPb;
    @InjectView(R.id.tvLook)
    TextView tvLook;

    private String mParam1;
    /**
     * Level data from the last successful request; it is null until then, which the link handlers
     * check before opening the table page.
     */
    private Level.DataBean data;

    public Fragment_Level() {
        // Required empty public constructor
    }

    /**
     * Create pages through this method rather than the constructor, so the level type is kept in
     * the arguments bundle and survives when the fragment is recreated.
     */
    public static Fragment_Level newInstance(String param1) {
        Fragment_Level fragment = new Fragment_Level();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_level;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Profile views are filled from local storage before the request, so they show even when
        // the network call fails.
        initView();
        sendHttp();
    }

    private void initView(){
        String avatar1 = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "avatar");
        String sex1 = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "sex");
        String nickname1 = SharedPreferencesTools.getSP(mContext, "sp_userinfo", "nickname");

        ImageLoadUtils.setCirclePerchPhoto(mContext, avatar1, imHead);
        tvName.setText(nickname1);
        // Sex values 1 and 2 select different icons; any other value leaves the image as set in
        // the layout.
        if (sex1.equals("1")) {
            imSex.setImageResource(R.drawable.cz_nan);
        } else if (sex1.equals("2")) {
            imSex.setImageResource(R.drawable.cz_nv);
        }

        // The link opens the table only when data holds a non-empty look_level. Before the reply
        // arrives, or if the reply lacks one, a toast reports that the URL could not be fetched.
        tvLook.setOnClickListener(v -> {
            if (data != null && data.getLook_level()!= null && !data.getLook_level().equals("")) {
                SetEncrypt.setH5Page(mContext, data.getLook_level(), "0");
            } else {
                ToastUtil.show("获取URL失败");
            }
        });
    }

    private void sendHttp() {
        Map<String, String> maps1 = new HashMap<>();
        MultipartBody parts = HttpEncrypt.sendArgumentString(maps1, mContext);

        Call<Level> call;
        // Only the exact text 财富等级 selects user_level; every other value, including the charm
        // title, calls user_charm_level. Both send an empty parameter map.
        if (mParam1.equals("财富等级")) {
            call=apiService.user_level(parts);
        } else {
            call=apiService.user_charm_level(parts);
        }

        call.enqueue(new Callback<Level>() {
            @Override
            public void onResponse(Call<Level> call, Response<Level> response) {
                MyApplication.getThis().setToken(response.headers().get("authorization"));

                if (response.isSuccessful()) {
                    // A non-2000 code leaves data as it was and only shows the server message.
                    if (response.body().getCode().equals("2000")) {
                        data = response.body().getData();
                        setView();
                    } else {
                        ToastUtil.show(response.body().getMsg());
                    }
                } else {
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                }
                call.cancel();
            }

            @Override
            public void onFailure(Call<Level> call, Throwable t) {
                ToastUtil.show("服务器开小差了，请稍后再试吧~");
                call.cancel();
            }
        });
    }

    private void setView(){
        // A level of 5 shows as LV.5.
        tvLevel.setText("LV." + data.getLevel());
        ImageLoadUtils.setPhoto(mContext, data.getIcon(), imLevel);

        if (mParam1.equals("财富等级")) {
            // Wealth pages show the diamond counts, e.g. 经验值 1200/3000, while charm pages use the
            // charm counts. The link label and banner image differ in the same way.
            tvCount.setText("经验值 " + data.getCurrent_diamond() + "/" + data.getNext_diamond());
            tvLook.setText("查看财富等级表");
            wb.setImageResource(R.drawable.im_level);
        } else {
            tvCount.setText("经验值 " + data.getCurrent_charm() + "/" + data.getNext_charm());
            tvLook.setText("查看魅力等级表");
            wb.setImageResource(R.drawable.im_level2);
        }

        // getRate is passed straight to the bar, so it must be on the bar's scale, which is 0 to
        // 100 unless the layout sets another max.
        mPb.setProgress(data.getRate());
        setWeb();
    }

    /**
     * Applies the same check as the tvLook listener set in initView, for clicks that are routed to
     * doClick.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.tvLook:
                if (data != null && data.getLook_level()!= null && !data.getLook_level().equals("")) {
                    SetEncrypt.setH5Page(mContext, data.getLook_level(), "0");
                } else {
                    ToastUtil.show("获取URL失败");
                }
                break;
        }
    }

    private void setWeb() {
    }
}
