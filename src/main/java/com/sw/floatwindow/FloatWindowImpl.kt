/*
 * Shows a tip view inside the current activity's content frame, placed by top-left margins taken
 * from the builder. show(activity) inflates a layout chosen by style, attaches an animation and
 * detaches the earlier view. It then calls the private show(), which clamps the position and adds
 * the view. hide() and forceHide() remove the view, stop the scale animator and unregister the
 * lifecycle callbacks, while notifyDataChange() re-applies the position. The builder, the stored
 * activity and isShowing are shared across all these calls.
 */
package com.sw.floatwindow

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

class FloatWindowImpl(builder: FloatBuilder) : IFloatWindow {
    private var activity: Activity? = null
    private var scaleAnimator: ValueAnimator? = null
    override var builder: FloatBuilder = builder
        private set
    override var isShowing: Boolean = false
        private set

    private val layoutParams by lazy {
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,  FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun show(activity: Activity) {
        try {
            // Defaults to the normal tip layout, so a style not matched below still gets a valid
            // resource.
            var layoutRes = R.layout.sw_layout_video_reward_tip
            if (builder.floatStyleEnum == FloatStyleEnum.NORMAL){
                layoutRes = R.layout.sw_layout_video_reward_tip
            }else if (builder.floatStyleEnum == FloatStyleEnum.SUPER_WAIT){
                layoutRes = R.layout.sw_layout_video_reward_super_wait_tip
            }else if (builder.floatStyleEnum == FloatStyleEnum.SUPER_DOWNLOAD){
                layoutRes = R.layout.sw_layout_video_reward_super_down_tip
            }


            // Inflated with no parent, so the view has no layout params until show() adds it with
            // layoutParams.
            var layout = LayoutInflater.from(activity).inflate(layoutRes, null)
            // Stops the previous style's scale animator so its listener stops scaling the view
            // being replaced.
            scaleAnimator?.cancel()
            scaleAnimator = null
            if (builder.floatStyleEnum == FloatStyleEnum.SUPER_WAIT){
                // CycleInterpolator(3f) maps progress through a sine of three cycles, so the view
                // rocks between -3 and 3 degrees about its centre. That is three swings per 1200
                // ms pass, repeated without end.
                val rotateAnim = RotateAnimation(
                    0f,
                    3f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnim.interpolator = CycleInterpolator(3f)
                rotateAnim.repeatCount = -1
                rotateAnim.duration = 1200
                layout.animation = rotateAnim

            }else if (builder.floatStyleEnum == FloatStyleEnum.SUPER_DOWNLOAD){
                // Scales 1 → 1.2 → 1 over 900 ms. With REVERSE, each repeat plays the same
                // symmetric path, so the pulse loops until it is cancelled.
                val animation = ValueAnimator.ofFloat(1f, 1.2f, 1f)
                animation.repeatCount = -1
                animation.repeatMode = ValueAnimator.REVERSE
                animation.addUpdateListener {
                    layout.scaleX = it.animatedValue as Float
                    layout.scaleY = it.animatedValue as Float
                }
                animation.duration = 900
                animation.start()
                scaleAnimator = animation
            }

            // Removes the current content view from both the new activity and the stored one.
            // Failures are swallowed so the new layout is still installed.
            try {
                getViewGroup(activity)?.removeView(builder.contentView)
                this.activity?.let {
                    getViewGroup(it)?.removeView(builder.contentView)
                }
            }catch (e:Exception){

            }

            // The inflated layout replaces any view given through setContentView, on every call.
            builder.contentView = layout

            // forceHide clears isShowing unconditionally, so the show() below is not skipped.
            forceHide()
            // Stored only after forceHide(), so that call unregisters the callbacks from the
            // previous activity's application.
            this.activity = activity
            show()
            // hide() and forceHide() unregister these callbacks again.
            activity.application?.registerActivityLifecycleCallbacks(activityLifecycle)
        } catch (e: Exception) {
            Log.e("FloatWindow", "show", e)
        }
    }

    /**
     * A single callback object, so the instance unregistered is the same one that was registered.
     */
    private val activityLifecycle by lazy {
        ActivityLifecycle(this)
    }

    private fun show() {
        try {
            // Already attached: returning here avoids adding the view a second time.
            if (isShowing) {
                return
            }
            isShowing = true
            // Must run before addView so that layoutParams already holds the clamped margins.
            updateWindowParams()
            // addView throws for a view that already has a parent, so the view is detached first.
            if (builder.contentView?.parent != null) {
                val group = builder.contentView?.parent as ViewGroup?
                group?.removeView(builder.contentView)
            }
            getViewGroup(activity)?.addView(builder.contentView, layoutParams)
            // Restarts the SUPER_DOWNLOAD pulse that hide() and forceHide() cancel. For other
            // styles the animator is null.
            scaleAnimator?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides with the old builder first, so the view it references is removed before the builder is
     * replaced.
     */
    fun updateBuilder(builder: FloatBuilder){
        forceHide()
        this.builder = builder
    }

    override fun hide() {
        try {
            if (!isShowing) {
                return
            }
            isShowing = false
            scaleAnimator?.cancel()
            activity?.application?.unregisterActivityLifecycleCallbacks(activityLifecycle)
            getViewGroup(activity)?.removeView(builder.contentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun forceHide() {
        try {
            isShowing = false
            scaleAnimator?.cancel()
            activity?.application?.unregisterActivityLifecycleCallbacks(activityLifecycle)
            getViewGroup(activity)?.removeView(builder.contentView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun notifyDataChange() {
        try {
            updateWindowParams()
            // updateViewLayout throws if the view is not a child of the frame, and
            // updateWindowParams throws if activity is null. The catch absorbs both.
            getViewGroup(activity)?.updateViewLayout(builder.contentView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateWindowParams() {
        builder.contentView?.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Clamps x to 0..screenWidth−viewWidth. For example, with width 1080 and a view of 300, a
        // request of 900 gives 780 and a request of −50 gives 0.
        val x = if (builder.absoluteXY.first < 0) {
            0
        } else if (builder.absoluteXY.first > activity!!.getScreenWidth() - (builder.contentView?.measuredWidth ?: 0)) {
            activity!!.getScreenWidth() - (builder.contentView?.measuredWidth ?: 0)
        } else {
            builder.absoluteXY.first
        }

        // Same clamp for y, against screen height and measured view height.
        val y = if (builder.absoluteXY.second < 0) {
            0
        } else if (builder.absoluteXY.second > activity!!.getScreenHeight() - (builder.contentView?.measuredHeight ?: 0)) {
            activity!!.getScreenHeight() - (builder.contentView?.measuredHeight ?: 0)
        } else {
            builder.absoluteXY.second
        }

        // Writes the clamped values back, so later updates start from the corrected position.
        this.builder.setAbsoluteXY(x, y)

        // Position is expressed as top-left margins inside the content frame.
        layoutParams.setMargins(x,y,0,0)
        // Runs on every position update, so the draggable is bound again each time.
        builder.draggable?.bindingFloatWindow(this)
    }


    /**
     * The activity's content frame, or null when there is no activity.
     */
    private fun getViewGroup(activity: Activity?): ViewGroup? {
        return activity?.findViewById(android.R.id.content)
    }

    /**
     * Full display width from resource metrics, which can exceed the content frame's width.
     */
    private fun Context.getScreenWidth(): Int {
        return resources.displayMetrics.widthPixels
    }

    private fun Context.getScreenHeight(): Int {
        return resources.displayMetrics.heightPixels
    }

}
