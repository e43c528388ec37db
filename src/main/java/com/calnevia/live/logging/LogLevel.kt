package com.calnevia.live.logging

import androidx.annotation.Keep

import java.util.Locale

/**
 * Keeps log levels
 */
@Keep
enum class LogLevel {
    /**
     * Logs everything
     */
    DEBUG,

    /**
     * Logs info and errors
     */
    INFO,

    /**
     * Logs only errors
     */
    ERROR;

    /**
     * Checks if the current log level, when compared with [requiredLogLevel], should be logged or not
     *
     * @param requiredLogLevel Level to be checked
     * @return true if this level should be logged, false if this is below the threshold
     */
    fun shouldLog(requiredLogLevel: LogLevel): Boolean {
        // Relies on declaration order DEBUG < INFO < ERROR, so reordering the constants changes
        // filtering. Example: INFO.shouldLog(DEBUG) is false, INFO.shouldLog(ERROR) is true.
        return requiredLogLevel.ordinal >= this.ordinal
    }

    companion object {
        /**
         * Parses [logLevel] case-insensitively, returning null for unknown names.
         */
        fun parse(logLevel: String): LogLevel? {
            return runCatching { LogLevel.valueOf(logLevel.uppercase(Locale.ROOT)) }.getOrNull()
        }
    }
}
