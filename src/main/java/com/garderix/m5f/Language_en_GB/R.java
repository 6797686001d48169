package com.garderix.m5f.Language_en_GB;

public final class R {
	public static final class string {
		/* Tab bar */
		// Main screen speed dial tab bar item label.
		public static final int TabBarItemSpeedDialLabel = 2131100152;
		
		/* Favorites Screen */
		// Edit button.
		public static final int FavoritesEdit = 2131100275;
		// Remove button.
		public static final int FavoritesRemove = 2131100276;
		
		/* Registration edit */
		// Connection error: listen failed title
		public static final int RegistrationErrorListenFailedTitle = 2131099912;

		/* Settings screen*/
		// In call behaviour.
		public static final int SettingsInCallBehaviour = 2131099997;
		public static final int SettingsStartingScreenDialer = 2131100094;
		public static final int SettingsIncomingCallDNDBehaviour = 2131100001;
		
		/* In-app purchases */
		// Security pack description
		public static final int InAppPurchaseSecurityPackDescription = 2131100309;
	}
}
