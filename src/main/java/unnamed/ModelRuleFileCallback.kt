package unnamed

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File

// Stores the model and downloaded rule file, then runs the pending task if any
class ModelRuleFileCallback(private val taskHandler: ModelManager.TaskHandler, private val model: Model) :
    FileDownloadTask.Callback {
    override fun onComplete(file: File) {
        taskHandler.setModel(model)
        taskHandler.setRuleFile(file)
        // The pending task runs only after both the model and the rule file are set. A null h is
        // skipped.
        taskHandler.h?.run()
    }
}
