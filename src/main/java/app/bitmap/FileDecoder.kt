/*
 * Decodes the image file at the given path through BitmapFactory with the supplied options.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileDecoder : BitmapDecoder<String>() {
    override fun decodeBitmap(data: String, ops: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeFile(data, ops)
}
