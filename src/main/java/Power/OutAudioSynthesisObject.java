/*
 * OutAudioSynthesisObject plays one MIDI sequence, loaded as a class resource, on a
 * javax.sound.midi Sequencer, and tracks its position in seconds and a count of completed loops.
 * When this Power and the parent OutAudioSynthesis Power both round to 1, Act reads the position
 * from the playing sequencer and restarts it at the end. When either rounds to 0, Act advances the
 * position by the ActionTimer step and moves the sequencer there without starting it. Begin must
 * run first, because Load, End and every setter use the sequencer it opens.
 */
package Power;

import Power0_0_6_0.ActionTimer;

import java.io.InputStream;
import java.util.Vector;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class OutAudioSynthesisObject {
	public boolean State;
	public Vector<OutAudioSynthesis> OutAudioSynthesis1;
	public Sequencer Synthesis1;
	public Sequence Synthesis2;
	/**
	 * Size is the sequence length in seconds, taken in Load from the sequencer's microsecond
	 * length; it is 0 until a sequence loads.
	 */
	public double Size;
	/**
	 * This is the position in seconds; the wrap steps fold values at or past Size back down and
	 * add the folded loops to UseCount.
	 */
	public double UseTranslationTransformationType;
	/**
	 * Loop mode: 1 stops after UseCountMaximum loops, 2 restarts without limit, and any other
	 * value (0 after Begin) is never restarted by Act.
	 */
	public byte UseCountType;
	public long UseCount;
	public long UseCountMaximum;
	public double Power;
	/**
	 * ActionTimer1 supplies the per-call step, read as element 1 of OutActionSize(), and is used
	 * only in the powered-down branch of Act.
	 */
	public ActionTimer ActionTimer1;
	/**
	 * OutAudioSynthesis2 is the parent whose Power and State gate playback; while it is null, the
	 * powered branch of Act and every start or stop check are skipped.
	 */
	public OutAudioSynthesis OutAudioSynthesis2;
	public void Begin() {
		State = false;
		OutAudioSynthesis1 = null;
		try {
			Synthesis1 = MidiSystem.getSequencer();
			Synthesis1.open();
		}catch(Exception exception) {
			exception.printStackTrace();
		}
		Size = 0.0d;
		UseTranslationTransformationType = 0.0d;
		UseCountType = 0;
		UseCount = 0;
		UseCountMaximum = 0;
		Power = 1.0d;
	}
	public void Act() {
		if(State) {
			// In the powered-down branch the position is advanced by the timer step rather than
			// read from the sequencer, and the sequencer is then moved to match.
			if((OutAudioSynthesis2 != null && Math.round(OutAudioSynthesis2.OutPower()) == 0) ||
					Math.round(Power) == 0) {
				if(ActionTimer1 != null) {
					UseTranslationTransformationType = UseTranslationTransformationType +
						(ActionTimer1.OutActionSize()[1]);
				}
				Synthesis1.setMicrosecondPosition(Math.round(UseTranslationTransformationType * 1000000.0d));
				// Wrap example with Size 10: a position of 23.5 adds floor(2.35) = 2 to UseCount
				// and keeps 3.5, while exactly 10 adds one loop and returns to 0. Before Load,
				// Size is 0, so a position of 0 counts one loop on every call.
				if(UseTranslationTransformationType >= Size) {
					if(UseTranslationTransformationType == Size) {
						UseCount++;
						UseTranslationTransformationType = 0.0d;
					}
					else if(UseTranslationTransformationType > Size) {
						UseCount = (long)(UseCount +
							Math.floor(Math.abs(
								UseTranslationTransformationType) / Size));
						UseTranslationTransformationType = UseTranslationTransformationType -
							Math.floor(Math.abs(UseTranslationTransformationType) / Size) * Size;
					}
					if(UseCountType == 1 && UseCount >= UseCountMaximum) {
						State = false;
						UseTranslationTransformationType = 0.0d;
						UseCount = 0;
					}
					Synthesis1.setMicrosecondPosition(Math.round(UseTranslationTransformationType * 1000000.0d));
				}
			}
			else if(OutAudioSynthesis2 != null && Math.round(OutAudioSynthesis2.OutPower()) == 1 &&
					Math.round(Power) == 1) {
				// In the powered branch the sequencer is the clock, so the position is taken from
				// its microsecond position.
				UseTranslationTransformationType = Synthesis1.getMicrosecondPosition() /
					1000000.0d;
				if(UseTranslationTransformationType >= Size) {
					if(UseTranslationTransformationType == Size) {
						UseCount++;
						UseTranslationTransformationType = 0.0d;
					}
					else if(UseTranslationTransformationType > Size) {
						UseCount = (long)(UseCount +
							Math.floor(Math.abs(
								UseTranslationTransformationType) / Size));
						UseTranslationTransformationType = UseTranslationTransformationType -
							Math.floor(Math.abs(UseTranslationTransformationType) / Size) * Size;
					}
					boolean UseCountSense = false;
					if(UseCountType == 1 && UseCount >= UseCountMaximum) {
						UseCountSense = true;
						State = false;
						UseTranslationTransformationType = 0.0d;
						UseCount = 0;
					}
					// The sequencer rewinds to tick 0 even when a remainder was kept. Mode 1 below
					// its maximum and mode 2 are then started again; after a mode-1 reset no start
					// call is made.
					Synthesis1.setTickPosition(0);
					if(!UseCountSense) {
						if(UseCountType == 1) {
							if(UseCount < UseCountMaximum) {
								Synthesis1.start();
							}
						}
						else if(UseCountType == 2) {
							Synthesis1.start();
						}
					}
				}
			}
		}
	}
	/**
	 * End requires Begin to have set the sequencer. The OutAudioSynthesis1 vector is emptied in
	 * place, so other holders see it cleared.
	 */
	public void End() {
		if(OutAudioSynthesis1 != null) {
			OutAudioSynthesis1.removeAllElements();
			OutAudioSynthesis1.trimToSize();
			OutAudioSynthesis1 = null;
		}
		Synthesis1.close();
		Synthesis1 = null;
		if(Synthesis2 != null) {
			Synthesis2 = null;
		}
		if(ActionTimer1 != null) {
			ActionTimer1 = null;
		}
		if(OutAudioSynthesis2 != null) {
			OutAudioSynthesis2 = null;
		}
	}
	/**
	 * Class.getResourceAsStream resolves FromIn relative to this class's package unless it begins
	 * with '/'. A failed load is only printed, and Size is still read from the sequencer. Position
	 * and loop count restart at 0 either way.
	 */
	public void Load(String FromIn) {
		try(InputStream Stream = getClass().getResourceAsStream(FromIn)) {
			Synthesis2 = MidiSystem.getSequence(Stream);
			Synthesis1.setSequence(Synthesis2);
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		Size = Synthesis1.getMicrosecondLength() / 1000000.0d;
		if(UseTranslationTransformationType > 0.0d) {
			UseTranslationTransformationType = 0.0d;
		}
		if(UseCount > 0) {
			UseCount = 0;
		}
	}
	/**
	 * Only a change of State acts on the sequencer, and only with a loaded sequence, a parent set
	 * and both Powers rounding to 1. The sequencer starts if the parent State is also true,
	 * otherwise it stops.
	 */
	public void InState(boolean StateIn) {
		if(StateIn != State) {
			if(Synthesis2 != null && OutAudioSynthesis2 != null &&
				Math.round(OutAudioSynthesis2.OutPower()) == 1 && Math.round(Power) == 1) {
				if(OutAudioSynthesis2.OutState() && StateIn) {
					Synthesis1.start();
				}
				else {
					Synthesis1.stop();
				}
			}
		}
		State = StateIn;
	}
	public void InOutAudioSynthesis1(Vector<OutAudioSynthesis> OutAudioSynthesis1In) {
		OutAudioSynthesis1 = OutAudioSynthesis1In;
	}
	public void InUseTranslationTransformationType(double UseTranslationTransformationTypeIn) {
		if(UseTranslationTransformationTypeIn != UseTranslationTransformationType) {
			if(UseTranslationTransformationTypeIn < 0.0d || 
				UseTranslationTransformationTypeIn >= Size) {
				boolean UseCountSense = false;
				// Negative example with Size 10: -3 subtracts ceil(0.3) = 1 from UseCount and
				// becomes 7. If that drives UseCount below 0, the object resets.
				if(UseTranslationTransformationTypeIn < 0.0d) {
					UseCount = (long)(UseCount -
						Math.ceil(Math.abs(UseTranslationTransformationTypeIn) / Size));
					UseTranslationTransformationTypeIn = UseTranslationTransformationTypeIn +
						Math.ceil(Math.abs(UseTranslationTransformationTypeIn) / Size) * Size;
					if(UseCount < 0) {
						UseCountSense = true;
					}
				}
				else if(UseTranslationTransformationTypeIn >= Size) {
					if(UseTranslationTransformationTypeIn == Size) {
						UseCount++;
						UseTranslationTransformationTypeIn = 0.0d;
					}
					else if(UseTranslationTransformationTypeIn > Size) {
						UseCount = (long)(UseCount +
							Math.floor(Math.abs(
								UseTranslationTransformationTypeIn) / Size));
						UseTranslationTransformationTypeIn = UseTranslationTransformationTypeIn -
							Math.floor(Math.abs(UseTranslationTransformationTypeIn) / Size) * Size;
					}
					if(UseCountType == 1 && UseCount >= UseCountMaximum) {
						UseCountSense = true;
					}
				}
				// A reset stops playback if it is running, clears State and zeroes UseCount. The
				// zeroed parameter becomes the stored position below.
				if(UseCountSense) {
					if(Synthesis2 != null && OutAudioSynthesis2 != null && 
							OutAudioSynthesis2.OutState() && State &&
							Math.round(OutAudioSynthesis2.OutPower()) == 1 && Math.round(Power) == 1) {
						Synthesis1.stop();
					}
					State = false;
					UseTranslationTransformationTypeIn = 0.0d;
					UseCount = 0;
				}
			}
			// Seeking steps one tick at a time from 0 until the microsecond position reaches the
			// target, then backs up one tick on overshoot, so it lands on the last tick not past
			// the target. The cost grows with the target's tick count.
			Synthesis1.setTickPosition(0);
			while((Synthesis1.getMicrosecondPosition() / 1000000.0d) <
				UseTranslationTransformationTypeIn) {
				Synthesis1.setTickPosition(Synthesis1.getTickPosition() + 1);
			}
			if((Synthesis1.getMicrosecondPosition() / 1000000.0d) >
				UseTranslationTransformationTypeIn) {
				Synthesis1.setTickPosition(Synthesis1.getTickPosition() - 1);
			}
		}
		UseTranslationTransformationType = UseTranslationTransformationTypeIn;
	}
	/**
	 * Switching into mode 1 while UseCount already meets UseCountMaximum ends playback at once: it
	 * stops if playing, clears State and rewinds to 0. Switching to any other mode only stores the
	 * value.
	 */
	public void InUseCountType(byte UseCountTypeIn) {
		if(UseCountTypeIn != UseCountType) {
			if(UseCountTypeIn == 1 && UseCount >= UseCountMaximum) {
				if(Synthesis2 != null && OutAudioSynthesis2 != null &&
						OutAudioSynthesis2.OutState() && State &&
						Math.round(OutAudioSynthesis2.OutPower()) == 1 && Math.round(Power) == 1) {
						Synthesis1.stop();
				}
				State = false;
				UseTranslationTransformationType = 0.0d;
				UseCount = 0;
				Synthesis1.setTickPosition(0);
				while((Synthesis1.getMicrosecondPosition() / 1000000.0d) <
					UseTranslationTransformationType) {
					Synthesis1.setTickPosition(Synthesis1.getTickPosition() + 1);
				}
				if((Synthesis1.getMicrosecondPosition() / 1000000.0d) >
					UseTranslationTransformationType) {
					Synthesis1.setTickPosition(Synthesis1.getTickPosition() - 1);
				}
			}
		}
		UseCountType = UseCountTypeIn;
	}
	/**
	 * A negative count, or in mode 1 a count at or past UseCountMaximum, resets the object and
	 * stores 0 instead. For example, with maximum 3, InUseCount(3) stops playback.
	 */
	public void InUseCount(long UseCountIn) {
		if(UseCountIn != UseCount) {
			boolean UseCountSense = false;
			if(UseCountIn < 0) {
				UseCountSense = true;
			}
			else if(UseCountType == 1 && UseCountIn >= UseCountMaximum) {
				UseCountSense = true;
			}
			if(UseCountSense) {
				if(Synthesis2 != null && OutAudioSynthesis2 != null &&
						OutAudioSynthesis2.OutState() && State &&
						Math.round(OutAudioSynthesis2.OutPower()) == 1 && Math.round(Power) == 1) {
						Synthesis1.stop();
				}
				State = false;
				UseTranslationTransformationType = 0.0d;
				UseCountIn = 0;
				Synthesis1.setTickPosition(0);
				while((Synthesis1.getMicrosecondPosition() / 1000000.0d) <
					UseTranslationTransformationType) {
					Synthesis1.setTickPosition(Synthesis1.getTickPosition() + 1);
				}
				if((Synthesis1.getMicrosecondPosition() / 1000000.0d) >
					UseTranslationTransformationType) {
					Synthesis1.setTickPosition(Synthesis1.getTickPosition() - 1);
				}
			}
		}
		UseCount = UseCountIn;
	}
	/**
	 * In mode 1, lowering the maximum to or below the current UseCount resets the object before
	 * the new maximum is stored. For example, count 2 with a new maximum of 2 stops playback.
	 */
	public void InUseCountMaximum(long UseCountMaximumIn) {
		if(UseCountMaximumIn != UseCountMaximum) {
			if(UseCountType == 1 && UseCount >= UseCountMaximumIn) {
				if(Synthesis2 != null && OutAudioSynthesis2 != null &&
						OutAudioSynthesis2.OutState() && State &&
						Math.round(OutAudioSynthesis2.OutPower()) == 1 && Math.round(Power) == 1) {
						Synthesis1.stop();
				}
				State = false;
				UseTranslationTransformationType = 0.0d;
				UseCount = 0;
				Synthesis1.setTickPosition(0);
				while((Synthesis1.getMicrosecondPosition() / 1000000.0d) <
					UseTranslationTransformationType) {
					Synthesis1.setTickPosition(Synthesis1.getTickPosition() + 1);
				}
				if((Synthesis1.getMicrosecondPosition() / 1000000.0d) >
					UseTranslationTransformationType) {
					Synthesis1.setTickPosition(Synthesis1.getTickPosition() - 1);
				}
			}
		}
		UseCountMaximum = UseCountMaximumIn;
	}
	/**
	 * InPower acts only on a loaded sequence when this State and the parent State are both true.
	 * It stops if either Power rounds to 0 and starts if both round to 1; while stopped this way,
	 * Act advances the position from the timer.
	 */
	public void InPower(double PowerIn) {
		if(PowerIn != Power) {
			if(Synthesis2 != null && OutAudioSynthesis2 != null && OutAudioSynthesis2.OutState() && State) {
				if(Math.round(OutAudioSynthesis2.OutPower()) == 0 || Math.round(PowerIn) == 0) {
					Synthesis1.stop();
				}
				else if(Math.round(OutAudioSynthesis2.OutPower()) == 1 &&
						Math.round(PowerIn) == 1) {
					Synthesis1.start();
				}
			}
		}
		Power = PowerIn;
	}
	public void InActionTimer(ActionTimer ActionTimerIn) {
		ActionTimer1 = ActionTimerIn;
	}
	public void InOutAudioSynthesis2(OutAudioSynthesis OutAudioSynthesis2In) {
		OutAudioSynthesis2 = OutAudioSynthesis2In;
	}
	public boolean OutState() {
		return State;
	}
	public Vector<OutAudioSynthesis> OutOutAudioSynthesis1() {
		return OutAudioSynthesis1;
	}
	public Sequencer OutSynthesis1() {
		return Synthesis1;
	}
	public Sequence OutSynthesis2() {
		return Synthesis2;
	}
	public double OutSize() {
		return Size;
	}
	public double OutUseTranslationTransformationType() {
		return UseTranslationTransformationType;
	}
	public byte OutUseCountType() {
		return UseCountType;
	}
	public long OutUseCount() {
		return UseCount;
	}
	public long OutUseCountMaximum() {
		return UseCountMaximum;
	}
	public double OutPower() {
		return Power;
	}
}
