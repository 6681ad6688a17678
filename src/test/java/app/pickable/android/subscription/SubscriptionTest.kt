/*
 * Runs the paywall, the trial offer and the congrats screen through deep links. Purchases go
 * through RevenueCat's TestStore, which refuses them until approvePurchases(true) is called. Each
 * test logs an account in, opens the linked screen, and then checks both the screens that follow
 * and the subscribed state on the account and on the current user. Clicks here do not idle the
 * looper, so the tests poll with waitFor wherever the app answers later.
 */
package app.pickable.android.subscription

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView

import app.pickable.android.AppTest
import app.pickable.android.R
import app.pickable.android.subscription.views.SubscriptionPricesActivity
import app.pickable.android.subscription.views.SubscriptionTrialActivity
import app.pickable.backend.Account
import app.pickable.backend.ChatRequest

import com.revenuecat.purchases.TestStore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SubscriptionTest : AppTest() {

    /** Opens [link] from the splash for a logged-in [account] and starts the linked screen. */
    private fun <T : Activity> open(account: Account, link: String): T {
        // Logs the account in, then starts the splash with the link. Of the two intents it starts,
        // the linked screen is started as an activity and the root below it is dropped.
        logIn(account)
        start<Activity>(launcherIntent(link))
        val child = nextStarted()
        nextStarted() // the root screen under it
        return start(child)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Read fresh on every use, so it reflects the current user after each purchase.
     */
    private val subscriber get() = app.coreComponent.currentUser().isSubscriber

    @Test
    fun `the paywall lists the configured plans - unpaid, a purchase ends on the error path, paid it goes through valid_subscription`() {
        val account = signedUpAccount()
        // A non-subscriber linking to the congrats screen gets the paywall.
        val paywall = open<SubscriptionPricesActivity>(account, "pickable://paywall/subscribed")
        // The plans load after the screen starts. The third card becomes visible once they are
        // there.
        waitFor("the plans") { paywall.findViewById<View>(R.id.thirdItemCardView).visibility == View.VISIBLE }
        assertEquals(listOf("1 month", "3 months", "6 months"),
            listOf(R.id.firstItemDurationTextView, R.id.secondItemDurationTextView, R.id.thirdItemDurationTextView).map { paywall.text(it) })
        assertEquals("44.97 €", paywall.text(R.id.secondItemPriceTextView))

        val button = paywall.findViewById<Button>(R.id.subscribeButton)
        // No purchase has been approved yet, so the store refuses this one.
        button.performClick()
        // After the refusal, the button is enabled again and its label is restored.
        waitFor("the refused purchase") { button.isEnabled && button.text == "Subscribe" }
        // A refused purchase starts no screen and marks nobody subscribed.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(account.subscribed)
        assertFalse(subscriber)

        TestStore.approvePurchases(true)
        paywall.click(R.id.subscribeButton)
        val congrats = nextStarted()
        assertEquals("SubscriptionCongratsActivity", congrats.screen)
        assertEquals("pickable://paywall/subscribed", congrats.navigationState.uri.toString())
        assertTrue(account.subscribed)
        // A paid purchase opens the congrats screen and finishes the paywall.
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun `refusing the paywall offers the trial once, with its days and the chat request picture, and refusing the trial closes it`() {
        val account = signedUpAccount()
        // The sender has a picture, so the trial screen can show a preview of the chat request.
        val sender = signedUpAccount().apply { pictureId = "p1" }
        // A chat request from the sender to the account, timestamped now.
        backend.store.chatRequests.add(ChatRequest(1, sender, account, System.currentTimeMillis()))
        val paywall = open<SubscriptionPricesActivity>(account, "pickable://paywall")
        paywall.click(R.id.refuseSubscriptionTextView)
        val trial = follow<SubscriptionTrialActivity>()
        // The stand-in's trial SKU has a one-week free trial.
        waitFor("the trial title") { trial.text(R.id.subscriptionTrialTitleTextView) == "7 days free" }
        waitFor("the chat request picture") { trial.findViewById<View>(R.id.chatRequestPreviewCardView).visibility == View.VISIBLE }
        // When the request picture is shown, the placeholder image is hidden.
        assertEquals(View.GONE, trial.findViewById<View>(R.id.placeholderSubscriptionTrialImageView).visibility)
        trial.click(R.id.refuseSubscriptionTrialTextView)
        // Refusing the trial closes it.
        waitFor("the trial to close") { trial.isFinishing }

        // The next paywall has no trial left: refusing it goes back.
        val again = open<SubscriptionPricesActivity>(account, "pickable://paywall")
        again.click(R.id.refuseSubscriptionTextView)
        waitFor("the paywall to close") { again.isFinishing }
        // The second refusal starts no trial.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `accepting the trial buys it, and the congrats screen marks the user subscribed and closes on continue`() {
        val account = signedUpAccount()
        val paywall = open<SubscriptionPricesActivity>(account, "pickable://paywall")
        paywall.click(R.id.refuseSubscriptionTextView)
        val trial = follow<SubscriptionTrialActivity>()
        waitFor("the trial title") { trial.text(R.id.subscriptionTrialTitleTextView).isNotEmpty() }
        // With no chat request, the trial shows its placeholder image.
        assertEquals(View.VISIBLE, trial.findViewById<View>(R.id.placeholderSubscriptionTrialImageView).visibility)

        TestStore.approvePurchases(true)
        trial.click(R.id.subscribeTrialButton)
        val congrats = follow<Activity>()
        // The one active product for the account is the trial product.
        assertEquals(setOf("pickable_1_month_trial"), TestStore.activeSkus(account.id))
        assertTrue(account.subscribed)
        assertTrue(subscriber)
        // Continue closes the congrats screen.
        congrats.click(R.id.subscriptionCongratsButton)
        waitFor("the congrats screen to close") { congrats.isFinishing }
    }
}
