package core

import config.V3ConfigParser

/** The BPv4 configuration parser; its BPv3 parts read as V3ConfigParser reads them. */
class V4ConfigParser : V3ConfigParser() {
    companion object {
        private val instance = V4ConfigParser()

        @JvmStatic
        fun getInstance(): V4ConfigParser = instance
    }
}
