package com.garderix.m5f.Common.Utils;

import com.garderix.m5f.Common.CCertificateLogic;
import com.garderix.m5f.Common.Library.CSfoneLibrary;

import java.util.ArrayList;

/**
 * Downloads the balance with basic authentication forced, keeps the last parsed balance and
 * notifies listeners only when a download parses cleanly.
 */
public class CBalanceManager implements CHttpClient.IDownloadFileCallback {
	
//********************************************** Internal class *************************************************//
	
	public class CBalance {
		//----------------------------------
		public String m_strMinutes = null;
		public String m_strAmount = null;
		public String m_strCurrency = null;
		
		//----------------------------------
		public CBalance(String strMinutes, String strAmount, String strCurrency) {
			m_strMinutes = strMinutes;
			m_strAmount = strAmount;
			m_strCurrency = strCurrency;
		}
		
		//----------------------------------
		public String toString() {
			return "$Balance[m_strMinutes=" + m_strMinutes + ", m_strAmount=" + m_strAmount + ", m_strCurrency=" + m_strCurrency + "]";
		}
	}
	
//********************************************** Interface *************************************************//
//Delegate definition
	
	public interface IBalanceListener {
		public void EventBalanceUpdated(CBalance newBalance);
	}
	
//************************************* Local variables definition ***********************************//
	
	private String m_strUrl = null;
	private CHttpClient m_httpClient = null;
	private CBalance m_currentBalance = null;
	private ArrayList<IBalanceListener> m_listListeners = new ArrayList<IBalanceListener>();

//*************************************************** Implementation **************************************************//
	
	public CBalanceManager() {
		m_httpClient = new CHttpClient(this);
		m_httpClient.SetAuthentificationMode(CHttpClient.EAuthentificationMode.eFORCE_BASIC);
	}
	
	/**
	 * Start fetching the balance information
	 * @param strBalanceUrl The URL the balance information is downloaded from
	 */
	public void Start(String strBalanceUrl) {
		// The URL is kept so that FetchBalance can use it, and calling Start again fetches the
		// balance again.
		m_strUrl = strBalanceUrl;
		//-----------
		FetchBalance();
	}
	
	/**
	 * Cancel any pending balance download
	 */
	public void Stop() {
		m_httpClient.Cancel();
	}
	
	/**
	 * Add balance information updated event listener
	 * @param listener The listener that is added
	 */
	public void AddListener(IBalanceListener listener) {
		m_listListeners.add(listener);
	}
	
	/**
	 * Remove balance information updated event listener
	 * @param listener The listener that is removed
	 */
	public void RemoveListener(IBalanceListener listener) {
		m_listListeners.remove(listener);
	}
	
	/**
	 * Return the current Balance
	 * @return The current Balance
	 */
	public CBalance GetCurrentBalance() {
		// This is null until the first successful parse, and a later failed fetch keeps the last
		// good value.
		return m_currentBalance;
	}
	
	//-------------------------------------------
	private void FetchBalance() {
		// Cancelling first leaves at most one request outstanding, so a repeated Start replaces
		// the earlier download.
		m_httpClient.Cancel();			//Just in case
		m_httpClient.DownloadFileA(m_strUrl);
	}
	
	
	//-------------------------------------------------------------------------------
	//---------------------------- Overridden methods -------------------------------
	//-------------------------------------------------------------------------------
	
	/**
	 * Method called when an error occur during balance info download
	 * or when the info has been received successfully
	 */
	@Override
	public void EvDownloadResult(CDownloadResult downloadResult) {
		CBalance newBalance = null;
		//--
		CTrace.Entry(this, "EvDownloadResult", downloadResult.m_aFileBuffer, downloadResult.m_exception);
		//--
		if (downloadResult.m_aFileBuffer != null) {
			CTrace.L4(this, "EvDownloadResult()-Received file of size = " + downloadResult.m_aFileBuffer.length);
			
			//Digest
			ArrayList<String> aStr = (ArrayList<String>) CSfoneLibrary.ParseAccountBalance(downloadResult.m_aFileBuffer);
			//--
			if(aStr != null &&
				aStr.size() == 3) {
				// The three parsed fields are taken as minutes, amount and currency, in that
				// order. Any other count leaves the previous balance in place and fires no event.
				newBalance = new CBalance(aStr.get(0), aStr.get(1), aStr.get(2));
			}
			//--
			downloadResult.m_aFileBuffer = null;
		} else {
			// A null buffer must come with a non-null exception, because its message is read here.
			CTrace.L4(this, "EvDownloadResult()-Cannot retrieve file: " + downloadResult.m_exception.getMessage());
			
			//Verify if it was an SSL certificate issue. If yes, let notify the UI
			if(CHttpClient.IsCertificateError(downloadResult.m_nHttpCode)) {
				CCertificateLogic.Instance().EvSslCertificateError();
			}
		}
		
		//Notify only when a valid balance was parsed
		if(newBalance != null) {
			BalanceUpdated(newBalance);
		}
	}
	
	/**
	 * Notify listeners that a balance information has been updated
	 * @param bal The latest balance information retrieved
	 */
	private void BalanceUpdated(CBalance bal) {
		// The balance is stored before notifying, so a listener that calls GetCurrentBalance sees
		// the new value.
		m_currentBalance = bal;
		//--
		for (int i = 0; i < m_listListeners.size(); i++) {
			m_listListeners.get(i).EventBalanceUpdated(m_currentBalance);
		}
	}
}
