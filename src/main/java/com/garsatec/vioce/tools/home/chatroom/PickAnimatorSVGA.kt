/*
 * Plays an SVGA animation loaded from a URL in a full-size overlay on a given RelativeLayout, and
 * slides a message panel in and out beside it. pickAnimatorSVGA adds two overlays to rlView: one
 * holds the SVGAImageView, the other holds the TextView and stays hidden until parsing succeeds.
 * On success the animation starts, the message overlay shows, and setInputTranslationAnimator
 * slides it in from the right. After a 2600 ms hold, setInputTranslationAnimator2 slides it left
 * and removes it. The SVGA overlay is removed when playback finishes or parsing fails.
 */
package com.garsatec.vioce.tools.home.chatroom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import com.garsatec.vioce.R
import com.garsatec.vioce.common.base.BaseActivity
import com.garsatec.vioce.tools.common.GetPar
import com.garsatec.vioce.ui.myview.VerticalSeekBar.DisplayUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.net.URL

object PickAnimatorSVGA {



    fun pickAnimatorSVGA(
        image: String,
        msg: String,
        activity: BaseActivity,
        rlView: RelativeLayout
    ) {


        val layoutParams1 =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        val rl_pickt = RelativeLayout(activity)
        val inflate =
            LayoutInflater.from(activity)
                .inflate(R.layout.manito_pickt_layout_svga, rl_pickt, false)

        val img = inflate.findViewById<SVGAImageView>(R.id.img)

        rl_pickt.addView(inflate)
        rlView.addView(rl_pickt, layoutParams1)

        val layoutParams2 =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        val rl_pickt_msg = RelativeLayout(activity)
        val inflate2 =
            LayoutInflater.from(activity)
                .inflate(R.layout.manito_pickt_layout_img, rl_pickt_msg, false)

        val tv = inflate2.findViewById<TextView>(R.id.tv)
        // The cast needs the TextView's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        val layoutParams = tv.layoutParams as RelativeLayout.LayoutParams
        // Pushes the text down by one sixth of the screen height, e.g. 1920 px tall gives a 320 px
        // top margin.
        layoutParams.setMargins(0,(GetPar.getPhoneH())/6,0,0)
        tv.setLayoutParams(layoutParams)


        try {
            tv.text = msg!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        rl_pickt_msg.addView(inflate2)
        rlView.addView(rl_pickt_msg, layoutParams2)
        // Kept invisible so the text does not appear before the SVGA content is ready; onComplete
        // makes it visible.
        rl_pickt_msg.visibility = View.INVISIBLE


        var parser: SVGAParser? = SVGAParser(activity)
        parser?.let {
            it.parse(URL(image), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    img.setImageDrawable(drawable)
                    img.startAnimation();

                    rl_pickt_msg.visibility = View.VISIBLE
                    // The slide-in starts only after a successful parse, so playback and text
                    // appear together.
                    setInputTranslationAnimator(
                        relativeLayout = rl_pickt_msg, activity = activity, rlView = rlView
                    )


                }

                override fun onError() {
                    // post queues the removal on rlView's UI thread, whichever thread delivers the
                    // error.
                    rlView.post { rlView.removeView(rl_pickt) }


                }
            })
        }

        // onFinished runs when SVGA playback ends and tears down only the image overlay; the
        // message overlay is removed separately at the end of its own slide-out.
        img.setCallback(object : SVGACallback {
            override fun onFinished() {

                try {
                    if (img != null) {
                        img.stopAnimation();

                        img.clearAnimation();
                        System.gc()
                    }
                    if (parser != null) {

                        // Clears the local reference captured by these callbacks.
                        parser = null
                    }
                    rlView.removeView(rl_pickt)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }


            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        })


    }


    /**
     * Slides the message overlay from beyond the right edge to its resting position over 500 ms,
     * then schedules the slide-out.
     */
    private fun setInputTranslationAnimator(
        relativeLayout: RelativeLayout,
        activity: BaseActivity,
        rlView: RelativeLayout
    ) {
        val animatorSet = AnimatorSet()

        val dip2px =
            DisplayUtils.dip2px(activity as Activity?, 300f)

        val w = GetPar.getPhoneW()
        val h = GetPar.getPhoneH()

        // The start offset is screen width plus 300 dp. For example, 1080 px wide at density 3
        // gives 1080 + 900 = 1980 px, which moves to 0.
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(relativeLayout, "translationX", w + dip2px.toFloat(), 0f)
        animatorSet.setDuration(500)

        animatorSet.play(animator)
        animatorSet.setInterpolator(AccelerateInterpolator())
        animatorSet.start()

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The no-argument Handler binds to the looper of the thread running
                // onAnimationEnd. The text holds in place for 2600 ms before leaving.
                Handler().postDelayed(Runnable {

                    setInputTranslationAnimator2(
                        relativeLayout = relativeLayout, activity = activity, rlView = rlView
                    )
                }, 2600)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

    }


    /**
     * Slides the message overlay left from rest by 390 dp over 1000 ms, then detaches it from
     * rlView.
     */
    private fun setInputTranslationAnimator2(
        relativeLayout: RelativeLayout,
        activity: BaseActivity,
        rlView: RelativeLayout
    ) {


        val animatorSet = AnimatorSet()

        val dip2px =
            DisplayUtils.dip2px(activity as Activity?, 390f)

        val w = GetPar.getPhoneW()
        val h = GetPar.getPhoneH()

        // At density 3 the overlay ends at -1170 px, which clears the left edge of narrower
        // screens.
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(
                relativeLayout,
                "translationX",
                0f, -dip2px.toFloat()
            )
        animatorSet.setDuration(1000)
        animatorSet.setInterpolator(DecelerateInterpolator())
        animatorSet.play(animator)
        animatorSet.start()


        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                try {
                    // Removing the overlay here is the only place the message view leaves rlView.
                    rlView.removeView(relativeLayout)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                System.gc()


            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

    }


}
