/*
 * Turns the Context from its provider into Resources through CoreModule.provideResources, with a
 * null check on the result. Each get() resolves the Context afresh and calls the module again; the
 * factory itself only stores the module and the provider.
 */
package app.pickable.android.core;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideResourcesFactory implements Factory<Resources> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvideResourcesFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideResources(module, contextProvider.get());
  }

  public static CoreModule_ProvideResourcesFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvideResourcesFactory(module, contextProvider);
  }

  public static Resources provideResources(CoreModule instance, Context context) {
    // If the module returns null for this Context, a NullPointerException with this message is
    // thrown.
    return Preconditions.checkNotNull(instance.provideResources(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
