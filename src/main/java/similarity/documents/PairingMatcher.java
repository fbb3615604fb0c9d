/*
 * Scores two documents by pairing concepts. Within each weighted section, every concept occurrence
 * in one document is matched to its most similar concept in the other, in both directions, and the
 * pair scores are averaged. The section averages are then combined as a weighted mean over the
 * sections that are not empty in both documents. Concept similarities come from the Engine, except
 * that a concept present on both sides pairs with itself at score 1.
 */
package similarity.documents;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import similarity.concepts.Engine;
import similarity.ontology.Concept;

public class PairingMatcher<Section extends Enum<Section>> implements Matcher<Section>
{
    private final Map<Section, Float> weighting;
    private final Engine engine;
    
    public PairingMatcher(Engine engine, Map<Section, Float> weighting)
    {
        this.engine = engine;
        this.weighting = weighting;
    }
    
    @Override
    public Result<Section> similarity(Document<Section> d1, Document<Section> d2)
    {
        float totalWeight = 0;
        float totalSim = 0;
        Map<Section, Float> partialResults = new HashMap<Section, Float>();
                
        // Only sections listed in weighting are scored; a section missing from the map never
        // contributes.
        for (Map.Entry<Section, Float> entry : weighting.entrySet()) {
            Section section = entry.getKey();
            float weight = entry.getValue();
            
            assert weight > 0;
            
            float sim = similarity(d1, d2, section);
            
            // negative means the section is empty in both documents
            if (sim < 0)
                continue;
            
            // Skipped sections add neither weight nor a partial result, so getPartial returns null
            // for them. For example, a title of weight 2 at 0.9 and a body of weight 1 that is
            // empty in both documents give a total of 0.9.
            totalSim += weight * sim;
            totalWeight += weight;
            partialResults.put(section, sim);
        }
        
        // If every section was empty in both documents, the total is 0 rather than 0/0.
        float sim = (totalWeight == 0) ? 0 : totalSim / totalWeight;
        return new Result<Section>(sim, partialResults);
    }
    
    protected float similarity(Document<Section> d1, Document<Section> d2, Section sec)
    {
        int count = 0;
        float sum = 0;
        Map<Concept, Integer> c1 = d1.getConcepts(sec);
        Map<Concept, Integer> c2 = d2.getConcepts(sec);
        
        // -1 tells the caller that both sides are empty. When only one side is empty nothing can
        // pair, so the result is 0.
        if (c1.isEmpty() && c2.isEmpty()) 
            return -1;
        else if (c1.isEmpty() || c2.isEmpty()) 
            return 0;
            
        // For example, {A:2, B:1} against {A:1, C:1}: A pairs with A at 1 twice and B pairs once
        // with its best match. The reverse pass adds A at 1 and C's best. With B at 0.4 and C at
        // 0.6 the mean is (1 + 1 + 0.4 + 1 + 0.6) / 5 = 0.8.
        for (similarity.concepts.Result r : bestPairings(c1, c2, true)) {
            sum += r.getValue();
            count++;
        }
            
        assert count != 0;
        
        return sum / count;
    }


    private Collection<similarity.concepts.Result> 
    bestPairings(Map<Concept, Integer> c1s, Map<Concept, Integer> c2s, boolean both)
    {
        if (c1s.isEmpty() || c2s.isEmpty())
            return Collections.emptyList();
        
        Collection<similarity.concepts.Result> pairings = new ArrayList<similarity.concepts.Result>();
        
        for (Map.Entry<Concept, Integer> c1 : c1s.entrySet()) {
            similarity.concepts.Result best = bestPairing(c1.getKey(), c2s);
            assert best != null;
            // Each concept's best pairing is repeated by its count, so frequent concepts weigh
            // more in the average.
            pairings.addAll(Collections.nCopies(c1.getValue(), best));
        }
        
        // The reverse pass runs with both set to false, so the recursion stops after one swap.
        if (both)
            pairings.addAll(bestPairings(c2s, c1s, false));
        
        return pairings;
    }
    
    private similarity.concepts.Result bestPairing(Concept c1, Map<Concept, Integer> c2s)
    {
        // An identical concept skips the engine and scores 1.
        if (c2s.keySet().contains(c1))
            return new similarity.concepts.Result(c1, c1, 1);
        
        similarity.concepts.Result best = null;
        for (Concept c2 : c2s.keySet()) {
            similarity.concepts.Result r =  engine.calcSim(c1, c2);
            // A later result replaces best only when best.compareTo(r) is negative, so on ties the
            // first one found stays.
            if (best != null && best.compareTo(r) >= 0)
                continue;
            best = r;
        }
        
        return best;
    }
}
