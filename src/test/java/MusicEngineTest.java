import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Power.In;
import Power.Out;
import Power.OutAudio;
import Power.OutAudioSynthesis;
import Power.OutAudioSynthesisObject;
import Power.Power_2;

import Power0_0_6_0.ActionTimer;

import java.util.Vector;

import javax.sound.midi.Sequencer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The music engine and the rules it rests on, on the chain as Midnight13Application
 * wires it, with its title track (2.0 s long) started by its Music() in loop mode 2.
 */
public class MusicEngineTest {
	Game game;
	Power_2 power;
	ActionTimer timer;
	Out out;
	OutAudio audio;
	OutAudioSynthesis group;
	OutAudioSynthesisObject object;
	Sequencer sequencer;

	@Before
	public void start() throws Exception {
		game=new Game("Midnight13Application");
		power=(Power_2)game.get("Power1");
		timer=power.OutActionTimer().elementAt(0);
		out=power.OutOut().elementAt(0);
		audio=out.OutOutAudio().elementAt(0);
		group=audio.OutOutAudioSynthesis().elementAt(0);
		object=group.OutOutAudioSynthesisObject().elementAt(0);
		sequencer=object.OutSynthesis1();
		// Starts the title track afresh through the Application's own Music().
		game.set("MusicNumber",-1);
		game.program.getClass().getMethod("Music").invoke(game.program);
	}

	@After
	public void close() throws Exception {
		game.close();
	}

	/** Ticks the chain as the game's frames do. */
	void tick() throws Exception {
		power.Act();
		Thread.sleep(10);
	}

	/**
	 * Leaves the sequencer stopped at the end of the track, as a finished pass does once the
	 * sequencer's own thread is done with it, then ticks the chain once.
	 */
	void endPass() throws Exception {
		Thread.sleep(20);
		sequencer.stop();
		sequencer.setTickPosition(sequencer.getTickLength());
		power.Act();
	}

	@Test
	public void theChainTicksDownToTheObjectAndLoopMode2RestartsTheTrack() throws Exception {
		assertEquals(2.0,object.OutSize(),0.001);
		assertEquals(2,object.OutUseCountType());
		assertTrue(sequencer.isRunning());
		int[] ins={0};
		Vector<In> inList=new Vector<In>();
		inList.addElement(new In() {public void Act() {ins[0]++;}});
		power.InIn(inList);

		sequencer.setMicrosecondPosition(1900000);
		for (int n=0;n<300 && object.OutUseCount()==0;n++) tick();
		for (int n=0;n<10;n++) tick();
		assertTrue(object.OutUseCount()>=1);
		assertTrue(object.OutState());
		assertTrue(sequencer.isRunning());
		assertTrue(object.OutUseTranslationTransformationType()<1.0);
		assertTrue(ins[0]>0);
		assertTrue(timer.OutActionSize()[1]>0);

		// Each level forwards the tick only while it is on: the pass at the end of the track is
		// counted only when all are on.
		long passes=object.OutUseCount();
		Object[] parts={power,out,audio,group,null};
		for (Object part : parts) {
			if (part!=null) part.getClass().getMethod("InState",boolean.class).invoke(part,false);
			int before=ins[0];
			endPass();
			assertEquals(part==null ? passes+1 : passes,object.OutUseCount());
			assertEquals(part==power ? before : before+1,ins[0]);
			if (part!=null) part.getClass().getMethod("InState",boolean.class).invoke(part,true);
		}
		assertTrue(sequencer.isRunning());
		assertTrue(sequencer.getTickPosition()<sequencer.getTickLength()/2);

		// A list longer than a byte counts is ticked to its end.
		for (int n=0;n<200;n++) inList.addElement(inList.elementAt(0));
		int before=ins[0];
		power.Act();
		assertEquals(before+201,ins[0]);
	}

	@Test
	public void countedPlaybackEndsAfterItsPassesTurnsOffAndRewinds() throws Exception {
		object.InUseCountMaximum(2);
		object.InUseCountType((byte)1);
		endPass();
		assertEquals(1,object.OutUseCount());
		assertTrue(sequencer.isRunning());
		endPass();
		assertFalse(object.OutState());
		assertEquals(0,object.OutUseCount());
		assertEquals(0.0,object.OutUseTranslationTransformationType(),0.0);
		assertFalse(sequencer.isRunning());
		assertEquals(0,sequencer.getTickPosition());
	}

