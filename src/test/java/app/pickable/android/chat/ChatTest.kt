/*
 * Drives the chat screens end to end: the chat list, a conversation, the picture screen and the
 * push service that raises chat notifications. Helpers build users, chat requests and opened
 * conversations straight in the backend's store, holding the store's lock while they do.
 * SendBirdService then plays the other side, sending, typing, reading, deleting or banning, and
 * can go offline. open logs a user in and follows a link through the splash, so each test reaches
 * its screen the way the app does. Lists are read through their adapters' items and rows are
 * waited for by position.
 */
package app.pickable.android.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry

import app.pickable.android.AppTest
import app.pickable.android.R
import app.pickable.android.chat.notifications.ChatPushService
import app.pickable.android.chat.views.ChannelsActivity
import app.pickable.android.chat.views.ChatActivity
import app.pickable.android.chat.views.PictureActivity
import app.pickable.android.commons.PictureFileBuilder
import app.pickable.android.core.libs.ui.BaseArrayAdapter
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.telecom.models.Channel
import app.pickable.android.core.telecom.models.FileMeMessage
import app.pickable.android.core.telecom.models.FileMessage
import app.pickable.android.core.telecom.models.UserMeMessage
import app.pickable.android.core.telecom.models.UserMessage
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.backend.Account
import app.pickable.backend.ChatArea
import app.pickable.backend.ChatRequest as ServerChatRequest

import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.SendBirdService
import com.yalantis.ucrop.UCropActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.awt.image.BufferedImage
import java.io.File

import javax.imageio.ImageIO

class ChatTest : AppTest() {

    /**
     * Makes a user of the given gender with a picture id and a fixed location, under the store's
     * lock like every store write in this class.
     */
    private fun user(gender: String): Account = synchronized(backend.store) {
        backend.store.create(null).apply { this.gender = gender; pictureId = "pic-$id"; latitude = 48.86; longitude = 2.34 }
    }

    /** A chat request [from] one user [to] another, sent [ago] ms ago. */
    private fun request(from: Account, to: Account, ago: Long = 60_000) = synchronized(backend.store) {
        // nextId hands out a String, parsed to the Int id the server's ChatRequest takes; the time
        // sent is counted back from now by ago.
        ServerChatRequest(backend.store.nextId().toInt(), from, to, System.currentTimeMillis() - ago)
            .also { backend.store.chatRequests.add(it) }
    }

    /** The conversation of the chat request [other] sent [me] and [me] accepted. */
    private fun conversation(me: Account, other: Account): String =
        synchronized(backend.store) { ChatArea.openConversation(backend, request(other, me)) }

    /** [me] opens the app on [link]: the screen the link leads to, over its root screen. */
    private fun <T : Activity> open(me: Account, link: String): T {
        logIn(me)
        start<SplashScreenActivity>(launcherIntent(link))
        // The first intent taken is the linked screen and the second its root screen, which is
        // dropped so later nextStarted calls see only what the screen itself starts.
        val child = nextStarted()
        nextStarted()
        return start(child)
    }

    /**
     * The list's data as the adapter holds it; the cast fails for any other adapter type.
     */
    private fun RecyclerView.items(): List<Any> = (adapter as BaseArrayAdapter<*>).items()

