/*
 * Builds the rows of a contact's details list. The constructor adds the contact's phone numbers
 * first, then each entry of ms_aeOTHER_ITEMS whose display value is not empty. Each row stores
 * both the raw value and the display value. getView maps the row's attribute type to an EItem
 * through GetItem to pick the label and icon, shows the display value, and attaches a
 * CCopyFieldHelper that copies the raw value on a long press.
 */
package com.garderix.m5f.Common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderix.m5f.Common.Contacts.IContact;

/**
 * Rows of a contact's information (every phone number, then e-mails, address and web site), each
 * with the label and icon of its kind; a long press on a value copies it.
 */
public class CContactInfoAdapter extends ArrayAdapter<IContact.CAttribute>
{
	/**
	 * Kinds of contact information, with their label, icon (0 for none) and contact attribute.
	 */
	public enum EItem
	{
		/**
		 * GetItem scans these constants in declaration order and takes the first one whose
		 * attribute matches, so order decides ties; in this list each attribute appears only once.
		 */
		ePHONE_SPHERE(R.string.MyProfilePhoneMain, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_MAIN),
		ePHONE_JOYN(R.string.ContactInfoPhoneJoyn, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_JOYN),
		ePHONE_HOME(R.string.MyProfilePhoneHome, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_HOME),
		ePHONE_WORK(R.string.MyProfilePhoneWork, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_WORK),
		ePHONE_MOBILE(R.string.MyProfilePhoneMobile, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_MOBILE),
		ePHONE_FAX(R.string.ContactInfoPhoneFax, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_FAX),
		ePHONE_OTHER(R.string.ContactInfoPhoneOther, R.drawable.edit_phone, IContact.EAttributeType.ePHONE_OTHER),
		/**
		 * An icon id of 0 makes getView clear the row's image instead of setting a resource.
		 */
		eEMAIL_HOME(R.string.ContactInfoEmailHome, 0, IContact.EAttributeType.eURI_EMAIL_HOME),
		eEMAIL_WORK(R.string.ContactInfoEmailWork, 0, IContact.EAttributeType.eURI_EMAIL_WORK),
		eADDRESS_HOME(R.string.ContactInfoAddress, 0, IContact.EAttributeType.eADDRESS_STRING),
		eURI_OTHER(R.string.ContactInfoWebsite, 0, IContact.EAttributeType.eURI_OTHER),
		eADDRESS_STREET(R.string.ContactInfoAddressStreet, 0, IContact.EAttributeType.eADDRESS_STREET),
		eADDRESS_CITY(R.string.ContactInfoAddressCity, 0, IContact.EAttributeType.eADDRESS_CITY),
		eADDRESS_POSTCODE(R.string.ContactInfoAddressPostcode, 0, IContact.EAttributeType.eADDRESS_POSTCODE),
		eADDRESS_STATE(R.string.ContactInfoAddressState, 0, IContact.EAttributeType.eADDRESS_STATE),
		eADDRESS_COUNTRY(R.string.ContactInfoAddressCountry, 0, IContact.EAttributeType.eADDRESS_COUNTRY);

		private final int m_nLabelId;
		private final int m_nImageResourceId;
		private final IContact.EAttributeType m_eAttribute;

		private EItem(int nLabelId, int nImageResourceId, IContact.EAttributeType eAttribute)
		{
			m_nLabelId = nLabelId;
			m_nImageResourceId = nImageResourceId;
			m_eAttribute = eAttribute;
		}

		public int GetLabelId()
		{
			return m_nLabelId;
		}

		public int GetImageResourceId()
		{
			return m_nImageResourceId;
		}

		public IContact.EAttributeType GetMatchingAttribute()
		{
			return m_eAttribute;
		}
	}

	/**
	 * Copies a field's text to the clipboard on a long press.
	 */
	public static class CCopyFieldHelper implements View.OnLongClickListener
	{
		private final String m_strText;
		private final Activity m_activity;

		public CCopyFieldHelper(String strText, Activity activity)
		{
			m_strText = strText;
			m_activity = activity;
		}

