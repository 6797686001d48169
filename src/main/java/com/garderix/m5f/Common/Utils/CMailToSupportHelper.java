package com.garderix.m5f.Common.Utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.garderix.m5f.Common.CDeviceInfo;
import com.garderix.m5f.Common.CWakeManager;
import com.garderix.m5f.Common.InAppPurchase.CStorePurchaseHelper;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds one explicit send intent per installed email app and offers them all in a chooser with
 * the support address, subject, body and attachments filled in.
 */
public class CMailToSupportHelper
{
    /** @brief The application's context from which the email will be sent. */
    protected Context   m_ctx           = null;

    /**
     * Creates a CMailToSupportHelper.
     * @param ctx The application's context from which the email will be sent.
     */
    public CMailToSupportHelper(Context ctx)
    {
        m_ctx = ctx;
    }

    /** Starts the activity that allows the user to send an email. */
    public void SendEmail(ArrayList<Uri> uris)
    {
        // A bare mailto URI with an empty address is only used to find the apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        // An empty result leads to the "no email application" message further down.
        List<ResolveInfo> resolveInfos = m_ctx.getPackageManager().queryIntentActivities(emailIntent, 0);
        List<LabeledIntent> intents = new ArrayList<LabeledIntent>();
        final String strTo      = GetTo();
        final String strCc      = GetCc();
        final String strSubject = GetSubject();
        final String strBody    = GetBody();

        for (ResolveInfo info : resolveInfos)
        {
            Intent intent;
            // Two or more attachments need ACTION_SEND_MULTIPLE, a single one needs ACTION_SEND;
            // no attachment keeps ACTION_SENDTO.
            if (uris != null && uris.size() > 1) {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            } else if (uris != null && uris.size() == 1) {
                intent = new Intent(Intent.ACTION_SEND);
            } else {
            intent = new Intent(Intent.ACTION_SENDTO);
            }
            // The explicit component pins each intent to the app it was resolved for.
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));

            if (strTo != null)
            {
                // EXTRA_EMAIL and EXTRA_CC take String arrays, even for a single recipient.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{GetTo()});
    }

            if (strCc != null)
            {
                intent.putExtra(Intent.EXTRA_CC, new String[]{strCc});
            }

            // EXTRA_STREAM holds the whole ArrayList for several attachments and a single Uri for
            // one; a null or empty list adds nothing.
            if (uris != null && uris.size() >1) {
                intent.putExtra(Intent.EXTRA_STREAM, uris);
            } else if  (uris != null && uris.size() ==1) {
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }

            if (strSubject != null)
            {
                intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
            }

            if  (strBody != null)
            {
                intent.putExtra(Intent.EXTRA_TEXT, strBody);
            }

            // LabeledIntent keeps each app's own label and icon in the chooser.
            intents.add(new LabeledIntent(intent, info.activityInfo.packageName, info.loadLabel(m_ctx.getPackageManager()), info.icon));
        }

        if (intents.size() > 0)
        {
            // The last intent becomes the chooser's main target and is removed so it is not listed
            // twice. NEW_TASK is needed because m_ctx may not be an Activity.
            Intent chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1), m_ctx.getString(R.string.HelpSelectEmailApplication)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every remaining app is offered alongside the main target.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new LabeledIntent[intents.size()]));
            try
            {
                // The chooser can still fail to start, and that failure is reported the same way
                // as having no email app.
                m_ctx.startActivity(chooserIntent);
            }
            catch (ActivityNotFoundException ex)
            {
                ShowNoEmailApplicationInstalledMessage();
            }
        }
        else
        {
            ShowNoEmailApplicationInstalledMessage();
        }
    }

    /** Access methods for the subject of the email */
    public String GetSubject() {
        // The pattern gives fourteen digits, year down to seconds. Locale.US keeps them as ASCII
        // digits whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return String.format("%1$s - %2$s Support Request", sdf.format(new Date()).toString(), m_ctx.getString(R.string.appApplicationName));
    }

    /** Access methods for the body of the email */
    public String GetBody() {
        // Without a PowerManager, battery optimization is reported as disabled.
        final boolean bIsBatteryOptimizationEnabled = CWakeManager.GetPowerManager() != null ? CPowerHelper.IsBatteryOptimizationEnabledHelper(CWakeManager.GetPowerManager()) : false;
        String strDescription = String.format("Device: %1$s\nSystem Version: %2$s\n%3$s Version: %4$s\nLanguage: %5$s\nFeatures Activated: %6$s\nBattery Optimization: %7$s\n\nFull Name: \n\nProblem Description (Support only available in English):\n\n\n",
                                              CDeviceInfo.GetDeviceModelName(),
                                              CDeviceInfo.GetAndroidVersionAndApi(),
                                              m_ctx.getString(R.string.appApplicationName),
                                              FormatVersion(m_ctx.getString(R.string.VersionName)),
                                              Locale.getDefault().getDisplayName(Locale.US),
                                              CStorePurchaseHelper.GetPurchasedFeaturesString(),
                                              bIsBatteryOptimizationEnabled ? "Enabled" : "Disabled");
        return strDescription;
    }

    /** Access methods for the recipient of the email */
    public String GetTo() {
        String strTo   = null;
        String strEmail = m_ctx.getString(R.string.appHelpToRecipient);
        String strName = null;
        // A non-empty support address on the active account overrides the address from resources.
        final CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
        if (account != null &&
            account.GetSupportEmailAddress().CStr().length() > 0)
        {
            strEmail = account.GetSupportEmailAddress().CStr();
        }

        // An empty or missing address leaves strTo null, so no recipient extra is added to the
        // intents.
        if (strEmail == null || strEmail.length() == 0)
        {
        } else {
            // Falls back to the application name when the EmailSupport string is empty.
            strName = !m_ctx.getString(R.string.EmailSupport).isEmpty() ? m_ctx.getString(R.string.EmailSupport) : m_ctx.getString(R.string.appApplicationName);
            // The result has the form "<name> Support <address>".
            strTo = String.format("%1$s Support <%2$s>", strName, strEmail);
        }
        return strTo;
    }

    /** Access methods for the carbon copy recipient of the email */
    public String GetCc() {
        // Returning null means no CC extra is set.
        return null;
    }


    /**
     * The format of the version number passed in parameter is x.xxx.xxx (build)
     * The format of the version number displayed in the email is x.xxx xxx (build)
     * It replaces only the second dot.
     * @return a formatted string.
     */
    private String FormatVersion(String strVersion) {
    	//Searching the first dot, the one in x.xxx
        final int nFirstDot                    = strVersion.indexOf('.');
        //Searching the next dot should yield xxx.xxx
        final int nDotToReplace = strVersion.indexOf('.', nFirstDot + 1 );
        // Only the second dot changes; the first dot and any later dots stay as they are.
        StringBuffer buf = new StringBuffer(strVersion);

        //Set the right dot in xxx.xxx and replace it with a space
        buf.setCharAt(nDotToReplace, ' ');
        return buf.toString();
    }

    /** Warns the user that no email app is installed; and therefore email cannot be sent. */
    private void ShowNoEmailApplicationInstalledMessage()
    {
        Toast.makeText(m_ctx, m_ctx.getString(R.string.SendEmailActivityNotFound), Toast.LENGTH_SHORT).show();
    }
}
