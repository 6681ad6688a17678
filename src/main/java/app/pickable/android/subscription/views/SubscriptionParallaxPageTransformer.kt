/*
 * Animates the subscription feature pager. Each page is pinned in place instead of sliding. As a
 * page moves away from the centre, its feature blocks fade, and their icons and titles slide at
 * different speeds, which gives a parallax effect. Pages a full width or more away are hidden.
 */
package app.pickable.android.subscription.views

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.pickable.android.subscription.R

class SubscriptionParallaxPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width

        // Each lookup can return null when the page lacks that view, so every update below uses a
        // safe call.
        val unlimitedChatRequestLinearLayout = page.findViewById<View>(R.id.containerUnlimitedChatRequestLinearLayout)
        val unlimitedChatRequestImageView = page.findViewById<View>(R.id.iconUnlimitedChatRequestImageView)
        val unlimitedChatRequestTextView = page.findViewById<View>(R.id.titleUnlimitedChatRequestTextView)

        val permanentBoostLinearLayout = page.findViewById<View>(R.id.containerPermanentBoostLinearLayout)
        val permanentBoostImageView = page.findViewById<View>(R.id.iconPermanentBoostImageView)
        val permanentBoostTextView = page.findViewById<View>(R.id.titlePermanentBoostTextView)

        val chatReadReceiptLinearLayout = page.findViewById<View>(R.id.containerChatReadReceiptLinearLayout)
        val chatReadReceiptImageView = page.findViewById<View>(R.id.iconChatReadReceiptImageView)
        val chatReadReceiptTextView = page.findViewById<View>(R.id.titleChatReadReceiptTextView)

        val noAdsLinearLayout = page.findViewById<View>(R.id.containerNoAdsLinearLayout)
        val noAdsImageView = page.findViewById<View>(R.id.iconNoAdsImageView)
        val noAdsTextView = page.findViewById<View>(R.id.titleNoAdsTextView)

        // Position is 0 for the centred page, -1 one page to the left and 1 one page to the right.
        // With width 1000 and position 0.5, translationX becomes -500, which offsets the pager's
        // own shift.
        if (position <= 1) {
            // Cancel the default slide so the page stays in place
            page.translationX = pageWidth * -position
        }

        page.alpha = if (position <= -1 || position >= 1) {
            // This page is fully off-screen.
            0f
        } else {
            1f
        }

        // Off-screen pages and the exactly centred page are left unchanged. Only pages in
        // mid-swipe get the per-view effects.
        if (position <= -1 || position >= 1) {
        } else if (position == 0f) {
        } else {
            // Example with width 1000 and position -0.25: the container alpha is 0.75, the icon
            // shifts by -250 and the title by about -192. The title moves more slowly because its
            // offset is divided by 1.3.
            unlimitedChatRequestLinearLayout?.alpha = 1 - Math.abs(position)
            unlimitedChatRequestImageView?.translationX = (pageWidth * position)
            unlimitedChatRequestTextView?.translationX = (pageWidth / 1.3 * position).toFloat()

            permanentBoostLinearLayout?.alpha = 1 - Math.abs(position)
            permanentBoostImageView?.translationX = (pageWidth * position)
            permanentBoostTextView?.translationX = (pageWidth / 1.3 * position).toFloat()

            chatReadReceiptLinearLayout?.alpha = 1 - Math.abs(position)
            chatReadReceiptImageView?.translationX = (pageWidth * position)
            chatReadReceiptTextView?.translationX = (pageWidth / 1.3 * position).toFloat()

            noAdsLinearLayout?.alpha = 1 - Math.abs(position)
            noAdsImageView?.translationX = (pageWidth * position)
            noAdsTextView?.translationX = (pageWidth / 1.3 * position).toFloat()
        }
    }
}
