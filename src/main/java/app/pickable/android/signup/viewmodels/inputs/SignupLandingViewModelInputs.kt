/*
 * Landing step inputs: two consent checkbox toggles and an enter click, plus the terms and privacy
 * link callbacks it inherits.
 */
package app.pickable.android.signup.viewmodels.inputs

import app.pickable.android.commons.ui.PrivacyClickableSpan
import app.pickable.android.commons.ui.TermsClickableSpan

interface SignupLandingViewModelInputs : TermsClickableSpan.Listener, PrivacyClickableSpan.Listener {

    fun onSensitiveDataCheckChanged(isChecked: Boolean)

    fun onTermsAndConditionsCheckChanged(isChecked: Boolean)

    fun onClickEnterButton()
}
