package com.brarozo.model;

import org.apache.a.u3f3;

public interface ShapeSheet extends BaseSheet
{

    /**
     * Assigning the result makes register() run during interface initialization, before members
     * are used; the stored value is always true.
     */
    static final boolean registered = register();

    // resolves the schema type when the interface is initialized
    static boolean register()
    {
        u3f3
                .ˋ(ShapeSheet.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").ˏ(
                "shapesheettype59bbtype");
        return true;
    }


    boolean isLocked();

    long getFillStyle();

    long getParentId();

    boolean isVisible();

    Cell getCell();

    String getFormula();

    boolean isPinned();

    Section getSection();

    long getCount();

    boolean isReadOnly();

    String getLabel();

    boolean isEnabled();
}
