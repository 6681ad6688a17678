/*
 * Wraps CoreModule.provideChatConnectType as a factory with no other dependencies; each get() asks
 * the module again, and a null result throws NullPointerException.
 */
package app.pickable.android.core;

import app.pickable.android.core.telecom.connect.ChatConnectType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideChatConnectTypeFactory implements Factory<ChatConnectType> {
  private final CoreModule module;

  public CoreModule_ProvideChatConnectTypeFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ChatConnectType get() {
    return provideChatConnectType(module);
  }

  public static CoreModule_ProvideChatConnectTypeFactory create(CoreModule module) {
    return new CoreModule_ProvideChatConnectTypeFactory(module);
  }

  /**
   * Whether repeated calls share one ChatConnectType is decided by the module, since nothing here
   * stores the result.
   */
  public static ChatConnectType provideChatConnectType(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideChatConnectType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
