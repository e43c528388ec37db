/*
 * Holds one credential's data-check entry, which can be read from JSON by Gson or sent between
 * Android components as a Parcelable. The only constructor reads a Parcel, and each property
 * initializer consumes the next value from it. Twenty-five values travel each way, and each
 * boolean is sent as a single byte. CREATOR rebuilds an instance from a parcel through that
 * constructor.
 */
package com.jaldavel.digitalvault.data.model.presentationnotification.DataCheckHash

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * CREATOR builds only the base DataCheck, so a subclass sent through a parcel comes back as a
 * plain DataCheck.
 */
open class DataCheck protected constructor(parcel: Parcel) : Parcelable {

    // Properties are read from the parcel in declaration order, matching writeToParcel.
    @Expose
    @SerializedName("vcId")
    var vcId: String = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("documentName")
    var documentName: String = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("credentialAssuranceLevel")
    var credentialAssuranceLevel: String = java.lang.String.valueOf(parcel.readString())

    /**
     * The JSON key isSeen maps to seen. From a parcel, any nonzero byte reads as true, and
     * writeToParcel writes only 1 or 0.
     */
    @Expose
    @SerializedName("isSeen")
    var seen: Boolean = parcel.readByte().toInt() != 0

    @Expose
    @SerializedName("issuerId")
    var issuerId: String = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("issuerName")
    var issuerName: String = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("expiryDate")
    var expiryDate: String = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("requestedOn")
    var requestedOn: String? = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("isExpired")
    var expired: Boolean = parcel.readByte().toInt() != 0

    @Expose
    @SerializedName("isForceRemoved")
    var forceRemoved: Boolean = parcel.readByte().toInt() != 0

    /**
     * This value is read with readLong to match writeLong. Changing either side to an int would
     * shift every value that follows.
     */
    @Expose
    @SerializedName("documentTypeId")
    var documentTypeId: Long = parcel.readLong()

    @Expose
    @SerializedName("documentType")
    var documentType: String? = java.lang.String.valueOf(parcel.readString())

    @Expose
    @SerializedName("allowExpired")
    var allowExpired: Boolean = parcel.readByte().toInt() != 0

    var requestedDocId: String? = java.lang.String.valueOf(parcel.readString())
    var requestUuid: String? = java.lang.String.valueOf(parcel.readString())
    var fromSharing: Boolean = parcel.readByte().toInt() != 0
    var statusCode: Int = parcel.readInt()
    var remarks: String? = java.lang.String.valueOf(parcel.readString())
    var verified: Boolean = parcel.readByte().toInt() != 0
    var version: Int = parcel.readInt()
    var credentialId: String? = java.lang.String.valueOf(parcel.readString())
    var prefetched: Boolean = parcel.readByte().toInt() != 0
    var available: Boolean = parcel.readByte().toInt() != 0

    /**
     * selfSignedAccepted and selfSignedAllowed are the last two bytes read. Any new property must
     * be added at the same position on both the read side and the write side.
     */
    @Expose
    @SerializedName("selfSignedAccepted")
    var selfSignedAccepted: Boolean = parcel.readByte().toInt() != 0

    @Expose
    @SerializedName("selfSignedAllowed")
    var selfSignedAllowed: Boolean = parcel.readByte().toInt() != 0

    companion object CREATOR : Parcelable.Creator<DataCheck> {
        override fun createFromParcel(source: Parcel): DataCheck {
            return DataCheck(source)
        }

        /**
         * Returns an array of empty slots of the requested size; for example, size 3 gives [null,
         * null, null].
         */
        override fun newArray(size: Int): Array<DataCheck?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the values in the same sequence that the initializers read them, with each boolean
     * written as a 1 or 0 byte.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vcId)
        parcel.writeString(documentName)
        parcel.writeString(credentialAssuranceLevel)
        parcel.writeByte((if (seen) 1 else 0).toByte())
        parcel.writeString(issuerId)
        parcel.writeString(issuerName)
        parcel.writeString(expiryDate)
        parcel.writeString(requestedOn)
        parcel.writeByte((if (expired) 1 else 0).toByte())
        parcel.writeByte((if (forceRemoved) 1 else 0).toByte())
        parcel.writeLong(documentTypeId)
        parcel.writeString(documentType)
        parcel.writeByte((if (allowExpired) 1 else 0).toByte())
        parcel.writeString(requestedDocId)
        parcel.writeString(requestUuid)
        parcel.writeByte((if (fromSharing) 1 else 0).toByte())
        parcel.writeInt(statusCode)
        parcel.writeString(remarks)
        parcel.writeByte((if (verified) 1 else 0).toByte())
        parcel.writeInt(version)
        parcel.writeString(credentialId)
        parcel.writeByte((if (prefetched) 1 else 0).toByte())
        parcel.writeByte((if (available) 1 else 0).toByte())
        parcel.writeByte((if (selfSignedAccepted) 1 else 0).toByte())
        parcel.writeByte((if (selfSignedAllowed) 1 else 0).toByte())
    }

}
