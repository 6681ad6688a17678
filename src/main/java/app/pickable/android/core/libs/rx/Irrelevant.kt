package app.pickable.android.core.libs.rx

/**
 * The value emitted by streams whose events carry no data.
 */
object Irrelevant {
  /**
   * Lets Java-style callers write `Irrelevant.INSTANCE` too.
   */
  val INSTANCE: Irrelevant
    get() = this
}
