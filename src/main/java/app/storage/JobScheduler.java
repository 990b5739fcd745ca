/*
 * Declares running, scheduling named jobs by a long value and a flag, and a Clock.
 */
package app.storage;

/**
 * Job scheduler
 *
 */
public interface JobScheduler {
  void run();

  void schedule(long value, com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag type, String name);

  com.google.android.datatransport.runtime.time.Clock getClock();
}
