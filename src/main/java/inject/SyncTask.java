/*
 * Loads the active event contexts from the store and schedules each one with the task scheduler.
 * The work runs on the supplied executor and is wrapped by the sync guard's runGuarded.
 */
package inject;

import java.util.concurrent.Executor;

import model.EventContext;

import transport.persistence.EventStore;

import sync.SyncGuard;

public class SyncTask {

    private final Executor executor;
    private final EventStore repository;
    private final TaskScheduler stationStore;
    private final SyncGuard listener;

    /**
     * Package-private, so instances come from SyncTaskFactory or other code in this package.
     */
    SyncTask(Executor executor, EventStore repository, TaskScheduler stationStore, SyncGuard listener) {
        this.executor = executor;
        this.repository = repository;
        this.stationStore = stationStore;
        this.listener = listener;
    }

    public void start() {
        executor.execute(this::runSync);
    }

    private void runSync() {
        listener.runGuarded(this::syncStations);
    }

    private Object syncStations() {
        for (EventContext s : repository.loadActiveContexts()) {
            stationStore.schedule(s, 1);
        }
        // Returns null; nothing in this class reads the result.
        return null;
    }
}
