/*
 * Out is one stage in a tree of Act calls. Power_2 holds Out objects, and while State is true Act
 * forwards the call to each OutAudio child in vector order. Power1 links back to parents and is
 * only stored, returned and cleared.
 */
package Power;

import java.util.Vector;

public class Out {
	public boolean State;
	public Vector<Power_2> Power1;
	public Vector<OutAudio> OutAudio1;
	public void Begin() {
		State = false;
		Power1 = null;
		OutAudio1 = null;
	}
	public void Act() {
		if(State) {
			if(OutAudio1 != null) {
				for(int Count = 0;Count < OutAudio1.size();Count++) {
					OutAudio1.elementAt(Count).Act();
				}
			}
		}
	}
	/**
	 * The vectors are the caller's own objects, not copies, so emptying them here also clears them
	 * for any other holder.
	 */
	public void End() {
		if(Power1 != null) {
			Power1.removeAllElements();
			Power1.trimToSize();
			Power1 = null;
		}
		if(OutAudio1 != null) {
			OutAudio1.removeAllElements();
			OutAudio1.trimToSize();
			OutAudio1 = null;
		}
	}
	public void InState(boolean StateIn) {
		State = StateIn;
	}
	public void InPower(Vector<Power_2> PowerIn) {
		Power1 = PowerIn;
	}
	public void InOutAudio(Vector<OutAudio> OutAudioIn) {
		OutAudio1 = OutAudioIn;
	}
	public boolean OutState() {
		return State;
	}
	public Vector<Power_2> OutPower() {
		return Power1;
	}
	public Vector<OutAudio> OutOutAudio() {
		return OutAudio1;
	}
}
