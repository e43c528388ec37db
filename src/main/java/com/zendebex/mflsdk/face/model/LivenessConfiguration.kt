/*
 * Pairs one Configuration with one License; neither field accepts null.
 */
package com.zendebex.mflsdk.face.model

data class LivenessConfiguration(
    val configuartion: Configuration,
    val license: License
)
