/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package com.brivono.date;

public interface Content
{
}
