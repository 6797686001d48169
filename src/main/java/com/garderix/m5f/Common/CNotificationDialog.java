package com.garderix.m5f.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Shows the application's notification dialogs (errors, warnings, questions) over the activity in
 * front. Each dialog has an id: showing an id again replaces its dialog, and ClearNotification
 * removes it (-1: all). A dialog asked for while no activity is in front waits for the next one,
 * and a dialog follows the screen that comes to the front.
 */
public class CNotificationDialog implements CFactory.IFactoryInitialization, CActivityManager.IActivityListener
{
	public enum EDialogType
	{
		eOK,
		eDISMISS,
		eDISMISS_FOREVER,
		eOK_DISMISS,
		eYES_NO,
		eAPP_UPDATE_NOTIFICATION;
	}

	public interface INotificationDialogResult
	{
		/**
		 * The button the user chose. Yes gives eOK, and No or back gives eDISMISS.
		 */
		public enum EResult
		{
			eOK,
			eDISMISS,
			eDISMISS_FOREVER;
		}

		public void EventNotificationDialogResult(EResult eResult);
	}

	/**
	 * One notification: what to show, and its dialog while shown.
	 */
	private class CNotification
	{
		final int m_nId;
		final EDialogType m_eType;
		final String m_strTitle;
		final String m_strMessage;
		final INotificationDialogResult m_result;
		final String m_strOkLabel;
		AlertDialog m_dialog = null;
		Activity m_activity = null;

		CNotification(int nId, EDialogType eType, String strTitle, String strMessage, INotificationDialogResult result, String strOkLabel)
		{
			m_nId = nId;
			m_eType = eType;
			m_strTitle = strTitle;
			m_strMessage = strMessage;
			m_result = result;
			m_strOkLabel = strOkLabel;
		}
	}

	/**
	 * Notifications shown or waiting for an activity, oldest first.
	 */
	private final ArrayList<CNotification> m_lstNotifications = new ArrayList<CNotification>();
	private Context m_context = null;

	public static CNotificationDialog Instance()
	{
		return (CNotificationDialog)CFactory.Get(CFactory.EClass.eNOTIFICATION_DIALOG);
	}

	public void ShowNotification(int nId, EDialogType eType, String strTitle, String strMessage, INotificationDialogResult result)
	{
		ShowNotification(nId, eType, strTitle, strMessage, result, null);
	}

	public void ShowNotification(int nId, EDialogType eType, int nResTitle, int nResMessage, INotificationDialogResult result)
	{
		ShowNotification(nId, eType, m_context.getString(nResTitle), m_context.getString(nResMessage), result, null);
	}

	/**
	 * @param strOkLabel Label of the OK button, or null for the usual one.
	 */
	public void ShowNotification(int nId, EDialogType eType, String strTitle, String strMessage, INotificationDialogResult result, String strOkLabel)
	{
		CTrace.Entry(this, "ShowNotification", nId, eType, strTitle);
		// -1 is no id: such a notification replaces none.
		if (nId != -1)
		{
			ClearNotification(nId);
		}
		final CNotification notification = new CNotification(nId, eType, strTitle, strMessage, result, strOkLabel);
		m_lstNotifications.add(notification);
		Show(notification);
		CTrace.Exit(this, "ShowNotification");
	}

	/**
	 * Removes a notification without a result.
	 * @param nId The id, or -1 for all of them.
	 */
	public void ClearNotification(int nId)
	{
		CTrace.Entry(this, "ClearNotification", nId);
		for (CNotification notification : new ArrayList<CNotification>(m_lstNotifications))
		{
			if (nId == -1 || notification.m_nId == nId)
			{
				m_lstNotifications.remove(notification);
				if (notification.m_dialog != null)
				{
					notification.m_dialog.dismiss();
				}
			}
		}
		CTrace.Exit(this, "ClearNotification");
	}

