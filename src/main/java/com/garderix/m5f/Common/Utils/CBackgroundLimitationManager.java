/*
 * Checks whether battery optimization or data saver limits the app in the background, and asks the
 * user to change each active one, one dialog at a time. Two arrays indexed by test ordinal hold
 * the state: a requested flag makes LaunchCheckBackgroundLimitation run that test once, and a
 * result flag marks a detected limitation waiting to be shown. FactoryInitialize must run first so
 * that every test starts requested. CheckBackgroundLimitation runs the pending tests, while
 * ResetAndCheckBackgroundLimitation requests all of them again first. Detected results are shown
 * by a delayed main-thread runnable, and its dialog callback moves on to the next flagged test.
 */
package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garderix.m5f.Common.ActBase.CActivityManager;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFactory;
import com.garderix.m5f.Common.CNotificationBar;
import com.garderix.m5f.Common.CNotificationDialog;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.R;

import java.util.Arrays;

public class CBackgroundLimitationManager implements CFactory.IFactoryInitialization
{
	/**
	 * The order of the constants sets both the array indexes and the order in which limitations
	 * are shown to the user.
	 */
	public enum EBackgroundLimitationTest
	{
		eBACKGROUND_BATTERY_OPTIMIZATION,
		eBACKGROUND_DATA_SAVER_MODE
	}
	
	public static CBackgroundLimitationManager Instance ()
	{
		return (CBackgroundLimitationManager) CFactory.Get (CFactory.EClass.eBACKGROUND_LIMITATION_MANAGER);
	}
	
	/**
	 * Only the first call after construction or after FactoryFinalize has any effect: it keeps the
	 * context and replaces both arrays, clearing all results and requesting every test so the
	 * first check runs them all. A repeated call is only traced.
	 */
	public void FactoryInitialize (Context context)
	{
        if (m_context == null)
        {
            m_context = context;
        	m_abTestResult = new boolean [EBackgroundLimitationTest.values().length];
		    Arrays.fill (m_abTestResult, Boolean.FALSE);
		    m_abTestRequested = new boolean [EBackgroundLimitationTest.values().length];
		    Arrays.fill (m_abTestRequested, Boolean.TRUE);
        }
        else
        {
            CTrace.L2 (this, "FactoryInitialize-Already initialized");
        }
	}
	
	/**
	 * Clearing the context lets a later FactoryInitialize run again and reset both arrays; the
	 * arrays themselves are left as they are here.
	 */
	public void FactoryFinalize ()
	{
        if (null != m_context)
        {
            m_context = null;
        }
	}
	
	/**
	 * Marks one test to run on the next check and forgets its last result; nothing runs until
	 * CheckBackgroundLimitation or ResetAndCheckBackgroundLimitation is called. A null test throws
	 * NullPointerException at the ordinal call.
	 */
	public void SetSpecificBackgroundLimitationTestRequest (EBackgroundLimitationTest eTest)
	{
		CTrace.Entry (CBackgroundLimitationManager.class, "SetSpecificBackgroundLimitationTestRequest", new Object [] { eTest.ordinal () });

		m_abTestResult[eTest.ordinal ()] = false;
		m_abTestRequested[eTest.ordinal ()] = true;
		
		CTrace.Exit (CBackgroundLimitationManager.class, "SetSpecificBackgroundLimitationTestRequest");
	}

	/**
	 * Requests every test again and runs them, but only when the defines list exists and enables
	 * the check; otherwise the flags stay unchanged.
	 */
	public void ResetAndCheckBackgroundLimitation ()
	{
		CTrace.Entry (CBackgroundLimitationManager.class, "ResetAndCheckBackgroundLimitation");
		if ((CDefinesList.Instance () != null) && CDefinesList.Instance ().GetGuiBackgroundLimitationCheckEnabled ())
		{
			SetAllBackgroundLimitationTestRequests ();
			LaunchCheckBackgroundLimitation ();
		}
		CTrace.Exit (CBackgroundLimitationManager.class, "ResetAndCheckBackgroundLimitation");
	}