    private fun RecyclerView.row(position: Int): View {
        // A row's holder exists only once the list has laid it out, so it is waited for before
        // use.
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the picture chooser of [chat] and picks [source] (camera or gallery). */
    private fun choose(chat: ChatActivity, source: Int) {
        chat.findViewById<View>(R.id.pickPictureButtonFrameLayout).performClick()
        idle()
        // The chooser is a dialog fragment found by its tag; requireView fails if it never got a
        // view.
        val chooser = chat.supportFragmentManager.findFragmentByTag("PICTURE_CHOOSER_DIALOG") as DialogFragment
        chooser.requireView().findViewById<View>(source).performClick()
        idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun `the chat list shows the requests, then the conversations, and opens them`() {
        val me = signedUpAccount(gender = "m")
        val friend = user("f")
        // friend sent the request and me accepted it, so a conversation url exists before the
        // screen opens.
        val url = conversation(me, friend)
        SendBirdService.sendMessageAs(friend.id, url, "Hello there")
        // A second, still pending request from a new woman, so the list holds one of each kind.
        val received = request(user("f"), me)
        val channels = open<ChannelsActivity>(me, "pickable://chat/all")
        val list = channels.findViewById<RecyclerView>(R.id.channelsRecyclerView)
        waitFor("the request and the conversation") { list.items().size == 2 }
        // Requests come first in the list, then conversations.
        assertEquals(received.id, (list.items()[0] as ChatRequest).id)
        assertEquals(url, (list.items()[1] as Channel).url)
        // The conversation row shows its last message.
        assertEquals("Hello there", list.row(1).text(R.id.chatMessageTextView))

        list.row(0).performClick()
        val request = nextStarted()
        assertEquals("AcceptChatRequestActivity", request.screen)
        assertEquals("pickable://chat/request/${received.id}/received", request.navigationState.uri.toString())
        // The row hands the whole request to the accept screen, not just the id in its link.
        assertEquals(received.id, request.getParcelableExtra<ChatRequest>("KEY_CHAT_REQUEST")?.id)

        list.row(1).performClick()
        val chat = nextStarted()
        assertEquals("ChatActivity", chat.screen)
        assertEquals("pickable://chat/$url", chat.navigationState.uri.toString())
        assertEquals(url, chat.getStringExtra("KEY_CHAT_URL"))

        // The other side writes: the conversation shows it.
        SendBirdService.sendMessageAs(friend.id, url, "Are you there?")
        // The list follows new messages live; the row updates without reopening the screen.
        waitFor("the new message") { list.row(1).text(R.id.chatMessageTextView) == "Are you there?" }
    }

    @Test
    fun `an empty list offers the notification settings and counts down to the next free request, which leads to the paywall`() {
        val me = signedUpAccount(gender = "m")
        // The request was sent 20 seconds short of a day ago, which the screen turns into a short
        // countdown.
        request(me, user("f"), ago = 24 * 3600 * 1000L - 20_000)
        // With notifications off, the empty list offers the way to the system's notification
        // settings.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val channels = open<ChannelsActivity>(me, "pickable://chat/all")
        val countDown = channels.findViewById<View>(R.id.freeChatRequestCountDownLinearLayout)
        waitFor("the empty list") { channels.findViewById<View>(R.id.noChannelsLinearLayout).visibility == View.VISIBLE }
        assertEquals("No chats yet", channels.findViewById<TextView>(R.id.noChannelsTitleTextView).text)
        waitFor("the countdown") { countDown.visibility == View.VISIBLE }

        channels.findViewById<View>(R.id.notificationOffLinearLayout).performClick()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", nextStarted().action)
        countDown.performClick()
        val paywall = nextStarted()
        assertEquals("pickable://paywall", paywall.navigationState.uri.toString())
        // Once the free request is there, the countdown goes.
        waitFor("the countdown's end") { countDown.visibility == View.GONE }
    }

    @Test
    fun `the rate-us dialog shows once ten messages were sent, and rating opens the store and keeps it away`() {
        val me = signedUpAccount(gender = "f")
        val preferences = app.coreComponent.sharedPreferences()
        // Nine sent messages, one short of the ten that bring the dialog.
        preferences.edit().putLong("message_sent_count", 9).apply()
        val channels = open<ChannelsActivity>(me, "pickable://chat/all")
        idle()
        assertNull(ShadowDialog.getLatestDialog())

        preferences.edit().putLong("message_sent_count", 10).apply()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(channels)
        // The count is read on resume, hence the pause and resume after setting ten.
        instrumentation.callActivityOnResume(channels)
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.rateUsTextTextView).text.contains("women"))
        dialog.findViewById<View>(R.id.rateUsSureTextView).performClick()
        // Rating opens the app's store page through the market scheme.
        assertEquals(Uri.parse("market://details?id=app.pickable.android"), nextStarted().data)
        // Rating stores when it happened, which keeps the dialog away on the next resume below.
        assertTrue(preferences.getLong("last_rate_us_date", 0) > 0)

        instrumentation.callActivityOnPause(channels)
        instrumentation.callActivityOnResume(channels)
        idle()
        // The latest dialog is the one already dismissed; no new one was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun `a conversation pages its history, sends, shows the other side's typing, answer and reading`() {
        val me = signedUpAccount(gender = "f")
        val man = user("m")
        val url = conversation(me, man)
        // 35 messages from the other side, more than one page of 30.
        repeat(35) { SendBirdService.sendMessageAs(man.id, url, "Message $it") }
        val chat = open<ChatActivity>(me, "pickable://chat/$url")
        val list = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        // Items are newest first, so the latest page holds Message 34 down to Message 5.
        waitFor("the latest page") { list.items().size == 30 }
        assertEquals("Message 34", (list.items()[0] as UserMessage).text)
        // Scrolling to the last loaded row fetches the older page; item 34 is then the oldest,
        // Message 0.
        list.scrollToPosition(29)
        waitFor("the older page") { list.items().size == 35 }
        assertEquals("Message 0", (list.items()[34] as UserMessage).text)

        chat.findViewById<TextView>(R.id.messageEditText).text = "Hi!"
        chat.findViewById<View>(R.id.sendButton).performClick()
        // The sent message first shows as temporary, then is replaced once the service confirms
        // it.
        waitFor("the message sent") { (list.items()[0] as? UserMeMessage)?.let { it.text == "Hi!" && !it.isTempMessage } == true }
        val sent = SendBirdService.getMessages(url).last() as com.sendbird.android.UserMessage
        assertEquals(me.id to "Hi!", sent.sender.userId to sent.message)
        // A readReceipt of 1 means the other side has not read it yet; it drops to 0 once he
        // reads.
        assertEquals(1, (list.items()[0] as UserMeMessage).readReceipt)

        // The other side types, reads and answers, in that order.
        SendBirdService.setTypingAs(man.id, url, true)
        waitFor("the typing") { chat.findViewById<View>(R.id.typingCardView).visibility == View.VISIBLE }
        SendBirdService.markReadAs(man.id, url)
        SendBirdService.sendMessageAs(man.id, url, "Hello you")
        waitFor("the answer") { (list.items()[0] as? UserMessage)?.text == "Hello you" }
        waitFor("the typing's end") { chat.findViewById<View>(R.id.typingCardView).visibility != View.VISIBLE }
        // The answer now sits at index 0, pushing the sent message to index 1.
        waitFor("the read receipt") { (list.items()[1] as UserMeMessage).readReceipt == 0 }

        chat.findViewById<View>(R.id.chatUserImageView).performClick()
        // Tapping the other user's picture opens a dialog with it.
        waitFor("the user's picture") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.userDetailsImageView) != null }
    }

    @Test
    fun `a man who is not subscribed sees no read receipts and is offered them on the paywall`() {
        val me = signedUpAccount(gender = "m")
        val woman = user("f")
        val url = conversation(me, woman)
        SendBirdService.sendMessageAs(me.id, url, "Hi")
        // The woman has read it, yet the unsubscribed man still sees it as unread below.
        SendBirdService.markReadAs(woman.id, url)
        val chat = open<ChatActivity>(me, "pickable://chat/$url")
        val list = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        waitFor("the history") { list.items().size == 1 }
        assertEquals(1, (list.items()[0] as UserMeMessage).readReceipt)
        val banner = chat.findViewById<View>(R.id.subscriptionReadReceiptTextView)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner offering read receipts leads to the paywall.
        banner.performClick()
        assertEquals("pickable://paywall", nextStarted().navigationState.uri.toString())
    }

    @Test
    fun `a message that failed to go is sent again on a tap`() {
        val me = signedUpAccount(gender = "f")
        val url = conversation(me, user("m"))
        val chat = open<ChatActivity>(me, "pickable://chat/$url")
        val list = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        // One idle round so the screen's first load finishes before going offline.
        idle()
        // While offline, a send fails and nothing reaches the service.
        SendBirdService.setOffline(true)
        chat.findViewById<TextView>(R.id.messageEditText).text = "Lost?"
        chat.findViewById<View>(R.id.sendButton).performClick()
        waitFor("the failure") { (list.items().firstOrNull() as? UserMeMessage)?.isFailedMessage == true }
        assertTrue(SendBirdService.getMessages(url).isEmpty())

        SendBirdService.setOffline(false)
        // Tapping the failed message's card sends it again, now online.
        list.row(0).findViewById<View>(R.id.chatMessageMeCardView).performClick()
        // singleOrNull checks that the retry replaced the failed item instead of adding a second
        // one.
        waitFor("the message sent") { (list.items().singleOrNull() as? UserMeMessage)?.let { !it.isTempMessage && !it.isFailedMessage } == true }
        assertEquals("Lost?", (SendBirdService.getMessages(url).single() as com.sendbird.android.UserMessage).message)
    }

    @Test
    fun `a picture from the gallery is sent, and one received opens on the picture screen`() {
        val me = signedUpAccount(gender = "m")
        val woman = user("f")
        val url = conversation(me, woman)
        // Reading storage is granted up front, so choosing the gallery starts the picker at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val chat = open<ChatActivity>(me, "pickable://chat/$url")
        val list = chat.findViewById<RecyclerView>(R.id.chatRecyclerView)
        choose(chat, R.id.bottomSheetGalleryLinearLayout)
        val gallery = nextStarted()
        val file = File(app.cacheDir, "picked.jpg")
        // Writes a real 400 by 300 JPEG so the cropper has an image to read.
        ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // The gallery answers with the file's uri, which the chat passes on to the cropper.
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
        val crop = nextStarted()
        // The cropper runs on that input, and its own result code and intent are fed back to the
        // chat.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get()
        shadowOf(chat).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // The picture counts as sent once its item is no longer temporary.
        waitFor("the picture sent") { (list.items().firstOrNull() as? FileMeMessage)?.isTempMessage == false }
        val sent = SendBirdService.getMessages(url).single() as com.sendbird.android.FileMessage
        assertEquals(me.id, sent.sender.userId)
        // The message's url names a file on disk, which must hold bytes.
        assertTrue(File(Uri.parse(sent.url).path!!).length() > 0)

        val picture = "https://static-prod.service.example/pictures/p1/original.jpg"
        // A picture from the other side is sent by url and mime type.
        SendBirdService.sendFileAs(woman.id, url, picture, "image/jpeg")
        waitFor("the picture received") { list.items()[0] is FileMessage }
        // Tapping it opens the picture screen with that url.
        list.row(0).findViewById<View>(R.id.chatPictureOtherCardView).performClick()
        val next = nextStarted()
        assertEquals("pickable://chat/picture", next.navigationState.uri.toString())
        assertEquals(picture, next.getStringExtra("KEY_PICTURE_URL"))

        val screen = start<PictureActivity>(next)
        // Glide tags the view it loads into, so a tag shows the load was started.
        assertTrue(screen.findViewById<View>(R.id.picturePhotoView).getTag(R.id.glide_custom_view_target_tag) != null)
        screen.findViewById<View>(R.id.pictureBackFrameLayout).performClick()
        // The back button finishes the picture screen.
        waitFor("the picture screen to close") { screen.isFinishing }
    }

    @Test
    fun `a camera picture goes to the cropper from the file the camera wrote`() {
        val me = signedUpAccount(gender = "m")
        val url = conversation(me, user("f"))
        // Camera and storage write permissions let the chat start the camera without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = open<ChatActivity>(me, "pickable://chat/$url")
        choose(chat, R.id.bottomSheetCameraLinearLayout)
        val camera = nextStarted()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The file the chat made for the camera; its path must be set once the camera was started.
        val photo = File(requireNotNull(PictureFileBuilder.currentPhotoPath))
        // The camera writes into the file it was given and hands back no data.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null)
        idle()
        // The cropper's input is that file, found from the stored path since the result carries no
        // data.
        assertEquals(Uri.fromFile(photo), nextStarted().getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri"))
    }

    @Test
    fun `reporting a conversation opened from the list closes it on the server and the chat, and the list shows it gone`() {
        val me = signedUpAccount(gender = "m")
        val url = conversation(me, user("f"))
        val channels = open<ChannelsActivity>(me, "pickable://chat/all")
        val list = channels.findViewById<RecyclerView>(R.id.channelsRecyclerView)
        list.row(0).performClick()
        // The chat is started over the list, as the tap would do.
        val chat = start<ChatActivity>(nextStarted())
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The list is paused while the chat is in front and resumed afterwards, when it must show
        // the conversation gone.
        instrumentation.callActivityOnPause(channels)
        idle()
        chat.findViewById<View>(R.id.chatReportFrameLayout).performClick()
        waitFor("the reasons") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val reasons = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.reportReasonTableLayout)
        // The third reason, which the server records as spam.
        reasons.getChildAt(2).findViewById<View>(R.id.reportReasonTextView).performClick()
        waitFor("the chat to close") { chat.isFinishing }
        assertEquals("spam", ChatArea.closedConversations[url])
        // Reporting empties the conversation on the service and marks the request reported in the
        // store.
        assertTrue(SendBirdService.getMessages(url).isEmpty() && synchronized(backend.store) { backend.store.chatRequests.single().status } == "reported")

        instrumentation.callActivityOnResume(channels)
        waitFor("the empty list") { channels.findViewById<View>(R.id.noChannelsLinearLayout).visibility == View.VISIBLE }
        // Extra idle rounds give a late reload the chance to bring the conversation back; it must
        // stay gone.
        repeat(5) { idle() }
        assertTrue(list.items().isEmpty())
    }

    @Test
    fun `the chat closes when the conversation is deleted or the user banned`() {
        val me = signedUpAccount(gender = "m")
        val deleted = conversation(me, user("f"))
        val banned = conversation(me, user("f"))
        val first = open<ChatActivity>(me, "pickable://chat/$deleted")
        // One idle round so the chat is fully open before its conversation is deleted.
        idle()
        SendBirdService.deleteChannel(deleted)
        waitFor("the deleted chat to close") { first.isFinishing }
        val second = open<ChatActivity>(me, "pickable://chat/$banned")
        idle()
        // Banning this user from the second conversation closes its screen too.
        SendBirdService.banUser(banned, me.id)
        waitFor("the chat of the ban to close") { second.isFinishing }
    }

    @Test
    fun `a chat push raises a notification that opens the chat through the splash`() {
        val me = signedUpAccount(gender = "f")
        val url = conversation(me, user("m"))
        logIn(me)
        // A push as the chat service sends it: its data names the conversation url and the message
        // text.
        val push = RemoteMessage.Builder("sendbird@fcm.googleapis.com")
            .addData("sendbird", """{"channel":{"channel_url":"$url"}}""").addData("message", "Hello from him").build()
        Robolectric.buildService(ChatPushService::class.java).create().get().onMessageReceived(push)
        // The notification takes id 0 and shows the message text.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(0)
        assertEquals("Hello from him", shadowOf(notification).contentText)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("SplashScreenActivity", tap.screen)
        // The tap opens the splash on the chat link, so the app starts down the same path as any
        // link.
        assertEquals(Uri.parse("pickable://chat/$url"), tap.data)

        // Started from that intent, the splash goes on to the chat screen.
        start<SplashScreenActivity>(tap)
        val chat = nextStarted()
        assertEquals("ChatActivity", chat.screen)
        assertEquals(url, chat.getStringExtra("KEY_CHAT_URL"))
    }

    @Test
    fun `no chat notification for a Batch push, a push from another sender or while the app is shown`() {
        val me = signedUpAccount(gender = "f")
        val url = conversation(me, user("m"))
        // The manifest's process lifecycle provider, which Robolectric doesn't create itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = Robolectric.buildService(ChatPushService::class.java).create().get()
        // Neither a push carrying the com.batch key nor one with no sendbird data raises anything.
        service.onMessageReceived(RemoteMessage.Builder("batch@fcm.googleapis.com").addData("com.batch", "{}").addData("message", "Hi").build())
        service.onMessageReceived(RemoteMessage.Builder("news@fcm.googleapis.com").addData("message", "Hi").build())
        assertTrue(manager.allNotifications.isEmpty())

        // With the chat screen shown the app is in the foreground, so even a chat push raises
        // nothing.
        open<ChatActivity>(me, "pickable://chat/$url")
        service.onMessageReceived(RemoteMessage.Builder("sendbird@fcm.googleapis.com")
            .addData("sendbird", """{"channel":{"channel_url":"$url"}}""").addData("message", "Hi").build())
        assertTrue(manager.allNotifications.isEmpty())
    }
}
