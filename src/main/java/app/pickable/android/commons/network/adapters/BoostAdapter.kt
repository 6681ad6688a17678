/*
 * Converts boost envelopes from the network layer into Boost models, replacing each missing field
 * with an empty string or zero. The list overload maps each element through the single-envelope
 * overload.
 */
package app.pickable.android.commons.network.adapters

import app.pickable.android.commons.network.envelopes.BoostEnvelope
import app.pickable.android.commons.network.envelopes.BoostsEnvelope
import app.pickable.android.core.models.Boost

object BoostAdapter {

    @JvmStatic
    fun fromJson(boostsEnvelope: BoostsEnvelope): Boost = with(boostsEnvelope) {
        Boost(
                summary?.start ?: "",
                summary?.until ?: "",
                summary?.type ?: "",
                summary?.total ?: 0)
    }

    @JvmStatic
    fun fromJson(boostsEnvelope: List<BoostEnvelope>): List<Boost> =
            boostsEnvelope.map { fromJson(it) }


    @JvmStatic
    fun fromJson(boostEnvelope: BoostEnvelope): Boost = with(boostEnvelope) {
        Boost(
                start?:"",
                until?:"",
                type?:"",
                total?:0)
    }
}
