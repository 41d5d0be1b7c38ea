/*
 * Rate-limit action for a session: it queues file operation 1 for the session's uuid, then deletes
 * that uuid's metadata record.
 */
package app.norlavo

import app.dispatch.FileOperation

internal class SessionMetadataListener(
    filesDirectory: SessionFileManager,
    private val metadataHandler: SessionMetadataHandler
) : (SessionMetadata) -> Unit {
    private val filesDirectory: SessionFilesDirectory = filesDirectory

    override fun invoke(metadata: SessionMetadata) {
        (filesDirectory as SessionFileManager).submitOperation(
            FileOperation(
                metadata.uuid,
                1
            )
        )
        metadataHandler.deleteByUuid(metadata.uuid)
    }
}
