package chat.ui

import android.widget.ImageView

/** A chat message's row: the image it shows, when it has one. */
class MessageViewHolder(@JvmField val imageView: ImageView?)
