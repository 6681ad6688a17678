// Stand-in for Google's ads consent library: not served by any registry here. No consent server is
// reachable, so the user's location counts as unknown (the form applies) and the status is UNKNOWN
// until a ConsentForm closes; it lasts for the process. Answers come on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();
    private volatile ConsentStatus status = ConsentStatus.UNKNOWN;

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus current = status;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(current));
    }

    /**
     * Always true here; the real one answers from the last consent info update.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }
}
