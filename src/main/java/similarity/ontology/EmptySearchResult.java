/*
 * Marks a search that found no concept and carries how many levels were searched.
 */
package similarity.ontology;

public class EmptySearchResult extends SearchResult
{
    private final int levelsSearched;
    
    public EmptySearchResult(int levelsSearched)
    {
        // Integer.MAX_VALUE makes this result lose any distance comparison, which the
        // least-common-subsumer search relies on.
        super(null, Integer.MAX_VALUE);
        this.levelsSearched = levelsSearched;
    }
    
    @Override
    public int getLevelsSearched()
    {
        return levelsSearched;
    }
    
    @Override
    public boolean isEmpty()
    {
        return true;
    }
}
