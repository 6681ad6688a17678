// Stand-in for the Zendesk SDK's screen configuration: not served by any registry here.
package zendesk.commonui;

import java.io.Serializable;

public class UiConfig implements Serializable {
    private final boolean contactUsButtonVisible;

    public UiConfig(boolean contactUsButtonVisible) {
        this.contactUsButtonVisible = contactUsButtonVisible;
    }

    public boolean isContactUsButtonVisible() {
        return contactUsButtonVisible;
    }
}
