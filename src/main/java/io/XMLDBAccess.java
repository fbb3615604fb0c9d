package io;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Hashtable;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xindice.client.xmldb.services.CollectionManager;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

/**
 * Static access to one XML:DB collection. col and service are shared by all callers and set only
 * by initConnection, so the other methods need that call to have run first.
 */
public class XMLDBAccess {

	static CollectionManager service;

	static Collection col;

	public static synchronized void initConnection() {
		try {
			System.err.println("CONNECTING TO XML_DATABASE");
			// Initialize the database driver and manager for
			// XMLDB operations
			Class c = Class.forName(Constants.XINDICE_DRIVER);
			// If connecting fails from here on, col stays null instead of keeping an earlier
			// collection.
			col = null;

			Database database = (Database) c.newInstance();

			// The driver must be registered with the DatabaseManager before getCollection can
			// resolve the URI.
			DatabaseManager.registerDatabase(database);
			col = DatabaseManager
					.getCollection(Constants.XINDICE_URI + Constants.XINDICE_REPORT_PATH);
			// Get the collection manager service
			service = (CollectionManager) col.getService("CollectionManager",
					"1.0");
		} catch (ClassNotFoundException e) {
			// Every setup failure is rethrown unchecked with its original cause, so the caller
			// cannot continue unaware.
			throw new IllegalStateException(e);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (XMLDBException e) {
			throw new IllegalStateException(e);
		}
		System.err.println("CONNECTION TO XML_DATABASE ESTABLISHED");
	}

	private static void closeConnection() throws Exception {
		// Close the connection by calling
		// the close() method on the collection.
		if (col != null) {
			col.close();
		}
	}

	/*** remove this when no testing will be done anymore *****************/
	public static void main(String[] args) throws Exception {
		// Initialize the database.
		try {
			initConnection();
			String[] res = col.listResources();
			for (int i = 0; i < res.length; i++) {
				System.out.println(res[i]);
			}

			String collectionName = "test";
			String xmlConfig = "<collection compressed=\"true\"             name=\""
					+ collectionName
					+ "\">"
					+ "   <filer class=\"org.apache.xindice.core.filer.BTreeFiler\"/>"
					+ "</collection>";

			File f = new File(
					"Z:/eclipseworkspace/swpathoold/material/Testset/testset1");
			File[] files = f.listFiles(new FileFilter() {
				public boolean accept(File arg0) {
					return arg0.getName().endsWith(".xml");
				}
			});
			Document[] d = new Document[files.length];

			for (int i = 0; i < files.length; i++) {
				saveCaseToDB(files[i].getName(), XMLAccess
						.importCase(files[i]));
			}

		} catch (XMLDBException e) {
			e.printStackTrace();
			System.err.println("XML:DB Exception occured " + e.errorCode);
		} finally {

			closeConnection();
		}

	}

	/***** syncronized methods to allow a calling from different threads**/

	public static synchronized String[] listStoredFiles() {
		try {
			return col.listResources();
		} catch (XMLDBException e) {
			e.printStackTrace();
			// A database error yields null rather than an empty array.
			return null;
		}
	}

	/**
	 * Stores <code>cas</code> in the collection under the name
	 * <code>title</code>; a new report gets the next free numbered name.
	 * 
	 * @param title -
	 *            Name of the DB_Resource
	 * @param cas -
	 *            document that should be stored
	 * @return <code>true</code> if the document was stored
	 */
	public static synchronized boolean saveCaseToDB(String title, Document cas) {
		// This method and listStoredFiles use the same class lock. No other save can run between
		// the name check and the store.
		String[] names = listStoredFiles(); // get the titles of all files
		// already stored in db

		HashSet<String> hs = new HashSet<String>();
		for (int i = 0; i < names.length; i++) {
			hs.add(names[i]);
		}

		// A title of "Neuer Bericht" that is not itself a stored name gets a generated name. The
		// counter rises until the name is free, and each number is left-padded with zeros to five
		// digits before ".xml", e.g. 7 becomes "00007.xml".
		String s_name = "000000.xml";
		if (title.equals("Neuer Bericht") && (!hs.contains(title))) {
			long name = 0;
			while (hs.contains(s_name)) {
				name++;
				s_name = Long.toString(name);
				while (s_name.length() < 5) {
					s_name = "0" + s_name;
				}
				s_name = s_name + ".xml";
			}
		} else {
			// this case handles storing old reports after modification
			s_name = title;
		}

		// do the storing
		try {
			// The cache entry is dropped first so loadCaseFromDB re-reads the stored version
			// rather than an older parsed document.
			cache.remove(s_name);

			// Removing an existing resource of that name first makes saving overwrite it instead
			// of failing or duplicating it.
			if (hs.contains(s_name)) {
				Resource document = col.getResource(s_name);
				col.removeResource(document);
			}

			XMLResource document = (XMLResource) col.createResource(s_name,
					"XMLResource");
			// Only the document element is stored, not the Document node itself.
			document.setContentAsDOM(cas.getDocumentElement());
			col.storeResource(document);

		} catch (XMLDBException e) {

			e.printStackTrace();
			return false;
		}
		System.err.println("Document " + s_name + " stored");
		return true;
	}

	/**
	 * Maps a resource name to its parsed document. loadCaseFromDB fills it and saveCaseToDB clears
	 * one name per save. Each Hashtable method is synchronized on its own.
	 */
	private static Hashtable<String, Document> cache = new Hashtable<String, Document>();

	
	/**
	 * Loads the case with id <code>id</code> or <code>null</code> if there is no
	 * such case.
	 * 
	 * The cases loaded are cached so the disk is not used for every demand of a 
	 * cases.
	 * 
	 * @param id the id of the case to be loaded
	 * @return the case with id id or null if there is no such case  
	 */
	public static Document loadCaseFromDB(String id) {
		XMLResource document;
		Document caseDocument = null;
		try {
			// A cached hit returns the same Document instance every time, so changes made by one
			// caller are seen by later loads.
			if (cache.containsKey(id)) {
				return cache.get(id);
			}

			document = (XMLResource) col.getResource(id);

			if (document == null) {
				return null;
			}

			// The resource text is written to a temporary UTF-8 file and parsed back through
			// importCase. The file is deleted in finally even if parsing fails.
			File f = File.createTempFile("temp", ".xml");
			OutputStreamWriter out = new OutputStreamWriter(
					new FileOutputStream(f), Charset.forName("UTF-8"));
			try {
				String c = document.getContent().toString();
				out.write(c);
			} finally {
				out.close();
			}
			try {
				caseDocument = XMLAccess.importCase(f);
			} finally {
				f.delete();
			}
			cache.put(id, caseDocument);
			// A document is cached only after parsing succeeded. Every error returns null and
			// leaves the cache unchanged.
			return cache.get(id);
		} catch (XMLDBException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return null;
	}

}
