/*
 * Gives count and index access to a Vector of XmlElement objects. It wraps the given vector itself
 * rather than a copy, so later changes to that vector show through.
 */
package app.xml;

public class ElementList {

	private java.util.Vector elements = null;
	
	public ElementList(java.util.Vector elements) {
		this.elements = elements;
	}
	
	public int count() {
		return this.elements.size();
	}
	
	public XmlElement getElement(int index) {
		return (XmlElement)this.elements.elementAt(index);
	}
}
