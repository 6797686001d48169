/*
 * Lists audio, video and other media encodings, each paired with a string resource for its display
 * label. Entries declared without an argument get the empty-string resource through the
 * no-argument constructor.
 */
package com.garderix.m5f.Common.Library;

import com.garderix.m5f.Common.R;

public enum EMediaEncoding                        
{
  /**
   * Ordinals follow declaration order, so adding an entry anywhere shifts the ordinal of every
   * entry declared after it.
   */
  eME_PCMU      (R.string.CodecG711uLawLabel),
  eME_PCMA      (R.string.CodecG711aLawLabel),
  eME_G722      (R.string.CodecG722Label),
  eME_G723      (),
  eME_G726_40   (),
  eME_G726_32   (),
  eME_G726_24   (),
  eME_G726_16   (),
  eME_G728      (),
  eME_G729      (R.string.CodecG729Label),
  eME_G729D     (R.string.CodecG729Label),
  eME_G729E     (R.string.CodecG729Label),
  eME_ILBC      (R.string.CodeciLBCLabel),
  eME_AMR       (),
  eME_AMR_WB    (),
  eME_EG711U    (R.string.CodecEG711uLawLabel),
  eME_EG711A    (R.string.CodecEG711aLawLabel),
  eME_ISAC      (R.string.CodecIsacLabel),
  eME_L16       (),
  eME_AUDIO_LAST(),
  eME_H263      (),
  eME_H263_1998 (),
  eME_H263_2000 (),
  eME_H264      (),
  eME_VP8       (),
  eME_VIDEO_LAST(),
  eME_H224      (),
  eME_APPLICATION_LAST(),
  eME_NTE       (),
  eME_COMFORT_NOISE(),
  eME_T38       (),
  eME_RED       (),
  eME_ENCAPRTPLOOPBACK(),
  eME_RTPLOOPBACK(),
  eME_LAST(); 
  
  private EMediaEncoding() {
    this(R.string.EmptyString);
  }
  private EMediaEncoding(int res) {
    m_nNameRes = res;
  }
  public int GetNameResource() {
    return m_nNameRes;
  }
  /**
   * Holds an Android string resource ID, not text; GetNameResource returns it for the caller to
   * resolve.
   */
  int m_nNameRes;
}
