package primarydocs

import com.google.gson.annotations.SerializedName

/** The other document types of the partner, which a secondary document depends on. */
data class PrimaryDocsResponse(
    @SerializedName("partnerId") val partnerId: String?,
    @SerializedName("primaryDocIds") val primaryDocIds: List<Long>?,
)
