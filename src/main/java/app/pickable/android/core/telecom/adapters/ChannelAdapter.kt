/*
 * Converts Sendbird group channels and messages into the app's own Channel, Member and Message
 * models. fromGroupChannel builds one Moshi adapter for the channel's JSON data string. It hands
 * that adapter to the member and boost helpers and reuses fromBaseMessage for the channel's last
 * message. Messages are split first by Sendbird type, then by whether the current user sent them.
 * Picture and boost results depend on the current user's gender, which must be non-null or
 * requireNotNull throws.
 */
package app.pickable.android.core.telecom.adapters

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.SubscriptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.enums.isMan
import app.pickable.android.core.telecom.envelopes.ChannelMetaDataEnvelope
import app.pickable.android.core.telecom.models.Channel
import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.FileType
import app.pickable.android.core.telecom.models.Member
import app.pickable.android.core.telecom.models.Message
import app.pickable.android.core.telecom.models.UserMeMessage

import com.sendbird.android.AdminMessage
import com.sendbird.android.BaseMessage
import com.sendbird.android.FileMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.UserMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object ChannelAdapter {

    @JvmStatic
    fun fromGroupChannel(groupChannel: GroupChannel, currentUser: CurrentUserType, remoteConfig: RemoteConfigType, moshi: Moshi): Channel {
        // One adapter serves both getMembers and getIsFromBoostedChatRequest, but each helper
        // parses groupChannel.data again on its own.
        val jsonAdapter = moshi.adapter(ChannelMetaDataEnvelope::class.java)
        val members = getMembers(jsonAdapter, groupChannel, currentUser)
        // This is null when the channel has no last message, because fromBaseMessage returns null
        // for a null input.
        val lastMessage = fromBaseMessage(
                groupChannel = groupChannel,
                baseMessage = groupChannel.lastMessage,
                currentUser = currentUser,
                remoteConfig = remoteConfig,
                moshi = moshi)

        val isFromBoostedChatRequest = getIsFromBoostedChatRequest(jsonAdapter, currentUser, groupChannel)

        // The Sendbird channel is kept as source so later code can reach the underlying object.
        return Channel(
                url = groupChannel.url,
                members = members,
                isTyping = groupChannel.isTyping,
                lastMessage = lastMessage,
                createdAtInMillis = groupChannel.createdAt,
                unreadMessageCount = groupChannel.unreadMessageCount,
                isFromBoostedChatRequest = isFromBoostedChatRequest,
                source = groupChannel)
    }

    /**
     * getPicture does not look at the member being mapped, so every Member in one channel gets the
     * same Picture. isInterlocutor is true for everyone except the current user. A null members
     * list yields an empty list.
     */
    private fun getMembers(jsonAdapter: JsonAdapter<ChannelMetaDataEnvelope>, groupChannel: GroupChannel, currentUser: CurrentUserType): ArrayList<Member> {
        return if (groupChannel.members != null) {
            ArrayList(
                    groupChannel.members.map {
                        Member(userId = it.userId,
                                picture = getPicture(jsonAdapter, currentUser, groupChannel),
                                isInterlocutor = currentUser.user.id != it.userId)
                    }
            )
        } else {
            arrayListOf()
        }
    }

    @JvmStatic
    fun fromBaseMessage(groupChannel: GroupChannel, baseMessage: BaseMessage?, currentUser: CurrentUserType, remoteConfig: RemoteConfigType, moshi: Moshi): Message? {
        // A null message returns null. Any Sendbird subclass other than user, file or admin
        // messages throws a RuntimeException.
        baseMessage?.let {
            return when (baseMessage) {
                is UserMessage -> getUserOrUserMeMessage(groupChannel, baseMessage, currentUser, remoteConfig, moshi)
                is FileMessage -> getFileOrFileMeMessage(groupChannel, baseMessage, currentUser, remoteConfig, moshi)
                is AdminMessage -> app.pickable.android.core.telecom.models.AdminMessage(
                        baseMessage.createdAt, source = baseMessage, text = baseMessage.message)
                else -> throw RuntimeException("Message type not handled")
            }
        } ?: run { return null }
    }

    private fun getUserOrUserMeMessage(groupChannelSendBird: GroupChannel, baseMessage: UserMessage, currentUser: CurrentUserType, remoteConfig: RemoteConfigType, moshi: Moshi): Message {
        // Own messages become UserMeMessage with a read receipt. Messages from others become the
        // app's UserMessage, which has no receipt field.
        return if (currentUser.user.id == baseMessage.sender.userId) {
            // The receipt is asked of the channel only when SubscriptionPredicate allows the
            // feature. Otherwise it is fixed at 1, whatever the real read state is.
            val readReceipt = if (SubscriptionPredicate.isFeatureAvailableForThisUser(currentUser, remoteConfig, moshi)) groupChannelSendBird.getReadReceipt(baseMessage) else 1
            UserMeMessage(
                    createdAtInMillis = baseMessage.createdAt,
                    source = baseMessage,
                    senderId = baseMessage.sender.userId,
                    requestId = baseMessage.requestId,
                    readReceipt = readReceipt,
                    text = baseMessage.message)
        } else
            app.pickable.android.core.telecom.models.UserMessage(
                    createdAtInMillis = baseMessage.createdAt,
                    source = baseMessage,
                    senderId = baseMessage.sender.userId,
                    requestId = baseMessage.requestId,
                    text = baseMessage.message)
    }

    private fun getFileOrFileMeMessage(groupChannel: GroupChannel, baseMessage: FileMessage, currentUser: CurrentUserType, remoteConfig: RemoteConfigType, moshi: Moshi): Message {
        // This mirrors getUserOrUserMeMessage, including the read-receipt gate, and adds the
        // thumbnail, URL and mapped file type.
        return if (currentUser.user.id == baseMessage.sender.userId) {
            val readReceipt = if (SubscriptionPredicate.isFeatureAvailableForThisUser(currentUser, remoteConfig, moshi)) groupChannel.getReadReceipt(baseMessage) else 1
            FileMeMessage(
                    createdAtInMillis = baseMessage.createdAt,
                    source = baseMessage,
                    senderId = baseMessage.sender.userId,
                    requestId = baseMessage.requestId,
                    readReceipt = readReceipt,
                    thumbnail = getThumbnail(baseMessage.thumbnails),
                    url = baseMessage.url,
                    type = FileType.fileTypeFromTag(baseMessage.type))
        } else {
            app.pickable.android.core.telecom.models.FileMessage(
                    createdAtInMillis = baseMessage.createdAt,
                    source = baseMessage,
                    senderId = baseMessage.sender.userId,
                    requestId = baseMessage.requestId,
                    thumbnail = getThumbnail(baseMessage.thumbnails),
                    url = baseMessage.url,
                    type = FileType.fileTypeFromTag(baseMessage.type))
        }
    }

    private fun getThumbnail(thumbnails: List<FileMessage.Thumbnail>): String? {
        // Only the first thumbnail's URL is used. For example, with three thumbnails,
        // thumbnails[0] wins, and with an empty list the result is null.
        return if (thumbnails.isNotEmpty()) thumbnails[0].url else null
    }

    // Men get the picture stored in the channel data; others get the photos of the other member.
    private fun getPicture(jsonAdapter: JsonAdapter<ChannelMetaDataEnvelope>, currentUser: CurrentUserType, groupChannel: GroupChannel): Picture {
        // For men the photo URLs come from the channel's own JSON data. If parsing yields null or
        // photosUrl is absent, every Picture field is null.
        return if (requireNotNull(currentUser.user.gender).isMan()) {
            val channelMetaDataEnvelope = jsonAdapter.fromJson(groupChannel.data)
            Picture(
                    original = channelMetaDataEnvelope?.photosUrl?.original,
                    large = channelMetaDataEnvelope?.photosUrl?.large,
                    thumb = channelMetaDataEnvelope?.photosUrl?.thumb)
        } else {
            // This takes the first member whose id differs from the current user and reads its
            // photo URLs from three metadata keys. If the current user is alone in the channel, or
            // that member has no metadata, it falls back to an empty Picture().
            groupChannel.members.find { it.userId != requireNotNull(currentUser.user).id }?.metaData?.let {
                Picture(
                        original = it["original_photo_url"],
                        large = it["large_photo_url"],
                        thumb = it["thumb_photo_url"])
            } ?: kotlin.run { Picture() }
        }
    }

    private fun getIsFromBoostedChatRequest(jsonAdapter: JsonAdapter<ChannelMetaDataEnvelope>, currentUser: CurrentUserType, groupChannel: GroupChannel): Boolean {
        return if (requireNotNull(currentUser.user.gender).isMan()) {
            val channelMetaDataEnvelope = jsonAdapter.fromJson(groupChannel.data)
            // The result is true only for men whose channel data has a freeBoost above zero after
            // toInt. For example, freeBoost 2 gives true, while 0 or a missing value gives false.
            // Everyone else always gets false.
            channelMetaDataEnvelope?.freeBoost != null && channelMetaDataEnvelope.freeBoost.toInt() > 0
        } else false
    }

}
