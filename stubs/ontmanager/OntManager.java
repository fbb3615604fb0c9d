// Stand-in for the OntManager SOAP server (not available): finds the ontology's concepts in report texts and makes individuals of them.
package ontmanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the SOAP 1.1 rpc/encoded calls of io.OntmanagerAccess (namespace urn:Foo, argument String_1):
 * init, addReport, getDiagnosis. Start it with main (system properties swpatho.ontmanager.endpoint and
 * swpatho.ontology, a file: URL of the ontology written) or in-process with start(endpoint, output).
 */
public class OntManager {

	static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String URN = "urn:Foo";
	static final String ONTOLOGY_RESOURCE = "/owldata/swpatho.owl";
	static final String ONTOLOGY_BASE = "http://ontology.example/owldata/swpatho.owl";
	static final String INDIVIDUALS = tools.Enums.Namespace.INDIVIDUALS.getURI();
	static final String BEFUNDBERICHT = tools.Enums.Namespace.BEFUNDBERICHT.getURI();
	static final String UPPERLEVEL = tools.Enums.Namespace.SWPATHO_UPPERLEVEL.getURI();

	/** A concept of the ontology and the pattern of one of its labels. */
	static class Concept {
		final Resource cls;
		final Pattern pattern;
		final String category;

		Concept(Resource cls, Pattern pattern, String category) {
			this.cls = cls;
			this.pattern = pattern;
			this.category = category;
		}
	}

	private final OntModel model;
	private final File output;
	private final Property containedBy;
	private final List<Concept> concepts = new ArrayList<Concept>();
	private final StringBuilder pending = new StringBuilder();
	private int reports = 0;

	OntManager(File output) throws IOException {
		this.output = output;
		model = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM, null);
		// an output written before already holds the shipped ontology and the individuals made so far
		InputStream in = output.exists() ? new FileInputStream(output) : OntManager.class.getResourceAsStream(ONTOLOGY_RESOURCE);
		if (in == null) throw new IllegalStateException(ONTOLOGY_RESOURCE + " not on the classpath");
		try {
			model.read(in, ONTOLOGY_BASE);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		model.setNsPrefix("individuals", INDIVIDUALS);
		containedBy = model.createProperty(BEFUNDBERICHT + "UMLSConceptContainedBy");
		for (StmtIterator it = model.listStatements(null, RDFS.label, (RDFNode) null); it.hasNext();) {
			Statement st = it.nextStatement();
			Resource cls = st.getSubject();
			if (cls.isAnon() || !model.contains(cls, RDF.type, OWL.Class) || !st.getObject().isLiteral()) continue;
			String label = normalize(((Literal) st.getObject()).getLexicalForm()).replace('_', ' ').trim();
			if (label.length() == 0) continue;
			StringBuilder re = new StringBuilder("(?<![\\p{L}\\p{N}])");
			String[] words = label.split("\\s+");
			for (int i = 0; i < words.length; i++) {
				if (i > 0) re.append("[\\s\\-]+");
				re.append(Pattern.quote(words[i]));
			}
			re.append("(?![\\p{L}\\p{N}])");
			concepts.add(new Concept(cls, Pattern.compile(re.toString()), category(cls)));
		}
	}

	/** The lower-cased local name of the upper-level class cls falls under (cls itself included), or "". */
	String category(Resource cls) {
		List<Resource> todo = new ArrayList<Resource>();
		Set<Resource> seen = new HashSet<Resource>();
		todo.add(cls);
		while (!todo.isEmpty()) {
			Resource r = todo.remove(0);
			if (!seen.add(r)) continue;
			if (r.isURIResource() && r.getURI().startsWith(UPPERLEVEL))
				return r.getURI().substring(UPPERLEVEL.length()).toLowerCase();
			for (StmtIterator it = model.listStatements(r, RDFS.subClassOf, (RDFNode) null); it.hasNext();) {
				RDFNode o = it.nextStatement().getObject();
				if (o.isURIResource()) todo.add((Resource) o);
			}
		}
		return "";
	}

	/** As io.XMLAccess.normalize. */
	static String normalize(String s) {
		return s.toLowerCase().replaceAll("ö", "oe").replaceAll("ä", "ae").replaceAll("ü", "ue").replaceAll("ß", "ss");
	}

	static String sectionClass(String section) {
		if ("diagnosis".equals(section)) return "Diagnosis_Section";
		if ("micro".equals(section)) return "Microscopy_Section";
		if ("macro".equals(section)) return "Macroscopy_Section";
		if ("comment".equals(section)) return "Comments_Section";
		return null;
	}

	synchronized String init() {
		return "ok";
	}

