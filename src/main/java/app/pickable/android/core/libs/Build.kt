/*
 * Exposes package name, version and install time from PackageInfo.
 */
package app.pickable.android.core.libs

import android.content.pm.PackageInfo

/**
 * A simple lightweight wrapper around the app's `PackageInfo`.
 */
class Build(private val _packageInfo: PackageInfo) {
  fun applicationId(): String {
    return _packageInfo.packageName
  }

  fun versionCode(): Int? {
    return _packageInfo.versionCode
  }

  fun versionName(): String {
    return _packageInfo.versionName
  }

  fun firstInstallTime(): Long {
    return _packageInfo.firstInstallTime
  }

  /**
   * Both build flags are fixed constants that do not depend on the package info: not debug, and
   * always release.
   */
  fun isDebug(): Boolean {
    return false
  }

  fun isRelease(): Boolean {
    return true
  }
}
