/*
 * Holds a fixed table of 33 suggestion string resources, each paired with its prompt string
 * resource, and returns one suggestion id chosen uniformly at random. Callers take the key from
 * pickRandom and look up its prompt in promptMap. Both members are exposed as static members for
 * Java callers through @JvmField and @JvmStatic.
 */
package app.home.item

import java.util.Random
import com.cydalin.aigc.R

/**
 * This is a singleton object, so the table is built once, on first access.
 */
object RandomResPicker {
    // resource id -> its paired resource id
    @JvmField val promptMap = mapOf(
        R.string.aigc_suggest_1 to R.string.aigc_suggest_prompt_1,
        R.string.aigc_suggest_2 to R.string.aigc_suggest_prompt_2,
        R.string.aigc_suggest_3 to R.string.aigc_suggest_prompt_3,
        R.string.aigc_suggest_4 to R.string.aigc_suggest_prompt_4,
        R.string.aigc_suggest_5 to R.string.aigc_suggest_prompt_5,
        R.string.aigc_suggest_6 to R.string.aigc_suggest_prompt_6,
        R.string.aigc_suggest_7 to R.string.aigc_suggest_prompt_7,
        R.string.aigc_suggest_8 to R.string.aigc_suggest_prompt_8,
        R.string.aigc_suggest_9 to R.string.aigc_suggest_prompt_9,
        R.string.aigc_suggest_10 to R.string.aigc_suggest_prompt_10,
        R.string.aigc_suggest_11 to R.string.aigc_suggest_prompt_11,
        R.string.aigc_suggest_12 to R.string.aigc_suggest_prompt_12,
        R.string.aigc_suggest_13 to R.string.aigc_suggest_prompt_13,
        R.string.aigc_suggest_14 to R.string.aigc_suggest_prompt_14,
        R.string.aigc_suggest_15 to R.string.aigc_suggest_prompt_15,
        R.string.aigc_suggest_16 to R.string.aigc_suggest_prompt_16,
        R.string.aigc_suggest_17 to R.string.aigc_suggest_prompt_17,
        R.string.aigc_suggest_18 to R.string.aigc_suggest_prompt_18,
        R.string.aigc_suggest_19 to R.string.aigc_suggest_prompt_19,
        R.string.aigc_suggest_20 to R.string.aigc_suggest_prompt_20,
        R.string.aigc_suggest_21 to R.string.aigc_suggest_prompt_21,
        R.string.aigc_suggest_22 to R.string.aigc_suggest_prompt_22,
        R.string.aigc_suggest_23 to R.string.aigc_suggest_prompt_23,
        R.string.aigc_suggest_24 to R.string.aigc_suggest_prompt_24,
        R.string.aigc_suggest_25 to R.string.aigc_suggest_prompt_25,
        R.string.aigc_suggest_26 to R.string.aigc_suggest_prompt_26,
        R.string.aigc_suggest_27 to R.string.aigc_suggest_prompt_27,
        R.string.aigc_suggest_28 to R.string.aigc_suggest_prompt_28,
        R.string.aigc_suggest_29 to R.string.aigc_suggest_prompt_29,
        R.string.aigc_suggest_30 to R.string.aigc_suggest_prompt_30,
        R.string.aigc_suggest_31 to R.string.aigc_suggest_prompt_31,
        R.string.aigc_suggest_32 to R.string.aigc_suggest_prompt_32,
        R.string.aigc_suggest_33 to R.string.aigc_suggest_prompt_33,
    )

    /**
     * Each call creates a new Random, and every key has an equal chance of being chosen.
     */
    @JvmStatic fun pickRandom(): Int {
        // Copies the keys into an IntArray on each call so one can be picked by index. mapOf keeps
        // insertion order, so index 0 is aigc_suggest_1 and index 32 is aigc_suggest_33.
        val keyList = promptMap.keys.toIntArray()
        // nextInt throws on a zero bound, so promptMap must never be empty.
        val randomIndex = Random().nextInt(keyList.size)
        // Returns the suggestion id, not the prompt. For example, index 4 yields aigc_suggest_5,
        // and promptMap maps that to aigc_suggest_prompt_5.
        return keyList[randomIndex]
    }
}
