package app.network5

/** The kind of network the device is connected through. */
enum class NetworkType { WIFI, CELLULAR, ETHERNET, OTHER, NONE }
