package com.garderix.m5f.Common.Library;

/**
 * SIP call quality levels.
 */
public enum ECallQuality
{
    /**
     * Ordered from worst to best quality. Settings store a threshold by ordinal, so this order
     * must not change.
     */
    eCQ_VERY_POOR,  /* Very poor quality call */
    eCQ_POOR,       /* Poor quality call      */
    eCQ_ACCEPTABLE, /* Acceptable quality     */
    eCQ_HIGH,       /* High quality           */
    eCQ_VERY_HIGH   /* Very High quality      */
}
