/*
 * Gson-mapped payload describing a rented phone number, which can also be passed between Android
 * components as a Parcelable. The secondary constructor must read the three fields in the same
 * order that writeToParcel writes them.
 */
package com.mellera.core.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhoneNumberInfoResponse(
    @SerializedName("expireIn")
    val expireIn: Int,
    @SerializedName("number")
    val number: String,
    @SerializedName("rentId")
    val rentId: Int
) : Parcelable {
    /**
     * Reads expireIn, number and rentId in writeToParcel's order. A null number string throws
     * through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(expireIn)
        parcel.writeString(number)
        parcel.writeInt(rentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find the factory that rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PhoneNumberInfoResponse> {
        override fun createFromParcel(parcel: Parcel): PhoneNumberInfoResponse {
            return PhoneNumberInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<PhoneNumberInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
