package unnamed

import com.miderex.hire.NewOnBoarding.JobCategoryOnboardFragment
import com.miderex.hire.utility.FileUtils
import java.io.File

class DownloadPdfCoroutine(private val fragment: JobCategoryOnboardFragment) {
    /**
     * Suspends until the PDF at the fragment's resumeUrl is saved, then returns that file.
     */
    suspend fun run(): File {
        return FileUtils.downloadSavePdfFile(
            fragment.onBoardingActivity, fragment.resumeUrl
        )
    }
}
