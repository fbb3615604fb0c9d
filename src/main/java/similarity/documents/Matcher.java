/*
 * Compares two documents sectioned by the same enum and returns a total score plus per-section
 * scores.
 */
package similarity.documents;

public interface Matcher<E extends Enum<E>>
{
    public Result<E> similarity(Document<E> d1, Document<E> d2);
}
