// Stand-in for the AdaPay SDK's generated resource class, written for this project. Its strings are passed to
// Context.getString, so they are real resources: src/main/res/values/adapay_strings.xml, merged into the app as an
// aar's resources would be; these are their ids in the app's table.
package com.chinapnr.android.adapay;

public final class R {
    public static final class string {
        public static final int success = com.garsatec.vioce.R.string.adapay_success;
        public static final int empty_info = com.garsatec.vioce.R.string.adapay_empty_info;
        public static final int processing = com.garsatec.vioce.R.string.adapay_processing;
    }
}
