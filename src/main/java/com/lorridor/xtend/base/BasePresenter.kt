/*
 * Holds a presenter's context and view contract, and detachView clears only the contract while the
 * context stays set.
 */
package com.lorridor.xtend.base

import android.content.Context

open class BasePresenter<V>(var context: Context?, var contract: V?) {

    @JvmName("contractOrNull") fun getContract() = contract
    @JvmName("contextOrNull") fun getContext() = context

    fun detachView() {
        contract = null
    }

}
