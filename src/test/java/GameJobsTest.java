/*
 * Runs every test once per host: the Application frame, and the Applet inside AppletViewer. Each
 * test gets a fresh Game from the Before method and closes it in the After method. A test moves
 * the game forward only through Game's key presses and its frames() calls, so every state change
 * comes from input it sends or from fields it writes through the live arrays that Game hands back.
 * The checks then read those fields by name, pixels of the captured screen and desktop, and the
 * track that is playing.
 */
import static java.awt.event.KeyEvent.VK_DOWN;
import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_ESCAPE;
import static java.awt.event.KeyEvent.VK_LEFT;
import static java.awt.event.KeyEvent.VK_M;
import static java.awt.event.KeyEvent.VK_RIGHT;
import static java.awt.event.KeyEvent.VK_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/** What a player does in the game, run on both forms: the Application and the Applet in its host. */
@RunWith(Parameterized.class)
public class GameJobsTest {
	/**
	 * Matched slot by slot against FenrirStats after the first Enter and again after a game over,
	 * so a new game must reset every one of the 19 slots.
	 */
	static final int[] START_STATS={1,0,10,10,10,2,2,2,1,2,1,2,1,2,1,2,1,10,0};
	/**
	 * Together with Message_Window, these arrays must hold 77 loaded images plus one empty slot.
	 */
	static final String[] IMAGES={"TitleAnimation","FenrirSprite","GameworldGraphics","GamemapGraphics","NPCGraphics","GameOverAnimation","BattleSystemGUI","BattleBackground","EnemyGraphics"};

	@Parameters(name="{0}")
	public static Object[] hosts() {
		return new Object[] {"Midnight13Application","AppletViewer"};
	}

	@Parameter
	public String hostClass;
	Game game;

	@Before
	public void start() throws Exception {
		// The constructor hides the program, so only this test's frames() calls advance it.
		game=new Game(hostClass);
	}

	@After
	public void close() throws Exception {
		// Game.close removes the Application's window listener before dispose, so closing the
		// window does not end the test JVM.
		game.close();
	}

	@Test
	public void startLoadsEverythingCyclesTheTitleAndPlaysTrack0() throws Exception {
		if (game.host instanceof Midnight13Application) {
			assertEquals("Veridissimilitude - 0.1.9.0 - 2008.11.24 14.26.2",game.host.getTitle());
			Insets insets=game.host.getInsets();
			// Subtracting the insets leaves the client area, which must be exactly 640 by 480.
			assertEquals(640,game.host.getWidth()-insets.left-insets.right);
			assertEquals(480,game.host.getHeight()-insets.top-insets.bottom);
			// Centred, as the screen shows it: the frame's own bounds can miss the move on X11.
			int colour=((BufferedImage)game.objects("TitleAnimation")[1]).getRGB(0,0);
			int x=game.desktop.getWidth()/2;
			int y=game.desktop.getHeight()/2;
			// Each corner is probed 318/238 pixels from the screen centre, just inside a 640x480
			// area, and 322/242, just outside it; on a 1920-wide screen that is x=642 inside and
			// x=638 outside a window spanning 640 to 1279.
			for (int[] corner : new int[][] {{-1,-1},{-1,1},{1,-1},{1,1}}) {
				assertEquals(colour,game.desktop.getRGB(x+corner[0]*318,y+corner[1]*238));
				assertNotEquals(colour,game.desktop.getRGB(x+corner[0]*322,y+corner[1]*242));
			}
		} else {
			assertEquals(640,game.program.getWidth());
			assertEquals(480,game.program.getHeight());
			List<Object> clips=Arrays.asList(game.objects("MusicStore"));
			// Four distinct clip objects rule out one clip loaded into several slots.
			assertEquals(4,new HashSet<>(clips).size());
			for (Object clip : clips) assertNotNull(Game.field(clip,"loadedAudio"));
		}
		MediaTracker tracker=new MediaTracker(game.program);
		List<Object> images=new ArrayList<>(Arrays.asList(game.get("Message_Window")));
		for (String name : IMAGES) images.addAll(Arrays.asList(game.objects(name)));
		// List.remove(Object) takes out only the first null, so the next assertion allows exactly
		// one empty slot.
		images.remove(null); // BattleSystemGUI[4] has no file
		assertFalse(images.contains(null));
		assertEquals(77,images.size());
		for (Object image : images) tracker.addImage((Image)image,0);
		// Waits at most 10 s, then any image that failed to load shows up through isErrorAny.
		tracker.waitForAll(10000);
		assertFalse(tracker.isErrorAny());
		for (Object image : images) assertTrue(((Image)image).getWidth(null)>0);

		assertCycles("Title_Graphics","TitleAnimation");
		assertEquals(0,game.track());
	}

