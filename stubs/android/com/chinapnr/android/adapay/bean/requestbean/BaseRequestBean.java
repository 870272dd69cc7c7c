// Stand-in for the AdaPay SDK written for this project: the parameters of a request; the base request (a status
// query) carries none.
package com.chinapnr.android.adapay.bean.requestbean;

import java.util.HashMap;
import java.util.Map;

public class BaseRequestBean {
    public Map<String, String> buildParamsMap() {
        return new HashMap<String, String>();
    }
}
