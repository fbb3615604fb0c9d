package io;

import com.sun.org.apache.xml.internal.serialize.OutputFormat;
import com.sun.org.apache.xml.internal.serialize.XMLSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xml.Case;

/**
 * Static helpers that move DOM documents between files, strings and the report format. Each method
 * builds its own DocumentBuilderFactory, so no parser state is shared between calls.
 */
public class XMLAccess {
	
	/**
	 * Saves <code>Document cas</code> to <code>File path</code>.
	 * 
	 * If the file is not existing, it will be created.
	 * 
	 * @param path the file it should be stored to
	 * @param cas the document it should be stored
	 * @throws IOException if and only if an IO-Error occur
	 */
	public static void exportCase(File path, Document cas) throws IOException{
		OutputFormat of = new OutputFormat();
		// UTF-8 is set explicitly so the file does not depend on the platform default charset.
		// Opening the stream creates or truncates the file before serialization starts.
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(path), Charset.forName("UTF-8"));
		of.setIndent(4);
		of.setIndenting(true);
		of.setLineWidth(80);
		try {
			new XMLSerializer(out, of).serialize(cas);
			// Flushing pushes the last buffered characters through the encoder. The close in
			// finally releases the file even if serialization throws.
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Loads an XML-file to a document.
	 * 
	 * @param path the path to the xml-file
	 * @return the document represented by the xml-file
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 *  */
	public static Document importCase(File path) throws IOException, 
		SAXException, ParserConfigurationException{
		FileInputStream in = new FileInputStream(path);
		try {
			// Parsing from a byte stream lets the parser detect the encoding itself. The stream is
			// closed whether parsing succeeds or throws.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().
				parse(in);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Converts a <code>String</code> to a <code>Document</code>
	 * 
	 * @param s the string
	 * @return the document, or <code>null</code> if the string is <code>null</code>
	 *         or cannot be parsed
	 */
	public static Document string2xml(String s) {
        if (s == null) {
            return null;
        }

        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); // creates a new factory instance
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // use a StringReader to read the string without need for files
            Document doc = docBuilder.parse(new InputSource(new StringReader(s)));

            return doc;
        } catch (Exception e) {
            // Any parse or configuration failure is printed and mapped to null, so a caller cannot
            // tell broken XML from a null argument.
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * normalizes the used characterset
	 * 
	 * @param s a string with not normalized umlauts
	 * 
	 * @return the string with normalized umlauts
	 */
	public static String normalize(String s){
		// Lower-casing first means only the lower-case umlauts need replacing, e.g. "Größe"
		// becomes "groesse". The patterns hold no regex metacharacters, so replaceAll acts as a
		// literal replace.
		return s.toLowerCase().replaceAll("ö", "oe").replaceAll("ä", "ae").replaceAll("ü", "ue").replaceAll("ß", "ss");
	}
	
	/**
	 * Turns ";auml;"-style escapes back into umlauts. Case matters: ";Auml;" gives "Ä", while
	 * ";AUML;" is left as it is.
	 */
	public static final String unesc(String s){
		s = s.replaceAll(";auml;", "ä");
		s = s.replaceAll(";Auml;", "Ä");
		s = s.replaceAll(";ouml;", "ö");
		s = s.replaceAll(";Ouml;", "Ö");
		s = s.replaceAll(";uuml;", "ü");
		s = s.replaceAll(";Uuml;", "Ü");
		s = s.replaceAll(";szlig;", "ß");
		return s;
	}
	/**
	 * Returns an empty document, or null if no parser can be configured. doReport uses the result
	 * without a null check.
	 */
	public static Document getNewDocument(){
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance(); // creates a new instance of the
			// javax.xml.parsers.DocumentBuilderFactory
			DocumentBuilder docBuilder = docBuilderFactory
					.newDocumentBuilder(); // creates a DocumentBuilder
			// instance
			Document doc = docBuilder.newDocument();// creates a Document

			return doc;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}
	
	/**
	 * Serializes doc with 4-space indenting. On an IOException the error is printed and "" is
	 * returned, never null.
	 */
	public static String generateXMLString(Document doc) {
		StringWriter strWriter = null;
		XMLSerializer probeMsgSerializer = null;
		OutputFormat outFormat = null;
		String xmlStr = "";

		try {
			probeMsgSerializer = new XMLSerializer();
			strWriter = new StringWriter();
			outFormat = new OutputFormat();

			outFormat.setVersion("1.0");
			outFormat.setIndenting(true);
			outFormat.setIndent(4);

			probeMsgSerializer.setOutputCharStream(strWriter);
			probeMsgSerializer.setOutputFormat(outFormat);
			probeMsgSerializer.serialize(doc);

			xmlStr = strWriter.toString();
			strWriter.close();
		} catch (IOException ioEx) {
			ioEx.printStackTrace();
		}
		return xmlStr;
	}
	
	/**
	 * Builds a report XML with one section element per report part. Each section holds the trimmed
	 * text of case c at position pos, so getContent must not return null. caseReportName goes into
	 * belongsToCaseReport.
	 */
	public static String doReport(Case c, String caseReportName,
			int pos) {

		Document doc = getNewDocument();
		Element report = doc.createElement("report");
		doc.appendChild(report);

		report.setAttribute("belongsToCaseReport", caseReportName);

		Element diagnosis = doc.createElement("section");
		report.appendChild(diagnosis);
		diagnosis.setAttribute("name", "diagnosis");
		// get value from xml
		diagnosis.setAttribute("value", c.getContent("Kritischer_Bericht", pos).trim());

		Element micro = doc.createElement("section");
		report.appendChild(micro);
		micro.setAttribute("name", "micro");
		// get value from xml
		micro.setAttribute("value", c.getContent("Mikroskopie", pos).trim());

		Element macro = doc.createElement("section");
		report.appendChild(macro);
		macro.setAttribute("name", "macro");
		// get value from xml
		macro.setAttribute("value", c.getContent("Makroskopie", pos).trim());

		Element comment = doc.createElement("section");
		report.appendChild(comment);
		comment.setAttribute("name", "comment");
		// get value from xml
		comment.setAttribute("value", c.getContent("Kommentar", pos).trim());

		String s = generateXMLString(doc);
		return s;

	}
}