	/** Runs 19 frames and checks that they show the animation's slots 1 to 19. */
	void assertCycles(String image,String animation) throws Exception {
		HashSet<Object> shown=new HashSet<>();
		for (int n=0;n<19;n++) {
			game.frames(1);
			shown.add(game.get(image));
		}
		// Only 19 frames run, so the set can equal slots 1 to 19 only if every one of those slots
		// is shown and slot 0 never is.
		assertTrue(shown.equals(new HashSet<>(Arrays.asList(game.objects(animation)).subList(1,20))));
	}

	@Test
	public void enterOnTheTitleStartsLevel1WithTheStartingStats() throws Exception {
		game.key(VK_ENTER);
		assertFalse(game.is("Title_Screen"));
		assertTrue(game.is("General_Gameplay"));
		assertEquals(1,game.num("Level"));
		assertArrayEquals(new int[] {-304,-216},game.grid("Coordinates")[0]);
		assertArrayEquals(START_STATS,game.ints("FenrirStats"));
		assertEquals(1,game.track());
	}

	@Test
	public void arrowsWalkWithTheWalkCycleAndStopAtTheWalls() throws Exception {
		game.key(VK_ENTER);
		Object[] sprites=game.objects("FenrirSprite");
		// Sprite slots for eight presses in a row; each release goes back to slot 10.
		int[] cycle={11,12,11,10,13,14,13,10};
		for (int step=0;step<8;step++) {
			game.press(VK_LEFT);
			assertSame(sprites[cycle[step]],game.get("Fenrir"));
			game.release(VK_LEFT);
			assertSame(sprites[10],game.get("Fenrir"));
		}
		int[][] coordinates=game.grid("Coordinates");
		// Eight steps to the left raise x from -304 to -272, which is 4 per step.
		assertArrayEquals(new int[] {-272,-216},coordinates[0]);
		assertArrayEquals(new int[] {8,0},coordinates[1]);

		// Each wall, away from the doors: the step onto it is taken, the next one is refused.
		int[][] walls={{VK_UP,-100,36,-100,40},{VK_DOWN,-100,-428,-100,-432},{VK_LEFT,-4,-100,0,-100},{VK_RIGHT,-604,-100,-608,-100}};
		for (int[] wall : walls) {
			// The new row goes into the game's own array, so the next key press reads it.
			coordinates[0]=new int[] {wall[1],wall[2]};
			game.key(wall[0],wall[0]);
			assertArrayEquals(new int[] {wall[3],wall[4]},coordinates[0]);
		}
	}

	@Test
	public void mShowsAndHidesTheMinimapWithItsMarker() throws Exception {
		game.key(VK_ENTER);
		game.key(VK_M);
		game.frames(1);
		assertTrue(game.is("Minimap"));
		// The marker pixel at (560,60) is red only while the minimap is drawn.
		assertEquals(Color.red.getRGB(),game.screen.getRGB(560,60));
		game.key(VK_M);
		game.frames(1);
		assertFalse(game.is("Minimap"));
		assertNotEquals(Color.red.getRGB(),game.screen.getRGB(560,60));
	}

	@Test
	public void doorsWarpBetweenLevel1AndLevel2() throws Exception {
		game.key(VK_ENTER);
		int[][] coordinates=game.grid("Coordinates");
		// Stands one step from the level 1 door in the top wall; the second UP is the one that
		// warps.
		coordinates[0]=new int[] {-304,36};
		game.key(VK_UP,VK_UP);
		assertEquals(2,game.num("Level"));
		assertArrayEquals(new int[] {-600,-216},coordinates[0]);
		assertArrayEquals(new int[] {8,216},coordinates[2]);
		assertSame(game.objects("GameworldGraphics")[1],game.get("Gameworld"));
		// Three steps to the right lead back through the level 2 door to level 1.
		game.key(VK_RIGHT,VK_RIGHT,VK_RIGHT);
		assertEquals(1,game.num("Level"));
		assertArrayEquals(new int[] {-8,-216},coordinates[0]);
		assertSame(game.objects("GameworldGraphics")[0],game.get("Gameworld"));
		assertEquals(1,game.track());
	}

