/*
 * Runs two kinds of search. The concept search turns whitespace-separated terms into regex filters
 * on rdfs:label, runs the RDQL query through JenaLib and hands the result to the GUI by a service
 * request. The report search queries, for each concept and section, the individuals of that
 * concept contained in a section of that type. It maps each individual to a report through the SQL
 * tables, adds text, age and gender, and indexes the result into a BefundMatrix. The matrix is
 * then filtered by AND or OR over the concepts into per-section sets. findeNachbarschaften
 * supplies the restriction triples that RelationCache inverts.
 */
package services.suchen;

import com.hp.hpl.jena.ontology.Individual;

import controll.MainControll;

import gui.search.ReportInfo;

import io.JenaLib;
import io.SQLDBAccess;
import io.XMLAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import services.coordination.Parameter;
import services.coordination.ServiceID;

import tools.Constants;
import tools.Enums;
import tools.Triple;

/**
 * Sobald sich ein Nutzer auf den neuen Dialog klickt, wird überprüft, welche Optionen gewählt wurden. Alle Bereiche, deren Checkbox aktiviert
 * wurde (Befund, Diagnose, etc.) werden auf alle Suchbegriffe abgesucht. Das heisst, er kapselt die Funktionalität
 * Befundberichte zu finden und zugehörige Ontolgie zurückzugeben. 
 */
public class SuchService {


	 /**
	  * ODER matches a label containing any term, UND one containing every term in any order, and
	  * GENAU one containing the terms joined by underscores in sequence.
	  */
	 public enum Suchmodus {
		 ODER,
		 UND,
		 GENAU
	 }
	 
	 

	/**
	 * Gibt ein Array zurück, welches einzelne Suchbegriffe enthält.
	 * @param arg Eine Zeichenkette, die die Suchbegriffe enthält.
	 * @return Null, wenn <code>arg</code> <code>null</code> ist. Ein Array von Suchbegriffen sonst.
	 * Dieses Array ist nicht null, aber vielleicht leer.
	 */
	 private static String[] tokenize(String arg) {
		
		if (arg == null)
			return null;
		
		// StringTokenizer splits on whitespace only; "lung  cancer" gives ["lung", "cancer"], and
		// a blank string gives an empty array.
		Enumeration tokenizer = new StringTokenizer(arg);		
		ArrayList arrlist = Collections.list(tokenizer);
		String[] arrOfStr = new String[arrlist.size()];
		arrlist.toArray(arrOfStr);
				
		return arrOfStr;
	}

