/*
 * Parses "yyyy-MM-dd HH:mm:ss" strings into Date with US locale rules; non-matching input throws
 * ParseException.
 */
@file:JvmName("DateUtilKt")

package com.lorridor.xtend.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toDate(): Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)
