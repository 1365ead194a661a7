/*
 * Builds SyncTask objects from four injected dependencies. create(), or the constructor, stores
 * one Provider each. get() pulls a value from every provider and passes the values to the static
 * provide(), which calls SyncTask's package-private constructor. Each get() returns a new
 * SyncTask, and provide() can be used directly when the values are already at hand.
 */
package inject;

import java.util.concurrent.Executor;

import di.Factory;

import transport.persistence.EventStore;

import provider.Provider;

import sync.SyncGuard;

public final class SyncTaskFactory implements Factory<SyncTask> {

    private final Provider<Executor> executorProvider;

    private final Provider<EventStore> repositoryProvider;

    private final Provider<TaskScheduler> stationStoreProvider;

    private final Provider<SyncGuard> listenerProvider;

    public SyncTaskFactory(Provider<Executor> executorProvider,
                           Provider<EventStore> repositoryProvider,
                           Provider<TaskScheduler> stationStoreProvider,
                           Provider<SyncGuard> listenerProvider) {
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
        this.stationStoreProvider = stationStoreProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static SyncTaskFactory create(Provider<Executor> executorProvider,
                                         Provider<EventStore> repositoryProvider,
                                         Provider<TaskScheduler> stationStoreProvider,
                                         Provider<SyncGuard> listenerProvider) {
        return new SyncTaskFactory(
                executorProvider, repositoryProvider, stationStoreProvider, listenerProvider);
    }

    public static SyncTask provide(Executor executor,
                                   EventStore repository,
                                   TaskScheduler stationStore,
                                   SyncGuard listener) {
        return new SyncTask(executor, repository, stationStore, listener);
    }

    @Override
    public SyncTask get() {
        // Providers are read only when get() runs, not at construction, so the task receives
        // whatever each provider returns at that moment.
        return provide(executorProvider.get(),
                repositoryProvider.get(),
                stationStoreProvider.get(),
                listenerProvider.get());
    }
}
