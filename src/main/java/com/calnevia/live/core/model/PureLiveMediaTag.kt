package com.calnevia.live.core.model

/** Tag of a captured media item; tagName is the name the server knows it by. */
enum class PureLiveMediaTag(private val serverName: String) {
    Blank("video_selfie_blank"),
    VideoSelfieScan("video_selfie_scan"),
    VideoSelfieDown("video_selfie_down"),
    VideoSelfieEyes("video_selfie_eyes"),
    VideoSelfieLeft("video_selfie_left"),
    VideoSelfieRight("video_selfie_right"),
    VideoSelfieHigh("video_selfie_high"),
    VideoSelfieSmile("video_selfie_smile"),
    VideoSelfieOneShot("video_selfie_oneshot");

    fun tagName() = serverName
}
