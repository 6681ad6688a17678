/*
 * Supplies the voucher-scoped bindings: ApiVoucher behind ApiVoucherType, and a VoucherEnvironment
 * built from it. The user, analytics, scheduler, HTTP factory and Moshi must come from
 * CoreComponent, because this module does not provide them.
 */
package app.pickable.android.voucher.di

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.voucher.VoucherEnvironment
import app.pickable.android.voucher.network.ApiVoucher
import app.pickable.android.voucher.network.ApiVoucherType
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class VoucherModule {

    /**
     * Scoped, so each VoucherComponent hands out one shared environment instance.
     */
    @VoucherScope
    @Provides
    fun provideSettingsEnvironment(
        currentUser: CurrentUserType,
        apiVoucher: ApiVoucherType,
        analytics: Analytics,
        scheduler: Scheduler
    ): VoucherEnvironment {
        return VoucherEnvironment(currentUser = currentUser,
            apiVoucher = apiVoucher,
            analytics = analytics,
            scheduler = scheduler)
    }

    /**
     * Also scoped, so the environment and every other injection site share one ApiVoucher.
     */
    @VoucherScope
    @Provides
    fun provideApiVoucherType(
        httpTransitionFactory: HttpTransitionFactoryType,
        currentUser: CurrentUserType,
        moshi: Moshi
    ): ApiVoucherType {
        return ApiVoucher(httpTransitionFactory, currentUser, moshi)
    }
}
