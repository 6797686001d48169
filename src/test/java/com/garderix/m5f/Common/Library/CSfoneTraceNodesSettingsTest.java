package com.garderix.m5f.Common.Library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The trace level of a node cycles none, all, info and back, as the trace settings toggle it.
 */
public class CSfoneTraceNodesSettingsTest
{
	@Test
	public void ToggleCyclesNoneAllInfo()
	{
		CSfoneTraceNodesSettings node = new CSfoneTraceNodesSettings("Sip", 0x00000000, false);
		assertEquals("", node.GetLevelText());
		node.Toggle();
		assertEquals("all", node.GetLevelText());
		node.Toggle();
		assertEquals("info", node.GetLevelText());
		node.Toggle();
		assertEquals("", node.GetLevelText());
	}

	@Test
	public void UnknownLevelIsLeftUnchanged()
	{
		CSfoneTraceNodesSettings node = new CSfoneTraceNodesSettings("Sip", 0x00000020, false);
		node.Toggle();
		assertEquals("", node.GetLevelText());
		node.Toggle();
		assertEquals("", node.GetLevelText());
	}
}
