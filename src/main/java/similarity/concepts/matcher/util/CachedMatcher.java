/*
 * Answers similarity queries from a Cache first. On a miss it falls back to an optional
 * alternative matcher and, if asked to, writes the computed value back into the cache.
 */
package similarity.concepts.matcher.util;

import similarity.concepts.matcher.Matcher;
import similarity.ontology.Concept;

public class CachedMatcher implements Matcher
{
    private final Cache cache;
    private final Matcher alternative;
    private final boolean fillcache;
    
    public CachedMatcher(Cache cache)
    {
        // Without an alternative, every miss yields 0 and the cache is never written.
        this(cache, null, false);
    }
    
    public CachedMatcher(Cache cache, Matcher alternative, boolean fillcache)
    {
        this.cache = cache;
        this.alternative = alternative;
        this.fillcache = fillcache;
    }

    @Override
	public float calcSim(Concept c1, Concept c2)
    {
        float sim = cache.get(c1, c2);
        // A negative cached value means there is no entry. For example, get returning -1 with an
        // alternative that computes 0.7 gives 0.7, which is stored only when fillcache is true.
        if (sim < 0) {
            if (alternative != null) {
                sim = alternative.calcSim(c1, c2);
                if (fillcache)
                    cache.put(c1, c2, sim);
            }
            else {
                sim = 0;
            }
        }
        return sim;
    }
    
    @Override
	public String toString()
    {
        return "Cached (" + cache.getClass().getSimpleName() + "/" + alternative + ")";
    }
}
