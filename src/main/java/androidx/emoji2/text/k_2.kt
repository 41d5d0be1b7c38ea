package androidx.emoji2.text


/** Loads the emoji metadata and tells the callback when it is ready or failed. */
interface k_2 {
    fun b(callback: EmojiCompat.MetadataRepoLoaderCallback)
}
