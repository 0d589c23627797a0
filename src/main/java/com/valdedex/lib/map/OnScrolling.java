/*
 * Declares one boolean query, isScroll; PictureListWithDeleteAdapter receives an implementation
 * through its constructor.
 */
package com.valdedex.lib.map;

public interface OnScrolling {
	public boolean isScroll();
}
