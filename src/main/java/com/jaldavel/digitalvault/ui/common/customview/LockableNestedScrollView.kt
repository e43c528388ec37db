/*
 * Nested scroll view whose drag scrolling can be switched off at runtime through
 * setScrollingEnabled. It starts enabled; while disabled, both touch handlers return false without
 * reaching the superclass.
 */
package com.jaldavel.digitalvault.ui.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {
    private var scrollingEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Don't do anything with intercepted touch events if
        // we are not scrolling
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When scrolling is disabled, short-circuiting skips super entirely, so the view neither
        // scrolls nor claims the gesture, and the gesture passes on to parent views.
        return scrollingEnabled && super.onTouchEvent(ev)
    }
}
