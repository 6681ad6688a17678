package app.pickable.android.chat

import android.net.Uri
import kotlin.jvm.JvmStatic

object ChatUriBuilder {

  private const val CHAT_TEMPLATE = "pickable://chat/%s"

  @JvmStatic
  fun build(channelUrl: String): Uri {
    return Uri.parse(CHAT_TEMPLATE.replace("%s", channelUrl))
  }
}