		@Override
		public boolean onLongClick(View view)
		{
			ClipboardManager clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// The text serves as both the clip's label and its content; returning true consumes
			// the long press.
			clipboard.setPrimaryClip(ClipData.newPlainText(m_strText, m_strText));
			return true;
		}
	}

	/** Information other than phone numbers, in display order. */
	private static final EItem[] ms_aeOTHER_ITEMS = { EItem.eEMAIL_HOME, EItem.eEMAIL_WORK, EItem.eADDRESS_HOME, EItem.eURI_OTHER };

	private final Activity m_activity;

	public CContactInfoAdapter(Activity activity, IContact contact)
	{
		super(activity, R.layout.row_image_with_text_and_summary);
		m_activity = activity;
		// Phone numbers are added unfiltered and before the other items, so they head the list in
		// the order GetPhoneNumbers returns them.
		addAll(contact.GetPhoneNumbers());
		for (EItem eItem : ms_aeOTHER_ITEMS)
		{
			// The display value decides whether the row appears: null or empty skips the item. The
			// raw value from GetAttribute is stored separately, because that is what a long press
			// copies.
			String strValue = contact.GetDisplayAttribute(eItem.GetMatchingAttribute());
			if (strValue != null && strValue.length() > 0)
			{
				IContact.CAttribute attribute = new IContact.CAttribute();
				attribute.m_eType = eItem.GetMatchingAttribute();
				attribute.m_strValue = contact.GetAttribute(eItem.GetMatchingAttribute());
				attribute.m_strDisplayValue = strValue;
				add(attribute);
			}
		}
	}

	@Override
	public View getView(int nPosition, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// A recycled row is reused as is, so every view below must be set on each call, including
		// clearing the icon, or values from an earlier row would show.
		if (view == null)
		{
			view = m_activity.getLayoutInflater().inflate(R.layout.row_image_with_text_and_summary, parent, false);
		}
		IContact.CAttribute attribute = getItem(nPosition);
		EItem eItem = GetItem(attribute.m_eType);
		ImageView imageView = (ImageView) view.findViewById(R.id.imgIcon);
		if (eItem.GetImageResourceId() != 0)
		{
			imageView.setImageResource(eItem.GetImageResourceId());
		}
		else
		{
			// Clears an icon left over from a recycled phone row, since the e-mail, address and
			// web site items have no icon.
			imageView.setImageBitmap(null);
		}
		((TextView) view.findViewById(R.id.txtName)).setText(eItem.GetLabelId());
		TextView textValue = (TextView) view.findViewById(R.id.txtValue);
		textValue.setText(attribute.m_strDisplayValue);
		// The copy listener gets m_strValue, not the display text, so the clipboard receives the
		// attribute as stored rather than as formatted for display.
		textValue.setOnLongClickListener(new CCopyFieldHelper(attribute.m_strValue, m_activity));
		return view;
	}

	/**
	 * Kind of an attribute; numbers of a kind without its own item (custom, second numbers) are
	 * shown under their base kind or as other numbers.
	 */
	private static EItem GetItem(IContact.EAttributeType eAttribute)
	{
		// ePHONE_OTHER is the fallback when no item matches, for example a custom number type.
		// ePHONE_HOME2 maps to ePHONE_HOME and shows the home label. eURI_EMAIL_WORK goes through
		// the default branch, where the loop finds eEMAIL_WORK.
		EItem eFound = EItem.ePHONE_OTHER;
		switch (eAttribute)
		{
		case ePHONE_HOME2:
			eFound = EItem.ePHONE_HOME;
			break;
		case ePHONE_WORK2:
			eFound = EItem.ePHONE_WORK;
			break;
		case ePHONE_MOBILE2:
			eFound = EItem.ePHONE_MOBILE;
			break;
		default:
			for (EItem eItem : EItem.values())
			{
				if (eItem.GetMatchingAttribute() == eAttribute)
				{
					eFound = eItem;
					break;
				}
			}
			break;
		}
		return eFound;
	}
}
