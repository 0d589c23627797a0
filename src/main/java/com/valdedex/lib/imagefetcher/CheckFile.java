/*
 * Contract answering whether something exists for a given URL string.
 */
package com.valdedex.lib.imagefetcher;

public interface CheckFile 
{
	boolean isExist(String url);
}
