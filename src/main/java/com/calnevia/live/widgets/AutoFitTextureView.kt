package com.calnevia.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.TextureView
import android.view.View
import com.calnevia.live.logging.LogHelper

/**
 * A [TextureView] that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var aspectRatio = Size(3, 4)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Scales the view about its centre until its height matches the parent's height. Without a
        // View parent the scale stays 1.
        val scale =
            (parent as? View)?.run { height.toFloat() / (bottom - top) } ?: 1f
        if (scaleX != scale || scaleY != scale) {
            LogHelper.log("PureLiveLivenessSDK", "  preview scale - $scale")
            scaleX = scale
            scaleY = scale
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Cross-multiplying avoids float division. If the available box is narrower than the
        // ratio, the width is kept and the height is derived. For example, with 3:4 in 1080x2000,
        // 4*1080=4320 < 3*2000=6000, so the result is 1080x1440.
        if (aspectRatio.height * width < aspectRatio.width * height) {
            setMeasuredDimension(width, width * aspectRatio.height / aspectRatio.width)
        } else {
            setMeasuredDimension(height * aspectRatio.width / aspectRatio.height, height)
        }
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        require(!(width < 0 || height < 0)) { "Size cannot be negative." }
        // A zero side keeps the previous ratio, so onMeasure never divides by zero. A layout is
        // still requested.
        val size = Size(width, height).takeIf { it.width > 0 && it.height > 0 }
        if (size != null) aspectRatio = size
        requestLayout()
    }
}
