/*
 * Closeable store of persisted events, used off the main thread and grouped per context: it
 * persists events, loads pending batches, records success or failure, and tracks next call times.
 */
package transport.persistence;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

import l.i_2;
import l.o_2;

@WorkerThread
public interface EventStore extends Closeable {
  long nextCallTime(o_2 transportContext);

  boolean hasPendingEvents(o_2 transportContext);

  Iterable<o_2> loadActiveContexts();

  Iterable<PersistedEvent> loadBatch(o_2 transportContext);

  void recordSuccess(Iterable<PersistedEvent> events);

  void recordFailure(Iterable<PersistedEvent> events);

  void recordNextCallTime(o_2 transportContext, long timestamp);

  int cleanUp();

  /**
   * Nullable, so callers must handle a missing stored event.
   */
  @Nullable
  PersistedEvent persist(o_2 transportContext, i_2 event);
}
