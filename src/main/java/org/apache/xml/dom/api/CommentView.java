/*
 * Declares no members of its own; it is an ElementNode and a W3C Element.
 */
package org.apache.xml.dom.api;

public interface CommentView extends ElementNode {
}
