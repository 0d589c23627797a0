/*
 * Holds one permission name string constant under this app's package.
 */
package com.valdedex.metrotv;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.valdedex.metrotv.permission.C2D_MESSAGE";
	}
}
