package unnamed;

import com.google.protobuf.ByteString;
import java.util.List;

/**
 * A {@link List} that also gives access to its raw stored values.
 */
public interface ProtoList extends List {

    ProtoList asReadOnly();

    List getElements();

    Object getRaw(int index);

    void addRaw(ByteString value);

}
