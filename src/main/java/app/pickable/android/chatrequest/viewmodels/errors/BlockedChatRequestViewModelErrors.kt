/*
 * Declares an empty error contract for the blocked chat request view model.
 */
package app.pickable.android.chatrequest.viewmodels.errors

interface BlockedChatRequestViewModelErrors
