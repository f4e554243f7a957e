/*
 * Stand-in for the Facebook SDK's DialogError: a sign-in dialog that failed.
 */
package com.garvelin.rssmanager.n.facebook;

public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;
}
