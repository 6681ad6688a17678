/*
 * Adapts a Kotlin (T) -> R lambda to RxJava's Function; apply returns whatever the lambda returns
 * for the item.
 */
package app.pickable.android.profile.viewmodels

import io.reactivex.functions.Function

internal class EditUserPictureViewModelSamFunction<T, R>(function: (T) -> R) :
	Function<T, R>
{
	private val function: Function1<T, R>

	init
	{
		this.function = function
	}

	override fun apply(t: T): R
	{
		return this.function.invoke(t)
	}
}
