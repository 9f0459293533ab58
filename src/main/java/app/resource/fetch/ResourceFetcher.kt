package app.resource.fetch

import kotlinx.coroutines.CancellableContinuation

class ResourceFetcher {

    companion object {
        /**
         * Zip URLs still downloading; ZipDownloadCallback removes each one whether the download
         * succeeds or fails.
         */
        val loadingFiles = mutableListOf<String>()

        // Resumes only while the waiting coroutine has not been cancelled
        fun resumeSafely(
            continuation: CancellableContinuation<ResourceResult>,
            resourceResult: ResourceResult
        ) {
            if (!continuation.isCancelled) {
                continuation.resumeWith(Result.success(resourceResult))
            }
        }
    }

    /**
     * Created by PaintResourceManager on its first request.
     */
    var api: ResourceApi? = null
}
