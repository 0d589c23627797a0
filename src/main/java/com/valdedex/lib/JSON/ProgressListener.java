/*
 * Callback that receives a transferred amount as a long.
 */
package com.valdedex.lib.JSON;

public interface ProgressListener
{
	public void transferred(long num);
}
