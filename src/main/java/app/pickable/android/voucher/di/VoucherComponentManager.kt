/*
 * Holds at most one VoucherComponent, built lazily from a CoreComponent and kept until it is
 * destroyed.
 */
package app.pickable.android.voucher.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

@Singleton
object VoucherComponentManager {
    private var voucherComponent: VoucherComponent? = null

    fun voucherComponent(coreComponent: CoreComponent): VoucherComponent {
        // Only the first call after startup or after a destroy uses coreComponent; later calls
        // ignore their argument and return the cached component.
        if (voucherComponent == null) {
            voucherComponent = DaggerVoucherComponent.builder()
                .coreComponent(coreComponent)
                .build()
        }

        return voucherComponent as VoucherComponent
    }

    fun destroyVoucherComponent() {
        voucherComponent = null
    }
}
