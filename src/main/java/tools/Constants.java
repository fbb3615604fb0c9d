/*
 * Holds the shared base URI and the per-ontology suffixes ending in '#' that Enums concatenates
 * into full namespace URIs.
 */
package tools;

public class Constants {
	public static String OWLDATA_URI = "http://ontology.example/owldata/";
	public static String SWPATHO2 = "swpatho2.owl#";
	public static String BEFUNDBERICHT = "befundbericht.owl#";
	public static String IMMUNOHISTOLOGY = "immunohistology.owl#";
	public static String UMLSSN = "umlssn.owl#";
	public static String SWPATHO_UPPERLEVEL = "swpatho_upperlevel.owl#";
	public static String INDIVIDUALS = "individuals.owl#";
}
