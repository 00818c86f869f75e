package com.zenlelor.ads;

import java.util.ArrayList;
import java.util.Date;

/**
 * A named group of placements sharing one cooldown in milliseconds: once any of them is launched,
 * none of them may launch again until the cooldown has passed.
 */
public class Campaign
{
	private String					m_sCampaignName;
	private long					m_iCooldownTime;
	private ArrayList<Placement>	m_Placements;

	public Campaign(String name, int iCooldownTimeMS)
	{
		m_sCampaignName = name;
		m_iCooldownTime = iCooldownTimeMS;
		m_Placements = new ArrayList<Placement>();
	}

	public String getCampaignName()
	{
		return m_sCampaignName;
	}

	public void addPlacement(Placement placement)
	{
		if (!m_Placements.contains(placement))
			m_Placements.add(placement);
	}

	public boolean hasPlacement(String placementName)
	{
		for (Placement placement : m_Placements)
		{
			if (placement.getPlacementName().equals(placementName))
				return true;
		}
		return false;
	}

	public boolean canLaunchInterstitial()
	{
		long currentTime = (new Date()).getTime();
		for (Placement placement : m_Placements)
		{
			if (currentTime - placement.getLastLaunchTime() < m_iCooldownTime)
				return false;
		}
		return true;
	}

}; // Campaign
