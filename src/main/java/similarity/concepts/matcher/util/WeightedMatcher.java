/*
 * Scales a wrapped matcher's score by a fixed positive weight and exposes that weight so
 * MultiMatcher can normalize the sum.
 */
package similarity.concepts.matcher.util;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;

public class WeightedMatcher implements Matcher
{
    private final float weight;
    private final Matcher matcher;
    
    public WeightedMatcher(Matcher matcher, float weight)
    {
        // A positive weight keeps MultiMatcher's divisor above zero.
        if (weight <= 0)
            throw new IllegalArgumentException("weight must be positive");
        this.matcher = matcher;
        this.weight = weight;
    }

    @Override
	public float calcSim(Concept c1, Concept c2)
    {
        // The result is not normalized: weight 2 with a score of 0.5 returns 1.0.
        return weight * matcher.calcSim(c1, c2);
    }
    
    public float getWeight()
    {
        return weight;
    }
    
    @Override
	public String toString()
    {
        return matcher + "(" + weight + ")";
    }
}
