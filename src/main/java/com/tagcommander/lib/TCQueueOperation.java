/*
 * Tracks the named conditions an operation still waits for and stamps it with
 * TCPredefinedVariables' current time when it is created. Conditions are added, checked and
 * removed by name. The list is copy-on-write, so iteration works on a snapshot while others add,
 * and the check and removal also lock the list itself. treatOperation here returns -1.
 */
package com.tagcommander.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCQueueOperation {
	private final CopyOnWriteArrayList<TCWaitingCondition> waitingConditions;
	public final double timeStamp;
	public TCQueueOperation() {
		waitingConditions = new CopyOnWriteArrayList<>();
		TCPredefinedVariables predefined = TCPredefinedVariables.getInstance();		
		this.timeStamp = predefined.getNow();
	}
	public void treatWaitingCondition(String conditionName) {
		synchronized (waitingConditions) {
			// Matches are collected first and removed afterwards, so every entry with that name
			// goes; no match changes nothing.
			List<TCWaitingCondition> toRemove = new ArrayList<>();
			for (TCWaitingCondition waitingCondition : waitingConditions) {
				if (waitingCondition.getConditionName().equals(conditionName)) {
					toRemove.add(waitingCondition); 
				} 
			}
			for (TCWaitingCondition current : toRemove) {
				waitingConditions.remove(current);
			}
		}
	}

	public boolean isWaitingforCondition(String conditionName) {
		synchronized (waitingConditions) {
			for (TCWaitingCondition waitingCondition : waitingConditions) {
				if (waitingCondition.getConditionName().equals(conditionName)) {
					return true;
				}
			}
			return false;
		}
	}

	public int getWaitingConditionSize() {
		return waitingConditions.size();
	}
	
	public void addWaitingCondition(TCWaitingCondition waitingCondition) {
		waitingConditions.add(waitingCondition);
	}
	
	/**
	 * Returns the live list itself, so changes made by callers show up here.
	 */
	public CopyOnWriteArrayList<TCWaitingCondition> getWaitingConditions() {
		return waitingConditions;
	}
	
	public int treatOperation() {
		return -1;
	}
}
