/*
 * Downloads files into an unlockables folder under rootDir. Each file is named by the MD5 hex of
 * its URL, so the same URL always gets the same name.
 */
package io.wondrous.sns.economy

import io.reactivex.Single

import io.wondrous.sns.util.download.FileDownloadApi

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class UnlockablesDownloadManager(private val fileLoader: FileDownloadApi, rootDir: File) {

    private val cacheDirPath = rootDir.resolve("unlockables").toString()
    private val md5Digest = MessageDigest.getInstance("MD5")

    fun downloadFile(url: String): Single<File> {
        return fileLoader.downloadFile(url, cacheDirPath, generateMd5Name(url))
    }

    fun generateMd5Name(url: String): String {
        // Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so padStart
        // restores the full 32 hex digits.
        return BigInteger(1, md5Digest.digest(url.toByteArray())).toString(16).padStart(32, '0')
    }
}
