/*
 * Supplies a document's concepts with their counts, either for the whole document or for one
 * section chosen from an enum.
 */
package similarity.documents;

import java.util.Map;

import similarity.ontology.Concept;

public interface Document<Section extends Enum<Section>> 
{
    public Map<Concept, Integer> getConcepts();
    public Map<Concept, Integer> getConcepts(Section section);
}
