/*
 * Parcelable navigation node with a URI, an optional name and a next step, which can hold further
 * nested states.
 */
package app.pickable.android.core.models.states

import android.net.Uri
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NavigationState(val uri: Uri = Uri.parse(""),
                           val name: String? = null,
                           val next: NavigationNext = NavigationNext()) : Parcelable
