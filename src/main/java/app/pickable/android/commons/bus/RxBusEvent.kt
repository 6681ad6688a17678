/*
 * Empty marker classes for chat requests, carrying no data.
 */
package app.pickable.android.commons.bus

class RxBusEvent internal constructor() {

    //CHAT
    class NewChatRequest
    class NewFreeChatRequest
}
