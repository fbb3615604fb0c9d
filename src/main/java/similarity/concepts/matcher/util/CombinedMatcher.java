/*
 * Blends an ontology-based MultiMatcher and a string-based MultiMatcher into one score as a
 * weighted sum whose two weights add up to 1.
 */
package similarity.concepts.matcher.util;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;

public class CombinedMatcher implements Matcher
{
    private final MultiMatcher ontMatcher;
    private final MultiMatcher strMatcher;
    private final float ontWeight;
    private final float strWeight;
    
    public CombinedMatcher(MultiMatcher ontMatcher, MultiMatcher strMatcher, float ontWeight)
    {
        if (ontWeight < 0 || ontWeight > 1)
            throw new IllegalArgumentException("ontWeight must be in range 0..1");
        this.ontMatcher = ontMatcher;
        this.strMatcher = strMatcher;
        this.ontWeight = ontWeight;
        // Deriving the string weight from ontWeight keeps the weights summing to 1, so two scores
        // in 0..1 give a result in 0..1.
        strWeight = 1 - ontWeight;
    }
    
    @Override
	public float calcSim(Concept n1, Concept n2)
    {
        // For example, ontWeight 0.7 with scores 0.5 and 1.0 gives 0.35 + 0.3 = 0.65.
        return ontWeight * ontMatcher.calcSim(n1, n2) + strWeight * strMatcher.calcSim(n1, n2);
    }
    
    @Override
	public String toString()
    {
        return "Combined (Semantic(" + ontWeight + "): " + ontMatcher + ", String(" + strWeight + "): " + strMatcher + ")";
    }
}
