/*
 * Throwable-to-Boolean function whose invoke delegates to the given ExceptionPredicate's
 * isNetworkException check.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

private class NetworkExceptionPredicate40(predicate: ExceptionPredicate) : Function1<Throwable, Boolean> by predicate::isNetworkException
