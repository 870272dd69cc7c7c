/*
 * Binds the views of Activity_UserHome. inject looks up each required view by resource id in the
 * given source and casts it into the matching activity field. reset sets the same fields back to
 * null. Both methods cover the same 23 fields in the same order, so any field added to or removed
 * from one must be mirrored in the other.
 */
package com.garsatec.vioce.ui.module.home;

import butterknife.ButterKnife;

import com.garsatec.vioce.R;

public class Activity_UserHome$$ViewInjector {
  /**
   * Each findRequiredView call passes a description string naming the field, which ButterKnife
   * uses in its error when the id is missing from the source. The cast must match the field's
   * declared type, or assignment fails with a ClassCastException at inject time.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_UserHome target, Object source) {
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.imHead = (android.widget.ImageView) finder.findRequiredView(source, R.id.imHead, "field 'imHead'");
    target.imSchool = (android.widget.ImageView) finder.findRequiredView(source, R.id.imSchool, "field 'imSchool'");
    target.tvName = (android.widget.TextView) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.rlCaiDan = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlCaiDan, "field 'rlCaiDan'");
    target.rlSet = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rlSet, "field 'rlSet'");
    target.imSex = (android.widget.ImageView) finder.findRequiredView(source, R.id.imSex, "field 'imSex'");
    target.imLevel = (android.widget.ImageView) finder.findRequiredView(source, R.id.imLevel, "field 'imLevel'");
    target.imLevel2 = (android.widget.ImageView) finder.findRequiredView(source, R.id.imLevel2, "field 'imLevel2'");
    target.imLevel3 = (android.widget.ImageView) finder.findRequiredView(source, R.id.imLevel3, "field 'imLevel3'");
    target.imLevel4 = (android.widget.ImageView) finder.findRequiredView(source, R.id.imLevel4, "field 'imLevel4'");
    // The field and id are spelled imLeve5, not imLevel5. The string, the id and the activity
    // field must all keep that exact spelling.
    target.imLeve5 = (android.widget.ImageView) finder.findRequiredView(source, R.id.imLeve5, "field 'imLeve5'");
    target.tvUid = (android.widget.TextView) finder.findRequiredView(source, R.id.tvUid, "field 'tvUid'");
    target.tvQM = (android.widget.TextView) finder.findRequiredView(source, R.id.tvQM, "field 'tvQM'");
    target.tvChat = (android.widget.TextView) finder.findRequiredView(source, R.id.tvChat, "field 'tvChat'");
    target.tvGZ = (android.widget.TextView) finder.findRequiredView(source, R.id.tvGZ, "field 'tvGZ'");
    target.tvCopy = (android.widget.TextView) finder.findRequiredView(source, R.id.tvCopy, "field 'tvCopy'");
    // Both RecyclerView fields use the support-library class, matching the type the activity
    // declares.
    target.mRv = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.mRv, "field 'mRv'");
    target.mRvImg = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.mRvImg, "field 'mRvImg'");
    // popBack is bound as a plain View; the activity only toggles its visibility and animation, so
    // no narrower cast is needed.
    target.popBack = (android.view.View) finder.findRequiredView(source, R.id.popBack, "field 'popBack'");
    target.tvNoPhone = (android.widget.TextView) finder.findRequiredView(source, R.id.tvNoPhone, "field 'tvNoPhone'");
    target.tvUpIm = (android.widget.TextView) finder.findRequiredView(source, R.id.tvUpIm, "field 'tvUpIm'");
    target.tvRoom = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRoom, "field 'tvRoom'");
  }

  /**
   * Clears every reference inject assigned, so the activity stops holding the view tree. A field
   * set in inject but left out here would keep its view alive.
   */
  public static void reset(Activity_UserHome target) {
    target.tvTitle = null;
    target.imHead = null;
    target.imSchool = null;
    target.tvName = null;
    target.rlCaiDan = null;
    target.rlSet = null;
    target.imSex = null;
    target.imLevel = null;
    target.imLevel2 = null;
    target.imLevel3 = null;
    target.imLevel4 = null;
    target.imLeve5 = null;
    target.tvUid = null;
    target.tvQM = null;
    target.tvChat = null;
    target.tvGZ = null;
    target.tvCopy = null;
    target.mRv = null;
    target.mRvImg = null;
    target.popBack = null;
    target.tvNoPhone = null;
    target.tvUpIm = null;
    target.tvRoom = null;
  }
}