	@Test
	public void escapeShowsTheStatsAndEnterResumes() throws Exception {
		game.key(VK_ENTER,VK_ESCAPE);
		assertTrue(game.is("Menu_System"));
		assertFalse(game.is("General_Gameplay"));
		// Arrow keys are ignored while the menu is open, so the position stays at its start.
		game.key(VK_LEFT);
		game.frames(1);
		assertArrayEquals(new int[] {-304,-216},game.grid("Coordinates")[0]);
		game.key(VK_ENTER);
		assertFalse(game.is("Menu_System"));
		assertTrue(game.is("General_Gameplay"));
	}

	/** Warps to level 2 and stands at the NPC's east side. */
	void meetTheNPC() throws Exception {
		game.key(VK_ENTER);
		game.grid("Coordinates")[0]=new int[] {-304,36};
		game.key(VK_UP,VK_UP);
		// Each step adds 4 to coordinates[2] x: 8+67*4=276, which places Fenrir against the NPC's
		// east side.
		for (int step=0;step<67;step++) game.key(VK_LEFT);
		game.frames(1);
	}

	/** Waits out the Enter delay, then holds Enter for one frame. */
	void talk() throws Exception {
		// Ten frames pass before Enter is taken again; Enter is held across exactly one frame so
		// that it counts once.
		game.frames(10);
		game.press(VK_ENTER);
		game.frames(1);
		game.release(VK_ENTER);
	}

	@Test
	public void theNPCTalksBlocksAndForgetsWhenLeft() throws Exception {
		// With the counter at 0, the roughly 70 steps of meetTheNPC stay short of the 100 that
		// start a random battle.
		game.set("Battle_Counter",0);
		meetTheNPC();
		int[][] coordinates=game.grid("Coordinates");
		assertArrayEquals(new int[] {276,216},coordinates[2]);
		assertTrue(game.is("NPCCollision"));
		// The NPC blocks the step, so the map offset stays where it was.
		game.key(VK_LEFT);
		assertArrayEquals(new int[] {276,216},coordinates[2]);
		talk();
		assertEquals("I am the creator of this world, Welcome Fenrir Wolfbane.",game.objects("NPCScript")[0]);
		talk();
		assertEquals("Witness my true form!",game.objects("NPCScript")[1]);
		game.key(VK_RIGHT);
		game.frames(1);
		assertFalse(game.is("NPCCollision"));
		assertEquals(0,game.num("NPC"));

		// The NPC's other side is touching it too; the room's north wall away from it is not.
		coordinates[0]=new int[] {-276,-216};
		// Places Fenrir on the NPC's far side.
		coordinates[2]=new int[] {332,216};
		game.frames(1);
		assertTrue(game.is("NPCCollision"));
		coordinates[0]=new int[] {-600,40};
		// Along the room's north wall, far from the NPC.
		coordinates[2]=new int[] {8,472};
		game.frames(1);
		assertFalse(game.is("NPCCollision"));
	}

	@Test
	public void theThirdEnterStartsTheBossBattleThenTheClosingLines() throws Exception {
		game.set("Battle_Counter",0);
		meetTheNPC();
		talk();
		talk();
		talk();
		// The third talk starts the boss battle instead of printing another line.
		assertTrue(game.is("Battle_System"));
		assertEquals("Leviathan's Shadow",game.objects("Enemyname")[0]);
		assertEquals(1000,game.grid("EnemyStats")[0][2]);
		assertEquals(1,game.num("EnemyCount"));
		assertEquals(3,game.track());

		game.grid("EnemyStats")[0][2]=0;
		// Two frames: the first ends the battle and the second draws the NPC's closing line.
		game.frames(2);
		assertTrue(game.is("General_Gameplay"));
		assertEquals("Congratulations on your victory Fenrir but this was just the beginning.",game.objects("NPCScript")[0]);
		talk();
		assertEquals("...",game.objects("NPCScript")[0]);
	}

