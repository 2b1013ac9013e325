/*
 * Declares an XMLBeans document whose schema type is resolved when the interface initializes and
 * whose root gives the master's page contents. A nested builder turns escher drawing records into
 * HSSF shapes. buildShape takes one container and a parent: a group container becomes an
 * HSSFShapeGroup, and its later child containers are built recursively into it. A shape container
 * has its textbox and client-data records mapped to text and object records through the aggregate,
 * then becomes an OLE object or a shape class picked by the object type. Each built shape is added
 * to its parent in record order.
 */
package com.brarozo.model;

import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlBeans;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.record.EmbeddedObjectRefSubRecord;
import org.apache.poi.hssf.record.EscherAggregate;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.SubRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFShapeGroup;
import org.apache.poi.poifs.filesystem.DirectoryNode;

public interface MasterContentsDocument extends XmlObject
{
    /**
     * The cast is needed because resolveHandle returns a general schema component; the lookup runs
     * once, when the interface is first initialized.
     */
    org.apache.xmlbeans.SchemaType documentType = (org.apache.xmlbeans.SchemaType) XmlBeans
            .typeSystemForClassLoader(MasterContentsDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle(
            "mastercontentscb9edoctype");

    com.microsoft.schemas.office.visio.x2012.main.PageContentsType getMasterContents();

    /**
     * Builds HSSF shapes from escher containers and adds them to the given parent,
     * recursing into shape groups.
     */
    final class ShapeBuilder
    {
        /**
         * Only group and plain shape containers are handled; a container with any other record id
         * adds nothing and returns quietly. The aggregate must already map each client-data and
         * textbox record to its object or text record, and root is passed on only to embedded OLE
         * objects.
         */
        public static void buildShape(final EscherContainerRecord spContainer, final EscherAggregate aggregate,
                final org.apache.poi.hssf.usermodel.HSSFShapeContainer parent, final DirectoryNode root)
        {
            // Shared by both branches; for a group without client data it stays null and the group
            // is built without an object record.
            ObjRecord objRecord = null;
            short escherType = spContainer.getRecordId();

            if (escherType == EscherContainerRecord.SPGR_CONTAINER)
            {
                // The first child must itself be a container, or the cast throws
                // ClassCastException.
                final EscherContainerRecord groupDescriptor = (EscherContainerRecord) spContainer.getChild(0);

                EscherRecord clientData = groupDescriptor.getChildById(EscherClientDataRecord.RECORD_ID);
                if (clientData != null)
                    objRecord = (ObjRecord) aggregate.getShapeToObjMapping().get(clientData);
                final HSSFShapeGroup shapeGroup = new HSSFShapeGroup(spContainer, objRecord);
                final List<EscherContainerRecord> children = spContainer.getChildContainers();
                final int count = children.size();
                for (int i = 0; i < count; i++)
                {
                    final EscherContainerRecord child = children.get(i);
                    // the first child container describes the group itself
                    if (i == 0)
                    {
                        continue;
                    }
                    // The new group is the parent here, so nested groups are rebuilt at any depth
                    // before this group is attached.
                    buildShape(child, aggregate, shapeGroup, root);
                }
                parent.addShape(shapeGroup);
            }
            else if (spContainer.getRecordId() == EscherContainerRecord.SP_CONTAINER)
            {

                Map<EscherRecord, org.apache.poi.hssf.record.Record> shapeToObj = aggregate.getShapeToObjMapping();
                TextObjectRecord txtbox = null;
                // Scans direct children only; if several textbox or client-data records appear,
                // the last of each wins.
                for (EscherRecord obj : spContainer)
                {
                    if (obj.getRecordId() == EscherTextboxRecord.RECORD_ID)
                    {
                        txtbox = (TextObjectRecord) shapeToObj.get(obj);
                    }
                    else if (obj.getRecordId() == EscherClientDataRecord.RECORD_ID)
                    {
                        objRecord = (ObjRecord) shapeToObj.get(obj);
                    }
                }

                // A missing textbox is allowed and leaves txtbox null, but a shape without a
                // mapped object record cannot be classified and aborts the build.
                if (objRecord == null)
                {
                    throw new org.apache.poi.util.RecordFormatException("EscherClientDataRecord can't be found.");
                }
                // Embedded-object detection comes before the object-type switch, so any object
                // carrying an embedded reference becomes HSSFObjectData whatever its common type
                // says.
                if (hasEmbeddedObject(objRecord))
                {
                    final org.apache.poi.hssf.usermodel.HSSFObjectData oleShape = new org.apache.poi.hssf.usermodel.HSSFObjectData(
                            spContainer, objRecord, root);
                    parent.addShape(oleShape);
                }
                else
                {
                    // Assumes the first sub-record is the common object data; any other first
                    // sub-record throws ClassCastException.
                    final CommonObjectDataSubRecord cmo = (CommonObjectDataSubRecord) objRecord.getSubRecords().get(0);
                    final org.apache.poi.hssf.usermodel.HSSFSimpleShape shape;
                    // Line, combo box and picture shapes are built without the textbox record, so
                    // any text mapped to them is not passed on.
                    switch (cmo.getObjectType())
                    {
                        case CommonObjectDataSubRecord.OBJECT_TYPE_LINE:
                            shape = new org.apache.poi.hssf.usermodel.HSSFSimpleShape(spContainer, objRecord);
                            break;
                        case CommonObjectDataSubRecord.OBJECT_TYPE_RECTANGLE:
                            shape = new org.apache.poi.hssf.usermodel.HSSFSimpleShape(spContainer, objRecord, txtbox);
                            break;
                        case CommonObjectDataSubRecord.OBJECT_TYPE_COMBO_BOX:
                            shape = new org.apache.poi.hssf.usermodel.HSSFCombobox(spContainer, objRecord);
                            break;
                        case CommonObjectDataSubRecord.OBJECT_TYPE_PICTURE:
                            shape = new org.apache.poi.hssf.usermodel.HSSFPicture(spContainer, objRecord);
                            break;
                        case CommonObjectDataSubRecord.OBJECT_TYPE_COMMENT:
                            // Comments also take the note record that the aggregate links to this
                            // object record.
                            shape = new HSSFComment(spContainer, objRecord, txtbox,
                                    aggregate.getNoteRecordByObj(objRecord));
                            break;
                        case CommonObjectDataSubRecord.OBJECT_TYPE_MICROSOFT_OFFICE_DRAWING:

                            // For generic drawings the vertices property decides the class: with
                            // vertices a polygon, otherwise, or with no options record, a simple
                            // shape.
                            EscherOptRecord opt = (EscherOptRecord) spContainer
                                    .getChildById(EscherOptRecord.RECORD_ID);
                            if (opt == null)
                            {
                                shape = new org.apache.poi.hssf.usermodel.HSSFSimpleShape(spContainer, objRecord, txtbox);
                            }
                            else if (opt.lookup(EscherProperties.GEOMETRY__VERTICES) != null)
                            {
                                shape = new org.apache.poi.hssf.usermodel.HSSFPolygon(spContainer, objRecord, txtbox);
                            }
                            else
                            {
                                shape = new org.apache.poi.hssf.usermodel.HSSFSimpleShape(spContainer, objRecord, txtbox);
                            }

                            break;
                        case CommonObjectDataSubRecord.OBJECT_TYPE_TEXT:
                            shape = new org.apache.poi.hssf.usermodel.HSSFTextbox(spContainer, objRecord, txtbox);
                            break;
                        // Every unlisted object type falls back to a simple shape that keeps its
                        // text.
                        default:
                            shape = new org.apache.poi.hssf.usermodel.HSSFSimpleShape(spContainer, objRecord, txtbox);
                    }
                    parent.addShape(shape);
                }
            }
        }

        /**
         * Returns true at the first EmbeddedObjectRefSubRecord, and false for a record with no
         * sub-records or none of that kind.
         */
        private static boolean hasEmbeddedObject(final ObjRecord objRecord)
        {
            for (final SubRecord sub : objRecord.getSubRecords())
            {
                if (sub instanceof EmbeddedObjectRefSubRecord)
                    return true;
            }
            return false;
        }

    }
}
