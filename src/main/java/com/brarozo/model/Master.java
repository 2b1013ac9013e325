/*
 * Declares an XMLBeans-backed master element with read accessors for its page sheet, numeric id,
 * icon, hidden flag and name. Initializing the interface calls register, which resolves the master
 * type handle in the named type system.
 */
package com.brarozo.model;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;

public interface Master extends XmlObject
{

    static final boolean registered = register();

    // resolves the schema type when the interface is initialized
    static boolean register()
    {
        XmlBeans
                .typeSystemForClassLoader(Master.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle(
                "mastertype2d97type");
        return true;
    }

    com.microsoft.schemas.office.visio.x2012.main.PageSheetType getPageSheet();

    long getId();

    Icon getIcon();

    boolean isHidden();

    String getName();
}
