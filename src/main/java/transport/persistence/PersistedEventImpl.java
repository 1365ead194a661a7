/*
 * Immutable implementation of the persisted-event value, with null-checked fields, value equality
 * and a combined hash.
 */
package transport.persistence;

import l.i_2;
import l.o_2;

final class PersistedEventImpl extends PersistedEvent {

  PersistedEventImpl(long id, o_2 transportContext, i_2 event) {
    this.id = id;
    // Rejecting nulls at construction lets equals and hashCode dereference these fields without
    // further checks.
    if (transportContext == null) {
      throw new NullPointerException("Null transportContext");
    }
    this.transportContext = transportContext;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
  }

  private final long id;
  private final o_2 transportContext;
  private final i_2 event;

  @Override
  public i_2 getEvent() {
    return event;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public o_2 getTransportContext() {
    return transportContext;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PersistedEvent and compares through its getters, so equality holds across
    // implementations.
    if (o instanceof PersistedEvent) {
      PersistedEvent that = (PersistedEvent) o;
      return (this.id == that.getId())
          && (this.transportContext.equals(that.getTransportContext()))
          && (this.event.equals(that.getEvent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying by this constant, then XORing in that field's hash.
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= transportContext.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "PersistedEvent{"
        + "id=" + id + ", "
        + "transportContext=" + transportContext + ", "
        + "event=" + event
        + "}";
  }

}
