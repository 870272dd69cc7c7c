/*
 * Binds the four views of the country picker screen onto Activity_Country's fields through
 * ButterKnife, and clears them again in reset.
 */
package com.garsatec.vioce.ui.module.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;
import com.garsatec.vioce.tools.login.Country.SimpleSideBar;

public class Activity_Country$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these ids fails here instead of
   * leaving a null field; the quoted text names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Country target, Object source) {  
    View view;  
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");  
    target.tvTitle = (TextView) view;  
      
    view = finder.findRequiredView(source, R.id.root, "field 'linearLayout'");  
    target.linearLayout = (LinearLayout) view;  
      
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");  
    target.recyclerView = (RecyclerView) view;  
      
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");  
    target.sideBar = (SimpleSideBar) view;  
      
  }  
  
  /**
   * Nulls the same four fields so the activity stops holding its views.
   */
  public static void reset(Activity_Country target) {  
   target.tvTitle = null;  
     
   target.linearLayout = null;  
     
   target.recyclerView = null;  
     
   target.sideBar = null;  
     
  }  
    
}