	/**
	 * Runs only the tests still requested, under the same enable check, so repeated calls do
	 * nothing until a test is requested again.
	 */
	public void CheckBackgroundLimitation ()
	{
		CTrace.Entry (CBackgroundLimitationManager.class, "CheckBackgroundLimitation");
		if ((CDefinesList.Instance () != null) && CDefinesList.Instance ().GetGuiBackgroundLimitationCheckEnabled ())
		{
			LaunchCheckBackgroundLimitation ();
		}
		CTrace.Exit (CBackgroundLimitationManager.class, "CheckBackgroundLimitation");
	}
	
	//----------------------------------------------------------------------
	// Protected
	//----------------------------------------------------------------------
	
	protected void SetAllBackgroundLimitationTestRequests ()
	{
		CTrace.Entry (CBackgroundLimitationManager.class, "SetAllBackgroundLimitationTestRequests");
		
		Arrays.fill (m_abTestResult, Boolean.FALSE);
		Arrays.fill (m_abTestRequested, Boolean.TRUE);
		
		CTrace.Exit (CBackgroundLimitationManager.class, "SetAllBackgroundLimitationTestRequests");
	}
	
	protected void LaunchCheckBackgroundLimitation ()
	{
		CTrace.Entry (CBackgroundLimitationManager.class, "LaunchCheckBackgroundLimitation");
		
		boolean bShowNotification;
		
		bShowNotification = false;
		
		// Before the application is initialized nothing runs and the requested flags stay set, so
		// a later call still performs those tests.
		if ((CSysMgr.Instance () != null) && (CSysMgr.Instance ().IsApplicationInitialized ()))
		{
			for (EBackgroundLimitationTest eTest : EBackgroundLimitationTest.values ())
			{
				if (m_abTestRequested [eTest.ordinal ()])
				{
					// reset to avoid multiple execution
					m_abTestRequested[eTest.ordinal ()] = false;
					
					// test each method
					switch (eTest)
					{
						case eBACKGROUND_BATTERY_OPTIMIZATION:
							m_abTestResult [eTest.ordinal ()] = CPowerHelper.CheckForNativeBatteryOptimization ();
							break;
	
						case eBACKGROUND_DATA_SAVER_MODE:
							m_abTestResult [eTest.ordinal ()] = CDataSaverHelper.CheckForDataSaver ();
							break;
	
						default:
							m_abTestResult [eTest.ordinal ()] = false;
							break;
					}
					
					// store limitation detection for display
					if (m_abTestResult [eTest.ordinal ()])
					{
						bShowNotification = true;
					}
				}
			}
			
			// The display step starts only when a test run in this pass found a limitation;
			// results of tests not rerun keep their earlier value but do not start a display by
			// themselves.
			if (bShowNotification)
			{
				DisplayVisibleBackgroundLimitationRequest ();
			}
		}

		CTrace.Exit (CBackgroundLimitationManager.class, "LaunchCheckBackgroundLimitation");
	}
	
