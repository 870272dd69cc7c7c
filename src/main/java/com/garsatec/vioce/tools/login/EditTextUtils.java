/*
 * Makes the given EditText's cursor visible only when position is 0; any other position leaves it
 * as it is.
 */
package com.garsatec.vioce.tools.login;

import android.widget.EditText;

public class EditTextUtils {
    public static void Utils(int position,EditText editText){
        if (position + 1 == 1){
            editText.setCursorVisible(true);
        }
    }
}
