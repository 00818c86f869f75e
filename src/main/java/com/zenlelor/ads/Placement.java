/*
 * Keeps one named ad slot's provider, its active flag, its cooldown length in milliseconds and its
 * last launch time in epoch milliseconds. A new slot starts active with a last launch time of 0.
 */
package com.zenlelor.ads;

import java.util.Date;

public class Placement
{
	private long		m_iLastLaunchTime;
	private long		m_iCooldownTime;
	private boolean		m_bActive;
	private String		m_sPlacementName;
	private String		m_sProvider;
	
	/**
	 * Being private, this constructor keeps outside code from building a placement with no name.
	 */
	private Placement() {}

	public Placement(String placement, String provider, int iCooldownTimeMS)
	{
		m_bActive = true;
		m_sPlacementName = placement;
		m_iLastLaunchTime = 0;
		m_iCooldownTime = iCooldownTimeMS;
		m_sProvider = provider;
		
	}

	public long getCoolDownTimeInMS()
	{
		return m_iCooldownTime;
	}

	public long getLastLaunchTime()
	{
		return m_iLastLaunchTime;
	}

	public String getPlacementName()
	{
		return m_sPlacementName;
	}

	public String getProvider()
	{
		return m_sProvider;
	}

	public boolean isActive()
	{
		return m_bActive;
	}

	/**
	 * Records the current wall-clock time in milliseconds as the last launch.
	 */
	void onInterstitialLaunch()
	{
		m_iLastLaunchTime = (new Date()).getTime();
	}

	public void setActive(boolean active)
	{
		m_bActive = active;
	}

	public void setCoolDownTimeMS(long timeInMS)
	{
		m_iCooldownTime = timeInMS;
	}

	void setLastLaunchedTime(long time)
	{
		m_iLastLaunchTime = time;
	}

	public void setProvider(String provider)
	{
		m_sProvider = provider;
	}

}; // Placement
