/*
 * A thin ViewModel: accuse and deleteFiles hand their arguments straight to AccuseManager, and
 * result keeps whatever LiveData AccuseManager.getResultLiveData() returned when the ViewModel was
 * built.
 */
package accuse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.Event
import kotlinx.coroutines.CoroutineScope

class TextPicAccuseViewModel : ViewModel() {
    val result: MutableLiveData<Event<Int>> = AccuseManager.getResultLiveData()

    fun accuse(coroutineScope: CoroutineScope, type: Int, proof: String, pendingUploadPaths: List<String>, cropPaths: List<String>) {
        AccuseManager.accuse(coroutineScope, type, proof, pendingUploadPaths, cropPaths)
    }

    fun deleteFiles(paths: List<String>) {
        AccuseManager.deleteFilesAsync(paths)
    }
}
