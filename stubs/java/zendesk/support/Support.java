// Stand-in for the Zendesk support SDK's entry point: not served by any registry here.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    public void init(Zendesk zendesk) {
    }
}
