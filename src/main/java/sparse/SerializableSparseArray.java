/*
 * Makes a SparseArray serializable by writing its entries as an array of key/value pairs and
 * re-adding them on read. SparseArray is not Serializable, so deserialization runs its no-arg
 * constructor, leaving readObject an empty array to fill.
 */
package sparse;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {
    private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
        Object[] buffer = (Object[]) inputStream.readObject();
        for (int i = buffer.length - 1; i >= 0; --i) {
            Object[] keyValue = (Object[]) buffer[i];
            // Pairs are appended from the last back; append falls back to a normal put when the
            // key is not above the largest, so keys still end up sorted.
            append((int) keyValue[0], (E) keyValue[1]);
        }
    }

    private void writeObject(ObjectOutputStream outputStream) throws IOException {
        int total = size();
        // Every value must itself be serializable or writeObject fails.
        Object[] buffer = new Object[total];
        for (int i = total - 1; i >= 0; --i) {
            Object[] keyValue = new Object[2];
            keyValue[0] = keyAt(i);
            keyValue[1] = valueAt(i);
            buffer[i] = keyValue;
        }
        outputStream.writeObject(buffer);
    }
}
