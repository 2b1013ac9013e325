/*
 * Declares no members; MarkupView extends it, and it is itself an ElementNode.
 */
package org.apache.xml.dom.api;

public interface DeclarationView extends ElementNode {
}
