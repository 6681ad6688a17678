/*
 * Wraps a PublishSubject<UserMe> as a one-argument function. invoke pushes the given UserMe into
 * the subject with onNext. The name, owner and signature overrides describe it as
 * PublishSubject.onNext for Kotlin reflection.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.models.UserMe

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class EditUserViewModelOnNextUserMe(obj: PublishSubject<UserMe>?) :
	FunctionReference(1, obj),
	Function1<UserMe, Unit>
{
	override fun invoke(p1: UserMe)
	{
		(this.receiver as PublishSubject<UserMe>).onNext(p1)
	}

	override fun getName(): String
	{
		return "onNext"
	}

	override fun getOwner(): KDeclarationContainer
	{
		return Reflection.getOrCreateKotlinClass(PublishSubject::class.java)
	}

	override fun getSignature(): String
	{
		return "onNext(Ljava/lang/Object;)V"
	}
}
