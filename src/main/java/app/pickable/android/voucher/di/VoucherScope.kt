/*
 * Dagger scope for bindings that live as long as one VoucherComponent.
 */
package app.pickable.android.voucher.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class VoucherScope
