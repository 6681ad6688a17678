/*
 * Turns navigation states into Android intents, and builds system intents for picking or capturing
 * images and for opening settings or the store listing. Each navigation intent starts from
 * whatever UriResolver.resolve returns for the state's uri. It carries the state itself under
 * "KEY_NAVIGATION_STATE", the key IntentNavigationStateExtra reads back on the receiving side. The
 * deeplink variants return an ordered array: the parent intent comes first and clears the task, so
 * the child intent opens on top of it.
 */
package app.pickable.android.commons

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

import app.pickable.android.R
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState

import kotlin.jvm.JvmStatic

object IntentBuilder {

    @JvmStatic
    fun build(navigationState: NavigationState): Intent {
        // No flags are added here, so the screen opens in the caller's current task.
        val intent = UriResolver.resolve(navigationState.uri)
        intent.putExtra("KEY_NAVIGATION_STATE", navigationState)
        return intent
    }

    @JvmStatic
    fun buildDeeplinkIntents(navigationState: NavigationState, childNavigationState: NavigationState?): Array<Intent> {
        val intents = mutableListOf<Intent>()

        val intent = UriResolver.resolve(navigationState.uri)
        intent.putExtra("KEY_NAVIGATION_STATE", navigationState)
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, making the parent
        // screen the root of a fresh back stack. Only the first intent gets these flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intents.add(intent)

        // With a null child, the array holds only the parent intent.
        if (childNavigationState != null) {
            val childIntent = UriResolver.resolve(childNavigationState.uri)
            childIntent.putExtra("KEY_NAVIGATION_STATE", childNavigationState)
            intents.add(childIntent)
        }

        return intents.toTypedArray()
    }

    @JvmStatic
    fun buildDeeplinkChatRequestIntents(navigationState: NavigationState, chatRequest: ChatRequest, childNavigationState: NavigationState): Array<Intent> {
        val intents = mutableListOf<Intent>()

        val intent = UriResolver.resolve(navigationState.uri)
        intent.putExtra("KEY_NAVIGATION_STATE", navigationState)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intents.add(intent)

        val childIntent = UriResolver.resolve(childNavigationState.uri)
        childIntent.putExtra("KEY_NAVIGATION_STATE", childNavigationState)
        // Only the child intent carries the chat request; the parent gets just its own state.
        childIntent.putExtra("KEY_CHAT_REQUEST", chatRequest)
        intents.add(childIntent)

        return intents.toTypedArray()
    }

    @JvmStatic
    fun buildGalleryIntent(activity: AppCompatActivity): Intent {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*")

        // Wrapping the intent in a chooser makes the system show a picker titled with the string
        // resource, rather than launching one gallery app directly.
        return Intent.createChooser(intent, activity.getString(R.string.common_select_picture_title))
    }

    @JvmStatic
    fun buildCameraIntent(): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }

    @JvmStatic
    fun buildPermissionSettingsIntent(activity: AppCompatActivity): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        return intent
    }

    @JvmStatic
    fun buildNotificationsSettingsIntent(activity: AppCompatActivity): Intent {
        val intent = Intent()

        when {
            // Above N_MR1 means API 26 and later, which read the package from the settings extra
            // for the app package.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            }
            // API 21 to 25 use the same action but take the package name and uid under these plain
            // keys.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", activity.packageName)
                intent.putExtra("app_uid", activity.applicationInfo.uid)
            }
            else -> {
                // Below API 21, the app's details page is the fallback, addressed by a "package:"
                // uri.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + activity.packageName)
            }
        }
        return intent
    }

    @JvmStatic
    fun buildGooglePlayIntent(activity: AppCompatActivity): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
    }

}
