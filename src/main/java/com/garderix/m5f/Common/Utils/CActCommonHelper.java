/*
 * Holds the key strings used for saved instance state and for the UI-state shared preferences,
 * plus two ways to hide the soft keyboard. One works from any view through the application
 * context; the other works from an activity's focused view.
 */
package com.garderix.m5f.Common.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garderix.m5f.Common.CSysMgr;

/**
 * This class offer methods and constants used across many activities
 * of the project
 */
public class CActCommonHelper
{
	// Bundle Keys
	// -----------
    public static final String ms_strSHAREDPREF_FILENAME_UI_STATES = "M5FPREF_UI_STATES";
    /**
     * Used as a key inside the preferences file named by the constant above.
     */
    public static final String ms_strSHAREDPREF_SIDE_PANEL_STATE = "SidePanelStateHidden";
	/**
	 * The keys must stay distinct, because two constants with the same value would overwrite each
	 * other in one Bundle.
	 */
	public static final String KEY_INCALL_ACTIVITY_BUNDLE = "inCallActivity";
	public static final String KEY_INCALL_KEYPAD_VISIBLE_BUNDLE = "isKeypadVisible";
	public static final String KEY_CHAT_ACTIVITY_BUNDLE = "chatActivity";
	public static final String KEY_CHAT_DESTINATION_BUNDLE = "destination";
	public static final String KEY_CHAT_DISPLAY_NAME_BUNDLE = "displayName";
	public static final String KEY_CHAT_LVIEW_INSTANCE_STATE = "chatListInstanceState";
	public static final String KEY_CHAT_LVIEW_LVISIBLE_POSITION_BUNDLE = "chatListViewLastVisiblePosition";
	public static final String KEY_CHAT_COMPOSING_BUNDLE = "composingText";
    public static final String KEY_CHAT_COMPOSING_FOCUS_BUNDLE = "composingFocus";
	public static final String KEY_CHAT_LOGEVENT_BUNDLE = "logEvent";
	public static final String KEY_FILE_TRANSFER_ACTIVITY_BUNDLE = "fileTransferActivity";
	public static final String KEY_CHAT_FILTERSEARCH_BUNDLE = "searchContactFilter";
	public static final String KEY_RECENT_FILTERSEARCH_BUNDLE = "searchRecentFilter";
	public static final String KEY_SHOWN_FRAGMENT_BUNDLE = "activeFragmentType";
	public static final String KEY_SELECTED_CONTACT_ID_BUNDLE = "selectedContact";
	public static final String KEY_ACTIVE_CONTACT_ID_BUNDLE = "activeContact";
	public static final String KEY_RECENT_LVIEW_FVISIBLE_POSITION_BUNDLE = "recentListViewFirstVisiblePosition";
	public static final String KEY_CONTACT_DETAILS_BUNDLE = "contactId";
	public static final String KEY_PROFILE_FOCUS_ID_BUNDLE = "profileFocusId";
	public static final String KEY_PROFILE_EDIT_STATE_BUNDLE = "profileEditState";
	public static final String KEY_PROFILE_EDIT_PRESENCE_BUNDLE = "profileEditPresence";
	public static final String KEY_PROFILE_CURSOR_POSITION_BUNDLE = "profileCursorposition";
	public static final String KEY_PROFILE_VIEW_TYPE_EDIT_STATE_BUNDLE = "profileViewTypeEditState";
	public static final String KEY_IMAGE_FILENAMES_BUNDLE = "imagePreviewFiles";
	public static final String KEY_IMAGE_CAPTION_BUNDLE = "imagePreviewCaption";
	public static final String KEY_IMAGE_CHAT_ID_BUNDLE = "imagePreviewChatId";
	public static final String KEY_IMAGE_RESIZE_DIALOG_BUNDLE = "imageResizeDialog";
	public static final String KEY_IMAGE_RESIZE_CHECKED_BUNDLE = "imageResizeChecked";
	public static final String KEY_CAMERA_PICTURE_URI_BUNDLE = "cameraPictureUri";
		
	/**
	 * The token comes from the given view, so the view must be attached to a window. The input
	 * service is taken from the application context, so no activity is needed.
	 */
	static public void HideKeyboard(View view)
	{
	    InputMethodManager inputManager = (InputMethodManager) CSysMgr.Instance().GetAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	static public void HideKeyboard(Activity act)
	{
		// Does nothing when no view in the activity has focus.
		if (act.getCurrentFocus() != null)
		{
			InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}	
}
