/*
 * Robolectric tests that each get a freshly set-up MainActivity and use it as the context for the
 * parts under test. They check four things: the order of entries logged in c_2 for MainActivity
 * after a touch and teardown, scroll locks on a layout manager and a scroll view, a pre-IME key
 * listener on an edit text, and hand-written fields passed twice through DataCheck's parcel
 * creator and writer.
 */
package com.jaldavel.digitalvault

import android.os.Parcel
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.c_2
import com.jaldavel.digitalvault.data.model.presentationnotification.DataCheckHash.DataCheck
import com.jaldavel.digitalvault.ui.MainActivity
import com.jaldavel.digitalvault.ui.common.customview.LockableNestedScrollView
import com.jaldavel.digitalvault.ui.common.customview.UserFormTextInputEditText
import com.jaldavel.digitalvault.util.CustomListLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPartsTest {
    /**
     * JUnit makes a new instance per test, so every test starts with its own activity, already
     * created, started and resumed by setup().
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    @Test
    fun baseActivityReportsLifecycleAndTouchesToTheAgent() {
        // The log is static and shared in the process, and setup() has already added entries to
        // it, so it is cleared first; the filter below drops entries for other targets.
        c_2.calls.clear()
        val down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        activity.dispatchTouchEvent(down)
        controller.pause().stop().destroy()
        assertEquals(listOf("touch", "pause", "stop", "destroy"),
            c_2.calls.filter { it.endsWith(":MainActivity") }.map { it.substringBefore(':') })
    }

    @Test
    fun lockedViewsStopScrolling() {
        val manager = CustomListLayoutManager(activity)
        RecyclerView(activity).layoutManager = manager
        // The flag is flipped both ways, so the test shows that canScrollVertically follows it
        // rather than giving a fixed value.
        manager.setScrollable(false)
        assertFalse(manager.canScrollVertically())
        manager.setScrollable(true)
        assertTrue(manager.canScrollVertically())

        val scroll = LockableNestedScrollView(activity)
        scroll.setScrollingEnabled(false)
        // With scrolling disabled, a plain ACTION_DOWN is expected to be refused on both the touch
        // path and the intercept path, so the view neither handles nor steals the gesture.
        val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)
        assertFalse(scroll.onTouchEvent(move))
        assertFalse(scroll.onInterceptTouchEvent(move))
    }

    @Test
    fun editTextHandsPreImeKeysToItsListener() {
        val keys = mutableListOf<Int>()
        val edit = UserFormTextInputEditText(activity)
        edit.setKeyImeChangeListener(object : UserFormTextInputEditText.KeyImeListener {
            override fun onKeyPreIme(keyCode: Int, event: KeyEvent?) {
                keys.add(keyCode)
            }
        })
        // The back key is expected to reach the listener once, while onKeyPreIme still returns
        // false.
        assertFalse(edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(listOf(KeyEvent.KEYCODE_BACK), keys)
    }

    @Test
    fun dataCheckKeepsAllFieldsInOrderThroughAParcel() {
        // Fields are written in the order DataCheck's creator reads them, and the object read is
        // then written and read again, so a field dropped or shifted on either side changes the
        // list checked below.
        val parcel = Parcel.obtain()
        parcel.writeString("vc"); parcel.writeString("doc"); parcel.writeString("high"); parcel.writeByte(1)
        parcel.writeString("iss"); parcel.writeString("Issuer"); parcel.writeString("2030"); parcel.writeString(null)
        parcel.writeByte(0); parcel.writeByte(1); parcel.writeLong(42); parcel.writeString("type"); parcel.writeByte(1)
        parcel.writeString("req"); parcel.writeString("uuid"); parcel.writeByte(0); parcel.writeInt(7)
        parcel.writeString("ok"); parcel.writeByte(1); parcel.writeInt(3); parcel.writeString("cred")
        parcel.writeByte(0); parcel.writeByte(1); parcel.writeByte(1); parcel.writeByte(0)
        parcel.setDataPosition(0)
        val check = DataCheck.createFromParcel(parcel)
        val again = Parcel.obtain()
        check.writeToParcel(again, 0)
        again.setDataPosition(0)
        val read = DataCheck.createFromParcel(again)
        // No string written above is "null", so this expected value shows the null string coming
        // back as that text after the round trip.
        assertEquals(listOf("vc", "Issuer", "null", 42L, 7, 3, "cred", true, false),
            listOf(read.vcId, read.issuerName, read.requestedOn, read.documentTypeId, read.statusCode, read.version,
                read.credentialId, read.selfSignedAccepted, read.selfSignedAllowed))
    }
}
