/*
 * RxJava operator for Observable.lift, placed over a stream of Retrofit responses. Subscription,
 * errors and completion pass straight through to the observer; only onNext looks at the response.
 */
package app.pickable.android.core.libs.rx.operators

import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.core.network.exceptions.ApiException

import com.squareup.moshi.Moshi

import io.reactivex.ObservableOperator
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import retrofit2.Response

/**
 * Emits the body of a 2xx response; any other response fails the stream with an [ApiException]
 * that carries the parsed [ErrorEnvelope].
 */
class ApiErrorOperator(private val _moshi: Moshi) : ObservableOperator<String, Response<String>> {
  override fun apply(observer: Observer<in String>): Observer<in Response<String>> {
    return object : Observer<Response<String>> {
      override fun onSubscribe(d: Disposable) = observer.onSubscribe(d)

      override fun onNext(response: Response<String>) {
        if (response.isSuccessful) {
          // A successful response with no body emits an empty string.
          observer.onNext(response.body() ?: "")
          return
        }
        val envelope = try {
          response.errorBody()?.string()?.let { _moshi.adapter(ErrorEnvelope::class.java).fromJson(it) }
        } catch (e: Exception) {
          null
        } ?: ErrorEnvelope(code = response.code())
        observer.onError(ApiException(envelope, response))
      }

      override fun onError(e: Throwable) = observer.onError(e)

      override fun onComplete() = observer.onComplete()
    }
  }
}
