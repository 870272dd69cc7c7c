package com.garsatec.vioce.tools.common;

import com.andview.refreshview.XRefreshView;
import com.garsatec.vioce.common.base.BaseActivity;
import com.garsatec.vioce.common.base.BaseFragment;
import com.garsatec.vioce.http.HttpTools;

/**
 * Closes the indicator of a list request; same types as HttpTools.
 */
public class RefreshTools {

    public static void isCloseDialog(int type, boolean success, BaseActivity activity, BaseFragment fragment, XRefreshView xRefreshView) {
        HttpTools.isCloseDialog(type, success, activity, fragment, xRefreshView);
    }
}
