/*
 * Maps rows of the shared contacts cursor to corporate contact ids and gives a SectionIndexer for
 * fast scrolling over that cursor. The cursor is the base class's m_contactsCursor, and the
 * indexer reads its Type and display_name columns. The indexer moves the cursor while searching,
 * then puts it back on the row it was on. Sections are the entries of the alphabet array: index 0
 * is the header block, index 1 catches unmatched names, and indices 2 to 37 are the digits and
 * letters. Positions found for each section are cached, so the indexer searches for each section
 * only once.
 */
package com.garderix.m5f.Common.Contacts;

import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import com.garderix.m5f.Common.CActContacts;

import java.text.Collator;

public class CCorporateContactsAdapterManager extends CContactsAdapterManager
{
	//*****************************************************************************************
	// Private member
	//*****************************************************************************************
	private static final int ms_nHEADER_SECTION_INDEX = 0;
	/**
	 * Fallback section for names whose first character matches no digit or letter.
	 */
	private static final int ms_nSPACE_SECTION_INDEX = 1;
	/**
	 * Two leading blanks fill the header and fallback slots so that section indices equal array
	 * indices, e.g. index 12 is "A".
	 */
	private static final String[] ms_aALPHABET_ARRAY = //
	{
	    " ", " ", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
	    "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
	};

	//*****************************************************************************************
	// Public
	//*****************************************************************************************
	public CCorporateContactsAdapterManager(IContactsAdapterManagerManager contactsActivity)
	{
		super(contactsActivity);
	}

	@Override
	public CContactId GetContactIdFromPosition(int nPosition)
	{
		CContactId contactId = null;

		// moveToPosition returns false for positions outside the cursor, so those give null.
		if (m_contactsCursor.moveToPosition(nPosition))
		{
			// Read as a long although the column is TEXT, because the loader stores each id as the
			// decimal string of its directory index, e.g. "5".
			contactId = new CContactId(m_contactsCursor.getLong(m_contactsCursor.getColumnIndex(CDatabaseCorporateContacts.ms_strID)),
					CContactId.EContactType.eCORPORATE);
		}

		return contactId;
	}

	@Override
	public void Release()
	{
		// Closes the shared cursor, which the indexer also reads, so neither may be used
		// afterwards.
		m_contactsCursor.close();
	}

	@Override
	public void Pause()
	{
	}

	@Override
	public void Resume()
	{
	}

	//*****************************************************************************************
	// Protected
	//*****************************************************************************************
	@Override
	protected CDatabaseContacts GetDatabase()
	{
		return CDatabaseCorporateContacts.Instance();
	}

	@Override
	protected SectionIndexer GetSectionIndexer()
	{
		return new CCorporateSectionIndexer();
	}

	//*****************************************************************************************
	// Inner class CCorporateSectionIndexer
	//*****************************************************************************************
	private class CCorporateSectionIndexer implements SectionIndexer
	{
		//*****************************************************************************************
		// Private
		//*****************************************************************************************
		private SparseIntArray m_cachePositionForSection = new SparseIntArray();
		private final Collator m_collator = Collator.getInstance();
		private final int m_nNameColumnIndex;
		private final int m_nTypeColumnIndex;

		//*****************************************************************************************
		// Public
		//*****************************************************************************************
		public CCorporateSectionIndexer()
		{
			// PRIMARY strength makes the collator ignore case and accents, so "é" and "e" both
			// fall into section "E".
			m_collator.setStrength(Collator.PRIMARY);
			// Column indices are looked up only once, so the cursor must already carry these
			// columns when the indexer is built.
			m_nTypeColumnIndex = m_contactsCursor.getColumnIndex(CDatabaseCorporateContacts.ms_strTYPE);
			m_nNameColumnIndex = m_contactsCursor.getColumnIndex(CDatabaseCorporateContacts.ms_strDISPLAY_NAME);
		}

