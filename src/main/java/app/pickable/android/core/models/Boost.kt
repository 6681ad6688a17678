/*
 * Carries a boost's start and until strings, its type and a total that defaults to 0, and flattens
 * them into an Android Parcel so the object can pass between components.
 */
package app.pickable.android.core.models

import android.os.Parcel
import android.os.Parcelable

data class Boost(
    val start: String,
    val until: String,
    val type: String,
    val total: Int = 0
): Parcelable {

    /**
     * Reads back in writeToParcel's order, three strings then the int; a null string makes the !!
     * assertion throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(until)
        parcel.writeString(type)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Boost> {
        override fun createFromParcel(parcel: Parcel): Boost {
            return Boost(parcel)
        }

        override fun newArray(size: Int): Array<Boost?> {
            return arrayOfNulls(size)
        }
    }
}
