/*
 * Base activity that stores up to three optional TextView references for subclasses. It also
 * passes touch dispatch, configuration changes and every lifecycle callback to a runtime hook
 * before the superclass handles them. Subclasses must implement initViews and setupListeners, but
 * nothing in this class calls them, so each subclass decides when they run.
 */
package com.jaldavel.digitalvault.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    /**
     * All three start null and stay null until a subclass calls the matching setter, so callers of
     * the getters must handle null.
     */
    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null
    private var thirdTextView: TextView? = null

    protected abstract fun initViews()
    protected abstract fun setupListeners()

    protected fun getFirstTextView(): TextView? = firstTextView
    protected fun getSecondTextView(): TextView? = secondTextView
    protected fun getThirdTextView(): TextView? = thirdTextView

    protected fun setFirstTextView(textView: TextView?) {
        firstTextView = textView
    }

    protected fun setSecondTextView(textView: TextView?) {
        secondTextView = textView
    }

    protected fun setThirdTextView(textView: TextView?) {
        thirdTextView = textView
    }

    // Each callback is reported to the AppDynamics agent before the default handling.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The value returned is exactly the superclass result, so whether the touch counts as
        // consumed depends only on normal dispatch.
        com.appdynamics.eumagent.runtime.c_2.a(this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        com.appdynamics.eumagent.runtime.c_2.n(this, configuration)
        super.onConfigurationChanged(configuration)
    }

    override fun onCreate(bundle: Bundle?) {
        // The hook receives the same saved-state bundle before super.onCreate restores state from
        // it; the bundle is null on a fresh start.
        com.appdynamics.eumagent.runtime.c_2.o(this, bundle)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        com.appdynamics.eumagent.runtime.c_2.p(this)
        super.onDestroy()
    }

    override fun onPause() {
        com.appdynamics.eumagent.runtime.c_2.r(this)
        super.onPause()
    }

    override fun onRestart() {
        com.appdynamics.eumagent.runtime.c_2.t(this)
        super.onRestart()
    }

    override fun onResume() {
        com.appdynamics.eumagent.runtime.c_2.u(this)
        super.onResume()
    }

    override fun onStart() {
        com.appdynamics.eumagent.runtime.c_2.w(this)
        super.onStart()
    }

    override fun onStop() {
        com.appdynamics.eumagent.runtime.c_2.z(this)
        super.onStop()
    }
}
