/*
 * Starts the face SDK's liveness flow as soon as the launcher is created, with no user action.
 */
package com.jaldavel.digitalvault.ui

import android.os.Bundle
import com.jaldavel.digitalvault.R
import com.jaldavel.digitalvault.ui.base.BaseActivity
import com.zendebex.mflsdk.face.MFLView

/** The launcher: shows the face SDK's view and starts its liveness flow. */
class MainActivity : BaseActivity() {
    private lateinit var mflView: MFLView

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        // initViews must run before setupListeners, since mflView is lateinit and reading it
        // earlier throws.
        initViews()
        setupListeners()
    }

    override fun initViews() {
        mflView = requireViewById(R.id.mfl_view)
    }

    override fun setupListeners() {
        mflView.startLivenessActivity()
    }
}
