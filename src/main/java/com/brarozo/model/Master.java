package com.brarozo.model;

import org.apache.a.u28b;
import org.apache.a.u3f3;

public interface Master extends u28b
{

    /**
     * Assigning the result makes register() run during interface initialization; the stored value
     * is always true.
     */
    static final boolean registered = register();

    // resolves the schema type when the interface is initialized
    static boolean register()
    {
        u3f3
                .ˋ(Master.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").ˏ(
                "mastertype2d97type");
        return true;
    }

    Sheet getPageSheet();

    long getId();

    Icon getIcon();

    boolean isHidden();

    String getName();
}
