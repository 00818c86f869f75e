package com.fyber.ads.banners.state;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current banner status.
 */
public final class BannerState {
	// singleton reference
	public static BannerState INSTANCE = new BannerState();

	/**
	 * Starts at READY_TO_CHECK_OFFERS.
	 */
	private AtomicReference<BannerStatus> status = new AtomicReference<BannerStatus>(BannerStatus.READY_TO_CHECK_OFFERS);

	public static BannerStatus getStatus() {
		return INSTANCE.status.get();
	}

	/**
	 * Sets state to the banner
	 *
	 * @param newState the new status
	 * @return always true
	 */
	public static boolean setStatus(BannerStatus newState) {
		// Replaces the status unconditionally, whatever the current value is.
		INSTANCE.status.getAndSet(newState);
		return true;
	}
}
