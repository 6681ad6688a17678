/*
 * Describes a chat request with its picture, distance, creation string and optional boost,
 * expiration and anonymity, and flattens it into a Parcel, writing the nested Picture and Boost
 * inline through their own writeToParcel.
 */
package app.pickable.android.core.models

import android.os.Parcel
import android.os.Parcelable

data class ChatRequest(
    val id: Int,
    val picture: Picture,
    val distance: Double,
    val created: String,
    val boost: Boost? = null,
    val expiration: String? = null,
    val isAnonymous: Boolean = false
): Parcelable {

    /**
     * Reads in write order; a nonzero marker int yields a Boost, and a nonzero last int makes
     * isAnonymous true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Picture.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) Boost.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        picture.writeToParcel(parcel, 0)
        parcel.writeDouble(distance)
        parcel.writeString(created)
        // A 1 or 0 marker goes before the optional boost so the reader knows whether Boost fields
        // follow.
        if (boost != null) {
            parcel.writeInt(1)
            boost.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(expiration)
        parcel.writeInt(if (isAnonymous) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatRequest> {
        override fun createFromParcel(parcel: Parcel): ChatRequest {
            return ChatRequest(parcel)
        }

        override fun newArray(size: Int): Array<ChatRequest?> {
            return arrayOfNulls(size)
        }
    }
}
