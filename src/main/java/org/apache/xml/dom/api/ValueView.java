/*
 * Declares no members; ValueElementView extends it, and it is itself an ElementNode.
 */
package org.apache.xml.dom.api;

public interface ValueView extends ElementNode {
}
