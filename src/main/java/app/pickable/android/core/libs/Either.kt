/*
 * Sealed value holding exactly one of two cases; either() folds it with one function per case, and
 * the query helpers are built on that fold.
 */
package app.pickable.android.core.libs

sealed class Either<out A, out B> {
  internal class Left<out L, out R>(internal val left: L) : Either<L, R>()
  internal class Right<out L, out R>(internal val right: R) : Either<L, R>()

  fun <C> either(ifLeft: (A) -> C, ifRight: (B) -> C): C {
    return when (this) {
      is Left -> ifLeft(left)
      is Right -> ifRight(right)
    }
  }

  fun isLeft(): Boolean {
    return either({ true }, { false })
  }

  fun isRight(): Boolean {
    return either({ false }, { true })
  }

  /**
   * Returns null both for a Right and for a Left whose value is null.
   */
  fun left(): A? {
    return either({ it }, { null })
  }

  fun right(): B? {
    return either({ null }, { it })
  }

  /**
   * A Left passes through unchanged, rebuilt with the new right type.
   */
  fun <C> map(transform: (B) -> C): Either<A, C> {
    return when (this) {
      is Left -> Left(left)
      is Right -> Right(transform(right))
    }
  }

  fun <C> mapLeft(transform: (A) -> C): Either<C, B> {
    return when (this) {
      is Left -> Left(transform(left))
      is Right -> Right(right)
    }
  }
}
