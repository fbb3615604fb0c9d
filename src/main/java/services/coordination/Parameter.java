package services.coordination;

/**
 * A <code>Parameter</code> instance is passed to the service providers.
 * They can interpret components of this object according to their need, but
 * are not forced to do so.
 *
 * @see ServiceProvider
 */
public class Parameter {
    /**
     * You may store information about a source of this event here.
     */
    public Object source;
    /**
     * You may store information about this event here.
     */
    public Object value;

    /**
     * Generates a parameter object with a source and a value.
     */
    public Parameter(Object source, Object value) {
        // Either field may be null. Each provider decides how to read them; SimilarReportsSearch
        // expects value to be a report id String.
        this.source = source;
        this.value = value;
    }
}
