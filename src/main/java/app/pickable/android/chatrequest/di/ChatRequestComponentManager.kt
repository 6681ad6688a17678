package app.pickable.android.chatrequest.di

import app.pickable.android.core.CoreComponent

import javax.inject.Singleton

@Singleton
object ChatRequestComponentManager {

    private var chatRequestComponent: ChatRequestComponent? = null

    /**
     * Builds the component on the first call only. Later calls ignore coreComponent and return the
     * cached instance until destroyChatRequestComponent.
     */
    fun chatRequestComponent(coreComponent: CoreComponent): ChatRequestComponent {
        if (chatRequestComponent == null) {
            chatRequestComponent = DaggerChatRequestComponent
                .builder()
                .coreComponent(coreComponent)
                .build()
        }

        return chatRequestComponent as ChatRequestComponent
    }

    /**
     * The next chatRequestComponent call then builds fresh ChatRequestScope instances.
     */
    fun destroyChatRequestComponent() {
        chatRequestComponent = null
    }
}
