/*
 * Defines lookup enums for ontologies, their namespace URIs, relations and report sections. Each
 * Namespace URI is Constants.OWLDATA_URI plus a file suffix. Ontologie pairs a display name with
 * one Namespace, and Relation builds its URI from the UMLSSN namespace plus a local name. Reverse
 * lookups use maps filled once in static blocks, while Section searches its values instead.
 */
package tools;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class Enums {
	public enum Ontologie {
		SWPATH02("SWPatho2", Namespace.SWPATHO2), BEFUNDBERICHT("Befundbericht", Namespace.BEFUNDBERICHT), IMMUNHISTOLOGIE("Immunhistologie", Namespace.IMMUNOHISTOLOGY), INDIVUDUALS("Individuals", Namespace.INDIVIDUALS), UMLSSN("UMLSSN",
				Namespace.UMLSSN), SWPATHO_UPPERLEVEL("SWPatho UpperLevel", Namespace.SWPATHO_UPPERLEVEL);

		private static final Map<Namespace, Ontologie> namespaceToOntology = new Hashtable<Namespace, Ontologie>();

		static {
			for (final Ontologie ontologie : values())
				namespaceToOntology.put(ontologie.getNamespace(), ontologie);
		}

		/**
		 * Returns null for a namespace that has no ontology, and a null argument throws a
		 * NullPointerException from the Hashtable.
		 */
		public static Ontologie fromNameSpace(final Namespace namespace) {
			return namespaceToOntology.get(namespace);
		}

		private final String displayName;
		private final Namespace namespace;

		private Ontologie(final String displayName, final Namespace namespace) {
			assert displayName != null;
			assert namespace != null;
			this.displayName = displayName;
			this.namespace = namespace;

		}

		public String getDisplayName() {
			return displayName;
		}

		public Namespace getNamespace() {
			return namespace;
		}

	}

	public enum Namespace {
		SWPATHO2(Constants.OWLDATA_URI + Constants.SWPATHO2), BEFUNDBERICHT(Constants.OWLDATA_URI + Constants.BEFUNDBERICHT), IMMUNOHISTOLOGY(Constants.OWLDATA_URI + Constants.IMMUNOHISTOLOGY), UMLSSN(Constants.OWLDATA_URI + Constants.UMLSSN), SWPATHO_UPPERLEVEL(
				Constants.OWLDATA_URI + Constants.SWPATHO_UPPERLEVEL), INDIVIDUALS(Constants.OWLDATA_URI + Constants.INDIVIDUALS);

		/**
		 * Matching is exact, trailing '#' included, so passing the result of Tools.namespace for
		 * such a URI finds the entry.
		 */
		public static Namespace fromURI(final String nameSpace) {
			return uriToNameSpace.get(nameSpace);
		}

		private static final Map<String, Namespace> uriToNameSpace = new Hashtable<String, Namespace>();

		static {
			for (final Namespace namespace : values())
				uriToNameSpace.put(namespace.getURI(), namespace);
		}

		private final String uri;

		private Namespace(final String uri) {
			assert uri != null;
			this.uri = uri;
		}

		public String getURI() {
			return uri;
		}

	}

	public enum Relation {
		IS_A("Is a", "is_a"), PHYSICAL_PART_OF("Physical part of", "physical_part_of"), CONCEPTUAL_PART_OF("Conceptual part of", "conceptual_part_of"), LOCATION_OF("Location of", "location_of"), HAS_LOCATION("Has location",
				"has_location");

		private static Map<String, Relation> uriToRelation = new HashMap<String, Relation>();

		static {
			for (final Relation relation : values())
				uriToRelation.put(relation.getUri(), relation);
		}

		/**
		 * An unknown or null URI gives null, since a HashMap accepts a null key in a lookup.
		 */
		public static Relation fromURI(final String uri) {
			return uriToRelation.get(uri);
		}

		public static String getNamespace() {
			return Namespace.UMLSSN.getURI();
		}

		private String displayName;
		private String uri;

		private String localName;

		private Relation(final String displayName, final String localName) {
			assert displayName != null;
			assert localName != null;
			this.displayName = displayName;
			this.localName = localName;

			// For example, IS_A gets Constants.OWLDATA_URI plus "umlssn.owl#is_a". Referencing
			// Namespace here initializes that enum first.
			this.uri = Namespace.UMLSSN.getURI() + localName;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getUri() {
			return uri;
		}

		public String getLocalName() {
			return localName;
		}

	}

	public enum Section {
		MIKROSKOPIE("Microscopy_Section", "Mikroskopie"), MAKROSKOPIE("Macroscopy_Section", "Makroskopie"), DIAGNOSE("Diagnosis_Section", "Diagnose"), KOMMENTAR("Comments_Section", "Kommentar");
		private final String localName;
		private final String displayName;

		private Section(final String localName, final String displayName) {
			this.localName = localName;
			this.displayName = displayName;
		}

		public String getLocalName() {
			return localName;
		}

		public String getDisplayName() {
			return displayName;
		}

		/**
		 * Scans the four sections in order. A local name that matches none, null included, raises
		 * IllegalArgumentException instead of returning null.
		 */
		public static Section getSection(final String localName) {
			for (final Section s : Section.values())
				if (s.localName.equals(localName))
					return s;
			throw new IllegalArgumentException(localName);
		}

	}
}
