/*
 * Connection settings for an XML database, the MySQL database, the ontology manager web service,
 * the image host and the ontology source. Values that use System.getProperty are read once, when
 * the class is first loaded, and fall back to the built-in defaults. Overrides must therefore be
 * set as system properties before any code touches this class. The last five fields are not final,
 * so code elsewhere can still reassign them at runtime.
 */
package io;

public class Constants {
    public final static String XINDICE_URI = "xmldb:xindice://db.example:8080/db";
    public final static String XINDICE_DRIVER = "org.apache.xindice.client.xmldb.DatabaseImpl";
    public final static String XINDICE_REPORT_PATH = "/test";

    public final static String MYSQL_DRIVER = "com.mysql.jdbc.Driver";
    public final static String MYSQL_ADDRESS = System.getProperty("swpatho.mysql.address", "jdbc:mysql://db.example:3306/swpatho");
    public final static String MYSQL_USERNAME = System.getProperty("swpatho.mysql.user", "dbuser");
    
    public final static String MYSQL_PASSWD = System.getProperty("swpatho.mysql.password", "<password>");

    public static String ONTMANAGER_SERVICE = "OntManagerService";
    public static String ONTMANAGER_PORT = "OntManagerIF";
    public static String ONTMANAGER_ENDPOINT = System.getProperty("swpatho.ontmanager.endpoint", "http://127.0.0.1:8080/ontmanager/service");
    public static String IMAGES = System.getProperty("swpatho.images", "http://pathology-images.example/img/");
    public static String ONTOLOGY = System.getProperty("swpatho.ontology", "url:http://ontology.example/swpatho/owldata/individuals.owl");

}
