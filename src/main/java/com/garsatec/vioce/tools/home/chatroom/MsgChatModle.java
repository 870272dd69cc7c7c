/*
 * Adds a full-size, bottom-aligned message overlay to the given root view and toggles it. The news
 * fragment is attached only on the first open; after that, showAndHide just flips visibility, with
 * the state held in the string isShow. A tap on the overlay's root hides it.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.ui.module.news.Fragment_news;

public class MsgChatModle {

    private BaseActivity context;

    /**
     * hide in state "0" only hides the view, so the next showAndHide still attaches the fragment.
     */
    private String isShow = "0";   //0 未初始化   1   初始化已经弹出  2   初始化完毕 隐藏

    private ViewGroup rootView;

    private View contentView;
    private RelativeLayout rlChatRoot;
    private FrameLayout flMsg;  //消息

    public MsgChatModle(BaseActivity context,ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        initLayout();
    }

    private void initLayout() {
        // The layout is inflated without a parent and added with MATCH_PARENT size and bottom
        // gravity, so the overlay covers the root view.
        contentView = LayoutInflater.from(context).inflate(R.layout.popchat_room, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rlChatRoot = (RelativeLayout) contentView.findViewById(R.id.rlChatRoot);
        flMsg = (FrameLayout) contentView.findViewById(R.id.flMsg);

        rlChatRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        lp.gravity = Gravity.BOTTOM;
        rootView.addView(contentView, lp);
        setXioaHongDian();
    }


    /**
     * 显示隐藏切换
     */
    public void showAndHide() {
        if (isShow.equals("1")) {
            rlChatRoot.setVisibility(View.INVISIBLE);
            isShow = "2";
        } else if (isShow.equals("2")) {
            rlChatRoot.setVisibility(View.VISIBLE);
            isShow = "1";
        } else {
            setView();
        }
    }

    /**
     * 隐藏弹出框
     */
    public void hide() {
        rlChatRoot.setVisibility(View.INVISIBLE);
        if (isShow.equals("1")) {
            isShow = "2";
        }
    }


    private void setView() {
        // setView runs only while the state is "0" and leaves it at "1", and the state never
        // returns to "0", so each instance adds the fragment once.
        context.getSupportFragmentManager().beginTransaction().add(R.id.flMsg, new Fragment_news()).commit();

        rlChatRoot.setVisibility(View.VISIBLE);
        isShow = "1";
    }


    /**
     * //小红点
     */
    public void setXioaHongDian() {
    }


}
