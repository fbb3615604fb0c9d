// Stand-in for the Xindice XML:DB driver (server not available): a file-backed XML:DB database.
package org.apache.xindice.client.xmldb;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xindice.client.xmldb.services.CollectionManager;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXNotSupportedException;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.ErrorCodes;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.Service;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XMLResource;

/**
 * A collection is the folder named by the URI's path (e.g. db/test) under the
 * folder given by the system property xindice.dir (default "xindice");
 * a resource is a UTF-8 XML file in it, named by the resource's id.
 */
public class DatabaseImpl implements Database {

	private static final String PREFIX = "xindice://";

	public String getName() {
		return "xindice";
	}

	public boolean acceptsURI(String uri) {
		return path(uri) != null;
	}

	/**
	 * The XML:DB API gives null for a collection that does not exist, but this stub creates the
	 * folder and returns a collection for any URI that path accepts; a URI it rejects throws
	 * INVALID_URI.
	 */
	public Collection getCollection(String uri, String user, String password) throws XMLDBException {
		String path = path(uri);
		if (path == null)
			throw new XMLDBException(ErrorCodes.INVALID_URI, uri);
		File folder = new File(System.getProperty("xindice.dir", "xindice"), path);
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new XMLDBException(ErrorCodes.NO_SUCH_COLLECTION, "cannot create " + folder);
		return new FileCollection(folder);
	}

	public String getConformanceLevel() {
		return "0";
	}

	public String getProperty(String name) {
		return null;
	}

	public void setProperty(String name, String value) throws XMLDBException {
		throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
	}

	/** The collection path of an [xmldb:]xindice://host:port/path URI, or null if it is none. */
	private static String path(String uri) {
		if (uri == null)
			return null;
		if (uri.startsWith("xmldb:"))
			uri = uri.substring("xmldb:".length());
		if (!uri.startsWith(PREFIX))
			return null;
		int slash = uri.indexOf('/', PREFIX.length());
		if (slash < 0)
			return null;
		String path = uri.substring(slash + 1).replaceAll("/+$", "");
		if (path.isEmpty())
			return null;
		for (String segment : path.split("/"))
			if (segment.isEmpty() || segment.equals(".") || segment.equals(".."))
				return null;
		return path;
	}

	static class FileCollection implements Collection {

		private final File folder;

		private boolean open = true;

		FileCollection(File folder) {
			this.folder = folder;
		}

		private File file(String id) throws XMLDBException {
			if (!open)
				throw new XMLDBException(ErrorCodes.COLLECTION_CLOSED);
			if (id == null || id.isEmpty() || id.equals(".") || id.equals("..") || id.contains("/") || id.contains("\\"))
				throw new XMLDBException(ErrorCodes.INVALID_RESOURCE, "bad resource id: " + id);
			return new File(folder, id);
		}

		public String getName() {
			return folder.getName();
		}

		/**
		 * Only CollectionManager version 1.0 is served in this stub; any other name or version,
		 * such as the XPathQueryService the Xindice driver offers, gives null.
		 */
		public Service getService(String name, String version) throws XMLDBException {
			if (!"CollectionManager".equals(name) || !"1.0".equals(version))
				return null;
			CollectionManager manager = new CollectionManager();
			manager.setCollection(this);
			return manager;
		}

		public String[] listResources() throws XMLDBException {
			if (!open)
				throw new XMLDBException(ErrorCodes.COLLECTION_CLOSED);
			List<String> names = new ArrayList<String>();
			File[] files = folder.listFiles();
			if (files != null)
				for (File f : files)
					if (f.isFile())
						names.add(f.getName());
			Collections.sort(names);
			return names.toArray(new String[names.size()]);
		}

		public Resource createResource(String id, String type) throws XMLDBException {
			if (!XMLResource.RESOURCE_TYPE.equals(type))
				throw new XMLDBException(ErrorCodes.UNKNOWN_RESOURCE_TYPE, type);
			file(id);
			return new FileResource(this, id, null);
		}

		public Resource getResource(String id) throws XMLDBException {
			File f = file(id);
			if (!f.isFile())
				return null;
			try {
				return new FileResource(this, id, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new XMLDBException(ErrorCodes.VENDOR_ERROR, "cannot read " + f, e);
			}
		}

		public void storeResource(Resource resource) throws XMLDBException {
			if (!(resource instanceof FileResource))
				throw new XMLDBException(ErrorCodes.INVALID_RESOURCE);
			FileResource r = (FileResource) resource;
			if (r.content == null)
				throw new XMLDBException(ErrorCodes.INVALID_RESOURCE, "resource " + r.id + " has no content");
			File f = file(r.id);
			try {
				Files.write(f.toPath(), r.content.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new XMLDBException(ErrorCodes.VENDOR_ERROR, "cannot write " + f, e);
			}
		}

		public void removeResource(Resource resource) throws XMLDBException {
			if (resource == null)
				throw new XMLDBException(ErrorCodes.INVALID_RESOURCE);
			File f = file(resource.getId());
			if (!f.isFile())
				throw new XMLDBException(ErrorCodes.NO_SUCH_RESOURCE, resource.getId());
			if (!f.delete())
				throw new XMLDBException(ErrorCodes.VENDOR_ERROR, "cannot delete " + f);
		}

		public boolean isOpen() {
			return open;
		}

		public void close() {
			open = false;
		}

		/**
		 * In this stub getServices, the child-collection methods, getResourceCount and createId
		 * all throw NOT_IMPLEMENTED, whereas the Xindice driver supports them.
		 */
		public Service[] getServices() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public Collection getParentCollection() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public int getChildCollectionCount() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public String[] listChildCollections() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public Collection getChildCollection(String name) throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public int getResourceCount() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public String createId() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public String getProperty(String name) {
			return null;
		}

		public void setProperty(String name, String value) throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}
	}

	static class FileResource implements XMLResource {

		private final FileCollection collection;

		final String id;

		/** The document as XML text; null until content is set. */
		String content;

		FileResource(FileCollection collection, String id, String content) {
			this.collection = collection;
			this.id = id;
			this.content = content;
		}

		public Collection getParentCollection() {
			return collection;
		}

		public String getId() {
			return id;
		}

		public String getDocumentId() {
			return id;
		}

		public String getResourceType() {
			return RESOURCE_TYPE;
		}

		public Object getContent() {
			return content;
		}

		public void setContentAsDOM(Node node) throws XMLDBException {
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				StringWriter text = new StringWriter();
				transformer.transform(new DOMSource(node), new StreamResult(text));
				content = text.toString();
			} catch (TransformerException e) {
				throw new XMLDBException(ErrorCodes.INVALID_RESOURCE, "cannot serialize the document", e);
			}
		}

		/**
		 * In this stub setContent always throws, unlike an XMLResource of the Xindice driver,
		 * which accepts XML text; here only setContentAsDOM fills content before storeResource.
		 */
		public void setContent(Object value) throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		/**
		 * In this stub reading the content as DOM or SAX throws; only getContent returns the
		 * stored text.
		 */
		public Node getContentAsDOM() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public void getContentAsSAX(ContentHandler handler) throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public ContentHandler setContentAsSAX() throws XMLDBException {
			throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
		}

		public void setSAXFeature(String feature, boolean value) throws SAXNotSupportedException {
			throw new SAXNotSupportedException("not implemented");
		}

		public boolean getSAXFeature(String feature) throws SAXNotSupportedException {
			throw new SAXNotSupportedException("not implemented");
		}
	}
}
