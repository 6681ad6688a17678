/*
 * Declares the one event the congrats screen's view model accepts, a continue click.
 */
package app.pickable.android.subscription.viewmodels.inputs

interface SubscriptionCongratsViewModelInputs {
    fun onContinueClick()
}
