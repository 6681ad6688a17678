package app.pickable.android.core.telecom.chat

private const val CHANNEL_LIST_LIMIT = 30
private const val CHAT_HANDLER_ID = "CHAT_HANDLER_ID"
/**
 * Thumbnail bounds in pixels, 320 wide by 240 high, a 4:3 ratio.
 */
private const val THUMBNAIL_HEIGHT = 240
private const val THUMBNAIL_WIDTH = 320
