// Stand-in for Xindice's CollectionManager service (server not available): a Service bound to a file-backed collection.
package org.apache.xindice.client.xmldb.services;

import org.xmldb.api.base.Collection;
import org.xmldb.api.base.ErrorCodes;
import org.xmldb.api.base.Service;
import org.xmldb.api.base.XMLDBException;

public class CollectionManager implements Service {

	private Collection collection;

	public String getName() {
		return "CollectionManager";
	}

	public String getVersion() {
		return "1.0";
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}

	public String getProperty(String name) {
		return null;
	}

	public void setProperty(String name, String value) throws XMLDBException {
		throw new XMLDBException(ErrorCodes.NOT_IMPLEMENTED);
	}
}
