package app.pickable.android.splashscreen.viewmodels.inputs

/**
 * Every method returns Unit, and only updateSubscriptionStatus carries data, a single Boolean.
 */
interface SplashScreenViewModelInputs {
    /** Call when the application is onCreate on the activity. */
    fun onActivityCreated()

    /** Call when the splash screen animation is finished. */
    fun onEndAnimation()

    /** Call to fetch the user's login status. */
    fun fetchUserLoginStatus()

    /** Call when user is not a logged in user. */
    fun userNotLoggedIn()

    /** Call to update whether the user is a subscriber. */
    fun updateSubscriptionStatus(isSubscriber: Boolean)

    /** Call when error occurs while fetching user subscription. */
    fun subscriptionStatusError()

    /** Call when we need to connect the chat client. */
    fun connectChat()
}
