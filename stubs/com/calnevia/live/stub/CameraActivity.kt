package com.calnevia.live.stub

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calnevia.live.core.CoreComponent
import com.calnevia.live.core.model.PureLiveAbstractMedia
import com.calnevia.live.core.model.PureLiveAction

/**
 * Stand-in for the liveness core's camera screen (a device): finishes with RESULT_OK and the photo
 * given in EXTRA_PHOTO as a video media of the first action, or with the error given in
 * CoreComponent.EXTRA_ERROR. With neither it stays open until CoreComponent.finishActivity().
 */
class CameraActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoreComponent.captureActivity = this
        val photo = intent.getStringExtra(EXTRA_PHOTO)
        val error = intent.getStringExtra(CoreComponent.EXTRA_ERROR)
        if (photo == null && error == null) return
        val action = intent.getParcelableArrayListExtra<PureLiveAction>(CoreComponent.EXTRA_ACTIONS)
            ?.firstOrNull() ?: PureLiveAction.Blank
        val media = arrayListOf<PureLiveAbstractMedia>()
        if (photo != null) media.add(PureLiveAbstractMedia.PureLiveVideo(action.pureLiveMediaTag, photo, bestShotPath = photo))
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(CoreComponent.EXTRA_MEDIA, media)
            .putExtra(CoreComponent.EXTRA_ERROR, error))
        finish()
    }

    override fun onDestroy() {
        if (CoreComponent.captureActivity === this) CoreComponent.captureActivity = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PHOTO = "stub_photo"
    }
}
