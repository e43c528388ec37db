/*
 * Checks, once queued main-thread work has run, that the fragment tagged fragment_pl_liveness is a
 * VideoPhotoLivenessFragment placed in the container with id R.id.mfl_view.
 */
package com.jaldavel.digitalvault

import android.view.View
import android.view.ViewGroup
import com.jaldavel.digitalvault.ui.MainActivity
import com.zendebex.mflsdk.face.MFLView
import com.zendebex.mflsdk.face.pl.VideoPhotoLivenessFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The start: launches MainActivity and prints what its screen holds. */
@RunWith(RobolectricTestRunner::class)
class StartMainActivity {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fragment transactions started during setup may still be queued; idling the main looper
        // runs them, so findFragmentByTag can see the fragment.
        ShadowLooper.idleMainLooper()
        print(activity.window.decorView, "")
        val fragment = activity.supportFragmentManager.findFragmentByTag("fragment_pl_liveness")
        assertTrue(fragment is VideoPhotoLivenessFragment)
        assertTrue(fragment!!.id == R.id.mfl_view)
        println("fragment ${fragment.javaClass.simpleName} in MFLView")
    }

    /**
     * The walk is depth-first, and each child level is indented two spaces more than its parent.
     */
    private fun print(view: View, indent: String) {
        println("$indent${view.javaClass.simpleName} ${view.width}x${view.height}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
