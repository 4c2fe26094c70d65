package engine.connection;

/**
 * Whether a connection wrapper starts with reading or writing held: held messages wait in their
 * queue until they are triggered.
 */
public class ConnectionSettings {

    /**
     * When true, reads start held and wait in their queue until they are triggered.
     */
    private final boolean startsReading;

    /**
     * The same for writes, set independently of reads.
     */
    private final boolean startsWriting;

    public ConnectionSettings(final boolean startsReading, final boolean startsWriting) {
        this.startsReading = startsReading;
        this.startsWriting = startsWriting;
    }

    public boolean startsReading() {
        return startsReading;
    }

    public boolean startsWriting() {
        return startsWriting;
    }

}
