package com.garsatec.vioce.http;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;

/**
 * Opens and closes the indicator of a list request. type: 0 first or forced load and 1 a one-off
 * request (the owner's loading dialog, on whichever of activity/fragment is not null), 2 pull-down
 * refresh (the refresh header), 3 load more (the footer).
 */
public class HttpTools {

    public static void isShowDialog(int type, BaseActivity activity, BaseFragment fragment, XRefreshView xRefreshView) {
        if (type == 0 || type == 1) {
            if (activity != null)
                activity.showProgress();
            else if (fragment != null)
                fragment.showProgress();
        }
    }

    public static void isCloseDialog(int type, boolean success, BaseActivity activity, BaseFragment fragment, XRefreshView xRefreshView) {
        if (type == 0 || type == 1) {
            if (activity != null)
                activity.hideProgress();
            else if (fragment != null)
                fragment.hideProgress();
        } else if (xRefreshView != null) {
            if (type == 2)
                xRefreshView.stopRefresh(success);
            else if (type == 3)
                xRefreshView.stopLoadMore();
        }
    }
}
