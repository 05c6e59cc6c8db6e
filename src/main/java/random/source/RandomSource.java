package random.source;

/**
 * The base class for all random data providers.
 *
 */
public abstract class RandomSource {
    /**
     * A shared serializable instance that delegates to the default
     * implementation.
     */
    public static final SerializedRandomSource serialProxy = new SerializedRandomSource();

    /**
     * The default implementation instance.
     */
    public static final RandomSource defaultImpl;

    static {
        // Assigned once at class load, after serialProxy is built; the proxy reads this field only
        // when called, so that order is harmless.
        defaultImpl = DefaultRandomSource.instance.get();
    }

    /**
     * Creates a new instance of this class.
     */
    public RandomSource() {
    }

    /**
     * Returns a <code>int</code> value with a random set of bits.
     *
     * @return a <code>int</code> value to use
     */
    public abstract int randomInt();
}