	synchronized String addReport(String report) throws Exception {
		Element root = parse(report).getDocumentElement();
		String reportID = root.getAttribute("belongsToCaseReport");
		if (reportID.endsWith(".xml")) reportID = reportID.substring(0, reportID.length() - 4);
		reports++;
		String prefix = "report_" + reportID.replaceAll("[^A-Za-z0-9_\\-]", "_") + "_" + reports + "_";
		int found = 0;
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element) || !"section".equals(n.getNodeName())) continue;
			Element section = (Element) n;
			String name = section.getAttribute("name");
			String sectionClass = sectionClass(name);
			if (sectionClass == null) continue;
			String text = normalize(section.getAttribute("value"));
			// the concepts found, in the order they stand in the text
			TreeMap<Integer, List<Concept>> hits = new TreeMap<Integer, List<Concept>>();
			for (Concept c : concepts) {
				Matcher m = c.pattern.matcher(text);
				if (!m.find()) continue;
				if (!hits.containsKey(m.start())) hits.put(m.start(), new ArrayList<Concept>());
				hits.get(m.start()).add(c);
			}
			if (hits.isEmpty()) continue;
			Resource sectionInd = model.createIndividual(INDIVIDUALS + prefix + name, model.getResource(BEFUNDBERICHT + sectionClass));
			Set<Resource> done = new HashSet<Resource>();
			for (List<Concept> list : hits.values()) {
				for (Concept c : list) {
					if (!done.add(c.cls)) continue; // one individual per concept and section
					String uri = INDIVIDUALS + prefix + name + "_" + c.cls.getLocalName();
					Resource ind = model.createIndividual(uri, c.cls);
					ind.addProperty(containedBy, sectionInd);
					found++;
					pending.append("<item diagnosis=\"").append(escape(c.cls.getURI()))
							.append("\" reportID=\"").append(escape(reportID))
							.append("\" category=\"").append(escape(c.category))
							.append("\" individual=\"").append(escape(uri)).append("\"/>");
				}
			}
		}
		return found + " concepts found in report " + reportID;
	}

	synchronized String getDiagnosis() throws IOException {
		String result = "<result>" + pending + "</result>";
		pending.setLength(0);
		write();
		return result;
	}

	/** Writes the shipped ontology plus the individuals made so far to the output file. */
	synchronized void write() throws IOException {
		File dir = output.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		File tmp = new File(dir, output.getName() + ".tmp");
		OutputStream out = Files.newOutputStream(tmp.toPath());
		try {
			model.getBaseModel().write(out, "RDF/XML");
		} finally {
			out.close();
		}
		Files.move(tmp.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	static Document parse(String xml) throws Exception {
		return parse(new InputSource(new StringReader(xml)));
	}

	static Document parse(InputSource in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		f.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		DocumentBuilder b = f.newDocumentBuilder();
		b.setErrorHandler(null);
		return b.parse(in);
	}

	static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': b.append("&amp;"); break;
			case '<': b.append("&lt;"); break;
			case '>': b.append("&gt;"); break;
			case '"': b.append("&quot;"); break;
			case '\r': b.append("&#13;"); break;
			default: b.append(c);
			}
		}
		return b.toString();
	}

	/** One SOAP call: parses the envelope, runs the operation and sends the response or a fault. */
	void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			Document doc = parse(new InputSource(ex.getRequestBody()));
			Element op = null;
			Node bodyEl = doc.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
			if (bodyEl != null)
				for (Node n = bodyEl.getFirstChild(); n != null && op == null; n = n.getNextSibling())
					if (n instanceof Element) op = (Element) n;
			if (op == null) throw new IllegalArgumentException("no operation in the SOAP body");
			String name = op.getLocalName();
			String arg = null;
			for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && "String_1".equals(n.getLocalName())) arg = n.getTextContent();
			String result;
			if (!URN.equals(op.getNamespaceURI())) throw new IllegalArgumentException("unknown operation {" + op.getNamespaceURI() + "}" + name);
			else if ("init".equals(name)) result = init();
			else if ("addReport".equals(name) && arg != null) result = addReport(arg);
			else if ("getDiagnosis".equals(name)) result = getDiagnosis();
			else throw new IllegalArgumentException("unknown operation " + name);
			body = "<ns1:" + name + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\"" + URN + "\">"
					+ "<result xsi:type=\"xsd:string\">" + escape(result) + "</result></ns1:" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soapenv:Fault><faultcode>soapenv:" + (e instanceof IllegalArgumentException || e instanceof SAXException ? "Client" : "Server")
					+ "</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soapenv:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Reads the ontology written before (or the shipped one from the classpath), writes it to output and starts the server on the
	 * port and path of endpoint (e.g. http://127.0.0.1:18080/ontmanager/service). The caller stops it.
	 */
	public static HttpServer start(String endpoint, File output) throws IOException {
		final OntManager om = new OntManager(output);
		om.write();
		URI uri = URI.create(endpoint);
		int port = uri.getPort() == -1 ? 80 : uri.getPort();
		String path = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
		server.createContext(path, om::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		String endpoint = io.Constants.ONTMANAGER_ENDPOINT;
		String ontology = System.getProperty("swpatho.ontology");
		if (ontology == null || !ontology.startsWith("file:")) {
			System.err.println("swpatho.ontology must be a file: URL (the ontology written), is " + ontology);
			System.exit(1);
		}
		File output = new File(URI.create(ontology));
		start(endpoint, output);
		System.err.println("OntManager stand-in at " + endpoint + ", writes " + output);
	}
}
