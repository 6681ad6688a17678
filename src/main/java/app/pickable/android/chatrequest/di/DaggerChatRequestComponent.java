/*
 * Assembles the chat request feature's object graph with Dagger. Builder collects a
 * ChatRequestModule and a CoreComponent, initialize wires the providers, and environment() hands
 * out the result. Shared services (HTTP transitions, current user, Moshi, analytics, remote
 * config, app messages and the scheduler) are read from the CoreComponent through small adapter
 * providers each time they are requested. Those services feed the module's factories for the chat
 * request API and for the ChatRequestEnvironment. Both of those factories are wrapped so each
 * object is built once per component instance and then reused.
 */
package app.pickable.android.chatrequest.di;

import app.pickable.android.chatrequest.ChatRequestEnvironment;
import app.pickable.android.chatrequest.network.ApiChatRequestType;
import app.pickable.android.core.CoreComponent;
import app.pickable.android.core.analytics.Analytics;
import app.pickable.android.core.libs.AppMessagesType;
import app.pickable.android.core.libs.CurrentUserType;
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType;
import app.pickable.android.core.network.HttpTransitionFactoryType;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerChatRequestComponent implements ChatRequestComponent {
    /**
     * Holds a DoubleCheck-wrapped provider, so every get() on this component returns the same
     * ApiChatRequestType instance once the first one is built.
     */
    private Provider<ApiChatRequestType> provideApiChatRequestTypeProvider;

    private Provider<RemoteConfigType> remoteConfigProvider;

    private Provider<Moshi> moshiProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<AppMessagesType> appMessagesProvider;

    private Provider<Scheduler> schedulerProvider;

    private Provider<CurrentUserType> currentUserProvider;

    /**
     * Also DoubleCheck-wrapped: one ChatRequestEnvironment per component, created lazily on the
     * first environment() call.
     */
    private Provider<ChatRequestEnvironment> provideChatRequestEnvironmentProvider;

    private Provider<HttpTransitionFactoryType> httpTransitionFactoryProvider;

    /**
     * Private so instances come only from Builder.build, which guarantees both arguments are
     * non-null before initialize runs.
     */
    private DaggerChatRequestComponent(
            ChatRequestModule chatRequestModuleParam,
            CoreComponent coreComponentParam) {

        initialize(chatRequestModuleParam, coreComponentParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ChatRequestModule chatRequestModuleParam,
                            final CoreComponent coreComponentParam) {
        // The core adapters only store the component reference; nothing is fetched from
        // CoreComponent until some provider's get() is called.
        this.httpTransitionFactoryProvider = new HttpTransitionFactoryProvider(coreComponentParam);
        this.currentUserProvider = new CurrentUserProvider(coreComponentParam);
        this.moshiProvider = new MoshiProvider(coreComponentParam);
        // Must be assigned after the three providers it takes and before the environment factory
        // below. Otherwise a still-null field would be captured and fail only later, when get() is
        // called.
        this.provideApiChatRequestTypeProvider = DoubleCheck.provider(
                ChatRequestModule_ProvideApiChatRequestTypeFactory.create(
                        chatRequestModuleParam, httpTransitionFactoryProvider,
                        currentUserProvider, moshiProvider));
        this.remoteConfigProvider = new RemoteConfigProvider(coreComponentParam);
        this.analyticsProvider = new AnalyticsProvider(coreComponentParam);
        this.appMessagesProvider = new AppMessagesProvider(coreComponentParam);
        this.schedulerProvider = new SchedulerProvider(coreComponentParam);
        // Receives the cached API provider assigned above, so the environment and any other user
        // of that provider share one ApiChatRequestType.
        this.provideChatRequestEnvironmentProvider = DoubleCheck.provider(
                ChatRequestModule_ProvideChatRequestEnvironmentFactory.create(
                        chatRequestModuleParam, provideApiChatRequestTypeProvider,
                        remoteConfigProvider, moshiProvider,
                        analyticsProvider, appMessagesProvider,
                        schedulerProvider, currentUserProvider));
    }

    @Override
    public ChatRequestEnvironment environment() {
        // The first call runs the module factory, which in turn creates the API object through its
        // cached provider; later calls return the stored environment.
        return provideChatRequestEnvironmentProvider.get();
    }

    /**
     * The module is optional and defaults to a fresh ChatRequestModule; the CoreComponent is
     * mandatory.
     */
    public static final class Builder {
        private ChatRequestModule chatRequestModule;

        private CoreComponent coreComponent;

        private Builder() {
        }

        public Builder chatRequestModule(final ChatRequestModule chatRequestModuleParam) {
            // Passing null throws NullPointerException here rather than falling back to the
            // default module.
            this.chatRequestModule = Preconditions.checkNotNull(chatRequestModuleParam);
            return this;
        }

        public Builder coreComponent(final CoreComponent coreComponentParam) {
            this.coreComponent = Preconditions.checkNotNull(coreComponentParam);
            return this;
        }

        public ChatRequestComponent build() {
            if (chatRequestModule == null) {
                this.chatRequestModule = new ChatRequestModule();
            }
            // Throws IllegalStateException naming CoreComponent if coreComponent(...) was never
            // called, so no component exists without its core services.
            Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
            return new DaggerChatRequestComponent(chatRequestModule,
                    coreComponent);
        }
    }

    /**
     * This adapter and the ones after it forward get() to the matching CoreComponent method on
     * every call, with no caching of their own. A null result becomes a NullPointerException
     * carrying the shown message.
     */
    private static class AnalyticsProvider implements Provider<Analytics> {
        private final CoreComponent coreComponent;

        AnalyticsProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public Analytics get() {
            return Preconditions.checkNotNull(coreComponent.analytics(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class AppMessagesProvider implements Provider<AppMessagesType> {
        private final CoreComponent coreComponent;

        AppMessagesProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public AppMessagesType get() {
            return Preconditions.checkNotNull(coreComponent.appMessages(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class CurrentUserProvider implements Provider<CurrentUserType> {
        private final CoreComponent coreComponent;

        CurrentUserProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public CurrentUserType get() {
            return Preconditions.checkNotNull(coreComponent.currentUser(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class HttpTransitionFactoryProvider implements Provider<HttpTransitionFactoryType> {
        private final CoreComponent coreComponent;

        HttpTransitionFactoryProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public HttpTransitionFactoryType get() {
            return Preconditions.checkNotNull(coreComponent.httpTransitionFactory(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The same Moshi provider feeds both the API factory and the environment factory.
     */
    private static class MoshiProvider implements Provider<Moshi> {
        private final CoreComponent coreComponent;

        MoshiProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public Moshi get() {
            return Preconditions.checkNotNull(coreComponent.moshi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RemoteConfigProvider implements Provider<RemoteConfigType> {
        private final CoreComponent coreComponent;

        RemoteConfigProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public RemoteConfigType get() {
            return Preconditions.checkNotNull(coreComponent.remoteConfig(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class SchedulerProvider implements Provider<Scheduler> {
        private final CoreComponent coreComponent;

        SchedulerProvider(final CoreComponent coreComponentParam) {
            this.coreComponent = coreComponentParam;
        }

        @Override
        public Scheduler get() {
            return Preconditions.checkNotNull(coreComponent.scheduler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
