/*
 * Power_2 is the root of the Act cascade. While State is true, Act drives every ActionTimer, then
 * every In, then every Out, so within one pass the timers act before any In or Out child. While
 * State is false, nothing below it runs. Each list is optional and skipped when null.
 */
package Power;

import Power0_0_6_0.ActionTimer;

import java.util.Vector;

public class Power_2 {
	public boolean State;
	public Vector<ActionTimer> ActionTimer1;
	public Vector<In> In1;
	public Vector<Out> Out1;
	public void Begin() {
		State = false;
		ActionTimer1 = null;
		In1 = null;
		Out1 = null;
	}
	public void Act() {
		if(State) {
			if(ActionTimer1 != null) {
				for(int Count = 0;Count < ActionTimer1.size();Count++) {
					ActionTimer1.elementAt(Count).Act();
				}
			}
			if(In1 != null) {
				for(int Count = 0;Count < In1.size();Count++) {
					In1.elementAt(Count).Act();
				}
			}
			if(Out1 != null) {
				for(int Count = 0;Count < Out1.size();Count++) {
					Out1.elementAt(Count).Act();
				}
			}
		}
	}
	/**
	 * The stored vectors are emptied in place rather than copied, so the lists shared with callers
	 * are cleared as well before the fields are dropped.
	 */
	public void End() {
		if(ActionTimer1 != null) {
			ActionTimer1.removeAllElements();
			ActionTimer1.trimToSize();
			ActionTimer1 = null;
		}
		if(In1 != null) {
			In1.removeAllElements();
			In1.trimToSize();
			In1 = null;
		}
		if(Out1 != null) {
			Out1.removeAllElements();
			Out1.trimToSize();
			Out1 = null;
		}
	}
	public void InState(boolean StateIn) {
		State = StateIn;
	}
	public void InActionTimer(Vector<ActionTimer> InActionTimer) {
		ActionTimer1 = InActionTimer;
	}
	public void InIn(Vector<In> InIn) {
		In1 = InIn;
	}
	public void InOut(Vector<Out> OutIn) {
		Out1 = OutIn;
	}
	public boolean OutState() {
		return State;
	}
	public Vector<ActionTimer> OutActionTimer() {
		return ActionTimer1;
	}
	public Vector<In> OutIn() {
		return In1;
	}
	public Vector<Out> OutOut() {
		return Out1;
	}
}
