/*
 * Gives each fragment the same setup path: onCreateView picks the root view from initLayout() or,
 * when that returns -1, from initLayoutView(), injects views into it, fills the shared context,
 * API service and application fields, registers for events if asked, and only then runs
 * initData(). Events reach receiveEvent on the main thread through onEventBusCome. Registration
 * follows the view, not the fragment, so it is undone in onDestroyView.
 */
package com.garsatec.vioce.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.http.Api;
import com.garsatec.vioce.http.ApiService;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates initLayout(), injects the views, then runs initData().
 * The loading dialog is the host activity's.
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    public ApiService apiService;
    public MyApplication application;

    protected abstract int initLayout();

    protected abstract void initData();

    /**
     * A fragment whose initLayout() returns -1 builds its view here instead.
     */
    protected View initLayoutView() {
        return null;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    protected void receiveEvent(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null)
            receiveEvent(event);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // initLayout() is called twice here: a layout id is inflated without attaching it to
        // container, while -1 hands the choice to initLayoutView().
        View view = initLayout() == -1 ? initLayoutView() : inflater.inflate(initLayout(), container, false);
        ButterKnife.inject(this, view);
        apiService = Api.getApiService();
        application = (MyApplication) getActivity().getApplication();
        if (isRegisterEventBus())
            EventBusUtil.register(this);
        // Runs last, so subclasses see injected views and a set apiService and application.
        initData();
        return view;
    }

    public boolean showProgress() {
        // Short-circuits to false when the host is not a BaseActivity, so such a fragment gets
        // false and no dialog.
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).showProgress();
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so each rebuilt view registers once and
        // unregisters once.
        if (isRegisterEventBus())
            EventBusUtil.unregister(this);
        super.onDestroyView();
    }
}
