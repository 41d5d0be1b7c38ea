package metadata

/** The metadata an ID3 tag decodes to (media3). */
typealias Id3Tag = androidx.media3.common.Metadata
