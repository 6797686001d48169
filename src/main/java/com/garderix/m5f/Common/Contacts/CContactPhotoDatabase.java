package com.garderix.m5f.Common.Contacts;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.util.LruCache;

import com.garderix.m5f.Common.CSysMgr;
import com.garderix.m5f.Common.Library.Swig.CBlob;
import com.garderix.m5f.Common.Library.Swig.CSFoneBuddyId;
import com.garderix.m5f.Common.Library.Swig.CSFoneClientManager;
import com.garderix.m5f.Common.R;
import com.garderix.m5f.Common.Utils.CObserverManager;
import com.garderix.m5f.Common.Utils.CTrace;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Contact photos: native photos from the address book, network buddy pictures from the engine,
 * and the default and voicemail pictures. Small photos are kept in a memory cache; the async
 * getter answers at once and tells the listeners when a photo has been loaded.
 */
public class CContactPhotoDatabase implements CDatabaseContacts.IDatabaseObserver
{
	/**
	 * Told when photos were loaded or changed.
	 */
	public interface IContactPhotoDatabaseListener
	{
		void EventContactPhotoDatabaseChanged();
	}

	private static final int ms_nCACHE_SIZE_BYTES = 2 * 1024 * 1024;
	private static CContactPhotoDatabase ms_instance = null;

	private final Context m_context;
	private final Handler m_handlerUi = new Handler(Looper.getMainLooper());
	private final ExecutorService m_executor = Executors.newSingleThreadExecutor();
	private final CObserverManager<IContactPhotoDatabaseListener> m_listeners = new CObserverManager<IContactPhotoDatabaseListener>();
	/** Contacts known to have no photo, so they are not queried again. */
	private final Set<CContactId> m_setNoPhoto = java.util.Collections.synchronizedSet(new HashSet<CContactId>());
	/** Contacts whose photo is being loaded in the background. */
	private final Set<CContactId> m_setPending = new HashSet<CContactId>();
	private final LruCache<CContactId, Bitmap> m_cache = new LruCache<CContactId, Bitmap>(ms_nCACHE_SIZE_BYTES)
	{
		@Override
		protected int sizeOf(CContactId key, Bitmap value)
		{
			return value.getRowBytes() * value.getHeight();
		}
	};
	private Bitmap m_bmpDefault = null;
	private Bitmap m_bmpVoicemail = null;
	private boolean m_bObservingNative = false;

	synchronized public static CContactPhotoDatabase Instance()
	{
		if (ms_instance == null)
		{
			ms_instance = new CContactPhotoDatabase(CSysMgr.Instance().GetAppContext());
		}
		return ms_instance;
	}

	private CContactPhotoDatabase(Context context)
	{
		m_context = context;
	}

	/**
	 * Photo of the contact, loaded now if not cached; the default photo when it has none.
	 */
	public Bitmap GetPhoto(CContactId contactId)
	{
		Bitmap photo = GetCached(contactId);
		if (photo == null && contactId != null && !m_setNoPhoto.contains(contactId))
		{
			photo = Store(contactId, LoadPhoto(contactId, false));
		}
		return photo != null ? photo : GetDefaultPhoto();
	}

	/**
	 * Cached photo, or the default photo while the real one is loaded in the background.
	 */
	public Bitmap GetPhotoAsync(CContactId contactId)
	{
		Bitmap photo = GetCached(contactId);
		if (photo == null && contactId != null && !m_setNoPhoto.contains(contactId) && m_setPending.add(contactId))
		{
			StartLoad(contactId);
		}
		return photo != null ? photo : GetDefaultPhoto();
	}

	/**
	 * Full-size photo of the contact (not cached); the default photo when it has none.
	 */
	public Bitmap GetPhotoHiQuality(CContactId contactId)
	{
		Bitmap photo = contactId != null ? LoadPhoto(contactId, true) : null;
		return photo != null ? photo : GetDefaultPhoto();
	}

	public Bitmap GetDefaultPhoto()
	{
		if (m_bmpDefault == null)
		{
			m_bmpDefault = DrawableToBitmap(R.drawable.avatar);
		}
		return m_bmpDefault;
	}

