/*
 * Moves a RelativeLayout inside a CoordinatorLayout as the rl_scroll view moves, sliding it along
 * sine curves from a resting spot to an end spot and resizing it to fit its widest TextView.
 * Positions need measured views, so the first onDependentViewChanged (or refresh) stores parent,
 * child and dependency and registers a global layout listener. That listener calls
 * computePosition, which fills centerX, anchorBottom, leftX, topOffset and endX from four views
 * whose ids come from the styled attributes. Once centerX and anchorBottom are non-zero, each
 * later change interpolates position and width from those fields.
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

class UserNameBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<RelativeLayout>(context, attrs), ViewPairResolver {
    private val context: Context = context
    private var parentLayout: CoordinatorLayout? = null
    /**
     * Resting y of the child, the bottom of the view resolved from fourthResId plus 116dp.
     */
    private var anchorBottom = 0
    /**
     * Distance subtracted from anchorBottom at ty = 1, which puts the child's top at invisibleTop.
     */
    private var topOffset = 0
    private var child: RelativeLayout? = null
    /**
     * Left edge of the view from thirdResId; from ty 0.75 the width is capped to end 10dp before
     * it.
     */
    private var endX = 0f
    private var childWidth = 0
    private var dependency: View? = null
    private var pendingListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Resting x of the child; while it or anchorBottom is 0, onDependentViewChanged runs setup
     * instead of moving the child.
     */
    private var centerX = 0
    /**
     * centerX minus 64dp, so the x formula gives exactly 64dp at ty = 1.
     */
    private var leftX = 0
    /**
     * Stay -1 when the attribute is absent; setupLayoutListener turns each into a view.
     */
    private var firstResId = -1
    private var secondResId = -1
    private var thirdResId = -1
    private var fourthResId = -1

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CoordinatorDependency)
        val indexCount = a.indexCount
        for (i in 0 until indexCount) {
            val index = a.getIndex(i)
            if (index == 5) {
                firstResId = a.getResourceId(index, -1)
            } else if (index == 2) {
                secondResId = a.getResourceId(index, -1)
            } else if (index == 1) {
                thirdResId = a.getResourceId(index, -1)
            } else if (index == 3) {
                fourthResId = a.getResourceId(index, -1)
            }
        }
        a.recycle()
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        return dependency.id == R.id.rl_scroll
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: RelativeLayout, dependency: View): Boolean {
        if (centerX != 0 && anchorBottom != 0) {
            val ty: Float
            // E.g. y 150 on height 300 gives 0.5; from 0.9 up the value snaps to 1, so the end
            // spot is reached at 90% of the dependency's height.
            val percent = dependency.y / dependency.height
            ty = if (percent >= 0.9f) {
                1f
            } else {
                percent
            }
            measureAndSetWidth(child, ty)
            // sin(π·ty/2) eases from 0 to 1, so x runs from centerX to 64dp and y from
            // anchorBottom to invisibleTop; at ty 0.5 both have covered about 71%. A negative
            // dependency.y gives a negative ty and moves the child the other way.
            child.x = (centerX - leftX * sin(Math.PI * ty / 2)).toFloat()
            child.y = (anchorBottom - topOffset * sin(Math.PI * ty / 2)).toFloat()
        } else {
            parentLayout = parent
            this.child = child
            this.dependency = dependency
            setupLayoutListener(parent, child, dependency)
        }
        return true
    }

    override fun resolveViewPair(view: View): Pair<View, Boolean> = Pair(view, false)

    /**
     * Recomputes positions against the current layout; does nothing until onDependentViewChanged
     * has stored the views.
     */
    fun refresh() {
        val parent = parentLayout ?: return
        val child = this.child ?: return
        val dependency = this.dependency ?: return
        setupLayoutListener(parent, child, dependency)
    }

    private fun setupLayoutListener(
        parent: CoordinatorLayout,
        child: RelativeLayout,
        dependency: View
    ) {
        val notViewId = ViewPairResolver.ViewUtils.findOrCreateView<View>(firstResId, context, parent)
        val notHintViewId = ViewPairResolver.ViewUtils.findOrCreateView<View>(secondResId, context, parent)
        val invisibleViewId = ViewPairResolver.ViewUtils.findOrCreateView<View>(thirdResId, context, parent)
        val onlyHeightPlusId = ViewPairResolver.ViewUtils.findOrCreateView<View>(fourthResId, context, parent)
        // Positions need measured sizes, so they are computed in a global layout callback. The
        // listener is removed only once areViewsVisible returns true, and until then it recomputes
        // on every layout pass; only one is pending at a time.
        if (pendingListener != null) return
        child.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (ViewPairResolver.ViewUtils.areViewsVisible(
                        resolveViewPair(dependency),
                        resolveViewPair(child),
                        resolveViewPair(notViewId),
                        resolveViewPair(onlyHeightPlusId),
                        Pair(notHintViewId, true),
                        Pair(invisibleViewId, true)
                    )
                ) {
                    child.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    pendingListener = null
                }
                // Runs on every layout pass, including the one that removes the listener, so the
                // last pass still stores positions.
                computePosition(
                    this@UserNameBehavior,
                    dependency,
                    child,
                    notViewId,
                    onlyHeightPlusId,
                    invisibleViewId
                )
            }
        }.also { pendingListener = it })
    }

    /**
     * Sets the child's width to its widest TextView child, counting text plus its left and right
     * compound drawables and padding, then caps it. Returns the width that was set.
     */
    private fun measureAndSetWidth(child: RelativeLayout, value: Float): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        child.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        var maxWidth = 0
        for (j in 0 until child.childCount) {
            if (child.getChildAt(j) is TextView) {
                val tv = child.getChildAt(j) as TextView
                val textLength = (tv.paint.measureText(tv.text.toString()) + 0.5f).toInt()
                var imageWidth = 0
                // compoundDrawables is ordered left, top, right, bottom, so even k keeps only left
                // and right.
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
        val layoutParams = child.layoutParams
        // The child.x here is the previous position, since onDependentViewChanged sets x after
        // this call. Below 0.75 the limit is screen width minus 48dp, e.g. 1080 - 144 = 936 px
        // where 48dp is 144 px; a narrower width is kept.
        if (value >= 0.75f) {
            if (maxWidth > (endX - child.x - DensityUtil.dip2px(10f)).toInt()) {
                maxWidth = (endX - child.x - DensityUtil.dip2px(10f)).toInt()
            }
        } else {
            if (maxWidth > metrics.widthPixels - DensityUtil.dip2px(48f)) {
                maxWidth = metrics.widthPixels - DensityUtil.dip2px(48f)
            }
        }
        layoutParams.width = maxWidth
        child.layoutParams = layoutParams
        return layoutParams.width
    }

    companion object {
        fun computePosition(
            behavior: UserNameBehavior,
            dependency: View,
            child: RelativeLayout,
            notViewId: View,
            onlyHeightPlusId: View,
            invisibleViewId: View,
        ) {
            // Passing 0f always takes the screen cap, so endX being set only at the end of this
            // method does not affect this width.
            var maxWidth = behavior.measureAndSetWidth(child, 0f)
            // E.g. dependency width 1080, text width 300 and a right edge at 40 give 540 - 150 +
            // 40 = 430.
            behavior.centerX =
                dependency.width / 2 - maxWidth / 2 + (notViewId.x + notViewId.width).toInt()
            behavior.anchorBottom =
                (DensityUtil.dip2px(116f) + onlyHeightPlusId.y + onlyHeightPlusId.height).toInt()

            val abstractWidth = DensityUtil.dip2px(64f)
            behavior.leftX = behavior.centerX - abstractWidth
            // Top that centers the child vertically in the view from thirdResId, below a 3dp
            // inset.
            val invisibleTop =
                (invisibleViewId.y + DensityUtil.dip2px(3f) + (invisibleViewId.height - DensityUtil.dip2px(
                    3f
                ) - child.height) / 2)
            behavior.topOffset =
                behavior.anchorBottom - invisibleTop.toInt()
            behavior.childWidth = child.width
            behavior.endX = invisibleViewId.x
        }
    }
}
