/*
 * Deep-copies an object in one of two ways. The Serializable version writes it to an in-memory
 * byte array and reads it back. The Parcelable version writes it into a pooled Parcel and reads it
 * back with the source class's loader.
 */
package cn.velmeria.common

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

@Throws(IOException::class, ClassNotFoundException::class)
fun <T : Serializable> clone(sourceObj: T): T {
    val baos = ByteArrayOutputStream()
    val out = ObjectOutputStream(baos)
    out.writeObject(sourceObj)
    out.close()

    val bais = ByteArrayInputStream(baos.toByteArray())
    val ins = ObjectInputStream(bais)
    val ret = ins.readObject()
    ins.close()
    // Every object reachable from the source must be Serializable, or writeObject throws; the cast
    // is unchecked.
    return ret as T
}


fun <T : Parcelable> clone(sourceObj: T): T {
    val parcel = Parcel.obtain()
    parcel.writeParcelable(sourceObj, 0)
    parcel.setDataPosition(0)                                                   // 必须意思，否则报错
    val ret = parcel.readParcelable<Parcelable>(sourceObj.javaClass.classLoader)   // 报错则需要指定类加载器
    parcel.recycle()                                                            // 回收到池
    return ret!! as T
}
