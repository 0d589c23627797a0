/*
 * Holds one ticker entry with an id, title and link; each field defaults to null.
 */
package com.lorridor.xtend.model

import java.io.Serializable

data class NewsTickerModel(var ticker_id: String? = null,
                           var title: String? = null,
                           var link: String? = null
) : Serializable
