/*
 * Defines three transaction types. Each one maps to a fixed integer code and back, and to a
 * display name taken from string resources.
 */
package com.landano.clock2go2020.special.revacha

import android.content.Context
import com.landano.clock2go2020.R

enum class Transactions {
    TREATMENT,
    TRAINING,
    GENERAL_TRAINING;

    /**
     * The codes start at 1 and are written out per constant, so they do not depend on the ordinal:
     * TREATMENT has ordinal 0 but code 1.
     */
    fun toInt(): Int {
        return when(this) {
            Transactions.TREATMENT -> 1
            Transactions.TRAINING -> 2
            Transactions.GENERAL_TRAINING -> 3
        }
    }

    fun getName(context: Context): String {
        return when(this) {
            Transactions.TREATMENT -> context.resources.getString(R.string.revacha_transaction_1)
            Transactions.TRAINING -> context.resources.getString(R.string.revacha_transaction_2)
            Transactions.GENERAL_TRAINING -> context.resources.getString(R.string.revacha_transaction_3)
        }
    }

    companion object {
        /**
         * This reverses toInt, so fromInt(2) returns TRAINING. Any code outside 1..3, such as 0 or
         * 4, throws an Exception.
         */
        fun fromInt(type: Int): Transactions {
            return when(type) {
                1 -> Transactions.TREATMENT
                2 -> Transactions.TRAINING
                3 -> Transactions.GENERAL_TRAINING
                else -> throw Exception("There is no 'Transaction' type for index $type")
            }
        }
    }
}
