/*
 * Declares a cell as an XMLBeans XmlObject type, adding no members.
 */
package com.brarozo.model;

public interface Cell extends org.apache.xmlbeans.XmlObject {}
