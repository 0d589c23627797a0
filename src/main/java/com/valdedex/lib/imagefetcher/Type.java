/*
 * Looks up a MIME type for a URL or path through Android's MimeTypeMap, returning null when no
 * type is known; the constants are wildcard types and prefixes for images and videos.
 */
package com.valdedex.lib.imagefetcher;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

public class Type 
{
	public static final String IMAGE = "image/*";
	public static final String VIDEO = "video/*";
	public static final String CONTAINS_IMAGE = "image/";
	public static final String CONTAINS_VIDEO = "video/";
	
	public static String getMimeType(final String url) 
	{
	    String type = null;
	    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
	    // When MimeTypeMap finds no extension in the URL, the text after the last dot of the file
	    // name is lowercased and looked up; with no dot, lastIndexOf gives -1, so the index is 0
	    // and the whole name is tried.
	    if (extension != null && !extension.equals("")) 
	    {
	    	Log.d("Type", "extension not null: "+extension);
	        MimeTypeMap mime = MimeTypeMap.getSingleton();
	        type = mime.getMimeTypeFromExtension(extension);
	    }
	    else
	    {
	    	Log.d("Type", "extension null: "+extension);
			File file = new File(url);
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			int indexDot = file.getName().lastIndexOf('.') + 1;
			String ext = file.getName().substring(indexDot).toLowerCase();
			type = mime.getMimeTypeFromExtension(ext);
			  
		 }
	    return type;
	}
	
}
