/*
 * Pins DoEncodeUrlService's encoding: UTF-8 bytes as lower-case %xx, with "@", "/" and "?" encoded
 * but ":-.,=&'_*" kept. An empty string stays empty and null gives null.
 */
package com.garvelin.rssmanager.n.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionHandlerTest {

	@Test
	public void encodeUrlServiceKeepsEachValueOnePathSegmentInUtf8() {
		NetworkConnectionHandler handler = new NetworkConnectionHandler(RuntimeEnvironment.getApplication());
		assertEquals("World%20News", handler.DoEncodeUrlService("World News"));
		assertEquals("a%09b%c3%a9%40%2f:-.,%3f=&'_*", handler.DoEncodeUrlService("a\tb\u00e9@/:-.,?=&'_*"));
		// A surrogate pair encodes as one four-byte UTF-8 character, not as two halves.
		assertEquals("%d0%94%f0%9f%98%80", handler.DoEncodeUrlService("\u0414\ud83d\ude00"));
		assertEquals("", handler.DoEncodeUrlService(""));
		assertNull(handler.DoEncodeUrlService(null));
	}
}
