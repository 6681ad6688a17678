/*
 * Runs the app once the way a user would start it and prints what each screen shows. start builds
 * the intent from the link and user system properties, starts the splash from it, then starts
 * whatever screen the splash opens next. show prints each screen's class, navigation state and
 * visible texts, and saves a PNG of its window. The magic-link case makes its own signed-up
 * account, so the user property only counts on other links.
 */
package app.pickable.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test

import java.io.File

/**
 * The start command (README): opens the app from its launcher, or on the `-Dlink=` link, against
 * the backend stand-in, and prints the screen it reaches. `-Dlink=pickable://magic-link` with no
 * token logs in a new account whose signup is done; `-Duser=signed-up` logs one in before any
 * other link. Not part of the test run.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        // A blank property counts as no link, so launcherIntent gets null and the launcher opens
        // plainly.
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        val intent = when {
            link == "pickable://magic-link" -> launcherIntent(magicLink(signedUpAccount()))
            else -> {
                if (System.getProperty("user") == "signed-up") logIn(signedUpAccount())
                launcherIntent(link)
            }
        }
        val splash = start<Activity>(intent)
        show(splash)
        val next = nextStarted()
        println("== The app starts ${next.screen} for ${next.navigationState.uri}")
        val screen = start<Activity>(next)
        // Twenty idle rounds let the screen's loading settle before its texts are read and drawn.
        repeat(20) { idle() }
        show(screen)
    }

    private fun show(activity: Activity) {
        val state = activity.intent.getParcelableExtra<android.os.Parcelable>("KEY_NAVIGATION_STATE")
        println("== Screen: ${activity.javaClass.name}")
        state?.let { println("   state: $it") }
        texts(activity.window.decorView).forEach { println("   | $it") }
        screenshot(activity)
    }

    private fun texts(view: View): List<String> = when {
        // An invisible view hides its whole subtree, so no text inside a hidden group is printed.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(activity: Activity) {
        try {
            val view = activity.window.decorView
            // createBitmap refuses a zero width or height, so a view that was never laid out still
            // gets a 1 by 1 bitmap.
            val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screenshots/${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("   no screenshot here: ${e.javaClass.simpleName}")
        }
    }
}
