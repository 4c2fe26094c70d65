/*
 * Receives the sink through which one seed request's outcome is reported.
 */
package app.remote.seed;

import app.seed.SeedResultSink;

public interface SeedCallback {

    public void onSeedResult(SeedResultSink seedResultSink);
}
