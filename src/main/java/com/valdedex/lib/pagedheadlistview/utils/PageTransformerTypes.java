/*
 * Names the six page transition styles a caller can pick from.
 */
package com.valdedex.lib.pagedheadlistview.utils;

		public enum PageTransformerTypes
		{
    			DEPTH, ZOOMOUT, ROTATE, SCALE, FLIP, ACCORDION;
		}
