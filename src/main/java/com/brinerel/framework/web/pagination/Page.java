/*
 * Holds the fixed pagination page size of 10.
 */
package com.brinerel.framework.web.pagination;

import java.io.Serializable;

public class Page implements Serializable {

	private static final long serialVersionUID = 530L ;

	public static final int PAGE_SIZE = 10 ;
}
