/*
 * Collects the fixed identifiers of an ad request (placement, ad format, session token) plus two
 * string maps of extra parameters, which subclasses fill through chained calls. The
 * self-referencing type parameter V lets each add method return the concrete subclass, so chains
 * keep subclass methods available.
 */
package com.fyber.ads.params;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * V must be the subclass itself, because the add methods cast this to V unchecked.
 */
public abstract class AbstractRequestBuilder<V extends AbstractRequestBuilder<V>> {

	private final String placementId;
	private final String adFormat;
	private final String sessionToken;
	private Map<String, String> requestParams;
	private Map<String, String> customParams;

	protected AbstractRequestBuilder(String placementId, String adFormat, String sessionToken) {
		this.placementId = placementId;
		this.adFormat = adFormat;
		this.sessionToken = sessionToken;
	}

	public final V addRequestParam(String key, String value) {

		// The map is created only on the first add, so a builder with no parameters holds null
		// here.
		if (requestParams == null) {
            requestParams = new HashMap<>();
        }

		// A repeated key replaces the earlier value.
		requestParams.put(key, value);
		return (V) this;
	}

	public final V addCustomParam(String key, String value) {

		if (customParams == null) {
            customParams = new HashMap<>();
        }

		customParams.put(key, value);
		return (V) this;
	}

	public final String getPlacementId() {
		return placementId;
	}

	public final Map<String, String> getRequestParams() {
		// Without any request parameter this returns an empty map rather than null.
		return requestParams == null ? Collections.<String, String>emptyMap() : requestParams;
	}

	public final Map<String, String> getCustomParams() {
		// Unlike getRequestParams, this returns null if addCustomParam was never called.
		return customParams;
	}

	public final String getAdFormat() {
		return adFormat;
	}

	public final String getSessionToken() {
		return sessionToken;
	}
}
