package com.talratia.office.shapes;

import org.apache.a.u27c;
import org.apache.a.u28b;
import org.apache.a.u3f3;
import org.apache.poi.POIXMLDocumentPart;

public interface ShapeType extends u28b {
    static u27c TYPE = ((u27c) u3f3.ˋ(ShapeType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").ˏ("ctshapetype5c6ftype"));

    String getLabel();

    final class ExceptionHelper {
        /**
         * Prefixes the part name. The new exception reuses the original's cause when there is one,
         * so no extra layer is added.
         */
        public static org.apache.poi.u131 wrapWithPartName(POIXMLDocumentPart part, org.apache.poi.u131 exception) {
            return new org.apache.poi.u131(
                    part.getPackagePart().getPartName() + ": " + exception.getMessage(),
                    exception.getCause() != null ? exception.getCause() : exception);
        }

        /**
         * Same as wrapWithPartName, but the caller supplies the prefix.
         */
        public static org.apache.poi.u131 wrapWithMessage(String str, org.apache.poi.u131 exception) {
            return new org.apache.poi.u131(
                    str + ": " + exception.getMessage(),
                    exception.getCause() != null ? exception.getCause() : exception);
        }
    }

}
