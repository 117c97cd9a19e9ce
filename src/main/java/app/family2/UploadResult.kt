/*
 * Holds an upload reply parsed by Gson. code maps to the JSON key "code" by its name, and filename
 * maps to "file_name". Equality and hashing cover both fields, and code is hashed as its own
 * value.
 */
package app.family2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UploadResult(
    var code: Int = 0,

    @SerializedName("file_name")
    var filename: String = ""
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadResult) return false

        if (code != other.code) return false
        if (filename != other.filename) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + filename.hashCode()
        return result
    }

    override fun toString(): String {
        return "UploadResult(code=$code, filename=$filename)"
    }
}
