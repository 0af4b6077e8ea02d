/*
 * Runs a small role-playing game inside an AWT Frame: a title animation, walking over a scrolling
 * room with a minimap and an NPC, random and scripted battles driven by action gauges, a stats
 * menu and a game-over screen. Five mode flags decide which branch of the key handlers and
 * paintBuffer runs, and Music() derives the track from them. paint draws into an off-screen
 * buffer, sleeps 20 ms and ends with repaint(), so each paint is one frame that calls
 * Power1.Act(), advances counters and gauges and runs Battle_System. Nearly all state lives in
 * shared fields and arrays, and the inner Encounter class stages a new enemy in row 4 for
 * Battle_System to copy.
 */
import Power.Out;
import Power.OutAudio;
import Power.OutAudioSynthesis;
import Power.OutAudioSynthesisObject;
import Power.Power_2;

import Power0_0_6_0.ActionTimer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.imageio.ImageIO;

public class Midnight13Application extends Frame implements KeyListener, WindowListener {
	/**
	 * Root of the object graph the constructor wires up; paintBuffer calls its Act() once per
	 * frame and Music() reaches the synthesis object through its OutOut() chain, so it must be
	 * built before either runs.
	 */
	Power_2 Power1;
	
	Image Title_Graphics;
	Image Fenrir;
	Image Gameworld,Gamemap;
	Image Battle_Background;
	Image Game_Over_Graphics;
	
	/**
	 * Player frames by index: 0-4 are shown while walking up, 5-9 down, 10-14 left, 15-19 right
	 * and 20-22 during the battle attack pose; 0, 5, 10 and 15 are the standing frames set on key
	 * release.
	 */
	Image FenrirSprite[]=new Image[23];
	Image GameworldGraphics[]=new Image[2];
	Image GamemapGraphics[]=new Image[2];
	/**
	 * paintBuffer increments t before reading it, so with t starting at 1 the first frame shown is
	 * index 2, and after that the cycle loops over indexes 1 to 19.
	 */
	Image TitleAnimation[]=new Image[20];
	Image BattleSystemGUI[]=new Image[5];
	Image BattleBackground[]=new Image[1];
	Image EnemyGraphics[]=new Image[3];
	Image NPCGraphics[]=new Image[1];
	/**
	 * Indexed the same way as TitleAnimation, but stepped by the go counter.
	 */
	Image GameOverAnimation[]=new Image[20];
	String NPCScript[]=new String[4];
	String Playername[]=new String[4];
	String Enemyname[]=new String[5];
	/**
	 * Six floating-number slots with the newest in column 0: row 0 holds the value, row 1 its age
	 * (0 means idle, 1 to 49 is also the downward pixel offset) and row 2 the target, to which
	 * paintBuffer adds 6 to get a Coordinates row, so -2 gives row 4, the player's battle spot.
	 */
	int DisplayEffect[][]=new int[3][6];
	
		
	/**
	 * Mode flags read by keyPressed, keyReleased, paintBuffer and Music(); each mode switch clears
	 * one flag and sets another in the same step.
	 */
	boolean Title_Screen=true;
	boolean General_Gameplay=false;
	boolean Menu_System=false;
	boolean Battle_System=false;
	boolean Game_Over=false;
	/**
	 * Set by Collision() before each step: North blocks the Up key, South blocks Down, East blocks
	 * Left and West blocks Right.
	 */
	boolean NorthCollision=false,SouthCollision=false,EastCollision=false,WestCollision=false;
	boolean NPCCollision=false;
	boolean Minimap=false;
	/**
	 * Set by Music() when MusicNumber changes, and cleared in the same call once the new track is
	 * loaded.
	 */
	boolean MusicChange;
	/**
	 * True while Enter is held in gameplay or battle; keyReleased clears it, and a battle action
	 * also clears it, so one press triggers at most one action.
	 */
	boolean BS_Enter;
	boolean BS_Select_Up,BS_Select_Down;
	boolean BS_Select_Left,BS_Select_Right;
	boolean BS_Enemy_Select;
	/**
	 * Key-repeat lockout: while true, each pass through NPC_Interaction or Battle_System adds 1 to
	 * Trigger, and when Trigger reaches TriggerValue (always set to 10 here) both reset; menu
	 * moves also require Trigger to be 0.
	 */
	boolean BS_Trigger;
	/**
	 * Set whenever an attack or heal resolves, hit or miss; paintBuffer consumes it to push Effect
	 * onto the DisplayEffect queue.
	 */
	boolean BS_Action;
	/**
	 * Marks the pending DisplayEffect entry as belonging to the player, so it is drawn at the
	 * player's battle spot instead of at TargetSelect.
	 */
	boolean BS_PlayerEffect;
		
	/**
	 * i counts walking frames 1-8 and is also the battle attack-pose counter; m is the minimap
	 * toggle (1 hidden, 2 shown); t and go step the title and game-over animations; b holds the
	 * latest random roll, reused for encounter and critical checks; bs is the battle menu row, 0
	 * for Attack and 1 for Heal.
	 */
	int i=1,m=1,t=1,go=1,b=0,bs=0;
	/**
	 * Current room, 1 or 2; Collision(), Warptile(), NPC_Interaction() and Music() branch on it.
	 */
	int Level;
	/**
	 * Loop flag for LevelUp(); callers set it to 1 and the loop clears it once the experience
	 * still needed is positive.
	 */
	int LevelUpCheck=1;
	/**
	 * Accuracy minus evasion after each side is scaled by a random per-mille factor; only a
	 * positive value lands the blow.
	 */
	int hit;
	/**
	 * -1 matches no track, so the first Music() call always detects a change and loads one; the
	 * tracks in use are 0 to 3.
	 */
	int MusicNumber=-1;
	/**
	 * First drawn as 0-3 to size a random group, then reused as the slot of the enemy whose gauge
	 * paintBuffer found full.
	 */
	int EnemyNumber;
	/**
	 * Number of active enemy slots, 1 to 4; the victory checks, gauge filling and enemy drawing
	 * only look at slots below it.
	 */
	int EnemyCount;
	/**
	 * Row of EnemyStats that the player's attack hits and the cursor points at, 0 to 3.
	 */
	int TargetSelect;
	int Trigger;
	int TriggerValue;
	/**
	 * Dialogue step with the NPC: 1 and 2 are text pages, 3 starts the scripted battle and moves
	 * straight on to 4, and 5 or more shows the closing line.
	 */
	int NPC;
	/**
	 * Last damage or heal amount, later shown by paintBuffer; after a victory it carries the
	 * experience total into LevelUp(), which leaves the excess in it.
	 */
	int Effect;
	/**
	 * Counts heads on the coin flip made for each arrow press during gameplay; a battle starts
	 * when it reaches 100.
	 */
	int Battle_Counter;
	
	Image Message_Window;
	
	/**
	 * Per-mille random factors from 1000 to 2999, with D_Stat holding the unrounded doubles: index
	 * 0 scales the attacker, 1 the defender and 2 the extra critical multiplier.
	 */
	int I_Stat[]=new int[3];
	double D_Stat[]=new double[3];
	
	/**
	 * Screen positions as x,y pairs: row 0 is the room image offset, 1 the minimap offset, 2 the
	 * NPC, 4 the player in battle and 6 to 9 the four enemy slots, so enemy k sits at row k+6.
	 */
	int Coordinates[][]=new int[10][2];
	Image Player_Graphics[]=new Image[4];
	/**
	 * Slots 0-3 hold the images of the active enemies; slot 4 is where Encounter stages the image
	 * for the next copy.
	 */
	Image Enemy_Graphics[]=new Image[5];
	
	/**
	 * Inner-class instance that writes one random enemy into the staging row 4 of EnemyStats,
	 * Enemyname and Enemy_Graphics each time it is asked.
	 */
	Encounter EncounterInstance;
	/**
	 * Player stats by index: 0 level, 1 experience, 2 experience still needed (counts down and may
	 * go negative), 3 and 4 maximum and current HP, 5 and 6 maximum and current MP, 7-16 combat
	 * stats in the menu's order, 17 the base requirement that LevelUp() grows by half each level,
	 * and 18 the action gauge from 0 to 500.
	 */
	int FenrirStats[]=new int[19];
	/**
	 * Row 0 holds per-mille growth for stats 3, 5 and 7-16 in that order; LevelUp() adds row0/1000
	 * to each stat and then adds row 1 to row 0. Attack starts at 200 with rate 200, so the first
	 * four level-ups add nothing and the fifth, at 1000, adds 1.
	 */
	int FenrirLevelUp[][]=new int[2][12];
	/**
	 * Rows 0-3 are the active enemies and row 4 the staging row Encounter fills; columns are 0
	 * level, 1 and 2 maximum and current HP, 3 and 4 maximum and current MP, 5-14 combat stats in
	 * the player's order, 15 experience awarded and 16 the action gauge.
	 */
	int EnemyStats[][]=new int[5][17];
		
	//BufferVariables
	int BufferWidth;
	int BufferHeight;
	
	/**
	 * Off-screen buffer; BufferWidth and BufferHeight record the size it was made for, so paint()
	 * can rebuild it when the frame size changes.
	 */
	Image BufferImage;
	Graphics BufferGraphics;
	
	/**
	 * The constructor loads everything and shows the frame; after that the game runs from AWT
	 * events and the paint loop.
	 */
	public static void main(String[] args) {
		new Midnight13Application();
	}
	
	/**
	 * Wires the Power object chain, registers the frame as its own window and key listener, loads
	 * every image, picks the title track and only then shows the frame, so windowOpened and the
	 * first paint run after all loading calls.
	 */
	public Midnight13Application() {
		Power1=new Power_2();
		Power1.Begin();
		//System, Set Startup Execution
		Power1.InState(true);
		
		// Each level of the chain is built the same way: create it, call Begin() and
		// InState(true), give the parent a one-element Vector of it and give it a one-element
		// Vector holding the parent. Vector(0,1) starts empty and grows one slot at a time.
		Vector<ActionTimer> actionTimers=new Vector<ActionTimer>(0,1);
		actionTimers.addElement(new ActionTimer());
		ActionTimer actionTimer=actionTimers.elementAt(0);
		actionTimer.Begin();
		actionTimer.InState(true);
		Power1.InActionTimer(actionTimers);
		
		Vector<Power_2> powers=new Vector<Power_2>(0,1);
		powers.addElement(Power1);
		actionTimer.InPower(powers);
		
		Vector<Out> outs=new Vector<Out>(0,1);
		outs.addElement(new Out());
		Out out=outs.elementAt(0);
		out.Begin();
		out.InState(true);
		Power1.InOut(outs);
		
		// A fresh Vector, so the Out and the ActionTimer are each given their own list holding
		// Power1.
		powers=new Vector<Power_2>(0,1);
		powers.addElement(Power1);
		out.InPower(powers);
		
		Vector<OutAudio> outAudios=new Vector<OutAudio>(0,1);
		outAudios.addElement(new OutAudio());
		OutAudio outAudio=outAudios.elementAt(0);
		outAudio.Begin();
		outAudio.InState(true);
		out.InOutAudio(outAudios);
		
		Vector<Out> outList=new Vector<Out>(0,1);
		outList.addElement(out);
		outAudio.InOut(outList);
		
		Vector<OutAudioSynthesis> outAudioSyntheses=new Vector<OutAudioSynthesis>(0,1);
		outAudioSyntheses.addElement(new OutAudioSynthesis());
		OutAudioSynthesis outAudioSynthesis=outAudioSyntheses.elementAt(0);
		outAudioSynthesis.Begin();
		outAudioSynthesis.InState(true);
		outAudio.InOutAudioSynthesis(outAudioSyntheses);

		Vector<OutAudio> outAudioList=new Vector<OutAudio>(0,1);
		outAudioList.addElement(outAudio);
		outAudioSynthesis.InOutAudio(outAudioList);
		
		Vector<OutAudioSynthesisObject> outAudioSynthesisObjects=new Vector<OutAudioSynthesisObject>(0,1);
		outAudioSynthesisObjects.addElement(new OutAudioSynthesisObject());
		OutAudioSynthesisObject outAudioSynthesisObject=outAudioSynthesisObjects.elementAt(0);
		outAudioSynthesisObject.Begin();
		// The synthesis object only gets Begin() here; Music() sets its state after loading a
		// track.
		outAudioSynthesis.InOutAudioSynthesisObject(outAudioSynthesisObjects);

		Vector<OutAudioSynthesis> outAudioSynthesisList=new Vector<OutAudioSynthesis>(0,1);
		outAudioSynthesisList.addElement(outAudioSynthesis);
		outAudioSynthesisObject.InOutAudioSynthesis1(outAudioSynthesisList);
		
		// Besides the list link above, the synthesis object is given the ActionTimer and its
		// parent directly through two further setters.
		outAudioSynthesisObject.InActionTimer(actionTimer);
		
		outAudioSynthesisObject.InOutAudioSynthesis2(outAudioSynthesis);
		//endRootConstruction
		
		addWindowListener(this);
		addKeyListener(this);
		// Each loader wraps its reads in one try with an empty catch, so a missing resource makes
		// ImageIO.read throw, which skips the rest of that loader's images and leaves them null.
		Title_Screen();
		Gameworld();
		Gamemap();
		NonPlayerCharacter();
		Fenrir_Wolfbane();
		Battle_System_Graphics();
		Game_Over();
		SoundEffectStore();
		// Title_Screen is true and MusicNumber is -1 at this point, so this selects and loads
		// track 0.
		Music();
		// Must exist before the first Battle_System() call that starts a random encounter.
		EncounterInstance=new Encounter(); //Battle_System_Encounter
		// Shown last, after listeners and assets are in place, so the window-opened sizing and the
		// first paint see the loaded state.
		setVisible(true);
		}
	
