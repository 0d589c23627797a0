/*
 * Receives a request's result: a raw string, a parsed object, or null.
 */
package com.valdedex.lib.JSON;

public interface RequestListener
{
    void onFinish(Object finish);
}
