/*
 * Pairs a found concept with its search distance. Distances count nodes, so the start class is 1.
 */
package similarity.ontology;

class SearchResult 
{
    public static final SearchResult NO_RESULT = new SearchResult(null, Integer.MAX_VALUE);
    
    private final Concept concept;
    private final int distance;
    
    public SearchResult(Concept concept, int distance) {
        this.concept = concept;
        this.distance = distance;
    }
    
    public Concept getConcept() {
        return concept;
    }
    
    public int getDistance() {
        return distance;
    }
    
    /**
     * For a found concept the levels searched equal its distance; EmptySearchResult overrides
     * this.
     */
    public int getLevelsSearched() {
        return distance;
    }
    
    public boolean isEmpty() {
        return false;
    }
}
