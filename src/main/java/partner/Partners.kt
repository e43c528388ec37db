package partner

import com.google.gson.annotations.SerializedName

/** A partner with the document types of the credentials requested from it. */
data class PartnerReport(
    @SerializedName("partnerId") val partnerId: String?,
    @SerializedName("partnerName") val partnerName: String?,
    @SerializedName("documentTypeIds") val documentTypeIds: List<Long>?,
)

/** The parameters a credential request for a partner's document type asks for. */
data class CredentialQueryParameters(
    @SerializedName("partnerId") val partnerId: String?,
    @SerializedName("docId") val docId: Long?,
    @SerializedName("parameters") val parameters: List<String>?,
)
