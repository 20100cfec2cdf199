/*
 * Builds an in-memory XML element tree in which each element keeps a name, optional text, a list
 * of Attribute objects and child elements linked back to their parent. addChild sets the parent
 * link and appends the child. childrenNamed, getChild and getChildren search or expose only direct
 * children, matching names exactly. setAttribute updates a same-named attribute in place or
 * appends a new one, and setNamespace writes its namespace out as an xmlns attribute through
 * setAttribute.
 */
package app.xml;

import java.util.Vector;

public class XmlElement {

	private Vector attributes = null;
	private XmlNamespace namespace = null;
	private String name = null;
	private String text = null;
	private Vector children = new Vector();
	private XmlElement parent = null;
	
	public XmlElement(String name) {
		this.name = name;

		this.attributes = new Vector();
	}

	/**
	 * Returns the direct children with this exact name, in insertion order, in a fresh vector. No
	 * match gives an empty list, and grandchildren are not searched.
	 */
	public ElementList childrenNamed(String name) {
		Vector elements;
		XmlElement element;
		
		int count, index;
		
		elements = new Vector();
		
		count = this.children.size();
		for (index = 0; index < count; index++) {
			element = (XmlElement)this.children.elementAt(index);
			if (element.getName().equals(name)) {
				elements.addElement(element);
			}
		}
		
		return new ElementList(elements);		
	}
	
	/**
	 * A matching name reuses the existing Attribute, and addValue replaces its value. Setting "id"
	 * twice therefore leaves one attribute holding the second value.
	 */
	public XmlElement setAttribute(String name, String value) {
		Attribute attr;

		int count;
		int index;

		count = this.attributes.size();
		for (index = 0; index < count; index++) {
			attr = (Attribute)this.attributes.elementAt(index);
			if (attr.getName().equals(name)) {
				attr.addValue(value);
				return this;
			}
		}
		
		this.attributes.addElement(new Attribute(name).addValue(value));
		
		return this;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setParent(XmlElement parent) {
		this.parent = parent;
	}
	
	public void setNamespace(XmlNamespace namespace) {
		this.namespace = namespace;
		// An empty prefix writes a plain "xmlns" attribute. Otherwise the attribute is named
		// "xmlns:" and the prefix. A null namespace throws.
		if (this.namespace.getPrefix().equals("")) {
			this.setAttribute("xmlns", this.namespace.getUri());
		} else {
			this.setAttribute("xmlns:" + this.namespace.getPrefix(), this.namespace.getUri());
		}
	}
	
	/**
	 * The child's parent link is overwritten, so after a second addChild elsewhere it points only
	 * at the last parent.
	 */
	public XmlElement addChild(XmlElement child) {
		child.setParent(this);
		this.children.addElement(child);
		return this;
	}
	
	public XmlElement getChild(String name) {
		XmlElement child;
		
		int count;
		int index;
		
		count = this.children.size();
		for (index = 0; index < count; index++) {
			child = (XmlElement)this.children.elementAt(index);
			if (child.getName().equals(name)) {
				return child;
			}
		}
		
		return null;
	}
	
	public String getText() {
		return this.text;
	}
	
	/**
	 * The list wraps the live children vector, so later addChild calls show up in it.
	 */
	public ElementList getChildren() {
		return new ElementList(this.children);
	}
	
	public XmlElement setText(String text) {
		this.text = text;
		return this;
	}
}
