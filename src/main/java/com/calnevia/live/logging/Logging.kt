package com.calnevia.live.logging

import android.util.Log
import com.calnevia.live.core.CoreComponent

/** Told each line the liveness core logs. */
fun interface CoreLogListener {
    fun onLog(line: String)
}

class LoggingOptions(val logToLogcat: Boolean, val logToListener: Boolean, val listener: CoreLogListener?)

/** The core's log: goes to logcat and to the listener, as the logging options set. */
object LogHelper {
    fun log(tag: String, message: String) {
        val options = CoreComponent.getInstance().loggingOptions
        if (options?.logToLogcat != false) Log.d(tag, message)
        if (options?.logToListener == true) options.listener?.onLog(message)
    }
}
