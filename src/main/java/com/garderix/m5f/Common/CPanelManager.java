package com.garderix.m5f.Common;

import android.content.Context;

import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decides which panels have a main tab and in which order (the user may change them, which is
 * kept), which ones the more tab lists, and the tabs of the in-call dialer.
 */
public class CPanelManager implements CFactory.IFactoryInitialization
{
	private static final String ms_strSHAREDPREF_FILENAME = "M5FPREF";
	private static final String ms_strSHAREDPREF_MAIN_TAB = "MainTab";

	/**
	 * The main tabs; the more panel (or the profile panel in its place) ends them.
	 */
	private final ArrayList<EPanel> m_lstMainTabs = new ArrayList<EPanel>(Arrays.asList(
			EPanel.eCOMMON_DIAL, EPanel.eCOMMON_RECENT, EPanel.eCOMMON_CONTACTS, EPanel.eCOMMON_FAVORITES, EPanel.eCOMMON_MORE));

	/**
	 * The panels a main tab may show.
	 */
	private final ArrayList<EPanel> m_lstConfigurableTabs = new ArrayList<EPanel>(Arrays.asList(
			EPanel.eCOMMON_DIAL, EPanel.eCOMMON_RECENT, EPanel.eCOMMON_CONTACTS, EPanel.eCOMMON_FAVORITES, EPanel.eCOMMON_VOICEMAIL));

	/**
	 * The tabs of the dialer shown during a call, where the user picks the target of a new call or
	 * a transfer.
	 */
	private final ArrayList<EPanel> m_lstInCallDialerTabs = new ArrayList<EPanel>(Arrays.asList(
			EPanel.eCOMMON_DIAL, EPanel.eCOMMON_RECENT, EPanel.eCOMMON_CONTACTS));

	public static CPanelManager Instance()
	{
		return (CPanelManager)CFactory.Get(CFactory.EClass.ePANEL_MANAGER);
	}

	/**
	 * @return The panel of the list whose name (EPanel.name()) is given, or null.
	 */
	public static EPanel FindPanel(String strPanel, ArrayList<EPanel> lstPanels)
	{
		for (EPanel ePanel : lstPanels)
		{
			if (ePanel.name().equals(strPanel))
			{
				return ePanel;
			}
		}
		return null;
	}

	public ArrayList<EPanel> GetMainTabs()
	{
		return m_lstMainTabs;
	}

	public ArrayList<EPanel> GetConfigurableTabs()
	{
		return m_lstConfigurableTabs;
	}

	public ArrayList<EPanel> GetInCallDialerTabs()
	{
		return m_lstInCallDialerTabs;
	}

	/**
	 * @return The panels listed in the more tab: those without a main tab, then the profile and the
	 * settings.
	 */
	public ArrayList<EPanel> GetMoreList()
	{
		final ArrayList<EPanel> lstMore = new ArrayList<EPanel>();
		for (EPanel ePanel : m_lstConfigurableTabs)
		{
			if (!m_lstMainTabs.contains(ePanel))
			{
				lstMore.add(ePanel);
			}
		}
		if (!m_lstMainTabs.contains(EPanel.eCOMMON_PROFILE))
		{
			lstMore.add(EPanel.eCOMMON_PROFILE);
		}
		lstMore.add(EPanel.eCOMMON_SETTINGS);
		return lstMore;
	}

	public boolean IsMainTabsContainPanel(EPanel ePanel)
	{
		return m_lstMainTabs.contains(ePanel);
	}

	/**
	 * @return True for the main tabs before the more tab; the more tab itself is not customizable.
	 */
	public boolean IsCustomizableTab(int nPosition)
	{
		return (nPosition >= 0) && (nPosition < m_lstMainTabs.size()) &&
				(m_lstMainTabs.get(nPosition) != EPanel.eCOMMON_MORE) && (m_lstMainTabs.get(nPosition) != EPanel.eCOMMON_PROFILE);
	}

	/**
	 * Shows the panel in the main tab, and keeps the choice.
	 */
	public void CustomizeTab(int nPosition, EPanel ePanel)
	{
		CTrace.Entry(this, "CustomizeTab", nPosition, ePanel);
		m_lstMainTabs.set(nPosition, ePanel);
		CAppSharedPreferences.StoreString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MAIN_TAB + nPosition, ePanel.name());
		CTrace.Exit(this, "CustomizeTab");
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		// The tabs the user chose.
		for (int i = 0; i < m_lstMainTabs.size(); i++)
		{
			final EPanel ePanel = FindPanel(CAppSharedPreferences.LoadString(ms_strSHAREDPREF_FILENAME, ms_strSHAREDPREF_MAIN_TAB + i), m_lstConfigurableTabs);
			if (ePanel != null)
			{
				m_lstMainTabs.set(i, ePanel);
			}
		}
	}

	@Override
	public void FactoryFinalize()
	{
	}
}
