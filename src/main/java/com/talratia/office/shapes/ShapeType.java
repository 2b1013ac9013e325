/*
 * Declares an XmlBeans view of a shape type that exposes a label. It also has helpers that rebuild
 * a POIXMLException with a prefix on its message, taken either from a document part's package part
 * name or from the caller.
 */
package com.talratia.office.shapes;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;
import org.apache.poi.POIXMLDocumentPart;

public interface ShapeType extends XmlObject {
    static SchemaType TYPE = ((SchemaType) XmlBeans.typeSystemForClassLoader(ShapeType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctshapetype5c6ftype"));

    String getLabel();

    final class ExceptionHelper {
        public static org.apache.poi.POIXMLException wrapWithPartName(POIXMLDocumentPart part, org.apache.poi.POIXMLException exception) {
            // Reusing an existing cause, or else the exception itself, keeps the cause at the
            // innermost exception across repeated wrapping; a prefix "part" and message "bad" give
            // "part: bad".
            return new org.apache.poi.POIXMLException(
                    part.getPackagePart().getPartName() + ": " + exception.getMessage(),
                    exception.getCause() != null ? exception.getCause() : exception);
        }

        public static org.apache.poi.POIXMLException wrapWithMessage(String prefix, org.apache.poi.POIXMLException exception) {
            return new org.apache.poi.POIXMLException(
                    prefix + ": " + exception.getMessage(),
                    exception.getCause() != null ? exception.getCause() : exception);
        }
    }

}
