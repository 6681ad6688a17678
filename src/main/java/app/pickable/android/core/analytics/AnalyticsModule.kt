/*
 * Dagger module that binds each tracking client interface to its concrete class and assembles
 * Analytics from the four. Every binding is @Singleton, so within a component all consumers share
 * one instance of each client and of Analytics. Context, CurrentUserType and Locale must be
 * supplied by other bindings in the graph.
 */
package app.pickable.android.core.analytics

import android.content.Context
import app.pickable.android.core.libs.CurrentUserType
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Singleton

@Module
class AnalyticsModule {
    /**
     * Only the Adjust client receives the Locale, alongside the context and current user that
     * Firebase also gets.
     */
    @Singleton
    @Provides
    fun provideTrackingClientAdjustType(
        context: Context,
        currentUser: CurrentUserType,
        locale: Locale
    ): TrackingClientAdjustType =
        TrackingClientAdjust(
            context,
            currentUser,
            locale
        )

    @Singleton
    @Provides
    fun provideTrackingClientFacebookType(
        context: Context
    ): TrackingClientFacebookType =
        TrackingClientFacebook(
            context
        )

    @Singleton
    @Provides
    fun provideTrackingClientFirebaseType(
        context: Context,
        currentUser: CurrentUserType
    ): TrackingClientFirebaseType =
        TrackingClientFirebase(
            context,
            currentUser
        )

    /**
     * The Batch client is built with no dependencies.
     */
    @Singleton
    @Provides
    fun provideTrackingClientBatchType(
    ): TrackingClientBatchType =
        TrackingClientBatch(
        )

    @Singleton
    @Provides
    fun provideAnalytics(
        trackingClientAdjust: TrackingClientAdjustType,
        trackingClientFacebook: TrackingClientFacebookType,
        trackingClientFirebase: TrackingClientFirebaseType,
        trackingClientBatch: TrackingClientBatchType

    ): Analytics =
        Analytics(
            trackingClientAdjust,
            trackingClientFacebook,
            trackingClientFirebase,
            trackingClientBatch
        )
}