	/**
	 * Verdoppelt einfache Anführungszeichen, damit ein Wert sicher in einem SQL-Literal steht.
	 */
	private static String sqlEscape(String value) {
		// Example: O'Neil becomes O''Neil; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Maskiert Backslash und Schrägstrich, damit ein Suchbegriff innerhalb eines RDQL-Musters /.../ bleibt.
	 */
	private static String rdqlPattern(String value) {
		// Backslashes are doubled first, so the backslash added before each slash is not doubled
		// again; a/b becomes a\/b.
		return value.replace("\\", "\\\\").replace("/", "\\/");
	}

	/**
	 * Maskiert Backslash und Anführungszeichen, damit ein Wert innerhalb eines RDQL-Literals "..." bleibt.
	 */
	private static String rdqlString(String value) {
		// Same order as rdqlPattern for the same reason; say "hi" becomes say \"hi\".
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Startet die Suche nach Konzepten in einem eigenen Thread niedriger Priorität.
	 * @param suchKonfiguration Ein Parameter, dessen Wert eine {@link OntologieSuchKonfiguration} ist. Nicht null. 
	 */
	public void runOntologieSuche(final Parameter suchKonfiguration) {
		 assert (suchKonfiguration != null);
		 
		 // The return value of suche is discarded here; the result reaches the GUI only through
		 // the service request inside suche.
		 Thread thread = new Thread(new Runnable() {

			 public void run() {
				 suche((OntologieSuchKonfiguration) suchKonfiguration.value);				 
			 }
		 });
		 // As a daemon, the search thread does not keep the JVM alive on exit.
		 thread.setDaemon(true);
		 thread.setPriority(Thread.MIN_PRIORITY);
		 thread.start();
	 }



	/**
	 * Startet die Suche nach Konzepten.
	 * @param suchKonfiguration Eine aktuelle Konfiguration der Suche. Nicht null.
	 */
	public KonzeptSuchErgebnis suche(OntologieSuchKonfiguration suchKonfiguration) {
		assert (suchKonfiguration != null);

		Suchmodus suchmodus = suchKonfiguration.getSuchmodus();
		String suchEingaben = XMLAccess.normalize(suchKonfiguration.getSucheEingaben());
		String[] suchBegriffe = tokenize(suchEingaben);

		StringBuilder filter = new StringBuilder();

		// Only checked with assertions on; an empty term array would leave the filter builders
		// below with nothing to append.
		assert (suchBegriffe.length > 0);

		if (!suchmodus.equals(Suchmodus.UND)) {
			if(suchmodus.equals(Suchmodus.GENAU)) {
				
				// Example: ["lung", "cancer"] gives " AND (?x ~~ /lung_cancer/)" once the trailing
				// underscore is removed.
				filter.append(" AND (?x ~~ /");
				for (String begrif : suchBegriffe) {
					filter.append(rdqlPattern(begrif));
					filter.append("_");
				}
				filter.deleteCharAt(filter.length()-1);
				filter.append("/)");				
			}
			else if(suchmodus.equals(Suchmodus.ODER)) {
			// Example: ["lung", "cancer"] gives " AND ( (?x ~~ /lung/) || (?x ~~ /cancer/))".
			filter.append(" AND ( ");
			for (String begrif : suchBegriffe) {
				filter.append("(?x ~~ /");
				filter.append(rdqlPattern(begrif));
				filter.append("/)");
				filter.append(" || ");
			}
			
			
			// Entferne letztes " || ".
			filter.delete(filter.length() - 4, filter.length());
			filter.append(")");
			} else {
				// Reached only if Suchmodus gains another value; it returns null without notifying
				// the GUI.
				Logger.global.severe("Unbekannter Suchmodus");
				return null;
			}
		} else {

			// Each term becomes its own AND clause, so the terms may appear in any order: " AND
			// (?x ~~ /lung/) AND (?x ~~ /cancer/)".
			for (String begrif : suchBegriffe) {
				filter.append(" AND (?x ~~ /");
				filter.append(rdqlPattern(begrif));
				filter.append("/)");
			}
		}

		String query = "SELECT ?c WHERE (?c, <http://www.w3.org/2000/01/rdf-schema#label>, ?x)" + filter.toString();
		String result = JenaLib.query(query);
		// Keeps the raw input, not the normalized form, as the search terms.
		KonzeptSuchErgebnis konzeptSuchErgebnis = new KonzeptSuchErgebnis(result, suchKonfiguration.getSucheEingaben());
		
		// Notifies the GUI before returning, so callers that ignore the return value still get the
		// result shown.
		MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_FOUND_ONTOLOGIES, new Parameter(null, konzeptSuchErgebnis));
		
		return konzeptSuchErgebnis;
	}
	
	/**
	 * Finds resources whose rdf:type equals conceptName as a quoted string, then turns each
	 * returned value attribute into a Jena Individual. With assertions off, values that resolve to
	 * null are left out.
	 */
	public Collection<Individual> getIndividuals(String conceptName) {
		assert (conceptName != null);
		
		String query = "SELECT ?c WHERE (?c, <http://www.w3.org/1999/02/22-rdf-syntax-ns#type>, ?x) AND (?x eq \"" + rdqlString(conceptName) + "\")"; 
		
		String queryResult = JenaLib.query(query);
		
		
		try {
			NodeList nl = XPathAPI.selectNodeList(XMLAccess.string2xml(queryResult), "/result/conceptName/@value");
			
			Collection<Individual> list = new ArrayList<Individual>();


			for (int count = 0; count < nl.getLength(); count++) {
				Node node = nl.item(count);
				Individual tempIndividual = JenaLib.getIndividualFromString(node.getNodeValue());
				assert (tempIndividual != null);
				if (tempIndividual != null)
					list.add(tempIndividual);

			}
			
			return list;
		} catch (TransformerException te) {
			// The checked XPath exception is rethrown unchecked, so callers see a
			// RuntimeException.
			throw new RuntimeException(te);
		}

	}
	
	/**
	 * Finds every class that has a superclass restriction with onProperty and someValuesFrom, and
	 * returns (child, property as relation, restriction filler) triples. RelationCache reads A as
	 * the child and C as the parent.
	 */
	public Collection<Triple<String, Enums.Relation, String>> findeNachbarschaften() {
		
		String param1 = "child";
		String param2 = "relation";
		String param3 = "parent";

		String query = "SELECT ?" + param1 + ", ?" + param2 + ", ?" + param3 + " WHERE " +  
		"(?" + param1 + " rdfs:subClassOf ?isSubClassOf) " +
		"(?isSubClassOf owl:onProperty ?" + param2 + ") " +
		"(?isSubClassOf owl:someValuesFrom ?" + param3 + ")"; 

		// Uses query3, whose result XML has one item element per row, with attributes named after
		// the three variables.
		String queryResult = JenaLib.query3(query); 
		
		
		Document doc = XMLAccess.string2xml(queryResult);
		
		
		
		try {
			NodeList nl = XPathAPI.selectNodeList(doc, "/result/item");

			Collection<Triple<String, Enums.Relation, String>> list = new ArrayList();


			for (int count = 0; count < nl.getLength(); count++) {
				Node node = nl.item(count);
				NamedNodeMap attributes = node.getAttributes();
				Node relationSubNode = attributes.getNamedItem(param2);
				
				Enums.Relation relation = Enums.Relation.fromURI(relationSubNode.getNodeValue());
				
				// Properties that Enums.Relation does not recognize are dropped, so only known
				// relations reach the cache.
				if (relation == null)
					continue;
				  
				
				Triple triple = new Triple(
						attributes.getNamedItem(param1).getNodeValue(),
							relation,
						attributes.getNamedItem(param3).getNodeValue()
						);

				list.add(triple);

			}
			
			return list;
		} catch (TransformerException te) {
			throw new RuntimeException(te);
		}

	}
	
	/**
	 * Unlike runOntologieSuche, this runs on the caller's thread and passes the original source on
	 * with the result.
	 */
	public void runReportSuche(Parameter konfiguration) {

		MainControll.SERVICECOORDINATOR.requestService(ServiceID.SHOW_FOUND_REPORTS, 
				new Parameter(konfiguration.source, sucheReports((ReportSuchKonfiguration) konfiguration.value)));

	}
	
	
	/**
	 * Runs one RDQL query per concept and section pair, plus up to three SQL queries per found
	 * individual. setConcepts must have been called before, or the concept loop has no array to
	 * iterate.
	 */
	public ReportSuchErgebnis sucheReports(ReportSuchKonfiguration suchKonfiguration) {

		assert (suchKonfiguration != null);

		BefundMatrix befundMatrix = new BefundMatrix();
		
		//Suche über die Konzepte alle individuals
		String[] concepts = suchKonfiguration.getKonzepte();
		
		for(String concept : concepts) {
			for(Enums.Section section : suchKonfiguration.getSuchSections()) {
				// Selects individuals of the concept's type that are contained by a node whose
				// type is the section's class in the bb namespace.
				String query = "SELECT ?c WHERE " +  
					"(?c, <http://www.w3.org/1999/02/22-rdf-syntax-ns#type>, <"+ concept + ">) " +
					"(?c, bb:UMLSConceptContainedBy, ?d)" +
					"(?d, <http://www.w3.org/1999/02/22-rdf-syntax-ns#type>, bb:" +  section.getLocalName() + ")" +
					"USING bb FOR <" + Constants.OWLDATA_URI + Constants.BEFUNDBERICHT + ">"; 
				String queryResult = JenaLib.query(query);
				
				
				
				try {
					NodeList nl = XPathAPI.selectNodeList(XMLAccess.string2xml(queryResult), "/result/conceptName/@value");

					NodeLoop:	for (int count = 0; count < nl.getLength(); count++) {
						Node node = nl.item(count);
						String individualURI = node.getNodeValue();
								
						if (individualURI == null)
							continue NodeLoop;
						
						String reportID = null;						
						
						try {
							// An individual with no Diagnosen row has no report and is skipped.
							reportID = getPathReport(individualURI);
							
							if (reportID == null)
								continue NodeLoop;
							
							// Each individual gets its own ReportInfo, so one report can be
							// indexed several times under different concepts or sections.
							ReportInfo reportInfo = new ReportInfo(reportID);
							
							
							ResultSet res;
							// Only the first matching row is used; the stored text chunk is
							// unescaped before being shown.
							String querryDiag = "select textChunk from Diagnosen where " +  
							"befund = '" + sqlEscape(reportID) +"' " +							
							"and individual = '" + sqlEscape(individualURI) + "'";
							res = SQLDBAccess.query(querryDiag);
							
							if(res != null && res.next()) {
								String string = res.getString(1);
								string = XMLAccess.unesc(string);

								reportInfo.setTextChunk(string);
							}
							
							// Age and gender come from the first Befunde row of the report; if
							// there is none, they stay unset.
							String querryBefund = "select age, gender from Befunde where " +  
							"befund = '" + sqlEscape(reportID) +"'";						
							res = SQLDBAccess.query(querryBefund);
							if(res != null && res.next()) {							
								int age = res.getInt(1);
								String gender = res.getString(2);
								reportInfo.setAge(age);
								reportInfo.setGender(gender);
							}
							
							befundMatrix.index(section, concept, reportInfo);

						} catch (SQLException e) {
							// SQL failures abort the whole search as unchecked exceptions.
							throw new RuntimeException(e);
						}
					}
				} catch (DOMException e) {
					throw new RuntimeException(e);
				} catch (TransformerException e) {
					throw new RuntimeException(e);
				}
			}
		}

		Map<Enums.Section, Set<ReportInfo>> reportInfosPerSections = erzeugeErgebnisAusMatrix(suchKonfiguration.getKonzepte(), suchKonfiguration.isUndVerknuepft(), befundMatrix);
		ReportSuchErgebnis result = new ReportSuchErgebnisImpl(suchKonfiguration, reportInfosPerSections);
		
		return result;
	}

	/**
	 * Every Section value gets an empty set first, so getReports(section) on the result never
	 * returns null for a defined section. A report that passes the concept test adds all its
	 * indexed ReportInfos to the sets of the sections they were found in.
	 */
	private Map<Enums.Section, Set<ReportInfo>> erzeugeErgebnisAusMatrix(	String[] konzepte, boolean undVerknuepft, BefundMatrix befundMatrix) {
		
		Map<Enums.Section, Set<ReportInfo>> result = new HashMap<Enums.Section, Set<ReportInfo>>();
		//sicherstellen, dass es für alle Abschnitte ein Set gibt.
		for(Enums.Section section : Enums.Section.values()) {
			result.put(section, new HashSet<ReportInfo>());
		}
		
		//Alle befunde durchsuchen.
		Set<Map.Entry<String, Map<Enums.Section, Map<String, Set<ReportInfo>>>>> matrixEntrySet = befundMatrix.entrySet();
		
		for(Map.Entry<String, Map<Enums.Section, Map<String, Set<ReportInfo>>>> entry : matrixEntrySet) {
			
			Map<Enums.Section, Map<String, Set<ReportInfo>>> sectionMap = entry.getValue();
			
			//ist es ein Hit?
			boolean isHit = false;
			// Example with concepts A and B under AND: a report with A only in DIAGNOSE and B only
			// in MIKROSKOPIE is a hit, since sections need not match.
			if(undVerknuepft)
				isHit = alleKonzepteVorhanden(konzepte, sectionMap);
			else
				isHit = mind1KonzepteVorhanden(konzepte, sectionMap);
			
			if(!isHit)
				continue;
			
			//Hit
			
			//Inhalte des Hits bestimmen.
			Set<Map.Entry<Enums.Section, Map<String, Set<ReportInfo>>>> sectionEntrySet = sectionMap.entrySet();
			for(Map.Entry<Enums.Section, Map<String, Set<ReportInfo>>> entr : sectionEntrySet) {
				Enums.Section section = entr.getKey();
				
				Collection<Set<ReportInfo>> reportInfos = entr.getValue().values();
				for(Set<ReportInfo> repInfo : reportInfos) {
					result.get(section).addAll(repInfo);
				}
			}						
		}
		return result;
	}

	/**
	 * Returns true at the first concept that has a non-empty set in any section; an empty concept
	 * array gives false.
	 */
	private boolean mind1KonzepteVorhanden(String[] konzepte, Map<Enums.Section, Map<String, Set<ReportInfo>>> sectionMap) {
		
		for(String konzept : konzepte) {
			
			Set<Enums.Section> sections = sectionMap.keySet();
			for(Enums.Section section : sections) {
				Set<ReportInfo> reportInfos = sectionMap.get(section).get(konzept);
				if(reportInfos == null)
					continue;
				
				// Sets created by BefundMatrix.index always hold at least one entry, so this check
				// only guards against empty sets.
				if(reportInfos.size() > 0)
					return true;			
			}			
		}
		return false;
	}

	/**
	 * Each concept must occur in at least one section, not necessarily the same one; an empty
	 * concept array gives true.
	 */
	private boolean alleKonzepteVorhanden(String[] konzepte, Map<Enums.Section, Map<String, Set<ReportInfo>>> sectionMap) {
				
		for(String konzept : konzepte) {
			
			// Alle Sections durchsuchen.
			Set<Enums.Section> sections = sectionMap.keySet();
			boolean konzeptInSectionVorhanden = false;
			for(Enums.Section section : sections) {
				Set<ReportInfo> reportInfos = sectionMap.get(section).get(konzept);
				if(reportInfos == null)
					continue;
				
				if(reportInfos.size() > 0)
					konzeptInSectionVorhanden = true;
			}
			
			//Ein Konzept wurde überhaupt nicht gefunden?
			if(!konzeptInSectionVorhanden)
				return false;
			
		}
		return true;
	}

	
	/**
	 * Returns the befund of the first Diagnosen row for the individual, or null when there is no
	 * row or the query returned null.
	 */
	public String getPathReport(String individual) throws SQLException {
		
		String querreyWhole = "select befund from Diagnosen where " +  
		"individual = '" + sqlEscape(individual)  +"'"; 

		ResultSet rs = SQLDBAccess.query(querreyWhole);
		String reportId;

		if (rs != null && rs.next()) {
			reportId = rs.getString(1);

			return reportId;
		} else
			return null;
	}
	
	/**
	 * Holds the per-section map it is given by reference, so later changes to that map show
	 * through.
	 */
	public class ReportSuchErgebnisImpl implements ReportSuchErgebnis {

		@Override
		public Collection<Enums.Section> getSections() {			
			// Sorting enum constants uses their declaration order; the list is new on each call.
			List<Enums.Section> result = new ArrayList<Enums.Section>(reportsInSections.keySet());
			Collections.sort(result);
			return result;
		}
		
		@Override
		public ReportSuchKonfiguration getKonfiguration() {
			return konfiguration;
		}

		@Override
		public Set<ReportInfo> getReports(Enums.Section activeSection) {
			// Returns the stored set itself, not a copy, so callers that change it change this
			// result.
			return reportsInSections.get(activeSection);
		}
		
		@Override
		public Set<ReportInfo> getReports() {
			// Unions all sections, so a ReportInfo found in several sections appears once if its
			// equality says so.
			Set<ReportInfo> result = new HashSet<ReportInfo>();
			for (Enums.Section section : getSections())
				result.addAll(getReports(section));
			return result;
		}

		public ReportSuchErgebnisImpl(ReportSuchKonfiguration konfiguration, Map<Enums.Section, Set<ReportInfo>> reportsInSections) {
			this.konfiguration = konfiguration;
			this.reportsInSections = reportsInSections;
		}
		
		private final Map<Enums.Section, Set<ReportInfo>> reportsInSections;
		private final ReportSuchKonfiguration konfiguration;

	}
	
	/**
	 * Bildet die Sections eines Befundberichtes auf die referenzierten Konzepte ab. 
	 * Eine Sammlung von Sets von Suchergebnissen.
	 */
	@SuppressWarnings("serial")
	public class BefundMatrix extends HashMap<String, Map<Enums.Section, Map<String , Set<ReportInfo>>>> {

		/**
		 * Creates missing levels on demand. Example: index(DIAGNOSE, "C1", info with ID "42")
		 * leaves this["42"][DIAGNOSE]["C1"] containing info.
		 */
		public void index(Enums.Section section, String concept, ReportInfo reportInfo) {
			ensure(reportInfo.getReportID());
			Map<Enums.Section, Map<String, Set<ReportInfo>>> sectionMap = get(reportInfo.getReportID());
			
			ensure(sectionMap, section);			
			Map<String, Set<ReportInfo>> conceptMap = sectionMap.get(section);
			
			ensure2(conceptMap, concept);			
			Set<ReportInfo> befundBerichte = conceptMap.get(concept);
			befundBerichte.add(reportInfo);
		}

		private void ensure2(
				Map<String, Set<ReportInfo>> conceptMap, String concept) {
			if (!conceptMap.containsKey(concept)) {
				// A new empty set is made only when the concept key is absent, so existing entries
				// are kept.
				conceptMap.put(concept, new HashSet());
			}			
		}

		private void ensure(
				Map<Enums.Section, Map<String, Set<ReportInfo>>> sectionMap, Enums.Section section) {
			if (!sectionMap.containsKey(section)) {
				// A new empty map is made only when the section key is absent.
				sectionMap.put(section, new HashMap());
			}
		}

		private void ensure(String reportID) {
			if (!containsKey(reportID)) {
				// A new empty map is made only when the report ID is absent.
				put(reportID, new HashMap());
			}
		}
		
	
	}

}