	@Test
	public void theInUseCountMethodsEndCountedPlaybackByTheSameRule() throws Exception {
		// A count at or past the maximum in counted mode, or below zero, ends and stores 0.
		object.InUseCountMaximum(3);
		object.InUseCountType((byte)1);
		object.InUseCount(2);
		assertEquals(2,object.OutUseCount());
		assertTrue(sequencer.isRunning());
		object.InUseCount(3);
		assertEquals(0,object.OutUseCount());
		assertFalse(object.OutState());
		assertFalse(sequencer.isRunning());
		object.InState(true);
		object.InUseCount(-1);
		assertEquals(0,object.OutUseCount());
		assertFalse(object.OutState());

		// Lowering the maximum to the count ends; so does switching into counted mode at it.
		object.InState(true);
		object.InUseCount(2);
		object.InUseCountMaximum(2);
		assertFalse(object.OutState());
		assertEquals(0,object.OutUseCount());
		object.InUseCountType((byte)2);
		object.InState(true);
		object.InUseCount(5);
		assertTrue(object.OutState());
		object.InUseCountType((byte)1);
		assertFalse(object.OutState());
		assertFalse(sequencer.isRunning());
	}

	@Test
	public void seekingWrapsThePositionAndCountsThePassesCrossed() throws Exception {
		object.InUseTranslationTransformationType(5.0);
		assertEquals(2,object.OutUseCount());
		assertEquals(1.0,object.OutUseTranslationTransformationType(),0.0);
		assertEquals(1.0,sequencer.getMicrosecondPosition()/1000000.0,0.3);
		object.InUseTranslationTransformationType(2.0);
		assertEquals(3,object.OutUseCount());
		assertEquals(0.0,object.OutUseTranslationTransformationType(),0.0);
		object.InUseTranslationTransformationType(-3.0);
		assertEquals(1,object.OutUseCount());
		assertEquals(1.0,object.OutUseTranslationTransformationType(),0.0);
		object.InUseTranslationTransformationType(-2.0);
		assertEquals(0,object.OutUseCount());
		assertEquals(0.0,object.OutUseTranslationTransformationType(),0.0);
		assertTrue(object.OutState());

		// Below zero passes ends playback.
		object.InUseTranslationTransformationType(-0.5);
		assertFalse(object.OutState());
		assertFalse(sequencer.isRunning());
		assertEquals(0,object.OutUseCount());
		assertEquals(0.0,object.OutUseTranslationTransformationType(),0.0);

		// In counted mode a seek that reaches the maximum ends playback too.
		object.InState(true);
		object.InUseCountMaximum(2);
		object.InUseCountType((byte)1);
		object.InUseTranslationTransformationType(4.5);
		assertFalse(object.OutState());
		assertEquals(0,object.OutUseCount());
	}

	@Test
	public void stateGatesStartAndStopTheSequencer() throws Exception {
		group.InState(false);
		assertFalse(sequencer.isRunning());
		group.InState(true);
		assertTrue(sequencer.isRunning());
		object.InState(false);
		assertFalse(sequencer.isRunning());
		object.InState(true);
		assertTrue(sequencer.isRunning());
		// Turning the object on while its group is off keeps it stopped.
		group.InState(false);
		object.InState(false);
		object.InState(true);
		assertFalse(sequencer.isRunning());
		// The group turning on starts only an object that is on.
		group.InState(true);
		assertTrue(sequencer.isRunning());
		object.InState(false);
		group.InState(false);
		group.InState(true);
		assertFalse(sequencer.isRunning());
	}

	@Test
	public void powerGatesRoundTo0StopAnd1Start() throws Exception {
		Object[] levels={object,group};
		for (Object level : levels) {
			java.lang.reflect.Method inPower=level.getClass().getMethod("InPower",double.class);
			inPower.invoke(level,0.4);
			assertFalse(sequencer.isRunning());
			inPower.invoke(level,0.5);
			assertTrue(sequencer.isRunning());
			inPower.invoke(level,-0.4);
			assertFalse(sequencer.isRunning());
			inPower.invoke(level,1.6);
			assertFalse(sequencer.isRunning());
			inPower.invoke(level,1.4);
			assertTrue(sequencer.isRunning());
			inPower.invoke(level,2.0);
			assertTrue(sequencer.isRunning());
			inPower.invoke(level,1.0);
		}
		// State changes touch the sequencer only while both powers round to 1.
		object.InPower(0.0);
		object.InState(false);
		object.InState(true);
		assertFalse(sequencer.isRunning());
		group.InState(false);
		group.InPower(0.0);
		object.InPower(1.0);
		group.InState(true);
		assertFalse(sequencer.isRunning());
	}

	@Test
	public void withPowerAt0ActAdvancesByTheTimersMeasuredInterval() throws Exception {
		object.InPower(0.0);
		power.Act();
		for (int n=0;n<3;n++) {
			double before=object.OutUseTranslationTransformationType();
			Thread.sleep(100);
			power.Act();
			double interval=timer.OutActionSize()[1];
			assertTrue(interval>=0.09);
			assertEquals(before+interval,object.OutUseTranslationTransformationType(),1e-9);
			assertEquals(before+interval,sequencer.getMicrosecondPosition()/1000000.0,0.01);
		}
		assertFalse(sequencer.isRunning());

		// Passing the end wraps and counts the pass; in counted mode it ends.
		object.InUseCountMaximum(1);
		object.InUseCountType((byte)1);
		object.InUseTranslationTransformationType(1.95);
		Thread.sleep(100);
		power.Act();
		assertFalse(object.OutState());
		assertEquals(0,object.OutUseCount());
		assertEquals(0.0,object.OutUseTranslationTransformationType(),0.0);
	}

