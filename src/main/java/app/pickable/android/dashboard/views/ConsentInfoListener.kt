/*
 * Handles the result of a consent-information update. It acts only when the status is UNKNOWN, the
 * activity is not finishing and the request location is in the EEA or unknown. In that case it
 * builds a consent form that offers personalized and non-personalized ads, using the privacy URL
 * from resources. It stores the form on activity._form, starts loading it, and shows it once
 * loading completes if the activity is still alive.
 */
package app.pickable.android.dashboard.views

import app.pickable.android.R
import app.pickable.android.core.libs.LogReport

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

import java.net.MalformedURLException
import java.net.URL

internal class ConsentInfoListener(private val activity: DashboardActivity) : ConsentInfoUpdateListener {

    /**
     * A failed update is ignored, so no consent form is shown in that case.
     */
    override fun onFailedToUpdateConsentInfo(reason: String?) {
    }

    override fun onConsentInfoUpdated(consentStatus: ConsentStatus?) {
        if (!activity.isFinishing && consentStatus == ConsentStatus.UNKNOWN) {
            val consentInformation = ConsentInformation.getInstance(activity)
            // User's consent status successfully updated.
            if (consentInformation.isRequestLocationInEeaOrUnknown) {
                // User is in the EEA or the location is unknown, and no consent choice has been made yet.
                var privacyUrl: URL? = null
                try {
                    // If the resource string is not a valid URL, the error is logged and null is
                    // passed to the form builder.
                    privacyUrl = URL(activity.getString(R.string.settings_privacy_url))
                } catch (e: MalformedURLException) {
                    LogReport.e(e)
                }
                // The form is kept on the activity so the load callback below can reach it and
                // show it.
                activity._form = ConsentForm.Builder(activity, privacyUrl)
                        .withListener(object : ConsentFormListener() {
                            override fun onConsentFormLoaded() {
                                super.onConsentFormLoaded()
                                // Loading finishes after the initial check, so the activity's
                                // state is checked again before showing the form.
                                if (!activity.isFinishing) {
                                    activity._form?.show()
                                }
                            }
                        })
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .build()

                activity._form?.load()
            }
        }
    }
}
