package extractor

/** media3's extractor input, read ahead (peeked) by the ID3 reader. */
typealias StreamReader = androidx.media3.extractor.ExtractorInput
