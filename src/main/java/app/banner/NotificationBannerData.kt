/*
 * Holds a banner's text and its BannerStyle as one immutable value.
 */
package app.banner

data class NotificationBannerData(
    val text: String,
    val type: BannerStyle
)
