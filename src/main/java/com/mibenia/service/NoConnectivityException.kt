package com.mibenia.service

import java.io.IOException

/**
 * IOException reporting that no network connection is available.
 */
class NoConnectivityException : IOException() {
    /**
     * Fixed user-facing text, since the base IOException is built without a message.
     */
    override val message: String
        get() = "No network available, please check your WiFi or Data connection"
}
