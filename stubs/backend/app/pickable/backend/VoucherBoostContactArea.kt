/*
 * Backend stand-in (see Backend.kt): vouchers, boost links and contact us.
 */
package app.pickable.backend

object VoucherBoostContactArea : Area {
    override fun install(backend: Backend) {
    }
}
