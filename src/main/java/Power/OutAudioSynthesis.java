/*
 * OutAudioSynthesis groups MIDI-backed OutAudioSynthesisObject children under a shared State and a
 * group Power, and forwards Act to them while State is true. Changing State or Power here starts
 * or stops each loaded child's sequencer directly. It follows the same rule the child uses:
 * playback runs only when this Power and the child's Power both round to 1 and both States are
 * true. OutAudio1 is a back-reference that is only stored, returned and cleared.
 */
package Power;

import java.util.Vector;

public class OutAudioSynthesis {
	public boolean State;
	public Vector<OutAudio> OutAudio1;
	public Vector<OutAudioSynthesisObject> OutAudioSynthesisObject1;
	/**
	 * Power is only ever compared through Math.round, so 0.4 counts as 0 and 0.5 as 1. A value
	 * that rounds to anything else neither starts nor stops children.
	 */
	public double Power;
	public void Begin() {
		State = false;
		OutAudio1 = null;
		OutAudioSynthesisObject1 = null;
		Power = 1.0d;
	}
	public void Act() {
		if(State) {
			if(OutAudioSynthesisObject1 != null) {
				for(int Count = 0;Count < OutAudioSynthesisObject1.size();Count++) {
					OutAudioSynthesisObject1.elementAt(Count).Act();
				}
			}
		}
	}
	public void End() {
		if(OutAudio1 != null) {
			OutAudio1.removeAllElements();
			OutAudio1.trimToSize();
			OutAudio1 = null;
		}
		if(OutAudioSynthesisObject1 != null) {
			OutAudioSynthesisObject1.removeAllElements();
			OutAudioSynthesisObject1.trimToSize();
			OutAudioSynthesisObject1 = null;
		}
	}
	public void InState(boolean StateIn) {
		if(StateIn != State) {
			if(OutAudioSynthesisObject1 != null) {
				for(int Count = 0;Count < OutAudioSynthesisObject1.size();Count++) {
					OutAudioSynthesisObject OutAudioSynthesisObject2 = OutAudioSynthesisObject1.elementAt(Count);
					if(OutAudioSynthesisObject2.OutSynthesis2() != null) {
						// A child is skipped when either Power does not round to 1; for a 0, the
						// child's own Act steps its position from the timer instead.
						if(Math.round(Power) == 1 && Math.round(OutAudioSynthesisObject2.OutPower()) == 1) {
							boolean OutAudioSynthesisObjectState = OutAudioSynthesisObject2.OutState();
							if(StateIn && OutAudioSynthesisObjectState) {
								OutAudioSynthesisObject2.OutSynthesis1().start();
							}
							else {
								OutAudioSynthesisObject2.OutSynthesis1().stop();
							}
						}
					}
				}
			}
		}
		State = StateIn;
	}
	public void InOutAudio(Vector<OutAudio> OutAudioIn) {
		OutAudio1 = OutAudioIn;
	}
	public void InOutAudioSynthesisObject(Vector<OutAudioSynthesisObject> OutAudioSynthesisObjectIn) {
		OutAudioSynthesisObject1 = OutAudioSynthesisObjectIn;
	}
	public void InPower(double PowerIn) {
		if(PowerIn != Power) {
			if(OutAudioSynthesisObject1 != null) {
				for(int Count = 0;Count < OutAudioSynthesisObject1.size();Count++) {
					OutAudioSynthesisObject OutAudioSynthesisObject2 = OutAudioSynthesisObject1.elementAt(Count);
					if(OutAudioSynthesisObject2.OutSynthesis2() != null &&
							State && OutAudioSynthesisObject2.OutState()) {
						double OutAudioSynthesisObjectPower = OutAudioSynthesisObject2.OutPower();
						// The new PowerIn is tested before Power is assigned. For example, PowerIn
						// 0 stops every playing child, and a later 1 restarts those whose own
						// Power also rounds to 1.
						if(Math.round(PowerIn) == 0 || Math.round(OutAudioSynthesisObjectPower) == 0) {
							OutAudioSynthesisObject2.OutSynthesis1().stop();
						}
						else if(Math.round(PowerIn) == 1 && Math.round(OutAudioSynthesisObjectPower) == 1) {
							OutAudioSynthesisObject2.OutSynthesis1().start();
						}
					}
				}
			}
		}
		Power = PowerIn;
	}
	public boolean OutState() {
		return State;
	}
	public Vector<OutAudio> OutOutAudio() {
		return OutAudio1;
	}
	public Vector<OutAudioSynthesisObject> OutOutAudioSynthesisObject() {
		return OutAudioSynthesisObject1;
	}
	public double OutPower() {
		return Power;
	}
}
