package app.pickable.android.chat;

@SuppressWarnings("ALL")
public final class R {

  private R() { }

  public static final class drawable {
    public static final int ic_all_done=0x74010000;

    public static final int ic_close=0x74010001;

    public static final int ic_done=0x74010002;

    public static final int ic_new_message=0x74010003;

    public static final int ic_report=0x74010004;

    public static final int ic_send_filled_white=0x74010005;

    public static final int read_receipt_disabled=0x74010006;

    public static final int read_receipt_enabled=0x74010007;

    public static final int send_fab_enabled=0x74010008;

    public static final int shadow_free_chat_request_countdown=0x74010009;

    private drawable() { }
  }

  public static final class id {
    public static final int channelBoostIconFrameLayout=0x74020000;

    public static final int channelsAppBarLayout=0x74020001;

    public static final int channelsBackFrameLayout=0x74020002;

    public static final int channelsRecyclerView=0x74020003;

    public static final int channelsToolbarRelativeLayout=0x74020004;

    public static final int chatBackFrameLayout=0x74020005;

    public static final int chatDateTextView=0x74020006;

    public static final int chatImageView=0x74020007;

    public static final int chatItemLinearLayout=0x74020008;

    public static final int chatMessageMeCardView=0x74020009;

    public static final int chatMessageTextView=0x7402000a;

    public static final int chatPaddingView=0x7402000b;

    public static final int chatPictureMeCardView=0x7402000c;

    public static final int chatPictureOtherCardView=0x7402000d;

    public static final int chatReadStatusView=0x7402000e;

    public static final int chatRecyclerView=0x7402000f;

    public static final int chatRelativeLayout=0x74020010;

    public static final int chatReportFrameLayout=0x74020011;

    public static final int chatRequestCountDownCircularProgressBar=0x74020012;

    public static final int chatRequestExpireTextView=0x74020013;

    public static final int chatRequestIconBoostImageView=0x74020014;

    public static final int chatRequestImageView=0x74020015;

    public static final int chatRequestLinearLayout=0x74020016;

    public static final int chatRequestReceivedCardView=0x74020017;

    public static final int chatToolbarRelativeLayout=0x74020018;

    public static final int chatUserImageView=0x74020019;

    public static final int containerChatActionsLinearLayout=0x7402001a;

    public static final int dateAdminChatTextView=0x7402001b;

    public static final int dateChatTextView=0x7402001c;

    public static final int freeChatRequestCountDownLinearLayout=0x7402001d;

    public static final int group_chat_message_container=0x7402001e;

    public static final int mChannelsListBannerView=0x7402001f;

    public static final int mChatBannerView=0x74020020;

    public static final int messageAdminChatTextView=0x74020021;

    public static final int messageChatTextView=0x74020022;

    public static final int messageEditText=0x74020023;

    public static final int messageFileImageView=0x74020024;

    public static final int messageLinearLayout=0x74020025;

    public static final int messageTextView=0x74020026;

    public static final int messageTimeChatTextView=0x74020027;

    public static final int nextFreeChatRequestTextView=0x74020028;

    public static final int noChannelsButton=0x74020029;

    public static final int noChannelsLinearLayout=0x7402002a;

    public static final int noChannelsSubtitle2TextView=0x7402002b;

    public static final int noChannelsSubtitleTextView=0x7402002c;

    public static final int noChannelsTitleTextView=0x7402002d;

    public static final int notificationOffLinearLayout=0x7402002e;

    public static final int pickPictureButtonFrameLayout=0x7402002f;

    public static final int pictureBackFrameLayout=0x74020030;

    public static final int picturePhotoView=0x74020031;

    public static final int rateUsLaterTextView=0x74020032;

    public static final int rateUsSureTextView=0x74020033;

    public static final int rateUsTextTextView=0x74020034;

    public static final int readReceiptChatImageView=0x74020035;

    public static final int reportDialogFrameLayout=0x74020036;

    public static final int sendButton=0x74020037;

    public static final int subscriptionReadReceiptTextView=0x74020038;

    public static final int subscriptionUnlimitedCRTextView=0x74020039;

    public static final int typingCardView=0x7402003a;

    public static final int typingLottieAnimationView=0x7402003b;

    public static final int userDetailsCardView=0x7402003c;

    public static final int userDetailsImageView=0x7402003d;

    private id() { }
  }

  public static final class layout {
    public static final int activity_channels=0x74030000;

    public static final int activity_chat=0x74030001;

    public static final int activity_picture=0x74030002;

    public static final int dialog_rate_us=0x74030003;

    public static final int dialog_user_details=0x74030004;

    public static final int list_item_chat=0x74030005;

    public static final int list_item_chat_request=0x74030006;

    public static final int list_item_default_message=0x74030007;

    public static final int list_item_group_chat_admin=0x74030008;

    public static final int list_item_group_chat_file_image_me=0x74030009;

    public static final int list_item_group_chat_file_image_other=0x7403000a;

    public static final int list_item_group_chat_user_me=0x7403000b;

    public static final int list_item_group_chat_user_other=0x7403000c;

    private layout() { }
  }

  public static final class mipmap {
    public static final int banner_chat_empty=0x74040000;

    public static final int banner_rate_us=0x74040001;

    private mipmap() { }
  }

}
