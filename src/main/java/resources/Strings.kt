/*
 * Gathers the resource ids of the eight liveness hint messages, read from the feedback module's R
 * class, under one object.
 */
package resources

import feedback.R

class Strings {
    /** The hint messages of the liveness actions. */
    object StringId {
        val blankHint = R.string.hint_blank
        val scanHint = R.string.hint_scan
        val headDownHint = R.string.hint_head_down
        val eyeBlinkHint = R.string.hint_eye_blink
        val headLeftHint = R.string.hint_head_left
        val headRightHint = R.string.hint_head_right
        val headUpHint = R.string.hint_head_up
        val smileHint = R.string.hint_smile
    }
}
