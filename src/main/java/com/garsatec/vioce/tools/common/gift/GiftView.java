/*
 * Builds the gift panel inside the given RelativeLayout and drives it from one gift catalog
 * fetched over Retrofit. Nothing is requested until setData; a successful reply is stored in
 * giftBean. Then one Fragment_gift is made per gift category, a horizontal category strip switches
 * which fragment shows in the FrameLayout, and a quantity picker fills tvNub. The send button
 * turns the current category and gift indices into a SendGiftInfo for onSendGiftListener. Both
 * listeners are called without null checks, so they must be set before setData and before the send
 * button is used.
 */
package com.garsatec.vioce.tools.common.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.entity.GiftNum;
import com.garsatec.vioce.entity.GitGift;
import com.garsatec.vioce.entity.SendGiftInfo;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.http.HttpEncrypt;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.ui.adapter.Adapter_gift_kind;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftView {
    private final BaseActivity activity;
    RelativeLayout rlNub;
    TextView tvNub;
    RelativeLayout rlSend;
    RelativeLayout rlSelectNum;
    ImageView imDown;
    ListView mLv;
    public TextView tvSendGift;
    TextView diamond_yue;
    TextView jinbi_yue;
    Button btRecharge;
    /**
     * Index of the category fragment last requested through checkGiftTypePosition.
     */
    private int position = 0;
    private ArrayAdapter<Object> adapter;
    private FragmentTransaction ft;
    private List<BaseFragment> mBaseFragment;
    /**
     * Fragment currently shown in R.id.fl; it is null until the first switch, and switchFrament
     * hides it when another category is chosen.
     */
    private Fragment mFragment;
    private RecyclerView mRv;
    FrameLayout fl;

    /**
     * Index of the chosen gift inside the chosen category's gifts list, not a gift id.
     */
    public int selecGiftPosition = 0;
    /**
     * Index into the category list, not the category id; the id is read from the entry when
     * building gift_cat.
     */
    public int selecGiftType = 0;
    /**
     * Picker state, 0 when closed and 1 when open; the quantity button's click reads it to toggle.
     */
    public int isOpenGiftCountListView = 0;
    /**
     * Catalog from the last successful fetch, null until then; every selection lookup indexes
     * through it.
     */
    private GitGift giftBean;
    private final RelativeLayout layout;
    public OnHttpFinishListener onHttpFinishListener;

    public OnSendGiftListener onSendGiftListener;

    /**
     * Inflates and binds views immediately, but loads no data until setData is called.
     */
    public GiftView(BaseActivity activity, RelativeLayout rel) {
        this.activity = activity;
        this.layout = rel;
        initView();
    }

    public void setData() {
        sendHttp();
    }

    private void initView() {
        // Inflated with a null root, so the layout params passed to addView below decide its size
        // and bottom gravity.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.giftlayout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layout.addView(inflate, layoutParams);
        mRv = (RecyclerView) inflate.findViewById(R.id.mRv);
        fl = (FrameLayout) inflate.findViewById(R.id.fl);
        diamond_yue = (TextView) inflate.findViewById(R.id.diamond_yue);
        jinbi_yue = (TextView) inflate.findViewById(R.id.jinbi_yue);
        btRecharge = (Button) inflate.findViewById(R.id.btRecharge);
        rlNub = (RelativeLayout) inflate.findViewById(R.id.rlNub);
        tvNub = (TextView) inflate.findViewById(R.id.tvNub);
        rlSend = (RelativeLayout) inflate.findViewById(R.id.rlSend);
        rlSelectNum = (RelativeLayout) inflate.findViewById(R.id.rlSelectNum);
        imDown = (ImageView) inflate.findViewById(R.id.imDown);
        mLv = (ListView) inflate.findViewById(R.id.mLv);
        tvSendGift = (TextView) inflate.findViewById(R.id.tvSendGift);
    }

    private void sendHttp() {
        // The request is only sent when showProgress returns true; otherwise the call does
        // nothing.
        if (activity.showProgress()) {
            ApiService apiService = Api.getApiService();
            HashMap<String, String> requetMap = new HashMap<>();
            requetMap.put("user_id", SharedPreferencesTools.getSP(activity, "sp_userinfo", "id"));
            Call<GitGift> call = apiService.get_gift(HttpEncrypt.sendArgumentString(requetMap, activity));
            call.enqueue(new Callback<GitGift>() {
                @Override
                public void onResponse(Call<GitGift> call, Response<GitGift> response) {
                    // The token is refreshed from the authorization header on every response, even
                    // unsuccessful ones, before the body is checked.
                    MyApplication.getThis().setToken(response.headers().get("authorization"));
                    activity.hideProgress();
                    if (response.isSuccessful()) {
                        // Only body code "2000" counts as success; any other code shows the body's
                        // message and leaves giftBean unchanged.
                        if (response.body().getCode().equals("2000")) {
                            giftBean = response.body();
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
                public void onFailure(Call<GitGift> call, Throwable t) {
                    activity.hideProgress();
                    ToastUtil.show("服务器开小差了，请稍后再试吧~");
                    call.cancel();
                }
            });

        }
    }

    /**
     * Returns without notifying anyone if any level of the catalog is missing. The prefs write of
     * user_money as diamond_money must come before setYue, which reads that key back to show the
     * balance.
     */
    private void setView() {
        if (giftBean == null || giftBean.getData() == null || giftBean.getData().getGift() == null) {
            return;
        }
        onHttpFinishListener.onFinish();
        initFragment();
        setListener();
        SharedPreferencesTools.saveSignUserSP(activity, "sp_userinfo", "diamond_money", giftBean.getData().getUser_money());
        setYue();
    }

    private void setListener() {
        // Shows the first category at once, so the panel is not empty before any strip click.
        checkGiftTypePosition(0);

        rlNub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpenGiftCountListView == 0) {
                    setGiftCountListView();
                } else if (isOpenGiftCountListView == 1) {
                    setCloseGiftCountListView();

                }
            }
        });
        rlSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection a failure toast is shown and nothing is built or
                // sent.
                if (Check.isNetworkConnected(activity) == false) {
                    ToastUtil.show("发送礼物失败");
                    return;
                }
                // Out-of-range indices or null catalog parts throw inside this block and are only
                // logged, so no gift is sent.
                try {
                    SendGiftInfo giftInfo = new SendGiftInfo();
                    giftInfo.giftId = "" + giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getId();
                    // The count is whatever tvNub shows: "1" after picking a different gift, or
                    // the value chosen in the picker.
                    giftInfo.num = "" + tvNub.getText().toString();
                    giftInfo.yicon = "" + giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getIcon();
                    giftInfo.money = "" + giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getMoney();
                    giftInfo.gold = "";
                    giftInfo.name = "" + giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getName();
                    giftInfo.image_file = "" + giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getImage_file();
                    giftInfo.giftType = "1";
                    // The category id is mapped to gift_cat: id 2 becomes "4", id 10 stays "10",
                    // and any other id is used as is, so id 7 gives "7".
                    if ("2".equals("" + giftBean.getData().getGift().get(selecGiftType).getId())) {
                        giftInfo.gift_cat = "4";
                    } else if ("10".equals("" + giftBean.getData().getGift().get(selecGiftType).getId())) {
                        giftInfo.gift_cat = "10";
                    } else {
                        giftInfo.gift_cat = "" + giftBean.getData().getGift().get(selecGiftType).getId();
                    }
                    onSendGiftListener.onSendGift(giftInfo); //发送礼物
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, Activity_Recharge_Diamond.class));
            }
        });
    }


    /**
     * Each fragment receives the whole catalog plus its own index as "selectpos" and its category
     * id as "gift_cat". Fragments are only listed here; switchFrament adds each to the manager the
     * first time it is shown.
     */
    private void initFragment() {
        if (giftBean.getData().getGift() == null || giftBean.getData().getGift().size() < 1) return;
        mBaseFragment = new ArrayList<>();
        setHAdapter();
        for (int i = 0; i < giftBean.getData().getGift().size(); i++) {
            Fragment_gift fragment_gift = new Fragment_gift();
            Bundle bdl = new Bundle();
            bdl.putSerializable("data", giftBean);
            bdl.putString("selectpos", i + "");
            bdl.putString("gift_cat", giftBean.getData().getGift().get(i).getId() + "");
            fragment_gift.setArguments(bdl);
            fragment_gift.setGiftClickListerer(new Fragment_gift.OnGiftClickListener() {//礼物点击事件
                @Override
                public void onItemClick(int position, int type) {
                    // The count resets only when the gift index changes, so picking index 3 in one
                    // category after index 3 in another keeps the current count.
                    if (selecGiftPosition != position) {
                        tvNub.setText("1");
                    }
                    selecGiftPosition = position;
                    selecGiftType = type;
                    // Rebuilds the picker options for the new gift, then clears the highlight in
                    // every other category so only one gift looks selected.
                    setCountAdapter();
                    deleItemFragmentCheck(type);

                }
            });
            mBaseFragment.add(fragment_gift);
        }
    }

    /**
     * Casts every entry to Fragment_gift, which holds because initFragment adds only that type.
     */
    private void deleItemFragmentCheck(int type) {
        for (int i = 0; i < mBaseFragment.size(); i++) {
            if (i != type) {
                Fragment_gift fragment_gift = (Fragment_gift) mBaseFragment.get(i);
                fragment_gift.deleSelected();
            }
        }

    }

    /**
     * A category click passes its list index, which matches the fragment order built in
     * initFragment.
     */
    private void setHAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(layoutManager);
        final Adapter_gift_kind kindAdapter = new Adapter_gift_kind(activity, giftBean.getData().getGift());
        mRv.setAdapter(kindAdapter);
        kindAdapter.setmOnItemClickListerer(new Adapter_gift_kind.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                checkGiftTypePosition(type);
            }
        });
    }

    /**
     * If no categories were loaded, mBaseFragment is null or the index is out of range; the
     * exception is logged and the panel stays unchanged.
     */
    private void checkGiftTypePosition(int type) {
        try {
            position = type;
            BaseFragment oneFragment = mBaseFragment.get(position);
            switchFrament(mFragment, oneFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when the target is already shown. Otherwise the previous fragment is hidden,
     * not removed, so its selection state survives. The target is added on first use and shown
     * afterwards. commitAllowingStateLoss lets the switch commit even after the activity has saved
     * its state.
     */
    private void switchFrament(Fragment fromFragment, Fragment toFragment) {
        if (fromFragment != toFragment) {
            mFragment = toFragment;
            try {
                ft = activity.getSupportFragmentManager().beginTransaction();
            } catch (Exception e) {
            }
            if (!toFragment.isAdded()) {    // 先判断是否被add过
                if (fromFragment != null)
                    ft.hide(fromFragment); // 隐藏当前的fragment，add下一个到Activity中
                if (toFragment != null)
                    ft.add(R.id.fl, toFragment).commitAllowingStateLoss();
            } else {
                if (fromFragment != null)
                    ft.hide(fromFragment); // 隐藏当前的fragment，显示下一个
                if (toFragment != null)
                    ft.show(toFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the picker, swaps the arrow icon and refills the options for the current gift.
     */
    public void setGiftCountListView() {
        isOpenGiftCountListView = 1;
        rlSelectNum.setVisibility(View.VISIBLE);
        imDown.setImageResource(R.drawable.xiangxiaxiaoyuhao_w);
        setCountAdapter();
    }

    public void setCloseGiftCountListView() {
        isOpenGiftCountListView = 0;
        rlSelectNum.setVisibility(View.GONE);
        imDown.setImageResource(R.drawable.xiangshangdayuhao_w);

    }

    /**
     * Makes a fresh adapter on every call. It holds the gift's default_num values, plus one extra
     * label entry when gift_num is non-empty and not "0". For example, default_num ["1","10"] with
     * gift_num "5" gives three rows. Picking the label row strips its text and full-width
     * brackets, leaving "5" in tvNub.
     */
    public void setCountAdapter() {
        try {
            adapter = new ArrayAdapter<Object>(activity, R.layout.gift_count_tem);
            mLv.setAdapter(adapter);
            List<String> default_num = giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getDefault_num();
            for (int i = 0; i < default_num.size(); i++) {
                adapter.add(default_num.get(i));
            }

            String gift_num = giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getGift_num();
            if (gift_num != null && !gift_num.equals("") && !gift_num.equals("0")) {
                adapter.add("背包剩余（" + gift_num + "）");
            }
            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        setCloseGiftCountListView();
                        String item = adapter.getItem(i).toString();
                        if (item.contains("背包剩余")) {
                            item = item.replaceAll("背包剩余", "");
                            item = item.replaceAll("（", "");
                            item = item.replaceAll("）", "");
                        }
                        tvNub.setText(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the stored count only when the currently selected gift has the given id and gift_cat
     * is "4" or "10". It then posts an event carrying a GiftNum with that id and count. Any other
     * call is ignored, and a missing catalog part is only logged.
     */
    public void setGiftNumber(String choosegift_id, String num, String gift_cat) {
        try {
            if (giftBean != null && giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getId() != null && (gift_cat.equals("4") || gift_cat.equals("10")) && giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).getId().equals(choosegift_id)) {
                giftBean.getData().getGift().get(selecGiftType).getGifts().get(selecGiftPosition).setGift_num(num);

                GiftNum giftNum = new GiftNum();
                giftNum.id = choosegift_id;
                giftNum.num = num;
                EventBusUtil.sendEvent(new Event<>(1048724, giftNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the balances cached in prefs under "diamond_money" and "gold". setView refreshes the
     * first of these before calling this method.
     */
    public void setYue() {
        String diamond = SharedPreferencesTools.getSP(activity, "sp_userinfo", "diamond_money");
        if (diamond_yue != null)
            this.diamond_yue.setText(diamond);

        String jinbi = SharedPreferencesTools.getSP(activity, "sp_userinfo", "gold");
        if (jinbi_yue != null)
            this.jinbi_yue.setText(jinbi);
    }

    /**
     * Sets the text directly; unlike setYue there is no null check.
     */
    public void setDiamondYue(String s) {
        diamond_yue.setText(s);
    }

    public void setJingBiYue(String s) {
        jinbi_yue.setText(s);
    }

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.onSendGiftListener = listener;
    }

    public void setOnHttpFinishListener(OnHttpFinishListener listener) {
        this.onHttpFinishListener = listener;
    }

    public interface OnSendGiftListener {
        void onSendGift(SendGiftInfo giftInfo);
    }

    public interface OnHttpFinishListener {
        void onFinish();
    }
}
