/*
 * Unit tests for helpers nested in the model and shape classes: hex decoding, opening an OOXML
 * package from a stream, wrapping POI exceptions, path and copy utilities, building HSSF shapes
 * from Escher records, a buffered XML event reader with replayable sub-streams, and the schema
 * types of typed interfaces. Inputs are built in memory (workbooks written to byte arrays, a
 * hand-made zip, proxy XML events); only the copy test uses temp files.
 */
package com.brarozo.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talratia.office.client.data.ClientData;
import com.talratia.office.shapes.GroupType;
import com.talratia.office.shapes.ShapePart;
import com.talratia.office.shapes.ShapeType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.poi.POIXMLException;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.usermodel.HSSFChildAnchor;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFShapeGroup;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.NotOfficeXmlFileException;
import org.apache.poi.util.RecordFormatException;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.xml.stream.impl.BufferedEventReader;
import org.apache.xmlbeans.xml.stream.XMLEvent;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.junit.Test;

public class OfficeXmlTest {

    @Test
    public void hexDecoderReadsBothCasesSkipsCommentsAndDropsAnOddDigit() {
        // Whitespace between the two digits of a pair is skipped: "4 a" reads as 0x4A, which is
        // 74.
        assertArrayEquals(new byte[]{74}, GroupType.HexDecoder.decodeHex("4 a"));
        // Both cases decode, and bytes come out signed: ff becomes -1 while 7F stays 127.
        assertArrayEquals(new byte[]{0, -1, 127}, GroupType.HexDecoder.decodeHex("00ff7F"));
        // Text from # to the end of the line is ignored, so the 12 in the comment adds no byte.
        assertArrayEquals(new byte[]{1, 2}, GroupType.HexDecoder.decodeHex("# comment 12\n0102"));
        // With an odd digit count the last digit is dropped: ab gives 0xAB, -85 as a signed byte,
        // and c is lost.
        assertArrayEquals(new byte[]{-85}, GroupType.HexDecoder.decodeHex("abc"));
    }

