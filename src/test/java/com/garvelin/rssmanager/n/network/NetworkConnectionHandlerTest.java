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
	public void encodeUrlServiceEscapesAllButTheUrlCharacters() {
		NetworkConnectionHandler handler = new NetworkConnectionHandler(RuntimeEnvironment.getApplication());
		assertEquals("World%20News", handler.DoEncodeUrlService("World News"));
		assertEquals("a%09b%e9%40/:-.,?=&'_*", handler.DoEncodeUrlService("a\tb\u00e9@/:-.,?=&'_*"));
		assertEquals("", handler.DoEncodeUrlService(""));
		assertNull(handler.DoEncodeUrlService(null));
	}
}