	@Test
	public void awakeTheTimerHoldsItsPeriodAndSchedulingMeasuresTheRate() throws Exception {
		ActionTimer timer=new ActionTimer();
		timer.Begin();
		timer.InState(true);
		timer.InSecondActionCount(new double[] {20,0});
		assertEquals(0.05,timer.OutActionSize()[0],1e-12);
		long started=System.nanoTime();
		for (int n=0;n<20;n++) timer.Act();
		assertTrue((System.nanoTime()-started)/1e9<0.2);

		timer.InActState(new boolean[] {true,false});
		timer.Act();
		started=System.nanoTime();
		for (int n=0;n<20;n++) timer.Act();
		double seconds=(System.nanoTime()-started)/1e9;
		assertTrue(seconds>0.7 && seconds<2.0);

		timer.InSize(0.5);
		timer.InSecondActionCountOutType((byte)1);
		timer.InActState(new boolean[] {true,true});
		for (int n=0;n<25;n++) timer.Act();
		assertTrue(timer.OutSecondActionCount()[1]>10 && timer.OutSecondActionCount()[1]<30);
		timer.InSecondActionCountOutType((byte)2);
		timer.Act();
		timer.Act();
		assertTrue(timer.OutSecondActionCount()[1]>10 && timer.OutSecondActionCount()[1]<40);

		timer.InActionSize(new double[] {0.1,0});
		assertEquals(10,timer.OutSecondActionCount()[0],1e-12);

		// A target rate of 0 paces nothing, as after Begin, instead of sleeping forever.
		timer.InSecondActionCount(new double[] {0,0});
		assertEquals(0,timer.OutActionSize()[0],0.0);
		started=System.nanoTime();
		timer.Act();
		assertTrue((System.nanoTime()-started)/1e9<0.2);

		// A window of 0 s skips a call in the same millisecond instead of dividing by zero.
		timer.InSize(0);
		timer.InSecondActionCountOutType((byte)1);
		for (int n=0;n<1000;n++) {
			timer.Act();
			assertFalse(Double.isInfinite(timer.OutSecondActionCount()[1]));
		}
	}

	@Test
	public void switchingWhileSchedulingFlushesOrOpensTheWindow() throws Exception {
		ActionTimer timer=new ActionTimer();
		timer.Begin();
		timer.InState(true);
		timer.InSize(100);
		timer.InSecondActionCountOutType((byte)1);
		timer.InActState(new boolean[] {false,true});
		for (int n=0;n<5;n++) {
			Thread.sleep(20);
			timer.Act();
		}
		assertEquals(0,timer.OutSecondActionCount()[1],0.0);
		// Stopping flushes the partial window: 5 actions in about 0.1 s.
		timer.InActState(new boolean[] {false,false});
		assertTrue(timer.OutSecondActionCount()[1]>20 && timer.OutSecondActionCount()[1]<60);

		// Type 0 measures nothing; switching to 2 while scheduling opens a window at the last act.
		timer.InSecondActionCountOutType((byte)0);
		timer.InActState(new boolean[] {false,true});
		Thread.sleep(200);
		timer.Act();
		timer.InSecondActionCountOutType((byte)2);
		Thread.sleep(50);
		timer.Act();
		assertTrue(timer.OutSecondActionCount()[1]>8 && timer.OutSecondActionCount()[1]<21);

		// Going to sleep clears the sleep that was carried over.
		timer.InSecondActionCount(new double[] {20,0});
		timer.InActState(new boolean[] {true,true});
		timer.Act();
		assertTrue(timer.OutSleepSizeIn()>0);
		timer.InActState(new boolean[] {false,true});
		assertEquals(0,timer.OutSleepSizeIn(),0.0);
	}

	@Test
	public void endEmptiesTheListsHandedInAndReleasesTheSequencer() throws Exception {
		Vector<?>[] lists={power.OutActionTimer(),power.OutOut(),timer.OutPower(),out.OutPower(),out.OutOutAudio(),audio.OutOut(),audio.OutOutAudioSynthesis(),group.OutOutAudio(),group.OutOutAudioSynthesisObject(),object.OutOutAudioSynthesis1()};
		object.End();
		group.End();
		audio.End();
		out.End();
		timer.End();
		power.End();
		for (Vector<?> list : lists) assertTrue(list.isEmpty());
		assertNull(power.OutOut());
		assertNull(object.OutSynthesis1());
		assertNull(object.OutSynthesis2());
		assertFalse(sequencer.isOpen());
	}
}
