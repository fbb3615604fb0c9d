/*
 * Describes the class hierarchy below a named root concept: its size, which counts the root, and
 * its maximal depth in nodes, both computed once at construction. Instances are shared through a
 * static map keyed by root concept. A cached entry is rebuilt when it belongs to a different
 * ontology model. commonTaxonomy picks a taxonomy shared by two concepts, preferring the deepest
 * taxonomy of their least common subsumer when several are shared.
 */
package similarity.ontology;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Taxonomy 
{
    private static final Map<Concept, Taxonomy> instances = new HashMap<Concept, Taxonomy>();
    
    private final Concept root;
    private final int maxDepth;
    private final int size;
    
    public static Taxonomy getTaxonomy(Concept root)
    { 
        // Concept keys compare by ID, so the same URI from another model would hit the old entry;
        // the model identity check replaces that entry.
        if (!instances.containsKey(root)
                || instances.get(root).root.getOntClass().getOntModel() != root.getOntClass().getOntModel())
            instances.put(root, new Taxonomy(root));
        
        return instances.get(root);
    }
    
    private Taxonomy(Concept root)
    {
        this.root = root;
        
        List<Concept> subconcepts = root.listSubConcepts(false);
        
        // The root counts toward the size.
        size = subconcepts.size() + 1;
        
        // A root with no subconcepts has depth 1.
        int max = 1;
        for (Concept concept : subconcepts) {
            // Only leaves can end a deepest path. depthOf gives a leaf's shortest path to the root
            // in nodes; for example, root → A → B gives 3.
            if (concept.isLeaf()) {
                try {
                    max = Math.max(depthOf(concept), max);
                } 
                catch (ConceptNotFoundException e) {
                    assert false;
                }
            }
        }

        maxDepth = max;
    }
   
    public boolean contains(Concept c)
    {
        return c.hasSuperConcept(root, false); 
    }
    
    public int depthOf(Concept c) throws ConceptNotFoundException
    {
        return c.distanceToSuperConcept(root); 
    }
    
    public int getMaxDepth()
    {
        return maxDepth;
    }
    
    public int getSize()
    {
        return size;
    }
    
    public Concept getRoot()
    {
        return root;
    }
    
    @Override
    public String toString()
    {
        return "[" + root + "]";
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Taxonomy)
            return equals((Taxonomy) o);
        
        return false;
    }
    
    public boolean equals(Taxonomy t)
    {
        return root.equals(t.root);
    }
    
    @Override
    public int hashCode()
    {
        return root.hashCode();
    }
    
    
    public static Taxonomy commonTaxonomy(Concept c1, Concept c2)
    {
        List<Taxonomy> common = listCommonTaxonomies(c1, c2);
        
        // Returns null when the concepts share no taxonomy.
        if (common.isEmpty()) 
            return null;
        
        if (common.size() == 1) 
            return common.get(0);
        
        try {
            // With several shared taxonomies, the candidates narrow to those of the least common
            // subsumer.
            common = c1.leastCommonSubsumer(c2).listTaxonomies();
        } 
        catch (NoPathException e) {
            assert false;
        }
        assert common.size() > 0;
        
        // Starting at Integer.MIN_VALUE ensures the first taxonomy is taken, and the strict
        // comparison keeps the earlier one on ties.
        int maxDepth = Integer.MIN_VALUE;
        Taxonomy deepest = null;
        for (Taxonomy taxonomy : common) {
            if (taxonomy.getMaxDepth() > maxDepth) {
                maxDepth = taxonomy.getMaxDepth();
                deepest = taxonomy;
            }
        }
        
        assert deepest != null;
        return deepest;
    }
    
    public static List<Taxonomy> listCommonTaxonomies(Concept c1, Concept c2) 
    {
        List<Taxonomy> common = new ArrayList<Taxonomy>();
        
        for (Taxonomy t1 : c1.listTaxonomies()) {
            // Taxonomy equality is by root, so this matches taxonomies by root concept and keeps
            // them in c1's order.
            if (c2.listTaxonomies().contains(t1))
                common.add(t1);
        }
        
        return common;
    }
}