		@Override
		public int getPositionForSection(int nSection)
		{
			int nPosition = 0;

			// Indices past the end of the array map to the top of the list.
			if (nSection >= ms_aALPHABET_ARRAY.length)
			{
				nPosition = 0;
			}
			else
			{
				// Integer.MIN_VALUE marks a section not yet searched, since no real cursor
				// position is negative.
				nPosition = m_cachePositionForSection.get(nSection, Integer.MIN_VALUE);
				if (nPosition == Integer.MIN_VALUE)
				{
					nPosition = 0;
					int nSavedPosition = m_contactsCursor.getPosition();
					int nStartSearchPosition;

					// The search starts at the cached start of the previous section, or at 0 if
					// that is not cached, because rows are sorted and a section cannot begin
					// before its predecessor.
					nStartSearchPosition = m_cachePositionForSection.get(nSection - 1, 0);

					// Steps one row back so the first moveToNext lands on the start row; a start
					// of 0 moves to -1, before the first row.
					m_contactsCursor.moveToPosition(nStartSearchPosition - 1);

					while (m_contactsCursor.moveToNext())
					{
						// If the loop ends without a break, the last row's position is kept, or 0
						// for an empty cursor.
						nPosition = m_contactsCursor.getPosition();

						// Header rows never match a letter section and normal rows never match
						// section 0; both fall through to the next row.
						if (m_contactsCursor.getString(m_nTypeColumnIndex).equals(CDatabaseCorporateContacts.ms_strTYPE_HEADER))
						{
							if (nSection == ms_nHEADER_SECTION_INDEX)
							{
								//if we found the header then we are in the good section
								break;
							}
						}
						else
						{
							if (nSection != ms_nHEADER_SECTION_INDEX)
							{
								String strName = m_contactsCursor.getString(m_nNameColumnIndex);
								// If the position of the comparison is < 0 then the current name is lower in
								// alphabetical order
								// from the section that we are considering.
								if (Compare(strName, ms_aALPHABET_ARRAY[nSection]) < 0)
								{
									continue;
								}
								else
								{
									// First name at or after the section key
									break;
								}
							}
						}
					}

					// Cached so that repeated fast-scroll calls don't rescan, then the cursor goes
					// back to where the adapter left it.
					m_cachePositionForSection.append(nSection, nPosition);
					m_contactsCursor.moveToPosition(nSavedPosition);
				}
			}

			return nPosition;
		}

		@Override
		public int getSectionForPosition(int nPosition)
		{
			// Used when the position is invalid or no key matches the name's first character.
			int nSection = ms_nSPACE_SECTION_INDEX;
			int nSavedPosition = m_contactsCursor.getPosition();

			if (m_contactsCursor.moveToPosition(nPosition))
			{
				if (m_contactsCursor.getString(m_nTypeColumnIndex).equals(CDatabaseCorporateContacts.ms_strTYPE_HEADER))
				{
					nSection = ms_nHEADER_SECTION_INDEX;
				}
				else
				{
					String strName = m_contactsCursor.getString(m_nNameColumnIndex);
					// Starts at 1 so that a blank first character matches the fallback slot, not
					// the header slot; the first equal key wins.
					for (int i = ms_nSPACE_SECTION_INDEX; i < ms_aALPHABET_ARRAY.length; i++)
					{
						if (Compare(strName, ms_aALPHABET_ARRAY[i]) == 0)
						{
							nSection = i;
							break;
						}
					}
				}
			}

			m_contactsCursor.moveToPosition(nSavedPosition);

			return nSection;
		}

		@Override
		public Object[] getSections()
		{
			return ms_aALPHABET_ARRAY;
		}

		//*****************************************************************************************
		// Private
		//*****************************************************************************************
		private int Compare(String strValue, String strKey)
		{
			// Only the first character is compared, and an empty name counts as a blank, e.g.
			// "Bob" against "B" gives 0 and against "C" gives a negative value.
			return m_collator.compare(strValue.length() == 0 ? " " : strValue.substring(0, 1), strKey);
		}
	}
}
