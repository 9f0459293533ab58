package io.util

import java.io.EOFException
import okio.Buffer
import okio.Options
import okio.Segment

@JvmField
val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray()

/**
 * Reads the `newline` bytes in front of a line terminator as a UTF-8 string, dropping a
 * trailing '\r', then consumes the terminator. Returns the line.
 */
@Throws(EOFException::class)
fun Buffer.readUtf8Line(newline: Long): String {
  // The newline > 0 check keeps getByte off index -1 when the terminator is the first byte.
  return if (newline > 0 && getByte(newline - 1) == '\r'.toByte()) {
    // Read everything until '\r\n' and a '\r\n'.
    val result = this.readUtf8(newline - 1L)
    // Consumes both the '\r' left out of the result and the '\n'.
    skip(2L) // Skip '\r\n'.
    result
  } else {
    // Read everything until '\n' and a '\n'.
    val result = this.readUtf8(newline)
    // Consumes the '\n' at index newline.
    skip(1L) // Skip '\n'.
    result
  }
}

/**
 * Walks the trie of [options] over the bytes of this buffer without consuming them.
 * Returns the index of the matching option, or the last prefix match seen (-1 if none) when
 * the bytes stop matching. If the buffer is exhausted before a selection can be made, returns
 * -2 when [selectTruncated] is set and the last prefix match otherwise.
 */
fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
  // An empty buffer has nothing to match, so it counts as truncated when that is requested.
  val head = head ?: return if (selectTruncated) -2 else -1

  var s: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  val trie = options.trie
  var result = -1
  var selectChoiceIteration = 0
  navigateTrie@ while (true) {
    // Each trie node starts with two ints: `first`, then the option index that ends at this node
    // (-1 if none).
    val first = trie[selectChoiceIteration++]
    val prefix = trie[selectChoiceIteration++]

    if (prefix != -1) {
      // Remembered so a later mismatch can still return the longest prefix that matched.
      result = prefix
    }

    val nextStep: Int
    when (s) {
      // The buffer ran out at this node.
      null -> break@navigateTrie
      else -> {
        if (first < 0) {
          // Scan node: the next -first bytes must all match.
          val scanByteCount = -first
          val trieLimit = selectChoiceIteration + scanByteCount

          while (true) {
            // Masked to 0..255 to compare with the trie's unsigned byte values; 0xFF read as -1
            // becomes 255.
            val selectChoiceCode: Int = data[pos++].toInt() and 0xff
            val byteMask = trie[selectChoiceIteration++]
            if (selectChoiceCode != byteMask) {
              return result
            }

            // True once the last byte of the scan has matched.
            val isContinuation = selectChoiceIteration == trieLimit

            // Segments form a ring, so reaching head again means every byte has been read.
            if (pos == limit) {
              s = s!!.next!!
              data = s.data
              pos = s.pos
              limit = s.limit

              if (s === head) {
                // The buffer ended partway through a scan, so no selection is possible.
                if (!isContinuation) {
                  break@navigateTrie
                }
                s = null
              }
            }

            if (isContinuation) {
              nextStep = trie[selectChoiceIteration]
              break
            }
          }
        } else {
          // Select node: one of `first` choices must match the next byte.
          val selectChoiceCode: Int = data[pos++].toInt() and 0xff
          val trieLimit = selectChoiceIteration + first

          while (true) {
            if (selectChoiceIteration == trieLimit) {
              return result
            }

            val byteMask = trie[selectChoiceIteration]
            if (byteMask == selectChoiceCode) {
              // The next steps sit `first` slots after the byte list, in the same order as the
              // bytes.
              nextStep = trie[selectChoiceIteration + first]
              break
            }

            selectChoiceIteration++
          }

          if (pos == limit) {
            s = s.next!!
            data = s.data
            pos = s.pos
            limit = s.limit

            if (s === head) {
              s = null
            }
          }
        }
      }
    }

    // A value of zero or more is an option index; a negative value is the negated offset of the
    // next trie node.
    if (nextStep >= 0) {
      return nextStep
    }

    selectChoiceIteration = -nextStep
  }

  // The buffer ended at a node boundary.
  return if (selectTruncated) -2 else result
}