    @Test
    public void packageOpenerOpensOoxmlAndWrapsOnlyFormatErrors() throws IOException {
        // A freshly written XSSFWorkbook is a valid package, so exactly one part named
        // /xl/workbook.xml must be found.
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        new XSSFWorkbook().write(xlsx);
        assertTrue(ShapePart.PackageOpener.openPackage(new ByteArrayInputStream(xlsx.toByteArray()))
                .getPartsByName(java.util.regex.Pattern.compile("/xl/workbook.xml")).size() == 1);

        // A zip holding only a.txt is a readable archive but no OOXML package, so the error must
        // come as a POIXMLException wrapping the InvalidFormatException.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("a.txt"));
        }
        try {
            ShapePart.PackageOpener.openPackage(new ByteArrayInputStream(zip.toByteArray()));
            fail();
        } catch (POIXMLException e) {
            assertTrue(e.getCause() instanceof InvalidFormatException);
        }
        try {
            // Bytes that are not a zip must raise NotOfficeXmlFileException unwrapped; catching
            // only that type makes any other exception fail the test.
            ShapePart.PackageOpener.openPackage(new ByteArrayInputStream("no package".getBytes()));
            fail();
        } catch (NotOfficeXmlFileException expected) {
        }
    }

    @Test
    public void exceptionHelperPrefixesAndKeepsTheInnermostCause() {
        POIXMLException plain = new POIXMLException("m");
        POIXMLException wrapped = ShapeType.ExceptionHelper.wrapWithPartName(new XSSFWorkbook(), plain);
        assertEquals("/xl/workbook.xml: m", wrapped.getMessage());
        assertSame(plain, wrapped.getCause());

        IOException cause = new IOException("io");
        // When the wrapped exception has a cause, that inner IOException becomes the new cause, so
        // the intermediate POIXMLException leaves the chain while its message m stays after the
        // prefix.
        wrapped = ShapeType.ExceptionHelper.wrapWithMessage("pref", new POIXMLException("m", cause));
        assertEquals("pref: m", wrapped.getMessage());
        assertSame(cause, wrapped.getCause());
    }

    @Test
    public void fileUtilsParentNameAndCopy() throws IOException {
        // Built with File.separator so the expected paths hold on any platform.
        File file = new File("a" + File.separator + "b" + File.separator + "c.txt");
        assertEquals(new File("a" + File.separator + "b"), MastersDocument.FileUtils.parentDirectory(file));
        assertEquals("c.txt", MastersDocument.FileUtils.fileName(file));
        assertNull(MastersDocument.FileUtils.parentDirectory(new File("c.txt")));
        assertEquals("", MastersDocument.FileUtils.fileName(new File("c.txt")));

        // dst already exists as an empty temp file, so the check shows copyFile writes into an
        // existing target.
        File src = File.createTempFile("src", ".txt"), dst = File.createTempFile("dst", ".txt");
        Files.write(src.toPath(), "hello".getBytes());
        MastersDocument.FileUtils.copyFile(src, dst);
        assertEquals("hello", new String(Files.readAllBytes(dst.toPath())));
        src.delete();
        dst.delete();
    }

    @Test
    public void shapeBuilderBuildsTheShapeTreeOfAWorkbook() throws IOException {
        // The drawing is written and read back so its shapes exist as Escher records, the form
        // buildShape takes.
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFPatriarch drawing = workbook.createSheet().createDrawingPatriarch();
        HSSFShapeGroup group = drawing.createGroup(new HSSFClientAnchor());
        group.createShape(new HSSFChildAnchor());
        group.createTextbox(new HSSFChildAnchor());
        drawing.createCellComment(new HSSFClientAnchor());
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        workbook.write(xls);

        HSSFWorkbook read = new HSSFWorkbook(new ByteArrayInputStream(xls.toByteArray()));
        HSSFSheet sheet = read.getSheetAt(0);
        EscherAggregate aggregate = sheet.getDrawingEscherAggregate();
        // Index 0 of these containers is skipped by the loop; the expected tree shows it is none
        // of the shapes created above.
        List<EscherContainerRecord> shapes = aggregate.getEscherContainer().getChildContainers().get(0).getChildContainers();
        // Building into a new workbook's patriarch leaves its children holding only what
        // buildShape added.
        HSSFPatriarch parent = new HSSFWorkbook().createSheet().createDrawingPatriarch();
        for (int i = 1; i < shapes.size(); i++) {
            MasterContentsDocument.ShapeBuilder.buildShape(shapes.get(i), aggregate, parent, read.getDirectory());
        }
        assertEquals("[HSSFShapeGroup[HSSFSimpleShape, HSSFTextbox], HSSFComment]", names(parent.getChildren()));

        // A shape container with no child records lacks client data, which buildShape must reject
        // by naming the missing record.
        EscherContainerRecord noClientData = new EscherContainerRecord();
        noClientData.setRecordId(EscherContainerRecord.SP_CONTAINER);
        try {
            MasterContentsDocument.ShapeBuilder.buildShape(noClientData, aggregate, parent, read.getDirectory());
            fail();
        } catch (RecordFormatException e) {
            assertEquals("EscherClientDataRecord can't be found.", e.getMessage());
        }
    }

    /**
     * Renders a shape tree as nested lists of simple class names, each group's children bracketed
     * right after its name.
     */
    private static String names(List<HSSFShape> shapes) {
        List<String> out = new ArrayList<>();
        for (HSSFShape shape : shapes) {
            String name = shape.getClass().getSimpleName();
            out.add(shape instanceof HSSFShapeGroup ? name + names(((HSSFShapeGroup) shape).getChildren()) : name);
        }
        return out.toString();
    }

    /** An event written "<b", "</b" or "t", of the type that its form tells. */
    private static XMLEvent event(String s) {
        // The </ test must come first, since an end tag also starts with <.
        int type = s.startsWith("</") ? XMLEvent.END_ELEMENT : s.startsWith("<") ? XMLEvent.START_ELEMENT : XMLEvent.CHARACTER_DATA;
        // getType answers with that type and every other method, toString included, with the
        // written string, so drained lists print in these forms.
        return (XMLEvent) Proxy.newProxyInstance(XMLEvent.class.getClassLoader(), new Class<?>[]{XMLEvent.class},
                (proxy, method, args) -> method.getName().equals("getType") ? (Object) type : s);
    }

    private static String drain(XMLInputStream in) throws Exception {
        List<Object> out = new ArrayList<>();
        while (in.hasNext()) out.add(in.next());
        return out.toString();
    }

    @Test
    public void bufferedEventReaderReplaysTheNextElementToSubReaders() throws Exception {
        // Events for <a><b><x/></b><c>t</c></a>; nextEvent returns null once they run out.
        Iterator<XMLEvent> events = Stream.of("<a", "<b", "<x", "</x", "</b", "<c", "t", "</c", "</a")
                .map(OfficeXmlTest::event).iterator();
        BufferedEventReader reader = new BufferedEventReader() {
            @Override
            protected XMLEvent nextEvent() {
                return events.hasNext() ? events.next() : null;
            }
        };
        assertEquals("<a", reader.next().toString());
        // A sub-stream yields just the next element, start to matching end; the identical second
        // drain shows it replays without consuming from the parent.
        assertEquals("[<b, <x, </x, </b]", drain(reader.getSubStream()));
        assertEquals("[<b, <x, </x, </b]", drain(reader.getSubStream()));
        // Once sub has given <b, its own sub-stream covers x, and draining that leaves x still
        // unread in sub, as the next drain shows.
        XMLInputStream sub = reader.getSubStream();
        assertEquals("<b", sub.next().toString());
        assertEquals("[<x, </x]", drain(sub.getSubStream()));   // a sub-reader of a sub-reader
        assertEquals("[<x, </x, </b]", drain(sub));
        // A sub-stream ends at its element's end tag, so after </b it has nothing left even though
        // the parent has.
        assertNull(sub.peek());
        // The parent still stands before <b since no sub-stream consumed from it; skipElement
        // passes over b whole.
        reader.skipElement();
        assertEquals("[<c, t, </c, </a]", drain(reader));
        assertNull(reader.peek());
    }

    @Test
    public void schemaTypedInterfacesResolveTheirTypes() {
        // Each typed interface's schema type must resolve to its schema class; the last line
        // expects the registered flags of ClientData, Master and ShapeSheet set.
        assertEquals("com.microsoft.schemas.vml.CTShape", ShapePart.TYPE.getFullJavaName());
        assertEquals("com.microsoft.schemas.vml.CTShapetype", ShapeType.TYPE.getFullJavaName());
        assertEquals("com.microsoft.schemas.vml.CTGroup", GroupType.TYPE.getFullJavaName());
        assertEquals("com.microsoft.schemas.office.visio.x2012.main.MastersDocument", MastersDocument.documentType.getFullJavaName());
        assertEquals("com.microsoft.schemas.office.visio.x2012.main.MasterContentsDocument",
                MasterContentsDocument.documentType.getFullJavaName());
        assertTrue(ClientData.registered && Master.registered && ShapeSheet.registered);
    }
}
