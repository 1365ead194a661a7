/*
 * Assembles a TransportService from nine injected dependencies. The constructor, or create(),
 * stores one Provider per dependency. get() asks every provider for a value at that moment and
 * hands the values to the static provide(), which calls the TransportService constructor.
 * provide() can also be called directly with ready values, skipping the providers. Nothing is
 * cached here, so each get() call builds a new service.
 */
package inject;

import android.content.Context;

import java.util.concurrent.Executor;

import config.Config;
import di.Factory;
import transport.persistence.EventCallback;
import transport.persistence.EventStore;
import provider.Provider;
import sync.SyncGuard;
import time.Clock;

public final class ServiceFactory implements Factory<TransportService> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<EventStore> eventStoreProvider;

  private final Provider<TaskScheduler> stationStoreProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<SyncGuard> listenerProvider;

  /**
   * schedulerProvider and timerProvider both supply Clock, so the compiler cannot catch a swap;
   * keep their order the same in the constructor, create(), provide() and get().
   */
  private final Provider<Clock> schedulerProvider;

  private final Provider<Clock> timerProvider;

  private final Provider<EventCallback> callbackProvider;

  public ServiceFactory(
      Provider<Context> contextProvider,
      Provider<Config> configProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<TaskScheduler> stationStoreProvider,
      Provider<Executor> executorProvider,
      Provider<SyncGuard> listenerProvider,
      Provider<Clock> schedulerProvider,
      Provider<Clock> timerProvider,
      Provider<EventCallback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.stationStoreProvider = stationStoreProvider;
    this.executorProvider = executorProvider;
    this.listenerProvider = listenerProvider;
    this.schedulerProvider = schedulerProvider;
    this.timerProvider = timerProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Static twin of the constructor, taking the same arguments in the same order.
   */
  public static ServiceFactory create(
      Provider<Context> contextProvider,
      Provider<Config> configProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<TaskScheduler> stationStoreProvider,
      Provider<Executor> executorProvider,
      Provider<SyncGuard> listenerProvider,
      Provider<Clock> schedulerProvider,
      Provider<Clock> timerProvider,
      Provider<EventCallback> callbackProvider) {
    return new ServiceFactory(
        contextProvider,
        configProvider,
        eventStoreProvider,
        stationStoreProvider,
        executorProvider,
        listenerProvider,
        schedulerProvider,
        timerProvider,
        callbackProvider);
  }

  public static TransportService provide(Context context, Config config,
      EventStore eventStore,
      TaskScheduler stationStore,
      Executor executor,
      SyncGuard listener,
      Clock scheduler,
      Clock timer,
      EventCallback callback) {
    return new TransportService(context, config, eventStore, stationStore, executor, listener, scheduler, timer, callback);
  }

  @Override
  public TransportService get() {
    // Providers are read on every get() call in parameter order, so a provider that creates new
    // objects gives each service its own instances.
    return provide(contextProvider.get(), configProvider.get(),
        eventStoreProvider.get(),
        stationStoreProvider.get(),
        executorProvider.get(),
        listenerProvider.get(),
        schedulerProvider.get(),
        timerProvider.get(),
        callbackProvider.get());
  }
}
