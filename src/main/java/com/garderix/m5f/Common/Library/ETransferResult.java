/*
 * Progress and outcome states of a transfer, including no transfer.
 */
package com.garderix.m5f.Common.Library;

public enum ETransferResult
{
  eTRANSFER_PROGRESS,
  eTRANSFER_ATTENDED_PROGRESS,
  eTRANSFER_FAILED,
  eTRANSFER_SUCCESS,
  eTRANSFER_NO_TRANSFER
}
