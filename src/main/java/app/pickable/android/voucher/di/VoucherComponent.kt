/*
 * Dagger component for the voucher feature: it takes bindings from CoreComponent, adds
 * VoucherModule and exposes the voucher environment.
 */
package app.pickable.android.voucher.di

import app.pickable.android.core.CoreComponent
import app.pickable.android.voucher.VoucherEnvironment
import dagger.Component

@VoucherScope
@Component(
    dependencies = [CoreComponent::class],
    modules = [VoucherModule::class]
)
interface VoucherComponent {
    fun environment(): VoucherEnvironment
}
