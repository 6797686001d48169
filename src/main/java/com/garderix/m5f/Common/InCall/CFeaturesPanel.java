/*
 * Drives the in-call feature panel, a grid of buttons for mute, keypad or video, audio output, add
 * call, hold or swap, merge or split, and transfer. Clicks go through onClick to OnClickFeature,
 * which dispatches on the view id to call services, audio managers or dialogs. Call, endpoint,
 * bluetooth, loudspeaker and audio-route events all end in Update, which recomputes the media
 * buttons, then call-button visibility, then enabled and selected states, then text sizes. Resume
 * registers every observer and Pause removes them, so the two must be called in pairs. Nested
 * classes build the transfer dialog and the audio output list, whose choice comes back through
 * ShowAudioOutputMenuCompleted.
 */
package com.garderix.m5f.Common.InCall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garderix.m5f.Common.CAudioRouteManager;
import com.garderix.m5f.Common.CBluetoothManager;
import com.garderix.m5f.Common.CContactNumberPicker;
import com.garderix.m5f.Common.CDefinesList;
import com.garderix.m5f.Common.CFragInCallBase;
import com.garderix.m5f.Common.CGsmCallManager;
import com.garderix.m5f.Common.CHeadsetManager;
import com.garderix.m5f.Common.CLoudSpeakerManager;
import com.garderix.m5f.Common.CMicrophoneManager;
import com.garderix.m5f.Common.CNotificationDialog;
import com.garderix.m5f.Common.CVideoRendererManager;
import com.garderix.m5f.Common.Contacts.CActivityContact;
import com.garderix.m5f.Common.Contacts.CContactId;
import com.garderix.m5f.Common.Contacts.CGroupActivityContact;
import com.garderix.m5f.Common.Contacts.CGroupVolatileContact;
import com.garderix.m5f.Common.Library.Swig.CActivity;
import com.garderix.m5f.Common.Library.Swig.CCallActivity;
import com.garderix.m5f.Common.Library.Swig.CCallServices;
import com.garderix.m5f.Common.Library.Swig.CListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.CSFoneAccountSettings;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiEndpoint;
import com.garderix.m5f.Common.Library.Swig.CSFoneUiHelper;
import com.garderix.m5f.Common.Library.Swig.CString;
import com.garderix.m5f.Common.Library.Swig.CVListEArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EActivityStatus;
import com.garderix.m5f.Common.Library.Swig.EActivityType;
import com.garderix.m5f.Common.Library.Swig.EArsmError;
import com.garderix.m5f.Common.Library.Swig.EArsmRoute;
import com.garderix.m5f.Common.Library.Swig.EArsmRouteEvent;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.C3DViewFlipper;
import com.garderix.m5f.Common.Utils.CAlertDialogListBuilder;
import com.garderix.m5f.Common.Utils.CCallActivityObserver;
import com.garderix.m5f.Common.Utils.CCallActivityWrapper;
import com.garderix.m5f.Common.Utils.CDrawableColorChanger;
import com.garderix.m5f.Common.Utils.CSFoneUiEndpointObserver;
import com.garderix.m5f.Common.Utils.CStringHelper;
import com.garderix.m5f.Common.Utils.CTrace;

import java.util.ArrayList;

/**
 * Listens to clicks on its own buttons and to bluetooth, loudspeaker, contact picker and audio
 * route callbacks; each of these either refreshes the panel through Update or starts a call
 * action.
 */
