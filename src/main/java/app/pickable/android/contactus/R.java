package app.pickable.android.contactus;

public final class R {
    private R() {}

    public static final class layout {
        // aapt resource value: 0x76020000
        public static final int activity_contact_us = 1979842560;

        // aapt resource value: 0x76020001
        public static final int spinner_item = 1979842561;

        private layout() {}
    }

    public static final class id {
        // aapt resource value: 0x76010000
        public static final int contactUsBackFrameLayout = 1979777024;

        // aapt resource value: 0x76010001
        public static final int contactUsEmailEditText = 1979777025;

        // aapt resource value: 0x76010002
        public static final int contactUsReasonSpinner = 1979777026;

        // aapt resource value: 0x76010003
        public static final int contactUsWriteMessageButton = 1979777027;

        private id() {}
    }
}
