/*
 * Declares an icon as an XMLBeans XmlObject type, with no members of its own.
 */
package com.brarozo.model;

public interface Icon extends org.apache.xmlbeans.XmlObject {}
