/*
 * Keeps one eagerly built CoreComponent that holds the liveness configuration, plus logging
 * options and camera settings that stay null until their setters run; LogHelper reads the logging
 * options for each line it logs. The companion puts the actions into the capture intent as an
 * ArrayList parcelable extra. It reads media and error extras back from a result intent, and
 * closes whatever activity captureActivity holds.
 */
package com.calnevia.live.core

import android.app.Activity
import android.content.Intent
import com.calnevia.live.core.model.PureLiveAbstractMedia
import com.calnevia.live.core.model.PureLiveAction
import com.calnevia.live.logging.LoggingOptions
import icons.Icon
import theme.ThemeConfig
import ui.CameraConfig

/** The liveness core: its configuration and theme, logging, and the camera screen it starts. */
class CoreComponent private constructor() {
    private val configuration = Configuration()
    var loggingOptions: LoggingOptions? = null
        private set
    var cameraConfig: CameraConfig? = null
        private set
    /**
     * Configuration and its UiSettings are fixed at construction, so this always yields the
     * ThemeConfig built with default values.
     */
    val theme: ThemeConfig get() = configuration.getUiSettings().getTheme()

    /**
     * Both accessors return the same Configuration object.
     */
    fun configuration() = configuration
    fun getConfiguration() = configuration

    fun setLoggingOptions(options: LoggingOptions) {
        loggingOptions = options
    }

    fun setCameraConfig(config: CameraConfig) {
        cameraConfig = config
    }

    class Configuration(private val uiSettings: UiSettings = UiSettings(), private val customization: Customization = Customization()) {
        fun getUiSettings() = uiSettings
        fun customization() = customization
    }

    class UiSettings(private val theme: ThemeConfig = ThemeConfig()) {
        fun getTheme() = theme
    }

    class Customization(private val texts: Texts = Texts()) {
        fun texts() = texts
    }

    class Texts(private val hintSource: HintSource = HintSource()) {
        fun hintSource() = hintSource
    }

    /** Texts the client puts in place of the actions' hints; null keeps the default. */
    class HintSource(
        private val headDown: String? = null,
        private val eyeBlink: String? = null,
        private val headLeft: String? = null,
        private val headRight: String? = null,
        private val headUp: String? = null,
        private val smile: String? = null,
    ) {
        /**
         * Each getter wraps the client's text in an Icon with text and no drawable, e.g. headDown
         * "Look down" gives Icon(null, "Look down"); a null text gives null, so the caller keeps
         * its default hint.
         */
        fun headDownText() = headDown?.let { Icon(text = it) }
        fun eyeBlinkText() = eyeBlink?.let { Icon(text = it) }
        fun headLeftText() = headLeft?.let { Icon(text = it) }
        fun headRightText() = headRight?.let { Icon(text = it) }
        fun headUpText() = headUp?.let { Icon(text = it) }
        fun smileText() = smile?.let { Icon(text = it) }
    }

    companion object {
        const val ACTION_CAPTURE = "com.calnevia.live.action.CAPTURE"
        const val EXTRA_ACTIONS = "actions"
        const val EXTRA_MEDIA = "media"
        const val EXTRA_ERROR = "error"

        /**
         * The constructor is private, so this is the only instance; getInstance and instance both
         * return it.
         */
        private val instance = CoreComponent()

        /** The running camera screen, which finishActivity closes. */
        @JvmStatic
        var captureActivity: Activity? = null

        @JvmStatic
        fun getInstance() = instance

        fun instance() = instance

        /** The intent that starts the camera screen for these actions. */
        @JvmStatic
        fun createIntent(actions: List<PureLiveAction>): Intent =
            Intent(ACTION_CAPTURE).putParcelableArrayListExtra(EXTRA_ACTIONS, ArrayList(actions))

        /**
         * A null intent or a missing media extra gives an empty list, never null.
         */
        @JvmStatic
        fun getMedia(intent: Intent?): List<PureLiveAbstractMedia> =
            intent?.getParcelableArrayListExtra<PureLiveAbstractMedia>(EXTRA_MEDIA).orEmpty()

        @JvmStatic
        fun getErrorMessage(intent: Intent?): String? = intent?.getStringExtra(EXTRA_ERROR)

        @JvmStatic
        fun finishActivity() {
            // Does nothing while captureActivity is null; the field is not cleared here, so a
            // second call finishes the same activity again.
            captureActivity?.let { it.runOnUiThread { it.finish() } }
        }
    }
}
