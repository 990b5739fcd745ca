/*
 * Declares a Closeable store of transport events keyed by TransportContext, through which callers
 * persist, load, record failures for and delete events, check for pending ones, and record or read
 * a long next call time for each context.
 */
package app.storage;

import java.io.Closeable;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.TransportContext;

/** A store of events */
public interface EventStore extends Closeable {
  Iterable<TransportContext> getAllContexts();

  long getNextCallTime(TransportContext scopedContext);

  int cleanUp();

  Iterable<PersistedEvent> loadEvents(TransportContext scopedContext);

  boolean hasPendingEvents(TransportContext scopedContext);

  PersistedEvent persistEvent(TransportContext scopedContext, com.google.android.datatransport.runtime.EventInternal event);

  void recordFailures(Iterable<PersistedEvent> events);

  void deleteEvents(Iterable<PersistedEvent> events);

  void recordNextCallTime(TransportContext scopedContext, long timestamp);
}
