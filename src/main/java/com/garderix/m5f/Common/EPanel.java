package com.garderix.m5f.Common;

import android.content.Intent;

/**
 * The panels (screens) of the main activity: each has a label, an icon and the intent of its
 * activity. A panel is shown in a main tab, or inside the more tab.
 */
public enum EPanel
{
	eCOMMON_DIAL(R.string.TabBarItemDialLabel, R.drawable.tab_dial),
	eCOMMON_RECENT(R.string.TabBarItemRecentLabel, R.drawable.tab_recent),
	eCOMMON_CONTACTS(R.string.TabBarItemContactsLabel, R.drawable.tab_contacts),
	eCOMMON_FAVORITES(R.string.TabBarItemSpeedDialLabel, R.drawable.tab_favorites),
	eCOMMON_PROFILE(R.string.TabBarItemProfileLabel, R.drawable.tab_profile),
	eCOMMON_VOICEMAIL(R.string.TabBarItemVoicemailLabel, R.drawable.tab_voicemail),
	eCOMMON_MORE(R.string.TabBarItemMoreLabel, R.drawable.tab_more),
	eCOMMON_SETTINGS(R.string.TabBarItemSettingsLabel, R.drawable.tab_settings),
	eTELECOM_ITALIA_WELCOME(R.string.TabBarItemWelcomeLabel, R.drawable.tab_welcome),
	eSPHERE_ACTIVE(R.string.TabBarItemSphereLabel, R.drawable.tab_sphere);

	private final int m_nStringId;
	private final int m_nIconId;

	private EPanel(int nStringId, int nIconId)
	{
		m_nStringId = nStringId;
		m_nIconId = nIconId;
	}

	/**
	 * @return The label. Each panel has its own, since tabs are found by their label.
	 */
	public int GetStringId()
	{
		return m_nStringId;
	}

	public int GetIconId()
	{
		return m_nIconId;
	}

	/**
	 * @return The index of the panel's main tab, -1 when the panel has none.
	 */
	public int GetPosition()
	{
		return CPanelManager.Instance().GetMainTabs().indexOf(this);
	}

	/**
	 * @return True when the panel has a main tab, false when it is shown in the more tab.
	 */
	public boolean IsTab()
	{
		return CPanelManager.Instance().IsMainTabsContainPanel(this);
	}

	public Intent GetActivityIntent()
	{
		final CDefinesList definesList = CDefinesList.Instance();
		switch (this)
		{
			case eCOMMON_DIAL:				return definesList.GetIntentDial();
			case eCOMMON_RECENT:			return definesList.GetIntentRecent();
			case eCOMMON_FAVORITES:			return definesList.GetIntentFavorites();
			case eCOMMON_PROFILE:			return definesList.GetIntentProfile();
			case eCOMMON_VOICEMAIL:			return definesList.GetIntentVoicemail();
			case eCOMMON_MORE:				return definesList.GetIntentMore();
			case eCOMMON_SETTINGS:			return definesList.GetIntentSettings();
			case eTELECOM_ITALIA_WELCOME:	return definesList.GetIntentWelcome();
			// The active sphere is a view of the contacts.
			case eCOMMON_CONTACTS:
			case eSPHERE_ACTIVE:
			default:						return definesList.GetIntentContacts();
		}
	}
}
