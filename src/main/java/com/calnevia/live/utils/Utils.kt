package com.calnevia.live.utils

import android.content.Context
import android.util.TypedValue

object DensityUtils {
    fun toPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

/** Resolves a rules-file name of the given kind: "kind:name" or a bare name gives name; blank gives null. */
object KeyResolver {
    fun resolve(kind: String, name: String): String? =
        name.removePrefix("$kind:").trim().takeIf { it.isNotEmpty() }
}
