/*
 * Finds the video_cache folder in app-specific external storage, creating it if needed. If that
 * storage is unavailable, it falls back to the internal files directory itself. It also builds
 * .mp4 paths inside that folder.
 */
package com.mibenia.util

import android.content.Context
import java.io.File

class FileUtil {

    companion object {

        private const val appDirectory = "video_cache"

        fun getAppDirectory(context: Context?): File? {
            // A null context yields null.
            return context?.let {
                (
                    it.getExternalFilesDir(appDirectory) ?: it.filesDir
                ).apply {
                    if (!exists()) {
                        mkdir()
                    }
                }
            }
        }

        fun getFilePath(context: Context?, name: String): String? {
            return context?.let {
                val cacheDirectory = (
                    it.getExternalFilesDir(appDirectory) ?: it.filesDir
                ).apply {
                    if (!exists()) {
                        mkdir()
                    }
                }
                "${cacheDirectory.path}/${name}.mp4"
            }
        }
    }
}
