/*
 * Plays a chat-room face animation for one message on an ImageView. startAnimater maps the face id
 * to a frame array resource, which getRes turns into drawable ids, spreads a fixed total time over
 * the frames and builds a FrameAnimation on the view. While the sender's own face plays, the
 * activity's face module gets clickNo, and it gets clickTrue once the view is hidden again. For
 * the dice and bomb faces, the end callback shows the result picture named by randomNum, notifies
 * the listener and hides the view two seconds later.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import com.garsatec.vioce.R;
import com.garsatec.vioce.entity.MessageBean;
import com.garsatec.vioce.interfaces.ChatRoom_FaceFinish;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;

public class Faceutils {


    private static void setDX(int[] ageLetters){
        for(int i=0;i<ageLetters.length/2;i++){
            int temp=ageLetters[i];
            ageLetters[i] = ageLetters[ageLetters.length-1-i];
            ageLetters[ageLetters.length-1-i] = temp;
        }
    }



    /**
     * 加载播放表情动画
     */
    public static void startAnimater(final Activity_ChatRoom activity, final MessageBean messageBean, final ImageView view, final ChatRoom_FaceFinish listener){
        int[] dongHua = new int[0];

        // Ids "1" to "15" each select one frame array, and any other id leaves the array empty. A
        // null face or face id throws NullPointerException here, because equals is called on it.
        if(messageBean.face.id.equals("1")){
            dongHua=getRes(activity,R.array.biaoqing1);
        }else if(messageBean.face.id.equals("2")){
            dongHua=getRes(activity,R.array.biaoqing2);
        }else if(messageBean.face.id.equals("3")){
            dongHua=getRes(activity,R.array.biaoqing3);
        }else if(messageBean.face.id.equals("4")){
            dongHua=getRes(activity,R.array.biaoqing4);
        }else if(messageBean.face.id.equals("5")){
            dongHua=getRes(activity,R.array.biaoqing5);
        }else if(messageBean.face.id.equals("6")){
            dongHua=getRes(activity,R.array.biaoqing6);
        }else if(messageBean.face.id.equals("7")){
            dongHua=getRes(activity,R.array.biaoqing7);
        }else if(messageBean.face.id.equals("8")){
            dongHua=getRes(activity,R.array.biaoqing8);
        }else if(messageBean.face.id.equals("9")){
            dongHua=getRes(activity,R.array.biaoqing9);
        }else if(messageBean.face.id.equals("10")){
            dongHua=getRes(activity,R.array.biaoqing10);
        }else if(messageBean.face.id.equals("11")){
            dongHua=getRes(activity,R.array.biaoqing11);
        }else if(messageBean.face.id.equals("12")){
            dongHua=getRes(activity,R.array.biaoqing12);
        } else if(messageBean.face.id.equals("13")){  //报灯
            dongHua=getRes(activity,R.array.baodeng);
        } else if(messageBean.face.id.equals("14")){  //炸弹
            dongHua=getRes(activity,R.array.zhadan);
        }else if(messageBean.face.id.equals("15")){  //骰子
            dongHua=getRes(activity,R.array.shaizi);
        }

        // Unknown face ids stop here, before the view, the face module or the listener is touched,
        // so nothing is shown and clickNo is never called.
        if(dongHua.length == 0){
            return;
        }

        // Only the current user's own faces lock the face module, checked against the id stored
        // under sp_userinfo/id. The matching clickTrue runs when the view is hidden, so the two
        // calls stay paired for faces that reach the end callback.
        if(messageBean.user.user_id.equals(SharedPreferencesTools.getSP(activity,"sp_userinfo","id"))){
            activity.faceModle.clickNo();
        }

        // Clears any background picture, such as a dice or bomb result set at the end of an
        // earlier animation, and then shows the view.
        view.setBackgroundResource(0);
        view.setVisibility(View.VISIBLE);
        // The per-frame delay in milliseconds comes from integer division of a 4000 ms total: 20
        // frames give 200 ms each, and 3 frames give 1333 ms. Dice (15) and bomb (14) use a 2000
        // ms total, so 10 frames give 200 ms each.
        int v=(int)(4000/dongHua.length);
        if(messageBean.face.id.equals("15") || messageBean.face.id.equals("14")){
            v=(int)(2000/dongHua.length);
        }

        FrameAnimation frameAnim=new FrameAnimation(view, dongHua, v, false);
        frameAnim.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // For the dice, randomNum "1" to "6" picks the result face, and any other value
                // keeps the current background. The listener's Complete runs at once, while the
                // hide and clickTrue wait 2000 ms so the result stays visible.
                if(messageBean.face.id.equals("15")){
                    if(messageBean.face.randomNum.equals("1")){
                        view.setBackgroundResource(R.drawable.shaizi_select_1);
                    }else if(messageBean.face.randomNum.equals("2")){
                        view.setBackgroundResource(R.drawable.shaizi_select_2);
                    }else if(messageBean.face.randomNum.equals("3")){
                        view.setBackgroundResource(R.drawable.shaizi_select_3);
                    }else if(messageBean.face.randomNum.equals("4")){
                        view.setBackgroundResource(R.drawable.shaizi_select_4);
                    }else if(messageBean.face.randomNum.equals("5")){
                        view.setBackgroundResource(R.drawable.shaizi_select_5);
                    }else if(messageBean.face.randomNum.equals("6")){
                        view.setBackgroundResource(R.drawable.shaizi_select_6);
                    }

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.INVISIBLE);
                            if(messageBean.user.user_id.equals(SharedPreferencesTools.getSP(activity,"sp_userinfo","id"))){
                                activity.faceModle.clickTrue();
                            }
                        }
                    },2000);
                    listener.Complete(messageBean);
                }
                else if(messageBean.face.id.equals("14")){
                    // The bomb follows the same flow as the dice, with randomNum "0" to "8".
                    if(messageBean.face.randomNum.equals("0")){
                        view.setBackgroundResource(R.drawable.zhadan_select_0);
                    }else if(messageBean.face.randomNum.equals("1")){
                        view.setBackgroundResource(R.drawable.zhadan_select_1);
                    }else if(messageBean.face.randomNum.equals("2")){
                        view.setBackgroundResource(R.drawable.zhadan_select_2);
                    }else if(messageBean.face.randomNum.equals("3")){
                        view.setBackgroundResource(R.drawable.zhadan_select_3);
                    }else if(messageBean.face.randomNum.equals("4")){
                        view.setBackgroundResource(R.drawable.zhadan_select_4);
                    }else if(messageBean.face.randomNum.equals("5")){
                        view.setBackgroundResource(R.drawable.zhadan_select_5);
                    }else if(messageBean.face.randomNum.equals("6")){
                        view.setBackgroundResource(R.drawable.zhadan_select_6);
                    }else if(messageBean.face.randomNum.equals("7")){
                        view.setBackgroundResource(R.drawable.zhadan_select_7);
                    }else if(messageBean.face.randomNum.equals("8")){
                        view.setBackgroundResource(R.drawable.zhadan_select_8);
                    }

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.INVISIBLE);
                            if(messageBean.user.user_id.equals(SharedPreferencesTools.getSP(activity,"sp_userinfo","id"))){
                                activity.faceModle.clickTrue();
                            }
                        }
                    },2000);
                    listener.Complete(messageBean);
                }
                else {
                    // Other faces are hidden as soon as the frames end, and the listener's
                    // Complete is never called for them.
                    view.setVisibility(View.INVISIBLE);
                    if(messageBean.user.user_id.equals(SharedPreferencesTools.getSP(activity,"sp_userinfo","id"))){
                        activity.faceModle.clickTrue();
                    }
                }
            }

            @Override
            public void onAnimationRepeat() {

            }
        });
    }

    /**
     * 获取Res中的int数组
     * @param resId
     * @return
     */
    private static int[] getRes(Context ctx,int resId) {
        int[] ids = null;
        // Each entry of the typed-array resource becomes a drawable id, and an entry that is not a
        // resource reference becomes -1.
        TypedArray herocon = ctx.getResources().obtainTypedArray(resId);
        int len = herocon.length();
        ids = new int[len];
        for (int i = 0; i < len; i++) {
            ids[i] = herocon.getResourceId(i, -1);
        }
        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        herocon.recycle();
        return ids;
    }

}
