// Stand-in for Google's ads consent library: not served by any registry here. There is no consent page
// to show, so the form loads at once and, when shown, closes with non-personalized ads chosen.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final ConsentFormListener listener;
    private final boolean nonPersonalizedOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    /**
     * No dialog appears. Non-personalized is picked whenever that option was added, then saved and
     * reported as closed. The real form lets the user choose.
     */
    public void show() {
        final ConsentStatus chosen = nonPersonalizedOption ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED;
        ConsentInformation.getInstance(context).setConsentStatus(chosen);
        listener.onConsentFormOpened();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormClosed(chosen, false));
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
