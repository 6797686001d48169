package com.garderix.m5f.Common.Contacts;

import com.garderix.m5f.Common.Library.Swig.SConfMember;

import java.util.ArrayList;

/**
 * Contact standing for the participants of a group session. It lives as long as the session,
 * keeps the member list reported by the engine and tells its listeners each change.
 */
public class CGroupVolatileContact extends CContactBase
{
	/**
	 * Kind of group session.
	 */
	public enum EGroupType
	{
		eVOICE,
		eVIDEO,
		eCHAT
	}

	/**
	 * Receives the member changes.
	 */
	public interface IGroupEventListener
	{
		void EvMemberAdded(SConfMember stMember);

		void EvMemberRemoved(SConfMember stMember);

		void EvMemberUpdated(SConfMember stMember);
	}

	/** Group contacts get negative ids so they never collide with a volatile database id. */
	private static long ms_nNextId = -1;

	private final String m_strSubject;
	private final EGroupType m_eGroupType;
	private final ArrayList<SConfMember> m_lstMembers = new ArrayList<SConfMember>();
	private final ArrayList<IGroupEventListener> m_lstListeners = new ArrayList<IGroupEventListener>();

	public CGroupVolatileContact(String strSubject, EGroupType eGroupType)
	{
		super(new CContactId(NextId(), CContactId.EContactType.eVOLATILE));
		m_strSubject = strSubject;
		m_eGroupType = eGroupType;
	}

	private static synchronized long NextId()
	{
		return ms_nNextId--;
	}

	public ArrayList<SConfMember> GetAllMembers()
	{
		return m_lstMembers;
	}

	public void AddListener(IGroupEventListener listener)
	{
		if (!m_lstListeners.contains(listener))
		{
			m_lstListeners.add(listener);
		}
	}

	public void RemoveListener(IGroupEventListener listener)
	{
		m_lstListeners.remove(listener);
	}

	/**
	 * A participant joined (called by the engine).
	 */
	public void EvMemberAdded(SConfMember stMember)
	{
		m_lstMembers.add(stMember);
		for (IGroupEventListener listener : new ArrayList<IGroupEventListener>(m_lstListeners))
		{
			listener.EvMemberAdded(stMember);
		}
	}

	/**
	 * A participant left (called by the engine); members are matched by their peer.
	 */
	public void EvMemberRemoved(SConfMember stMember)
	{
		int nIndex = IndexOf(stMember);
		if (nIndex >= 0)
		{
			m_lstMembers.remove(nIndex);
		}
		for (IGroupEventListener listener : new ArrayList<IGroupEventListener>(m_lstListeners))
		{
			listener.EvMemberRemoved(stMember);
		}
	}

	/**
	 * A participant's state changed (called by the engine).
	 */
	public void EvMemberUpdated(SConfMember stMember)
	{
		int nIndex = IndexOf(stMember);
		if (nIndex >= 0)
		{
			m_lstMembers.set(nIndex, stMember);
		}
		for (IGroupEventListener listener : new ArrayList<IGroupEventListener>(m_lstListeners))
		{
			listener.EvMemberUpdated(stMember);
		}
	}

	@Override
	public String GetAttribute(EAttributeType eAttribute)
	{
		return eAttribute == EAttributeType.eNAME_DISPLAY || eAttribute == EAttributeType.eNAME_FIRST ? m_strSubject : null;
	}

	@Override
	public boolean IsGroup()
	{
		return true;
	}

	@Override
	public boolean CanDoActivity(EContactActivities eActivity)
	{
		boolean bCanDo;
		switch (eActivity)
		{
		case eACTIVITY_GROUP_VIDEO:
			bCanDo = m_eGroupType == EGroupType.eVIDEO;
			break;
		case eACTIVITY_GROUP_VOICE:
			bCanDo = m_eGroupType != EGroupType.eCHAT;
			break;
		default:
			bCanDo = super.CanDoActivity(eActivity);
			break;
		}
		return bCanDo;
	}

	private int IndexOf(SConfMember stMember)
	{
		int nIndex = -1;
		String strPeer = stMember.getPeer().CStr();
		for (int i = 0; i < m_lstMembers.size() && nIndex < 0; i++)
		{
			if (m_lstMembers.get(i).getPeer().CStr().equals(strPeer))
			{
				nIndex = i;
			}
		}
		return nIndex;
	}
}
