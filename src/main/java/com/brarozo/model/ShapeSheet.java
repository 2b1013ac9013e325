/*
 * Declares a schema-backed shape sheet that extends the Visio sheet type with accessors for lock,
 * visibility, pin, read-only and enabled flags, fill style and parent ids, a cell, formula,
 * section, count and label. Initializing the interface resolves its type handle through register.
 */
package com.brarozo.model;

import org.apache.xmlbeans.XmlBeans;

public interface ShapeSheet extends com.microsoft.schemas.office.visio.x2012.main.SheetType
{

    static final boolean registered = register();

    // resolves the schema type when the interface is initialized
    static boolean register()
    {
        XmlBeans
                .typeSystemForClassLoader(ShapeSheet.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle(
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

    com.microsoft.schemas.office.visio.x2012.main.SectionType getSection();

    long getCount();

    boolean isReadOnly();

    String getLabel();

    boolean isEnabled();
}
