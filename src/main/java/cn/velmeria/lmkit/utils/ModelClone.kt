/*
 * Deep-copy helpers. Serializable objects go through an in-memory Java serialization round trip,
 * and Parcelable objects go through a pooled Parcel. Collections are copied element by element
 * using either route. Null input gives null for single objects. The collection version returns
 * null if any element fails to copy.
 */
package cn.velmeria.lmkit.utils

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
fun <T : Serializable> clone(serializable: T?): T? {
    if (serializable == null) return null
    val byteArrayOutputStream = ByteArrayOutputStream()
    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
    // Throws if any reachable field is not serializable. The exception propagates to the caller.
    objectOutputStream.writeObject(serializable)
    objectOutputStream.close()

    val objectInputStream = ObjectInputStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray()))
    val cloneResultObj = objectInputStream.readObject()
    objectInputStream.close()
    return cloneResultObj as T
}

fun <T : Parcelable> clone(parcelable: T?): T? {
    if (parcelable == null) return null
    val parcel = Parcel.obtain()
    // The object's class name is written first so readParcelable can recreate it with the given
    // class loader.
    parcel.writeParcelable(parcelable, 0)
    // The parcel must be rewound before reading, or the read starts at the end of the written
    // data.
    parcel.setDataPosition(0)
    val result = parcel.readParcelable<T>(parcelable.javaClass.classLoader)
    parcel.recycle()
    return result
}

/**
 * Elements that are neither Serializable nor Parcelable are skipped, so the result can be shorter
 * than the input.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> clone(list: Collection<T>): List<T>? {
    val newList = mutableListOf<T>()
    try {
        list.forEach {
            // Serializable is checked first, so a type implementing both interfaces is copied by
            // serialization.
            when (it) {
                is Serializable -> {
                    // Because of the smart cast, this calls the Serializable overload. !! turns a
                    // null result into an exception, which is caught below.
                    val newObj = clone(it)!!
                    newList.add(newObj as T)
                }
                is Parcelable -> {
                    val newObj = clone(it)!!
                    newList.add(newObj as T)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    return newList
}
