/*
 * A callback that hands the chosen Transactions value to whoever implements it.
 */
package com.landano.clock2go2020.special.revacha

interface OnTransactionTypeChoseListener {
    fun onTransactionTypeChose(transactionType: Transactions)
}
