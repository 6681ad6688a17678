/*
 * Function1 from Throwable to Boolean, answering through the bound isNetworkException reference of
 * the given predicate.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.predicates.ExceptionPredicate

private class NetworkExceptionPredicate44(predicate: ExceptionPredicate) : Function1<Throwable, Boolean> by predicate::isNetworkException
