/*
 * Wraps a Jena ontology class and answers hierarchy questions about it: path lengths and least
 * common subsumers between two classes, information content from instance counts, and the
 * taxonomies the class belongs to. A level-by-level breadth-first search over direct super- or
 * subclasses, stopped or collected by Filter objects, underlies the distance queries. Distances
 * count nodes, so a class is at distance 1 from itself. Two static fields cache the individual
 * count of the model last asked, and each instance caches its taxonomy list on first use. Equality
 * and hashing go by getID.
 */
package similarity.ontology;

import com.hp.hpl.jena.graph.compose.CompositionBase;
import com.hp.hpl.jena.ontology.ConversionException;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.util.iterator.Filter;
import com.hp.hpl.jena.util.iterator.NullIterator;
import com.hp.hpl.jena.util.iterator.SingletonIterator;
import com.hp.hpl.jena.util.iterator.UniqueExtendedIterator;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class Concept
{
    /**
     * Shared by all concepts: this holds the individual count of INDIVIDUAL_COUNT_MODEL and is
     * recomputed when a concept from another model asks.
     */
    private static int INDIVIDUAL_COUNT = -1; 
    private static OntModel INDIVIDUAL_COUNT_MODEL;
    private final OntClass ontclass;
    /**
     * Filled lazily by listTaxonomies and reused afterward.
     */
    private List<Taxonomy> taxonomies;
    
    public Concept(RDFNode rdfnode) throws ConversionException
    {
        assert rdfnode != null;
        assert rdfnode.canAs(OntClass.class);
        ontclass = (OntClass) rdfnode.as(OntClass.class);
    }
    
    public Concept leastCommonSubsumer(Concept c) throws NoPathException 
    { 
        return searchDistanceAndLCS(c).getConcept(); 
    }
    
    public int distance(Concept c) throws NoPathException 
    { 
        return searchDistanceAndLCS(c).getDistance();
    }
    
    public double informationContent()
    {
        // The frequency counts instances of this class and all its subclasses, so the value falls
        // toward 0 for general classes. For example, 5 of 100 individuals gives -ln(0.05) ≈ 3.0.
        double freq = listIndividuals(false).size();
        double N = getTotalIndividualCount();
        
        // A class with no instances, or a model with no individuals, yields 0 instead of infinity
        // or NaN.
        if (freq == 0 || N == 0)
            return 0;
        else
            return -Math.log(freq / N);
    }
    
    public int getTotalIndividualCount() 
    {
        // Models are compared by identity, so only a different model object triggers a recount of
        // all its individuals.
        if (INDIVIDUAL_COUNT_MODEL != ontclass.getOntModel()) {
           INDIVIDUAL_COUNT = ontclass.getOntModel().listIndividuals().toList().size();
           INDIVIDUAL_COUNT_MODEL = ontclass.getOntModel();
        }
        
        return INDIVIDUAL_COUNT;
    }
    
    public List<Taxonomy> listTaxonomies()
    {
        // Computed once per Concept; later changes to the ontology are not reflected in the cached
        // list.
        if (taxonomies == null) {
            taxonomies = new ArrayList<Taxonomy>();
            
            ExtendedIterator taxonroots = listRootClasses();
            while (taxonroots.hasNext()) 
                taxonomies.add(Taxonomy.getTaxonomy(new Concept((OntClass) taxonroots.next())));
            taxonroots.close();
        }
        
        return taxonomies;
    }
    
    public List<Individual> listIndividuals(boolean direct)
    {
        List<Individual> individuals = new ArrayList<Individual>();
        // With direct set to false this includes the instances of every subclass.
        ExtendedIterator it = listInstances(direct);
        
        while (it.hasNext()) 
            individuals.add((Individual) it.next());
        
    	it.close();
    	return individuals;
    }
    
    public List<Concept> listSubConcepts(boolean direct)
    {
        List<Concept> subconcepts = new ArrayList<Concept>();
        ExtendedIterator it = ontclass.listSubClasses(direct);
        
        while (it.hasNext()) 
            subconcepts.add(new Concept((OntClass) it.next()));
        it.close();
        
        return subconcepts;
    }
    
    public boolean hasSubConcept(Concept c, boolean direct) 
    { 
        return ontclass.hasSubClass(c.ontclass, direct);
    }
    
    public boolean hasSuperConcept(Concept c, boolean direct) 
    { 
        return ontclass.hasSuperClass(c.ontclass, direct);
    }
    
    public boolean isLeaf() 
    { 
        // isEmpty closes the iterator after checking it.
        return isEmpty(ontclass.listSubClasses(false));
    }
    
    public String getLabel() 
    {
        // Anonymous classes have no local name, so their blank-node id serves as the label.
        if (ontclass.isAnon()) 
            return ontclass.getId().toString();
        else
            return ontclass.getLocalName(); 
    }

    public String getURI() 
    { 
        return ontclass.getURI(); 
    }
    
    public String getID() 
    { 
        // Named classes are identified by URI and anonymous ones by blank-node id; equals and
        // hashCode both rely on this.
        if (ontclass.isAnon()) 
            return ontclass.getId().toString();
        else
            return getURI(); 
    }
    
    protected int distanceToSuperConcept(Concept c) throws ConceptNotFoundException    
    {
        // The search starts at this class at distance 1, so a direct superclass c yields 2.
        SearchResult result = searchSuperConcept(c.new IdentityFilter());
        
        // Reached when the upward search runs out of superclasses without meeting c.
        if (result.isEmpty())
            throw new ConceptNotFoundException(c + " is not a superconcept of " + this);
        
        return result.getDistance();
    }
    
    protected SearchResult searchSuperConcept(Filter filter)
    {
        return search(filter, true);
    }
    
    protected SearchResult searchSubConcept(Filter filter)
    {
        return search(filter, false);
    }
    
    private SearchResult search(Filter filter, boolean upward) {
        // With oneresult true the list always holds exactly one entry, either a match or an
        // EmptySearchResult, so get(0) cannot fail.
        return search(filter, upward, true).get(0);
    }
    
    // breadth-first search over the class hierarchy, level by level
    private List<SearchResult> search(Filter filter, boolean upward, boolean oneresult)
    {
        ExtendedIterator frontier, nextLevel;
        int distance = 0;
        List<SearchResult> results = new ArrayList<SearchResult>();
        
        // The start class sits at distance 1 and is itself tested by the filter.
        frontier = new SingletonIterator(ontclass);
        
        while (frontier.hasNext()) {
            // distance is the level number of the classes in frontier.
            distance++;
            nextLevel = NullIterator.instance;
            while (frontier.hasNext()) {
                OntClass c = (OntClass) frontier.next();
                if (filter.accept(c)) {
                    results.add(new SearchResult(new Concept(c), distance));
                    if (oneresult) {
                        // Both Jena iterators are closed before the early return so their
                        // resources are released.
                        frontier.close();
                        nextLevel.close();
                        return results;
                    }
                }
                ExtendedIterator successors;
                if (upward)
                    successors = c.listSuperClasses(true);
                else
                    successors = c.listSubClasses(true);
                // The successors of every class on this level are concatenated into one iterator
                // for the next level.
                nextLevel = nextLevel.andThen(successors);
            }
            frontier.close();
            // UniqueExtendedIterator drops repeats within the next level, so a class reached from
            // two parents is tested only once there.
            frontier = new UniqueExtendedIterator(nextLevel);
        }
        
        // The EmptySearchResult records how many levels were searched.
        if (oneresult && results.isEmpty())
            results.add(new EmptySearchResult(distance));
        
        return results;
    }
    
    private SearchResult searchDistanceAndLCS(Concept c) throws NoPathException
    {
        try {
            // For identical concepts the concept is its own subsumer, at distance 1.
            if (equals(c)) {
                return new SearchResult(this, 1);
            }
                
            // If c lies above this class, c is the subsumer and the path is the upward distance to
            // it.
            if (ontclass.hasSuperClass(c.ontclass, false)) {
                return new SearchResult(c, distanceToSuperConcept(c));
            }
                
            if (c.ontclass.hasSuperClass(ontclass, false)) {
                return new SearchResult(this, c.distanceToSuperConcept(this));
            }
                
            // Collects every class that is a superclass of both this concept and c, walking upward
            // from this class without stopping at the first match.
            List<SearchResult> subsumers = search(
                       new SuperClassFilter(false).and(c.new SuperClassFilter(false)), true, false);
            
            SearchResult best = new EmptySearchResult(0); // default path length: infinity
            for (SearchResult s : subsumers) {
                // The node counts from both sides each include the subsumer, so it is subtracted
                // once. For example, two siblings under P give 2 + 2 - 1 = 3.
                int distance = s.getDistance() + c.distanceToSuperConcept(s.getConcept()) - 1;
                // The minimum over all common superclasses is kept; the default's
                // Integer.MAX_VALUE loses to any real path.
                if (distance < best.getDistance()) {
                    best = new SearchResult(s.getConcept(), distance);
                }
            }
            
            if (best.isEmpty()) {
                throw new NoPathException("There is no path between " + this + " and " + c);
            }
            
            return best;
        }
        catch (ConceptNotFoundException e) {
            // Each distanceToSuperConcept call above targets a class just confirmed as a
            // superclass, so this branch is not expected to run.
            assert false;
            throw new NoPathException("INTERNAL ERROR");
        }
    }
    
    protected ExtendedIterator listRootClasses()
    {
        // The candidates are all superclasses plus the class itself. Named candidates that are
        // hierarchy roots, or whose superclasses are all anonymous, are kept.
        return ontclass
               .listSuperClasses(false)
               .andThen(new SingletonIterator(ontclass))
               .filterKeep(new RootFilter().and(new NotAnonymousFilter()));
    }
    
    protected ExtendedIterator listInstances(boolean direct) 
    {
        ExtendedIterator instances = ontclass.listInstances();
        
        if (!direct) {
            ExtendedIterator subclasses = ontclass.listSubClasses(false);
            while (subclasses.hasNext()) {
                instances = instances.andThen(((OntClass) subclasses.next()).listInstances());
            }
            subclasses.close();
        }
        
        return instances;
    }
    
    public OntClass getOntClass()
    {
        return ontclass;
    }
    
    /**
     * Checks if the specified ExtendedIterator is empty. This is a destructive
     * operation, as it calls ExtendedIterator.close().
     * @param iterator
     * @return true if the iterator had no elements, otherwise false
     */
    public static boolean isEmpty(ExtendedIterator iterator)
    {
        boolean result = !iterator.hasNext();
        iterator.close();
        return result;
    }
    
    @Override
	public String toString()
    {
        return getLabel();
    }
    
    @Override
    public int hashCode()
    {
        // This is consistent with equals because both use getID.
        return getID().hashCode();
    }
    
    @Override
	public boolean equals(Object o)
    {
        // Routes to the Concept overload so both equals methods apply the same test.
        if (o instanceof Concept)
            return equals((Concept) o);
        
        return false;
    }
    
    public boolean equals(Concept c)
    {
        return getID().equals(c.getID());
    }
    
    
    // class-specific filters
    
    class SubClassFilter extends Filter
    {
        final boolean direct;
        SubClassFilter(boolean direct) {
            this.direct = direct;
        }
        
        @Override
        public boolean accept(Object o) {
            // Accepts o when o is a subclass of the enclosing concept.
            return ontclass.hasSubClass((OntClass) o, direct);
        }
    }
    
    class SuperClassFilter extends Filter
    {
        final boolean direct;
        SuperClassFilter(boolean direct) {
            this.direct = direct;
        }
        
        @Override
        public boolean accept(Object o) {
            // Accepts o when o is a superclass of the enclosing concept; combining two of these
            // with and() yields common superclasses.
            return ontclass.hasSuperClass((OntClass) o, direct);
        }
    }
    
    class IdentityFilter extends Filter
    {
        @Override
        public boolean accept(Object o) {
            // Matches only the enclosing concept's own OntClass, which ends the search in
            // distanceToSuperConcept.
            return ontclass.equals(o);
        }
    }
    
    class RootFilter extends Filter
    { 
        @Override
        public boolean accept(Object o) {
            OntClass oc = (OntClass) o;
            
            // A class counts as a root when Jena marks it as a hierarchy root or when all its
            // superclasses are anonymous.
            if (oc.isHierarchyRoot() || !hasNonAnonymousSuperClasses(oc))
                return true;
            else
                return false;
        }
        
        private boolean hasNonAnonymousSuperClasses(OntClass oc) {
            // isEmpty closes the filtered iterator.
            return !Concept.isEmpty(oc.listSuperClasses(false).filterKeep(new NotAnonymousFilter()));
        }
    }
    
    class NotAnonymousFilter extends Filter
    {
        @Override
        public boolean accept(Object o) {
            return !((OntClass) o).isAnon();
        }
    }
    
    class AlwaysFalseFilter extends Filter
    {
        @Override
        public boolean accept(Object o) {
            // Accepts nothing, so a search using it walks the whole hierarchy in its direction.
            return false;
        }
    }
}
