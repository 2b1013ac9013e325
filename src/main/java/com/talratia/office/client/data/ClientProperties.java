/*
 * Groups the nested Entry type, an XMLBeans object that declares no members.
 */
package com.talratia.office.client.data;

public interface ClientProperties {
    interface Entry extends org.apache.xmlbeans.XmlObject {}
}
