/*
 * Holds one trace node's name, trace level and recursive flag, turns the level into a short text
 * label, and cycles that level through three fixed values.
 */
package com.garderix.m5f.Common.Library;

public class CSfoneTraceNodesSettings
{
    /**  
     * Trace levels.
     */
    private final int   m_nTRACELEVEL_NONE = 0x00000000;
    private final int   m_nTRACELEVEL_INFO = 0x00000010;
    /**
     * As an int this literal is -1, with every bit set; levels are matched exactly, so a value
     * with only some bits set matches none of the three.
     */
    private final int   m_nTRACELEVEL_ALL = 0xffffffff;
    
    /**
     * Trace node name
     */
    private String m_strTraceNode;
    
    /**
     * Current trace level
     */
    private int m_nTraceLevel;
    
    
    /** 
     * Apply recursively to a subnodes
     */
    private boolean m_bApplyRecursively;
    
    /**
    * CSfoneTracesNodeSettings constructor.
    */
    CSfoneTraceNodesSettings()
    {
        
    }
    
    /**
    * CSfoneTracesNodeSettings constructor.
    *
    * @param   strName Traces node name.
    * @param   nTraceLevel Trace level.
    * @param   bApplyRecursively recursive
    */
    CSfoneTraceNodesSettings (String strName, int nTraceLevel, boolean bApplyRecursively)
    {
        m_strTraceNode = strName;
        m_nTraceLevel = nTraceLevel;
        m_bApplyRecursively = bApplyRecursively;
    }
    
    public String GetName()
    {
        return m_strTraceNode;
    }

    
    public String GetLevelText()
    {
        // An unlisted level reaches default and, like NONE, yields the empty string, so an empty
        // label does not tell the two apart.
        String strLevel = "";
        switch(m_nTraceLevel)
        {
        case m_nTRACELEVEL_ALL:
            strLevel = "all";
            break;
            
        case m_nTRACELEVEL_NONE:
            strLevel = "";
            break;
            
        case m_nTRACELEVEL_INFO:
            strLevel = "info";
            break;
            
        default:
            break;
        }
        
        return strLevel;
    }
    
    /**
     * Cycles NONE to ALL to INFO and back to NONE; for example a node at INFO becomes NONE, while
     * any unlisted level stays unchanged.
     */
    public void Toggle()
    {
        switch(m_nTraceLevel)
        {
        case m_nTRACELEVEL_ALL:
            m_nTraceLevel = m_nTRACELEVEL_INFO;
            break;
            
        case m_nTRACELEVEL_NONE:
            m_nTraceLevel = m_nTRACELEVEL_ALL;
            break;
            
        case m_nTRACELEVEL_INFO:
            m_nTraceLevel = m_nTRACELEVEL_NONE;
            break;
            
        default:
            break;
        }
    }

}
