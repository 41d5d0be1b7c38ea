package decoding

/** media3's choice of the ID3 frames to decode. */
typealias FramePredicate = androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
