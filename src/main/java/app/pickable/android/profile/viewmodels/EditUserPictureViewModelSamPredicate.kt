/*
 * Adapts a Kotlin (T) -> Boolean lambda to RxJava's Predicate; test gives back the lambda's true
 * or false for each item.
 */
package app.pickable.android.profile.viewmodels

import io.reactivex.functions.Predicate

internal class EditUserPictureViewModelSamPredicate<T>(function: (T) -> Boolean) :
	Predicate<T>
{
	private val function: Function1<T, Boolean>

	init
	{
		this.function = function
	}

	override fun test(t: T): Boolean
	{
		return this.function.invoke(t)
	}
}
