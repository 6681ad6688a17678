/*
 * Static entry to Glide that returns its request managers cast to GlideRequests. The cast fails
 * unless Glide hands out that type.
 */
package app.pickable.android.core.libs.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide API: the request managers it hands out are {@link GlideRequests}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    // Glide ties this request to the fragment or activity that holds the view.
    return (GlideRequests) Glide.with(view);
  }
}
