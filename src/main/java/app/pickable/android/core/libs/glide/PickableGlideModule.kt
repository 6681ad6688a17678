package app.pickable.android.core.libs.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module: the generated [GlideApp], [GlideRequests] and [GlideOptions] come from
 * it.
 */
@GlideModule
class PickableGlideModule : AppGlideModule()
