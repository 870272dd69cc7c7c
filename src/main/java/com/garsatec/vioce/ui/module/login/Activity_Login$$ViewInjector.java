/*
 * Binds the agreement check-mark ImageView onto Activity_Login.imCheck, failing if the layout
 * lacks it, and clears the field again in reset.
 */
package com.garsatec.vioce.ui.module.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_Login$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_Login target, Object source) {  
    View view;  
    view = finder.findRequiredView(source, R.id.imCheck, "field 'imCheck'");  
    target.imCheck = (ImageView) view;  
      
  }  
  
  public static void reset(Activity_Login target) {  
   target.imCheck = null;  
     
  }  
    
}
