/*
 * Holds the schema type for a group element and a decoder that turns hexadecimal text into bytes.
 * decodeHex encodes the string as UTF-8 and passes a stream to decodeHexStream, which packs pairs
 * of digits into bytes and calls skipComment when it meets a '#'.
 */
package com.talratia.office.shapes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;
import org.apache.poi.util.StringUtil;

public interface GroupType extends XmlObject {
    /**
     * Resolved once, when the interface is first initialized.
     */
    static SchemaType TYPE = ((SchemaType) XmlBeans.typeSystemForClassLoader(GroupType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctgroup2b13type"));

    final class HexDecoder {
        private static byte[] decodeHexStream(InputStream inputStream) throws IOException {
            List<Byte> byteCollect = new ArrayList<>();
            // tempByte holds the pending high nibble, and tempCount counts how many digits of the
            // current pair have been read.
            byte tempByte = 0;
            int tempCount = 0;
            int code = inputStream.read();
            while (true) {
                if (48 <= code && code <= 57) {
                    code = code - 48;
                } else if (65 <= code && code <= 70) {
                    code = (code - 65) + 10;
                } else if (97 <= code && code <= 102) {
                    code = (code - 97) + 10;
                } else if (35 == code) {
                    // '#' starts a comment that runs to the end of the line
                    skipComment(inputStream);
                    code = -1;
                } else if (-1 == code) {
                    // A trailing unpaired digit is dropped, so "4a7" yields the single byte 0x4a.
                    Byte[] ret = byteCollect.toArray(new Byte[byteCollect.size()]);
                    byte[] res = new byte[ret.length];
                    for (int i = 0; i < ret.length; i++) {
                        res[i] = ret[i].byteValue();
                    }
                    return res;
                } else {
                    // Any other character, such as whitespace, is ignored, so a pair may span it:
                    // "4 a" gives 0x4a.
                    code = -1;
                }
                if (code != -1) {
                    // The shift is cast to byte before the add: for "ff", (byte)(15 << 4) is -16,
                    // and adding 15 gives -1, which is 0xff.
                    tempByte = (byte) (((byte) (tempByte << 4)) + ((byte) code));
                    tempCount++;
                    if (tempCount == 2) {
                        byteCollect.add(Byte.valueOf(tempByte));
                        tempCount = 0;
                        tempByte = 0;
                    }
                }
                code = inputStream.read();
            }
        }

        public static byte[] decodeHex(String xmlString) {
            try {
                // Non-ASCII characters become UTF-8 bytes of 128 or more, which fall outside every
                // digit range and are skipped.
                return decodeHexStream(new ByteArrayInputStream(xmlString.getBytes(StringUtil.UTF8)));
            } catch (IOException io) {
                throw new RuntimeException(io);
            }
        }

        private static void skipComment(InputStream inputStream) throws IOException {
            int read = inputStream.read();
            while (read != -1) {
                if (read == 10 || read == 13) {
                    return;
                } else {
                    read = inputStream.read();
                }
            }
        }
    }

}
