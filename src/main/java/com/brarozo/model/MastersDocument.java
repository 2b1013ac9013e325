/*
 * Declares the masters document, whose schema type is resolved when the interface initializes and
 * whose root gives the masters list. Static file helpers split a path at its last platform
 * separator and copy one file's bytes to another through NIO channels.
 */
package com.brarozo.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;

public interface MastersDocument extends XmlObject
{
    org.apache.xmlbeans.SchemaType documentType = (org.apache.xmlbeans.SchemaType) XmlBeans.typeSystemForClassLoader(
            MastersDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
            .resolveHandle("masters0341doctype");

    com.microsoft.schemas.office.visio.x2012.main.MastersType getMasters();

    final class FileUtils
    {
        /**
         * Scans backwards for the last separator and keeps what precedes it. Example with '/' as
         * separator: a/b/c.txt gives a/b; a path with no separator gives null.
         */
        public static java.io.File parentDirectory(final java.io.File file)
        {
            String path = file.getPath();
            int i = path.length();
            while (--i >= 0)
            {
                if (path.charAt(i) == File.separatorChar)
                {
                    return new File(path.substring(0, i));
                }
            }
            return null;
        }

        /**
         * Opens the target with FileOutputStream, which creates or truncates it, then asks the
         * source channel to transfer its whole size in one transferTo call.
         */
        public static void copyFile(final File src, final File dst) throws IOException
        {
            final FileInputStream fis = new FileInputStream(src);
            final FileOutputStream fos = new FileOutputStream(dst);
            final FileChannel in = fis.getChannel();
            final FileChannel out = fos.getChannel();
            in.transferTo(0, in.size(), out);
            in.close();
            out.close();
            fos.close();
            fis.close();
        }

        /**
         * Example: dir/a.txt gives a.txt; a null file or a path with no separator, such as a.txt,
         * gives an empty string.
         */
        public static String fileName(final File file)
        {
            if (file != null)
            {
                String path = file.getPath();
                int i = path.length();
                while (--i >= 0)
                {
                    if (path.charAt(i) == File.separatorChar)
                    {
                        return path.substring(i + 1, path.length());
                    }
                }
            }
            return "";
        }
    }

}
