package xml;

import io.XMLAccess;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Ein Fall als XML-Dokument:
 * <pre>
 * &lt;case&gt;
 *   &lt;field name="Fall-ID"&gt;...&lt;/field&gt; ...
 *   &lt;report caption="Befund"&gt;
 *     &lt;section name="Makroskopie"&gt;...&lt;/section&gt; ...
 *   &lt;/report&gt; ...
 * &lt;/case&gt;
 * </pre>
 */
public class Case {
	private final Document doc;

	/**
	 * @param doc das Falldokument oder <code>null</code> fuer einen neuen, leeren Fall ohne Berichte
	 */
	public Case(Document doc) {
		if (doc == null) {
			doc = XMLAccess.getNewDocument();
			doc.appendChild(doc.createElement("case"));
		}
		this.doc = doc;
	}

	public Document getDocument() {
		return doc;
	}

	/** Die Ueberschriften der Berichte in ihrer Reihenfolge. */
	public List<String> getCaptions() {
		List<String> captions = new ArrayList<String>();
		NodeList reports = doc.getDocumentElement().getElementsByTagName("report");
		for (int i = 0; i < reports.getLength(); i++)
			captions.add(((Element) reports.item(i)).getAttribute("caption"));
		return captions;
	}

	/** Der Text des Abschnitts <code>label</code> im Bericht <code>pos</code>, oder null, wenn es ihn nicht gibt. */
	public String getContent(String label, int pos) {
		Element report = (Element) doc.getDocumentElement().getElementsByTagName("report").item(pos);
		Element section = report == null ? null : child(report, "section", label, false);
		return section == null ? null : section.getTextContent();
	}

	public void setContent(String label, int pos, String value) {
		child(report(pos), "section", label, true).setTextContent(value);
	}

	/** Setzt die Ueberschrift des Berichts <code>pos</code>. */
	public void setSection(String caption, int pos) {
		report(pos).setAttribute("caption", caption);
	}

	/** Der Wert eines Fall- oder Patientenfeldes; ein leeres Feld ergibt null. */
	public String getNodeValue(String label) {
		Element field = child(doc.getDocumentElement(), "field", label, false);
		if (field == null || field.getTextContent().trim().length() == 0)
			return null;
		return field.getTextContent();
	}

	public void setNodeValue(String label, String value) {
		child(doc.getDocumentElement(), "field", label, true).setTextContent(value);
	}

	public String getKostentraeger() {
		return getNodeValue("Kostenträger");
	}

	public String getEnumber() {
		return getNodeValue("Eingangsnummer");
	}

	/** Ob der Fall einen Schnellschnitt enthaelt. */
	public boolean isSchnellSchnitt() {
		return getCaptions().contains("Schnellschnitt");
	}

	/** Der Bericht an Position <code>pos</code>; fehlende Berichte werden angelegt. */
	private Element report(int pos) {
		NodeList reports = doc.getDocumentElement().getElementsByTagName("report");
		for (int i = reports.getLength(); i <= pos; i++)
			doc.getDocumentElement().appendChild(doc.createElement("report"));
		return (Element) reports.item(pos);
	}

	/** Das Kindelement <code>tag</code> mit dem Namen <code>name</code>, bei Bedarf angelegt. */
	private Element child(Element parent, String tag, String name, boolean create) {
		NodeList children = parent.getElementsByTagName(tag);
		for (int i = 0; i < children.getLength(); i++)
			if (((Element) children.item(i)).getAttribute("name").equals(name))
				return (Element) children.item(i);
		if (!create)
			return null;
		Element element = doc.createElement(tag);
		element.setAttribute("name", name);
		return (Element) parent.appendChild(element);
	}
}
