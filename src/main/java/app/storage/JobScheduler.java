package app.storage;

/**
 * Job scheduler
 *
 */
public interface JobScheduler {
  void run();

  void schedule(long value, d4.c_2.b_2 type, String name);

  d4.a_2 getClock();
}
