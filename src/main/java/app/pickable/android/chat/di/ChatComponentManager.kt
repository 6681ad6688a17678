package app.pickable.android.chat.di

import app.pickable.android.core.CoreComponent
import javax.inject.Singleton

/**
 * Provides the [ChatComponent]. When the chat component is no longer needed, invoke [destroyChatComponent].
 */
@Singleton
object ChatComponentManager {

    private var chatComponent: ChatComponent? = null

    /**
     * Create or return the chat component.
     */
    fun chatComponent(coreComponent: CoreComponent): ChatComponent {
        // Later calls return the first component, even if a different coreComponent is passed.
        if (chatComponent == null) {
            chatComponent = DaggerChatComponent.builder()
                    .coreComponent(coreComponent)
                    .build()
        }
        return chatComponent!!
    }

    /**
     * Invoke when the chat component is destroyed.
     */
    fun destroyChatComponent() {
        // The next chatComponent call builds a new graph with fresh ChatScope instances.
        chatComponent = null
    }
}
