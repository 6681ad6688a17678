package app.pickable.android.core.libs.permissions

/**
 * PERMANENTLY_DENIED means the system dialog won't appear again, so only settings can grant it.
 */
enum class PermissionStatus {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED // to not ask anymore
}
