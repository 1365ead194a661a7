/*
 * Wraps a Kotlin Sequence so that its iterator can be obtained at most once, counted across all
 * threads.
 */
package app.sequence;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSequence<T> implements Sequence<T> {
  private final AtomicReference<Sequence<T>> sequenceRef;

  public SingleUseSequence(Sequence<T> sequence) {
    sequenceRef = new AtomicReference<>(sequence);
  }

  // The wrapped sequence is handed out once; later calls fail.
  @Override
  public Iterator<T> iterator() {
    // getAndSet swaps in null atomically, so two concurrent callers can never both receive the
    // wrapped sequence.
    Sequence<T> sequence = sequenceRef.getAndSet(null);
    if (sequence == null) {
      throw new IllegalStateException("This sequence can be consumed only once.");
    }

    return sequence.iterator();
  }
}
