/*
 * Declares no error streams for the congratulations view model.
 */
package app.pickable.android.subscription.viewmodels.errors

interface SubscriptionCongratsViewModelErrors {

}
