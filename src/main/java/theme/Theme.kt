/*
 * Theme types for the capture screen: frame shapes, colour sources, frame, scheme and background
 * styles, and hint icons. ThemeConfig gathers them, with a default for every part.
 */
package theme

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import icons.Icon

/**
 * Circle and Oval keep the zero corner radius; the two rounded shapes take theirs from the
 * constructor, with ratio 1.33 for the rectangle and 1 for the square.
 */
sealed class FrameShape(val heightRatio: Float, open val cornerRadius: Float = 0f) {
    object Circle : FrameShape(1f)
    object Oval : FrameShape(1.33f)
    data class RoundedRect(override val cornerRadius: Float) : FrameShape(1.33f, cornerRadius)
    data class RoundedSquare(override val cornerRadius: Float) : FrameShape(1f, cornerRadius)
}

enum class GradientOrientation { TOP, BOTTOM, LEFT, RIGHT }

/** A colour given directly or as a resource; resolve falls back to colorRes for a resource source. */
sealed class ColorSource {
    abstract fun resolve(context: Context, colorRes: Int = 0): Int

    data class Value(val color: Int) : ColorSource() {
        /**
         * A direct colour ignores the context and the fallback resource.
         */
        override fun resolve(context: Context, colorRes: Int) = color
    }

    /**
     * Uses res when it is non-zero, else the caller's colorRes; if both are 0,
     * ContextCompat.getColor throws Resources.NotFoundException.
     */
    data class Resource(val res: Int = 0) : ColorSource() {
        override fun resolve(context: Context, colorRes: Int) =
            ContextCompat.getColor(context, if (res != 0) res else colorRes)
    }
}

class FrameStyle(
    val defaultColor: ColorSource = ColorSource.Value(Color.WHITE),
    val fittedColor: ColorSource = ColorSource.Value(Color.GREEN),
    val colorRes: Int = 0,
    val strokeWidth: Int = 3,
    val expansion: Float = 4f,
    val shape: FrameShape = FrameShape.Oval,
)

class ColorScheme(val colorSource: ColorSource = ColorSource.Value(Color.BLACK), val colorRes: Int = 0)

/**
 * 0xCC000000 is black with alpha 204 of 255; toInt is needed because the literal is a Long beyond
 * Int range.
 */
class Background(val colorSource: ColorSource = ColorSource.Value(0xCC000000.toInt()), val colorRes: Int = 0)

/** The icons that rules show beside their hints, by animation key. */
class HintIcons(private val icons: Map<String, Icon> = emptyMap()) {
    /**
     * Each getter returns null when the map lacks its key, e.g. the default empty map gives null
     * for all of them.
     */
    fun getOcclusion() = icons["occlusion"]
    fun getTiltUp() = icons["tilt_up"]
    fun getShiftUp() = icons["shift_up"]
    fun getTiltDown() = icons["tilt_down"]
    fun getShiftRight() = icons["shift_right"]
    fun getTurnLeft() = icons["turn_left"]
    fun getZoomIn() = icons["zoom_in"]
    fun getTurnRight() = icons["turn_right"]
    fun getLightOff() = icons["light_off"]
    fun getZoomOut() = icons["zoom_out"]
    fun getLightOn() = icons["light_on"]
    fun getNoSmile() = icons["no_smile"]
    fun getOpenEyes() = icons["open_eyes"]
    fun getShiftDown() = icons["shift_down"]
    fun getShiftLeft() = icons["shift_left"]
}

class ThemeConfig(
    val frameStyle: FrameStyle = FrameStyle(),
    val colorScheme: ColorScheme = ColorScheme(),
    val background: Background = Background(),
    private val hintIcons: HintIcons = HintIcons(),
) {
    fun getHintIcons() = hintIcons
}
