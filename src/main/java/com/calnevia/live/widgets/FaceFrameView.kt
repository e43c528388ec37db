/*
 * Draws a full-view background with a face-shaped cut-out, a colour gradient fading inward from
 * one edge of the cut-out, and an outline stroke enlarged slightly beyond the cut-out.
 * onSizeChanged computes the geometry into viewRect, frameRect, frameMatrix and framePath, and
 * onDraw only paints those shared fields. Until relativeWidth is non-null, viewRect and frameRect
 * stay empty and nothing visible is painted. The faceFitted, gradientOrientation and
 * refreshBackgroundColor members change a paint and repaint. triggerFlash briefly replaces the
 * whole drawing with green.
 */
package com.calnevia.live.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.calnevia.live.core.CoreComponent
import com.calnevia.live.utils.DensityUtils
import theme.FrameShape
import theme.GradientOrientation
import kotlin.math.roundToInt

class FaceFrameView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // A View that skips drawing would never get onDraw called, so drawing is switched on
        // explicitly.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * The frame style and colour scheme are read from the theme once, at construction, so later
     * theme changes do not reach them.
     */
    private val frameStyle = CoreComponent.instance().theme.frameStyle
    private val colorScheme = CoreComponent.instance().theme.colorScheme
    private val viewRect = RectF()
    val frameRect = RectF()
    /**
     * Multiplied by the view height in onSizeChanged to give the base length the frame width is
     * taken from; for example, a height of 1000 gives 750.
     */
    internal var frameRatio = 0.75f
    internal var relativeWidth: Float? = null
        set(value) {
            if (value != field) {
                field = value
                // The view size has not changed, so onSizeChanged is re-run with the current size
                // just to rebuild the frame geometry for the new width.
                onSizeChanged(width, height, width, height)
                invalidate()
            }
        }

    /** Set to true to show face is fitted so cut out could be drawn with outline color; set to false otherwise */
    var faceFitted = false
        set(value) {
            if (value != field) {
                // The stroke colour changes only on a real transition, and the field is stored
                // afterwards either way.
                val colorSource = if (value) frameStyle.fittedColor else frameStyle.defaultColor
                strokePaint.color = colorSource.resolve(context, frameStyle.colorRes)
                invalidate()
            }
            field = value
        }
    // Setting to true can temporarily flash the view.
    private var flashing = false
    internal var faceRect: RectF? = null
    internal var debugVisualization = false

    private var frameMatrix = Matrix()

    private var clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val background = CoreComponent.instance().theme.background
        style = Paint.Style.FILL
        color = background.colorSource.resolve(context, background.colorRes)
    }

    private val flashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GREEN
    }

    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.toPx(frameStyle.strokeWidth.toFloat(), context)
        color = frameStyle.defaultColor.resolve(context, frameStyle.colorRes)
    }

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
    }

    private val framePath = Path()

    /**
     * Unlike frameStyle, the theme is fetched anew here, so a changed background theme takes
     * effect on the next draw.
     */
    fun refreshBackgroundColor(context: Context) {
        val backgroundTheme = CoreComponent.instance().theme
        backgroundPaint.color =
            backgroundTheme.background.colorSource.resolve(context, backgroundTheme.background.colorRes)
        invalidate()
    }

    var gradientOrientation: GradientOrientation? = null
        set(value) {
            if (field != value) {
                // The gradient runs from the scheme colour at the chosen frame edge to
                // transparent, and CLAMP keeps the rest transparent. With BOTTOM and a frame 400
                // px tall, it fades over 120 px upward. The coordinates come from frameRect at the
                // moment of the change, so a later resize does not move the gradient.
                val colors = intArrayOf(
                    colorScheme.colorSource.resolve(context, colorScheme.colorRes), Color.TRANSPARENT
                )
                // Reset drops the previous shader and paint settings before the new shader is
                // attached.
                gradientPaint.reset()
                gradientPaint.shader = when (value) {
                    GradientOrientation.BOTTOM -> LinearGradient(
                        0f, frameRect.bottom,
                        0f, frameRect.bottom - frameRect.height() * GRADIENT_FRACTION,
                        colors, null, Shader.TileMode.CLAMP
                    )
                    GradientOrientation.LEFT -> LinearGradient(
                        frameRect.left, 0f,
                        frameRect.left + frameRect.width() * GRADIENT_FRACTION, 0f,
                        colors, null, Shader.TileMode.CLAMP
                    )
                    GradientOrientation.RIGHT -> LinearGradient(
                        frameRect.right, 0f,
                        frameRect.right - frameRect.width() * GRADIENT_FRACTION, 0f,
                        colors, null, Shader.TileMode.CLAMP
                    )
                    // Any other orientation, and none, fades from the top edge
                    else -> LinearGradient(
                        0f, frameRect.top,
                        0f, frameRect.top + frameRect.height() * GRADIENT_FRACTION,
                        colors, null, Shader.TileMode.CLAMP
                    )
                }
                invalidate()
            }
            field = value
        }

    private fun setFlash(value: Boolean) {
        flashing = value
        invalidate()
    }

    /**
     * Set [FaceFrameView] to flashing for 150ms.
     */
    fun triggerFlash() {
        setFlash(true)
        // After FLASH_DURATION_MS, the view goes back to the normal drawing on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            setFlash(false)
            invalidate()
        }, FLASH_DURATION_MS)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While flashing, the cut-out, gradient and outline are all skipped.
        if (flashing) {
            canvas.drawRect(viewRect, flashPaint)
            return
        }

        canvas.drawRect(viewRect, backgroundPaint)
        // CLEAR punches the cut-out through the background. The hardware layer set in the
        // constructor keeps this hole within the view's own layer.
        canvas.drawPath(framePath, clearPaint)

        // Drawn after the clear, so the gradient tints only the area inside the cut-out.
        canvas.drawPath(framePath, gradientPaint)

        // Draw the outline scaled by the frame matrix
        // Saving and restoring limits the enlarging matrix to the stroke, so the cut-out and
        // gradient stay at the true frame size.
        val checkpoint = canvas.save()
        canvas.concat(frameMatrix)
        try {
            canvas.drawPath(framePath, strokePaint)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        // The outline expansion, in pixels
        val scaleFactor = 1.5f
        // For example, an expansion of 8 px becomes 12 px after the 1.5 factor.
        val expansionPx = DensityUtils.toPx(frameStyle.expansion, context) * scaleFactor
        val boxMaxWidth = 0.9f

        val relativeWidth = relativeWidth
        if (relativeWidth != null) {
            // Worked example with height 1000, width 700 and frameRatio 0.75. The length is 750
            // and wOffset is 25. A relativeWidth of 0.8 gives boxWidth 600, which stays because it
            // is under 665. A relativeWidth of 1.0 gives 750, which is capped to 630.
            val length = height * frameRatio
            val wOffset = (length - width).toFloat() / 2
            val boxWidth = (length * relativeWidth).takeIf { it < width * 0.95f } ?: (width * boxMaxWidth)
            val halfWidth = (boxWidth / 2).roundToInt()
            val halfHeight = (halfWidth * frameStyle.shape.heightRatio).roundToInt()
            // length/2 minus (length minus width)/2 always reduces to width/2, so the frame is
            // centred horizontally. In the example above this is 375 minus 25, giving 350.
            val translateX = (length / 2 - wOffset).roundToInt()
            val translateY = (height / 2f).roundToInt()
            // The view
            viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
            // The frame is widened by the stroke width on every side, so the cut-out and outline
            // reach past the box size.
            frameRect.set(
                translateX - halfWidth - strokePaint.strokeWidth,
                translateY - halfHeight - strokePaint.strokeWidth,
                translateX + halfWidth + strokePaint.strokeWidth,
                translateY + halfHeight + strokePaint.strokeWidth
            )
        }

        // The frame
        if (frameStyle.strokeWidth == 0) {
            // A zero-width Paint stroke would still draw a hairline, so the outline is collapsed
            // to a point instead.
            frameMatrix.setScale(0f, 0f)
        } else {
            // The scale is taken about the frame centre, so the outline grows by expansionPx in
            // total along each axis. A 600 px wide frame with 12 px of expansion scales by 1.02,
            // which puts the outline 6 px outside each side.
            frameMatrix.setScale(
                1f + expansionPx / frameRect.width(),
                1f + expansionPx / frameRect.height(),
                frameRect.centerX(),
                frameRect.centerY(),
            )
        }

        framePath.reset()
        // Circle and Oval both draw the oval inscribed in frameRect, and rounded shapes use the
        // same corner radius on both axes.
        when (val shape = frameStyle.shape) {
            FrameShape.Circle, FrameShape.Oval -> {
                framePath.addOval(frameRect, Path.Direction.CW)
            }
            is FrameShape.RoundedRect, is FrameShape.RoundedSquare -> {
                val cornerRadius = shape.cornerRadius
                framePath.addRoundRect(frameRect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
        }
    }

    companion object {

        private const val FLASH_DURATION_MS = 150L

        // indicates where the gradient ends
        private const val GRADIENT_FRACTION = 0.3f

        const val RATIO_LIMIT = 1.6f
    }
}
