/*
 * Groups three Stage definitions, named start, reset and gesture, into one object.
 */
package com.calnevia.live.podium.entity

import androidx.annotation.Keep

@Keep
data class StageContainer(val start: Stage, val reset: Stage, val gesture: Stage)
