/*
 * Wraps a vertical LinearLayoutManager with a runtime flag that can block vertical scrolling
 * without changing the layout.
 */
package com.jaldavel.digitalvault.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomListLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private var scrollable = true

    override fun canScrollVertically(): Boolean {
        // Both conditions must hold, so enabling the flag never allows scrolling the parent
        // manager itself would refuse.
        return scrollable && super.canScrollVertically()
    }

    fun setScrollable(flag: Boolean) {
        scrollable = flag
    }
}
