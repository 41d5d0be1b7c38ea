/*
 * Two banner styles, a default one and a sticky one.
 */
package app.banner;

public enum BannerStyle {
    DEFAULT,                                  // 0
    STICKY                                    // 1
}
