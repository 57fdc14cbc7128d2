/*
 * An event with no parameters; its only behavior is reporting the APPBECOMEACTIVE type.
 */
package com.sollenia.datatracking.beans.events.navigation;

import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

public class EventAppBecomeActive extends AbsEvent
{
	@Override
    public EventType getType()
	{
		return EventType.APPBECOMEACTIVE;
	}
}