	@Test
	public void walkingStartsARandomBattleWithNuOrCorporalPunishment() throws Exception {
		game.key(VK_ENTER);
		// Set after Enter, because starting a game might set the counter itself.
		game.set("Battle_Counter",0);
		int counter=0;
		while (!game.is("Battle_System")) {
			// Stepping left and right in turn keeps Fenrir near the start, away from any wall or
			// door.
			game.key(counter%2==0 ? VK_LEFT : VK_RIGHT);
			int now=game.num("Battle_Counter");
			// Each step raises the counter by at most 1; it drops to 0 only when it was 99 and the
			// battle starts.
			assertTrue(now==counter || now==counter+1 || now==0 && counter==99);
			counter=now;
		}
		assertEquals(0,game.num("Battle_Counter"));
		int count=game.num("EnemyCount");
		assertTrue(count>=1 && count<=4);
		for (int n=0;n<count;n++) {
			String name=(String)game.objects("Enemyname")[n];
			// Slot 15 is the experience an enemy gives on defeat, as the victory test shows; Nu
			// gives 27 and Corporal Punishment gives 24.
			assertEquals(name,name.equals("Nu") ? 27 : 24,game.grid("EnemyStats")[n][15]);
			assertEquals(name.equals("Nu") ? "Nu" : "Corporal Punishment",name);
			assertEquals(10,game.grid("EnemyStats")[n][2]);
		}
		assertEquals(2,game.track());
	}

	@Test
	public void commandsAttackHealAndMoveTheTarget() throws Exception {
		game.key(VK_ENTER);
		// Other battles are won until one has four enemies, so that every target slot exists.
		game.encounter(4);
		int[] fenrir=game.ints("FenrirStats");
		int[][] enemies=game.grid("EnemyStats");
		fenrir[15]=2;
		fenrir[18]=0;
		game.frames(1);
		// With slot 15 at 2 the gauge gains 10 per frame: 50 frames reach 500, and the 51st frame
		// leaves it capped there.
		assertEquals(10,fenrir[18]);
		game.frames(49);
		assertEquals(500,fenrir[18]);
		game.frames(1);
		assertEquals(500,fenrir[18]);

		// Attack: certain to hit, never critical.
		fenrir[11]=100;
		fenrir[7]=100;
		fenrir[16]=0;
		enemies[0][2]=10;
		enemies[0][6]=1;
		game.key(VK_ENTER);
		// With certain hits and no criticals, the damage is at least 97, so 10 HP falls to -87 or
		// lower.
		assertTrue(enemies[0][2]<=10-97);
		assertEquals(0,fenrir[18]);
		game.frames(1);
		int[][] effect=game.grid("DisplayEffect");
		assertEquals(10-enemies[0][2],effect[0][0]);
		assertEquals(0,effect[2][0]);
		game.frames(47);
		// The effect counter reads 49 after 48 frames and is cleared on the next one.
		assertEquals(49,effect[1][0]);
		game.frames(1);
		assertEquals(0,effect[1][0]);

		// Down selects Heal: it costs 1 MP and stops at max HP.
		fenrir[18]=500;
		game.key(VK_DOWN);
		// Ten frames pass before the menu takes another arrow key, which is why bs is read only
		// after them.
		game.frames(10);
		assertEquals(1,game.num("bs"));
		fenrir[4]=1;
		fenrir[6]=2;
		fenrir[9]=100;
		fenrir[18]=500;
		game.key(VK_ENTER);
		assertEquals(fenrir[3],fenrir[4]);
		// Heal fills HP up to its maximum in slot 3 and takes one point from slot 6.
		assertEquals(1,fenrir[6]);

		// Heal with 0 MP does nothing.
		fenrir[6]=0;
		fenrir[4]=5;
		fenrir[18]=500;
		game.key(VK_ENTER);
		assertEquals(5,fenrir[4]);
		assertEquals(0,fenrir[6]);
		// A refused Heal also keeps the full gauge, so no turn is spent.
		assertEquals(500,fenrir[18]);
		game.key(VK_UP);
		game.frames(10);
		assertEquals(0,game.num("bs"));

		// Left and Right step to the nearest living enemy, over defeated ones.
		enemies[0][2]=10;
		enemies[1][2]=0;
		game.set("TargetSelect",0);
		// Enemy 1 is dead: RIGHT skips it, stops at 3, the last slot, and LEFT skips it back down
		// to 0.
		int[][] moves={{VK_RIGHT,2},{VK_RIGHT,3},{VK_RIGHT,3},{VK_LEFT,2},{VK_LEFT,0}};
		for (int[] move : moves) {
			game.key(move[0]);
			game.frames(10);
			assertEquals(move[1],game.num("TargetSelect"));
		}
		enemies[1][2]=10;
		enemies[2][2]=0;
		game.key(VK_RIGHT);
		// No wait is needed here, because the loop's last frames(10) already covered the delay.
		assertEquals(1,game.num("TargetSelect"));
	}

