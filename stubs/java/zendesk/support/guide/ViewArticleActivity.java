// Stand-in for the Zendesk article screen: not served by any registry here. No help center serves
// articles here, so nothing opens it; its builder only makes the configuration handed to the help center.
package zendesk.support.guide;

import android.app.Activity;

import zendesk.commonui.UiConfig;

public class ViewArticleActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public UiConfig config() {
            return new UiConfig(contactUsButtonVisible);
        }
    }
}
