// Stand-in for B4A's B4XSerializator: plain Java object deserialisation (its own wire format is not rebuilt).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class B4XSerializator {

    public Object ConvertBytesToObject(byte[] data) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }
}
