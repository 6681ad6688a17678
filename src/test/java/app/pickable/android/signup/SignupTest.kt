package app.pickable.android.signup

import android.app.Activity
import android.text.Spanned
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import app.pickable.android.AppTest
import app.pickable.android.R as AppR
import app.pickable.android.commons.ui.TermsClickableSpan
import app.pickable.backend.SignupArea

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SignupTest : AppTest() {

    private inline fun <reified T : android.view.View> Activity.view(id: Int): T = findViewById(id)

    private fun Activity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        idle()
    }

    @Test
    fun `U1 landing - both boxes checked, the terms open, Enter leads to the gender`() {
        start<Activity>(launcherIntent())
        val landing = follow<Activity>()
        val enter = landing.view<Button>(R.id.landingEnterButton)
        assertTrue(enter.isEnabled)
        landing.click(R.id.sensitiveDataCheckBox)
        assertFalse(enter.isEnabled)
        landing.click(R.id.sensitiveDataCheckBox)
        assertTrue(enter.isEnabled)

        val terms = landing.view<TextView>(R.id.termsAndConditionsTextView)
        (terms.text as Spanned).getSpans(0, terms.text.length, TermsClickableSpan::class.java).single().onClick(terms)
        idle()
        assertEquals(landing.getString(AppR.string.settings_terms_url), nextStarted().dataString)

        landing.click(R.id.landingEnterButton)
        val gender = nextStarted()
        assertEquals("SignupGenderActivity", gender.screen)
        assertEquals("pickable://signup/phone", gender.navigationState.next.states.single().uri.toString())
    }
}
