package com.garderix.m5f.Common.Contacts;

/**
 * Activities a user can start with a contact (quick access bar buttons, contact details tabs).
 */
public enum EContactActivities
{
	eACTIVITY_NONE,
	eACTIVITY_VOICE_CALL,
	eACTIVITY_CHAT,
	eACTIVITY_VIDEO_CALL,
	eACTIVITY_FILE_SHARE,
	eACTIVITY_INFO,
	eACTIVITY_GROUP_VIDEO,
	eACTIVITY_GROUP_VOICE,
	eACTIVITY_GROUP_CHAT,
	eACTIVITY_GROUP_INFO,
	eACTIVITY_INVITE,
	eACTIVITY_COME_ONLINE,
	eACTIVITY_DATA_COLLABORATION
}
