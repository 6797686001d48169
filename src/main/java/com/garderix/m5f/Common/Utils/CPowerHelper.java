package com.garderix.m5f.Common.Utils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CDeviceInfo;
import com.garderix.m5f.Common.CSfoneAndroidSettings;
import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.CWakeManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** @class CPowerHelper
 *  @brief Helper class that checks if the app is in interactive state (screen on and not in doze mode).
 *  It also has utility functions to control some power saving parameters.
 */
public class CPowerHelper
{
    /*-Enum------------------------------------------------------------------------------------------------------------*/
    /**
     * Enumeration with all possible native battery optimization status
     */
    public enum ENativeBatteryOptimizationState
    {
        /**
         * Stored persistently through CSfoneAndroidSettings and compared against on each detection
         * call.
         */
        eNATIVE_BATTERY_OPTIMIZATION_DISABLE,
        eNATIVE_BATTERY_OPTIMIZATION_ENABLE,

        //Last state for internal use only
        eNATIVE_BATTERY_OPTIMIZATION_LAST,
    }

    /*-Constants/Attributs---------------------------------------------------------------------------------------------*/
    /** @brief  Time in milliseconds the deep sleep countdown reset wake lock is held. */
    private static final int ms_nRESET_DOZE_DELAY_MS = 20;

    /** @brief  Name of the API19+ method PowerManager.isScreenOn() to determine if the screen is on. */
    private static final String ms_strAPI19_IS_SCREEN_ON = "isScreenOn";

    /** @brief  Name of the API20+ method PowerManager.isInteractive() to determine if the screen is interactive. */
    private static final String ms_strAPI20_IS_INTERACTIVE = "isInteractive";

    /** @brief Name of the method PowerManager.isDeviceIdleMode() to determine if we are in native doze mode. */
    private static final String ms_strAPI21_IS_DEVICE_IDLE_MODE = "isDeviceIdleMode";

    /** @brief Name of the API23+ method PowerManager.isIgnoringBatteryOptimizations() to determine if the app is exempted from battery optimization. */
    private static final String ms_strAPI23_IS_IGNORING_BATTERY_OPTIMIZATIONS = "isIgnoringBatteryOptimizations";

