/*
 * Joins DomNode and W3C Element into one type that the other view interfaces extend.
 */
package org.apache.xml.dom.api;

import org.w3c.dom.Element;

public interface ElementNode extends DomNode, Element {

}
