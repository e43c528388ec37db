/*
 * Reply to folder creation; Gson reads the id from the folder_id key.
 */
package com.calnevia.live.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddFolderResponse(
    @SerializedName("folder_id")
    val folderId: String
)
