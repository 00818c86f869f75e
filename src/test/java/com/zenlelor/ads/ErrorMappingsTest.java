/*
 * Plain unit tests of how each ad network's error values map to NMAStatus. Parallel arrays pair
 * each ChartBoost impression error and each Flurry code with its expected status. Fyber's request
 * errors are checked through reflection, because its mapping method is not public.
 */
package com.zenlelor.ads;

import static org.junit.Assert.assertEquals;

import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.fyber.requesters.RequestError;
import com.zenlelor.ads.NMALib.NMAStatus;

import org.junit.Test;

import java.lang.reflect.Method;

public class ErrorMappingsTest {
	@Test
	public void chartboostErrors() {
		// Index i of errors pairs with index i of statuses, so the two arrays must change
		// together; INTERNET_UNAVAILABLE and NETWORK_FAILURE both map to the network error, and
		// VIDEO_UNAVAILABLE falls to unknown.
		CBImpressionError[] errors = {CBImpressionError.FIRST_SESSION_INTERSTITIALS_DISABLED, CBImpressionError.INTERNAL,
				CBImpressionError.INVALID_LOCATION, CBImpressionError.NO_AD_FOUND, CBImpressionError.IMPRESSION_ALREADY_VISIBLE,
				CBImpressionError.INTERNET_UNAVAILABLE, CBImpressionError.NETWORK_FAILURE, CBImpressionError.SESSION_NOT_STARTED,
				CBImpressionError.TOO_MANY_CONNECTIONS, CBImpressionError.USER_CANCELLATION, CBImpressionError.WRONG_ORIENTATION,
				CBImpressionError.VIDEO_UNAVAILABLE};
		NMAStatus[] statuses = {NMAStatus.NMA_FAILED_STATUS_FIRST_SESSION_DISABLED, NMAStatus.NMA_FAILED_STATUS_INTERNAL_ERROR,
				NMAStatus.NMA_FAILED_STATUS_INVALID_LOCATION, NMAStatus.NMA_FAILED_STATUS_NO_FILL, NMAStatus.NMA_FAILED_STATUS_AD_ALREADY_VISIBLE,
				NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR, NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR, NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED,
				NMAStatus.NMA_FAILED_STATUS_TOO_MANY_CONNECTIONS, NMAStatus.NMA_FAILED_STATUS_USER_CANCELLATION, NMAStatus.NMA_FAILED_STATUS_WRONG_ORIENTATION,
				NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR};
		for (int i = 0; i < errors.length; i++) {
			// The error name is the assert message, so a failure names the entry that mapped
			// wrongly.
			assertEquals(errors[i].name(), statuses[i], ChartBoostManager.getInstance().getStatusFromChartboostErrorCode(errors[i]));
		}
	}

	@Test
	public void flurryErrorCodes() {
		// 17 maps like 2 to AD_NOT_READY and 21 like 3 to REQUEST_ERROR; 0 and -1 match no listed
		// code and fall to UNKNOWN_ERROR.
		int[] codes = {1, 2, 17, 3, 21, 4, 18, 20, 22, 0, -1};
		NMAStatus[] statuses = {NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR, NMAStatus.NMA_FAILED_STATUS_AD_NOT_READY,
				NMAStatus.NMA_FAILED_STATUS_AD_NOT_READY, NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR,
				NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR, NMAStatus.NMA_FAILED_STATUS_INVALID_LOCATION,
				NMAStatus.NMA_FAILED_STATUS_WRONG_ORIENTATION, NMAStatus.NMA_FAILED_STATUS_NO_FILL,
				NMAStatus.NMA_FAILED_STATUS_DEVICE_LOCKED, NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR,
				NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR};
		for (int i = 0; i < codes.length; i++) {
			assertEquals("code " + codes[i], statuses[i], FlurryAdManager.getInstance().getStatusFromFlurryErrorCode(codes[i]));
		}
	}

	@Test
	public void fyberRequestErrors() throws Exception {
		// Later invoked with a null receiver, which requires the method to be static.
		Method map = FyberManager.class.getDeclaredMethod("getNMAStatusFromFyberErrorCode", RequestError.class);
		map.setAccessible(true);
		for (RequestError error : RequestError.values()) {
			NMAStatus expected;
			// Every RequestError value is checked: connection, not-started and missing-token
			// errors have their own statuses, and any other value is expected to map to
			// REQUEST_ERROR.
			switch (error) {
				case CONNECTION_ERROR: expected = NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR; break;
				case SDK_NOT_STARTED:
				case SECURITY_TOKEN_NOT_PROVIDED: expected = NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED; break;
				case UNKNOWN_ERROR: expected = NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR; break;
				default: expected = NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR; break;
			}
			assertEquals(error.name(), expected, map.invoke(null, error));
		}
	}
}
