/*
 * Declares no members and reaches ElementNode through DeclarationView.
 */
package org.apache.xml.dom.api;

public interface MarkupView extends DeclarationView {
}
