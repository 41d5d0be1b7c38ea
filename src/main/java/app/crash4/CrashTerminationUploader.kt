/*
 * Sends a crash termination's data in stages chosen by its uploadState: stage 2 posts the state
 * logs, stage 4 posts each attachment, and stage 3 means it is ready for deletion. uploadLogs
 * falls through to uploadAttachments for any stage but 2, and uploadAttachments falls through to
 * deleteCacheFile for any stage but 4, so calling uploadLogs reaches whichever step the
 * termination is at. The network manager and the rate limit handler are created on first use.
 */
package app.crash4

import app.callbacks.ResponseCallback
import app.config2.ResponseHandler
import app.brilaro.CoroutineLauncher
import app.brilaro.Logger2
import app.network6.Header
import app.network6.RequestBuilder
import app.ratelimit.RateLimitHandler
import app.report3.BugUploader
import app.report3.InstabugSdk
import app.services.BackgroundExecutorProvider
import app.termination.CrashTermination
import app.uploads.AttachmentUploader
import com.instabug.library.networkv2.NetworkManager
import refs.IntHolder as a0_2

class CrashTerminationUploader : BugUploader() {

    val networkManager: NetworkManager by lazy(NetworkManagerProvider)
    val featureProvider: RateLimitHandler by lazy(CrashFeatureProvider)

    // Uploads the attachments of a termination; without attachments it is marked ready for deletion.
    fun uploadAttachments(termination: CrashTermination) {
        // A termination with no attachments is set to stage 3 and deleted at once; if attachments
        // exist but every one is filtered out, nothing is sent and the stage stays 4.
        if (termination.uploadState == 4) {
            // One counter and one ResponseHandler are shared by every attachment's callback.
            val uploadedCount = a0_2()
            val collectResponse = ResponseHandler(uploadedCount, termination, this, 5)
            termination.getAttachments()
                .takeIf { it.isNotEmpty() }
                ?.let { attachments ->
                    attachments.asSequence()
                        .filter { shouldUploadAttachment(it) }
                        .filter { prepareAttachmentFile(it) }
                        .map { it to createAttachmentRequest(it, termination) }
                        .filter(HasRequestFilter)
                        .forEach { (attachment, request) ->
                            requireNotNull(request)
                            val callback = ResponseCallback(16, collectResponse, attachment)
                            networkManager.doRequestOnSameThread(2, request, callback)
                        }
                }
                ?: run {
                    // The stage is set and saved before deleteCacheFile, which acts only on stage
                    // 3.
                    termination.uploadState = 3
                    BackgroundExecutorProvider.getTerminationStore()
                    AttachmentUploader.update(termination)
                    deleteCacheFile(termination)
                }
        } else {
            deleteCacheFile(termination)
        }
    }


    override fun start() {
        runOperation(com.instabug.featuresrequest.ui.custom.e_2(this, 27), "CRASH")
    }

    // Deletes a termination that is ready for deletion, together with its state file.
    fun deleteCacheFile(termination: CrashTermination) {
        // Any other stage leaves the termination and its files untouched.
        if (termination.uploadState != 3) {
            return
        }
        val context = InstabugSdk.getContext()
        if (context != null) {
            BackgroundExecutorProvider.getTerminationStore()
            AttachmentUploader.delete(context, termination)
        }
        // The in-memory state is cleared even without a context; the state file is removed only
        // when a context exists and the file is present.
        termination.state = null
        InstabugSdk.getContext()?.let { appContext ->
            termination.getStateFile(appContext)
                .takeIf { it.exists() }
                ?.let { it.delete() }
        }

    }

    // Uploads the state logs of a termination; in any other stage it moves on to the attachments.
    fun uploadLogs(termination: CrashTermination) {
        if (termination.uploadState == 2) {
            val builder = RequestBuilder().apply {
                // Without a crash token the endpoint stays null; the token abc gives
                // /crashes/abc/state_logs.
                endpoint = termination.crashToken?.let { token ->
                    Regex(":crash_token")
                        .replace("/crashes/:crash_token/state_logs", token)
                }
                method = "POST"
            }
            CoroutineLauncher.applyState(builder, termination.state)
            // Items with a null key are skipped, and a null value is sent as an empty string.
            termination.state?.getStateItems(true)
                ?.filter { it.key != null }
                ?.forEach { (key, value) ->
                    builder.addParam(Header(key, value ?: ""))
                }
            val request = builder.build()
            val callback = AnrStorage(termination, this)
            Logger2.log("IBG-CR", "Uploading logs for termination ${termination.id}")
            networkManager.doRequestOnSameThread(1, request, callback)
        } else {
            uploadAttachments(termination)
        }
    }

}
