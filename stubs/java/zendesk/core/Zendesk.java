// Stand-in for the Zendesk core SDK: not served by any registry here. Keeps the settings and the
// identity of the user for the help desk screens of the stand-in support SDK.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private volatile String url;
    private volatile Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        url = zendeskUrl;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
