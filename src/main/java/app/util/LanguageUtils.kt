/*
 * Picks one language's text from a JSON object keyed by language code, falling back to English and
 * then to the raw text.
 */
package app.util

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

object LanguageUtils {
    private const val TAG = "StringUtils"
    private const val LANGUAGE_EN = "en"

    /**
     * With {"en":"Cat","fr":"Chat"}, "fr" gives "Chat"; a missing key makes getString throw, so
     * the English "Cat" is used; an empty "fr" value recurses with "en". A null language means
     * English, and null, empty or non-JSON text is returned unchanged.
     */
    fun getLocalizedName(language: String?, languageName: String?) : String? {
        var name: String? = languageName
        if (languageName.isNullOrEmpty()) {
            return languageName
        }
        val languageLocale = if (language.isNullOrEmpty()) LANGUAGE_EN else language
        try {
            val nameJson = JSONObject(languageName)
            val otherName = nameJson.getString(languageLocale)
            name = if (otherName.isNullOrEmpty() && languageLocale != LANGUAGE_EN) {
                getLocalizedName(LANGUAGE_EN, languageName)
            } else {
                otherName
            }
            if (name.isNullOrEmpty()) {
                name = getEnglishName(languageName)
            }
        } catch (e: JSONException) {
            Log.e(TAG, "getLanguageName JSONException:$e")
            name = getEnglishName(languageName)
        }

        return name
    }

    /**
     * Returns the "en" value when present and non-empty, otherwise the input as given.
     */
    fun getEnglishName(oriLanguageName : String?) : String? {
        var name: String? = oriLanguageName
        if (oriLanguageName.isNullOrEmpty()) {
            return oriLanguageName
        }
        try {
            val nameJson = JSONObject(oriLanguageName)
            val otherName = nameJson.getString(LanguageUtils.LANGUAGE_EN)
            if (!otherName.isNullOrEmpty()) {
                name = otherName
            }
        } catch (e: JSONException) {
            Log.e(TAG, "getENLanguageName JSONException:$e")
        }
        return name
    }
}
