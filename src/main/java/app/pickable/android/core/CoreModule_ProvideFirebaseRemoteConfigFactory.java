/*
 * Hands out the FirebaseRemoteConfig that CoreModule creates, with no input but the module itself;
 * each get() calls the module method anew.
 */
package app.pickable.android.core;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final CoreModule module;

  public CoreModule_ProvideFirebaseRemoteConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig(module);
  }

  public static CoreModule_ProvideFirebaseRemoteConfigFactory create(CoreModule module) {
    return new CoreModule_ProvideFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(CoreModule instance) {
    // A null from the module method becomes a NullPointerException carrying this message, so
    // consumers never receive null.
    return Preconditions.checkNotNull(instance.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
