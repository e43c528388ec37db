package com.jaldavel.digitalvault.ui.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import com.google.android.material.textfield.TextInputEditText

class UserFormTextInputEditText : TextInputEditText {

    private var keyImeListener: KeyImeListener? = null

    /**
     * A null context throws NullPointerException here, before the view is built.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    /**
     * Get notified of key events seen before the IME handles them
     */
    fun setKeyImeChangeListener(listener: KeyImeListener?) {
        keyImeListener = listener
    }

    /**
     * Forwards the key event to the listener without consuming it
     * @param keyCode code of key pressed
     * @param event the key event
     * @return always false
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        keyImeListener?.onKeyPreIme(keyCode, event)
        // The key stays unconsumed, so the IME and normal handling still see it, for example Back
        // closing the keyboard.
        return false
    }

    interface KeyImeListener {
        /**
         * Declared nullable, though this view always passes a non-null event.
         */
        fun onKeyPreIme(keyCode: Int, event: KeyEvent?)
    }
}
