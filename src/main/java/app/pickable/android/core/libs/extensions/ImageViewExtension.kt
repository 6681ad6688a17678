/*
 * Loads images into an ImageView through the app's generated Glide API, with one extension per
 * source (drawable resource, Uri, URL string, Picture) and per shape (plain, rounded, circle).
 * Each call starts a request tied to the view's lifecycle with GlideApp.with(this) and ends with
 * into(this), which replaces any earlier request on that same view. The blur flag only chooses
 * between two otherwise identical chains. Picture loads read the thumb and large URLs, and the
 * full-size Picture load shows the thumb first through getThumbnailRequest.
 */
@file:JvmName("ImageViewExtension")

package app.pickable.android.core.libs.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.DrawableRes

import app.pickable.android.core.libs.glide.GlideApp
import app.pickable.android.core.libs.glide.GlideRequest
import app.pickable.android.core.libs.ui.BlurTransformation
import app.pickable.android.core.models.Picture

import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener

/**
 * Default corner radius in pixels, which RoundedCorners expects, used by loadSquaredPicture.
 */
private const val imageCornerSize = 5

fun ImageView.loadPicture(@DrawableRes resource: Int) {
    GlideApp.with(this)
        .load(resource)
        .into(this)
}

fun ImageView.loadPicture(uri: Uri) {
    GlideApp.with(this)
        .load(uri)
        .into(this)
}


/**
 * asGif comes before load so that the request decodes into an animated GifDrawable; a URL that is
 * not a GIF fails instead of showing a still image.
 */
fun ImageView.loadPictureAsGif(url: String) {
    GlideApp.with(this)
        .asGif()
        .load(url)
        .into(this)
}


fun ImageView.loadPicture(
    url: String,
    blur: Boolean = false,
    listener: RequestListener<Drawable>? = null
) {

    // DATA disk caching stores the downloaded original bytes rather than the transformed result,
    // so the blurred and plain loads of one URL share a single cached file. IMMEDIATE priority
    // moves these requests ahead of other queued loads, and the listener may be null.
    if (blur)
        GlideApp.with(this)
            .load(url)
            .listener(listener)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.IMMEDIATE)
            .transform(BlurTransformation(bitmapIntensity = 4))
            .into(this)
    else
        GlideApp.with(this)
            .load(url)
            .listener(listener)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.IMMEDIATE)
            .into(this)
}


fun ImageView.loadPicture(
    picture: Picture,
    blur: Boolean = false,
    listener: RequestListener<Drawable>? = null
) {

    // The blurred branch also loads picture.thumb as its main request, so it never fetches
    // picture.large; the plain branch loads large and shows thumb until large arrives.
    if (blur)
        GlideApp.with(this).load(picture.thumb)
            .thumbnail(getThumbnailRequest(this, picture))
            .listener(listener)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.IMMEDIATE)
            .transform(BlurTransformation(bitmapIntensity = 4))
            .into(this)
    else
        GlideApp.with(this)
            .load(picture.large)
            .thumbnail(getThumbnailRequest(this, picture))
            .listener(listener)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.IMMEDIATE)
            .into(this)
}


fun ImageView.loadSquaredPicture(
    picture: Picture,
    cornerRadius: Int = imageCornerSize,
    blur: Boolean = false
) {

    // Always loads picture.thumb. Transformations apply in the order given, so with blur the
    // corners are rounded first and the blur then uses its default intensity rather than the 4
    // that loadPicture passes.
    if (blur)
        GlideApp.with(this).load(picture.thumb)
            .transform(RoundedCorners(cornerRadius), BlurTransformation())
            .into(this)
    else
        GlideApp.with(this).load(picture.thumb)
            .transform(RoundedCorners(cornerRadius))
            .into(this)
}


/**
 * The String, Uri and Picture overloads of loadCirclePicture differ only in their source; the
 * Picture one uses thumb.
 */
fun ImageView.loadCirclePicture(url: String, blur: Boolean = false) {

    if (blur)
        GlideApp.with(this).load(url)
            .transform(CircleCrop(), BlurTransformation())
            .into(this)
    else
        GlideApp.with(this).load(url)
            .transform(CircleCrop())
            .into(this)
}

fun ImageView.loadCirclePicture(uri: Uri, blur: Boolean = false) {

    if (blur)
        GlideApp.with(this).load(uri)
            .transform(CircleCrop(), BlurTransformation())
            .into(this)
    else
        GlideApp.with(this).load(uri)
            .transform(CircleCrop())
            .into(this)
}

fun ImageView.loadCirclePicture(picture: Picture, blur: Boolean = false) {

    if (blur)
        GlideApp.with(this).load(picture.thumb)
            .transform(CircleCrop(), BlurTransformation())
            .into(this)
    else
        GlideApp.with(this).load(picture.thumb)
            .transform(CircleCrop())
            .into(this)
}

/**
 * A separate request passed to thumbnail(); Glide shows its result until the main request
 * completes.
 */
private fun getThumbnailRequest(view: ImageView, picture: Picture): GlideRequest<Drawable> {
    return GlideApp.with(view).load(picture.thumb)
}
