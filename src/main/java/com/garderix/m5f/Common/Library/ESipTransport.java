/*
 * Maps SIP transports to integer masks and back. Each valid transport has its own single bit, and
 * eINVALID has none.
 */
package com.garderix.m5f.Common.Library;

public enum ESipTransport
{
  eINVALID  (0),                                       
  eUDP      (1),                          
  eTCP      (2),                               
  eTLS      (4);                               
  
  ESipTransport(int nMask)       { m_nMask = nMask; }
  public int GetMask()           { return m_nMask; }
  private final int m_nMask;

  /**
   * Only an exact match with one transport's mask returns that transport. A combined mask such as
   * 3 (UDP plus TCP), or 0, yields eINVALID.
   */
  public static ESipTransport GetValue(int nMask )   
  {                                                  
    ESipTransport eTransport = eINVALID;           
    if( nMask == eUDP.GetMask() )               
      eTransport = eUDP;                        
    else if( nMask == eTCP.GetMask() )          
      eTransport = eTCP;                        
    else if( nMask == eTLS.GetMask() )          
      eTransport = eTLS;                        

    return eTransport;                          
  }
}
