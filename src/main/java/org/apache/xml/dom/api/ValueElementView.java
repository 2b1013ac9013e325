/*
 * Declares no members and reaches ElementNode through ValueView.
 */
package org.apache.xml.dom.api;

public interface ValueElementView extends ValueView {
}
