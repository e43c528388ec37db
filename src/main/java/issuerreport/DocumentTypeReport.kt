package issuerreport

import com.google.gson.annotations.SerializedName

/** One document type of the issuer report with the partners that issue it. */
data class DocumentTypeReport(
    @SerializedName("documentTypeId") val documentTypeId: Long?,
    @SerializedName("partnerIds") val partnerIds: List<String>?,
)
