/*
 * Chooses which HttpRequest task runs and whether Gson parses the response.
 */
package com.valdedex.lib.JSON;

public enum RequesMode 
{
	Post,Get,GetRaw,PostRaw
}
