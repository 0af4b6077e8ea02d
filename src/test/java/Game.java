import Power.OutAudioSynthesisObject;
import Power.Power_2;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * Drives one form of the game (Midnight13Application, or Midnight13Applet in AppletViewer) as its
 * own start builds it: keys through its keyPressed/keyReleased, frames through its paintBuffer,
 * fields read and written by name. After start the screen is captured and the program is hidden,
 * so that its own repaint loop stops and only the test runs frames.
 */
class Game {
	static final String[] TRACKS={"Connect, Alter, Destroy.mid","The Wait.mid","Termination.mid","The Showdown.mid"};
	final Frame host;
	final Component program;
	final Sequencer sequencer;
	final BufferedImage screen=new BufferedImage(640,480,BufferedImage.TYPE_INT_RGB);
	final BufferedImage desktop;

	Game(String hostClass) throws Exception {
		host=(Frame)Class.forName(hostClass).getConstructor().newInstance();
		program=host instanceof AppletViewer ? ((AppletViewer)host).Applet1 : host;
		sequencer=host instanceof Midnight13Application ? synthesis().OutSynthesis1() : null;
		Thread.sleep(300);
		EventQueue.invokeAndWait(() -> {});
		Toolkit.getDefaultToolkit().sync();
		desktop=new Robot().createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
		program.setVisible(false);
		EventQueue.invokeAndWait(() -> {});
		EventQueue.invokeAndWait(() -> {});
	}

	/** Closes the window without the exit that closing it asks for, and frees the sequencers. */
	void close() throws Exception {
		if (host instanceof Midnight13Application) {
			host.removeWindowListener((Midnight13Application)host);
			sequencer.close();
		} else {
			((AudioClip)get("Music")).stop();
		}
		host.dispose();
	}

	Object get(String name) throws Exception {
		return program.getClass().getDeclaredField(name).get(program);
	}

	void set(String name,Object value) throws Exception {
		program.getClass().getDeclaredField(name).set(program,value);
	}

	int num(String name) throws Exception {return (Integer)get(name);}
	boolean is(String name) throws Exception {return (Boolean)get(name);}
	int[] ints(String name) throws Exception {return (int[])get(name);}
	int[][] grid(String name) throws Exception {return (int[][])get(name);}
	Object[] objects(String name) throws Exception {return (Object[])get(name);}

	void press(int code) {
		((KeyListener)program).keyPressed(new KeyEvent(program,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
	}

	void release(int code) {
		((KeyListener)program).keyReleased(new KeyEvent(program,KeyEvent.KEY_RELEASED,System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
	}

	void key(int... codes) {
		for (int code : codes) {
			press(code);
			release(code);
		}
	}

	void frames(int count) throws Exception {
		Method paintBuffer=program.getClass().getMethod("paintBuffer",Graphics.class);
		for (int n=0;n<count;n++) {
			Graphics graphics=screen.getGraphics();
			graphics.clearRect(0,0,640,480);
			paintBuffer.invoke(program,graphics);
		}
	}

	/** Walks left and right from a fresh game, one step short of the encounter, until a battle starts. */
	void encounter() throws Exception {
		set("Battle_Counter",99);
		for (int n=0;!is("Battle_System");n++) key(n%2==0 ? KeyEvent.VK_LEFT : KeyEvent.VK_RIGHT);
	}

	/** Starts battles until one has the given number of enemies, winning the others. */
	void encounter(int enemies) throws Exception {
		for (encounter();num("EnemyCount")!=enemies;encounter()) {
			for (int[] enemy : grid("EnemyStats")) enemy[2]=0;
			frames(1);
		}
	}

	OutAudioSynthesisObject synthesis() throws Exception {
		return ((Power_2)get("Power1")).OutOut().elementAt(0).OutOutAudio().elementAt(0).OutOutAudioSynthesis().elementAt(0).OutOutAudioSynthesisObject().elementAt(0);
	}

	/**
	 * The track that plays, or -1: for the Application the file whose length the sequencer holds
	 * while it runs or waits at the end for the next tick to loop it, for the Applet the MusicStore
	 * slot of its Music clip.
	 */
	int track() throws Exception {
		if (host instanceof Midnight13Application) {
			OutAudioSynthesisObject synthesis=synthesis();
			boolean playing=sequencer.isRunning() || sequencer.getTickPosition()>=sequencer.getTickLength();
			return synthesis.OutState() && playing ? track(synthesis.OutSynthesis2()) : -1;
		}
		return Arrays.asList(objects("MusicStore")).indexOf(get("Music"));
	}

	static int track(Sequence sequence) throws Exception {
		for (int n=0;n<TRACKS.length;n++) {
			if (MidiSystem.getSequence(Game.class.getResource("/Midnight_13/Music/"+TRACKS[n])).getTickLength()==sequence.getTickLength()) return n;
		}
		return -1;
	}

	static Object field(Object owner,String name) throws Exception {
		Field field=owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Child JVM for quitting: starts the host's main, then closes its window as a user does. */
	public static void main(String[] args) throws Exception {
		Class.forName(args[0]).getMethod("main",String[].class).invoke(null,(Object)new String[0]);
		for (Frame frame : Frame.getFrames()) {
			EventQueue.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING)));
		}
		Thread.sleep(20000);
		System.exit(3);
	}
}
