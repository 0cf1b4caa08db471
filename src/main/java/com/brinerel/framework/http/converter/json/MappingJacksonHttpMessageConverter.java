/*
 * Declares an empty public class with no fields or methods.
 */
package com.brinerel.framework.http.converter.json;

public class MappingJacksonHttpMessageConverter
{
}
