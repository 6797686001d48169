/*
 * Shows one file transfer as a bar with a status line, a progress bar and a cancel icon. The owner
 * calls Update with each new transfer state and uses SetManager to receive cancel clicks. The
 * status text comes from the static GetStatusText, which can be used without a bar. It combines
 * the caption, a phrase for the transfer's direction and state, and a percentage while data is
 * flowing.
 */
package com.garderix.m5f.Common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garderix.m5f.Common.Library.Swig.CFileTransferActivity;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Utils.CTrace;

public class CFileTransferBar extends LinearLayout implements View.OnClickListener
{
    private IFileTransferBarMgr         m_mgr = null;

    private TextView                    m_txtStatus = null;
    private ProgressBar                 m_progressBar = null;
    private ImageView                   m_imgCancel = null;
    
    public interface IFileTransferBarMgr
    {
        void EvFileTransferCancelClicked();
    }
    
    public CFileTransferBar(Context context)
    {
        super(context);
        Initialize();
    }

    public CFileTransferBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Initialize();
    }

    @SuppressLint("NewApi")
    public CFileTransferBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Initialize();
    }
    
    /**
     * Builds a string of the quoted caption, then a status phrase, then the percentage only in the
     * established state. For example, caption "a.pdf", progress 0.42, outgoing and established
     * gives "\"a.pdf\" " plus the sending text and " 42% ".
     */
    public static String GetStatusText(CFileTransferActivity cTransferAct)
    {
        // Get parameters needed for status
        Context cTmpContext = CSysMgr.Instance().GetAppContext();
        String strStatus = null;
        // Progress is read as a fraction and scaled; the cast truncates, so 0.429 gives 42.
        int nProgress = (int)(cTransferAct.GetTransferProgress() * 100);
        boolean bShowProgress = false;

        // Update status text
        switch (cTransferAct.GetStatus())
        {
            case eAS_CALLING:
            case eAS_RINGING:
            case eAS_RECONNECTING:
            {
                // Before the transfer is established, incoming transfers show one text and
                // outgoing ones another.
                if (cTransferAct.IsIncoming())
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferIncoming);
                else
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferConnecting);
                    
                break;
            }
            
            case eAS_ESTABLISHED:
            {
                if (cTransferAct.IsIncoming())
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferReceiving);
                else
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferSending);

                bShowProgress = true;
                break;
            }
            
            case eAS_TERMINATING:
            case eAS_TERMINATED:
            {
                // Read once here; used both to spot a decline and for the error trace.
                long lErrorCode = cTransferAct.GetTerminationReasonCode();
                    
                if (cTransferAct.WasCancelled())
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferCancelled);
                else if (cTransferAct.IsCompleted())
                {
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferComplete);
                }
                else if (nProgress == 0 && (lErrorCode == 486 || lErrorCode == 0))
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferDeclined);
                else
                {
                    strStatus = cTmpContext.getString(R.string.SphereActionDetailsTransferError);
                    
                    CString cstrReason = cTransferAct.GetTerminationReasonString();
                    String strReason = "";
                    if (cstrReason != null)
                        strReason = " - " + cstrReason.CStr();
                        
                    CTrace.L2(cTransferAct.GetContactInfo().GetCallerId() + " " + cTransferAct.GetCaption().CStr() + " : transfer error " + lErrorCode + strReason);
                }                
                break;
            }
                
        }
        
        strStatus = "\"" + cTransferAct.GetCaption().CStr() + "\" " + strStatus + (bShowProgress ? " " + nProgress + "% " : "");
        return strStatus;
    }
    
    public void SetManager(IFileTransferBarMgr mgr)
    {
        m_mgr = mgr;
    }
    
    private void Initialize()
    {
        //
        // Inflate the view
        //
        
        ((Activity)getContext()).getLayoutInflater().inflate(R.layout.cfiletransferbar, this, true);

        //
        // Get references to subviews
        //
        
        m_txtStatus = (TextView)findViewById(R.id.txtStatus);
        m_progressBar = (ProgressBar)findViewById(R.id.progressBar);
        m_imgCancel = (ImageView)findViewById(R.id.imgCancel);
        
        //
        // Hook events
        //
        
        m_imgCancel.setOnClickListener(this);
    }
    
    public void onClick(View view)
    {
        // Clicks are dropped until SetManager has supplied a manager.
        if (m_mgr != null)
            m_mgr.EvFileTransferCancelClicked();
    }
    
    public void Update(CFileTransferActivity fileTransferAct)
    {
        int nProgress;
        String strStatus;
        
        //
        // Only an ongoing transfer can be cancelled
        //
        
        m_imgCancel.setVisibility(TransferIsOngoing(fileTransferAct) ? View.VISIBLE : View.GONE);

        strStatus = GetStatusText(fileTransferAct);
        
        m_txtStatus.setText(strStatus);

        //
        // Update the progress bar
        //
        
        nProgress = (int)(fileTransferAct.GetTransferProgress() * 100);

        // Uses the same truncated percentage as the status text.
        m_progressBar.setProgress(nProgress);
    }
    
    private boolean TransferIsOngoing(CFileTransferActivity fileTransferAct)
    {
        EActivityStatus eStatus;
        
        eStatus = fileTransferAct.GetStatus();
        
        // Terminating is too late to cancel
        return eStatus != EActivityStatus.eAS_TERMINATING &&
               eStatus != EActivityStatus.eAS_TERMINATED;
    }
}
