/*
 * Declares no members, adding only a distinct type on top of ElementNode.
 */
package org.apache.xml.dom.api;

public interface NodeView extends ElementNode {
}
