package app.pickable.android.onboarding.viewmodels.inputs

/**
 * This is the screen's only input, and it triggers nextNavigationState in the outputs.
 */
interface OnBoardingBrowsingStatusViewModelInputs {

    /**
     * On get started button click.
     */
    fun onGetStartedClick()
}
