/*
 * Checked exception thrown when two concepts share no superclass, so no distance or subsumer
 * exists.
 */
package similarity.ontology;

public class NoPathException extends Exception
{
    private static final long serialVersionUID = -6712319539969309224L;
    
    public NoPathException(String message)
    {
        super(message);
    }
}
