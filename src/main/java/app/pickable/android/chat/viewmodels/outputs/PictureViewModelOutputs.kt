/*
 * Declares the picture screen's two output streams: back navigation events and the picture URL to
 * display.
 */
package app.pickable.android.chat.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant

import io.reactivex.Observable

interface PictureViewModelOutputs {
    fun back(): Observable<Irrelevant>
    fun pictureUrl(): Observable<String>
}
