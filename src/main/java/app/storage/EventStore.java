package app.storage;

import java.io.Closeable;

import app.storage.k_2;
import z3.o_2;

/** A store of events */
public interface EventStore extends Closeable {
  /**
   * EventStore extends Closeable, so whoever holds one should close it when done;
   * try-with-resources works.
   */
  Iterable<o_2> getAllContexts();

  long getNextCallTime(o_2 scopedContext);

  int cleanUp();

  Iterable<k_2> loadEvents(o_2 scopedContext);

  boolean hasPendingEvents(o_2 scopedContext);

  k_2 persistEvent(o_2 scopedContext, z3.i_2 event);

  void recordFailures(Iterable<k_2> events);

  void deleteEvents(Iterable<k_2> events);

  void recordNextCallTime(o_2 scopedContext, long timestamp);
}
