/*
 * Declares no members, so its contract is exactly that of W3C DOM Node.
 */
package org.apache.xml.dom.api;

import org.w3c.dom.Node;

public interface DomNode extends Node {
}