	public void windowOpened(WindowEvent event) {
			Dimension ToolkitScreenSize=Toolkit.getDefaultToolkit().getScreenSize(); //New size specification
			Insets ContainerInsets=getInsets(); //Get container border size
			// Centres a 640x480 client area by adding the insets to the size and taking half of
			// them off the position. With a 1280x1024 screen, side insets of 4, a top of 30 and a
			// bottom of 4: x is 640-320-4=316, y is 512-240-17=255, and the size is 648x514.
			setBounds((ToolkitScreenSize.width/2)-(640/2)-(ContainerInsets.left+ContainerInsets.right)/2,  (ToolkitScreenSize.height/2)-(480/2)-(ContainerInsets.bottom+ContainerInsets.top)/2, 640+(ContainerInsets.left+ContainerInsets.right), 480+(ContainerInsets.bottom+ContainerInsets.top));
			setResizable(false); //Non-resizeable
			setBackground(new Color(1.0F,1.0F,1.0F,1.0F));
			setTitle("Veridissimilitude - 0.1.9.0 - 2008.11.24 14.26.2");
		}
		
		/**
		 * Hiding and disposing the frame leads AWT to deliver windowClosed, where the process
		 * exits.
		 */
		public void windowClosing(WindowEvent event) {
			setVisible(false); //Set window not visible
			dispose();  //Close window
		}
		
		/**
		 * Exiting here rather than in windowClosing means dispose has already released the frame.
		 */
		public void windowClosed(WindowEvent event) {
			removeWindowListener(this); //Stop listening
			System.exit(0); //Terminate program
		}
		
		public void windowDeiconified(WindowEvent event) {  		
		}
		
		public void windowIconified(WindowEvent event) {		
		}
		
		public void windowActivated(WindowEvent event) {		
		}
		
		public void windowDeactivated(WindowEvent event) {		
		}
		
		
	/**
	 * Resets the room, positions, names, player stats and level-up values for a fresh game; called
	 * when Enter is pressed on the title screen, before the mode switches to gameplay.
	 */
	public void New_Game() {
		
		Fenrir=FenrirSprite[5];
		
		Gameworld=GameworldGraphics[0];
		Gamemap=GamemapGraphics[0];
		
		Battle_Background=BattleBackground[0];
		
		Minimap=false;
		m=1;
		
		NPCCollision=false;
		NPC=0;
		
		Level=1;
		
		// The room image is drawn at 304+x, 212+y, so this offset puts its top-left at (0,-4);
		// both values are multiples of 4, which the 4-pixel steps preserve and Collision()'s exact
		// matches depend on.
		Coordinates[0][0]=-304; //Gamemap x
		Coordinates[0][1]=-216; //Gamemap y
		Coordinates[1][0]=0; //Minimap x
		Coordinates[1][1]=0; //Minimap y

		// Battle positions are centres: the player is drawn 16 and 24 pixels up-left of (562,200)
		// at 32x48, and each enemy image is drawn at twice its size, offset by its own width and
		// height, so a 32x32 image in enemy slot 1 spans x 168 to 232.
		Coordinates[4][0]=562; //Fenrir x
		Coordinates[4][1]=200; //Fenrir y

		//Enemy Location (x,y)
		Coordinates[5][0]=0; //Neutral x
		Coordinates[5][1]=0; //Neutral y
		
		//Enemy Location (x,y)
		Coordinates[6][0]=200; //Enemy 1 x
		Coordinates[6][1]=200; //Enemy 1 y
		
		//Enemy Location (x,y)
		Coordinates[7][0]=220; //Enemy 2 x
		Coordinates[7][1]=100; //Enemy 2 y
		
		//Enemy Location (x,y)
		Coordinates[8][0]=100; //Enemy 3 x
		Coordinates[8][1]=200; //Enemy 3 y
		
		//Enemy Location (x,y)
		Coordinates[9][0]=120; //Enemy 4 x
		Coordinates[9][1]=100; //Enemy 4 y
		
		//NPC_Script
		NPCScript[0]="";
		NPCScript[1]="";
		NPCScript[2]="";
		NPCScript[3]="";
		
		//Player_Name
		Playername[0]="Fenrir Wolfbane"; //Player 1 name
		Playername[1]=""; //Player 2 name
		Playername[2]=""; //Player 3 name
		Playername[3]=""; //Player 4 name
		
		//Enemy_Name
		Enemyname[0]=""; //Enemy 1 name
		Enemyname[1]=""; //Enemy 2 name
		Enemyname[2]=""; //Enemy 3 name
		Enemyname[3]=""; //Enemy 4 name
			
		// Same starting values that Fenrir_Wolfbane() sets; they restore the player when a new
		// game starts after a game over.
		FenrirStats[0]=1; //Level
		FenrirStats[1]=0; //Experience
		//Level Up
		FenrirStats[2]=10;
		//Health Points
		FenrirStats[3]=10; //Maximum Health Points
		FenrirStats[4]=10; //Current Health Points
		//Mana Points
		FenrirStats[5]=2; //Maximum Mana Points
		FenrirStats[6]=2; //Current Mana Points
		FenrirStats[7]=2; //Attack
		FenrirStats[8]=1; //Defence
		FenrirStats[9]=2; //Magic_Attack
		FenrirStats[10]=1; //Magic_Defence
		FenrirStats[11]=2; //Accuracy
		FenrirStats[12]=1; //Evasion
		FenrirStats[13]=2; //Magic_Accuracy
		FenrirStats[14]=1; //Magic_Evasion
		FenrirStats[15]=2; //Agility
		//Critical Hits
		FenrirStats[16]=1; //Critical Hit
		//Base Health Points
		FenrirStats[17]=10; //Base Health Points
		//Action Column
		FenrirStats[18]=0;
		
		//TargetSelect
		TargetSelect=0;
		//Trigger
		Trigger=0;
				
		//Action Value
		EnemyStats[0][16]=0;
		EnemyStats[1][16]=0;
		EnemyStats[2][16]=0;
		EnemyStats[3][16]=0;
		
		//LevelUpValue
		FenrirLevelUp[0][0]=1000; //LevelUpValue_HP
		FenrirLevelUp[0][1]=200; //LevelUpValue_Mana
		FenrirLevelUp[0][2]=200; //LevelUpValue_Attack
		FenrirLevelUp[0][3]=100; //LevelUpValue_Defence
		FenrirLevelUp[0][4]=200; //LevelUpValue_MagicAttack
		FenrirLevelUp[0][5]=100; //LevelUpValue_MagicDefence
		FenrirLevelUp[0][6]=200; //LevelUpValue_Accuracy
		FenrirLevelUp[0][7]=100; //LevelUpValue_Evasion
		FenrirLevelUp[0][8]=200; //LevelUpValue_MagicAccuracy
		FenrirLevelUp[0][9]=100; //LevelUpValue_MagicEvasion
		FenrirLevelUp[0][10]=200; //LevelUpValue_Agility
		FenrirLevelUp[0][11]=100; //LevelUpValue_CriticalHit
		
	}
	
	public void Load_Game() {
	}
	
