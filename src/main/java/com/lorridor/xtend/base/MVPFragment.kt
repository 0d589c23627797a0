/*
 * Fragment base that calls the subclass's initPresenter right after the platform's onCreate.
 */
package com.lorridor.xtend.base

import android.os.Bundle
import android.support.v4.app.Fragment

abstract class MVPFragment : Fragment() {

    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }
}
