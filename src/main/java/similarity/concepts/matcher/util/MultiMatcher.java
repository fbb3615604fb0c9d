/*
 * Averages several WeightedMatcher scores into one similarity by dividing the sum of their already
 * weighted results by the total of their weights.
 */
package similarity.concepts.matcher.util;

import java.util.ArrayList;
import java.util.Collection;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;

public class MultiMatcher implements Matcher
{
    private final Collection<WeightedMatcher> matchers;
    
    public MultiMatcher()
    {
        this(new ArrayList<WeightedMatcher>());
    }
    
    /**
     * Keeps the given collection itself, so addMatcher appends to it.
     */
    public MultiMatcher(Collection<WeightedMatcher> matchers)
    {
        this.matchers = matchers;
    }
    
    public MultiMatcher addMatcher(Matcher matcher, float weight)
    {
        matchers.add(new WeightedMatcher(matcher, weight));
        return this;
    }
    
    @Override
	public float calcSim(Concept n1, Concept n2)
    {
        // With no matchers the total weight would be 0 and the average undefined, so an exception
        // is thrown instead.
        if (matchers.isEmpty())
            throw new IllegalStateException();
        
        float weightedSum = 0;
        float totalWeight = 0;
        for (WeightedMatcher matcher : matchers) {
            weightedSum += matcher.calcSim(n1, n2);
            totalWeight += matcher.getWeight();
        }
        
        // Each WeightedMatcher has already multiplied its score. For example, weights 2 and 1 with
        // raw scores 0.5 and 0.8 give (1.0 + 0.8) / 3 = 0.6. The divisor is positive because
        // WeightedMatcher rejects weights of 0 or less.
        return weightedSum / totalWeight;
    }
    
    @Override
    public String toString()
    {
        return matchers.toString();
    }
}
