/*
 * Declares an XmlBeans view of a shape with its client data, both directly and as a copy, plus its
 * name, numeric id and text. The nested opener reads an OPC package from a stream and turns the
 * checked invalid-format failure into an unchecked POIXMLException, while IOException passes
 * through.
 */
package com.talratia.office.shapes;

import com.talratia.office.client.data.ClientData;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;
import org.apache.poi.openxml4j.opc.OPCPackage;

public interface ShapePart extends XmlObject {
    static SchemaType TYPE = ((SchemaType) XmlBeans.typeSystemForClassLoader(ShapePart.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctshape5cb5type"));

    ClientData getClientData();

    ClientData getClientDataCopy();

    String getName();

    int getId();

    String getText();

    final class PackageOpener {
        /**
         * The openxml4j failure is wrapped in POIXMLException, so it is not thrown as is.
         */
        public static OPCPackage openPackage(InputStream stream) throws IOException {
            try {
                return OPCPackage.open(stream);
            } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException exception) {
                // Keeping the original exception as the cause preserves its message and stack
                // trace.
                throw new org.apache.poi.POIXMLException(exception);
            }
        }
    }

}
