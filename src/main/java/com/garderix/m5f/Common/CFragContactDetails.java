package com.garderix.m5f.Common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garderix.m5f.Common.Contacts.CContactBase;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CContactsAdapterManager;
import com.garderix.m5f.Common.Contacts.CDatabaseContacts;
import com.garderix.m5f.Common.Contacts.EContactActivities;
import com.garderix.m5f.Common.Contacts.IContact;
import com.garderix.m5f.Common.Library.Swig.ECallActivityType;
import com.garderix.m5f.Common.Utils.CTrace;

import java.lang.reflect.Field;

/**
 * Details of one contact: photo and name, its numbers and other information (a number is called
 * by a tap), and in the default mode the quick access bar and the contact's history for the
 * selected activity. As target picker (in-call dialer) only the numbers are shown; the dialer
 * manager then transfers or adds the call.
 */
public class CFragContactDetails extends Fragment implements IContact.IContactObserver, CFragQuickAccessBar.IFragQuickAccessBarMgr,
		AdapterView.OnItemClickListener
{
	/**
	 * What the details are used for.
	 */
	public enum EMode
	{
		eDEFAULT,
		eTARGET_PICKER
	}

	/** Container of the quick access bar; the same id each time, so the bar fragment finds it again. */
	private static final int ms_nBAR_CONTAINER_ID = View.generateViewId();

	private EMode m_eMode = EMode.eDEFAULT;
	private CContactId m_contactId = null;
	private EContactActivities m_eActivity = EContactActivities.eACTIVITY_INFO;
	private IContact m_contact = null;
	private ImageView m_imagePhoto = null;
	private TextView m_textName = null;
	private ListView m_listInfo = null;
	private CLogsAdapter m_logsAdapter = null;
	private CFragQuickAccessBar m_quickAccessBar = null;

	public void SetMode(EMode eMode)
	{
		m_eMode = eMode;
	}

	/**
	 * Contact to show and the activity whose history is shown.
	 */
	public void SetInfo(CContactId contactId, EContactActivities eActivity)
	{
		m_contactId = contactId;
		m_eActivity = eActivity;
		if (isResumed())
		{
			Refresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(getActivity());
		m_imagePhoto = new ImageView(getActivity());
		int nPhotoSize = (int) (64 * getResources().getDisplayMetrics().density);
		header.addView(m_imagePhoto, new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize));
		m_textName = new TextView(getActivity());
		m_textName.setTextSize(20);
		header.addView(m_textName);
		layout.addView(header);

		if (m_eMode == EMode.eDEFAULT)
		{
			FrameLayout barContainer = new FrameLayout(getActivity());
			barContainer.setId(ms_nBAR_CONTAINER_ID);
			layout.addView(barContainer);
		}

		m_listInfo = new ListView(getActivity());
		m_listInfo.setOnItemClickListener(this);
		layout.addView(m_listInfo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		if (m_eMode == EMode.eDEFAULT)
		{
			ListView listLogs = new ListView(getActivity());
			m_logsAdapter = new CLogsAdapter(getActivity());
			listLogs.setAdapter(m_logsAdapter);
			layout.addView(listLogs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (m_eMode == EMode.eDEFAULT)
		{
			m_quickAccessBar = (CFragQuickAccessBar) getChildFragmentManager().findFragmentById(ms_nBAR_CONTAINER_ID);
			if (m_quickAccessBar == null)
			{
				m_quickAccessBar = new CFragQuickAccessBar();
				getChildFragmentManager().beginTransaction().add(ms_nBAR_CONTAINER_ID, m_quickAccessBar).commit();
			}
			m_quickAccessBar.SetManager(this);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Refresh();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		ReleaseContact();
	}

	@Override
	public void onDestroyView()
	{
		m_quickAccessBar = null;
		m_logsAdapter = null;
		super.onDestroyView();
	}

	/**
	 * The contacts tab adds this same fragment again after replacing it; support-v4 19.1 would
	 * keep the child fragment manager it destroyed, so a new one is made on the next add.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		try
		{
			Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			field.set(this, null);
		}
		catch (Exception e)
		{
			CTrace.Exception("onDetach", e);
		}
	}

	/**
	 * A tap on a number reaches it by the activity selected in the bar: a chat for chat, a video
	 * call for video, a voice call otherwise.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long nId)
	{
		IContact.CAttribute attribute = (IContact.CAttribute) parent.getItemAtPosition(nPosition);
		if (attribute.m_eType.name().startsWith("ePHONE_") && m_contact != null)
		{
			String strName = m_contact.GetAttribute(IContact.EAttributeType.eNAME_DISPLAY);
			if (m_eActivity == EContactActivities.eACTIVITY_CHAT)
			{
				CDialerManager.Instance().DialSms(getActivity(), attribute.m_strValue, m_contactId, strName);
			}
			else
			{
				CDialerManager.Instance().Dial(getActivity(), attribute.m_strValue, m_contactId, strName, false,
						m_eActivity == EContactActivities.eACTIVITY_VIDEO_CALL ? ECallActivityType.eCAT_VIDEO_CALL : ECallActivityType.eCAT_VOICE_CALL);
			}
		}
	}

	/**
	 * The selected activity of the bar chooses the history shown.
	 */
	@Override
	public void EvQuickAccessBarButtonClicked(View buttonView, EContactActivities eActivity)
	{
		if (eActivity != EContactActivities.eACTIVITY_NONE && m_logsAdapter != null)
		{
			m_eActivity = eActivity;
			m_logsAdapter.Refresh(m_contactId, m_eActivity);
		}
	}

	@Override
	public void EvAttributeChanged(IContact contact, IContact.EAttributeType eAttribute)
	{
		ShowContact();
	}

	@Override
	public void EvCapabilitiesChanged(IContact contact)
	{
	}

	@Override
	public void EvPresenceStateChanged(IContact contact)
	{
	}

	@Override
	public void EvPhotoChanged(IContact contact)
	{
		ShowContact();
	}

	@Override
	public void EvIsTypingStatusChanged(IContact contact)
	{
	}

	@Override
	public void EvDeleted(IContact contact)
	{
		ShowContact();
	}

	/**
	 * Reads the contact again and shows it.
	 */
	private void Refresh()
	{
		ReleaseContact();
		m_contact = CDatabaseContacts.GetContactFromId(m_contactId);
		if (m_contact != null)
		{
			m_contact.AddObserver(this);
		}
		ShowContact();
		if (m_quickAccessBar != null)
		{
			m_quickAccessBar.SetContact(m_contact);
		}
		if (m_logsAdapter != null)
		{
			m_logsAdapter.Refresh(m_contactId, m_eActivity);
		}
	}

	private void ShowContact()
	{
		if (m_listInfo != null)
		{
			CContactsAdapterManager.PopulateContactNameView(m_textName, m_contact);
			m_imagePhoto.setImageBitmap(m_contact != null ? m_contact.GetPhoto() : null);
			m_listInfo.setAdapter(m_contact != null ? new CContactInfoAdapter(getActivity(), m_contact) : null);
		}
	}

	private void ReleaseContact()
	{
		if (m_contact != null)
		{
			m_contact.RemoveObserver(this);
			if (m_contact instanceof CContactBase)
			{
				((CContactBase) m_contact).Release();
			}
			m_contact = null;
		}
	}
}
