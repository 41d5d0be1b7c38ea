package files

/** A report attachment. */
typealias Attachment = model.Attachment
