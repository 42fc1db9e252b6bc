/*
 * Converts an Int to Roman numerals greedily, appending each symbol, largest first, while the rest
 * still covers its value: 14 gives X then IV. Zero or less appends nothing.
 */
package ru.lorsalor.dhammapada.util

object RomanNumeral {
    private val numerals = listOf(
        1000 to "M", 900 to "CM", 500 to "D", 400 to "CD", 100 to "C", 90 to "XC",
        50 to "L", 40 to "XL", 10 to "X", 9 to "IX", 5 to "V", 4 to "IV", 1 to "I",
    )

    fun value(number: Int): String {
        var rest = number
        val result = StringBuilder()
        for ((arabic, roman) in numerals) {
            while (rest >= arabic) {
                result.append(roman)
                rest -= arabic
            }
        }
        return result.toString()
    }
}
