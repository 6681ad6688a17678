/*
 * Lets a Kotlin (T) -> Unit lambda stand in for RxJava's Consumer; each accepted item goes
 * straight to the lambda.
 */
package app.pickable.android.profile.viewmodels

import io.reactivex.functions.Consumer

internal class EditUserViewModelSamConsumer<T>(function: (T) -> Unit) : Consumer<T>
{
	private val function: (T) -> Unit

	init
	{
		this.function = function
	}

	override fun accept(t: T)
	{
		this.function.invoke(t)
	}
}
