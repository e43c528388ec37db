package com.calnevia.live.core.model

import androidx.annotation.Keep
import android.annotation.SuppressLint
import java.util.Locale

/**
 * List of supported localizations for Pure Live framework.
 *
 * @param locale [java.util.Locale] attached to this localization code.
 *
 * @see [Locale]
 */
@Keep
enum class PureLiveLocalizationCode(val locale: Locale) {
    /** English (en) */
    EN(
        locale = Locale.ENGLISH
    ),

    /** Russian (ru) */
    RU(
        locale = Locale.forLanguageTag("ru")
    ),

    /** Kazakh (kk) */
    KK(
        locale = Locale.forLanguageTag("kk")
    ),

    /** Armenian (hy) */
    HY(
        locale = Locale.forLanguageTag("hy")
    ),

    /** Kyrgyz (ky) */
    KY(
        locale = Locale.forLanguageTag("ky")
    ),

    /** Turkish (tr) */
    TR(
        locale = Locale.forLanguageTag("tr")
    ),

    /** Spanish (es) */
    ES(
        locale = Locale.forLanguageTag("es")
    ),

    /** Brazilian version of Portuguese (pt-BR) */
    PT(
        locale = Locale("pt", "BR")
    );

    companion object {
        /**
         * Get localization code by name.
         *
         * @param locale localization code name.
         *
         * @return Pure Live localization code object, [EN] if no code matches.
         */
        @SuppressLint("DefaultLocale")
        fun fromName(locale: String) :  PureLiveLocalizationCode {
            // Matching ignores case and uses the constant name, not the locale, so "pt" gives PT
            // (pt-BR) and "de" gives EN.
            return values().find { it.name.equals(locale, true) }?:EN
        }

        /**
         * Get Pure Live localization code by Android [Locale].
         *
         * @return Pure Live localization code from Android [Locale] object, [EN] if the language is not supported.
         */
        fun fromLocale(locale: Locale) =
            when (locale
                .language
                .lowercase(Locale.getDefault())) {
                "ru" -> RU
                "kk" -> KK
                "hy" -> HY
                "ky" -> KY
                "tr" -> TR
                "es" -> ES
                "pt" -> PT
                else -> EN
            }
    }
}