	public Bitmap GetVoicemailPhoto()
	{
		if (m_bmpVoicemail == null)
		{
			m_bmpVoicemail = DrawableToBitmap(R.drawable.voicemail);
		}
		return m_bmpVoicemail;
	}

	public void AddListener(IContactPhotoDatabaseListener listener)
	{
		m_listeners.Add(listener);
	}

	public void RemoveListener(IContactPhotoDatabaseListener listener)
	{
		m_listeners.Remove(listener);
	}

	/**
	 * The contact's picture changed: drop the cached one and load it again.
	 */
	public void UpdatePhotoForContactA(CContactId contactId)
	{
		m_cache.remove(contactId);
		m_setNoPhoto.remove(contactId);
		if (m_setPending.add(contactId))
		{
			StartLoad(contactId);
		}
	}

	@Override
	public void EvDatabaseChanged(CDatabaseContacts database)
	{
		// Native photos may have changed: forget them all; they are loaded again on demand.
		m_cache.evictAll();
		m_setNoPhoto.clear();
		NotifyChanged();
	}

	@Override
	public void EvContactChanged(CContactId contactId)
	{
		m_cache.remove(contactId);
		m_setNoPhoto.remove(contactId);
		NotifyChanged();
	}

	private Bitmap GetCached(CContactId contactId)
	{
		return contactId != null ? m_cache.get(contactId) : null;
	}

	private Bitmap Store(CContactId contactId, Bitmap photo)
	{
		if (photo != null)
		{
			m_cache.put(contactId, photo);
		}
		else
		{
			m_setNoPhoto.add(contactId);
		}
		return photo;
	}

	private void StartLoad(final CContactId contactId)
	{
		m_executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap photo = LoadPhoto(contactId, false);
				m_handlerUi.post(new Runnable()
				{
					@Override
					public void run()
					{
						m_setPending.remove(contactId);
						Store(contactId, photo);
						NotifyChanged();
					}
				});
			}
		});
	}

	private void NotifyChanged()
	{
		for (IContactPhotoDatabaseListener listener : m_listeners)
		{
			listener.EventContactPhotoDatabaseChanged();
		}
	}

	/**
	 * Reads the photo from its source; null when there is none.
	 */
	private Bitmap LoadPhoto(CContactId contactId, boolean bHighRes)
	{
		Bitmap photo = null;
		try
		{
			switch (contactId.GetType())
			{
			case eNATIVE:
				ObserveNativeDatabase();
				InputStream stream = Contacts.openContactPhotoInputStream(m_context.getContentResolver(),
						ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId.GetId()), bHighRes);
				if (stream != null)
				{
					photo = BitmapFactory.decodeStream(stream);
					stream.close();
				}
				break;
			case eNETWORK:
			case eVOLATILE:
				CSFoneBuddyId buddyId = contactId.GetType() == CContactId.EContactType.eNETWORK
						? CDatabaseNetworkContacts.Instance().GetBuddyIdFromContactId(contactId)
						: CDatabaseVolatileNetworkContacts.Instance().GetBuddyIdFromContactId(contactId);
				if (buddyId != null)
				{
					CBlob blob = new CBlob();
					CSFoneClientManager.Instance().GetBuddyProfilePictureS(buddyId, blob);
					byte[] aData = blob.GetData();
					if (aData != null && aData.length > 0)
					{
						photo = BitmapFactory.decodeByteArray(aData, 0, aData.length);
					}
				}
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			CTrace.Exception(this, "LoadPhoto", e);
		}
		return photo;
	}

	private synchronized void ObserveNativeDatabase()
	{
		if (!m_bObservingNative && CDatabaseNativeContacts.Instance() != null)
		{
			CDatabaseNativeContacts.Instance().AddObserver(this);
			m_bObservingNative = true;
		}
	}

	private Bitmap DrawableToBitmap(int nDrawableId)
	{
		Drawable drawable = m_context.getResources().getDrawable(nDrawableId);
		int nWidth = Math.max(1, drawable.getIntrinsicWidth());
		int nHeight = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, nWidth, nHeight);
		drawable.draw(canvas);
		return bitmap;
	}
}
