/*
 * Hosts four tab fragments behind a radio group and swaps which one is visible as the checked
 * button changes. It also reacts to bus events that switch tabs, update an unread-count badge or
 * refresh the includeDanMu view. initData reads an optional push payload, builds the fragment list
 * and then wires the radio group; both the list and the push flag must be set before setListener
 * runs, because its checks read them. The position field carries the checked tab into getFragment,
 * and mFragment remembers the visible fragment so switchFrament knows what to hide. Back needs two
 * presses within two seconds to send the user to the home screen.
 */
package com.garsatec.vioce.ui.module.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.common.manage.AppManager;
import com.garsatec.vioce.entity.pushInfo;
import com.garsatec.vioce.msg.MsgLogin;
import com.garsatec.vioce.tools.common.Check;
import com.garsatec.vioce.tools.common.DanMuUtils;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.push.PushTools;
import com.garsatec.vioce.ui.module.find.Fragment_link;
import com.garsatec.vioce.ui.module.home.Fragment_main;
import com.garsatec.vioce.ui.module.my.Fragment_my;
import com.garsatec.vioce.ui.module.my.set.Activity_Teenager;
import com.garsatec.vioce.ui.module.news.Fragment_news;

import java.util.ArrayList;
import java.util.List;

public class Activity_main extends BaseActivity {
    @InjectView(R.id.rg_main)
    RadioGroup mRg_main;
    @InjectView(R.id.tvXiaohongdain)
    TextView tvXiaohongdain;
    /**
     * Index 0–3 into mBaseFragment, set by the checked-change listener just before each switch.
     */
    private int position;
    private List<BaseFragment> mBaseFragment;
    /**
     * Fragment currently shown in fl_content; null until the first tab switch.
     */
    private Fragment mFragment;
    /**
     * Holds PushTools.setPush's result; setListener reads it once to pick the starting tab and
     * then resets it to false.
     */
    private boolean isShowFragment_News;
    private pushInfo extra;
    @InjectView(R.id.includeDanMu)
    View includeDanMu;
    private DanMuUtils danMuUtils;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Event codes are matched as raw numbers; any code not listed here is ignored.
        switch (event.getCode()) {
            // Both codes check rb_man, which through the listener switches to fragment 0.
            case 1048600:
            case 1048642:
                mRg_main.check(R.id.rb_man);
                break;
            case 1048641:
                mRg_main.check(R.id.rb_my);
                break;
            case 1048690:
                mRg_main.check(R.id.rb_news);
                break;
            case 1048647:
                String count = (String) event.getData();
                // Null, empty and "0" hide the badge; INVISIBLE still keeps its space in the
                // layout.
                if (count != null && !count.equals("") && !count.equals("0")) {
                    tvXiaohongdain.setVisibility(View.VISIBLE);
                    // The length of the count picks the badge shape: "150" has three characters
                    // and shows "99+", "12" shows as is on the two-digit background, and "7" on
                    // the one-digit one.
                    if (count.length() > 2) {
                        tvXiaohongdain.setText("99+");
                        tvXiaohongdain.setBackgroundResource(R.drawable.xiaoyuandian_hong_shape_aaa);
                    } else if (count.length() == 2) {
                        tvXiaohongdain.setText(count);
                        tvXiaohongdain.setBackgroundResource(R.drawable.xiaoyuandian_hong_shape_aa);
                    } else {
                        tvXiaohongdain.setText(count);
                        tvXiaohongdain.setBackgroundResource(R.drawable.xiaoyuandian_hong_shape_a);
                    }
                } else {
                    tvXiaohongdain.setVisibility(View.INVISIBLE);
                }
                break;
            case 1048704:
                if (danMuUtils != null){
                    danMuUtils.setDanMu();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Push payload passed in the intent under "extra"; it is null when the activity is opened
        // without one.
        extra = (pushInfo) getIntent().getSerializableExtra("extra");
        initFragment();
        if (extra != null) {
            // Must run before setListener, which reads this flag to decide the starting tab.
            isShowFragment_News = PushTools.setPush(extra, this);
        }
        setListener();
        MsgLogin.loginMsg(this);
        danMuUtils = new DanMuUtils(this,includeDanMu);
        danMuUtils.setDanMu();

        // In teenager mode a second activity is started on top of this one.
        if (Check.isTeenagerMode(mContext)){
            startActivity(new Intent(mContext,Activity_Teenager.class));
        }
    }

    private void initFragment() {
        // List order defines the tab positions (0 main, 1 link, 2 news, 3 my) and must match the
        // listener's switch.
        mBaseFragment = new ArrayList<>();
        mBaseFragment.add(new Fragment_main());
        mBaseFragment.add(new Fragment_link());
        mBaseFragment.add(new Fragment_news());
        mBaseFragment.add(new Fragment_my());
    }

    private void setListener() {
        // The listener is attached before the checks below, so each check goes through
        // switchFrament and adds its fragment.
        mRg_main.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // Checking every button in turn adds all four fragments to fl_content, each one hiding the
        // one before. The last button checked stays visible: rb_news when the push asked for it,
        // otherwise rb_man.
        if (isShowFragment_News) {
            mRg_main.check(R.id.rb_my);
            mRg_main.check(R.id.rb_man);
            mRg_main.check(R.id.rb_link);
            mRg_main.check(R.id.rb_news);
            isShowFragment_News = false;
        } else {
            mRg_main.check(R.id.rb_my);
            mRg_main.check(R.id.rb_news);
            mRg_main.check(R.id.rb_link);
            mRg_main.check(R.id.rb_man);
        }

        //延迟发送事件
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                EventBusUtil.sendEvent(new Event<String>(1048648));
            }
        };
        // The runnable runs on this thread's looper and sends event 1048648 once, 1500 ms later.
        handler.postDelayed(runnable, 1500);
    }


    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Unknown ids fall back to position 0.
            switch (checkedId) {
                case R.id.rb_man:
                    position = 0;
                    break;
                case R.id.rb_link:
                    position = 1;
                    break;
                case R.id.rb_news:
                    position = 2;
                    break;
                case R.id.rb_my:
                    position = 3;
                    break;
                default:
                    position = 0;
                    break;
            }

            BaseFragment fragment = getFragment();
            switchFrament(mFragment, fragment);
        }
    }

    /**
     * Nothing happens when from and to are the same fragment, so re-checking the visible tab does
     * nothing.
     */
    private void switchFrament(Fragment from, Fragment to) {
        if (from != to) {
            // mFragment is updated before the transaction, so the next switch hides this fragment.
            mFragment = to;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            //判断fragment有没有被添加
            if (!to.isAdded()) {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    // commitAllowingStateLoss lets the commit go ahead even after the activity
                    // state has been saved, where commit would throw.
                    ft.add(R.id.fl_content, to).commitAllowingStateLoss();
                }

            } else {
                if (from != null) {
                    ft.hide(from);
                }
                if (to != null) {
                    ft.show(to).commitAllowingStateLoss();
                }
            }
        }
    }

    private BaseFragment getFragment() {
        // position must stay within 0–3, the size of mBaseFragment.
        return mBaseFragment.get(position);
    }


    /**
     * Time of the last back press that showed the toast. Because it starts at 0, the first press
     * always shows it.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断按下返回键，并且事件消息类型是down事件消息
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //两次点击间隔小于2秒时回到桌面
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // 点击两次间隔大于2s，更新exitTime，并提醒用户
                Toast.makeText(getApplicationContext(),
                        "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {
                //点击间隔小于2s，回到桌面
                try {
                    // Moves the task to the background by launching the home screen instead of
                    // finishing; if that launch throws, the activity finishes instead.
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);

                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                }


            }

            // Returning true consumes the back press, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前activity已启动时，新的intent不会触发create()方法，只会触发onNewIntent(intent)方法
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Prefixing "" turns a missing extra into the string "null", so the equals call below
        // never sees null.
        String type = "" + intent.getStringExtra("type");
        String position = "" + intent.getStringExtra("position");
        if (type.equals("2")) {
            mRg_main.check(R.id.rb_news);
            // The local position string, not the tab index field, is sent as data with event
            // 1048836.
            EventBusUtil.sendEvent(new Event<String>(1048836, position));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to AppManager's AppExit once it is being destroyed.
        AppManager.getAppManager().AppExit(this);
    }


    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用super，不保存状态，恢复时不重建fragment
    }
}
