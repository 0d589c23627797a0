package com.valdedex.metrotv.component;

import java.util.Arrays;
import java.util.List;

/**
 * Shared settings for the photo grid.
 */
public class AppConstant {
	public static final String PHOTO_ALBUM = "metroTV";
	// Number of columns
	public static final int NUM_OF_COLUMNS = 3;

	// Gridview image padding
	public static final int GRID_PADDING = 8;

	// supported file formats
	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg",
			"png");
}
