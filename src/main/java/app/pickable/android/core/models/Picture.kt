/*
 * Holds five nullable strings (id, original, large, thumb and transformation) and flattens them
 * into a Parcel as five strings in declaration order.
 */
package app.pickable.android.core.models

import android.os.Parcel
import android.os.Parcelable

data class Picture(
    val id: String? = null,
    val original: String? = null,
    val large: String? = null,
    val thumb: String? = null,
    val transformation: String? = null
): Parcelable {

    /**
     * Reads the five strings in the order writeToParcel writes them; readString returns null where
     * null was written, so absent fields stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(original)
        parcel.writeString(large)
        parcel.writeString(thumb)
        parcel.writeString(transformation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Picture> {
        override fun createFromParcel(parcel: Parcel): Picture {
            return Picture(parcel)
        }

        override fun newArray(size: Int): Array<Picture?> {
            return arrayOfNulls(size)
        }
    }
}
