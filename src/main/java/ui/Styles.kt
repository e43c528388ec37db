/*
 * Mutable style holders for the camera screen, gathered in the CameraConfig data class. The
 * holders are plain classes, so two CameraConfigs are equal only when they share the same holder
 * objects.
 */
package ui

/** Colour given as hex text, a colour resource or a feedback colour. */
sealed class ColorValue {
    /**
     * Hex keeps the colour as unparsed text; Resource holds an id and Feedback a ready colour int.
     */
    data class Hex(val hex: String) : ColorValue()
    data class Resource(val colorRes: Int) : ColorValue()
    data class Feedback(val color: Int) : ColorValue()
}

sealed class StrokeShape {
    object Plain : StrokeShape()
    data class Rounded(val cornerRadius: Int) : StrokeShape()
}

class BackgroundStyle {
    var color: ColorValue? = null
    var background: ColorValue? = null
    /**
     * 255 is fully opaque.
     */
    var alpha: Int = 255
    var text: String = ""
}

class HintStyle {
    var verticalPosition: Int = 0
    var gravity: Int = 0
}

class MaskStyle

class FrameStyle {
    var warningColor: ColorValue? = null
    var neutralColor: ColorValue? = null
    var strokeWidth: Int = 0
    var shape: StrokeShape = StrokeShape.Plain
}

class ScreenLayout

class TopBarStyle {
    var visibility: Int = 0
}

/** The camera screen's look, handed to the liveness core. */
data class CameraConfig(
    val background: BackgroundStyle,
    val hint: HintStyle,
    val mask: MaskStyle,
    val frame: FrameStyle,
    val screenLayout: ScreenLayout,
    val topBar: TopBarStyle,
    val showHint: Boolean,
    val orientation: Int?,
)
