/*
 * Unit tests of three Fyber parts that need no Android runtime: the credentials builder and its
 * validity check, a request builder's parameter maps, and the static banner status.
 */
package com.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fyber.ads.banners.state.BannerState;
import com.fyber.ads.banners.state.BannerStatus;
import com.fyber.ads.params.AbstractRequestBuilder;
import com.fyber.credentials.Credentials;

import org.junit.Test;

public class FyberPartsTest {
	@Test
	public void credentialsTrimAppIdAndTokenAndPrintMissingValuesAsNA() {
		// The builder trims the app id and security token but keeps the user id exactly as given,
		// spaces included.
		Credentials credentials = new Credentials.CredentialsBuilder(" app-id ").setUserId(" user ").setSecurityToken(" token ").build();
		assertEquals("app-id", credentials.getAppId());
		assertEquals(" user ", credentials.getUserId());
		assertEquals("token", credentials.getSecurityToken());

		// With only the app id given, the user id and token print as N/A.
		assertEquals("AppId - app-id\nUserId - N/A\nSecurityToken - N/A", new Credentials.CredentialsBuilder("app-id").build().toString());
		// The 17-digit id passes and the 16-digit one fails, and null is rejected rather than
		// throwing.
		assertTrue(Credentials.isValid("12345678901234567"));
		assertFalse(Credentials.isValid("1234567890123456"));
		assertFalse(Credentials.isValid(null));
	}

	/**
	 * Minimal concrete subclass; its three constructor strings are fixed because only the
	 * parameter maps are under test.
	 */
	static class Builder extends AbstractRequestBuilder<Builder> {
		Builder() {
			super("placement", "interstitial", "session");
		}
	}

	@Test
	public void requestBuilderKeepsTheLastValueOfAKey() {
		Builder builder = new Builder();
		assertTrue(builder.getRequestParams().isEmpty());
		// Custom params stay null until the first addCustomParam, while request params start as an
		// empty map.
		assertNull(builder.getCustomParams());

		// Each add returns the builder itself for chaining; adding key a twice replaces 1 with 2
		// and leaves one entry.
		assertSame(builder, builder.addRequestParam("a", "1").addRequestParam("a", "2").addCustomParam("c", "3"));
		assertEquals("2", builder.getRequestParams().get("a"));
		assertEquals(1, builder.getRequestParams().size());
		assertEquals("3", builder.getCustomParams().get("c"));
	}

	@Test
	public void bannerStateStartsReadyAndIsReplaced() {
		// BannerState is static, so this reads the status before this test has set it; setStatus
		// reports true for the change to SHOWING_OFFERS.
		assertEquals(BannerStatus.READY_TO_CHECK_OFFERS, BannerState.getStatus());
		assertTrue(BannerState.setStatus(BannerStatus.SHOWING_OFFERS));
		assertEquals(BannerStatus.SHOWING_OFFERS, BannerState.getStatus());
	}
}
