/*
 * Joins DomNode and the W3C Text interface into one type with no added members.
 */
package org.apache.xml.dom.api;

import org.w3c.dom.Text;

public interface TextNode extends DomNode, Text {
}
