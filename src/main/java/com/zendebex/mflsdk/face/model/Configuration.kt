/*
 * Holds image and video count limits plus license and status metadata, with most text fields
 * nullable.
 */
package com.zendebex.mflsdk.face.model

data class Configuration(
    val bundleIds: List<String>?,
    val imageMaxCount: Int,
    val imageMinCount: Int,
    val licenseUpdatedOn: String?,
    val licenseUrl: String?,
    val namespace: String?,
    val status: String,
    val updatedOn: String?,
    val videoMaxCount: Int,
    val videoMinCount: Int
)
