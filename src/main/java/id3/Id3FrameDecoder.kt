package id3

/** media3's ID3 tag decoder. */
typealias Id3FrameDecoder = androidx.media3.extractor.metadata.id3.Id3Decoder
