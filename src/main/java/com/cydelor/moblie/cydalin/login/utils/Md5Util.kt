/*
 * Computes MD5 digests as 32-character lowercase hex strings: for whole files read in 8 KB blocks,
 * and for strings encoded as UTF-8. It also compares two files by digest. A missing file, a read
 * error or an unavailable MD5 algorithm gives null or false rather than an exception, so callers
 * must check the result.
 */
package com.cydelor.moblie.cydalin.login.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {

    fun md5(file: File): String? {
        // A directory or a missing path gives null without opening anything.
        if (!file.exists() || !file.isFile) {
            return null
        }
        var md5Value: String? = null
        var digestInputStream: FileInputStream? = null
        val buffer = ByteArray(1024 * 8)
        var len: Int
        try {
            val digest = MessageDigest.getInstance("MD5")
            digestInputStream = FileInputStream(file)
            // read returns the count actually read, so only that many bytes reach the digest. A
            // return of -1 ends the loop at end of file.
            while (digestInputStream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            // Signum 1 makes the digest read as positive, so toString(16) has no minus sign.
            // toString(16) drops leading zero digits, so they are put back to make 32.
            val md5: BigInteger = BigInteger(1, digest.digest())
            val hex = md5.toString(16)
            val builder = StringBuffer()
            for (i in hex.length until 32) {
                builder.append("0")
            }
            builder.append(hex)
            md5Value = builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                digestInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return md5Value
    }

    fun isSameMd5(filepathLhs: String, filepathRhs: String): Boolean {
        return try {
            isSameMd5(File(filepathLhs), File(filepathRhs))
        } catch (e: Exception) {
            false
        }
    }

    fun isSameMd5(fileLhs: File, fileRhs: File): Boolean {
        val md5Lhs = md5(fileLhs)
        val md5Rhs = md5(fileRhs)
        // Two unreadable files both give null, and the null check turns that into false instead of
        // a match.
        return md5Lhs != null && md5Lhs == md5Rhs
    }

    fun md5(s: String): String? {
        val sb = StringBuilder()
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val byte = s.toByteArray(Charsets.UTF_8)
            md5.update(byte)
            val hashCode = md5.digest()
            sb.setLength(0)
            var i: Int
            for (b in hashCode) {
                // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"). Values below
                // 16 get a leading zero so each byte gives two hex digits: for example, 10 becomes
                // "0a".
                i = b.toInt() and 0xff
                if (i < 0x10) sb.append('0')
                sb.append(Integer.toHexString(i))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        }
    }

    private const val NEGATIVE_ONE = -1
}
