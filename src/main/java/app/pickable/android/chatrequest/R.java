package app.pickable.android.chatrequest;

public final class R {
  private R() {
  }

  public static final class layout {
    public static final int activity_accept_chat_request = 1963065344;

    public static final int activity_blocked_chat_request = 1963065345;

    public static final int activity_send_chat_request = 1963065346;

    public static final int view_chat_request_count_down = 1963065347;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int bg_chat_request = 1963130880;

    private mipmap() {
    }
  }

  public static final class id {
    public static final int acceptButton = 1962999808;

    public static final int acceptChatRequestIconBackImageView = 1962999809;

    public static final int alwaysUseSwitch = 1962999810;

    public static final int anonymousDescriptionTextView = 1962999811;

    public static final int blockedChatRequestBackFrameLayout = 1962999812;

    public static final int boostIconFrameLayout = 1962999813;

    public static final int chatRequestBackFrameLayout = 1962999814;

    public static final int chatRequestBlockedCountDownView = 1962999815;

    public static final int chatRequestCountDownCircularProgressBar = 1962999816;

    public static final int chatRequestCountDownTextView = 1962999817;

    public static final int chatRequestCountDownView = 1962999818;

    public static final int iconBoostFrameLayout = 1962999819;

    public static final int refuseButton = 1962999820;

    public static final int sendAnonymousChatRequestButton = 1962999821;

    public static final int sendChatRequestAddPictureImageView = 1962999822;

    public static final int sendChatRequestBackFrameLayout = 1962999823;

    public static final int sendChatRequestButton = 1962999824;

    public static final int sendChatRequestChangePictureTextView = 1962999825;

    public static final int sendChatRequestLinearLayout = 1962999826;

    public static final int sendChatRequestPictureImageView = 1962999827;

    public static final int sendChatRequestPictureProgressBar = 1962999828;

    public static final int unlockChatRequestButton = 1962999829;

    public static final int userBlockedChatRequestImageView = 1962999830;

    public static final int userChatRequestImageView = 1962999831;

    private id() {
    }
  }
}
