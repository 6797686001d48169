/*
 * Keeps two maps keyed by buddy group id, one for each group's informations and one for its member
 * list, filled only by the engine's asynchronous result events. A group list result empties both
 * maps and then asks the engine for each listed group's informations and members. The answers come
 * back later through the two result handlers, each of which stores one group's entry.
 */
package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CVListSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CVectorUint;
import com.garderix.m5f.Common.Library.Swig.SSFoneBuddyGroupInfoResult;
import com.garderix.m5f.Common.Library.Swig.SSFoneBuddyGroupInformations;

import java.util.HashMap;

/**
 * Cache of the presence buddy groups (RCS), fed by the engine's buddy group events. Once the engine
 * gives the group list, the informations and members of each group are requested; a membership
 * change requests the members of the groups concerned again.
 */
public class CGroupsManager
{
	/**
	 * An entry is replaced by each new result for its group id and is dropped only when a new
	 * group list arrives.
	 */
	private final HashMap<Long, SSFoneBuddyGroupInformations> m_mapInformations = new HashMap<Long, SSFoneBuddyGroupInformations>();
	private final HashMap<Long, CVListSFoneBuddyId> m_mapMembers = new HashMap<Long, CVListSFoneBuddyId>();

	public static CGroupsManager Instance()
	{
		return (CGroupsManager) CFactory.Get(CFactory.EClass.eGROUPS_MANAGER);
	}

	/**
	 * Only the affected groups are requested again; the buddy id is used for tracing alone.
	 */
	public void EvBuddyChangedGroupMembership(int opqId, CSFoneBuddyId pBuddyId, CVectorUint pvecAffectedBuddyGroupIds)
	{
		CTrace.Entry(this, "EvBuddyChangedGroupMembership", opqId, pBuddyId);

		RequestMembers(opqId, pvecAffectedBuddyGroupIds);

		CTrace.Exit(this, "EvBuddyChangedGroupMembership");
	}

	public void EvGetBuddyGroupListResult(int opqId, CVectorUint pvecBuddyGroupIds, SSFoneBuddyGroupInfoResult pstBuddyGroupInfoResult)
	{
		CTrace.Entry(this, "EvGetBuddyGroupListResult", opqId);

		// Cleared before any request goes out, so groups missing from the new list leave the
		// cache.
		m_mapInformations.clear();
		m_mapMembers.clear();

		for (long nIndex = 0; nIndex < pvecBuddyGroupIds.GetSize(); nIndex++)
		{
			CSFoneClientManager.Instance().GetBuddyGroupInformationsA(opqId, pvecBuddyGroupIds.GetAt(nIndex));
		}
		RequestMembers(opqId, pvecBuddyGroupIds);

		CTrace.Exit(this, "EvGetBuddyGroupListResult");
	}

	public void EvHandleGetBuddyGroupMembersResult(int opqId, long nBuddyGroupId, CVListSFoneBuddyId pvlstGroupMembers)
	{
		CTrace.Entry(this, "EvHandleGetBuddyGroupMembersResult", opqId, nBuddyGroupId);
		// Overwrites an earlier list: if group 7 is requested twice, the result that arrives last
		// is kept.
		m_mapMembers.put(nBuddyGroupId, pvlstGroupMembers);
		CTrace.Exit(this, "EvHandleGetBuddyGroupMembersResult");
	}

	public void EvHandleGetBuddyGroupInformationsResult(int opqId, long nBuddyGroupId, SSFoneBuddyGroupInformations pstBuddyGroupInformations)
	{
		CTrace.Entry(this, "EvHandleGetBuddyGroupInformationsResult", opqId, nBuddyGroupId);
		m_mapInformations.put(nBuddyGroupId, pstBuddyGroupInformations);
		CTrace.Exit(this, "EvHandleGetBuddyGroupInformationsResult");
	}

	private void RequestMembers(int opqId, CVectorUint vecGroupIds)
	{
		for (long nIndex = 0; nIndex < vecGroupIds.GetSize(); nIndex++)
		{
			CSFoneClientManager.Instance().GetBuddyGroupMembersA(opqId, vecGroupIds.GetAt(nIndex));
		}
	}
}
