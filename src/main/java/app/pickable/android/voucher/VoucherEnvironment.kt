/*
 * Bundles the current user, voucher API, analytics and a scheduler into one value that Dagger
 * injects into voucher code together.
 */
package app.pickable.android.voucher

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.voucher.network.ApiVoucherType
import io.reactivex.Scheduler
import javax.inject.Inject

data class VoucherEnvironment @Inject constructor(
    val currentUser: CurrentUserType,
    val apiVoucher: ApiVoucherType,
    val analytics: Analytics,
    val scheduler: Scheduler)
