/*
 * Builds a tree of XmlElement objects from a SAX parse. startElement creates each element and
 * attaches it to the element on top of the elements stack, or makes it the root when no element is
 * open. characters fills a text buffer kept on a parallel stack, and endElement pops both stacks
 * together, so the buffer on top always belongs to the element on top.
 */
package app.xml;

import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML stream into an XmlDocument. Each element keeps its name, attributes and children,
 * and its text trimmed, so an element without text gets "".
 */
public class XmlParser {

	public XmlDocument parse(InputStream stream) throws Exception {
		final XmlDocument document = new XmlDocument();
		// Raw stacks: elements holds XmlElement, texts holds one StringBuffer per open element.
		final Stack elements = new Stack();
		final Stack texts = new Stack();

		SAXParserFactory.newInstance().newSAXParser().parse(stream, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				XmlElement element = new XmlElement(qName);
				for (int index = 0; index < attributes.getLength(); index++) {
					element.setAttribute(attributes.getQName(index), attributes.getValue(index));
				}
				if (elements.isEmpty()) {
					document.setRoot(element);
				} else {
					((XmlElement)elements.peek()).addChild(element);
				}
				elements.push(element);
				texts.push(new StringBuffer());
			}

			// SAX may split one element's text over several calls, so chunks are appended. Text
			// inside a child goes to the child's buffer only, so a parent's text leaves out its
			// children's text.
			@Override
			public void characters(char[] ch, int start, int length) {
				((StringBuffer)texts.peek()).append(ch, start, length);
			}

			// Pops both stacks in step with startElement's two pushes; trimming turns
			// whitespace-only text into "".
			@Override
			public void endElement(String uri, String localName, String qName) {
				((XmlElement)elements.pop()).setText(texts.pop().toString().trim());
			}
		});

		return document;
	}
}