	/**
	 * Shows the notification over the activity in front, if there is one.
	 */
	private void Show(final CNotification notification)
	{
		Activity activity = CActivityManager.Instance().GetActive();
		if (activity == null || activity.isFinishing())
		{
			CTrace.L4(this, "Show-No activity in front, notification " + notification.m_nId + " waits.");
			return;
		}
		// The contents of a tab activity show their dialogs through it.
		activity = GetTop(activity);

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(notification.m_strTitle);
		builder.setMessage(notification.m_strMessage);
		switch (notification.m_eType)
		{
			case eOK:
				SetButton(builder, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.GeneralOk), notification, INotificationDialogResult.EResult.eOK);
				break;
			case eDISMISS:
				SetButton(builder, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.GeneralDismiss), notification, INotificationDialogResult.EResult.eDISMISS);
				break;
			case eDISMISS_FOREVER:
				SetButton(builder, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.GeneralDismiss), notification, INotificationDialogResult.EResult.eDISMISS);
				SetButton(builder, DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.GeneralDismissForever), notification, INotificationDialogResult.EResult.eDISMISS_FOREVER);
				break;
			case eOK_DISMISS:
				SetButton(builder, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.GeneralOk), notification, INotificationDialogResult.EResult.eOK);
				SetButton(builder, DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.GeneralDismiss), notification, INotificationDialogResult.EResult.eDISMISS);
				break;
			case eYES_NO:
				SetButton(builder, DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.GeneralYes), notification, INotificationDialogResult.EResult.eOK);
				SetButton(builder, DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.GeneralNo), notification, INotificationDialogResult.EResult.eDISMISS);
				break;
			case eAPP_UPDATE_NOTIFICATION:
				// A mandatory update: the only way out is the update button.
				SetButton(builder, DialogInterface.BUTTON_POSITIVE, (notification.m_strOkLabel != null) ? notification.m_strOkLabel : activity.getString(R.string.GeneralOk), notification, INotificationDialogResult.EResult.eOK);
				builder.setCancelable(false);
				break;
		}
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				Result(notification, INotificationDialogResult.EResult.eDISMISS);
			}
		});

		notification.m_activity = activity;
		notification.m_dialog = builder.create();
		notification.m_dialog.show();
	}

	private void SetButton(AlertDialog.Builder builder, int nButton, String strLabel, final CNotification notification, final INotificationDialogResult.EResult eResult)
	{
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Result(notification, eResult);
			}
		};
		if (nButton == DialogInterface.BUTTON_POSITIVE)
		{
			builder.setPositiveButton(strLabel, listener);
		}
		else
		{
			builder.setNegativeButton(strLabel, listener);
		}
	}

	/**
	 * The user answered: the notification is removed and its listener told.
	 */
	private void Result(CNotification notification, INotificationDialogResult.EResult eResult)
	{
		CTrace.Entry(this, "Result", notification.m_nId, eResult);
		if (m_lstNotifications.remove(notification))
		{
			if (notification.m_result != null)
			{
				notification.m_result.EventNotificationDialogResult(eResult);
			}
		}
		CTrace.Exit(this, "Result");
	}

	@Override
	public void ActivityStateChanged(Activity activity, CActivityManager.EEvent event)
	{
		for (CNotification notification : new ArrayList<CNotification>(m_lstNotifications))
		{
			if (event == CActivityManager.EEvent.eDESTROY && notification.m_activity == activity)
			{
				// The dialog goes with its activity and waits for the next one.
				notification.m_dialog.dismiss();
				notification.m_dialog = null;
				notification.m_activity = null;
			}
			else if (event == CActivityManager.EEvent.eRESUME && notification.m_activity != GetTop(activity))
			{
				// The dialog follows the screen that comes to the front.
				if (notification.m_dialog != null)
				{
					notification.m_dialog.dismiss();
					notification.m_dialog = null;
					notification.m_activity = null;
				}
				Show(notification);
			}
		}
	}

	/**
	 * @return The activity itself, or the tab activity that holds it.
	 */
	private static Activity GetTop(Activity activity)
	{
		while (activity.getParent() != null)
		{
			activity = activity.getParent();
		}
		return activity;
	}

	@Override
	public void FactoryInitialize(Context context)
	{
		m_context = context;
		CActivityManager.Instance().AddListener(this);
	}

	@Override
	public void FactoryFinalize()
	{
		CActivityManager.Instance().RemoveListener(this);
		ClearNotification(-1);
	}
}
