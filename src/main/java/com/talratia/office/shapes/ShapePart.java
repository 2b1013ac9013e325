package com.talratia.office.shapes;

import com.talratia.office.client.data.ClientData;

import java.io.IOException;
import java.io.InputStream;

import org.apache.a.u27c;
import org.apache.a.u28b;
import org.apache.a.u3f3;
import org.apache.poi.openxml4j.opc.OPCPackage;

public interface ShapePart extends u28b {
    /**
     * Resolved once, when the interface is initialized. The type system name matches the one used
     * by the sibling shape types.
     */
    static u27c TYPE = ((u27c) u3f3.ˋ(ShapePart.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").ˏ("ctshape5cb5type"));

    ClientData getClientData();

    ClientData getClientDataCopy();

    String getName();

    int getId();

    String getText();

    final class PackageOpener {
        /**
         * The openxml4j failure is wrapped in u131, so it is not thrown as is.
         */
        public static OPCPackage openPackage(InputStream stream) throws IOException {
            try {
                return OPCPackage.open(stream);
            } catch (org.apache.poi.openxml4j.c.if_ exception) {
                throw new org.apache.poi.u131(exception);
            }
        }
    }

}