	/**
	 * Posts a runnable that shows the first limitation whose result is still set; the dialog
	 * callback then looks for the next set result with a higher ordinal and calls this method
	 * again. With both results set, battery optimization is shown and cleared first, and answering
	 * it leads to a second post that shows data saver.
	 */
	protected void DisplayVisibleBackgroundLimitationRequest ()
	{
		CTrace.Entry (CBackgroundLimitationManager.class, "DisplayVisibleBackgroundLimitationRequest");

		CNotificationDialog.INotificationDialogResult handlerNotificationDialogResult = new CNotificationDialog.INotificationDialogResult ()
		{
			public void EventNotificationDialogResult (EResult eResult)
			{
				CTrace.Entry (this, "DisplayVisibleBackgroundLimitationRequest-EventNotificationDialogResult", eResult);
				boolean bNewTestFound;
				
				CTrace.L2 (CBackgroundLimitationManager.class, "DisplayVisibleBackgroundLimitationRequest-m_eCurrentBackgroundTest=" + m_eCurrentBackgroundTest.ordinal ());
				// Only a yes answer opens the system settings view for the current test; either
				// answer moves on to the next one.
				if (eResult.equals (EResult.eOK))
				{
					switch (m_eCurrentBackgroundTest)
					{
						case eBACKGROUND_BATTERY_OPTIMIZATION:
							CPowerHelper.DisplayVisibleNativeViewForBatteryOptimization ();
							break;
							
						case eBACKGROUND_DATA_SAVER_MODE:
							CDataSaverHelper.DisplayVisibleNativeViewForDataSaver ();
							break;

						default:
							break;
					}
				}
				else
				{
					CTrace.L2 (this, "DisplayVisibleBackgroundLimitationRequest-EventNotificationDialogResult-User Select NO for test= " + m_eCurrentBackgroundTest.ordinal ());
				}
				
				// manage next request
				m_abTestResult[m_eCurrentBackgroundTest.ordinal ()] = false;
				bNewTestFound = false;
				// The search starts after the current ordinal, following the enum order in which
				// the runnable shows the limitations.
				for (int nIndex = m_eCurrentBackgroundTest.ordinal () + 1; nIndex < EBackgroundLimitationTest.values ().length; nIndex++)
				{
					if (m_abTestResult[nIndex])
					{
						m_eCurrentBackgroundTest = EBackgroundLimitationTest.values ()[nIndex];
						bNewTestFound = true;
						break;
					}
				}
				if (bNewTestFound)
				{
					// launch next test display
					DisplayVisibleBackgroundLimitationRequest ();
					CTrace.L2 (CBackgroundLimitationManager.class, "DisplayVisibleBackgroundLimitationRequest-Start next check-m_eCurrentBackgroundTest=" + m_eCurrentBackgroundTest.ordinal ());
				}
				
				CTrace.Exit (this, "DisplayVisibleBackgroundLimitationRequest-EventNotificationDialogResult");
			}
		};

		//------------------------------------------------------------------
		// Code segment to excute
		//------------------------------------------------------------------
		Runnable codeSegment = new Runnable ()
		{
			@Override
			public void run ()
			{
				boolean bNowVisible;

				bNowVisible = false;
				
				for (EBackgroundLimitationTest eTest : EBackgroundLimitationTest.values ())
				{
					if (m_abTestResult[eTest.ordinal ()])
					{
						m_abTestResult[eTest.ordinal ()] = false;
						
						m_eCurrentBackgroundTest = eTest;
						// The dialog is used only while an app activity is active and no call is
						// current; otherwise the status-bar notification is shown instead, nothing
						// chains further, and later results stay set.
						if (CActivityManager.Instance ().GetActive () != null)
						{
							if (CCallActivityWrapper.GetCurrentCall () == null)
							{
								bNowVisible = true;
							}
						}
						
						CTrace.L4 (CBackgroundLimitationManager.class, "DisplayVisibleBackgroundLimitationRequest-NowVisible=" + bNowVisible);
						if (bNowVisible)
						{
							// show limitation requests in the order of the enum
							switch (eTest)
							{
								case eBACKGROUND_BATTERY_OPTIMIZATION:
									CNotificationDialog.Instance ().ShowNotification (64, CNotificationDialog.EDialogType.eYES_NO, R.string.NativeBatteryOptimizationTitle, R.string.NativeBatteryOptimizationMessage, handlerNotificationDialogResult);
									break;
									
								case eBACKGROUND_DATA_SAVER_MODE:
									CNotificationDialog.Instance ().ShowNotification (64, CNotificationDialog.EDialogType.eYES_NO, R.string.DataSaverTitle, R.string.DataSaverMessage, handlerNotificationDialogResult);
									break;
									
								default:
									break;
							}
						}
						else
						{
							CNotificationBar.Instance ().ShowBackgroundLimitationNotification ();
						}
						
						// Only one limitation is handled per run; the next one comes from the
						// dialog callback.
						break;
					}
				}
			}
		};

		// display the first pending request after a delay on the main thread
		Handler handler = new Handler (Looper.getMainLooper ());
		handler.postDelayed (codeSegment, 2100L);

		CTrace.Exit (CBackgroundLimitationManager.class, "DisplayVisibleBackgroundLimitationRequest");
	}
	
	//----------------------------------------------------------------------
	// Members
	//----------------------------------------------------------------------

    private Context m_context = null;
    
    // store all background limitation test requests
    private boolean m_abTestRequested[] = new boolean [EBackgroundLimitationTest.values ().length];
    
    // store all background limitation test results
    private boolean m_abTestResult[] = new boolean [EBackgroundLimitationTest.values ().length];
    
    // for dialog call back mechanism
    private EBackgroundLimitationTest m_eCurrentBackgroundTest;
}
