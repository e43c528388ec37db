package com.calnevia.live.core.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.calnevia.live.core.CoreComponent
import com.calnevia.live.podium.entity.AnalysisResult
import resources.Strings.StringId

/**
 * Actions that could be requested from the user.
 */
@Keep
enum class PureLiveAction(internal val rulesFileName: String) : Parcelable {
    /**
     * No specific action.
     */
    Blank("rules_blank"),

    /**
     * Action can be performed only once.
     */
    OneShot("rules_one_shot"),

    /**
     * User must turn head down.
     */
    HeadDown("rules_down"),

    /**
     * User must blink.
     */
    EyeBlink("rules_eyes"),

    /**
     * User must turn head left.
     */
    HeadLeft("rules_left"),

    /**
     * User must turn head right.
     */
    HeadRight("rules_right"),

    /**
     * User must turn head up.
     */
    HeadUp("rules_up"),

    /**
     * Scan action.
     */
    Scan("rules_scan"),

    /**
     * User must smile.
     */
    Smile("rules_smile");

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant name is written; CREATOR parses it back with enumValueOf, so renaming
        // a constant makes earlier parcelled names unreadable.
        out.writeString(name)
    }

    internal val pureLiveMediaTag: PureLiveMediaTag
        get() = when (this) {
            Blank -> PureLiveMediaTag.Blank
            Scan -> PureLiveMediaTag.VideoSelfieScan
            HeadDown -> PureLiveMediaTag.VideoSelfieDown
            EyeBlink -> PureLiveMediaTag.VideoSelfieEyes
            HeadLeft -> PureLiveMediaTag.VideoSelfieLeft
            HeadRight -> PureLiveMediaTag.VideoSelfieRight
            HeadUp -> PureLiveMediaTag.VideoSelfieHigh
            Smile -> PureLiveMediaTag.VideoSelfieSmile
            OneShot -> PureLiveMediaTag.VideoSelfieOneShot
        }

    /**
     * Hint for given pure live action.
     */
    internal val hint: AnalysisResult.Hint
        get() {
            // Looked up on every access, not cached, so the current customization is always used.
            val hintSource = CoreComponent.instance().configuration().customization().texts().hintSource()
            return when (this) {
                // Both share the blank hint and carry no custom text, as does Scan.
                Blank, OneShot ->
                    AnalysisResult.Hint(StringId.blankHint)

                Scan ->
                    AnalysisResult.Hint(StringId.scanHint)

                HeadDown ->
                    AnalysisResult.Hint(StringId.headDownHint, hintSource.headDownText())

                EyeBlink ->
                    AnalysisResult.Hint(StringId.eyeBlinkHint, hintSource.eyeBlinkText())

                HeadLeft ->
                    AnalysisResult.Hint(StringId.headLeftHint, hintSource.headLeftText())

                HeadRight ->
                    AnalysisResult.Hint(StringId.headRightHint, hintSource.headRightText())

                HeadUp ->
                    AnalysisResult.Hint(StringId.headUpHint, hintSource.headUpText())

                Smile ->
                    AnalysisResult.Hint(StringId.smileHint, hintSource.smileText())
            }
        }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<PureLiveAction> = object : Parcelable.Creator<PureLiveAction> {
            // Throws on a null string (!!) or on a name that matches no constant.
            override fun createFromParcel(parcel: Parcel) = enumValueOf<PureLiveAction>(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PureLiveAction>(size)
        }

        /**
         * Get pure live action by media tag.
         *
         * @return pure live action or null in case of a media tag without matching action.
         */
        fun fromMediaTag(mediaTag: PureLiveMediaTag) =
            when (mediaTag) {
                PureLiveMediaTag.VideoSelfieLeft -> HeadLeft
                PureLiveMediaTag.VideoSelfieRight -> HeadRight
                PureLiveMediaTag.VideoSelfieDown -> HeadDown
                PureLiveMediaTag.VideoSelfieHigh -> HeadUp
                PureLiveMediaTag.VideoSelfieSmile -> Smile
                PureLiveMediaTag.VideoSelfieEyes -> EyeBlink
                PureLiveMediaTag.VideoSelfieScan -> Scan
                // VideoSelfieOneShot is not listed, so OneShot's own tag maps back to null, not
                // OneShot.
                PureLiveMediaTag.Blank -> Blank
                else -> null
            }

        /**
         * Get pure live action by tag name.
         *
         * @return pure live action or null in case of invalid media tag name.
         */
        fun fromTagName(tag: String) =
            PureLiveMediaTag.values().find { it.tagName() == tag }
                ?.let {
                    // Null both when no tag has this name and when the tag has no matching action.
                    fromMediaTag(it)
                }
    }
}
