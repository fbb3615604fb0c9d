/*
 * Checked exception raised when an upward search from a concept does not reach the requested
 * superconcept.
 */
package similarity.ontology;

public class ConceptNotFoundException extends Exception
{
    private static final long serialVersionUID = -1987552814662328947L;

    public ConceptNotFoundException(String message)
    {
        super(message);
    }
}
