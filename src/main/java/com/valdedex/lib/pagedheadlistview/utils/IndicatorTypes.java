/*
 * Three fixed choices: no indicator, aligned to the top, or aligned to the bottom.
 */
package com.valdedex.lib.pagedheadlistview.utils;

public enum IndicatorTypes
{
    NONE, TOPALIGNED, BOTTOMALIGNED;
}
