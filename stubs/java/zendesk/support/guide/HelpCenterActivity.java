// Stand-in for the Zendesk help center screen: not served by any registry here. There is no help
// center to read articles from, so it shows a plain screen saying so, with a contact-us button (opening
// the request screen) unless the builder hides it.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;

public class HelpCenterActivity extends Activity {

    static final String EXTRA_CONTACT_US = "zendesk_contact_us_visible";
    static final String EXTRA_CONFIGS = "zendesk_ui_configs";

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        /** The configs are those of the screens opened from the help center (articles). */
        public void show(Context context, UiConfig... configs) {
            Intent intent = new Intent(context, HelpCenterActivity.class)
                    .putExtra(EXTRA_CONTACT_US, contactUsButtonVisible)
                    .putExtra(EXTRA_CONFIGS, new ArrayList<>(Arrays.asList(configs)));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Help center\n\nNo articles available.");
        layout.addView(text);
        if (getIntent().getBooleanExtra(EXTRA_CONTACT_US, true)) {
            Button contactUs = new Button(this);
            contactUs.setText("Contact us");
            contactUs.setOnClickListener(v -> RequestActivity.builder().show(this));
            layout.addView(contactUs);
        }
        setContentView(layout);
    }
}
