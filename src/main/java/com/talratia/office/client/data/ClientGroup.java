/*
 * Marks client group data as an XMLBeans object type that adds no members of its own.
 */
package com.talratia.office.client.data;

public interface ClientGroup extends org.apache.xmlbeans.XmlObject {}
