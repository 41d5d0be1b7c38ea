package widget

/** Marks the activity that the home-screen widgets' actions open (MainActivity). */
interface NearMeWidgetActionListener
