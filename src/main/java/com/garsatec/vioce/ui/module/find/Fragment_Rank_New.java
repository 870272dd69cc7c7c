/*
 * Switches between three ranking lists for one type string, using three text labels. Each
 * Fragment_Find_Rank child is created on its first click and added to container R.id.fl under a
 * tag. After that it is shown or hidden instead of being made again. setSelect first looks the
 * children up by tag, so any the child manager still holds are reused. It then clicks the day
 * label so the first list appears. Label colors mark which list is selected.
 */
package com.garsatec.vioce.ui.module.find;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.common.base.BaseFragment;

public class Fragment_Rank_New extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_day)
    TextView tv_day;//日榜
    @InjectView(R.id.tv_week)
    TextView tv_week;//周榜
    @InjectView(R.id.tv_all)
    TextView tv_all;//总榜

    /**
     * Null when no arguments were given, and passed as is to each child.
     */
    private String type;
    private FragmentManager fManager;
    /**
     * Each stays null until it is found by tag in setSelect or created in onClick, and
     * hideAllFragment skips null ones.
     */
    private Fragment_Find_Rank fg1, fg2, fg3;  //声明Fragment对象

    @Override
    protected int initLayout() {
        return R.layout.fragment_rank_new;
    }

    public static Fragment_Rank_New newInstance(String type) {
        Bundle arg = new Bundle();
        arg.putString("type", type);
        Fragment_Rank_New f = new Fragment_Rank_New();
        f.setArguments(arg);
        return f;
    }

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getString("type");
        }
        setSelect();
    }


    private void setSelect() {
        // Using the child manager keeps the lists tied to this fragment.
        fManager = getChildFragmentManager();
        fg1 = (Fragment_Find_Rank) fManager.findFragmentByTag("rank_1");
        fg2 = (Fragment_Find_Rank) fManager.findFragmentByTag("rank_2");
        fg3 = (Fragment_Find_Rank) fManager.findFragmentByTag("rank_3");
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        // performClick runs onClick with tv_day, so the day list is added or shown when the screen
        // starts.
        tv_day.performClick();
    }

    @Override
    public void onClick(View arg0) {
        FragmentTransaction transaction = fManager.beginTransaction();
        // Hiding every existing list first leaves only the chosen one visible after the commit.
        hideAllFragment(transaction);  //隐藏所有Fragment
        switch (arg0.getId()) {
            case R.id.tv_day:
                if (fg1 == null) {
                    new Fragment_Find_Rank();
                    // Period code "1" for this list, and the tag matches the one looked up in
                    // setSelect.
                    fg1 = Fragment_Find_Rank.newInstance(type, "1");
                    transaction.add(R.id.fl, fg1, "rank_1");
                } else {
                    transaction.show(fg1);
                }
                setSelectedResult("1");
                break;
            case R.id.tv_week:
                if (fg2 == null) {
                    new Fragment_Find_Rank();
                    fg2 = Fragment_Find_Rank.newInstance(type, "2");
                    transaction.add(R.id.fl, fg2, "rank_2");
                } else {
                    transaction.show(fg2);
                }
                setSelectedResult("2");
                break;
            case R.id.tv_all:
                if (fg3 == null) {
                    new Fragment_Find_Rank();
                    fg3 = Fragment_Find_Rank.newInstance(type, "3");
                    transaction.add(R.id.fl, fg3, "rank_3");
                } else {
                    transaction.show(fg3);
                }
                setSelectedResult("3");
                break;
            default:
                break;
        }
        // This commits even if state was already saved, but the switch may then be lost when the
        // state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Resets all three labels to black, then tints one of them. Any value other than "1" or "2"
     * highlights tv_all.
     */
    private void setSelectedResult(String selected) {
        tv_day.setTextColor(getResources().getColor(R.color.black));
        tv_week.setTextColor(getResources().getColor(R.color.black));
        tv_all.setTextColor(getResources().getColor(R.color.black));
        if (selected.equals("1")) {
            tv_day.setTextColor(getResources().getColor(R.color.cz_text));
        } else if (selected.equals("2")) {
            tv_week.setTextColor(getResources().getColor(R.color.cz_text));
        } else {
            tv_all.setTextColor(getResources().getColor(R.color.cz_text));
        }
    }

    //隐藏所有Fragment
    private void hideAllFragment(FragmentTransaction transaction) {
        if (fg1 != null) {
            transaction.hide(fg1);
        }
        if (fg2 != null) {
            transaction.hide(fg2);
        }
        if (fg3 != null) {
            transaction.hide(fg3);
        }
    }
}
