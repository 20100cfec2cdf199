package app.xml;

/**
 * XML 문서 만들기.
 */
public class XmlDocument {

	/**
	 * Always the fixed UTF-8 XML declaration. No setter changes it.
	 */
	private String header = null;
	private XmlElement root = null;

	/**
	 * Initializes a new instance of the XmlDocument class.
	 */
	public XmlDocument() {
		this.header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	}

	/**
	 * Removes the root element of the XmlDocument.
	 * @return the XmlDocument.
	 */
	public XmlDocument clearRoot() {
		this.root = null;
		return this;
	}

	/**
	 * Set the root element of the XmlDocument.
	 * @param root be set the root element.
	 * @return the XmlDocument.
	 */
	public XmlDocument setRoot(XmlElement root) {
		// Replaces any earlier root. A null argument leaves the document without one.
		this.clearRoot();
		this.root = root;
		return this;
	}

	/**
	 * Return the root element of this document.
	 * @return the XmlElement.
	 */
	public XmlElement getRoot() {
		return this.root;
	}
}
