/*
 * OutAudio is the middle stage of the Act cascade. While State is true, Act calls Act on each
 * OutAudioSynthesis child in order; while it is false, nothing beneath it advances. Out1 links
 * back to parent Out objects and is only stored, returned and cleared.
 */
package Power;

import java.util.Vector;

public class OutAudio {
	public boolean State;
	public Vector<Out> Out1;
	public Vector<OutAudioSynthesis> OutAudioSynthesis1;
	public void Begin() {
		State = false;
		Out1 = null;
		OutAudioSynthesis1 = null;
	}
	public void Act() {
		if(State) {
			if(OutAudioSynthesis1 != null) {
				for(int Count = 0;Count < OutAudioSynthesis1.size();Count++) {
					OutAudioSynthesis1.elementAt(Count).Act();
				}
			}
		}
	}
	/**
	 * InOut and InOutAudioSynthesis store the caller's vectors by reference, so clearing them here
	 * empties the caller's lists too.
	 */
	public void End() {
		if(Out1 != null) {
			Out1.removeAllElements();
			Out1.trimToSize();
			Out1 = null;
		}
		if(OutAudioSynthesis1 != null) {
			OutAudioSynthesis1.removeAllElements();
			OutAudioSynthesis1.trimToSize();
			OutAudioSynthesis1 = null;
		}
	}
	public void InState(boolean StateIn) {
		State = StateIn;
	}
	public void InOut(Vector<Out> OutIn) {
		Out1 = OutIn;
	}
	public void InOutAudioSynthesis(Vector<OutAudioSynthesis> OutAudioSynthesisIn) {
		OutAudioSynthesis1 = OutAudioSynthesisIn;
	}
	public boolean OutState() {
		return State;
	}
	public Vector<Out> OutOut() {
		return Out1;
	}
	public Vector<OutAudioSynthesis> OutOutAudioSynthesis() {
		return OutAudioSynthesis1;
	}
}
