package app.pickable.android.core.libs.exceptions

import android.net.Uri

/** No screen is mapped to the uri. */
class IntentNotFoundException(val uri: Uri) : RuntimeException("No intent for $uri")

/** The intent or arguments carry no navigation state. */
class NavigationStateNotFoundException : RuntimeException("No navigation state")

/** The navigation state has no transition of that name. */
class NextHttpTransitionNotFoundException(val name: String) : RuntimeException("No transition $name")

/** The navigation state has no child state of that name. */
class NextNavigationStateNotFoundException(val name: String) : RuntimeException("No state $name")
