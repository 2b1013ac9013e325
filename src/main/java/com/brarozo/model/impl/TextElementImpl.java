/*
 * Implements Cell on XMLBeans complex content. Class initialization builds four Visio 2012
 * main-namespace QNames without keeping them, and the protected constructor hands the superclass a
 * null schema type.
 */
package com.brarozo.model.impl;

import com.brarozo.model.Cell;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public final class TextElementImpl extends XmlComplexContentImpl implements Cell
{

    static
    {
        new QName("http://schemas.microsoft.com/office/visio/2012/main", "cp");
        new QName("http://schemas.microsoft.com/office/visio/2012/main", "pp");
        new QName("http://schemas.microsoft.com/office/visio/2012/main", "tp");
        new QName("http://schemas.microsoft.com/office/visio/2012/main", "fld");
    }

    protected TextElementImpl()
    {
        super(null);
    }


}
