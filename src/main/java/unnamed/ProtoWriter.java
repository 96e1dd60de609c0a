/*
 * Declares a sink for serializing protobuf message fields, with each call tagged by its field
 * number. Scalar methods cover the protobuf field types: int, uint and zigzag sint varints, fixed
 * and sfixed widths, float, double, bool, enum, string and ByteString bytes. Each has a List
 * variant, and the numeric lists take a packed flag that chooses between one length-delimited
 * record and one tag per element. writeMessage and writeGroup serialize a nested value through a
 * Schema. The deprecated writeStartGroup and writeEndGroup must be paired with the same field
 * number around a group's fields.
 */
package unnamed;

import com.google.protobuf.ByteString;
import java.util.List;

public interface ProtoWriter {

    void writeInt32List(int fieldNumber, List values, boolean packed);

    void writeUInt32List(int fieldNumber, List values, boolean packed);

    void writeInt64(int fieldNumber, long value);

    void writeSInt32List(int fieldNumber, List values, boolean packed);

    void writeInt32(int fieldNumber, int value);

    void writeFixed32List(int fieldNumber, List values, boolean packed);

    @Deprecated
    void writeGroup(int fieldNumber, Object value, Schema schema);

    void writeUInt64(int fieldNumber, long value);

    @Deprecated
    void writeStartGroup(int fieldNumber);

    void writeUInt32(int fieldNumber, int value);

    void writeStringList(int fieldNumber, List values);

    void writeDouble(int fieldNumber, double value);

    /**
     * Under protobuf's zigzag mapping, small negative sint32 values stay short: -1 encodes as 1
     * and 1 as 2.
     */
    void writeSInt32(int fieldNumber, int value);

    void writeSFixed32List(int fieldNumber, List values, boolean packed);

    void writeBytesList(int fieldNumber, List values);

    void writeInt64List(int fieldNumber, List values, boolean packed);

    void writeFixed32(int fieldNumber, int value);

    void writeFloat(int fieldNumber, float value);

    void writeMessage(int fieldNumber, Object value, Schema schema);

    void writeUInt64List(int fieldNumber, List values, boolean packed);

    void writeSInt64List(int fieldNumber, List values, boolean packed);

    void writeSFixed32(int fieldNumber, int value);

    void writeBool(int fieldNumber, boolean value);

    void writeBytes(int fieldNumber, ByteString value);

    void writeFixed64List(int fieldNumber, List values, boolean packed);

    void writeEnum(int fieldNumber, int value);

    void writeString(int fieldNumber, String value);

    void writeSInt64(int fieldNumber, long value);

    void writeSFixed64List(int fieldNumber, List values, boolean packed);

    void writeFixed64(int fieldNumber, long value);

    void writeFloatList(int fieldNumber, List values, boolean packed);

    void writeDoubleList(int fieldNumber, List values, boolean packed);

    void writeSFixed64(int fieldNumber, long value);

    void writeEnumList(int fieldNumber, List values, boolean packed);

    void writeBoolList(int fieldNumber, List values, boolean packed);

    @Deprecated
    void writeEndGroup(int fieldNumber);
}
