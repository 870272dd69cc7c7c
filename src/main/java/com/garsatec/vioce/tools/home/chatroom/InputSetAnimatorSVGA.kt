/*
 * Plays a two-layer entrance effect inside the given RelativeLayout: an SVGA animation loaded from
 * a URL, and a banner showing an avatar, a level icon, a background image and a nickname. Both
 * layers are added to rlView at full size and centred, with the banner added second so it sits
 * above the SVGA layer. The SVGA layer removes itself through its SVGA callback when playback
 * finishes. The banner starts hidden and appears after one second. It then slides in through
 * setInputTranslationAnimator, whose end starts setInputTranslationAnimator2 to slide it out and
 * remove it from rlView.
 */
package com.garsatec.vioce.tools.home.chatroom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.garsatec.vioce.R
import com.garsatec.vioce.common.base.BaseActivity
import com.garsatec.vioce.tools.common.GetPar
import com.garsatec.vioce.tools.common.ImageLoadUtils
import com.garsatec.vioce.ui.myview.VerticalSeekBar.DisplayUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL

object InputSetAnimatorSVGA {


    fun inputSetAnimatorSVGA( head: String, dengji: String,image: String,nickname: String,alias_name: String, activity: BaseActivity, rlView: RelativeLayout) {
        // -1 is MATCH_PARENT for both width and height, so the layer covers rlView.
        val layoutParams = RelativeLayout.LayoutParams(-1, -1)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val backgroudView = RelativeLayout(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.manito_input_layout_svga, backgroudView, false)
        var svgaImage = contentView.findViewById<SVGAImageView>(R.id.img)
        backgroudView.addView(contentView)
        rlView.addView(backgroudView, layoutParams)
        // Held in a nullable var so the finish callback can drop the reference after playback.
        var parser: SVGAParser? = SVGAParser(activity)

        // URL(image) throws MalformedURLException before any parsing if image is not a valid URL;
        // parsing itself reports back through the completion object below.
        parser?.parse(URL(image), object : SVGAParser.ParseCompletion {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                // Playback starts only once parsing has produced a video entity, so nothing shows
                // in this layer until then.
                svgaImage.setImageDrawable(drawable)
                svgaImage.startAnimation()
            }

            override fun onError() {
            }
        })




        val layoutParamsTwo = RelativeLayout.LayoutParams(-1, -1)
        layoutParamsTwo.addRule(RelativeLayout.CENTER_IN_PARENT)
        val backgroudViewTwo = RelativeLayout(activity)
        val contentViewTwo =
            LayoutInflater.from(activity).inflate(R.layout.manito_input_layout_img, backgroudViewTwo, false)
        val tvName = contentViewTwo.findViewById<TextView>(R.id.tvName)
        val img = contentViewTwo.findViewById<ImageView>(R.id.imBack)
        var ivHead = contentViewTwo.findViewById<ImageView>(R.id.iv_head) as ImageView
        val linearParams = ivHead.layoutParams as LinearLayout.LayoutParams
        // The avatar is square at one twelfth of the screen width; on a 1080 px wide screen that
        // is 90 x 90 px.
        linearParams.width = (GetPar.getPhoneW() / 12)
        linearParams.height = linearParams.width
        ivHead.layoutParams = linearParams
        var ivDengji = contentViewTwo.findViewById<ImageView>(R.id.iv_dengji) as ImageView
        // The same image string that the SVGA parser reads as a URL is also loaded here as the
        // banner background.
        ImageLoadUtils.setPhoto(activity, image, img)
        ImageLoadUtils.setCirclePerchPhoto(activity,head, ivHead)
        ImageLoadUtils.setPhoto(activity, dengji, ivDengji)
        try {
            tvName.text = "${nickname}"
        }catch (e: Exception) {
            e.printStackTrace()
        }
        backgroudViewTwo.addView(contentViewTwo)
        rlView.addView(backgroudViewTwo, layoutParamsTwo)
        // The banner is attached now but kept invisible, so it keeps its place above the SVGA
        // layer until the delayed post shows it.
        backgroudViewTwo.visibility = View.INVISIBLE
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the UI thread; the post fires after 1000 ms.
        Handler().postDelayed(
            { backgroudViewTwo.visibility = View.VISIBLE
                setInputTranslationAnimator(backgroudViewTwo,activity,rlView)},
            1000
        )
        // When playback completes, this stops the SVGA view and detaches its wrapper layer from
        // rlView; the banner is removed separately by its own animation chain.
        val callback = object : SVGACallback {
            override fun onFinished() {
                try {


                    if (svgaImage != null) {
                        svgaImage.stopAnimation()
                        svgaImage.clearAnimation()
                        //清除SVGAImageView
                        System.gc()
                    }
                    rlView.removeView(backgroudView)
                    if (parser != null) {
                        parser = null
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
        svgaImage.setCallback(callback)
    }

    /*** 横幅滑入动画，结束后接着滑出 ***/
    fun setInputTranslationAnimator(relativeLayout: RelativeLayout, activity: BaseActivity, rlView: RelativeLayout) {
        val set = AnimatorSet()
        val dip2pxSend2 = DisplayUtils.dip2px(activity, 300f)
        val phoneWidth = GetPar.getPhoneW()
        val phoneWN = phoneWidth / 12
        val phoneW = phoneWidth / 1200.toDouble()
        val phoneH = GetPar.getPhoneH()
        // The banner moves from phoneWidth/12 to -phoneWidth/1200; on a 1080 px screen that is
        // from 90 px to -0.9 px over 2500 ms, speeding up as it goes.
        val animator =
            ObjectAnimator.ofFloat(relativeLayout, "translationX", (phoneWN).toFloat(),
                (-phoneW).toFloat()
            )
        set.duration = 2500
        set.play(animator)
        set.interpolator = AccelerateInterpolator()
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            // The slide-out step is started only from here, once the slide-in has ended.
            override fun onAnimationEnd(animation: Animator) {
                setInputTranslationAnimator2(relativeLayout,activity,rlView)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })


    }

    /*** 横幅滑出动画，结束后从 rlView 中移除 ***/
    fun setInputTranslationAnimator2(relativeLayout: RelativeLayout, activity: BaseActivity, rlView: RelativeLayout) {
        val set = AnimatorSet()
        val dip2pxSend2 = DisplayUtils.dip2px(activity, 390f)
        val phoneW = GetPar.getPhoneW()
        val phoneH = GetPar.getPhoneH()
        // This slide runs from 0 to -390 dp, so the banner leaves to the left; at density 3 that
        // is -1170 px over 2000 ms, slowing toward the end.
        val animator =
            ObjectAnimator.ofFloat(relativeLayout, "translationX", (0).toFloat(),
                (-dip2pxSend2).toFloat()
            )
        set.duration = 2000
        set.interpolator = DecelerateInterpolator()
        set.play(animator)
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                try {
                    // Detaching the banner from rlView is the last step of the chain; any
                    // exception here is printed rather than thrown.
                    rlView?.removeView(relativeLayout)
                }catch (e: Exception){
                    e.printStackTrace()
                }
                System.gc()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })


    }
}
