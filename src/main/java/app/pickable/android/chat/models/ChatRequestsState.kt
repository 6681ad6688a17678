/*
 * Chat requests with per-request navigation states, kept in insertion order, plus an overall
 * state.
 */
package app.pickable.android.chat.models

import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState

data class ChatRequestsState(val data: LinkedHashMap<ChatRequest, NavigationState>, val state: NavigationState)
