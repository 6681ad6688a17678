/*
 * Stream transformers applied with compose. One moves delivery to the main thread, four turn
 * errors into completion, and two combine a stream with another. In takeWhen, withLatestFrom
 * ignores triggers that come before upstream's first value: with upstream 1 then 2 and a trigger
 * after each, the output is 1 then 2, and an earlier trigger emits nothing. In combineLatestPair,
 * combineLatest waits for both streams, then emits a pair whenever either one emits, so a new
 * value of second also yields a pair.
 */
package app.pickable.android.core.libs.rx.transformers

import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.core.network.exceptions.ApiException

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.Subject

/**
 * Stream transformers shared by the view models.
 */
object Transformers {
  /**
   * Emits on the main thread.
   */
  @JvmStatic
  fun <T> observeForUI(): ObservableTransformer<T, T> =
      ObservableTransformer { it.observeOn(AndroidSchedulers.mainThread()) }

  /**
   * Sends every error to [errorSubject] and completes instead of failing.
   */
  @JvmStatic
  fun <T> pipeErrorsTo(errorSubject: Subject<Throwable>): ObservableTransformer<T, T> =
      ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { error: Throwable ->
          errorSubject.onNext(error)
          // Resuming with an empty stream gives the observer onComplete instead of onError;
          // nothing that follows the error is emitted.
          Observable.empty<T>()
        }
      }

  /**
   * Sends the envelope of an [ApiException] to [errorSubject] and completes; other errors go on.
   */
  @JvmStatic
  fun <T> pipeApiErrorsTo(errorSubject: Subject<ErrorEnvelope>): ObservableTransformer<T, T> =
      ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { error: Throwable ->
          if (error is ApiException) {
            // The envelope goes out before the completion, so errorSubject's subscribers see it
            // first.
            errorSubject.onNext(error.errorEnvelope())
            Observable.empty<T>()
          } else {
            // Errors that are not API errors, such as an IOException, keep failing the stream.
            Observable.error<T>(error)
          }
        }
      }

  /**
   * Completes instead of failing.
   */
  @JvmStatic
  fun <T> neverError(): ObservableTransformer<T, T> =
      ObservableTransformer { it.onErrorResumeNext(Observable.empty<T>()) }

  /**
   * Completes instead of failing with an [ApiException]; other errors go on.
   */
  @JvmStatic
  fun <T> neverApiError(): ObservableTransformer<T, T> =
      ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { error: Throwable ->
          if (error is ApiException) Observable.empty<T>() else Observable.error<T>(error)
        }
      }

  /**
   * Emits the latest upstream value each time [whenObservable] emits.
   */
  @JvmStatic
  fun <T, U> takeWhen(whenObservable: Observable<U>): ObservableTransformer<T, T> =
      ObservableTransformer { upstream -> whenObservable.withLatestFrom(upstream, { _, t -> t }) }

  /**
   * Pairs each upstream value with the latest value of [second].
   */
  @JvmStatic
  fun <F, S> combineLatestPair(second: Observable<S>): ObservableTransformer<F, Pair<F, S>> =
      ObservableTransformer { upstream ->
        Observable.combineLatest(upstream, second, io.reactivex.functions.BiFunction { f: F, s: S -> Pair(f, s) })
      }
}
