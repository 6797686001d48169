/*
 * Starts the service when any broadcast arrives, but only if the native-integration auto-start
 * setting is on; the service intent comes from CDefinesList, and otherwise the broadcast is only
 * traced.
 */
package com.garderix.m5f.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garderix.m5f.Common.Utils.CTrace;

public class CAutoStartBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        CTrace.Entry(this, "onReceive", context, intent);

        // Is auto start in the settings?
        if (CSfoneAndroidSettings.Instance().IsNativeIntegrationAutoStart())
        {
            CTrace.L4(this, "Service restarted by the autostart broadcast receiver.");
            Intent service = CDefinesList.Instance().GetServiceIntent();
            context.startService(service);
        }

        CTrace.Exit(this, "onReceive");
    }
}