	/**
	 * Loads the title frames from the class path; a failed read skips the ones after it.
	 */
	public void Title_Screen() {
		try {
			TitleAnimation[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0001.png"));
			TitleAnimation[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0002.png"));
			TitleAnimation[2]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0003.png"));
			TitleAnimation[3]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0004.png"));
			TitleAnimation[4]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0005.png"));
			TitleAnimation[5]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0006.png"));
			TitleAnimation[6]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0007.png"));
			TitleAnimation[7]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0008.png"));
			TitleAnimation[8]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0009.png"));
			TitleAnimation[9]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0010.png"));
			TitleAnimation[10]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0011.png"));
			TitleAnimation[11]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0012.png"));
			TitleAnimation[12]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0013.png"));
	 		TitleAnimation[13]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0014.png"));
			TitleAnimation[14]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0015.png"));
			TitleAnimation[15]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0016.png"));
			TitleAnimation[16]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0017.png"));
	 		TitleAnimation[17]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0018.png"));
			TitleAnimation[18]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0019.png"));
			TitleAnimation[19]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Startup/Startup0019.png"));
			
		}catch(Exception e){}
	}
	
	/**
	 * Sets the player's starting name, stats and both growth rows, then loads the 23 walking and
	 * attack sprites; called once from the constructor.
	 */
	public void Fenrir_Wolfbane() {
		//Player_Name
		Playername[0]="Fenrir Wolfbane"; //Player 1 name
		FenrirStats[0]=1; //Level
		FenrirStats[1]=0; //Experience
		//Level Up
		FenrirStats[2]=10;
		//Health Points
		FenrirStats[3]=10; //Maximum Health Points
		FenrirStats[4]=10; //Current Health Points
		//Mana Points
		FenrirStats[5]=2; //Maximum Mana Points
		FenrirStats[6]=2; //Current Mana Points
		FenrirStats[7]=2; //Attack
		FenrirStats[8]=1; //Defence
		FenrirStats[9]=2; //Magic_Attack
		FenrirStats[10]=1; //Magic_Defence
		FenrirStats[11]=2; //Accuracy
		FenrirStats[12]=1; //Evasion
		FenrirStats[13]=2; //Magic_Accuracy
		FenrirStats[14]=1; //Magic_Evasion
		FenrirStats[15]=2; //Agility
		//Critical Hits
		FenrirStats[16]=1; //Critical Hit
		//Base Health Points
		FenrirStats[17]=10; //Base Health Points
		//Action Column
		FenrirStats[18]=0;
				
		//LevelUpValue
		FenrirLevelUp[0][0]=1000; //LevelUpValue_HP
		FenrirLevelUp[0][1]=200; //LevelUpValue_Mana
		FenrirLevelUp[0][2]=200; //LevelUpValue_Attack
		FenrirLevelUp[0][3]=100; //LevelUpValue_Defence
		FenrirLevelUp[0][4]=200; //LevelUpValue_MagicAttack
		FenrirLevelUp[0][5]=100; //LevelUpValue_MagicDefence
		FenrirLevelUp[0][6]=200; //LevelUpValue_Accuracy
		FenrirLevelUp[0][7]=100; //LevelUpValue_Evasion
		FenrirLevelUp[0][8]=200; //LevelUpValue_MagicAccuracy
		FenrirLevelUp[0][9]=100; //LevelUpValue_MagicEvasion
		FenrirLevelUp[0][10]=200; //LevelUpValue_Agility
		FenrirLevelUp[0][11]=100; //LevelUpValue_CriticalHit
		
		//Level Up Rates
		FenrirLevelUp[1][0]=1000; //LevelUp_Rate_HP
		FenrirLevelUp[1][1]=200; //LevelUp_Rate_Mana
		FenrirLevelUp[1][2]=200; //LevelUp_Rate_Attack
		FenrirLevelUp[1][3]=100; //LevelUp_Rate_Defence
		FenrirLevelUp[1][4]=200; //LevelUp_Rate_MagicAttack
		FenrirLevelUp[1][5]=100; //LevelUp_Rate_MagicDefence
		FenrirLevelUp[1][6]=200; //LevelUp_Rate_Accuracy
		FenrirLevelUp[1][7]=100; //LevelUp_Rate_Evasion
		FenrirLevelUp[1][8]=200; //LevelUp_Rate_MagicAccuracy
		FenrirLevelUp[1][9]=100; //LevelUp_Rate_MagicEvasion
		FenrirLevelUp[1][10]=200; //LevelUp_Rate_Agility
		FenrirLevelUp[1][11]=100; //LevelUp_Rate_CriticalHit
	
		try {
			//Battle Animation
			FenrirSprite[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/B1.png"));
			FenrirSprite[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/B2.png"));
			FenrirSprite[2]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/B3.png"));
			FenrirSprite[3]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/B4.png"));
			FenrirSprite[4]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/B5.png"));
			//Forward Animation
			FenrirSprite[5]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/F1.png"));
			FenrirSprite[6]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/F2.png"));
			FenrirSprite[7]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/F3.png"));
			FenrirSprite[8]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/F4.png"));
			FenrirSprite[9]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/F5.png"));
			//Left Animation
			FenrirSprite[10]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/L1.png"));
			FenrirSprite[11]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/L2.png"));
			FenrirSprite[12]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/L3.png"));
			FenrirSprite[13]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/L4.png"));
			FenrirSprite[14]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/L5.png"));
			//Right Animation
			FenrirSprite[15]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/R1.png"));
			FenrirSprite[16]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/R2.png"));
			FenrirSprite[17]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/R3.png"));
			FenrirSprite[18]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/R4.png"));
			FenrirSprite[19]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/R5.png"));
			//Battle Attack Sequence
			FenrirSprite[20]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/BA1.png"));
			FenrirSprite[21]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/BA2.png"));
			FenrirSprite[22]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Fenrir_Wolfbane/BA3.png"));
		}catch(Exception e){}
	}
	
	/**
	 * Index 0 is the first room and index 1 the second; Warptile() swaps between them.
	 */
	public void Gameworld() {
		try {
			GameworldGraphics[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Levels/Test Room.png"));
			GameworldGraphics[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Levels/Test Room 2.png"));
		}catch(Exception e){}
	}
	
	/**
	 * Minimap images, paired by index with GameworldGraphics.
	 */
	public void Gamemap() {
		try {
			GamemapGraphics[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Maps/Test Map.png"));
			GamemapGraphics[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Maps/Test Map 2.png"));
		}catch(Exception e){}
	}
	
	/**
	 * The message window frames the NPC dialogue text; NPCGraphics[0] is the NPC sprite drawn in
	 * room 2.
	 */
	public void NonPlayerCharacter() {
		try {
			Message_Window=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/NPC - Message Window.png"));
			NPCGraphics[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/NPC/Fenrir.png"));
		}catch(Exception e){}
	}
	
	/**
	 * Game-over frames, indexed like the title frames and stepped by go.
	 */
	public void Game_Over() {
		try {
			GameOverAnimation[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0001.png"));
			GameOverAnimation[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0002.png"));
			GameOverAnimation[2]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0003.png"));
			GameOverAnimation[3]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0004.png"));
			GameOverAnimation[4]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0005.png"));
			GameOverAnimation[5]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0006.png"));
			GameOverAnimation[6]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0007.png"));
			GameOverAnimation[7]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0008.png"));
			GameOverAnimation[8]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0009.png"));
	 		GameOverAnimation[9]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0010.png"));
			GameOverAnimation[10]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0011.png"));
			GameOverAnimation[11]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0012.png"));
			GameOverAnimation[12]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0013.png"));
			GameOverAnimation[13]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0014.png"));
			GameOverAnimation[14]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0015.png"));
			GameOverAnimation[15]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0016.png"));
			GameOverAnimation[16]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0017.png"));
	 		GameOverAnimation[17]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0018.png"));
			GameOverAnimation[18]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0019.png"));
			GameOverAnimation[19]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Game_Over/Game_Over0019.png"));
		}catch(Exception e){}
	}
	
	public void SoundEffectStore() {
	}
	
	/**
	 * Chooses a track from the mode flags, Level and NPC, and reloads the synthesis object only
	 * when the choice differs from MusicNumber. Later checks win: during the scripted battle both
	 * Battle_System and NPC==3 hold, so track 2 is picked and then replaced by 3.
	 */
	public void Music() {
		if (Title_Screen==true&&MusicNumber!=0) {
			MusicNumber=0;
			MusicChange=true;
			}
		
		// Both rooms share track 1, so warping between them does not restart the music.
		if (General_Gameplay==true) {
			if(Level==1&&MusicNumber!=1) {
				MusicNumber=1;
				MusicChange=true;
				}
			if(Level==2&&MusicNumber!=1) {
				MusicNumber=1;
				MusicChange=true;
				}
			}
		
		if (Battle_System==true&&MusicNumber!=2) {
			MusicNumber=2;
			MusicChange=true;
			}
		
		// Game over and title share track 0, so returning to the title after a game over loads
		// nothing new.
		if (Game_Over==true&&MusicNumber!=0) {
			MusicNumber=0;
			MusicChange=true;
			}
		
		if (NPC==3&&MusicNumber!=3) {
			MusicNumber=3;
			MusicChange=true;
			}
		
		if (MusicChange==true) {
			MusicChange=false;
			// Walks from Power1 down through the first element at each level to reach the
			// synthesis object.
			OutAudioSynthesisObject outAudioSynthesisObject=Power1.OutOut().elementAt(0).OutOutAudio().elementAt(0).OutOutAudioSynthesis().elementAt(0).OutOutAudioSynthesisObject().elementAt(0);
			// The object is switched off before Load and back on afterwards, with the use-count
			// type set in between.
			outAudioSynthesisObject.InState(false);
			if (MusicNumber==0) outAudioSynthesisObject.Load("/Midnight_13/Music/Connect, Alter, Destroy.mid");
			if (MusicNumber==1) outAudioSynthesisObject.Load("/Midnight_13/Music/The Wait.mid");
			if (MusicNumber==2) outAudioSynthesisObject.Load("/Midnight_13/Music/Termination.mid");
			if (MusicNumber==3) outAudioSynthesisObject.Load("/Midnight_13/Music/The Showdown.mid");
			outAudioSynthesisObject.InUseCountType((byte)2);
			outAudioSynthesisObject.InState(true);
			}
	}
	
	public void SoundEffect() {
	}
	
	/**
	 * Computes the four blocking flags from the position before a step. Room edges are exact
	 * matches on the room offset: y 40 is the top, -432 the bottom, x 0 the left-most scroll and
	 * -608 the right-most. From y=40 Up is blocked, but Down still steps to 36.
	 */
	public void Collision() {
		if(Level==1) {
			if(Coordinates[0][0]<=0&&Coordinates[0][0]>=-608&&Coordinates[0][1]==40) NorthCollision=true; else NorthCollision=false;
			if(Coordinates[0][0]<=0&&Coordinates[0][0]>=-608&&Coordinates[0][1]==-432) SouthCollision=true; else SouthCollision=false;
			if(Coordinates[0][0]==0&&Coordinates[0][1]<=40&&Coordinates[0][1]>=-432) EastCollision=true; else EastCollision=false;
			if(Coordinates[0][0]==-608&&Coordinates[0][1]<=40&&Coordinates[0][1]>=-432) WestCollision=true; else WestCollision=false;								
			}
		// Room 2 has the same edges plus the NPC's box, tested on the NPC's screen position; the
		// box checks only set flags to true, so they add to the wall results instead of replacing
		// them.
		if(Level==2) {
			if(Coordinates[0][0]<=0&&Coordinates[0][0]>=-608&&Coordinates[0][1]==40) NorthCollision=true; else NorthCollision=false;
			if(Coordinates[0][0]<=0&&Coordinates[0][0]>=-608&&Coordinates[0][1]==-432) SouthCollision=true; else SouthCollision=false;
			if(Coordinates[0][0]==0&&Coordinates[0][1]<=40&&Coordinates[0][1]>=-432) EastCollision=true; else EastCollision=false;
			if(Coordinates[0][0]==-608&&Coordinates[0][1]<=40&&Coordinates[0][1]>=-432) WestCollision=true; else WestCollision=false;
			
			if(Coordinates[2][0]<=332&&Coordinates[2][0]>=276&&Coordinates[2][1]==188) NorthCollision=true;
			if(Coordinates[2][0]<=332&&Coordinates[2][0]>=276&&Coordinates[2][1]==252) SouthCollision=true;
			if(Coordinates[2][0]==276&&Coordinates[2][1]<=252&&Coordinates[2][1]>=188) EastCollision=true;
			if(Coordinates[2][0]==332&&Coordinates[2][1]<=252&&Coordinates[2][1]>=188) WestCollision=true;
			}
		}
	
	/**
	 * Moves the player between rooms when standing on a door tile: room 1 has a door in the middle
	 * of each of its four edges, and room 2 has one, on the edge at x -608, leading back. It runs
	 * after Collision() and before the step, so the switch happens on the key press after reaching
	 * the tile.
	 */
	public void Warptile() {
		if(Level==1&&(Coordinates[0][0]<=-258&&Coordinates[0][0]>=-350&&Coordinates[0][1]==40||Coordinates[0][0]<=-258&&Coordinates[0][0]>=-350&&Coordinates[0][1]==-432||Coordinates[0][0]==0&&Coordinates[0][1]<=-162&&Coordinates[0][1]>=-216||Coordinates[0][0]==-608&&Coordinates[0][1]<=-162&&Coordinates[0][1]>=-216)) {
			Gameworld=GameworldGraphics[1];
			Gamemap=GamemapGraphics[1];
			// Arrives two 4-pixel steps from room 2's exit edge at -608, so the second block below
			// cannot fire in this same call.
			Coordinates[0][0]=-600;
			Coordinates[0][1]=-216;
			Coordinates[1][0]=-74;
			Coordinates[1][1]=0;
			// Places the NPC sprite for room 2; from then on it moves with the room on each step.
			Coordinates[2][0]=8;
			Coordinates[2][1]=216;
			Level=2;
			Battle_Background=BattleBackground[0];
			
			Music();
			
			}
		if(Level==2&&Coordinates[0][0]==-608&&Coordinates[0][1]<=-162&&Coordinates[0][1]>=-216) {
			Gameworld=GameworldGraphics[0];
			Gamemap=GamemapGraphics[0];
			// Arrives two 4-pixel steps from the door at x 0, so no warp fires until the player
			// walks back onto it.
			Coordinates[0][0]=-8;
			Coordinates[0][1]=-216;
			Coordinates[1][0]=74;
			Coordinates[1][1]=0;
			Level=1;
			Battle_Background=BattleBackground[0];
			
			Music();
			
			}
		}

	/**
	 * Runs every gameplay frame from paintBuffer. It sets NPCCollision when the player touches the
	 * NPC's box in room 2, advances the dialogue on Enter, fills NPCScript for the current step
	 * and, at step 3, loads the boss and starts the battle.
	 */
	public void NPC_Interaction() {
		//Collision & Interaction
		if(Level==2) {
			// Same box edges that Collision() uses for the NPC, so touching it is the same as
			// being blocked by it.
			if(Coordinates[2][0]<=332&&Coordinates[2][0]>=276&&Coordinates[2][1]==188||Coordinates[2][0]<=332&&Coordinates[2][0]>=276&&Coordinates[2][1]==252||Coordinates[2][0]==276&&Coordinates[2][1]<=252&&Coordinates[2][1]>=188||Coordinates[2][0]==332&&Coordinates[2][1]<=252&&Coordinates[2][1]>=188) {
				NPCCollision=true;
				} else {
					NPCCollision=false;
					// Stepping away resets the dialogue, so the next approach starts again at step
					// 1, including the battle at step 3.
					NPC=0;
				}
			}
		
		//Enter_Key_Delay
		if (NPCCollision==true && BS_Enter==true&& BS_Trigger==false) {
			// One step per press: BS_Trigger holds further advances until Trigger counts to 10, so
			// holding Enter advances a page about every 10 frames in gameplay.
			NPC++;
			TriggerValue=10;
			BS_Trigger=true;
			}
		if (NPC==1) { //Dialogue_Starts
			NPCScript[0]="I am the creator of this world, Welcome Fenrir Wolfbane.";
			NPCScript[1]="As you can see this world isnt yet complete, But you should prepare,";
			NPCScript[2]="";
			NPCScript[3]="";
			}
		if (NPC==2) { //Dialogue_Continue
			NPCScript[0]="for in the future many challenges await you, I will be the first of these.";
			NPCScript[1]="Witness my true form!";
			NPCScript[2]="";
			NPCScript[3]="";
			}
		// Fixed enemy in slot 0 only, with EnemyCount 1; BS_Enemy_Select stays false, so
		// Battle_System() keeps this enemy instead of rolling a random group.
		if (NPC==3) { //Dialogue_End
			Enemyname[0]="Leviathan's Shadow"; //Enemyname_Shadow
			EnemyStats[0][1]=1000; //Max_Health
			EnemyStats[0][2]=EnemyStats[0][1]; //Current_Health
			EnemyStats[0][3]=100; //Max_Mana
			EnemyStats[0][4]=EnemyStats[0][3]; //Current_Mana
			EnemyStats[0][5]=10; //Attack
			EnemyStats[0][6]=5; //Defence
			EnemyStats[0][7]=10; //MagicAttack
			EnemyStats[0][8]=5; //MagicDefence
			EnemyStats[0][9]=10; //Accuracy
			EnemyStats[0][10]=5; //Evasion
			EnemyStats[0][11]=10; //MagicAccuracy
			EnemyStats[0][12]=5; //MagicEvasion
			EnemyStats[0][13]=5; //Agility
			EnemyStats[0][14]=10; //CriticalHit
			// The experience it awards equals the player's experience total at the moment the
			// fight starts.
			EnemyStats[0][15]=FenrirStats[1]; //Enemy_XP_Holder
			Enemy_Graphics[0]=EnemyGraphics[2]; //Player.EnemyGraphics[2]
			EnemyCount=1;
			General_Gameplay=false;
			Battle_System=true;
			
			Music();
			
			// One battle pass with the new enemy; from the next frame on, paintBuffer drives the
			// battle.
			Battle_System(); //Battle_System_Call
			// Moves to step 4 at once, so the victory text is what shows once the fight ends and
			// the player is touching the NPC.
			NPC++;
			}
		if (NPC==4) { //Dialogue_Starts
			NPCScript[0]="Congratulations on your victory Fenrir but this was just the beginning.";
			NPCScript[1]="Be prepared as things will only get harder from here on in.";
			NPCScript[2]="";
			NPCScript[3]="";
			}
		if (NPC>=5) {
			NPCScript[0]="...";
			NPCScript[1]="";
			NPCScript[2]="";
			NPCScript[3]="";
			}
		// Same lockout countdown as in Battle_System(); both advance the shared Trigger.
		if (BS_Trigger==true) {
			Trigger++;
			if(Trigger==TriggerValue) {
				Trigger=0;
				BS_Trigger=false;
				}
			}
		//End Interaction
		}
	
	/**
	 * Loads the battle GUI pieces, the one background and the three enemy images; Encounter uses
	 * EnemyGraphics indexes 0 and 1, and the scripted battle uses 2.
	 */
	public void Battle_System_Graphics() {
		try {
			BattleSystemGUI[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Battle_System_GUI/Battle GUI - Action Window.png"));
			BattleSystemGUI[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Battle_System_GUI/Battle GUI - Stats Window.png"));
			BattleSystemGUI[2]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Battle_System_GUI/Battle GUI - Message Window.png"));
			BattleSystemGUI[3]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Battle_System_GUI/Battle GUI - Cursor.png"));
						

			BattleBackground[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Battle_Backgrounds/Test Background.png"));
						

			EnemyGraphics[0]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Enemies/Nu.png"));
			EnemyGraphics[1]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Enemies/Corporal_Punishment.png"));
			EnemyGraphics[2]=ImageIO.read(getClass().getResourceAsStream("/Midnight_13/Enemies/Leviathan_Shadow.png"));
		}catch(Exception e){}
	}
	
	/**
	 * Called from several places: each arrow press in gameplay for the encounter roll, every key
	 * event in battle, every battle frame from paintBuffer, and again for each enemy whose gauge
	 * fills. One pass may start a battle, fill the enemy slots, resolve the player's action or
	 * menu move, check for victory, resolve the acting enemy's attack, check for defeat and count
	 * down the lockout.
	 */
	public void Battle_System() {
		//Battle_System_Encounter
		if(General_Gameplay) {
			// A coin flip per call; with 100 heads needed, a battle starts after about 200 arrow
			// presses on average, blocked presses included, since this runs before the step.
			b=(int)(Math.random()*2);
			if (b==1) {
				Battle_Counter++;
				if (Battle_Counter==100) {
					//Battle_Counter_Reset
					Battle_Counter=0;
					
					// Setting Battle_System here lets the battle block below pick the enemies in
					// this same call.
					General_Gameplay=false;
					Battle_System=true;
					BS_Enemy_Select=true;
					
					Music();
					
					}
				}
			}		
		//BS_Menu
		if(Battle_System) {
			if (BS_Enemy_Select==true) { //Call
				//BS_Enemy_Initialiser(1-4)
				//Enemy_Selection
				EnemyNumber=(int)(Math.random()*4);
				// Uniform 1 to 4 enemies; each slot calls EncounterGeneration() again, so slots
				// can hold different enemy types.
				EnemyCount=EnemyNumber+1;
				//Enemy Call 1
				if (EnemyCount>=1) {
					EncounterInstance.EncounterGeneration(); //Battle_System_Encounter
					Enemyname[0]=Enemyname[4]; //Enemyname
					EnemyStats[0][0]=EnemyStats[4][0]; //Level
					EnemyStats[0][1]=EnemyStats[4][1]; //MHP
					EnemyStats[0][2]=EnemyStats[4][2]; //HP
					EnemyStats[0][3]=EnemyStats[4][3]; //MMP
					EnemyStats[0][4]=EnemyStats[4][4]; //MP
					EnemyStats[0][5]=EnemyStats[4][5]; //Attack
					EnemyStats[0][6]=EnemyStats[4][6]; //Defence
					EnemyStats[0][7]=EnemyStats[4][7]; //MagicAttack
					EnemyStats[0][8]=EnemyStats[4][8]; //MagicDefence
					EnemyStats[0][9]=EnemyStats[4][9]; //Accuracy
					EnemyStats[0][10]=EnemyStats[4][10]; //Evasion
					EnemyStats[0][11]=EnemyStats[4][11]; //MagicAccuracy
					EnemyStats[0][12]=EnemyStats[4][12]; //MagicEvasion
					EnemyStats[0][13]=EnemyStats[4][13]; //Agility
					EnemyStats[0][14]=EnemyStats[4][14]; //Critical Hit
					EnemyStats[0][15]=EnemyStats[4][15]; //XP_Stockpile
					Enemy_Graphics[0]=Enemy_Graphics[4]; //Enemy.Enemy_Graphics[0]
					
					}
				//Enemy Call 2
				if (EnemyCount>=2) {
					EncounterInstance.EncounterGeneration(); //Battle_System_Encounter
					Enemyname[1]=Enemyname[4]; //Enemyname
					EnemyStats[1][0]=EnemyStats[4][0]; //Level
					EnemyStats[1][1]=EnemyStats[4][1]; //MHP
					EnemyStats[1][2]=EnemyStats[4][2]; //HP
					EnemyStats[1][3]=EnemyStats[4][3]; //MMP
					EnemyStats[1][4]=EnemyStats[4][4]; //MP
					EnemyStats[1][5]=EnemyStats[4][5]; //Attack
					EnemyStats[1][6]=EnemyStats[4][6]; //Defence
					EnemyStats[1][7]=EnemyStats[4][7]; //MagicAttack
					EnemyStats[1][8]=EnemyStats[4][8]; //MagicDefence
					EnemyStats[1][9]=EnemyStats[4][9]; //Accuracy
					EnemyStats[1][10]=EnemyStats[4][10]; //Evasion
					EnemyStats[1][11]=EnemyStats[4][11]; //MagicAccuracy
					EnemyStats[1][12]=EnemyStats[4][12]; //MagicEvasion
					EnemyStats[1][13]=EnemyStats[4][13]; //Agility
					EnemyStats[1][14]=EnemyStats[4][14]; //Critical Hit
					EnemyStats[1][15]=EnemyStats[4][15]; //XP_Stockpile
					Enemy_Graphics[1]=Enemy_Graphics[4]; //Enemy.Enemy_Graphics[1]
					
					}
				//Enemy Call 3
				if (EnemyCount>=3) {
					EncounterInstance.EncounterGeneration(); //Battle_System_Encounter
					Enemyname[2]=Enemyname[4]; //Enemyname
					EnemyStats[2][0]=EnemyStats[4][0]; //Level
					EnemyStats[2][1]=EnemyStats[4][1]; //MHP
					EnemyStats[2][2]=EnemyStats[4][2]; //HP
					EnemyStats[2][3]=EnemyStats[4][3]; //MMP
					EnemyStats[2][4]=EnemyStats[4][4]; //MP
					EnemyStats[2][5]=EnemyStats[4][5]; //Attack
					EnemyStats[2][6]=EnemyStats[4][6]; //Defence
					EnemyStats[2][7]=EnemyStats[4][7]; //MagicAttack
					EnemyStats[2][8]=EnemyStats[4][8]; //MagicDefence
					EnemyStats[2][9]=EnemyStats[4][9]; //Accuracy
					EnemyStats[2][10]=EnemyStats[4][10]; //Evasion
					EnemyStats[2][11]=EnemyStats[4][11]; //MagicAccuracy
					EnemyStats[2][12]=EnemyStats[4][12]; //MagicEvasion
					EnemyStats[2][13]=EnemyStats[4][13]; //Agility
					EnemyStats[2][14]=EnemyStats[4][14]; //Critical Hit
					EnemyStats[2][15]=EnemyStats[4][15]; //XP_Stockpile
					Enemy_Graphics[2]=Enemy_Graphics[4]; //Enemy.Enemy_Graphics[2]
					
					}
				//Enemy Call 4
				if (EnemyCount==4) {
					EncounterInstance.EncounterGeneration(); //Battle_System_Encounter
					Enemyname[3]=Enemyname[4]; //Enemyname
					EnemyStats[3][0]=EnemyStats[4][0]; //Level
					EnemyStats[3][1]=EnemyStats[4][1]; //MHP
					EnemyStats[3][2]=EnemyStats[4][2]; //HP
					EnemyStats[3][3]=EnemyStats[4][3]; //MMP
					EnemyStats[3][4]=EnemyStats[4][4]; //MP
					EnemyStats[3][5]=EnemyStats[4][5]; //Attack
					EnemyStats[3][6]=EnemyStats[4][6]; //Defence
					EnemyStats[3][7]=EnemyStats[4][7]; //MagicAttack
					EnemyStats[3][8]=EnemyStats[4][8]; //MagicDefence
					EnemyStats[3][9]=EnemyStats[4][9]; //Accuracy
					EnemyStats[3][10]=EnemyStats[4][10]; //Evasion
					EnemyStats[3][11]=EnemyStats[4][11]; //MagicAccuracy
					EnemyStats[3][12]=EnemyStats[4][12]; //MagicEvasion
					EnemyStats[3][13]=EnemyStats[4][13]; //Agility
					EnemyStats[3][14]=EnemyStats[4][14]; //Critical Hit
					EnemyStats[3][15]=EnemyStats[4][15]; //XP_Stockpile
					Enemy_Graphics[3]=Enemy_Graphics[4]; //Enemy.Enemy_Graphics[3]
					
					}
				//BS_Enemy_Initialiser(2-2)
				//All_Enemy_Action's_Reset
				EnemyStats[0][16]=0;
				EnemyStats[1][16]=0;
				EnemyStats[2][16]=0;
				EnemyStats[3][16]=0;
	
				// Cleared so the group is rolled only once per battle.
				BS_Enemy_Select=false;
				}
			//BS_Action
			//Player_Action
			//Player_Action_Reset
			if (FenrirStats[18]==500&&FenrirStats[4]>0) {
				//Target_Selector	
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[TargetSelect+1][2]>=1&&TargetSelect+1<EnemyCount) TargetSelect=TargetSelect+1;
				// Together with the line above, these hop from a dead target to the next living
				// enemy one, two or three slots on within EnemyCount; if none is found, the four
				// lines below pick the first living slot from 0.
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[TargetSelect+1][2]<=0&&EnemyStats[TargetSelect+2][2]>=1&&TargetSelect+2<EnemyCount) TargetSelect=TargetSelect+2;
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[TargetSelect+1][2]<=0&&EnemyStats[TargetSelect+2][2]<=0&&EnemyStats[TargetSelect+3][2]>=1&&TargetSelect+3<EnemyCount) TargetSelect=TargetSelect+3;
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[0][2]>=1) TargetSelect=0;
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[1][2]>=1) TargetSelect=1;
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[2][2]>=1) TargetSelect=2;
				if (EnemyStats[TargetSelect][2]<=0&&EnemyStats[3][2]>=1) TargetSelect=3;
					
				// Attack: clearing BS_Enter stops the Heal branch below from also firing on the
				// same press, and setting i to 1 restarts the attack pose in paintBuffer.
				if (BS_Enter==true&&bs==0) { //Action_Attack
					BS_Enter=false;
					BS_Action=true;
					
					//Attack_Multiplier
					i=1;
					
					//Critical_Hit_Checker
					//Critical_Hit_Multiplier
					D_Stat[0]=Math.random()*2+1;
					// stat*I_Stat/1000 then scales a stat by 1.0 to just under 3.0, with integer
					// division truncating: 2*2999/1000 is 5.
					D_Stat[0]=D_Stat[0]*1000;
					I_Stat[0]=(int)D_Stat[0];
					//Critical_Hit_Defence
					D_Stat[1]=Math.random()*2+1;
					D_Stat[1]=D_Stat[1]*1000;
					I_Stat[1]=(int)D_Stat[1];
					
					//Accuracy_vs_Evasion->Hit_Checker
					hit=(FenrirStats[11]*I_Stat[0]/1000)-(EnemyStats[TargetSelect][10]*I_Stat[1]/1000);
					// Hit when scaled accuracy beats scaled evasion. At the start, accuracy 2
					// scales to 2..5 and a Corporal Punishment's evasion 1 to 1..2, so 2 against 2
					// is the only miss.
					if (hit>0) {
						//Critical_Hit_Checker
						//Critical_Hit_Multiplier
						D_Stat[0]=Math.random()*2+1;
						D_Stat[0]=D_Stat[0]*1000;
						I_Stat[0]=(int)D_Stat[0];
						//Critical_Hit_Defence
						D_Stat[1]=Math.random()*2+1;
						D_Stat[1]=D_Stat[1]*1000;
						I_Stat[1]=(int)D_Stat[1];
						//Critical_Hit_Checker
						b=(int)(Math.random()*100+1);
						//Critical_Hit_Rate
						if (b>FenrirStats[16]&&b<=100) { //Non_Critical_Hit
							//Non_Critical_Hit_Attack_vs_Defence
							Effect=((FenrirStats[7]*I_Stat[0]/1000))-(EnemyStats[TargetSelect][6]*I_Stat[1]/1000);
							// Damage is scaled attack minus scaled defence, for example
							// 2*2600/1000=5 minus 1*1200/1000=1 gives 4. The test only passes for
							// positive damage, so zero or negative values leave HP alone.
							if (EnemyStats[TargetSelect][2]-Effect<EnemyStats[TargetSelect][2]) { //Loss_of_Health
								EnemyStats[TargetSelect][2]=EnemyStats[TargetSelect][2]-Effect;
								
								}
							}
						// b is 1..100, so a critical stat of 1 gives a 1% critical chance; this
						// range and the one above cover b without overlap.
						if (b>=1&&b<=FenrirStats[16]) { //Critical_Hit
							//Critical_Hit
							D_Stat[2]=Math.random()*2+1;
							D_Stat[2]=D_Stat[2]*1000;
							I_Stat[2]=(int)D_Stat[2];
							
							//Critical_Hit_Attack_vs_Defence
							Effect=(((FenrirStats[7]*I_Stat[0]/1000)*I_Stat[2]/1000))-(EnemyStats[TargetSelect][6]*I_Stat[1]/1000);
							// A critical applies a third factor to the scaled attack only, before
							// defence is subtracted.
							if (EnemyStats[TargetSelect][2]-Effect<EnemyStats[TargetSelect][2]) { //Loss_of_Health
								EnemyStats[TargetSelect][2]=EnemyStats[TargetSelect][2]-Effect;
								
								}
							}
						}
					//Action_Reset
					FenrirStats[18]=0;
					
					}
				// Heal: it needs at least 1 MP to be chosen and costs 1 MP however much it heals.
				if (BS_Enter==true && bs==1&& FenrirStats[6]>0) { //Action_Magic
					BS_Enter=false;
					BS_Action=true;
					
					//Attack_Multiplier
					i=1;
					
					//MP_Cost
					BS_PlayerEffect=true;
					// Only the attacker factor is drawn; healing has no defence side.
					D_Stat[0]=Math.random()*2+1;
					D_Stat[0]=D_Stat[0]*1000;
					I_Stat[0]=(int)D_Stat[0];
					//MP_Loss
					FenrirStats[6]--;
					
					//Critical_Hit_Checker
					b=(int)(Math.random()*100+1);
					//Critical_Hit_Rate
					if (b>FenrirStats[16]&&b<=100) { //Non_Critical_Hit
						//Non_Critical_Hit_Heal
						Effect=FenrirStats[9]*I_Stat[0]/1000;
						// The heal is scaled magic attack, for example 2*1700/1000 = 3 HP.
						FenrirStats[4]=FenrirStats[4]+Effect;
						}
					if (b>=1&&b<=FenrirStats[16]) { //Critical_Hit
						//Critical_Hit
						D_Stat[2]=Math.random()*2+1;
						D_Stat[2]=D_Stat[2]*1000;
						I_Stat[2]=(int)D_Stat[2];
						
						//Critical_Hit_Heal
						Effect=(FenrirStats[9]*I_Stat[0]/1000)*I_Stat[2]/1000;
						// The cap a few lines below keeps current HP from passing maximum after
						// either kind of heal.
						FenrirStats[4]=FenrirStats[4]+Effect;
						}
					
					//Fenrir_Healing_Limit
					if (FenrirStats[4]>FenrirStats[3]) FenrirStats[4]=FenrirStats[3];
					//Actions_Reset
					FenrirStats[18]=0;
					
					}
				// Up and Down move between the two menu rows; each move starts the 10-count
				// lockout, so a held key repeats slowly.
				if (BS_Select_Up==true && bs>0&&Trigger==0) {
					bs--;
					BS_Trigger=true;
					TriggerValue=10;
					}
				if (BS_Select_Down==true&&bs<1&&Trigger==0) {
					bs++;
					BS_Trigger=true;
					TriggerValue=10;
					}
				// Left and Right skip over dead enemies up to three slots away; if none is alive
				// in that direction the target stays, but the lockout still starts.
				if (BS_Select_Left==true&&TargetSelect>0&&Trigger==0) {
					if(TargetSelect>0&&EnemyStats[TargetSelect-1][2]>=1) TargetSelect=TargetSelect-1;
					else if(TargetSelect>1&&EnemyStats[TargetSelect-1][2]<=0&&EnemyStats[TargetSelect-2][2]>=1) TargetSelect=TargetSelect-2;
					else if(TargetSelect>2&&EnemyStats[TargetSelect-1][2]<=0&&EnemyStats[TargetSelect-2][2]<=0&&EnemyStats[TargetSelect-3][2]>=1) TargetSelect=TargetSelect-3;
					BS_Trigger=true;
					TriggerValue=10;
					}
				if (BS_Select_Right==true&&TargetSelect<EnemyCount-1&&Trigger==0) {
					if(EnemyStats[TargetSelect+1][2]>=1&&TargetSelect+1<EnemyCount) TargetSelect=TargetSelect+1;
					else if(EnemyStats[TargetSelect+1][2]<=0&&EnemyStats[TargetSelect+2][2]>=1&&TargetSelect+2<EnemyCount) TargetSelect=TargetSelect+2;
					else if(EnemyStats[TargetSelect+1][2]<=0&&EnemyStats[TargetSelect+2][2]<=0&&EnemyStats[TargetSelect+3][2]>=1&&TargetSelect+3<EnemyCount) TargetSelect=TargetSelect+3;
					BS_Trigger=true;
					TriggerValue=10;
					}
				}
			//Player_Action_End
			if (EnemyCount==1&&EnemyStats[0][2]<=0) { //Death_Check
				Battle_System=false;
				General_Gameplay=true;
				Music();
				
				//XP_Gain
				Effect=EnemyStats[0][15];
				// Experience goes up and the amount still needed goes down by the same total. One
				// Corporal Punishment awards 24, so at level 1 the need falls from 10 to -14 and
				// LevelUp() runs.
				FenrirStats[1]=FenrirStats[1]+Effect;
				FenrirStats[2]=FenrirStats[2]-Effect;
				//Action_Reset
				FenrirStats[18]=0;
				//All_Enemy_Action's_Reset
				EnemyStats[0][16]=0;
				//TargetSelect_Reset
				TargetSelect=0;
				//DisplayEffect_Reset
				DisplayEffect[1][0]=0;
				DisplayEffect[1][1]=0;
				DisplayEffect[1][2]=0;
				DisplayEffect[1][3]=0;
				DisplayEffect[1][4]=0;
				DisplayEffect[1][5]=0;
				if(FenrirStats[2]<=0) {
					LevelUpCheck=1;
					LevelUp();
					}
				}
			if (EnemyCount==2&&EnemyStats[0][2]<=0&&EnemyStats[1][2]<=0) {
				Battle_System=false;
				General_Gameplay=true;
				Music();
				
				//XP_Gain
				Effect=EnemyStats[0][15]+EnemyStats[1][15];
				FenrirStats[1]=FenrirStats[1]+Effect;
				FenrirStats[2]=FenrirStats[2]-Effect;
				//Action_Reset
				FenrirStats[18]=0;
				//All_Enemy_Action's_Reset
				EnemyStats[0][16]=0;
				//TargetSelect_Reset
				TargetSelect=0;
				//DisplayEffect_Reset
				DisplayEffect[1][0]=0;
				DisplayEffect[1][1]=0;
				DisplayEffect[1][2]=0;
				DisplayEffect[1][3]=0;
				DisplayEffect[1][4]=0;
				DisplayEffect[1][5]=0;
				if(FenrirStats[2]<=0) {
					LevelUpCheck=1;
					LevelUp();
					}
				}
			if (EnemyCount==3&&EnemyStats[0][2]<=0&&EnemyStats[1][2]<=0&&EnemyStats[2][2]<=0) {
				Battle_System=false;
				General_Gameplay=true;
				Music();
				
				//XP_Gain
				Effect=EnemyStats[0][15]+EnemyStats[1][15]+EnemyStats[2][15];
				FenrirStats[1]=FenrirStats[1]+Effect;
				FenrirStats[2]=FenrirStats[2]-Effect;
				//Action_Reset
				FenrirStats[18]=0;
				//All_Enemy_Action's_Reset
				EnemyStats[0][16]=0;
				//TargetSelect_Reset
				TargetSelect=0;
				//DisplayEffect_Reset
				DisplayEffect[1][0]=0;
				DisplayEffect[1][1]=0;
				DisplayEffect[1][2]=0;
				DisplayEffect[1][3]=0;
				DisplayEffect[1][4]=0;
				DisplayEffect[1][5]=0;
				if(FenrirStats[2]<=0) {
					LevelUpCheck=1;
					LevelUp();
					}
				}
			if (EnemyCount==4&&EnemyStats[0][2]<=0&&EnemyStats[1][2]<=0&&EnemyStats[2][2]<=0&&EnemyStats[3][2]<=0) {
				Battle_System=false;
				General_Gameplay=true;
				Music();
				
				//XP_Gain
				Effect=EnemyStats[0][15]+EnemyStats[1][15]+EnemyStats[2][15]+EnemyStats[3][15];
				FenrirStats[1]=FenrirStats[1]+Effect;
				FenrirStats[2]=FenrirStats[2]-Effect;
				//Action_Reset
				FenrirStats[18]=0;
				//All_Enemy_Action's_Reset
				EnemyStats[0][16]=0;
				//TargetSelect_Reset
				TargetSelect=0;
				//DisplayEffect_Reset
				DisplayEffect[1][0]=0;
				DisplayEffect[1][1]=0;
				DisplayEffect[1][2]=0;
				DisplayEffect[1][3]=0;
				DisplayEffect[1][4]=0;
				DisplayEffect[1][5]=0;
				if(FenrirStats[2]<=0) {
					LevelUpCheck=1;
					LevelUp();
					}
				}
			//Enemy_Action
			//Enemy(1-4)
			//Enemy(1-4)_Action_Reset
			if (EnemyStats[EnemyNumber][16]==500&&EnemyStats[EnemyNumber][2]>0) {
				//Action_Attack
				//Attack_Multiplier
				BS_Action=true;
				// An enemy attack always targets the player, so its number is drawn at the
				// player's spot; EnemyNumber is the slot paintBuffer just found with a full gauge.
				BS_PlayerEffect=true;
				D_Stat[0]=Math.random()*2+1;
				D_Stat[0]=D_Stat[0]*1000;
				I_Stat[0]=(int)D_Stat[0];
				//Critical_Hit_Defence
				D_Stat[1]=Math.random()*2+1;
				D_Stat[1]=D_Stat[1]*1000;
				I_Stat[1]=(int)D_Stat[1];
				
				//Enemy_vs_Fenrir
				//Accuracy_vs_Evasion->Hit_Checker
				hit=(EnemyStats[EnemyNumber][9]*I_Stat[0]/1000)-((FenrirStats[12]*I_Stat[1]/1000));
				// Same hit rule as the player's attack with the roles swapped: enemy accuracy
				// against the player's evasion.
				if (hit>0) {
					//Critical_Hit_Checker
					//Critical Hit Multiplier
					D_Stat[0]=Math.random()*2+1;
					D_Stat[0]=D_Stat[0]*1000;
					I_Stat[0]=(int)D_Stat[0];
					//Critical_Hit_Defence
					D_Stat[1]=Math.random()*2+1;
					D_Stat[1]=D_Stat[1]*1000;
					I_Stat[1]=(int)D_Stat[1];
					//Critical_Hit_Checker
					b=(int)(Math.random()*100+1);
					//Critical_Hit_Rate
					if (b>EnemyStats[EnemyNumber][14]&&b<=100) { //Non_Critical_Hit
						//Non_Critical_Hit_Attack_vs_Defence
						Effect=((EnemyStats[EnemyNumber][5]*I_Stat[0]/1000))-(FenrirStats[8]*I_Stat[1]/1000);
						// Only positive damage is applied, as for the player's attacks.
						if (FenrirStats[4]-Effect<FenrirStats[4]) { //Loss_of_Health
							FenrirStats[4]=FenrirStats[4]-Effect;
							}
						}
					if (b>=1&&b<=EnemyStats[EnemyNumber][14]) { //Critical_Hit
						//Critical_Hit
						D_Stat[2]=Math.random()*2+1;
						D_Stat[2]=D_Stat[2]*1000;
						I_Stat[2]=(int)D_Stat[2];
						
						//Critical_Hit_Attack_vs_Defence
						Effect=((EnemyStats[EnemyNumber][5]*I_Stat[0]/1000)*I_Stat[2]/1000)-(FenrirStats[8]*I_Stat[1]/1000);
						if (FenrirStats[4]-Effect<FenrirStats[4]) { //Loss_of_Health
							FenrirStats[4]=FenrirStats[4]-Effect;
							}
						}
					}
				//Action_Reset
				EnemyStats[EnemyNumber][16]=0;
				}
			//Death_Check
			if (FenrirStats[4]<=0) { //Game_Over	
				Battle_System=false;
				Game_Over=true;
				
				Music();
				
				//Action_Reset
				FenrirStats[18]=0;
				//DisplayEffect_Reset
				DisplayEffect[1][0]=0;
				DisplayEffect[1][1]=0;
				DisplayEffect[1][2]=0;
				DisplayEffect[1][3]=0;
				DisplayEffect[1][4]=0;
				DisplayEffect[1][5]=0;
				}
			}
		//Battle_System_Trigger
		if (BS_Trigger==true) {
			// Counts calls, not frames: in battle this method runs several times per frame and on
			// key events, so the 10-count lockout can end in fewer than 10 frames.
			Trigger++;
			if(Trigger==TriggerValue) {
				Trigger=0;
				BS_Trigger=false;
				}
			}
		}
	
	/**
	 * Raises the player one level per pass until the experience still needed is positive; Effect
	 * holds the experience just gained. Traced from level 1 after gaining 24 with 10 needed: the
	 * need is -14, the pass restores it to 10, leaves 14 excess in Effect, grows the base from 10
	 * to 15, sets the need to 15-14=1 and stops at level 2 with 11 HP.
	 */
	public void LevelUp() {
		while (LevelUpCheck==1) {
			FenrirStats[0]=FenrirStats[0]+1;
			FenrirStats[2]=FenrirStats[2]+Effect;
			// Excess experience beyond what this level needed.
			Effect=Effect-FenrirStats[2];
			// Integer growth by one half: 10, 15, 22, 33.
			FenrirStats[17]=FenrirStats[17]*15/10;
			FenrirStats[2]=FenrirStats[17];
			FenrirStats[2]=FenrirStats[2]-Effect;
			// Growth in thousandths: the HP rate of 1000 adds 1 on the first level-up, while the
			// 200 and 100 rates add nothing until row 0 reaches 1000.
			FenrirStats[3]=FenrirStats[3]+FenrirLevelUp[0][0]/1000;
			FenrirStats[5]=FenrirStats[5]+FenrirLevelUp[0][1]/1000;
			FenrirStats[7]=FenrirStats[7]+FenrirLevelUp[0][2]/1000;
			FenrirStats[8]=FenrirStats[8]+FenrirLevelUp[0][3]/1000;
			FenrirStats[9]=FenrirStats[9]+FenrirLevelUp[0][4]/1000;
			FenrirStats[10]=FenrirStats[10]+FenrirLevelUp[0][5]/1000;
			FenrirStats[11]=FenrirStats[11]+FenrirLevelUp[0][6]/1000;
			FenrirStats[12]=FenrirStats[12]+FenrirLevelUp[0][7]/1000;
			FenrirStats[13]=FenrirStats[13]+FenrirLevelUp[0][8]/1000;
			FenrirStats[14]=FenrirStats[14]+FenrirLevelUp[0][9]/1000;
			FenrirStats[15]=FenrirStats[15]+FenrirLevelUp[0][10]/1000;
			FenrirStats[16]=FenrirStats[16]+FenrirLevelUp[0][11]/1000;
			
			// Growth accelerates because row 0 gains row 1 each level, so Defence's 100 reaches
			// 1000 on the tenth level-up.
			FenrirLevelUp[0][0]=FenrirLevelUp[0][0]+FenrirLevelUp[1][0];
			FenrirLevelUp[0][1]=FenrirLevelUp[0][1]+FenrirLevelUp[1][1];
			FenrirLevelUp[0][2]=FenrirLevelUp[0][2]+FenrirLevelUp[1][2];
			FenrirLevelUp[0][3]=FenrirLevelUp[0][3]+FenrirLevelUp[1][3];
			FenrirLevelUp[0][4]=FenrirLevelUp[0][4]+FenrirLevelUp[1][4];
			FenrirLevelUp[0][5]=FenrirLevelUp[0][5]+FenrirLevelUp[1][5];
			FenrirLevelUp[0][6]=FenrirLevelUp[0][6]+FenrirLevelUp[1][6];
			FenrirLevelUp[0][7]=FenrirLevelUp[0][7]+FenrirLevelUp[1][7];
			FenrirLevelUp[0][8]=FenrirLevelUp[0][8]+FenrirLevelUp[1][8];
			FenrirLevelUp[0][9]=FenrirLevelUp[0][9]+FenrirLevelUp[1][9];
			FenrirLevelUp[0][10]=FenrirLevelUp[0][10]+FenrirLevelUp[1][10];
			FenrirLevelUp[0][11]=FenrirLevelUp[0][11]+FenrirLevelUp[1][11];
			
			// A level-up refills MP and HP to their new maxima.
			FenrirStats[6]=FenrirStats[5];
			FenrirStats[4]=FenrirStats[3];
			
			if(FenrirStats[2]>0) LevelUpCheck=0;
			}
		}
	
	/**
	 * Inner class so it can write the outer game's enemy arrays directly; it only fills row 4.
	 */
	public class Encounter {
		
		/**
		 * Replaced on every EncounterGeneration() call.
		 */
		int Encounter=(int)(Math.random()*10+1);
		
		public void EncounterGeneration() {
			// Roll 1..10: 1-3 gives Nu (30%) and 4-10 Corporal Punishment (70%).
			Encounter=(int)(Math.random()*10+1);
			//Enemy_Selector
			if(Encounter>=1&&Encounter<=3) { //30%_Chance
				//Nu--Baby_Player
				Enemyname[4]="Nu";
				// Nu copies the player's current stats except Agility, which is fixed at 2; its
				// current MP is the player's current MP, not the maximum.
				EnemyStats[4][0]=FenrirStats[0]; //Level
				EnemyStats[4][1]=FenrirStats[3]; //MHP
				EnemyStats[4][2]=FenrirStats[3]; //HP
				EnemyStats[4][3]=FenrirStats[5]; //MMP
				EnemyStats[4][4]=FenrirStats[6]; //MP
				EnemyStats[4][5]=FenrirStats[7]; //Attack
				EnemyStats[4][6]=FenrirStats[8]; //Defence
				EnemyStats[4][7]=FenrirStats[9]; //MagicAttack
				EnemyStats[4][8]=FenrirStats[10]; //MagicDefence
				EnemyStats[4][9]=FenrirStats[11]; //Accuracy
				EnemyStats[4][10]=FenrirStats[12]; //Evasion
				EnemyStats[4][11]=FenrirStats[13]; //MagicAccuracy
				EnemyStats[4][12]=FenrirStats[14]; //MagicEvasion
				EnemyStats[4][13]=2; //Agility
				EnemyStats[4][14]=FenrirStats[16]; //CriticalHit
				// The experience award is the sum of columns 1, 3 and 5 to 14; a level-1 Nu gives
				// 10+2+2+1+2+1+2+1+2+1+2+1 = 27.
				EnemyStats[4][15]=EnemyStats[4][1]+EnemyStats[4][3]+EnemyStats[4][5]+EnemyStats[4][6]+EnemyStats[4][7]+EnemyStats[4][8]+EnemyStats[4][9]+EnemyStats[4][10]+EnemyStats[4][11]+EnemyStats[4][12]+EnemyStats[4][13]+EnemyStats[4][14]; //Enemy_XP_Holder
				Enemy_Graphics[4]=EnemyGraphics[0]; //Player.Enemy_Graphics[0]
			}
			if(Encounter>=4&&Encounter<=10) { //70%_Chance
				//Corporal_Punishment
				Enemyname[4]="Corporal Punishment"; //Enemyname
				EnemyStats[4][0]=FenrirStats[0]; //Level
				EnemyStats[4][1]=10; //MHP
				EnemyStats[4][2]=10; //HP
				EnemyStats[4][3]=0; //MMP
				EnemyStats[4][4]=0; //MP
				EnemyStats[4][5]=2; //Attack
				EnemyStats[4][6]=1; //Defence
				EnemyStats[4][7]=2; //MagicAttack
				EnemyStats[4][8]=1; //MagicDefence
				EnemyStats[4][9]=2; //Accuracy
				EnemyStats[4][10]=1; //Evasion
				EnemyStats[4][11]=2; //MagicAccuracy
				EnemyStats[4][12]=1; //MagicEvasion
				EnemyStats[4][13]=1; //Agility
				EnemyStats[4][14]=1; //CriticalHit
				// Corporal Punishment's fixed stats sum to 10+0+2+1+2+1+2+1+2+1+1+1 = 24.
				EnemyStats[4][15]=EnemyStats[4][1]+EnemyStats[4][3]+EnemyStats[4][5]+EnemyStats[4][6]+EnemyStats[4][7]+EnemyStats[4][8]+EnemyStats[4][9]+EnemyStats[4][10]+EnemyStats[4][11]+EnemyStats[4][12]+EnemyStats[4][13]+EnemyStats[4][14]; //Enemy_XP_Holder
				Enemy_Graphics[4]=EnemyGraphics[1]; //Enemy.Enemy_Graphics[1]
			}
		}
	}
	
	public void keyTyped(KeyEvent e) {
		}
		
		/**
		 * The blocks below test the mode flags one after another on the same event, so a block
		 * that changes mode can let a later one handle the same key. An arrow press that starts a
		 * random battle in the gameplay block is also seen by the battle block, which sets the
		 * matching BS_Select flag and runs Battle_System() again.
		 */
		public void keyPressed(KeyEvent e) {
		//Title_Screen
		if (Title_Screen==true && e.getKeyCode() == KeyEvent.VK_ENTER) { //Enter
			// New_Game() runs before the switch to gameplay; the gameplay block below then also
			// sees this Enter and sets BS_Enter.
			New_Game();
			Title_Screen=false;
			General_Gameplay=true;
			
			Music();
			
			}
		//General_Gameplay
		//Controls
		if (General_Gameplay==true) {
			//Map
			if(e.getKeyCode() == KeyEvent.VK_M) { //Switch_Map_(0-2) //M
				// m alternates between 1 and 2, showing the minimap on one press and hiding it on
				// the next.
				switch (m) {
					case 1: Minimap=true; m++;
							break;
					case 2: Minimap=false; m--;
							break;
					default: m=0;
					}
				}
			//Escape
			if(e.getKeyCode() == KeyEvent.VK_ESCAPE) { //Escape
				// Escape opens the stats menu; Enter in the menu block below returns to gameplay.
				General_Gameplay=false;
				Menu_System=true;
				}
			//Action
			if (e.getKeyCode() == KeyEvent.VK_ENTER) { //Enter
				// Read by NPC_Interaction() to advance the dialogue; keyReleased clears it.
				BS_Enter=true;
				}
			//Up
			if (e.getKeyCode() == KeyEvent.VK_UP) { //Up
				//Collision
				Collision();
				//Warptiles
				Warptile();
				//Encounter
				Battle_System();
				//Animate
				switch (i) {
					// The walk cycle for i from 1 to 8 is frames 1,2,1,0,3,4,3,0; at 9 the default
					// branch resets i to 1 without changing the sprite, and the step then makes it
					// 2.
					case 1: Fenrir=FenrirSprite[1];
							break;
					case 2:	Fenrir=FenrirSprite[2];
							break;
					case 3:	Fenrir=FenrirSprite[1];
							break;
					case 4:	Fenrir=FenrirSprite[0];
							break;
					case 5:	Fenrir=FenrirSprite[3];
							break;
					case 6:	Fenrir=FenrirSprite[4];
							break;
					case 7:	Fenrir=FenrirSprite[3];
							break;
					case 8:	Fenrir=FenrirSprite[0];
							break;
					default: i=1;
					}
				//Move
				if (NorthCollision==false) {
					// i only advances when the step is taken, so a blocked key keeps showing the
					// same frame.
					i++;
					// Moving up shifts the room and NPC down 4 pixels while the player stays put;
					// the minimap shifts 1 pixel per step.
					Coordinates[0][1]=Coordinates[0][1]+4; //Gameworld
					Coordinates[1][1]=Coordinates[1][1]+1; //Minimap
					Coordinates[2][1]=Coordinates[2][1]+4; //NPC
					}
				}
			//Down
			if (e.getKeyCode() == KeyEvent.VK_DOWN) { //Down
				//Collision
				Collision();
				//Warptiles
				Warptile();
				//Encounter
				Battle_System();
				//Animate
				switch(i) {
					case 1: Fenrir=FenrirSprite[6];
							break;
					case 2:	Fenrir=FenrirSprite[7];
							break;
					case 3:	Fenrir=FenrirSprite[6];
							break;
					case 4:	Fenrir=FenrirSprite[5];
							break;
					case 5:	Fenrir=FenrirSprite[8];
							break;
					case 6:	Fenrir=FenrirSprite[9];
							break;
					case 7:	Fenrir=FenrirSprite[8];
							break;
					case 8:	Fenrir=FenrirSprite[5];
							break;
					default: i=1;
					}
				//Move
				if (SouthCollision==false) {
					i++;
					Coordinates[0][1]=Coordinates[0][1]-4; //Gameworld
					Coordinates[1][1]=Coordinates[1][1]-1; //Minimap
					Coordinates[2][1]=Coordinates[2][1]-4; //NPC
					}
				}
			//Left
			if (e.getKeyCode() == KeyEvent.VK_LEFT) { //Left
				//Collision
				Collision();
				//Warptiles
				Warptile();
				//Encounter
				Battle_System();
				//Animate
				switch(i) {
					case 1: Fenrir=FenrirSprite[11];
							break;
					case 2:	Fenrir=FenrirSprite[12];
							break;
					case 3:	Fenrir=FenrirSprite[11];
							break;
					case 4:	Fenrir=FenrirSprite[10];
							break;
					case 5:	Fenrir=FenrirSprite[13];
							break;
					case 6:	Fenrir=FenrirSprite[14];
							break;
					case 7:	Fenrir=FenrirSprite[13];
							break;
					case 8:	Fenrir=FenrirSprite[10];
							break;
					default: i=1;
					}
				//Move
				if (EastCollision==false) {
					i++;
					Coordinates[0][0]=Coordinates[0][0]+4; //Gameworld
					Coordinates[1][0]=Coordinates[1][0]+1; //Minimap
					Coordinates[2][0]=Coordinates[2][0]+4; //NPC
					}
				}
			//Right
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) { //Right 
				//Collision
				Collision();
				//Warptiles
				Warptile();
				//Encounter
				Battle_System();
				//Animate
				switch(i) {
				case 1: Fenrir=FenrirSprite[16];
						break;
				case 2:	Fenrir=FenrirSprite[17];
						break;
				case 3:	Fenrir=FenrirSprite[16];
						break;
				case 4:	Fenrir=FenrirSprite[15];
						break;
				case 5:	Fenrir=FenrirSprite[18];
						break;
				case 6:	Fenrir=FenrirSprite[19];
						break;
				case 7:	Fenrir=FenrirSprite[18];
						break;
				case 8:	Fenrir=FenrirSprite[15];
						break;
				default: i=1;
						}
				//Move
				if (WestCollision==false) {
					i++;
					Coordinates[0][0]=Coordinates[0][0]-4; //Gameworld
					Coordinates[1][0]=Coordinates[1][0]-1; //Minimap
					Coordinates[2][0]=Coordinates[2][0]-4; //NPC
					}
				}
			} //End
		//Menu_System
		//Controls
		if(Menu_System==true&&e.getKeyCode() == KeyEvent.VK_ENTER) {
			//Enter To Return To Play
			Menu_System=false;
			General_Gameplay=true;
			}
		//Battle_System
		if(Battle_System) {
			// Battle keys only set flags; Battle_System() below reads them, and keyReleased clears
			// them.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) { //Enter
				BS_Enter=true;
				}
			if (e.getKeyCode() == KeyEvent.VK_UP) { //Up
				BS_Select_Up=true;
				}
			if (e.getKeyCode() == KeyEvent.VK_DOWN) { //Down
				BS_Select_Down=true;
				}
			if (e.getKeyCode() == KeyEvent.VK_LEFT) { //Left
				BS_Select_Left=true;
				}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) { //Right
				BS_Select_Right=true;
				}
			//Battle_System
			Battle_System();
			}
		
		// Placed last, so the title block above does not see this Enter; a further press starts a
		// new game.
		if(Game_Over==true&&e.getKeyCode() == KeyEvent.VK_ENTER) {
			Game_Over=false;
			Title_Screen=true;
			
			Music();
			
			}
		}
		
		/**
		 * Releasing an arrow in gameplay shows that direction's standing frame; in battle it
		 * clears the flag the press set and runs one more battle pass.
		 */
		public void keyReleased(KeyEvent e) {
		//General_Setting
		if (General_Gameplay==true) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) { //Enter
				BS_Enter=false;
				}
			if (e.getKeyCode() == KeyEvent.VK_UP) { //Up
				Fenrir=FenrirSprite[0];
				}
			if (e.getKeyCode() == KeyEvent.VK_DOWN) { //Down
				Fenrir=FenrirSprite[5];
				}
			if (e.getKeyCode() == KeyEvent.VK_LEFT) { //Left
				Fenrir=FenrirSprite[10];
				}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) { //Right
				Fenrir=FenrirSprite[15];
				}
			}
		if(Battle_System) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) { //Enter
				BS_Enter=false;
				}
			if (e.getKeyCode() == KeyEvent.VK_UP) { //Up
				BS_Select_Up=false;
				}
			if (e.getKeyCode() == KeyEvent.VK_DOWN) { //Down
				BS_Select_Down=false;
				}
			if (e.getKeyCode() == KeyEvent.VK_LEFT) { //Left
				BS_Select_Left=false;
				}
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) { //Right
				BS_Select_Right=false;
				}
			
			//Battle_System
			Battle_System();
			}
		}
	
	/**
	 * Calls paint() directly, leaving all clearing to the off-screen buffer.
	 */
	public void update(Graphics g) {paint(g);}
	
	/**
	 * One frame: rebuild the buffer if needed, clear it, draw the scene into it, copy it to the
	 * frame offset by the border insets, then pause 20 ms. paintBuffer() ends with repaint(),
	 * which keeps frames coming.
	 */
	public void paint(Graphics g) {
		//Buffer_Size_Change
		if (BufferWidth!=getSize().width||BufferHeight!=getSize().height||BufferImage==null||BufferGraphics==null) {
			// Also runs on the first paint, when the buffer is still null.
			resetBuffer();
			}
		//Buffer_Clean
		if (BufferGraphics!=null) {
			BufferGraphics.clearRect(0,0,BufferWidth,BufferHeight);
			//Buffer_Paint
			paintBuffer(BufferGraphics);
			// The buffer takes the full frame size, insets included, and is drawn shifted past the
			// left and top borders so its (0,0) is the client area's corner.
			Insets ContainerInsets=getInsets();
			g.translate(ContainerInsets.left,ContainerInsets.top);
			//Buffer_Draw_Image
			g.drawImage(BufferImage,0,0,this);
			}
		//Tick_Delay
		try {
			// The pause runs on the thread that paints, which is AWT's event thread, so key events
			// wait while it sleeps.
			Thread.sleep(20);
			}catch (InterruptedException e) {
			}
		}
	
	//Buffer_Reset
	private void resetBuffer() {
		//Actual_Buffer_Size
		BufferWidth=getSize().width;
		// Record the size the new buffer is made for.
		BufferHeight=getSize().height;
		
		//Free_Resources
		if (BufferGraphics!=null) {
			BufferGraphics.dispose();
			BufferGraphics=null;
			}
		if (BufferImage!=null) {
			BufferImage.flush();
			BufferImage=null;
			}
		
		//Garbage_Collection
		System.gc();
		
		//New_Buffer
		BufferImage=createImage(BufferWidth,BufferHeight);
		BufferGraphics=BufferImage.getGraphics();
		}
	
	/**
	 * Draws one frame into the buffer for the current mode and advances that mode's counters;
	 * battle logic and gauges also advance here, so game speed follows the frame rate.
	 */
	public void paintBuffer(Graphics g) {
		// Act() runs once per frame, before any drawing.
		Power1.Act();
		if (Title_Screen==true) {
			t++;
			Title_Graphics=TitleAnimation[t];
			//Animation
			g.drawImage(Title_Graphics,0,0,640,480,this);
			// Reset to 0 so the next frame's increment shows index 1.
			if (t==19) t=0;
			}
		if (General_Gameplay==true) {
			//Gamemap
			int GameworldW=Gameworld.getWidth(this);
			int GameworldH=Gameworld.getHeight(this);
			// The room scrolls under a player drawn at the fixed spot (304,212).
			g.drawImage(Gameworld,304+Coordinates[0][0],212+Coordinates[0][1],GameworldW,GameworldH,this);
			//Fenrir_Wolfbane
			g.drawImage(Fenrir,304,212,32,48,this);
			//NPC
			NPC_Interaction();
			// Only room 2 has the NPC; its sprite is drawn at twice its image size.
			if (Level==2) {
				int NPC_W=NPCGraphics[0].getWidth(this);
				int NPC_H=NPCGraphics[0].getHeight(this);
				g.drawImage(NPCGraphics[0],Coordinates[2][0],Coordinates[2][1],NPC_W*2,NPC_H*2,this);
				}
			// Dialogue box while touching the NPC after at least one Enter; the four script lines
			// are 15 pixels apart.
			if (NPCCollision==true && NPC>=1) {
				g.drawImage(Message_Window,105,406,429,74,this);
				g.drawString(""+NPCScript[0],114,425);
				g.drawString(""+NPCScript[1],114,440);
				g.drawString(""+NPCScript[2],114,455);
				g.drawString(""+NPCScript[3],114,470);
				}
			//Minimap
			if (Minimap==true) {
				int GamemapW=Gamemap.getWidth(this);
				int GamemapH=Gamemap.getHeight(this);
				g.drawImage(Gamemap,480+Coordinates[1][0],0+Coordinates[1][1],GamemapW,GamemapH,this);
				g.setColor(Color.red);
				// Fixed red marker for the player over the minimap's top-right area, which scrolls
				// beneath it.
				g.fillRect(556,54,8,12);
				}
			}
		if (Menu_System==true) {
			g.drawString("Fenrir Wolfbane",10,20); //PlayerName
			//Stats
			g.drawString("Stats:",10,60);
			g.drawString("Level="+FenrirStats[0],10,80); //Level
			g.drawString("Experience="+FenrirStats[1],10,100); //Experience
			g.drawString("Level Up="+FenrirStats[2],170,100); //Level_Up
			// Health and Mana print maximum before current.
			g.drawString("Health="+FenrirStats[3]+"/"+FenrirStats[4],10,120); //Health
			g.drawString("Mana="+FenrirStats[5]+"/"+FenrirStats[6],170,120); //Mana
			g.drawString("Attack="+FenrirStats[7],10,140); //Attack
			g.drawString("Defence="+FenrirStats[8],170,140); //Defence
			g.drawString("Magic Attack="+FenrirStats[9],10,160); //MagicAttack
			g.drawString("Magic Defence="+FenrirStats[10],170,160); //MagicDefence
			g.drawString("Accuracy="+FenrirStats[11],10,180); //Accuracy
			g.drawString("Evasion="+FenrirStats[12],170,180); //Evasion
			g.drawString("Magic Accuracy="+FenrirStats[13],10,200); //MagicAccuracy
			g.drawString("Magic Evasion="+FenrirStats[14],170,200); //MagicEvasion
			g.drawString("Agility="+FenrirStats[15],10,220); //Agility
			g.drawString("Critical Hit="+FenrirStats[16],10,240); //CriticalHit
			//Menu_End
			g.drawString("Press Enter to resume play",10,280);
			}
		if(Battle_System==true) {
			// Runs the battle pass first, using the gauges as they stood at the end of the last
			// frame.
			Battle_System(); //Battle_System_Action_Calls
			
			//Player_Action
			if (FenrirStats[18]<=500&&FenrirStats[4]>=0) FenrirStats[18]=FenrirStats[18]+FenrirStats[15]*5; //Agility_Call
			// The player's gauge grows by Agility times 5 per frame and is capped at 500, so
			// Agility 2 fills it in 50 frames.
			if (FenrirStats[18]>500) FenrirStats[18]=500;
			//Enemy_Action
			if (EnemyCount>=1) {
				// Enemy gauges fill by Agility per frame, so Corporal Punishment (Agility 1) needs
				// 500 frames. Slots 2 and 3 fill by a fifth of it, rounded up.
				if (EnemyStats[0][16]<=500&&EnemyStats[0][2]>0) EnemyStats[0][16]=EnemyStats[0][16]+EnemyStats[0][13];
				if (EnemyStats[0][16]>500) EnemyStats[0][16]=500;
				// A full gauge on a living enemy triggers its attack in the same frame, and
				// Battle_System() resets the gauge to 0 after the attack.
				if (EnemyStats[0][16]==500) {
					EnemyNumber=0;
					Battle_System(); //Battle_System_Action_Calls
					}
				}
			if (EnemyCount>=2) {
				if (EnemyStats[1][16]<=500&&EnemyStats[1][2]>0) EnemyStats[1][16]=EnemyStats[1][16]+EnemyStats[1][13];
				if (EnemyStats[1][16]>500) EnemyStats[1][16]=500;
				if (EnemyStats[1][16]==500) {
					EnemyNumber=1;
					Battle_System(); //Battle_System_Action_Calls
					}
				}
			if (EnemyCount>=3) {
				if (EnemyStats[2][16]<=500&&EnemyStats[2][2]>0) EnemyStats[2][16]=EnemyStats[2][16]+(EnemyStats[2][13]+4)/5;
				if (EnemyStats[2][16]>500) EnemyStats[2][16]=500;
				if (EnemyStats[2][16]==500) {
					EnemyNumber=2;
					Battle_System(); //Battle_System_Action_Calls
					}
				}
			if (EnemyCount==4) {
				if (EnemyStats[3][16]<=500&&EnemyStats[3][2]>0) EnemyStats[3][16]=EnemyStats[3][16]+(EnemyStats[3][13]+4)/5;
				if (EnemyStats[3][16]>500) EnemyStats[3][16]=500;
				if (EnemyStats[3][16]==500) {
					EnemyNumber=3;
					Battle_System(); //Battle_System_Action_Calls
					}	
				}
			
			//Battle_System_Graphics
			g.drawImage(Battle_Background,0,0,640,480,this);
			// Slots are drawn in the order 3, 1, 2, 0, so lower slots paint over the others; dead
			// or inactive slots are skipped.
			if (EnemyCount==4 && EnemyStats[3][2]>0) { //Enemy_Call
				int EnemyW_3=Enemy_Graphics[3].getWidth(this);
				int EnemyH_3=Enemy_Graphics[3].getHeight(this);
				g.drawImage(Enemy_Graphics[3],Coordinates[9][0]-EnemyW_3,Coordinates[9][1]-EnemyH_3,EnemyW_3*2,EnemyH_3*2,this);
				}
			if (EnemyCount>=2 && EnemyStats[1][2]>0) { //Enemy_Call
				int EnemyW_1=Enemy_Graphics[1].getWidth(this);
				int EnemyH_1=Enemy_Graphics[1].getHeight(this);
				g.drawImage(Enemy_Graphics[1],Coordinates[7][0]-EnemyW_1,Coordinates[7][1]-EnemyH_1,EnemyW_1*2,EnemyH_1*2,this);
				}
			if (EnemyCount>=3 && EnemyStats[2][2]>0) { //Enemy_Call
				int EnemyW_2=Enemy_Graphics[2].getWidth(this);
				int EnemyH_2=Enemy_Graphics[2].getHeight(this);
				g.drawImage(Enemy_Graphics[2],Coordinates[8][0]-EnemyW_2,Coordinates[8][1]-EnemyH_2,EnemyW_2*2,EnemyH_2*2,this);
				}
			if (EnemyCount>=1 && EnemyStats[0][2]>0) { //Enemy_Call
				int EnemyW_0=Enemy_Graphics[0].getWidth(this);
				int EnemyH_0=Enemy_Graphics[0].getHeight(this);
				g.drawImage(Enemy_Graphics[0],Coordinates[6][0]-EnemyW_0,Coordinates[6][1]-EnemyH_0,EnemyW_0*2,EnemyH_0*2,this);
				}
			// The player's battle sprite is centred on row 4's point.
			g.drawImage(Fenrir,Coordinates[4][0]-16,Coordinates[4][1]-24,32,48,this);
			g.setColor(Color.red);
			// Gauge bar 0 to 100 pixels wide, one pixel per 5 gauge points.
			g.fillRect(537,364,1*(FenrirStats[18]/5),9);
			g.setColor(Color.white);
			g.fillRect(321,353,318,8);
			g.drawImage(BattleSystemGUI[1],320,353,320,127,this);
			g.setColor(Color.black);
			g.drawString(""+Playername[0],324,380); //Player_Name
			g.drawString(""+Playername[1],324,410); //Potential_Player_Name
			g.drawString(""+Playername[2],324,440); //Potential_Player_Name
			g.drawString(""+Playername[3],324,470); //Potential_Player_Name
			g.drawString(""+FenrirStats[4],463,380); //Health
			g.drawString(""+FenrirStats[6],500,380); //Mana
			if (FenrirStats[18]==500) {
				g.setColor(Color.white);
				g.fillRect(1,353,104,8);
				g.drawImage(BattleSystemGUI[0],0,354,107,126,this);
				g.setColor(Color.black);
				g.drawString("Attack",8,380);
				g.drawString("Heal",8,410);
				
				// Highlight box for the menu row: bs 0 frames Attack at y 368 and bs 1 frames Heal
				// at 398.
				g.drawRect(5,368+bs*30,95,14);
				
				if (bs==0) {
					g.drawImage(BattleSystemGUI[2],105,0,429,37,this);
					g.drawString("Enemy "+(TargetSelect+1)+" - "+Enemyname[TargetSelect],265,22);
					
					int CursorW=BattleSystemGUI[3].getWidth(this);
					int CursorH=BattleSystemGUI[3].getHeight(this);
					// The cursor is drawn 100 pixels above the chosen enemy's slot point, at twice
					// its size.
					g.drawImage(BattleSystemGUI[3],Coordinates[TargetSelect+6][0]-CursorW,Coordinates[TargetSelect+6][1]-100,CursorW*2,CursorH*2,this);
					}
				if (bs==1) {
					g.drawImage(BattleSystemGUI[2],105,0,429,37,this);
					g.drawString("Cost's 1 Mana Point",265,22);
					}
				}
				
			// Attack pose: i counts up every frame from the value set on attack, showing frames
			// 20, 21, 22 and 21 at i 2, 6, 10 and 14 and returning to 0 at 18; at 0 the player
			// stands on left frame 10.
			if(i>=1) { //Lock_To_Left_Graphics
				i++;
				switch (i) {
					case 2: Fenrir=FenrirSprite[20];
						break;
					case 6:	Fenrir=FenrirSprite[21];
						break;
					case 10:Fenrir=FenrirSprite[22];
						break;
					case 14:Fenrir=FenrirSprite[21];
						break;
					case 18:i=0;
						break;
					}
				} else {
					Fenrir=FenrirSprite[10];
					}
			
			//Effects
			if (BS_Action==true) {
				// Each resolved action pushes the queue one slot older, dropping slot 5, and
				// stores the new value with age 1 and its target.
				BS_Action=false;
				DisplayEffect[0][5]=DisplayEffect[0][4];
				DisplayEffect[0][4]=DisplayEffect[0][3];
				DisplayEffect[0][3]=DisplayEffect[0][2];
				DisplayEffect[0][2]=DisplayEffect[0][1];
				DisplayEffect[0][1]=DisplayEffect[0][0];
				DisplayEffect[0][0]=Effect;
				DisplayEffect[1][5]=DisplayEffect[1][4];
				DisplayEffect[1][4]=DisplayEffect[1][3];
				DisplayEffect[1][3]=DisplayEffect[1][2];
				DisplayEffect[1][2]=DisplayEffect[1][1];
				DisplayEffect[1][1]=DisplayEffect[1][0];
				DisplayEffect[1][0]=1;
				DisplayEffect[2][5]=DisplayEffect[2][4];
				DisplayEffect[2][4]=DisplayEffect[2][3];
				DisplayEffect[2][3]=DisplayEffect[2][2];
				DisplayEffect[2][2]=DisplayEffect[2][1];
				DisplayEffect[2][1]=DisplayEffect[2][0];
				DisplayEffect[2][0]=TargetSelect;
				if (BS_PlayerEffect==true) {
					// -2 plus 6 selects Coordinates row 4, the player's spot.
					DisplayEffect[2][0]=-2;
					//BS_PlayerEffect_Reset
					BS_PlayerEffect=false;
					}
				}
			if (DisplayEffect[1][0]>=1) {
				// The age doubles as the downward offset, so each number drifts down one pixel a
				// frame and disappears when its age reaches 50.
				g.drawString(""+DisplayEffect[0][0],Coordinates[DisplayEffect[2][0]+6][0],Coordinates[DisplayEffect[2][0]+6][1]+DisplayEffect[1][0]);
				DisplayEffect[1][0]++;
				if (DisplayEffect[1][0]==50) DisplayEffect[1][0]=0;
				}
			if (DisplayEffect[1][1]>=1) {
				g.drawString(""+DisplayEffect[0][1],Coordinates[DisplayEffect[2][1]+6][0],Coordinates[DisplayEffect[2][1]+6][1]+DisplayEffect[1][1]);
				DisplayEffect[1][1]++;
				if (DisplayEffect[1][1]==50) DisplayEffect[1][1]=0;
				}
			if (DisplayEffect[1][2]>=1) {
				g.drawString(""+DisplayEffect[0][2],Coordinates[DisplayEffect[2][2]+6][0],Coordinates[DisplayEffect[2][2]+6][1]+DisplayEffect[1][2]);
				DisplayEffect[1][2]++;
				if (DisplayEffect[1][2]==50) DisplayEffect[1][2]=0;
				}
			if (DisplayEffect[1][3]>=1) {
				g.drawString(""+DisplayEffect[0][3],Coordinates[DisplayEffect[2][3]+6][0],Coordinates[DisplayEffect[2][3]+6][1]+DisplayEffect[1][3]);
				DisplayEffect[1][3]++;
				if (DisplayEffect[1][3]==50) DisplayEffect[1][3]=0;
				}
			if (DisplayEffect[1][4]>=1) {
				g.drawString(""+DisplayEffect[0][4],Coordinates[DisplayEffect[2][4]+6][0],Coordinates[DisplayEffect[2][4]+6][1]+DisplayEffect[1][4]);
				DisplayEffect[1][4]++;
				if (DisplayEffect[1][4]==50) DisplayEffect[1][4]=0;
				}
			if (DisplayEffect[1][5]>=1) {
				g.drawString(""+DisplayEffect[0][5],Coordinates[DisplayEffect[2][5]+6][0],Coordinates[DisplayEffect[2][5]+6][1]+DisplayEffect[1][5]);
				DisplayEffect[1][5]++;
				if (DisplayEffect[1][5]==50) DisplayEffect[1][5]=0;
				}
			}
		if (Game_Over==true) {
			// Same stepping as the title animation: go is incremented before use and reset to 0
			// after index 19.
			go++;
			Game_Over_Graphics=GameOverAnimation[go];
			g.drawImage(Game_Over_Graphics,0,0,640,480,this);
			if (go==19) go=0;
			}
		// Asks AWT for another paint, which calls paintBuffer() again after the 20 ms pause in
		// paint().
		repaint(); //Trigger_Update
		}
}
