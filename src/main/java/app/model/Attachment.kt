package app.model

/** A report's attachment (model.Attachment) under the name the crash-termination upload uses. */
typealias Attachment = model.Attachment
