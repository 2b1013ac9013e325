/*
 * Declares read-only XmlBeans accessors for client data: properties entry, title, layout, style
 * id, group, locked and root flags, and maximum id.
 */
package com.talratia.office.client.data;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;

public interface ClientData extends XmlObject {
    /**
     * As an interface constant, this runs register once when the interface is initialized; the
     * result of the handle lookup is discarded.
     */
    boolean registered = register();

    static boolean register() {
        XmlBeans.typeSystemForClassLoader(ClientData.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctclientdata433btype");
        return true;
    }

    ClientProperties.Entry getProperties();

    String getTitle();

    XmlString getLayout();

    BigInteger getStyleId();

    ClientGroup getGroup();

    XmlBoolean getLocked();

    XmlBoolean getRoot();

    BigInteger getMaxId();

}
