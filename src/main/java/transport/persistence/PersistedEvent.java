/*
 * Value type pairing a stored row id with its context and event; create builds the immutable
 * implementation.
 */
package transport.persistence;

import com.google.auto.value.AutoValue;

import l.i_2;
import l.o_2;

@AutoValue
public abstract class PersistedEvent {
  public abstract long getId();

  public abstract o_2 getTransportContext();

  public abstract i_2 getEvent();

  public static PersistedEvent create(
      long id, o_2 transportContext, i_2 event) {
    return new PersistedEventImpl(id, transportContext, event);
  }
}
