/*
 * Lists the codecs, each tied to the string resource id of its display label, which GetResource
 * returns.
 */
package com.garderix.m5f.Common.Library;

import com.garderix.m5f.Common.R;

/**
* Codecs supported by SFone
*/
public enum ECodec
{
    ePCMU(R.string.CodecG711uLawLabel),                       // CODEC_PCMU
    ePCMA(R.string.CodecG711aLawLabel),                       // CODEC_PCMA
    eILBC(R.string.CodeciLBCLabel),                       // CODEC_ILBC
    eG722(R.string.CodecG722Label),                       // CODEC_G722
    eEG711U(R.string.CodecEG711uLawLabel),                       // CODEC_EG711U
    eEG711A(R.string.CodecEG711aLawLabel),                       // CODEC_EG711A
    eISAC(R.string.CodecIsacLabel),                       // CODEC_ISAC
    eG729(R.string.CodecG729Label),                       // CODEC_G729
    
    /**
     * This constant marks the count rather than a codec: its ordinal equals the number of codecs
     * before it, eight, and it carries the empty-string label.
     */
    eCODECS_COUNT(R.string.EmptyString);                  // Codec count
	
    private final int m_nRes;
    
    ECodec(int nRes)
    {
        m_nRes = nRes;
    }
    
    public int GetResource()
    {
        return m_nRes;
    }
}
