/*
 * Prints each compared pair to standard output and reports similarity 0 for every pair.
 */
package similarity.concepts.matcher.util;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;

public class DummyMatcher implements Matcher
{
    @Override
	public float calcSim(Concept c1, Concept c2)
    {
        System.out.println(c1 + " <> " + c2);
        return 0;
    }

    @Override
	public String toString()
    {
        return "Dummy";
    }
}