    /*-Methods---------------------------------------------------------------------------------------------------------*/
    /**  @brief Briefly holds the deep sleep countdown reset wake lock to reset the doze mode counter.
     * Call this each time you want to change to interactive state.
     */
    @SuppressWarnings("deprecation")
    public static void ResetDozeModeCounter()
    {
        CTrace.Entry(CPowerHelper.class, "ResetDozeModeCounter");

        // The lock is always released from the main looper, whatever thread calls this method.
        CWakeManager.Instance().Start(CWakeManager.EType.eTYPE_DEEP_SLEEP_COUNTDOWN_RESET);

        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                CWakeManager.Instance().Stop(CWakeManager.EType.eTYPE_DEEP_SLEEP_COUNTDOWN_RESET);
            }
        }, ms_nRESET_DOZE_DELAY_MS);

        CTrace.Exit(CPowerHelper.class, "ResetDozeModeCounter");
    }

    /** @brief Check if the screen is on or  not.
     * @param powerManager A valid power manager
     * @return true is screen on and interactive. Uses reflection to check all API version.
     */
    @SuppressWarnings("deprecation")
    public static boolean IsInteractiveMode(PowerManager powerManager)
    {
        CTrace.Entry(CPowerHelper.class, "IsInteractiveMode", powerManager);
        boolean bResult = false;

        // Either getter being true is enough; a getter that is absent or fails adds false.
        bResult |= IsBooleanGetterReturnTrue(powerManager, ms_strAPI20_IS_INTERACTIVE);
        bResult |= IsBooleanGetterReturnTrue(powerManager, ms_strAPI19_IS_SCREEN_ON);

        CTrace.Exit(CPowerHelper.class, "IsInteractiveMode", bResult);
        return bResult;
    }

    /** @brief Checking if device is in doze mode.
     * @param powerManager A valid power manager
     * @return true is in doze mode. Uses reflection to check all API version.
     */
    @TargetApi(21)
    public static boolean IsDeviceIdleMode(PowerManager powerManager)
    {
        CTrace.Entry(CPowerHelper.class, "IsDeviceIdleMode", powerManager);
        boolean bResult = false;

        bResult |= IsBooleanGetterReturnTrue(powerManager, ms_strAPI21_IS_DEVICE_IDLE_MODE);

        CTrace.Exit(CPowerHelper.class, "IsDeviceIdleMode", bResult);
        return bResult;
    }

    /** @brief Check if native battery optimization is enabled or not.
     * @return true if battery optmization is enabled and false if it is disabled
     */
    public static boolean IsNativeBatteryOptimizationEnabled()
    {
        CTrace.Entry(CPowerHelper.class, "IsNativeBatteryOptimizationEnabled");
        boolean bResult = false;

        //Test if API is >= 23
        if (CDeviceInfo.ApiLevelCompatible(Build.VERSION_CODES.M))
        {
            PowerManager powerManager = CWakeManager.GetPowerManager();
            // Below API 23 this stays false, meaning battery optimization is disabled.
            bResult = CPowerHelper.IsBatteryOptimizationEnabledHelper(powerManager);
        }
        CTrace.Exit(CPowerHelper.class, "IsNativeBatteryOptimizationEnabled", bResult);
        return bResult;
    }

    /** @brief Returns if the native battery optimization has been enabled.
     * @return true if battery optimization has been enabled (based on state of each call)
     */
    public static synchronized boolean DetectNativeBatteryOptimizationHasBeenEnabled()
    {
        CTrace.Entry(CPowerHelper.class, "DetectNativeBatteryOptimizationChanged");
        // The stored state is updated on every call, so only the first call after a
        // disabled-to-enabled change returns true. Sequence disabled, enabled, enabled gives
        // false, true, false.
        boolean bResult = true;

        //First get last status
        final boolean bLast = (CSfoneAndroidSettings.Instance().GetNativeBatteryOptimizationState() == ENativeBatteryOptimizationState.eNATIVE_BATTERY_OPTIMIZATION_ENABLE);

        //Call native function for status update
        final boolean bCurrent = CPowerHelper.IsNativeBatteryOptimizationEnabled();

        //Check if we changed state now
        bResult = (bCurrent && bLast != bCurrent);

        //Update the state
        CSfoneAndroidSettings.Instance().SetNativeBatteryOptimizationState(bCurrent ? ENativeBatteryOptimizationState.eNATIVE_BATTERY_OPTIMIZATION_ENABLE :
                ENativeBatteryOptimizationState.eNATIVE_BATTERY_OPTIMIZATION_DISABLE);


        CTrace.Exit(CPowerHelper.class, "DetectNativeBatteryOptimizationChanged", bResult);
        return bResult;
    }

    /** @brief Updates the stored native battery optimization state and checks if battery optimization
     * is currently enabled for a product allowing background execution.
     * @return true if battery optimization is enabled and background execution is allowed
     */
    public static boolean CheckForNativeBatteryOptimization()
    {
        CTrace.Entry(CPowerHelper.class, "CheckForNativeBatteryOptimization");
        boolean bResult = false;

        // Called for its side effect of updating the stored state; its result is only traced.
        final boolean bHasBeenEnabled = CPowerHelper.DetectNativeBatteryOptimizationHasBeenEnabled();
        CTrace.L2(CPowerHelper.class, "CheckForNativeBatteryOptimization-HasBeenEnabled=" + bHasBeenEnabled);
        final boolean bNowEnabled = CPowerHelper.IsNativeBatteryOptimizationEnabled();
        CTrace.L2(CPowerHelper.class, "CheckForNativeBatteryOptimization-NowEnabled=" + bNowEnabled);

        //Not reported for products with no background execution
        if (bNowEnabled && CDefinesList.Instance().IsBackgroundAllowed())
        {
            bResult = true;
        }

        CTrace.Exit(CPowerHelper.class, "CheckForNativeBatteryOptimization", bResult);
        return bResult;
    }



    /*-Methods---------------------------------------------------------------------------------------------------------*/
    /** @brief Checks if battery optimization is enabled (user has not allowed it).
     * @param powerManager Power manager object
     * @return false if user has allowed it. Uses reflection to check all API version.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected static boolean IsBatteryOptimizationEnabledHelper(PowerManager powerManager)
    {
        CTrace.Entry(CPowerHelper.class, "IsBatteryOptimizationEnabledHelper", powerManager);
        // Holds "ignoring optimizations", so true at this point becomes false after the inversion
        // below.
        boolean bResult = true;

        if (CSysMgr.Instance() != null &&
            CSysMgr.Instance().GetProduct() == CSysMgr.EProduct.eVANTAGE)
        {
            // For eVANTAGE, optimization is always reported as disabled, whatever the system says.
            CTrace.L2(CPowerHelper.class, "IsBatteryOptimizationEnabledHelper-Battery optimization forced to disabled.");
        }
        else if (powerManager != null)
        {
            final Class<?> managerClass = powerManager.getClass();
            // getDeclaredMethods lists only methods declared on the runtime class itself, not
            // inherited ones.
            final Method[] aClassMethods = managerClass.getDeclaredMethods();
            if (aClassMethods != null)
            {
                for (int nIndex=0, nLength = aClassMethods.length; nIndex < nLength; nIndex++)
                {
                    Method classMethod =  aClassMethods[nIndex];
                    //If method found
                    if (classMethod != null &&
                        classMethod.getName() != null &&
                        classMethod.getName().equals(ms_strAPI23_IS_IGNORING_BATTERY_OPTIMIZATIONS) &&
                        classMethod.getParameterTypes() != null &&
                        classMethod.getParameterTypes().length == 1 &&
                        classMethod.getReturnType() != null)
                    {
                        try
                        {
                            //Disabling: if user has allowed us to be optimized!
                            bResult = (boolean) classMethod.invoke(powerManager, CSysMgr.Instance().GetAppContext().getPackageName());
                        }
                        catch (IllegalArgumentException e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBatteryOptimisationEnabledHelper-IllegalArgumentException=" + e);
                        }
                        catch (IllegalAccessException e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBatteryOptimisationEnabledHelper-IllegalAccessException=" + e);
                        }
                        catch (InvocationTargetException e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBatteryOptimisationEnabledHelper-InvocationTargetException=" + e);
                        }
                        catch (Exception e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBatteryOptimisationEnabledHelper-Exception=" + e);
                        }
                    }
                }
            }
        }
        //Convert the result
        bResult = bResult == false;

        CTrace.Exit(CPowerHelper.class, "IsBatteryOptimizationEnabledHelper", bResult);
        return bResult;
    }

    /**
     * @brief This method call the native activity to set if the app is optimized regarding battery saving
     */
    @TargetApi(23)
    protected static void DisplayVisibleNativeViewForBatteryOptimization()
    {
        CTrace.Entry(CPowerHelper.class, "DisplayVisibleNativeViewForBatteryOptimization");

        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The settings screen needs a package: URI naming this app.
        intent.setData(Uri.fromParts("package", CSysMgr.Instance().GetAppContext().getPackageName(), null));
        CSysMgr.Instance().StartActivity(intent);

        CTrace.Exit(CPowerHelper.class, "DisplayVisibleNativeViewForBatteryOptimization");
    }

    /**
     * @brief This method call getter without parameter and returning a boolean and return the boolean result
     * @param powerManager Power manager object
     * @param strMethodName Name of the method to call
     * @return true if result of the getter is true
     */
    @SuppressWarnings("deprecation")
    protected static boolean IsBooleanGetterReturnTrue(PowerManager powerManager, String strMethodName)
    {
        CTrace.Entry(CPowerHelper.class, "IsBooleanGetterReturnTrue", powerManager, strMethodName);
        boolean bResult = false;

        if (powerManager != null)
        {
            final Class<?> managerClass = powerManager.getClass();
            // Only methods declared directly on the runtime class are searched; inherited ones are
            // not found.
            final Method[] aClassMethods = managerClass.getDeclaredMethods();
            if (aClassMethods != null)
            {
                for (int nIndex=0, nLength = aClassMethods.length; nIndex < nLength; nIndex++)
                {
                    Method classMethod =  aClassMethods[nIndex];
                    //If method found
                    if (classMethod != null &&
                            classMethod.getName() != null &&
                            classMethod.getName().equals(strMethodName) &&
                            classMethod.getParameterTypes() != null &&
                            classMethod.getParameterTypes().length == 0 &&
                            classMethod.getReturnType() != null)
                    {
                        try
                        {
                            // A getter that does not return a boolean fails the cast, which the
                            // last catch handles, and the method returns false.
                            bResult = (boolean)classMethod.invoke(powerManager);
                        }
                        catch (IllegalArgumentException e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBooleanGetterReturnTrue-IllegalArgumentException=" + e);
                        }
                        catch (IllegalAccessException e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBooleanGetterReturnTrue-IllegalAccessException=" + e);
                        }
                        catch (InvocationTargetException e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBooleanGetterReturnTrue-InvocationTargetException=" + e);
                        }
                        catch (Exception e)
                        {
                            CTrace.L8(CPowerHelper.class, "IsBooleanGetterReturnTrue-Exception=" + e);
                        }
                    }
                }
            }
        }

        CTrace.Exit(CPowerHelper.class, "IsBooleanGetterReturnTrue", bResult);
        return bResult;
    }
}
//CPowerHelper

//End of file CPowerHelper.java
