/*
 * Stand-in for the Facebook SDK's FacebookError: an error the Facebook server reported.
 */
package com.garvelin.rssmanager.n.facebook;

public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
