/*
 * Parcelable holder of follow-up navigation states and HTTP transitions; both lists default to
 * empty.
 */
package app.pickable.android.core.models.states

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NavigationNext(val states: List<NavigationState> = emptyList(),
                          val transitions: List<HttpTransition> = emptyList()) : Parcelable
