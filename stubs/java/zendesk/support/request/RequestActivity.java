// Stand-in for the Zendesk support request screen: not served by any registry here. There is no help
// desk, so each request opened is kept in a static in-memory list (recordedRequests(), for tests): its
// subject, custom fields and the e-mail of the current Zendesk identity; the screen shows the subject,
// a message field and a send button that stores the message in the request and closes the screen.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.CustomField;

public class RequestActivity extends Activity {

    private static final String EXTRA_SUBJECT = "zendesk_request_subject";
    private static final String EXTRA_FIELDS = "zendesk_request_fields";
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    public static final class Request {
        public final String subject;
        public final List<CustomField> customFields;
        public final String email;
        public volatile String message;

        Request(String subject, List<CustomField> customFields, String email) {
            this.subject = subject;
            this.customFields = customFields;
            this.email = email;
        }
    }

    public static List<Request> recordedRequests() {
        return new ArrayList<>(requests);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String subject;
        private ArrayList<CustomField> customFields = new ArrayList<>();

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = new ArrayList<>(customFields);
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class)
                    .putExtra(EXTRA_SUBJECT, subject)
                    .putExtra(EXTRA_FIELDS, customFields);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Identity identity = Zendesk.INSTANCE.getIdentity();
        String email = identity instanceof AnonymousIdentity ? ((AnonymousIdentity) identity).getEmail() : null;
        List<CustomField> fields = (List<CustomField>) getIntent().getSerializableExtra(EXTRA_FIELDS);
        final Request request = new Request(getIntent().getStringExtra(EXTRA_SUBJECT),
                fields == null ? Collections.<CustomField>emptyList() : fields, email);
        if (savedInstanceState == null) requests.add(request);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView subject = new TextView(this);
        subject.setText(request.subject);
        final EditText message = new EditText(this);
        message.setHint("Message");
        Button send = new Button(this);
        send.setText("Send");
        // Sending only keeps the typed text on the recorded request and closes the screen, so
        // nothing leaves the device and no conversation is shown afterwards, unlike the Zendesk
        // SDK, whose request screen submits the message to the help desk as a ticket.
        send.setOnClickListener(v -> {
            request.message = message.getText().toString();
            finish();
        });
        layout.addView(subject);
        layout.addView(message);
        layout.addView(send);
        setContentView(layout);
    }
}
