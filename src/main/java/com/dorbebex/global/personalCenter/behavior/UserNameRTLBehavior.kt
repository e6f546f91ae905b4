/*
 * Slides a RelativeLayout inside a CoordinatorLayout as the rl_scroll view moves, along sine
 * curves from a resting spot to one whose right edge sits 10dp left of the view resolved from
 * secondResId, and resizes it to its widest visible TextView. Each onDependentViewChanged stores
 * the views and resolves four views by id, using detached placeholders when an id is absent. Until
 * centerX and anchorBottom are set, it keeps one global layout listener that runs
 * applyInitialLayout and then computePosition. After that, each change interpolates position and
 * width by ty. applyInitialLayout must run first because it fills the shared metrics that
 * computePosition reads.
 */
package com.dorbebex.global.personalCenter.behavior

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.dorbebex.global.R

import app.shop.ViewPairResolver

import org.xutils.common.util.DensityUtil

import kotlin.math.sin

class UserNameRTLBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<RelativeLayout>(context, attrs), ViewPairResolver {

    private val context: Context = context
    private var parentLayout: CoordinatorLayout? = null
    private var child: RelativeLayout? = null
    private var dependency: View? = null
    private var pendingListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Filled only by updateWidth's getMetrics call; until then widthPixels is 0, which is what
     * computePosition would read if it ran before applyInitialLayout.
     */
    private val metrics: DisplayMetrics by lazy { DisplayMetrics() }
    private var anchorBottom = 0
    /**
     * anchorBottom minus the centered top inside dualDiscount, so y reaches that top at ty = 1.
     */
    private var offsetY = 0
    private var centerX = 0
    /**
     * centerX minus targetX, so x reaches targetX at ty = 1.
     */
    private var offsetX = 0
    /**
     * dualDiscount.x, read by updateWidth's cap from ty 0.75; it stays 0 until computePosition
     * runs.
     */
    private var endX = 0f
    private var childWidth = 0
    private var firstResId = -1
    private var secondResId = -1
    private var thirdResId = -1
    private var fourthResId = -1

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency)
        val n = a.indexCount
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            when (attr) {
                5 -> firstResId = a.getResourceId(attr, -1)
                2 -> secondResId = a.getResourceId(attr, -1)
                1 -> thirdResId = a.getResourceId(attr, -1)
                3 -> fourthResId = a.getResourceId(attr, -1)
                else -> {}
            }
        }
        a.recycle()
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        return dependency.id == R.id.rl_scroll
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        parentLayout = parent
        this.child = child
        this.dependency = dependency
        // Looked up again on every change rather than cached.
        val shopName1 = findViewOrPlaceholder(firstResId, parent)
        val shopName2 = findViewOrPlaceholder(secondResId, parent)
        val dualDiscount = findViewOrPlaceholder(thirdResId, parent)
        val endTextView = findViewOrPlaceholder(fourthResId, parent)

        // Stays in this branch until computePosition has set both values, and only one layout
        // listener is pending at a time before then.
        if (centerX == 0 || anchorBottom == 0) {
            val rlLayout = child
            if (pendingListener != null) return true
            rlLayout.viewTreeObserver
                .addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (
                                ViewPairResolver.ViewUtils.areViewsVisible(
                                    resolveViewPair(dependency),
                                    resolveViewPair(rlLayout),
                                    resolveViewPair(shopName1),
                                    resolveViewPair(endTextView),
                                    Pair(shopName2, true),
                                    Pair(dualDiscount, true)
                                )
                            ) {
                                rlLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                pendingListener = null
                            }
                            // Both calls run on each pass until the listener is removed, and the
                            // last pass still stores positions.
                            applyInitialLayout(this@UserNameRTLBehavior, dependency, rlLayout, shopName2, dualDiscount)
                            computePosition(this@UserNameRTLBehavior, dependency, rlLayout, shopName1, endTextView, shopName2, dualDiscount)
                        }
                    }.also { pendingListener = it })
        } else {
            // E.g. y 120 on height 300 gives ty 0.4 and sin(0.2π) ≈ 0.59, so the child has covered
            // about 59% of offsetX and offsetY; from 0.9 up ty is 1 and the child sits at targetX.
            val topAndTopMargin = dependency.y / dependency.height
            val ty = if (topAndTopMargin >= 0.9f) 1f else topAndTopMargin
            updateWidth(dependency, child, shopName2, dualDiscount, ty)
            child.x = (centerX - offsetX * sin(Math.PI * ty / 2)).toFloat()
            child.y = (anchorBottom - offsetY * sin(Math.PI * ty / 2)).toFloat()
        }
        return true
    }

    override fun resolveViewPair(view: View): Pair<View, Boolean> = Pair(view, false)

    /**
     * Reruns the layout pass against the stored views. It adds its listener on every call without
     * checking or setting pendingListener. centerX and anchorBottom keep their values, so
     * onDependentViewChanged goes on interpolating with the old values until the new pass
     * finishes.
     */
    fun refresh() {
        val parent = parentLayout ?: return
        val child = this.child ?: return
        val dependency = this.dependency ?: return
        val shopName1 = findViewOrPlaceholder(firstResId, parent)
        val shopName2 = findViewOrPlaceholder(secondResId, parent)
        val dualDiscount = findViewOrPlaceholder(thirdResId, parent)
        val endTextView = findViewOrPlaceholder(fourthResId, parent)

        val rlLayout = child
        rlLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (
                        ViewPairResolver.ViewUtils.areViewsVisible(
                            resolveViewPair(dependency),
                            resolveViewPair(rlLayout),
                            resolveViewPair(shopName1),
                            resolveViewPair(endTextView),
                            Pair(shopName2, true),
                            Pair(dualDiscount, true)
                        )
                    ) {
                        rlLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    applyInitialLayout(this@UserNameRTLBehavior, dependency, rlLayout, shopName2, dualDiscount)
                    computePosition(
                        this@UserNameRTLBehavior,
                        dependency,
                        rlLayout,
                        shopName1,
                        endTextView,
                        shopName2,
                        dualDiscount
                    )
                }
            })
    }

    /**
     * An id of -1, or one not found in parent, yields a new detached View with zero position and
     * size, so the formulas treat it as empty at 0.
     */
    private fun findViewOrPlaceholder(id: Int, parent: CoordinatorLayout): View {
        return if (id == -1) {
            View(context)
        } else {
            parent.findViewById<View>(id) ?: View(context)
        }
    }

    private fun updateWidth(
        dependency: View,
        child: RelativeLayout,
        shopName2: View,
        dualDiscount: View,
        ty: Float
    ) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        child.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        var maxWidth = 0
        for (i in 0 until child.childCount) {
            if (child.getChildAt(i) is TextView) {
                // Gone or invisible TextViews are left out of the width.
                if (child.getChildAt(i).visibility == View.VISIBLE) {
                    val tv = child.getChildAt(i) as TextView
                    val textLength = (tv.paint.measureText(tv.text.toString()) + 0.5f).toInt()
                    var imageWidth = 0
                    for ((k, drawable) in tv.compoundDrawables.withIndex()) {
                        if (drawable != null && k % 2 == 0) {
                            imageWidth += drawable.intrinsicWidth + tv.compoundDrawablePadding
                        }
                    }
                    val width = textLength + imageWidth
                    if (width > maxWidth) {
                        maxWidth = width
                    }
                }
            }
        }
        val layoutParams = child.layoutParams
        // Reduces to shopName2.x - (endX + dualDiscount.width) - 20dp, the gap between
        // dualDiscount's right edge and shopName2's left edge less 20dp; e.g. 900 - (100 + 200) -
        // 60 = 540 where 20dp is 60 px.
        val invisbleLeft = dependency.width - endX - dualDiscount.width -
                (dependency.width - shopName2.x) -
                DensityUtil.dip2px(20f)
        // Below ty 0.75 the cap is the screen width minus 48dp, so the child narrows to the gap
        // only near the end of the slide.
        if (ty >= 0.75f) {
            if (maxWidth > invisbleLeft) {
                maxWidth = invisbleLeft.toInt()
            }
        } else {
            if (maxWidth > metrics.widthPixels - DensityUtil.dip2px(48f)) {
                maxWidth = metrics.widthPixels - DensityUtil.dip2px(48f)
            }
        }
        layoutParams.width = maxWidth
        child.layoutParams = layoutParams
    }

    companion object {
        fun applyInitialLayout(
            behavior: UserNameRTLBehavior,
            dependency: View,
            child: RelativeLayout,
            shopName2: View,
            dualDiscount: View
        ) {
            behavior.updateWidth(dependency, child, shopName2, dualDiscount, 0f)
        }

        fun computePosition(
            behavior: UserNameRTLBehavior,
            dependency: View,
            child: RelativeLayout,
            shopName1: View,
            endTextView: View,
            shopName2: View,
            dualDiscount: View
        ) {
            //获取maxwidth
            var maxWidth = 0
            for (i in 0 until child.childCount) {
                if (child.getChildAt(i) is TextView) {
                    if (child.getChildAt(i).visibility == View.VISIBLE) {
                        val tv = child.getChildAt(i) as TextView
                        val textLength = (tv.paint.measureText(tv.text.toString()) + 0.5f).toInt()
                        var imageWidth = 0
                        for ((k, drawable) in tv.compoundDrawables.withIndex()) {
                            if (drawable != null && k % 2 == 0) {
                                imageWidth += drawable.intrinsicWidth + tv.compoundDrawablePadding
                            }
                        }
                        val width = textLength + imageWidth
                        if (width > maxWidth) {
                            maxWidth = width
                        }
                    }
                }
            }
            // This cap only feeds centerX, because applyInitialLayout has already set the child's
            // width.
            val screenLimitedWidth =
                if (maxWidth > behavior.metrics.widthPixels - DensityUtil.dip2px(48f)) {
                    behavior.metrics.widthPixels - DensityUtil.dip2px(48f)
                } else {
                    maxWidth
                }
            // Centers the screen-limited width in the dependency, then shifts it by the right edge
            // of shopName1.
            behavior.centerX =
                dependency.width / 2 - screenLimitedWidth / 2 + (shopName1.x + shopName1.width).toInt()
            behavior.anchorBottom =
                (DensityUtil.dip2px(116f) + endTextView.y + endTextView.height).toInt()
            val windowManager2 =
                behavior.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics2 = DisplayMetrics()
            windowManager2.defaultDisplay.getMetrics(metrics2)
            child.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            behavior.endX = dualDiscount.x
            val invisbleLeft = dependency.width - behavior.endX - dualDiscount.width -
                    (dependency.width - shopName2.x) -
                    DensityUtil.dip2px(20f)
            // Uses the same gap cap as updateWidth, so targetX matches the width the child has
            // from ty 0.75.
            val textWidth = if (maxWidth > invisbleLeft) invisbleLeft.toInt() else maxWidth
            // Reduces to shopName2.x - 10dp - textWidth, so the child's right edge ends 10dp left
            // of shopName2; e.g. 900 - 30 - 400 = 470 px.
            val targetX = dependency.width -
                    (dependency.width - shopName2.x + DensityUtil.dip2px(10f) + textWidth).toInt()
            behavior.offsetX = behavior.centerX - targetX
            // Target top is dualDiscount's top plus a 3dp inset plus half of the height left after
            // the inset and the child.
            behavior.offsetY =
                behavior.anchorBottom - (dualDiscount.y + DensityUtil.dip2px(3f) + (dualDiscount.height - DensityUtil.dip2px(
                        3f) - child.height) / 2).toInt()
            behavior.childWidth = child.width
        }
    }
}
