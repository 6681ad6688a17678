package app.pickable.android.core.libs.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of the app's Glide API.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
