package app.processing;

/**
 * Held while a processor runs; released when the run is done, so that the next can start.
 */
public interface ProcessingGate
{
  /**
   * Must be called once per run; until then no further run can start.
   */
  void release();
}
