package com.brinerel.framework.util;

public class ArrayUtils {

	/**
	 * Returns the value stored at the given index of the array,
	 * or an empty string if the array is null or empty.
	 * 
	 * @param stringArray
	 *            Array to read from
	 * @param index
	 *            Position in the array that we want returned
	 * @return The string within the array that is stored at the index
	 *         indicated
	 */
	public static String get(String[] stringArray, int index) {		
		// Only null or empty arrays give "". An out-of-range index on a non-empty array still
		// throws ArrayIndexOutOfBoundsException.
		return (stringArray == null || stringArray.length == 0) ? "" : stringArray[index];
	}
	
	public static int get(int[] intArray, int index) {
		return intArray[index];
	}
}