public class CFeaturesPanel implements
                            View.OnClickListener,
                            CBluetoothManager.IBluetoothListener,
                            CLoudSpeakerManager.ILoudSpeakerListener,
                            CContactNumberPicker.IContactNumberPickerListener,
                            CAudioRouteManager.ISFoneGuiAudioRouteListener
{

    // Attributes
    protected final static int m_nCONTACT_PICKER_ADDPERSON = 0;
    /**
     * Picker ids passed to the contact picker and switched on in EvContactNumberPicked, where they
     * choose between transferring the call and adding a person to it.
     */
    protected final static int m_nCONTACT_PICKER_TRANSFER  = 1;

    /**
     * Owning fragment: it supplies the panel's root view, the activity used as context for dialogs
     * and toasts, and the sibling keypad, bottom and actions panels.
     */
    protected final CFragInCallBase m_fragInCall;
    /**
     * Not final because SetCallActivityWrapper swaps it; handlers read the current call through
     * Get(), which may return null, as the checks below allow.
     */
    protected CCallActivityWrapper  m_callActivityWrapper;

    /**
     * One dialog instance is reused for every transfer request; its Show cancels any dialog it is
     * already displaying before building a new one.
     */
    private CTransferDialog m_transferDialog = new CTransferDialog();
    private CContactNumberPicker m_contactPicker = new CContactNumberPicker();

    /**
     * Set on each UpdateMediaFeatureButtons pass: true whenever the audio route API is usable or
     * bluetooth is available. While true, a speaker click opens the output menu instead of
     * toggling the loudspeaker.
     */
    private boolean                     m_bAudioOutputMenuEnabled;
    /**
     * Replaced by EvAudioRouteListChanged and read only by ShowAudioOutputMenu to decide whether
     * to offer a headset entry; it starts empty, so no headset entry appears before the first
     * route list event.
     */
    private CVListEArsmRoute            m_vlstEnabledAudioRoute = new CVListEArsmRoute();
    /**
     * Route the media buttons show. eARSM_ROUTE_INVALID means unknown, and the next
     * UpdateMediaFeatureButtons then asks CAudioRouteManager for the active route. Set by Resume,
     * route activation, route errors and a speaker choice in the menu.
     */
    private EArsmRoute                  m_eDisplayedRoute;

    /**
     * Container of every button; InitButton searches only inside it, and Show flips to it when its
     * parent is a C3DViewFlipper.
     */
    protected final android.view.ViewGroup         m_viewPanel;

    protected final View                m_viewFeatureMute;
    protected final View                m_viewFeatureKeypad;
    protected final View                m_viewFeatureVideo;
    /**
     * The five audio output buttons are CCallFeatureButton so UpdateMediaFeatureButtons can show
     * or hide the menu triangle on them.
     */
    protected final CCallFeatureButton  m_viewFeatureHandset;
    protected final CCallFeatureButton  m_viewFeatureSpeaker;
    protected final CCallFeatureButton  m_viewFeatureBluetooth;
    protected final CCallFeatureButton  m_viewFeaturePhoneHandset;
    protected final CCallFeatureButton  m_viewFeatureHeadset;
    protected final View                m_viewFeatureAddCall;
    protected final View                m_viewFeatureHold;
    protected final View                m_viewFeatureTransfer;
    protected final View                m_viewFeatureSwap;
    protected final View                m_viewFeatureMerge;
    protected final View                m_viewFeatureSplit;
    protected final View                m_viewFeatureAdHoc;

    /**
     * Six placeholder slots, each shown only during a live video stream call in place of a group
     * of regular buttons: Ul for mute, Ur for audio output, Um for video or keypad, Ll for add,
     * merge and split, Lm for hold and swap, Lr for transfer.
     */
    protected final View                m_viewFeatureUl;
    protected final View                m_viewFeatureUm;
    protected final View                m_viewFeatureUr;
    protected final View                m_viewFeatureLl;
    protected final View                m_viewFeatureLm;
    protected final View                m_viewFeatureLr;

    /**
     * Each callback here ignores its arguments and simply rebuilds the whole panel; events arrive
     * only between Start in Resume and Stop in Pause.
     */
    private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
    {
        @Override public void EvNewCurrentCall(CCallActivity pCall)
        {
            Update();
        }

        @Override public void EvStatusChange(CActivity pActivity, EActivityStatus oldStatus, EActivityStatus newStatus)
        {
            Update();
        }

        @Override public void EvHeldStatusChanged(CCallActivity pCall)
        {
            Update();
        }

        @Override public void EvLocalConferenceStatusChanged(CCallActivity pCall)
        {
            Update();
        }

        @Override public void EvAdHocConferenceStatusChanged(CCallActivity pCall)
        {
            Update();
        }

        @Override public void EvDeleteActivity(CActivity pActivity)
        {
            Update();
        }
        
        @Override public void EvActivityTypeChange(CCallActivity pCall)
        {
            Update();
        }
    };

    /**
     * Mute state matters to the panel: microphone mute drives the mute button's selection and
     * camera mute drives the video button's selection and enabling.
     */
    private CSFoneUiEndpointObserver m_sFoneUiEndpointObserver = new CSFoneUiEndpointObserver()
    {
        @Override
        public void EvMicrophoneMuted(boolean bMuted)
        {
            Update();
        }

        @Override
        public void EvCameraMuted(boolean bMuted)
        {
            Update();
        }
    };


    /**
     * Constructor.
     *
     * @param fragInCall            InCall view.
     * @param callActivityWrapper   Call Activity Wrapper.
     */
    public CFeaturesPanel(final CFragInCallBase fragInCall, final CCallActivityWrapper callActivityWrapper)
    {
        super();

        // Save parameters
        m_fragInCall            = fragInCall;
        m_callActivityWrapper   = callActivityWrapper;
        m_eDisplayedRoute       = EArsmRoute.eARSM_ROUTE_INVALID;

        // The fragment's view must already exist, since it is dereferenced here; all buttons are
        // then found inside this layout.
        m_viewPanel             = (ViewGroup)m_fragInCall.getView().findViewById(R.id.Layout_Feature);

        // InitButton yields null for an id missing from the layout. ShowButton, SetButton and
        // SelectButton tolerate null, but the visibility checks and ShowTriangle calls below
        // dereference several of these fields directly, so those ids must be in the layout.
        m_viewFeatureMute       = InitButton(R.id.Button_Feature_Mute);
        m_viewFeatureKeypad     = InitButton(R.id.Button_Feature_Keypad);
        m_viewFeatureVideo      = InitButton(R.id.Button_Feature_Video);
        m_viewFeatureHandset    = (CCallFeatureButton)InitButton(R.id.Button_Feature_Handset);
        m_viewFeatureSpeaker    = (CCallFeatureButton)InitButton(R.id.Button_Feature_Speaker);
        m_viewFeatureBluetooth  = (CCallFeatureButton)InitButton(R.id.Button_Feature_Bluetooth);
        m_viewFeaturePhoneHandset = (CCallFeatureButton)InitButton(R.id.Button_Feature_Phone_Handset);
        m_viewFeatureHeadset    = (CCallFeatureButton)InitButton(R.id.Button_Feature_Headset);
        m_viewFeatureAddCall    = InitButton(R.id.Button_Feature_Add_Call);
        m_viewFeatureHold       = InitButton(R.id.Button_Feature_Hold);
        m_viewFeatureTransfer   = InitButton(R.id.Button_Feature_Transfer);
        m_viewFeatureSwap       = InitButton(R.id.Button_Feature_Swap);
        m_viewFeatureMerge      = InitButton(R.id.Button_Feature_Merge);
        m_viewFeatureSplit      = InitButton(R.id.Button_Feature_Split);
        m_viewFeatureAdHoc      = InitButton(R.id.Button_Feature_AdHoc);

        m_viewFeatureUl         = InitButton(R.id.Button_Feature_Ul);
        m_viewFeatureUm         = InitButton(R.id.Button_Feature_Um);
        m_viewFeatureUr         = InitButton(R.id.Button_Feature_Ur);
        m_viewFeatureLl         = InitButton(R.id.Button_Feature_Ll);
        m_viewFeatureLm         = InitButton(R.id.Button_Feature_Lm);
        m_viewFeatureLr         = InitButton(R.id.Button_Feature_Lr);

        // Initially disable the placeholder buttons
        SetButton(m_viewFeatureUl, false, false);
        // Passing enabled false makes SetButton paint the placeholders' text and icons with the
        // disabled color before any Update runs.
        SetButton(m_viewFeatureUm, false, false);
        SetButton(m_viewFeatureUr, false, false);
        SetButton(m_viewFeatureLl, false, false);
        SetButton(m_viewFeatureLm, false, false);
        SetButton(m_viewFeatureLr, false, false);
    }

    /**
     *  Changes the call activity wrapper.
     *
     * @param callActivityWrapper    CCallActivity Wrapper
     */
    public void SetCallActivityWrapper(final CCallActivityWrapper callActivityWrapper)
    {
        // Update runs at once so the buttons reflect the new call rather than the old wrapper's
        // state.
        m_callActivityWrapper   = callActivityWrapper;

        Update();
    }

    /**
     * Resume
     */
    public void Resume()
    {
        // Start call activity observation
        m_callActivityObserver.Start();

        // Add to bluetooth event
        CBluetoothManager.Instance().AddListener(this);

        // Add to loudspeaker notification
        CLoudSpeakerManager.Instance().AddListener(this);

        //Add to audio route observation
        CAudioRouteManager.Instance().AddListener(this);

        //Add connection notifications
        CSFoneUiEndpoint.Instance().AddObserver(m_sFoneUiEndpointObserver);

        // Update audio route selection as soon as the app wakes
        m_eDisplayedRoute = CAudioRouteManager.Instance().GetActiveRoute();

        // Update runs after the active route has been read, so the media buttons start from the
        // real route instead of whatever was displayed before the pause; Pause mirrors each
        // registration made above.
        Update();
    }

    /**
     * Pause
     */
    public void Pause()
    {
        // Remove to bluetooth events
        CBluetoothManager.Instance().RemoveListener(this);

        // Remove to loudspeaker notification
        CLoudSpeakerManager.Instance().RemoveListener(this);

        // Remove to audio route events
        CAudioRouteManager.Instance().RemoveListener(this);

        // Stop call activity observation
        m_callActivityObserver.Stop();

        //Remove connection notifications
        CSFoneUiEndpoint.Instance().RemoveObserver(m_sFoneUiEndpointObserver);
    }

    /**
     * Dismiss
     */
    public void Dismiss()
    {
    }

    /**
     * Show
     */
    public void Show(final boolean bImmediately)
    {
        // Show panel
        if (m_viewPanel.getParent() instanceof C3DViewFlipper)
        {
            ((C3DViewFlipper)m_viewPanel.getParent()).ShowView(m_viewPanel.getId(), true, bImmediately);

            // Update the bottom panel as well.
            m_fragInCall.GetBottomPanel().Update();
        }
    }

    /**
     * Called when click event happens.
     *
     * @param v                     View Clicked.
     */
    public void onClick(final View v)
    {
        // A GSM call or a missing current call blocks every feature: a notification is shown and
        // OnClickFeature is not called, so it can rely on Get() having been non-null at this
        // check. The video fade timeout restarts in both branches.
        if (CGsmCallManager.Instance().IsGsmCallPresent() || m_callActivityWrapper.Get() == null)
        {
            // Cannot set the audio route if GSM call is present.
            CNotificationDialog.Instance().ShowNotification(
                    64,
                    CNotificationDialog.EDialogType.eDISMISS,
                    R.string.GsmCallActiveTitle,
                    R.string.GsmCallActiveFeatureButtonText,
                    null);
        }
        else
        {
            // Handle feature click.
            OnClickFeature(v.getId());
        }

        // Reset video fade timeout.
        m_fragInCall.RestartVideoInterfaceFadeTimeout();
    }

    /**
     * Bluetooth, paired-state and loudspeaker callbacks ignore the value they carry; Update
     * rereads the managers' current state instead.
     */
    @Override
    public void EvBluetoothConnectionResult(boolean bSuccess)
    {
        Update();
    }

    @Override
    public void EvBluetoothDevicePairedStateChanged(boolean bPaired)
    {
        Update();
    }

    @Override
    public void EvLoudSpeakerChanged(boolean bLoudSpeakerEnabled)
    {
        Update();
    }

    @Override
    public void EvAudioRouteListChanged(CVListEArsmRoute pvlsteAudioRouteEnabled)
    {
        CTrace.Entry(this, "EvAudioRouteListChanged", pvlsteAudioRouteEnabled);

        // The stored list is consulted only when the output menu is built, so a change here
        // affects the next menu, not one already open.
        m_vlstEnabledAudioRoute = pvlsteAudioRouteEnabled;
        Update();

        CTrace.Exit(this, "EvAudioRouteListChanged");
    }

    @Override
    public void EvAudioRouteActivationCompleted(EArsmRoute eRoute)
    {
        CTrace.Entry(this, "EvAudioRouteActivationCompleted", eRoute);

        // Recording the completed route lets the route switch in UpdateMediaFeatureButtons show
        // the matching button.
        m_eDisplayedRoute = eRoute;
        Update();

        CTrace.Exit(this, "EvAudioRouteActivationCompleted");
    }

    @Override
    public void EvAudioRouteError(CListEArsmRoute plsteAudioRouteActive, EArsmRoute eRequestedAudioRoute, EArsmError eAudioRouteError)
    {
        CTrace.Entry(this, "EvAudioRouteError", plsteAudioRouteActive, eRequestedAudioRoute, eAudioRouteError);

        // Resetting to invalid rather than keeping the requested route makes the next Update ask
        // CAudioRouteManager which route is actually active.
        m_eDisplayedRoute = EArsmRoute.eARSM_ROUTE_INVALID;
        Update();

        CTrace.L2(this, "EvAudioRouteError-An error happened RequestedAudioRoute=" + eRequestedAudioRoute + " AudioRouteError=" + eAudioRouteError);

        CTrace.Exit(this, "EvAudioRouteError");
    }

    @Override
    public void EvEndCallFromMediaButton()
    {
        // Only traces entry and exit; the panel takes no action for this event.
        CTrace.Entry(this, "EvEndCallFromMediaButton");
        CTrace.Exit(this, "EvEndCallFromMediaButton");
    }

    /**
     * Called when user clicked on a feature.
     *
     * @param nButtonId     Button Id Clicked.
     */
    protected void OnClickFeature(final int nButtonId)
    {
        // Dispatches on the id of the clicked view; ids that match no branch do nothing beyond
        // tracing.
        CTrace.Entry(this, "OnClickFeature", nButtonId);

        if (nButtonId == R.id.Button_Feature_Mute)
        {
            // The selection is read back from the manager after toggling, so the button shows the
            // resulting mute state rather than an assumed one.
            CMicrophoneManager.Instance().ToggleMute();
            SelectButton(m_viewFeatureMute, CMicrophoneManager.Instance().IsMuted());
        }
        else if (nButtonId == R.id.Button_Feature_Keypad)
        {
            m_fragInCall.GetKeypadPanel().Show(false);
        }
        else if (nButtonId == R.id.Button_Feature_Video)
        {
            //Video toggle
            CCallServices.ToggleVideo(m_callActivityWrapper.Get());

            // If Audio route API is not available and
            // camera is muted AND
            // If not plugged in headset AND
            // If not enabled headset through bluetooth,
            // then turn on Loud Speaker
            if ((CAudioRouteManager.CanUseAudioRoute()==false) &&
                (CSFoneUiEndpoint.Instance().GetCameraMuted()==true) &&
                (CHeadsetManager.Instance().IsHeadsetPluggedIn()==false) &&
                (CBluetoothManager.Instance().IsBluetoothOn()==false))
            {
                // Reached only without the audio route API: after the video toggle, a muted camera
                // with no wired headset plugged in and bluetooth off forces the loudspeaker on.
                CLoudSpeakerManager.Instance().SetLoudSpeaker(true, false);
            }
        }
        else if (nButtonId == R.id.Button_Feature_Speaker)
        {
            // With the menu enabled the speaker button opens the output list; otherwise, on the
            // legacy path, it toggles the loudspeaker, and its selection then mirrors the
            // manager's state before a full Update.
            if (m_bAudioOutputMenuEnabled)
            {
                ShowAudioOutputMenu();
            }
            else
            {
                if (CAudioRouteManager.CanUseAudioRoute() == false)
                {
                    CLoudSpeakerManager.Instance().ToggleLoudSpeaker();
                }
                SelectButton(m_viewFeatureSpeaker, CLoudSpeakerManager.Instance().IsOnLoudSpeaker());
                Update();
            }
        }
        else if (nButtonId == R.id.Button_Feature_Bluetooth)
        {
            // Bluetooth, handset, phone handset and headset buttons never act directly; each only
            // opens the output menu.
            ShowAudioOutputMenu();
        }
        else if (nButtonId == R.id.Button_Feature_Handset)
        {
            ShowAudioOutputMenu();
        }
        else if (nButtonId == R.id.Button_Feature_Phone_Handset)
        {
            ShowAudioOutputMenu();
        }
        else if (nButtonId == R.id.Button_Feature_Headset)
        {
            ShowAudioOutputMenu();
        }
        else if (nButtonId == R.id.Button_Feature_Add_Call)
        {
            CInCallHelper.SelectSecondCallDestination(m_fragInCall.getActivity());
        }
        else if (nButtonId == R.id.Button_Feature_Hold)
        {
            // Hold and Swap share ToggleHold and differ only in the boolean passed as second
            // argument.
            CCallServices.ToggleHold(m_callActivityWrapper.Get(), false);
        }
        else if (nButtonId == R.id.Button_Feature_Swap)
        {
            CCallServices.ToggleHold(m_callActivityWrapper.Get(), true);
        }
        else if (nButtonId == R.id.Button_Feature_Merge)
        {
            // The ad hoc three-party merge is tried first when available; otherwise the plain
            // Merge service is used.
            if (CCallServices.IsMergeAdHoc3PtyAvailable(m_callActivityWrapper.Get()))
            {
                SurfaceView pVideoSurfaceView = null;
                if ((m_callActivityWrapper.Get() != null) &&
                        (m_callActivityWrapper.Get().GetActivityType() == EActivityType.eAT_VIDEO_CALL))
                {
                    // For a video call a remote renderer view is created before merging so the new
                    // conference call can be bound to it once its id is known.
                    pVideoSurfaceView = CVideoRendererManager.Instance().CreateRemoteRendererView();
                }

                // One-element array used as an out parameter: MergeAdHoc3Pty fills element 0 with
                // the new call id, which is then read back for binding.
                int[] opqCallId = new int[1];
                opqCallId[0] = 0;
                CGroupVolatileContact.EGroupType eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
                CCallActivity pCall = m_callActivityWrapper.Get();
                if (pCall != null)
                {
                    // Group type follows the current call: video for video calls and live streams,
                    // voice for plain calls, for any other type and when there is no call.
                    switch (pCall.GetActivityType())
                    {
                        case eAT_CALL:
                        {
                            eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
                            break;
                        }
                        case eAT_VIDEO_CALL:
                        case eAT_LIVE_VIDEO_STREAM:
                        {
                            eGroupType = CGroupVolatileContact.EGroupType.eVIDEO;
                            break;
                        }
                        default:
                        {
                            eGroupType = CGroupVolatileContact.EGroupType.eVOICE;
                            break;
                        }
                    }
                }
                CActivityContact pGroupContact = new CGroupActivityContact("", eGroupType);
                // swigReleaseOwnership stops the Java proxy from deleting the native contact when
                // garbage collected, leaving its lifetime to the native side after it is handed to
                // MergeAdHoc3Pty.
                pGroupContact.swigReleaseOwnership();

                if (CCallServices.MergeAdHoc3Pty(m_callActivityWrapper.Get(), pGroupContact, pVideoSurfaceView, false, opqCallId))
                {
                    if (pVideoSurfaceView != null)
                    {
                        // Binding happens only when the merge succeeded and a renderer view was
                        // created, that is, only for video calls.
                        CVideoRendererManager.Instance().BindRemoteRendererView(pVideoSurfaceView, opqCallId[0]);
                    }
                }
            }
            else
            {
                CCallServices.Merge(m_callActivityWrapper.Get());
            }
        }
        else if (nButtonId == R.id.Button_Feature_AdHoc)
        {
            // No action for the ad hoc button
        }
        else if (nButtonId == R.id.Button_Feature_Split)
        {
            CCallServices.Split(m_callActivityWrapper.Get());
        }
        else if (nButtonId == R.id.Button_Feature_Transfer)
        {
            // If this is a second call transfer ...
            if (CCallServices.IsInSecondCall())
            {
                // Account method
                if (CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsSipTransferMethodBye())
                {
                    // Terminate active call
                    m_callActivityWrapper.Get().Terminate();
                }
                else
                {
                    // Explicitely hold both calls if that is the method to use
                    if (CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsSipTransferMethodHoldRefer())
                    {
                        // In a second call the transfer method is read from the active account:
                        // BYE terminates the active call; otherwise hold-refer first holds all
                        // calls, passing the semi-attended setting, and then the actions panel
                        // starts the second-call transfer.
                        CCallServices.HoldAllCalls(CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsSemiAttendedTransferEnabled());
                    }

                    //Do second call transfer
                    m_fragInCall.GetActionsPanel().Launch(CActionsPanel.EType.eTRANSFER_SECOND_CALL, false);
                }
            }
            else
            {
                CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

                // Example: single call, transfer to another device unavailable, unattended
                // transfer enabled, then the destination picker opens; with unattended transfer
                // disabled a toast is shown instead. Any other case, such as other-device transfer
                // being available, opens the transfer dialog.
                if (account != null)
                {
                    // If single call and transfer to other device is not available ...
                    if ((CCallServices.IsSingleCall() && false==account.IsTransferToOtherDeviceAvailable()))
                    {
                        // If unattended transfer allowed ...
                        if (account.IsUnattendedTransferEnabled())
                        {
                            // Show unattended transfer dialog
                            CInCallHelper.SelectTransferDestination(m_fragInCall.getActivity());
                        }
                        else
                        {
                            // Show error message
                            Toast.makeText(
                                    m_fragInCall.getActivity(),
                                    R.string.CallWindowMissingOtherCallTransferError,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        // Show transfer dialog.
                        m_transferDialog.Show();
                    }
                }
                else
                {
                    // A missing active account means no transfer path can be chosen, so the click
                    // is only traced.
                    CTrace.L2(this, "OnClickFeature-account is null");
                }
            }
        }
        CTrace.Exit(this, "OnClickFeature");
    }


    /**
     * Update call feature buttons visibility.
     */
    protected void UpdateCallFeatureButtonsVisibility()
    {
        // Constant true, so each ShowButton with bVisible below always shows the button; it only
        // names the intent of the call.
        final boolean bVisible = true;
        boolean bLiveVideoStream = false;

        // Without a call the panel keeps the regular, non-live-stream layout.
        CCallActivity pCall = m_callActivityWrapper.Get();
        if (pCall != null)
        {
            if (pCall.GetActivityType() == EActivityType.eAT_LIVE_VIDEO_STREAM)
            {
                bLiveVideoStream = true;
            }
            else
            {
                bLiveVideoStream = false;
            }
        }

        // Each placeholder slot is shown exactly when the call is a live stream, while the regular
        // buttons it replaces are hidden, so a slot and its group are never visible together.
        ShowButton(m_viewFeatureUm, bLiveVideoStream);

        if (bLiveVideoStream == true)
        {
            ShowButton(m_viewFeatureVideo, false);
            ShowButton(m_viewFeatureKeypad, false);
        }
        else
        {
            // Outside live streams the same slot shows video when GUI video support is enabled and
            // keypad otherwise, never both.
            if (CDefinesList.Instance().GetGuiVideoSupportEnabled())
            {
                ShowButton(m_viewFeatureVideo, bVisible);
                ShowButton(m_viewFeatureKeypad, false);
            }
            else
            {
                ShowButton(m_viewFeatureVideo, false);
                ShowButton(m_viewFeatureKeypad, bVisible);
            }
        }

        ShowButton(m_viewFeatureLl, bLiveVideoStream);
        if (bLiveVideoStream == true)
        {
            ShowButton(m_viewFeatureAddCall, false);
            ShowButton(m_viewFeatureMerge, false);
            ShowButton(m_viewFeatureSplit, false);
        }
        else
        {
            // Example: in a local or ad hoc three-party conference only Split shows; in a second
            // call without conference only Merge; in a single call only Add Call.
            if ((CCallServices.IsInLocalConference()) ||
                (CCallServices.IsInAdHoc3PtyConference()))
            {
                ShowButton(m_viewFeatureAddCall, false);
                ShowButton(m_viewFeatureMerge, false);
                ShowButton(m_viewFeatureSplit, bVisible);
            }
            else
            {
                if (CCallServices.IsInSecondCall())
                {
                    ShowButton(m_viewFeatureAddCall, false);
                    ShowButton(m_viewFeatureMerge, bVisible);
                    ShowButton(m_viewFeatureSplit, false);
                }
                else
                {
                    ShowButton(m_viewFeatureAddCall, bVisible);
                    ShowButton(m_viewFeatureMerge, false);
                    ShowButton(m_viewFeatureSplit, false);
                }
            }
        }

        // The ad hoc button is always hidden, and its click branch does nothing.
        ShowButton(m_viewFeatureAdHoc, false);

        // Determine visibility of the hold button or the swap button
        ShowButton(m_viewFeatureLm, bLiveVideoStream);
        if (bLiveVideoStream == true)
        {
            ShowButton(m_viewFeatureHold, false);
            ShowButton(m_viewFeatureSwap, false);
        }
        else
        {
            if (CCallServices.IsInSecondCall())
            {
                CCallActivity pFirstCall  = CCallActivityWrapper.GetFirstCall();
                CCallActivity pSecondCall = CCallActivityWrapper.GetSecondCall();
                // During a second call Hold is shown only when both calls exist and are held, so
                // it can resume them; in every other second-call case Swap takes its place.
                // Outside second calls Hold always shows.
                if ((pFirstCall != null) && (pSecondCall != null) &&
                    (pFirstCall.IsHeld()) && (pSecondCall.IsHeld()))
                {
                    ShowButton(m_viewFeatureHold, bVisible);
                    ShowButton(m_viewFeatureSwap, false);
                }
                else
                {
                    ShowButton(m_viewFeatureHold, false);
                    ShowButton(m_viewFeatureSwap, bVisible);
                }
            }
            else
            {
                ShowButton(m_viewFeatureHold, bVisible);
                ShowButton(m_viewFeatureSwap, false);
            }
        }

        // Determine visibility of the transfer button
        ShowButton(m_viewFeatureLr, bLiveVideoStream);
        // Transfer shows in every case except a live stream, where Lr takes its place.
        ShowButton(m_viewFeatureTransfer, (bLiveVideoStream == true) ? false : bVisible);
    }

    /**
     * Update call feature buttons buttons states.
     */
    protected void UpdateCallFeatureButtonsStates()
    {
        // Defaults used when there is no call: a terminated plain call with no flags, so every
        // established-only button below computes as disabled.
        EActivityStatus eStatus                  = EActivityStatus.eAS_TERMINATED;
        EActivityType   eActivityType            = EActivityType.eAT_CALL;
        boolean         bInLocalConference       = false;
        boolean         bInAdHocConference       = false;
        boolean         bHeld                    = false;
        boolean         bIsEmergency             = false;

        CCallActivity pCall = m_callActivityWrapper.Get();
        if (pCall != null)
        {
            eStatus              = pCall.GetStatus();
            eActivityType        = pCall.GetActivityType();
            bInLocalConference        = pCall.IsLocalConference();
            bInAdHocConference        = pCall.IsAdHocConference();
            bHeld                   = pCall.IsHeld();
            bIsEmergency            = pCall.IsEmergency();
        }

        // Enable / Disable video feature item
        if (m_viewFeatureVideo.getVisibility() == View.VISIBLE)
        {
            if (eActivityType == EActivityType.eAT_LIVE_VIDEO_STREAM)
            {
                // During a live stream the video button is shown selected but cannot be pressed.
                SetButton(m_viewFeatureVideo, true, false);
            }
            else
            {
                // Video can only be changed on an established call outside any local or ad hoc
                // three-party conference; otherwise it is disabled and unselected.
                if ((eStatus == EActivityStatus.eAS_ESTABLISHED) &&
                    (bInLocalConference == false) &&
                    (CCallServices.IsInAdHoc3PtyConference() == false))
                {
                    if (eActivityType == EActivityType.eAT_CALL)
                    {
                        // For an audio call the button is never selected; it is enabled only when
                        // not an emergency, not held, not in an ad hoc conference, video is
                        // enabled on the active account and a camera exists.
                        SetButton(m_viewFeatureVideo,
                                false,
                                (!bIsEmergency &&
                                 bHeld == false &&
                                 bInAdHocConference == false &&
                                 CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsVideoEnabled() &&
                                 CSFoneUiHelper.IsCameraAvailable()));
                    }
                    else if (eActivityType == EActivityType.eAT_VIDEO_CALL)
                    {
                        // For a video call the button is selected while the camera is unmuted and
                        // available, and enabled whenever a camera exists and the call is not an
                        // emergency.
                        SetButton(m_viewFeatureVideo,
                                (CSFoneUiEndpoint.Instance().GetCameraMuted() == false) && CSFoneUiHelper.IsCameraAvailable(),
                                (!bIsEmergency && CSFoneUiHelper.IsCameraAvailable()));
                    }
                    else
                    {
                        SetButton(m_viewFeatureVideo, false, false);
                    }
                }
                else
                {
                    SetButton(m_viewFeatureVideo, false, false);
                }
            }
        }

        // Enable / Disable keypad feature item.
        if (m_viewFeatureKeypad.getVisibility() == View.VISIBLE)
        {
            // Keypad is never selected and is disabled only during live streams.
            SetButton(m_viewFeatureKeypad, false, (eActivityType != EActivityType.eAT_LIVE_VIDEO_STREAM));
        }


        // Enable / Disable add call feature item.
        if (m_viewFeatureAddCall.getVisibility() == View.VISIBLE)
        {
            boolean bEnable;
            boolean bForceLocked;
            // Example: an established single call gives bEnable true; if the settings cannot
            // handle multiple SIP calls it becomes force-locked, showing the locked icon and
            // staying disabled.
            bEnable = ((eStatus == EActivityStatus.eAS_ESTABLISHED) && CCallServices.IsSingleCall());
            bForceLocked = bEnable && (CSFoneClientManager.Instance().GetSettings().CanHandleMultipleSipCalls() == false);

            if (null != m_viewFeatureAddCall)
            {
                ImageView button = (ImageView) m_viewFeatureAddCall.findViewById(R.id.Image_Button_Feature_Add_Call);
                // The icon swap tells a locked feature apart from one that is merely unavailable;
                // both end disabled in SetButton.
                button.setImageResource(bForceLocked ? R.drawable.feature_add_call_locked : R.drawable.feature_add_call);
            }

            SetButton(m_viewFeatureAddCall, false, (!bIsEmergency && bEnable && (bForceLocked==false)));
        }

        // Enable / Disable merge feature item.
        if (m_viewFeatureMerge.getVisibility() == View.VISIBLE)
        {
            // Merge is enabled when either a local merge or an ad hoc three-party merge is
            // available, matching the two paths in OnClickFeature.
            SetButton(m_viewFeatureMerge,
                    false,
                    (!bIsEmergency &&
                     (CCallServices.IsMergeAvailable(m_callActivityWrapper.Get()) ||
                      CCallServices.IsMergeAdHoc3PtyAvailable(m_callActivityWrapper.Get()))));
        }

        // Enable / Disable split feature item.
        if (m_viewFeatureSplit.getVisibility() == View.VISIBLE)
        {
            SetButton(m_viewFeatureSplit, false, (!bIsEmergency && CCallServices.IsSplitAvailable(m_callActivityWrapper.Get())));
        }

        // Enable / Disable adhoc feature item.
        if (m_viewFeatureAdHoc.getVisibility() == View.VISIBLE)
        {
            SetButton(m_viewFeatureAdHoc, false, false);
        }

        // Enable / Disable hold feature item.
        if (m_viewFeatureHold.getVisibility() == View.VISIBLE)
        {
            // A held call can always be resumed. Example: an established call in a second call
            // allows hold only if the account enables second-call hold; a single established call
            // always allows it. Selection mirrors the held flag.
            boolean bHoldAllowed = false;

            if (bHeld == true)
            {
                bHoldAllowed = true;
            }
            else
            {
                if (eStatus == EActivityStatus.eAS_ESTABLISHED)
                {
                    if (CCallServices.IsSingleCall() == false)
                    {
                        bHoldAllowed = (CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsSecondCallHoldEnabled());
                    }
                    else
                    {
                        bHoldAllowed = true;
                    }
                }
            }

            SetButton(m_viewFeatureHold, bHeld, (!bIsEmergency && bHoldAllowed));
        }

        // Enable / Disable swap feature item.
        if (m_viewFeatureSwap.getVisibility() == View.VISIBLE)
        {
            // Swap needs an established call in a second call with second-call hold enabled on the
            // account, and no emergency.
            SetButton(m_viewFeatureSwap,
                    false,
                    (!bIsEmergency &&
                     eStatus == EActivityStatus.eAS_ESTABLISHED &&
                     CCallServices.IsInSecondCall() &&
                     CSFoneClientManager.Instance().GetSettings().GetActiveAccount().IsSecondCallHoldEnabled()));
        }

        // Enable / Disable transfer feature item.
        if (m_viewFeatureTransfer.getVisibility() == View.VISIBLE)
        {
            // Transfer is considered for established calls, or for ringing or reconnecting calls
            // when another call exists and semi-attended transfer is enabled on the active
            // account.
            boolean bEnable = false;
            boolean bForceLocked;
            CSFoneAccountSettings accountSwig = null;
            accountSwig = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();
            
            // If established or during second call ...
            if (eStatus == EActivityStatus.eAS_ESTABLISHED ||
                ((eStatus == EActivityStatus.eAS_RINGING || eStatus == EActivityStatus.eAS_RECONNECTING) &&
                 CCallServices.IsSingleCall() == false &&
                 accountSwig != null &&
                 accountSwig.IsSemiAttendedTransferEnabled() == true))
            {
                // Abort if in local or ad hoc conference
                if ((CCallServices.IsInLocalConference()) || (bInAdHocConference) || (CCallServices.IsInAdHoc3PtyConference()))
                {
                    // Any local, ad hoc or ad hoc three-party conference disables transfer
                    // regardless of the account's transfer method.
                    bEnable = false;
                }
                else
                {
                    // We can do transfer to controller if ...
                    CSFoneAccountSettings account = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

                    // Account specific behavior
                    if (account.IsSipTransferMethodHoldRefer())
                    {
                        // account requires second call hold to be enabled
                        bEnable = account.IsSecondCallHoldEnabled();
                    }
                    else if (account.IsSipTransferMethodBye())
                    {
                        // Transfer is always allowed during second call or not
                        bEnable = true;
                    }
                    else if (account.IsSipTransferMethodRefer())
                    {
                        // Standard REFER transfer is not allowed on a held call during second call
                        if (CCallServices.IsSingleCall() == false && bHeld == true)
                        {
                            // Under REFER a held call in a second call cannot be transferred;
                            // hold-refer requires second-call hold, BYE always allows it, and
                            // accounts with none of these methods also allow it.
                            bEnable = false;
                        }
                        else
                        {
                            bEnable = true;
                        }
                    }
                    else
                    {
                        // Allow in other cases
                        bEnable = true;
                    }
                }
            }
            
            // As with add call, a transfer that would be allowed is force-locked when the settings
            // cannot transfer SIP calls, which sets the locked icon and disables the button.
            bForceLocked = bEnable && (CSFoneClientManager.Instance().GetSettings().CanTransferSipCalls() == false);
            
            if (null != m_viewFeatureTransfer)
            {
                ImageView button = (ImageView) m_viewFeatureTransfer.findViewById(R.id.Image_Button_Feature_Transfer);
                button.setImageResource(bForceLocked ? R.drawable.feature_transfer_locked : R.drawable.feature_transfer);
            }
            
            SetButton(m_viewFeatureTransfer, false, (!bIsEmergency && bEnable && (bForceLocked == false)));
        }
    }

    /**
     * Set button visual state.
     *
     * @param view              View to act on.
     * @param bSelected         Button states.
     * @param bEnabled          Button enabled.
     */
    protected void SetButton(final View view, final boolean bSelected, final boolean bEnabled)
    {
        // Only view groups are styled; any other view, or null, is left untouched, including its
        // selection.
        if (view != null && (view instanceof android.view.ViewGroup))
        {
            ViewGroup maViewGroup = (ViewGroup) view;
            // Enabled is set on the group and selected on the same view; children get their color
            // from these flags rather than their own state.
            maViewGroup.setEnabled(bEnabled);
            view.setSelected(bSelected);

            // Get child views
            for (int nId = 0; nId < maViewGroup.getChildCount(); nId++)
            {
                final View maChild = maViewGroup.getChildAt(nId);
                if (maChild != null)
                {
                    // Support Text View ...
                    if (maChild instanceof TextView)
                    {
                        TextView maTextView = (TextView) maChild;
                        if (bEnabled == true)
                        {
                            if (bSelected == true)
                            {
                                // Text color rule: enabled and selected uses BUTTON_SELECTED,
                                // enabled alone uses BUTTON_ENABLED, disabled uses BUTTON_DISABLED
                                // whatever the selection.
                                maTextView.setTextColor(maViewGroup.getResources().getColor(R.color.BUTTON_SELECTED));
                            }
                            else
                            {
                                maTextView.setTextColor(maViewGroup.getResources().getColor(R.color.BUTTON_ENABLED));
                            }
                        }
                        else
                        {
                            maTextView.setTextColor(maViewGroup.getResources().getColor(R.color.BUTTON_DISABLED));
                        }
                    }

                    // Supports Image View ...
                    else if (maChild instanceof ImageView)
                    {
                        ImageView maImageView = (ImageView) maChild;
                        // Icons follow the same rule through the drawable: selected and enabled
                        // icons get ResetColor, enabled ones the enabled color, disabled ones the
                        // disabled color.
                        CDrawableColorChanger maDrawableColorChanger = new CDrawableColorChanger(maImageView.getDrawable());

                        if (bEnabled == true)
                        {
                            if (bSelected == true)
                            {
                                maDrawableColorChanger.ResetColor();
                            }
                            else
                            {
                                maDrawableColorChanger.ChangeColor(R.color.BUTTON_ENABLED);
                            }
                        }
                        else
                        {
                            maDrawableColorChanger.ChangeColor(R.color.BUTTON_DISABLED);
                        }
                    }

                    // Support ViewGroups
                    else if (maChild instanceof ViewGroup)
                    {
                        // Nested groups get the same flags recursively, so deep layouts are
                        // colored throughout and each level is also auto-resized.
                        SetButton(maChild, bSelected, bEnabled);
                    }
                }
            }

            // Resizing after the recolor keeps label size checks in step with any layout change
            // made above.
            DoAutoResizeFeatureText(view);
        }
    }

    /**
     * Show button.
     *
     * @param view              View.
     * @param bShow             True to show.
     */
    protected void ShowButton(final View view, final boolean bShow)
    {
        if (null != view)
        {
            // GONE rather than INVISIBLE frees the space, so the visible button of a group takes
            // the slot; the label size is then rechecked.
            view.setVisibility(bShow? View.VISIBLE: View.GONE);
            DoAutoResizeFeatureText(view);
        }
    }

    /**
     * Automatically resize text view to fit on a single line.
     *
     * @param layoutParent      Parent layout of the text view.
     * @param textView          Text view.
     */
    private void DoAutoResizeTextView(LinearLayout layoutParent, TextView textView)
    {
        // Shrinks a label that does not fit its parent's width; nothing happens when either view
        // is null or the parent measures to zero width.
        if (null != layoutParent &&
            null != textView)
        {
           int nMaxFontWidth;

           // Request width measurement
           layoutParent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
           // Measuring both with an unconstrained spec gives their natural widths, which the
           // comparison below relies on.
           textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

           // If size has been obtained ...
           if (layoutParent.getMeasuredWidth() > 0)
           {
               // If text view fills the whole layout width (meaning that text is already too large) ...
               if ((layoutParent.getMeasuredWidth()==textView.getMeasuredWidth()) &&
                   (textView.getText() != null))
               {
                   // The paint copies the label's size and typeface so the measured bounds match
                   // the text as drawn.
                   Paint maTextPaint = new TextPaint();
                   maTextPaint.setTextAlign(Paint.Align.LEFT);
                   maTextPaint.setAntiAlias(true);
                   maTextPaint.setTextScaleX(1.0f);
                   maTextPaint.setTextSize(textView.getTextSize());
                   maTextPaint.setTypeface(textView.getTypeface());

                   Rect maTextBounds = new Rect();
                   String strText = textView.getText().toString();
                   maTextPaint.getTextBounds(strText, 0 , strText.length(), maTextBounds);

                   // Width needed by the text: its pixel bounds plus the parent's left padding,
                   // which the ratio below divides into.
                   nMaxFontWidth = (maTextBounds.right - maTextBounds.left) + layoutParent.getPaddingLeft();

                   // Use the layout width if already defined, otherwise the measured width
                   int nMeasured = layoutParent.getMeasuredWidth()-layoutParent.getPaddingLeft()-layoutParent.getPaddingRight();
                   int nLayground = layoutParent.getWidth()-layoutParent.getPaddingLeft()-layoutParent.getPaddingRight();
                   // The laid-out width, minus padding, is preferred once layout has happened;
                   // before that the measured width is used.
                   float fWidth = (layoutParent.getWidth()!=0) ? nLayground : nMeasured;
                   // The scale factor is the available width divided by the width the text needs,
                   // clamped to 0.4..0.95. Example: 150 px available, with 190 px of text bounds
                   // plus 10 px of left padding (200), gives 150/200 = 0.75, so a 30 px font
                   // becomes 22.5 px. Measured unconstrained, the text fills the layout whenever it
                   // is the widest child, so it is shrunk only when it needs more than the width
                   // available; passes on every SetButton, ShowButton and SelectButton leave a
                   // label that fits as it is.
                   float fRatio = Math.max(Math.min((float)fWidth/(float)nMaxFontWidth, 0.95f), 0.4f);

                   float fOrgTextSize = textView.getTextSize();
                   float fNewTextSize = fOrgTextSize*fRatio;
                   // Rounds down to a multiple of 1/50 px, e.g. 22.537 becomes floor(1126.85)/50 =
                   // 22.52, so sizes stay stable across repeated passes.
                   fNewTextSize =(float) (Math.floor(fNewTextSize*50)/50);
                   // Set new text size
                   if (nMaxFontWidth > fWidth)
                   {
                       // The size is set in pixels because getTextSize returns pixels; labels that
                       // already fit keep their size.
                       textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fNewTextSize);
                   }
               }
           }
        }
    }

    /**
     * Automatically resize call feature buttons text.
     *
     * @param layoutParent      Parent layout.
     */
    private void DoAutoResizeButtonText(LinearLayout layoutParent)
    {
        // Only direct TextView children are resized; text in nested layouts is not searched here.
        final int no_of_children = layoutParent.getChildCount();

        // For each children ...
        for (int nChildId=0; nChildId<no_of_children; nChildId++)
        {
            View child = layoutParent.getChildAt(nChildId);
            if (child != null)
            {
                TextView textView;

                if (TextView.class.isInstance(child))
                {
                    textView =  (TextView)child;
                }
                else
                {
                    continue;
                }
                DoAutoResizeTextView(layoutParent, textView);
            }
        }
    }

    /**
     * Do automatic resizing of features button feature.
     *
     * @param view              View.
     */
    private void DoAutoResizeFeatureText(View view)
    {
        // Non-LinearLayout buttons are skipped, so only linear button layouts get their labels
        // resized.
        if (view != null && LinearLayout.class.isInstance(view))
        {
            DoAutoResizeButtonText((LinearLayout)view);
        }
    }

    /**
     * Do automatic resizing all features feature.
     */
    private void DoAutoResizeAllFeatureText()
    {
        // Only the six placeholder slots are resized here; other buttons get resized whenever
        // SetButton, ShowButton or SelectButton touches them.
        DoAutoResizeFeatureText(m_viewFeatureUl);
        DoAutoResizeFeatureText(m_viewFeatureUm);
        DoAutoResizeFeatureText(m_viewFeatureUr);
        DoAutoResizeFeatureText(m_viewFeatureLl);
        DoAutoResizeFeatureText(m_viewFeatureLm);
        DoAutoResizeFeatureText(m_viewFeatureLr);
    }

    /**
     * Init button layout.
     *
     * @param nResId            Resource id.
     */
    private View InitButton(final int nResId)
    {
        // Lookup is limited to the panel; when found, the view reports its clicks to onClick,
        // which filters GSM and no-call cases before dispatch.
        final View view = m_viewPanel.findViewById(nResId);
        if (null != view)
        {
            view.setOnClickListener(this);
            DoAutoResizeFeatureText(view);
        }

        return view;
    }

    /**
     * Select a button (press).
     *
     * @param view              View.
     * @param bSelected         True for selection.
     */
    private void SelectButton(final View view, final boolean bSelected)
    {
        if (null != view)
        {
            // Changes only the selected flag and label size, unlike SetButton, which also recolors
            // children and sets enabled.
            view.setSelected(bSelected);
            DoAutoResizeFeatureText(view);
        }
    }

    /**
     * Update media feature button depending on the audio output: i.e Handset, Bluetooth or speaker
     */
    private void UpdateMediaFeatureButtons()
    {
        // Same defaults as the call-state update: without a call the status counts as terminated
        // and neither live stream nor emergency applies.
        final boolean bVisible      = true;
        final boolean bInvisible    = false;
        boolean bEnable;
        boolean bLiveVideoStream    = false;
        boolean bIsEmergency        = false;
        boolean bIsEmergencyDisconnected = false;

        EActivityStatus eStatus = EActivityStatus.eAS_TERMINATED;
        CTrace.Entry(this, "UpdateMediaFeatureButtons");
        CCallActivity pCall = m_callActivityWrapper.Get();

        if (pCall != null)
        {
            eStatus                 = pCall.GetStatus();
            EActivityType eActivityType  = pCall.GetActivityType();
            if (eActivityType == EActivityType.eAT_LIVE_VIDEO_STREAM)
            {
                bLiveVideoStream = true;
            }
            else
            {
                bLiveVideoStream = false;
            }
            bIsEmergency                = pCall.IsEmergency();
            bIsEmergencyDisconnected    = pCall.IsEmergencyDisconnected();
        }

        ShowButton(m_viewFeatureUl, bLiveVideoStream);
        // Ul and Mute swap places during live streams; mute is selected while muted and enabled
        // only on an established non-emergency call.
        ShowButton(m_viewFeatureMute, !bLiveVideoStream);

        //Enable/Disable mute feature item.
        SetButton(m_viewFeatureMute, CMicrophoneManager.Instance().IsMuted(), !bIsEmergency && (eStatus == EActivityStatus.eAS_ESTABLISHED));

        //Enable/Disable Output caller feature item.
        bEnable = (bIsEmergencyDisconnected == false) &&
                (eStatus == EActivityStatus.eAS_ESTABLISHED  ||
                eStatus == EActivityStatus.eAS_RINGING       ||
                eStatus == EActivityStatus.eAS_RECONNECTING  ||
                eStatus == EActivityStatus.eAS_CALLING);

        // Audio Route API available?
        if (CAudioRouteManager.CanUseAudioRoute())
        {
            // Update the audio output buttons state
            SetButton(m_viewFeatureSpeaker, false, bEnable);
            // Output buttons are usable while calling, ringing, reconnecting or established,
            // unless the call is an emergency that was disconnected; with no call the terminated
            // default disables them.
            SetButton(m_viewFeatureBluetooth, false, bEnable);
            SetButton(m_viewFeatureHandset, false, bEnable);
            SetButton(m_viewFeaturePhoneHandset, false, bEnable);
            SetButton(m_viewFeatureHeadset, false, bEnable);


            // With the route API every output button opens the menu, so the flag and all five
            // triangles are on.
            m_bAudioOutputMenuEnabled = true;
            m_viewFeatureHandset.ShowTriangle(true);
            m_viewFeatureSpeaker.ShowTriangle(true);
            m_viewFeatureBluetooth.ShowTriangle(true);
            m_viewFeaturePhoneHandset.ShowTriangle(true);
            m_viewFeatureHeadset.ShowTriangle(true);

            // Everything is hidden first and exactly one output button is then shown, so a route
            // change never leaves two visible; Ur stays hidden here even during live streams.
            ShowButton(m_viewFeatureUr, false);
            ShowButton(m_viewFeatureHandset, false);
            ShowButton(m_viewFeatureSpeaker, false);
            ShowButton(m_viewFeatureBluetooth, false);
            ShowButton(m_viewFeaturePhoneHandset, false);
            ShowButton(m_viewFeatureHeadset, false);

            // An unknown displayed route is resolved here, so the switch below always works on a
            // route the manager reports.
            if (m_eDisplayedRoute == EArsmRoute.eARSM_ROUTE_INVALID)
            {
                // Used to set the appropriate audio route image when there's no notification regarding an audio route change
                m_eDisplayedRoute = CAudioRouteManager.Instance().GetActiveRoute();
                CTrace.L8(this, "UpdateMediaFeatureButtons()-New displayed route: " + CStringHelper.GetArsmRoute(m_eDisplayedRoute));
            }

            // Example: HEADSET_BLUETOOTH shows the headset button and SPEAKER_PHONE the speaker;
            // handset and any other route show the phone handset button. The Bluetooth and Handset
            // buttons are never shown on this path.
            switch (m_eDisplayedRoute)
            {
                case eARSM_ROUTE_HANDSET:
                    ShowButton(m_viewFeaturePhoneHandset, bVisible);
                    break;
                case eARSM_ROUTE_HEADSET_RJ9:
                case eARSM_ROUTE_HEADSET_35MM:
                case eARSM_ROUTE_HEADSET_BLUETOOTH:
                    ShowButton(m_viewFeatureHeadset, bVisible);
                    break;
                case eARSM_ROUTE_SPEAKER_PHONE:
                    ShowButton(m_viewFeatureSpeaker, bVisible);
                    break;
                default:
                    ShowButton(m_viewFeaturePhoneHandset, bVisible);
                    break;
            }
        }
        else  // Fall back to the loud speaker / bluetooth API
        {
            //Enable/Disable speaker feature item.
            SetButton(m_viewFeatureSpeaker, CLoudSpeakerManager.Instance().IsOnLoudSpeaker(), bEnable);

            //Enable/Disable Bluetooth feature item.
            SetButton(m_viewFeatureBluetooth, CBluetoothManager.Instance().IsBluetoothOn(), bEnable);

            //Update other caller feature items
            SetButton(m_viewFeatureHandset, false, bEnable);
            SetButton(m_viewFeaturePhoneHandset, false, bEnable);
            SetButton(m_viewFeatureHeadset, false, bEnable);

            // On the legacy path bluetooth availability alone decides whether the menu is enabled
            // and the triangles are drawn.
            if (CBluetoothManager.Instance().IsBluetoothAvailable())
            {
                m_bAudioOutputMenuEnabled = true;
                m_viewFeatureHandset.ShowTriangle(true);
                m_viewFeatureSpeaker.ShowTriangle(true);
                m_viewFeatureBluetooth.ShowTriangle(true);
                if(m_viewFeaturePhoneHandset != null)
                m_viewFeaturePhoneHandset.ShowTriangle(true);
                if(m_viewFeatureHeadset != null)
                m_viewFeatureHeadset.ShowTriangle(true);
            }
            else
            {
                m_bAudioOutputMenuEnabled = false;
                m_viewFeatureHandset.ShowTriangle(false);
                m_viewFeatureSpeaker.ShowTriangle(false);
                m_viewFeatureBluetooth.ShowTriangle(false);
                if(m_viewFeaturePhoneHandset != null)
                m_viewFeaturePhoneHandset.ShowTriangle(false);
                if(m_viewFeatureHeadset != null)
                m_viewFeatureHeadset.ShowTriangle(false);
            }

            // Update UR icon
            ShowButton(m_viewFeatureUr, bLiveVideoStream);
            // Live streams hide every output button and show Ur in their place.
            if (bLiveVideoStream == true)
            {
                ShowButton(m_viewFeatureHandset, false);
                ShowButton(m_viewFeatureSpeaker, false);
                ShowButton(m_viewFeatureBluetooth, false);
                ShowButton(m_viewFeaturePhoneHandset, false);
                ShowButton(m_viewFeatureHeadset, false);
            }
            else
            {
                // Priority is loudspeaker, then bluetooth, then handset, so exactly one of
                // speaker, bluetooth or handset shows when the corresponding output is active.
                if (CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
                {
                    ShowButton(m_viewFeatureHandset, false);
                    ShowButton(m_viewFeatureSpeaker, bVisible);
                    ShowButton(m_viewFeatureBluetooth, false);
                    ShowButton(m_viewFeaturePhoneHandset, false);
                    ShowButton(m_viewFeatureHeadset, false);
                }
                else
                {
                    if (CBluetoothManager.Instance().IsBluetoothOn())
                    {
                        ShowButton(m_viewFeatureHandset, false);
                        ShowButton(m_viewFeatureSpeaker, false);
                        ShowButton(m_viewFeatureBluetooth, bVisible);
                        ShowButton(m_viewFeaturePhoneHandset, false);
                        ShowButton(m_viewFeatureHeadset, false);
                    }
                    else
                    {
                        // Example: neither speaker nor bluetooth on, with the menu enabled, shows
                        // Handset; without the menu Speaker shows instead, as the button that
                        // toggles it on.
                        ShowButton(m_viewFeatureHandset, m_bAudioOutputMenuEnabled);     // Keep visible if on menu enable
                        ShowButton(m_viewFeatureSpeaker, m_bAudioOutputMenuEnabled ? bInvisible : bVisible);
                        ShowButton(m_viewFeatureBluetooth, bInvisible);
                        ShowButton(m_viewFeaturePhoneHandset, bInvisible);
                        ShowButton(m_viewFeatureHeadset, bInvisible);
                    }
                }
            }
        }

        CTrace.Exit(this, "UpdateMediaFeatureButtons");
    }

    /**
     * Update panel state.
     */
    private void Update()
    {
        // Order matters: media buttons set mute and the Ul and Ur slots, visibility then hides or
        // shows call buttons, and the state pass only styles buttons already visible.
        UpdateMediaFeatureButtons();
        UpdateCallFeatureButtonsVisibility();
        UpdateCallFeatureButtonsStates();

        // The final pass resizes the placeholder labels after all visibility changes have settled.
        DoAutoResizeAllFeatureText();
    }

    /**
     * Show audio output menu.
     */
    private void ShowAudioOutputMenu()
    {
        CTrace.Entry(this, "ShowAudioOutputMenu");

        // Display the audio output dialog
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(m_fragInCall.getActivity());
        final android.app.AlertDialog alertDialog;
        final ListView listview;

        // A plain ListView is the dialog's content; the dialog is created before the item listener
        // so the listener can cancel it.
        listview = new ListView(m_fragInCall.getActivity());

        alertDialogBuilder.setTitle(null);
        alertDialogBuilder.setView((View) listview);
        alertDialog = alertDialogBuilder.create();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(final AdapterView<?> myListView, final View v, final int nPos, final long nId)
            {
                // The dialog closes before the choice is applied; the choice is the EAudioOutput
                // the adapter stored as the row view's tag.
                alertDialog.cancel();
                ShowAudioOutputMenuCompleted((EAudioOutput) v.getTag());
            }
        });

        ArrayList<EAudioOutput> lstAudioOutput = new ArrayList<EAudioOutput>();
        if (CAudioRouteManager.CanUseAudioRoute())
        {
            // With the route API the list holds Speaker plus at most one Headset entry; the loop
            // breaks at the first headset route. Example: enabled routes HANDSET, HEADSET_35MM and
            // HEADSET_BLUETOOTH yield Speaker then Headset.
            lstAudioOutput.add(EAudioOutput.eSPEAKER);

            // Add "Headset" item if there's at least one headset in the available route
            for(int nIndex = 0; nIndex < m_vlstEnabledAudioRoute.GetSize(); ++nIndex)
            {
                if (m_vlstEnabledAudioRoute.GetAt(nIndex) == EArsmRoute.eARSM_ROUTE_HEADSET_35MM       ||
                    m_vlstEnabledAudioRoute.GetAt(nIndex) == EArsmRoute.eARSM_ROUTE_HEADSET_BLUETOOTH  ||
                    m_vlstEnabledAudioRoute.GetAt(nIndex) == EArsmRoute.eARSM_ROUTE_HEADSET_RJ9      )
                {
                    lstAudioOutput.add(EAudioOutput.eHEADSET);
                    break;
                }
            }
        }
        else
        {
            // The legacy list always offers Handset, Speaker and Bluetooth, whatever the current
            // bluetooth availability.
            lstAudioOutput.add(EAudioOutput.eHANDSET);
            lstAudioOutput.add(EAudioOutput.eSPEAKER);
            lstAudioOutput.add(EAudioOutput.eBLUETOOTH);
        }

        // Set the adapter
        listview.setAdapter(new CAudioOutputStateAdapter(m_fragInCall.getActivity(), lstAudioOutput));

        // show the alert
        alertDialog.show();
    }

    /**
     * Complete action for audio output menu selection.
     *
     * @param eOutput           Audio output.
     */
    private void ShowAudioOutputMenuCompleted(final EAudioOutput eOutput)
    {

        // With the route API, Speaker is reported as the selected route and shown at once; Headset
        // is reported as a UI button event, and its displayed route changes only when the
        // activation event arrives. Other choices do nothing.
        if (CAudioRouteManager.CanUseAudioRoute())
        {
            switch (eOutput)
            {
                case eSPEAKER:
                    CAudioRouteManager.ReportAudioRouteSelected(EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE);
                    m_eDisplayedRoute=EArsmRoute.eARSM_ROUTE_SPEAKER_PHONE;
                    break;
                case eBLUETOOTH:
                    break;
                case eHEADSET:
                    CAudioRouteManager.ReportAudioRouteEvent(EArsmRouteEvent.eARSM_ROUTE_EVENT_UI_HEADSET_BUTTON_PRESSED);
                    break;
                case eHANDSET:
                default:
                    break;
            }
        }
        else
        {
            switch (eOutput)
            {
                case eSPEAKER:
                    // On the legacy path each choice turns off the competing output before turning
                    // on its own: Speaker disables bluetooth, Bluetooth disables the loudspeaker,
                    // Handset disables both.
                    if (CBluetoothManager.Instance() != null && CBluetoothManager.Instance().IsBluetoothOn())
                    {
                        CBluetoothManager.Instance().EnableBluetooth(false);
                    }

                    if (CLoudSpeakerManager.Instance() != null && !CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
                    {
                        CLoudSpeakerManager.Instance().SetLoudSpeaker(true, false);
                    }
                    break;
                case eBLUETOOTH:
                    if (CLoudSpeakerManager.Instance() != null && CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
                    {
                        CLoudSpeakerManager.Instance().SetLoudSpeaker(false, false);
                    }

                    if (CBluetoothManager.Instance() != null && !CBluetoothManager.Instance().IsBluetoothOn())
                    {
                        CBluetoothManager.Instance().EnableBluetooth(true);
                    }
                    break;
                case eHANDSET:
                    if (CLoudSpeakerManager.Instance() != null && CLoudSpeakerManager.Instance().IsOnLoudSpeaker())
                    {
                        CLoudSpeakerManager.Instance().SetLoudSpeaker(false, false);
                    }

                    if (CBluetoothManager.Instance() != null && CBluetoothManager.Instance().IsBluetoothOn())
                    {
                        CBluetoothManager.Instance().EnableBluetooth(false);
                    }
                    break;
                default:
                    break;
            }
        }

        // Update runs for every choice, including ones that changed nothing, so the buttons resync
        // with the managers.
        Update();
    }

    /**
     * Check for IsVideo if any.
     *
     * @return true if the current call is an Video call, otherwise false
     */
    private boolean IsVideo()
    {
        // True when the current call sends or receives video; false when there is no call.
        CTrace.Entry(this, "IsVideo");

        boolean bIsVideo = false;
        CCallActivity pCall = m_callActivityWrapper.Get();

        if (pCall != null)
        {
            if ((pCall.IsSendVideo() == true) ||
                (pCall.IsReceiveVideo() == true))
            {
                bIsVideo = true;
            }
            else
            {
                bIsVideo = false;
            }
        }

        CTrace.Exit(this, "IsVideo", bIsVideo);
        return bIsVideo;
    }


    //*****************************************************************************
    // Media Feature Transfer Dialog
    //*****************************************************************************
    protected abstract class CBaseDialog implements CAlertDialogListBuilder.IAlertDialogListBuilderListener
    {
        /**
         * Non-null only while a dialog is displayed; Cancel dismisses it and clears the reference.
         */
        private AlertDialog m_dialog;
        /**
         * Closes the dialog when the current call terminates or is deleted, or when all calls are
         * held; running only from Show's display until Cancel.
         */
        private CCallActivityObserver m_callActivityObserver = new CCallActivityObserver()
        {
            @Override public void EvStatusChange(CActivity pActivity, EActivityStatus oldStatus, EActivityStatus newStatus)
            {
                if (newStatus == EActivityStatus.eAS_TERMINATED)
                {
                    if (m_callActivityWrapper.Match(pActivity))
                    {
                        Cancel();
                    }
                }
            }

            @Override public void EvDeleteActivity(CActivity pActivity)
            {
                if (m_callActivityWrapper.Match(pActivity))
                {
                    Cancel();
                }
            }

            @Override public void EvAllCallHeld()
            {
                Cancel();
            }
        };

        /**
         * Builds and shows a list dialog, leaving the title and items to the subclass through
         * BuildDialog; cancelling first guarantees at most one dialog at a time.
         */
        public void Show()
        {
            // Cancel any existing menu.
            Cancel();

            CCallActivity callActivity = m_callActivityWrapper.Get();
            Context context = m_fragInCall.getActivity();

            // Validate members.
            if (context == null)
            {
                // Without a context or a call nothing is built and the observer is not started.
                CTrace.L2(this, "Show-Context is null");
            }
            else if (callActivity == null)
            {
                CTrace.L2(this, "Show-Call is null");
            }
            else
            {
                // Build dialog.
                CAlertDialogListBuilder alertDialogBuilder = new CAlertDialogListBuilder(
                        context);
                // The builder reports item picks back to OnClick with the item's tag.
                alertDialogBuilder.SetListener(this);

                // Build dialog.
                BuildDialog(alertDialogBuilder, context, callActivity);

                // Show dialog.
                alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    // Back press and the Cancel button both go through Cancel, so the observer
                    // stops however the dialog closes.
                    public void onCancel(DialogInterface dialog)
                    {
                        // Inform the list that the menu is closed.
                        Cancel();
                    }
                });

                alertDialogBuilder.setNegativeButton(R.string.GeneralCancel,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                Cancel();
                            }
                        });

                m_dialog = alertDialogBuilder.create();
                m_dialog.show();

                // Observation starts only after the dialog is shown, so call events before that
                // cannot cancel it.
                m_callActivityObserver.Start();
            }
        }

        /**
         * Safe to call repeatedly: a second call finds no dialog and only stops the observer
         * again.
         */
        public void Cancel()
        {
            if (m_dialog != null)
            {
                m_dialog.dismiss();
                m_dialog = null;
            }
            m_callActivityObserver.Stop();
        }

        /**
         * The subclass acts on the tag first, then the dialog closes and observation stops.
         */
        public void OnClick(final android.content.DialogInterface dialog, final int nTag)
        {
            Selected(nTag);
            Cancel();
        }

        protected abstract void BuildDialog(CAlertDialogListBuilder alertDialogBuilder, Context context, CCallActivity call);

        protected abstract void Selected(int nTag);
    }

    /**
     * Offers transfer choices: together with the other call, to another destination, or to another
     * device of the user.
     */
    protected class CTransferDialog extends CBaseDialog
    {
        /**
         * Tags attached to the dialog items and switched on in Selected.
         */
        protected final static int nTAG_TOGETHER = 1;
        protected final static int nTAG_OTHER    = 2;
        protected final static int nTAG_DEVICE   = 3;

        protected CTransferDialog()
        {
            super();
        }

        @Override protected void BuildDialog(CAlertDialogListBuilder alertDialogBuilder, Context context, CCallActivity call)
        {
            // Build title.
            final String    title;
            // A local conference gets a fixed title; otherwise the title carries the current
            // call's number and caller id.
            if(CCallServices.IsInLocalConference())
            {
                title = context.getString(R.string.CallWindowTransferConferenceTitle);
            }
            else
            {
                title = context.getString(R.string.CallWindowTransferTitle,
                                        CCallServices.GetCallNumber(m_callActivityWrapper.Get()),
                                        m_callActivityWrapper.Get().GetContactInfo().GetCallerId().CStr());
            }

            // Set title.
            alertDialogBuilder.setTitle(title);

            // Add transfer together option.
            if(CCallServices.IsInLocalConference())
            {
                alertDialogBuilder.AddItems(R.string.CallWindowTransferConferenceTogetherButtonLabel, nTAG_TOGETHER);
            }
            else if(CCallServices.IsInSecondCall())
            {
                // In a second call the label names the other call: if the current call number is 1
                // the label says 2, any other number gives 1.
                alertDialogBuilder.AddItems(context.getString(R.string.CallWindowTransferTogetherButtonLabel,
                                            (CCallServices.GetCallNumber(m_callActivityWrapper.Get())==1)?2:1),
                                            nTAG_TOGETHER);
            }

            CSFoneAccountSettings pSFoneAccountSettings;
            pSFoneAccountSettings = CSFoneClientManager.Instance().GetSettings().GetActiveAccount();

            // Add transfer other option if unattended transfer is enabled
            if( (pSFoneAccountSettings != null) &&
                (pSFoneAccountSettings.IsUnattendedTransferEnabled()) &&
                (m_callActivityWrapper.Get().GetStatus() == EActivityStatus.eAS_ESTABLISHED))
            {
                // Transfer to another destination needs unattended transfer enabled on the account
                // and an established call.
                alertDialogBuilder.AddItems(R.string.CallWindowTransferOtherButtonLabel, nTAG_OTHER);
            }

            // Add transfer other device option if active account allows
            if(     (pSFoneAccountSettings != null) &&
                    (pSFoneAccountSettings.IsTransferToOtherDeviceAvailable()) &&
                    (false == CCallServices.IsInLocalConference()) &&
                    (m_callActivityWrapper.Get().GetStatus() == EActivityStatus.eAS_ESTABLISHED))
            {
                // Transfer to another device needs the account to allow it, no local conference
                // and an established call. If none of the options apply, the dialog shows only the
                // title and Cancel.
                alertDialogBuilder.AddItems(R.string.CallWindowTransferOtherDeviceButtonLabel, nTAG_DEVICE);
            }
        }

        @Override protected void Selected(int nTag)
        {
            CTrace.Entry(this, "Selected", nTag);
            switch (nTag)
            {
                case nTAG_TOGETHER:
                {
                    // Transfers the current call to the other call of the pair.
                    CCallServices.TransferToOtherCall(m_callActivityWrapper.Get());
                    break;
                }
                case nTAG_OTHER:
                {
                    // Outside the RCS edition the transfer destination helper is used; for RCS, or
                    // when CDefinesList has no instance, the contact picker opens and its result
                    // returns through EvContactNumberPicked with the transfer id.
                    if (CDefinesList.Instance() != null && CDefinesList.Instance().IsRcsEdition() == false)
                    {
                        CInCallHelper.SelectTransferDestination(m_fragInCall.getActivity());
                    }
                    else
                    {
                        m_contactPicker.Show(m_fragInCall.getActivity(),
                                             R.string.SphereTransferToControllerTitle,
                                             m_nCONTACT_PICKER_TRANSFER,
                                             CFeaturesPanel.this,
                                             CContactId.EContactType.eALL);
                    }
                    break;
                }
                case nTAG_DEVICE:
                {
                    if(m_callActivityWrapper.Get() != null)
                    {
                        // Handled only when a call still exists; otherwise the pick is just
                        // traced.
                        m_callActivityWrapper.Get().TransferToOtherDevices();
                    }
                    else
                    {
                        CTrace.L2(this,"Selected-Call is null");
                    }
                    break;
                }
                default:
                {
                    CTrace.L2(this,"Selected-Unknown tag=" + nTag);
                    break;
                }
            }
            CTrace.Exit(this, "Selected");
        }
    }


    /**
     * EvContactNumberPicked
     *
     * @param nPickerId    Picker ID.
     * @param oContactId   Contact ID.
     * @param strNumber    Contact Number.
     */
    @Override
    public void EvContactNumberPicked(final int nPickerId, final CContactId oContactId, final String strNumber)
    {
        // The picked number is replaced by a placeholder in the trace so it is not logged.
        CTrace.Entry(this, "EvContactNumberPicked", nPickerId, oContactId, "...");

        CCallActivity pCall = m_callActivityWrapper.Get();
        if ((strNumber != null) &&
            (pCall != null))
        {
            switch (nPickerId)
            {
                case m_nCONTACT_PICKER_TRANSFER:
                {
                    // The picker id chooses the action on the current call; an unknown id, a null
                    // number or a missing call does nothing beyond tracing.
                    pCall.Transfer(new CString(strNumber));
                    break;
                }
                case m_nCONTACT_PICKER_ADDPERSON:
                {
                    pCall.AddPerson(new CString(strNumber));
                    break;
                }
                default:
                    break;
            }
        }
        else
        {
            CTrace.L2(CFeaturesPanel.class, "EvContactNumberPicked-number and call are null.");
        }

        CTrace.Exit(this, "EvContactNumberPicked");
    }

    /**
     * EvCancel
     */
    @Override
    public void EvCancel()
    {
    }

    /**
     * Each entry pairs an icon and a label shown by CAudioOutputStateAdapter; the value itself
     * travels as the row tag back to ShowAudioOutputMenuCompleted.
     */
    private enum EAudioOutput
    {
        eHANDSET(R.drawable.feature_loudspeaker, R.string.CallWindowFunctionHandsetMenuLabel),
        eSPEAKER(R.drawable.feature_loudspeaker, R.string.CallWindowFunctionSpeakerButtonLabel),
        eBLUETOOTH(R.drawable.feature_bluetooth, R.string.CallWindowFunctionBluetoothButtonLabel),
        eHEADSET(R.drawable.feature_headset,   R.string.CallWindowFunctionHeadsetButtonLabel),
        ;

        /** Image. */
        public int m_nImageId;
        /** Text. */
        public int m_nTextId;

        /**
         * Constructor.
         */
        EAudioOutput(int nImageResId, int nTextId)
        {
            // Stored as public fields so the adapter reads them directly when filling a row.
            m_nImageId = nImageResId;
            m_nTextId = nTextId;
        }
    }

    /**
     * Audio output adapter.
     */
    private class CAudioOutputStateAdapter extends ArrayAdapter<EAudioOutput>
    {
        /** Audio outputs. */
        private ArrayList<EAudioOutput> m_lstAudioOutput;

        /**
         * Keeps its own reference to the list so getView can look entries up by position.
         */
        public CAudioOutputStateAdapter(Context context, ArrayList<EAudioOutput> lstAudioOutput)
        {
            super(context, R.layout.adapter_listentry_image_text, lstAudioOutput);
            m_lstAudioOutput = lstAudioOutput;
        }

        @Override public View getView(int nPosition, View convertView, ViewGroup parent)
        {
            // Recycled rows are reused; a new row is inflated only when none is given.
            if (convertView == null)
            {
                convertView = m_fragInCall.getActivity().getLayoutInflater().inflate(R.layout.adapter_listentry_image_text, null);
            }

            EAudioOutput eState = m_lstAudioOutput.get(nPosition);

            ImageView maImageView = (ImageView) convertView.findViewById(R.id.adapter_listentry_image_text_imgIcon);
            maImageView.setImageResource(eState.m_nImageId);

            // Icons are recolored with the enabled button color so the menu matches the panel's
            // buttons.
            CDrawableColorChanger maDrawableColorChanger = new CDrawableColorChanger(maImageView.getDrawable());
            maDrawableColorChanger.ChangeColor(R.color.BUTTON_ENABLED);

            TextView maText = (TextView) convertView.findViewById(R.id.adapter_listentry_image_text_txtText);
            maText.setText(eState.m_nTextId);

            // The tag is what the list's item click listener casts back to EAudioOutput.
            convertView.setTag(eState);

            return convertView;
        }
    }
}

// EOF
