/*
 * Abstract base that subclasses extend to implement the W3C DOM Document interface.
 */
package org.apache.xml.dom.api;

import org.w3c.dom.Document;

public abstract class AbstractDocument implements Document {
}
