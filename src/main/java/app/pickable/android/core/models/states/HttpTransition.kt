/*
 * Describes a parcelable HTTP request step: a verb and URL, plus an optional id and accept value,
 * both null by default.
 */
package app.pickable.android.core.models.states

import android.os.Parcelable

import app.pickable.android.core.network.HttpVerb

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HttpTransition(val verb: HttpVerb,
                          val url: String,
                          val id: String? = null,
                          val accept: String? = null) : Parcelable
