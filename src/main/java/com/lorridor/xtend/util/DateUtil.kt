/*
 * String helpers for dates and times. They convert between dd-mm-yyyy and yyyy-mm-dd by fixed
 * character positions, without real parsing. Others build month-name labels and relative-time
 * labels, and move between millisecond values and the "yyyy-MM-dd HH:mm:ss" form. The functions
 * share no state and can be called in any order.
 */
package com.lorridor.xtend.util

import android.annotation.SuppressLint
import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {

    /**
     * Checks only the shape of the text: length 10, dashes at indexes 2 and 5, and none inside the
     * three fields. Digits are not checked, so "ab-cd-efgh" passes while "1-02-19999" fails on its
     * day part.
     */
    fun isBirthDateValid(date: String): Boolean {
        if (date.length == 10) {
            val substringDD = date.substring(0, 2)
            val substringMM = date.substring(3, 5)
            val substringYY = date.substring(6, 10)

            return if (substringDD.contains("-")) {
                false
            } else if (substringMM.contains("-")) {
                false
            } else if (substringYY.contains("-")) {
                false
            } else {
                date.substring(2, 3) == "-" && date.substring(5, 6) == "-"
            }
        }

        return false
    }

    /**
     * Reorders the first ten characters of a "yyyy-mm-dd..." string into "dd-mm-yyyy" and ignores
     * anything after them. Null, empty or shorter input returns "".
     */
    fun formatNewDate(date: String?): String {
        var formattedDate = ""
        try {
            if (!date.isNullOrEmpty()) {
                if (date?.length!! >= 10) {
                    val year = date.substring(0, 4)
                    val month = date.substring(5, 7)
                    val day = date.substring(8, 10)

                    formattedDate = "$day-$month-$year"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return formattedDate
    }

    // transform dd-mm-yyyy to yyyy-mm-dd
    fun formatDateToSend(date: String): String {
        var formattedDate = ""
        try {
            // Input shorter than 10 characters gives "", and characters past index 10 are dropped.
            // The separators are not checked.
            if (date?.length!! >= 10) {
                val day = date.substring(0, 2)
                val month = date.substring(3, 5)
                val year = date.substring(6, 10)

                formattedDate = "$year-$month-$day"
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return formattedDate
    }

    @SuppressLint("SimpleDateFormat")
    fun getMillisecondFromDate(datetime: String): Long {
        var timeInMilliseconds: Long
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val mDate = sdf.parse(datetime)

            timeInMilliseconds = mDate.time

        } catch (e: ParseException) {
            e.printStackTrace()
            timeInMilliseconds = -1
        }

        return timeInMilliseconds
    }

    fun getTime(feedTime: Long, currentTime: Long): String {
        // Both values are truncated to whole seconds before subtracting, so the difference is in
        // seconds.
        val mFeedTime = feedTime / 1000
        val mCurrentTime = currentTime / 1000
        val second = mCurrentTime - mFeedTime

        Log.e("SECOND", second.toString())

        // Traced: a value from -2592000 to -1 (up to 30 days in the future) gives "Just now", 90
        // gives "1 minutes ago", 7200 gives "2 hours ago", 100000 gives "Yesterday", 259200 falls
        // to the else branch as "3 days ago", and 5184000 gives "2 month ago".
        return if (second in -2592000..-1) {
            "Just now"
        } else if (second in 0..59) {
            "$second second ago"
        } else if (second in 60..3599) {
            (second / 60).toString() + " minutes ago"
        } else if (second in 3600..86399) {
            (second / 3600).toString() + " hours ago"
        } else if (second in 86400..172799) {
            "Yesterday"
        } else if (second !in 86400..2591999) {
            (second / 2592000).toString() + " month ago"
        } else {
            (second / 86400).toString() + " days ago"
        }
    }

    // input --> yyyy-mm-dd, output --> dd Mmm yyyy
    fun getFullDate(dateInput: String?): String {
        val year = dateInput?.substring(0, 4)
        val month = dateInput?.substring(5, 7)
        val day = dateInput?.substring(8, 10)

        // The month is converted to a zero-based index for getMonth, so "yyyy-03-dd" gives "dd Mar
        // yyyy".
        return day + " " + getMonth(Integer.valueOf(month)!!.minus(1)) + " " + year
    }

    // input --> yyyy-mm-dd followed by a time part, output --> dd Mmm yyyy followed by the same time part
    fun getFullDateTime(dateInput: String?): String {
        val year = dateInput?.substring(0, 4)
        val month = dateInput?.substring(5, 7)
        val day = dateInput?.substring(8, 10)

        // The time part is everything from index 11 onward, so the single separator at index 10 is
        // replaced by a space.
        return day + " " + getMonth(Integer.valueOf(month)!!.minus(1)) + " " + year + " " + dateInput?.substring(11)
    }

    @SuppressLint("SimpleDateFormat")
    fun getCurrentDateTime(): String {
        // Uses the device's current time and default zone, in the same pattern that
        // getMillisecondFromDate parses.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    }

    // index based
    private fun getMonth(month: Int): String {
        var stringMonth = ""
        when (month) {
            0 -> stringMonth = "Jan"
            1 -> stringMonth = "Feb"
            2 -> stringMonth = "Mar"
            3 -> stringMonth = "Apr"
            4 -> stringMonth = "May"
            5 -> stringMonth = "Jun"
            6 -> stringMonth = "Jul"
            7 -> stringMonth = "Aug"
            8 -> stringMonth = "Sep"
            9 -> stringMonth = "Oct"
            10 -> stringMonth = "Nov"
            else -> stringMonth = "Dec"
        }

        return stringMonth
    }
}
