/*
 * Builds, for one report id, counts of ontology concepts per report section from SQL data. The
 * Diagnosen rows for the id give individuals. Each individual is assigned to a section through its
 * contained-by property and counted under its direct type. Counts are kept in cachedConceptMap on
 * first use. getConcepts either merges those counts across sections or returns one section's
 * counts. getReportInfo separately reads age and gender from Befunde.
 */
package services.similarity;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.Property;

import gui.search.ReportInfo;

import io.JenaLib;
import io.SQLDBAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import similarity.documents.Document;
import similarity.ontology.Concept;

import tools.Enums;

/**
 * Standardimplementation eines medizinischen Befundes.
 * 
 * @see similarity.documents.Document
 */
public class Report implements Document<Enums.Section> {

    /**
     * Eindeutige ID eines Befundes.
     */
    private final String id;

    /**
     * Filled once by getConceptMap and not rebuilt afterwards, so rows added to Diagnosen after
     * the first call are not seen by this instance.
     */
    private EnumMap<Enums.Section, HashMap<Concept, Integer>> cachedConceptMap;

    /**
     * Erstellt einen neuen Befund.
     */
    public Report(String id) {
        this.id = id;
    }

    /**
     * Adds up each concept's counts over all sections: a concept counted 2 times in DIAGNOSE and 1
     * time in KOMMENTAR yields 3.
     */
    public Map<Concept, Integer> getConcepts() {
        final Map<Concept, Integer> concepts = new HashMap<Concept, Integer>();
        for (Map<Concept, Integer> part : getConceptMap().values()) {
            for (Map.Entry<Concept, Integer> entry : part.entrySet()) {
                Integer count = concepts.get(entry.getKey());
                if (count == null) {
                    count = new Integer(0);
                }
                concepts.put(entry.getKey(), count + entry.getValue().intValue());
            }
        }
        return concepts;
    }

    /**
     * Returns the cached per-section map itself; a section without individuals gets an immutable
     * empty map.
     */
    public Map<Concept, Integer> getConcepts(Enums.Section section) {
        if (getConceptMap().containsKey(section)) {
            return getConceptMap().get(section);
        } else {
            return Collections.emptyMap();
        }
    }

    @Override
    public String toString() {
        return id;
    }
    
    /**
     * Takes a Report parameter, so it overloads rather than overrides Object.equals; only calls
     * with a Report-typed argument compare ids.
     */
    public boolean equals(Report other) {
        return this.id.equals(other.id);
    }

    /**
     * For every individual, finds its section and its most specific direct type, and adds 1 to
     * that type's count in the section's map, creating the map on first use.
     */
    protected final EnumMap<Enums.Section, HashMap<Concept, Integer>> getConceptMap() {
        if (cachedConceptMap == null) {
            cachedConceptMap = new EnumMap<Enums.Section, HashMap<Concept, Integer>>(Enums.Section.class);
            for (Individual individual : getIndividuals()) {
                Enums.Section section = Report.sectionOf(individual);
                if (!cachedConceptMap.containsKey(section)) {
                    cachedConceptMap.put(section, new HashMap<Concept, Integer>());
                }
                HashMap<Concept, Integer> concepts = cachedConceptMap.get(section);
                Concept type = new Concept(individual.getRDFType(true));
                Integer count = concepts.get(type);
                if (count == null) {
                    count = new Integer(0);
                }
                concepts.put(type, count + 1);
            }
        }
        return cachedConceptMap;
    }
    
    /**
     * Runs a fresh query on every call; rows whose string yields no individual are skipped, though
     * the assertion fails first when assertions are enabled.
     */
    public Collection<Individual> getIndividuals() {
        try {
            final ResultSet rs = SQLDBAccess.query("SELECT individual FROM Diagnosen " +
                    "WHERE befund = ?", id);
            final Collection<Individual> individuals = new ArrayList<Individual>();
            while (rs.next()) {
                final Individual next = JenaLib.getIndividualFromString(rs.getString("individual"));
                assert next != null;
                if (next != null) {
                    individuals.add(next);
                }
            }
            return individuals;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * If Befunde has no row for the id, the returned info carries only the id.
     */
    public ReportInfo getReportInfo() {
        ReportInfo info = new ReportInfo(id);
        try {
            ResultSet rs = SQLDBAccess.query("SELECT age, gender FROM Befunde " +
                    "WHERE befund = ?", id);
            if (rs.next()) {
                info.setAge(rs.getInt("age"));
                info.setGender(rs.getString("gender"));
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return info;
    }

    /**
     * Reads the resource this individual is contained by, takes that resource's direct type's
     * local name, and maps the name to a section.
     */
    public static Enums.Section sectionOf(Individual individual) {
        Property containedBy = JenaLib.getUMLSContainedByProperty();
        return Enums.Section.getSection(((OntResource) individual.getPropertyValue(containedBy)
                .as(OntResource.class)).getRDFType(true).getLocalName());
    }
}
