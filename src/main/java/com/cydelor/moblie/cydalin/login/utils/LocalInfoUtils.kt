/*
 * Maps the default locale to the language codes and locale strings used by the login SDK. It also
 * reports country codes, whether a context's locale is Chinese, and whether the language is
 * Arabic. Every getter reads Locale.getDefault() on each call, so results follow locale changes
 * and nothing is cached. getLanguage is private and feeds only isRTL.
 */
package com.cydelor.moblie.cydalin.login.utils

import android.content.Context
import android.text.TextUtils
import java.util.Locale
import java.util.MissingResourceException

object LocalInfoUtils {
    const val LANGUAGE_EN = "en"
    const val LANGUAGE_RU = "ru"
    const val LANGUAGE_DE = "de"
    const val LANGUAGE_ES = "es"
    const val LANGUAGE_FR = "fr"
    const val LANGUAGE_IN = "in"
    const val LANGUAGE_IT = "it"
    const val LANGUAGE_JA = "ja"
    const val LANGUAGE_NL = "nl"
    const val LANGUAGE_PH = "fil"
    const val LANGUAGE_PT = "pt"
    const val LANGUAGE_AR = "ar"
    const val LANGUAGE_KO = "ko"
    const val LANGUAGE_VN = "vi"
    const val LANGUAGE_HI = "hi"

    const val LANGUAGE_ZH_CN = "zh-CN"
    const val LANGUAGE_ZH_TW = "zh_TW"
    const val LANGUAGE_ZH_HK = "zh_hk"

    /**
     * Only the language part is compared, and the first match wins. Any Chinese locale, zh_TW
     * included, gives "zh-CN", because its language is "zh". An unlisted language such as sv_SE
     * gives "en".
     */
    private fun getLanguage(): String {
        val language: String = if (Locale.SIMPLIFIED_CHINESE.language == Locale.getDefault().language) {
            LANGUAGE_ZH_CN
        } else if (Locale.JAPANESE.language == Locale.getDefault().language) {
            LANGUAGE_JA
        } else if (Locale.FRENCH.language == Locale.getDefault().language) {
            LANGUAGE_FR
        } else if (Locale.GERMAN.language == Locale.getDefault().language) {
            LANGUAGE_DE
        } else if (Locale.ITALIAN.language == Locale.getDefault().language) {
            LANGUAGE_IT
        } else if (LANGUAGE_ES == Locale.getDefault().language) {
            LANGUAGE_ES
        } else if (LANGUAGE_NL == Locale.getDefault().language) {
            LANGUAGE_NL
        } else if (LANGUAGE_PT == Locale.getDefault().language) {
            LANGUAGE_PT
        } else if (LANGUAGE_RU == Locale.getDefault().language) {
            LANGUAGE_RU
        } else if (LANGUAGE_AR == Locale.getDefault().language) {
            LANGUAGE_AR
        } else if (LANGUAGE_IN == Locale.getDefault().language) {
            LANGUAGE_IN
        } else if (LANGUAGE_PH == Locale.getDefault().language) {
            LANGUAGE_PH
        } else if (LANGUAGE_HI == Locale.getDefault().language) {
            LANGUAGE_HI
        } else if (LANGUAGE_KO == Locale.getDefault().language) {
            LANGUAGE_KO
        } else if (LANGUAGE_VN == Locale.getDefault().language) {
            LANGUAGE_VN
        } else {
            LANGUAGE_EN
        }
        return language
    }

    /**
     * Returns the raw language code without the mapping or the English fallback of getLanguage, so
     * "sv" comes back as "sv".
     */
    fun getRealLanguage(): String {
        return Locale.getDefault().language
    }

    /**
     * Empty when the default locale has no region.
     */
    val country: String
        get() = Locale.getDefault().country

    /**
     * "USA" is returned both when the three-letter code is empty and when Java has no three-letter
     * code for the region. For example, a locale of plain "en" with no country gives "" and then
     * "USA".
     */
    val iSO3Country: String
        get() {
            val country: String = try {
                val country = Locale.getDefault().isO3Country
                if (TextUtils.isEmpty(country)) {
                    "USA"
                } else {
                    country
                }
            } catch (e: MissingResourceException) {
                "USA"
            }
            return country
        }

    fun isZh(context: Context?): Boolean {
        if (context == null) return false
        // Reads the given context's resource configuration, which can differ from the
        // Locale.getDefault() used elsewhere here. Any language starting with "zh", simplified or
        // traditional, gives true.
        val locale = context.resources.configuration.locale
        val language = locale.language
        return language.startsWith("zh")
    }

    fun isRTL(): Boolean {
        // True only for Arabic. Other right-to-left languages, such as Hebrew, map to "en" in
        // getLanguage and give false.
        return LANGUAGE_AR == getLanguage()
    }

    val languageForNPS: String
        /**
         * 登录SDK用于获取用户语言，以用于NPS调查
         */
        get() {
            // Only the language part is compared, except for Chinese without a script, where the
            // country is also used. For
            // example, pt_PT still gives "pt-br", and an unlisted language gives "en-us".
            val locale = Locale.getDefault()
            // The script is checked before the country. So zh with script Hant and country CN
            // gives "zh-tw", while plain "zh" with no country also gives "zh-tw".
            return if (locale.language == Locale("zh").language) {
                // 简体中文（Hans，或未标注文字的中国大陆）识别为zh-cn，其余中文识别为zh-tw
                if ("Hans" == locale.script || (locale.script.isEmpty() && locale.country == "CN")) {
                    "zh-cn"
                } else {
                    "zh-tw"
                }
            } else if (locale.language == Locale("de").language) {
                "de-de"
            } else if (locale.language == Locale("es").language) {
                "es-es"
            } else if (locale.language == Locale("fr").language) {
                "fr-fr"
            } else if (locale.language == Locale("it").language) {
                "it-it"
            } else if (locale.language == Locale("ja").language) {
                "ja-jp"
            } else if (locale.language == Locale("nl").language) {
                "nl-nl"
            } else if (locale.language == Locale("pt").language) {
                "pt-br"
            } else if (locale.language == Locale("ar").language) {
                "ar-ae"
            } else if (locale.language == Locale("ko").language) {
                "ko-kr"
            } else if (locale.language == Locale("ru").language) {
                "ru-ru"
            } else {
                "en-us"
            }
        }
}
