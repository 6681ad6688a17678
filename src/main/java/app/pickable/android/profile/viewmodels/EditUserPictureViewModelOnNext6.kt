/*
 * Wraps a PublishSubject<Irrelevant> as a function of one argument. invoke forwards each value to
 * the subject's onNext. getName, getOwner and getSignature report PublishSubject.onNext to Kotlin
 * reflection.
 */
package app.pickable.android.profile.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.subjects.PublishSubject

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class EditUserPictureViewModelOnNext6(obj: PublishSubject<Irrelevant>?) :
	FunctionReference(1, obj),
	Function1<Irrelevant, Unit>
{
	override fun invoke(p1: Irrelevant)
	{
		(this.receiver as PublishSubject<Irrelevant>).onNext(p1)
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
		// This is a JVM method descriptor: one Object parameter, because the subject's item type
		// is erased, and a void return.
		return "onNext(Ljava/lang/Object;)V"
	}
}
