/*
 * Tests the voucher screen, which is opened as a deep link from the splash for a logged-in
 * account. A code is typed and sent, then the test waits for the list of used vouchers or for the
 * server's error toast. The list is read back from the rows the RecyclerView holds, and the screen
 * is checked again after a restart and after a rotation.
 */
package app.pickable.android.voucher

import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.pickable.android.AppTest
import app.pickable.android.splashscreen.views.SplashScreenActivity
import app.pickable.android.voucher.views.RedeemVoucherActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class RedeemVoucherTest : AppTest() {

    /**
     * Logs in a new account and opens the voucher link. The voucher screen is started, and the
     * dashboard is checked as the root screen below it.
     */
    private fun openRedeemVoucher(): RedeemVoucherActivity {
        logIn(signedUpAccount())
        start<SplashScreenActivity>(launcherIntent("pickable://settings/redeem-voucher"))
        val screen = follow<RedeemVoucherActivity>()
        assertEquals("DashboardActivity", nextStarted().screen) // the root screen under it
        return screen
    }

    /**
     * Fills in the code and sends it without waiting; callers wait for the list or the toast.
     */
    private fun RedeemVoucherActivity.redeem(code: String) {
        findViewById<EditText>(R.id.voucherCodeEditText).setText(code)
        findViewById<TextView>(R.id.redeemVoucherButton).performClick()
    }

    /** The code and value of each row of the list of used vouchers. */
    private fun RedeemVoucherActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.voucherAlreadyUsedRecyclerView)
        // Reads only the rows the RecyclerView has laid out as children. Each row becomes code, a
        // space, then value, for example "PICKABLE1M 1 month free".
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.voucherAlreadyUsedCodeTextView).text.toString() + " " +
                it.findViewById<TextView>(R.id.voucherAlreadyUsedValueTextView).text
        }
    }

    @Test
    fun `a known code is redeemed and listed with what it is worth`() {
        val screen = openRedeemVoucher()
        assertEquals(emptyList<String>(), screen.rows())

        screen.redeem("PICKABLE1M")
        waitFor("the redeemed voucher") { screen.rows() == listOf("PICKABLE1M 1 month free") }
        // A successful redeem clears the code field.
        assertEquals("", screen.findViewById<EditText>(R.id.voucherCodeEditText).text.toString())

        // The list comes from the server when the screen shows again.
        val again = start<RedeemVoucherActivity>(screen.intent)
        waitFor("the list") { again.rows() == listOf("PICKABLE1M 1 month free") }
    }

    @Test
    fun `the screen recreated by a rotation still redeems`() {
        // The recreated screen is the one that sends the code.
        val screen = recreate(openRedeemVoucher())
        screen.redeem("PICKABLE1M")
        waitFor("the redeemed voucher") { screen.rows() == listOf("PICKABLE1M 1 month free") }
    }

    @Test
    fun `a used, unknown or empty code is refused with the server's reason`() {
        val screen = openRedeemVoucher()
        screen.redeem("WELCOME")
        // The first redeem of WELCOME succeeds, so the next attempt with WELCOME is a reuse.
        waitFor("the redeemed voucher") { screen.rows().size == 1 }
        for ((code, error) in listOf(
            "WELCOME" to "You already used the voucher WELCOME",
            "NOPE" to "The voucher NOPE does not exist",
            "" to "Enter a voucher code"
        )) {
            Thread.sleep(1100) // one redeem a second
            screen.redeem(code)
            waitFor(error) { ShadowToast.getTextOfLatestToast() == error }
        }
        // Refused codes add no row, so only the first WELCOME stays listed.
        assertEquals(listOf("WELCOME 1 week free"), screen.rows())
    }
}