	@Test
	public void enemyBarsFillByTheirSpeedAndAFullBarAttacksFenrir() throws Exception {
		game.key(VK_ENTER);
		game.encounter(4);
		int[] fenrir=game.ints("FenrirStats");
		int[][] enemies=game.grid("EnemyStats");
		fenrir[15]=0;
		// 1000 HP keeps Fenrir alive through the attack, and the drop is still measurable.
		fenrir[4]=1000;
		for (int[] enemy : enemies) {
			enemy[13]=50;
			enemy[16]=0;
		}
		// Slot 3 at a random enemy's agility still fills.
		enemies[3][13]=2;
		game.frames(1);
		// Fill per frame, read in slot order after one frame.
		assertArrayEquals(new int[] {50,50,10,1},new int[] {enemies[0][16],enemies[1][16],enemies[2][16],enemies[3][16]});

		// Certain to hit, never critical.
		enemies[1][9]=100;
		enemies[1][5]=100;
		enemies[1][14]=0;
		// 450 plus one frame's fill of 50 reaches 500, so enemy 1 attacks on the next frame.
		enemies[1][16]=450;
		game.frames(1);
		assertTrue(fenrir[4]<=1000-97);
		assertEquals(0,enemies[1][16]);
		game.frames(1);
		assertEquals(-2,game.grid("DisplayEffect")[2][0]);
		assertEquals(1000-fenrir[4],game.grid("DisplayEffect")[0][0]);
	}

	@Test
	public void victoryGivesExperienceAndLevels() throws Exception {
		game.key(VK_ENTER);
		game.encounter();
		int[] fenrir=game.ints("FenrirStats");
		int[][] enemies=game.grid("EnemyStats");
		for (int[] enemy : enemies) {
			enemy[2]=0;
			enemy[15]=0;
		}
		// Only enemy 0 gives experience: exactly the 10, 15 and 22 that three levels need.
		enemies[0][15]=10+15+22;
		fenrir[4]=1;
		// HP at 1 and MP at 0 show that levelling up refills both.
		fenrir[6]=0;
		game.frames(1);
		assertTrue(game.is("General_Gameplay"));
		assertFalse(game.is("Battle_System"));
		assertEquals(1,game.track());
		// Three levels: 10, 15 and 22 experience; the next needs 33. Max HP gains 1, 2 and 3.
		assertEquals(4,fenrir[0]);
		assertEquals(47,fenrir[1]);
		assertEquals(33,fenrir[2]);
		// Max HP goes from 10 to 10+1+2+3=16.
		assertEquals(16,fenrir[3]);
		assertEquals(16,fenrir[4]);
		assertEquals(2,fenrir[6]);
		assertEquals(33,fenrir[17]);
	}

	@Test
	public void defeatShowsGameOverThenTheTitleThenAFreshGame() throws Exception {
		game.key(VK_ENTER);
		game.encounter();
		// Zero HP ends the battle in defeat on the next frame.
		game.ints("FenrirStats")[4]=0;
		game.frames(1);
		assertTrue(game.is("Game_Over"));
		assertFalse(game.is("Battle_System"));
		assertEquals(0,game.track());
		assertCycles("Game_Over_Graphics","GameOverAnimation");
		game.key(VK_ENTER);
		assertTrue(game.is("Title_Screen"));
		assertFalse(game.is("Game_Over"));
		assertEquals(0,game.track());
		game.key(VK_ENTER);
		assertTrue(game.is("General_Gameplay"));
		assertArrayEquals(START_STATS,game.ints("FenrirStats"));
		assertEquals(1,game.track());
	}

	@Test
	public void closingTheWindowEndsTheProgram() throws Exception {
		// Game.main in the child JVM starts the host and sends WINDOW_CLOSING to every frame; if
		// the program does not exit on its own, main exits with 3 after 20 s.
		Process child=new ProcessBuilder(new File(System.getProperty("java.home"),"bin/java").getPath(),"-cp",System.getProperty("java.class.path"),"Game",hostClass).inheritIO().start();
		// The 15 s wait ends before that fallback, so only an exit caused by the close itself can
		// pass with status 0.
		assertTrue(child.waitFor(15,TimeUnit.SECONDS));
		assertEquals(0,child.exitValue());
	}
}
