/*
 * Stateless RxJava mapper that builds a File from only the Uri's path component, dropping scheme
 * and authority.
 */
package app.pickable.android.chatrequest.viewmodels

import android.net.Uri

import io.reactivex.functions.Function

import java.io.File

internal object SendChatRequestViewModel49 : Function<Uri, File> {
    override fun apply(it: Uri): File {
        return File(it.path)
    }
}
