/*
 * A keyboard-driven role-playing game that runs as an applet. init loads every image and MIDI clip
 * relative to the document base; after that, five state flags (title, walking, menu, battle, game
 * over) decide what the key handlers react to and what paintBuffer draws. paint draws each frame
 * off-screen, sleeps 20 ms, and paintBuffer ends by calling repaint, so drawing loops without
 * stopping and also drives per-frame logic such as NPC dialogue, action-bar filling and enemy
 * turns. Battle_System is shared by walking steps, battle key events and every battle frame. It
 * fills enemy slots 0 to 3 by copying template row 4, which the inner Encounter class writes.
 * Music has to be called after a state flag changes so the background track follows the new state.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * All game state lives in this one class's fields, and the methods pass data mostly through them,
 * so a value set in a key handler is read by the next frame or the next key event.
 */
public class Midnight13Applet extends Applet implements KeyListener
{ 

    // Object Declaration
    // Images / Backgrounds or any graphic usage
    Image Title_Graphics, Fenrir, Gameworld, Gamemap, Battle_Background, Game_Over_Graphics;
    // Music played in the background
    // SoundEffects which will overlap in the background and play at particular game events
    AudioClip Music, SoundEffect;

    // Arrays of images which are to be worked as a group
    // Animations , Character Sprites with directional flow
    Image FenrirSprite[] = new Image[23];
    // Levels or gameworlds which correspond to game events
    Image GameworldGraphics[] = new Image[2];
    // Minimap graphics for each level
    Image GamemapGraphics[] = new Image[2];
    // All graphics appearing on Title Screen
    Image TitleAnimation[] = new Image[20];
    // All Battle System Graphics & GUI
    Image BattleSystemGUI[] = new Image[5];
    // Backgrounds for battle screen
    Image BattleBackground[] = new Image[1];
    // All graphics for enemies
    Image EnemyGraphics[] = new Image[3];
    // NPC's unique graphics
    Image NPCGraphics[] = new Image[1];
    // Game Over Screen image animation
    Image GameOverAnimation[] = new Image[20];

    // Like graphics arrays is a storage for sounds
    AudioClip MusicStore[] = new AudioClip[4];
    // Sound storage for key effects on selection, cancel, menu window etc
    AudioClip SoundEffectStore[] = new AudioClip[1];

    // Message window lines and names shown in the battle screen
    String [] NPCScript = new String[4];
    /**
     * Only slot 0 ever gets a name. The battle stats window draws all four lines, so the empty
     * strings leave blank rows.
     */
    String [] Playername = new String[4];
    /**
     * Slots 0 to 3 name the enemies in battle. Slot 4 receives the name that Encounter picks and
     * is copied into those slots.
     */
    String [] Enemyname = new String[5];

    // Floating battle numbers: row 0 = value, row 1 = display counter, row 2 = target
    int [][] DisplayEffect = new int [3][6];



    // Booleans controlling game states and progress and checks
    // Beginning state since interface provides game selection
    boolean Title_Screen = true;
    /**
     * The state changes in this class set one flag false and another true at the same point.
     * paintBuffer and the key handlers then test each flag in turn.
     */
    boolean General_Gameplay = false;
    boolean Menu_System = false;
    boolean Battle_System = false;
    boolean Game_Over = false;
    // Needed along with coordinates variable to determine if character has landed on sprite object or collision box
    boolean NorthCollision = false;
    /**
     * Collision recomputes these before each arrow-key step. A true flag stops the move in that
     * direction for that key press only.
     */
    boolean SouthCollision = false;
    boolean EastCollision = false;
    boolean WestCollision = false;
    boolean NPCCollision = false;
    // Minimap Function / Digital Map of Level or World
    boolean Minimap = false;
    // Set when the background music has to be switched
    boolean MusicChange;

    // Battle System input and state flags
    boolean BS_Enter;
    /**
     * These are set on key press and cleared on key release during battle, so they stay true while
     * an arrow is held. The Trigger delay turns a held key into one cursor move per 10 counted
     * passes.
     */
    boolean BS_Select_Up;
    boolean BS_Select_Down;
    boolean BS_Select_Left;
    boolean BS_Select_Right;
    /**
     * Set when a random encounter starts; the next battle pass fills the enemy slots and clears
     * it. The NPC boss path leaves it false, so its fixed stats are not overwritten.
     */
    boolean BS_Enemy_Select;
    boolean BS_Trigger;
    /**
     * BS_Action asks paintBuffer to push Effect onto the floating-number queue on its next battle
     * frame. BS_PlayerEffect makes that number float at the player instead of at the target.
     */
    boolean BS_Action;
    boolean BS_PlayerEffect;

    // Generalized counters throughout gameplay for animation execution
    int i = 1;
    /**
     * i steps the walking sprite frames 1 to 8 and also the battle attack animation, so both uses
     * share one counter. t and go index the title and game-over frames. m is the minimap toggle
     * state: 1 while hidden, 2 while shown.
     */
    int m = 1;
    int t = 1;
    int go = 1;
    // Counters used by Enemy System structure b = encounter trigger, bs = menu command cursor
    int b = 0;
    /**
     * b is also reused as the 1 to 100 critical-hit roll in attack and heal. bs is 0 for Attack
     * and 1 for Heal, and the up/down handling keeps it inside that range.
     */
    int bs = 0;
    // Generalized Level for beginning cases of Music, Combat and Collision detection
    int Level;
    // Used to repeat execution when additive statement for example player levels up
    int LevelUpCheck = 1;
    // hit decides whether an attack lands
    int hit;
    // Index of the music track to switch to
    int MusicNumber;
    // Enemy index currently acting and number of enemies displayed on screen
    int EnemyNumber ,EnemyCount;
    // Special Targeting Conditional for changing cursor selection on enemy
    int TargetSelect;
    /**
     * While BS_Trigger is set, Trigger counts passes of Battle_System or NPC_Interaction and
     * clears the flag on reaching TriggerValue (10). It counts calls rather than frames, so
     * several calls in one frame shorten the delay.
     */
    int Trigger , TriggerValue;
    /**
     * Dialogue step for the level 2 NPC: 0 before talking; 1, 2 and 4 pick the text; 3 starts the
     * boss battle; 5 and above show an ellipsis.
     */
    int NPC;
    /**
     * Holds the last damage, heal or experience amount. It is also the value shown as a floating
     * number and the experience input that LevelUp reads.
     */
    int Effect;
    // Counts random steps until a battle starts
    int Battle_Counter;

    Image Message_Window;


    // Random multipliers between 1.0 and 3.0, scaled by 1000 so integer maths can be used
    int [] I_Stat = new int[3];
    /**
     * D_Stat holds the raw rolls. Slot 0 scales the acting side's stat, slot 1 the defending
     * side's, and slot 2 is the critical multiplier. A roll of 2.3456 becomes 2345 in I_Stat, so a
     * stat of 4 contributes 4 × 2345 / 1000 = 9.
     */
    double [] D_Stat = new double[3];


    // First row of coordinates are Entire GUI movement, second row are Minimap movement, third row is the
    // NPC position used for collisions. Fifth row is the Player battle position, Sixth row is
    // Ally Unit fixed graphics, Seventh, Eight, Ninth and Tenth rows are Enemy fixed graphics respectively
    int [][] Coordinates = new int[10][2];
    Image [] Player_Graphics = new Image[4];
    /**
     * Slots 0 to 3 are the sprites of the enemies in battle and slot 4 is the template from
     * Encounter, matching the rows of EnemyStats.
     */
    Image [] Enemy_Graphics = new Image[5];

    /**
     * An inner-class instance, so EncounterGeneration writes straight into this applet's enemy
     * arrays.
     */
    Encounter EncounterInstance;

    // FenrirStats:
    //    00 Level, 01 Experience, 02 Experience left to Level Up, 03 Max Health, 04 Health,
    //    05 Max Mana, 06 Mana, 07 Attack, 08 Defence, 09 Magic Attack, 10 Magic Defence,
    //    11 Accuracy, 12 Evasion, 13 Magic Accuracy, 14 Magic Evasion, 15 Agility,
    //    16 Critical Hit, 17 Experience needed for the next level, 18 Action Bar
    // FenrirLevelUp: growth of stats 3, 5, 7 - 16 in thousandths, second row is added to the first on each level up
    // EnemyStats (rows 0 - 3 are the enemies in battle, row 4 is the generation template):
    //    00 Level, 01 Max Health, 02 Health, 03 Max Mana, 04 Mana, 05 Attack, 06 Defence,
    //    07 Magic Attack, 08 Magic Defence, 09 Accuracy, 10 Evasion, 11 Magic Accuracy,
    //    12 Magic Evasion, 13 Speed, 14 Critical Hit, 15 Experience reward, 16 Action Bar

    int [] FenrirStats = new int[19];
    /**
     * Row 0 index k feeds stat 3, then 5, then 7 through 16 in order. Dividing by 1000 means a
     * growth of 200 adds nothing until it has built up to 1000.
     */
    int [][] FenrirLevelUp = new int[2][12];
    int [][] EnemyStats = new int[5][17];

    /**
     * Size of the last back buffer created. paint compares it with the component's size to decide
     * whether to rebuild.
     */
    int BufferWidth;
    int BufferHeight;
    Image BufferImage;
    Graphics BufferGraphics;

    // On game start variables need to be initialized and default graphics files loaded
    @Override
    public void init()
    {
        // Important for key strokes
        addKeyListener(this);
        // getImage returns at once and the pixels load later, which is why every drawImage passes
        // this as the image observer. Fenrir_Wolfbane also sets the base stats and both growth
        // rows here.
        Title_Screen();
        Gameworld();
        Gamemap();
        NonPlayerCharacter();
        Fenrir_Wolfbane();
        Battle_System_Graphics();
        Game_Over();

        // The store must be filled before Music is picked, since Music() indexes it and calls stop
        // on the current clip.
        MusicStore();
        SoundEffectStore();
        Music = MusicStore[0];
        Music.play();
        Music.loop();
        // Title_Screen is true and the title clip is already playing, so this call finds nothing
        // to change.
        Music();
        // Encounter instance for battle system
        EncounterInstance = new Encounter();
    }

    /**
     * Runs from Enter on the title screen and resets position, dialogue and stats for a fresh
     * start. The NPC position, Coordinates[2], is set only when warping into level 2.
     */
    public void New_Game()
    {
        Fenrir = FenrirSprite[5];
        Gameworld = GameworldGraphics[0];
        Gamemap = GamemapGraphics[0];
        Battle_Background = BattleBackground[0];
        Minimap = false;
        m = 1;
        NPCCollision = false;
        NPC = 0;


        // Starts in level 1. The world offset set below, (-304,-216), puts the world image's
        // corner at (0,-4) on screen, because paintBuffer draws it at 304 and 212 plus the offset.
        Level = 1;

        // Gameworld Map or level default coordinates, player sprite coordinates, NPC / Fixed places coordinates
        Coordinates[0][0] = -304; Coordinates[0][1] = -216;
        Coordinates[1][0] = 0; Coordinates[1][1] = 0;
        // Rows 4 and 6 to 9 are fixed battle anchors for the player and enemy slots 0 to 3; they
        // never scroll.
        Coordinates[4][0] = 562; Coordinates[4][1] = 200;
        Coordinates[5][0] = 0; Coordinates[5][1] = 0;
        Coordinates[6][0] = 200; Coordinates[6][1] = 200;
        Coordinates[7][0] = 220; Coordinates[7][1] = 100;
        Coordinates[8][0] = 100; Coordinates[8][1] = 200;
        Coordinates[9][0] = 120; Coordinates[9][1] = 100;

        // Clears text from an earlier run so old dialogue and enemy names are not drawn again.
        NPCScript[0] = ""; NPCScript[1] = ""; NPCScript[2] = ""; NPCScript[3] = "";
        Playername[0] = "Fenrir Wolfbane"; Playername[1] = ""; Playername[2] = ""; Playername[3] = "";
        Enemyname[0] = ""; Enemyname[1] = ""; Enemyname[2] = ""; Enemyname[3] = "";

        // Stat Default, Status Effect Default and Status Variables for Battle System
        FenrirStats[0] = 1;
        FenrirStats[1] = 0;
        // Experience left (index 2) and the threshold (index 17) both start at 10, so 10
        // experience reaches level 2.
        FenrirStats[2] = 10;
        FenrirStats[3] = 10;
        FenrirStats[4] = 10;
        FenrirStats[5] = 2;
        FenrirStats[6] = 2;
        FenrirStats[7] = 2;
        FenrirStats[8] = 1;
        FenrirStats[9] = 2;
        FenrirStats[10] = 1;
        FenrirStats[11] = 2;
        FenrirStats[12] = 1;
        FenrirStats[13] = 2;
        FenrirStats[14] = 1;
        FenrirStats[15] = 2;
        FenrirStats[16] = 1;
        FenrirStats[17] = 10;
        FenrirStats[18] = 0;
        TargetSelect = 0;
        Trigger = 0;
        // Empties the enemy action bars so the first battle of a new run starts from zero.
        EnemyStats[0][16] = 0; EnemyStats[1][16] = 0; EnemyStats[2][16] = 0; EnemyStats[3][16] = 0;

        // Level Up initial values
        FenrirLevelUp[0][0] = 1000;
        // Only growth row 0 is reset here. Row 1, the amount added per level, is set once by
        // Fenrir_Wolfbane during init.
        FenrirLevelUp[0][1] = 200;
        FenrirLevelUp[0][2] = 200;
        FenrirLevelUp[0][3] = 100;
        FenrirLevelUp[0][4] = 200;
        FenrirLevelUp[0][5] = 100;
        FenrirLevelUp[0][6] = 200;
        FenrirLevelUp[0][7] = 100;
        FenrirLevelUp[0][8] = 200;
        FenrirLevelUp[0][9] = 100;
        FenrirLevelUp[0][10] = 200;
        FenrirLevelUp[0][11] = 100;
    }

    public void Load_Game()
    {

    }

    public void Title_Screen()
    {
        // Slots 18 and 19 load the same file. paintBuffer cycles through indexes 1 to 19.
        TitleAnimation[0] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0001.png");
        TitleAnimation[1] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0002.png");
        TitleAnimation[2] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0003.png");
        TitleAnimation[3] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0004.png");
        TitleAnimation[4] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0005.png");
        TitleAnimation[5] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0006.png");
        TitleAnimation[6] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0007.png");
        TitleAnimation[7] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0008.png");
        TitleAnimation[8] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0009.png");
        TitleAnimation[9] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0010.png");
        TitleAnimation[10] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0011.png");
        TitleAnimation[11] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0012.png");
        TitleAnimation[12] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0013.png");
        TitleAnimation[13] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0014.png");
        TitleAnimation[14] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0015.png");
        TitleAnimation[15] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0016.png");
        TitleAnimation[16] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0017.png");
        TitleAnimation[17] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0018.png");
        TitleAnimation[18] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0019.png");
        TitleAnimation[19] = getImage(getDocumentBase(),"Midnight_13/Startup/Startup0019.png");
    }

    /**
     * Sets the hero's base stats, growth tables and 23 sprite frames. Indexes 0-4 serve the Up
     * key, 5-9 Down, 10-14 Left and 15-19 Right, each group starting with its standing frame;
     * 20-22 are the attack frames.
     */
    public void Fenrir_Wolfbane()
    {
        // Stat Default, Status Effect Default and Status Variables for Battle System
        Playername[0] = "Fenrir Wolfbane";
        FenrirStats[0] = 1;
        FenrirStats[1] = 0;
        FenrirStats[2] = 10;
        FenrirStats[3] = 10;
        FenrirStats[4] = 10;
        FenrirStats[5] = 2;
        FenrirStats[6] = 2;
        FenrirStats[7] = 2;
        FenrirStats[8] = 1;
        FenrirStats[9] = 2;
        FenrirStats[10] = 1;
        FenrirStats[11] = 2;
        FenrirStats[12] = 1;
        FenrirStats[13] = 2;
        FenrirStats[14] = 1;
        FenrirStats[15] = 2;
        FenrirStats[16] = 1;
        FenrirStats[17] = 10;
        FenrirStats[18] = 0;

        // Level Up initial values
        FenrirLevelUp[0][0] = 1000;
        FenrirLevelUp[0][1] = 200;
        FenrirLevelUp[0][2] = 200;
        FenrirLevelUp[0][3] = 100;
        FenrirLevelUp[0][4] = 200;
        FenrirLevelUp[0][5] = 100;
        FenrirLevelUp[0][6] = 200;
        FenrirLevelUp[0][7] = 100;
        FenrirLevelUp[0][8] = 200;
        FenrirLevelUp[0][9] = 100;
        FenrirLevelUp[0][10] = 200;
        FenrirLevelUp[0][11] = 100;
        // Growth added to the level up values on every level
        FenrirLevelUp[1][0] = 1000;
        // Row 1 equals the starting row 0, so each growth value rises by its own start value per
        // level: 200, 400, 600 and so on.
        FenrirLevelUp[1][1] = 200;
        FenrirLevelUp[1][2] = 200;
        FenrirLevelUp[1][3] = 100;
        FenrirLevelUp[1][4] = 200;
        FenrirLevelUp[1][5] = 100;
        FenrirLevelUp[1][6] = 200;
        FenrirLevelUp[1][7] = 100;
        FenrirLevelUp[1][8] = 200;
        FenrirLevelUp[1][9] = 100;
        FenrirLevelUp[1][10] = 200;
        FenrirLevelUp[1][11] = 100;

        FenrirSprite[0] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/B1.png");        // Still Standing
        FenrirSprite[1] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/B2.png");        // Moving
        FenrirSprite[2] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/B3.png");
        FenrirSprite[3] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/B4.png");
        FenrirSprite[4] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/B5.png");
        FenrirSprite[5] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/F1.png");        // Still Standing
        FenrirSprite[6] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/F2.png");        // Moving
        FenrirSprite[7] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/F3.png");
        FenrirSprite[8] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/F4.png");
        FenrirSprite[9] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/F5.png");
        FenrirSprite[10] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/L1.png");       // Still Standing
        FenrirSprite[11] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/L2.png");       // Moving
        FenrirSprite[12] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/L3.png");
        FenrirSprite[13] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/L4.png");
        FenrirSprite[14] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/L5.png");
        FenrirSprite[15] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/R1.png");       // Still Standing
        FenrirSprite[16] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/R2.png");       // Moving
        FenrirSprite[17] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/R3.png");
        FenrirSprite[18] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/R4.png");
        FenrirSprite[19] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/R5.png");
        FenrirSprite[20] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/BA1.png");      // Attack Animation
        FenrirSprite[21] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/BA2.png");
        FenrirSprite[22] = getImage(getDocumentBase(),"Midnight_13/Fenrir_Wolfbane/BA3.png");
    }

    public void Gameworld()
    {
        // Index 0 is the level 1 world and index 1 the level 2 world. Warptile swaps between them.
        GameworldGraphics[0] = getImage(getDocumentBase(),"Midnight_13/Levels/Test Room.png");
        GameworldGraphics[1] = getImage(getDocumentBase(),"Midnight_13/Levels/Test Room 2.png");
        // Correlate to Coordinates [0][0]
    }

    public void Gamemap()
    {
        // Each minimap pairs with the world image of the same index.
        GamemapGraphics[0] = getImage(getDocumentBase(),"Midnight_13/Maps/Test Map.png");
        GamemapGraphics[1] = getImage(getDocumentBase(),"Midnight_13/Maps/Test Map 2.png");
    }

    public void NonPlayerCharacter()
    {
        // Message window shared by all NPC dialogue
        Message_Window = getImage(getDocumentBase(),"Midnight_13/NPC - Message Window.png");
        // The only NPC sprite, drawn in level 2 at Coordinates[2].
        NPCGraphics[0] = getImage(getDocumentBase(),"Midnight_13/NPC/Fenrir.png");
    }

    public void Game_Over()
    {
        // Built like the title frames. Slots 18 and 19 share a file, and paintBuffer cycles
        // through indexes 1 to 19.
        GameOverAnimation[0] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0001.png");
        GameOverAnimation[1] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0002.png");
        GameOverAnimation[2] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0003.png");
        GameOverAnimation[3] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0004.png");
        GameOverAnimation[4] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0005.png");
        GameOverAnimation[5] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0006.png");
        GameOverAnimation[6] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0007.png");
        GameOverAnimation[7] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0008.png");
        GameOverAnimation[8] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0009.png");
        GameOverAnimation[9] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0010.png");
        GameOverAnimation[10] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0011.png");
        GameOverAnimation[11] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0012.png");
        GameOverAnimation[12] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0013.png");
        GameOverAnimation[13] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0014.png");
        GameOverAnimation[14] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0015.png");
        GameOverAnimation[15] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0016.png");
        GameOverAnimation[16] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0017.png");
        GameOverAnimation[17] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0018.png");
        GameOverAnimation[18] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0019.png");
        GameOverAnimation[19] = getImage(getDocumentBase(),"Midnight_13/Game_Over/Game_Over0019.png");
    }

    public void MusicStore()
    {
        // Index 0 plays on the title and game-over screens, 1 while walking on either level, 2 in
        // random battles, and 3 when Music() runs with NPC at 3.
        MusicStore[0] = getAudioClip(getDocumentBase(),"Midnight_13/Music/Connect, Alter, Destroy.mid");
        MusicStore[1] = getAudioClip(getDocumentBase(),"Midnight_13/Music/The Wait.mid");
        MusicStore[2] = getAudioClip(getDocumentBase(),"Midnight_13/Music/Termination.mid");
        MusicStore[3] = getAudioClip(getDocumentBase(),"Midnight_13/Music/The Showdown.mid");
    }

    public void SoundEffectStore()
    {

    }

    // This should deal with music changes and loops
    public void Music()
    {
        // Music on Title Screen
        if(Title_Screen == true && Music != MusicStore[0]){MusicNumber = 0; MusicChange = true;}

        // Music on General Game Screen for each Level
        if(General_Gameplay == true)
        {
            if(Level == 1 && Music != MusicStore[1]){MusicNumber = 1; MusicChange = true;}
            if(Level == 2 && Music != MusicStore[1]){MusicNumber = 1; MusicChange = true;}
        }

        // Music on Battle System Screen
        if(Battle_System == true && Music != MusicStore[2]){MusicNumber = 2; MusicChange = true;}

        // Music Game Over
        if(Game_Over == true && Music != MusicStore[0]){MusicNumber = 0; MusicChange = true;}

        // Music based on NPC
        if(NPC == 3 && Music != MusicStore[3]){MusicNumber = 3; MusicChange = true;}


        // MusicNumber keeps the last check that matched, so with Battle_System true and NPC at 3
        // the boss track (3) wins over the battle track (2). Each check compares clip references,
        // so calling Music() while the right clip plays changes nothing. A change stops the old
        // clip and starts the new one looping.
        if (MusicChange == true)
        {
            MusicChange = false;
            Music.stop();
            Music = MusicStore[MusicNumber];
            Music.play();
            Music.loop();
        }
    }

    public void SoundEffect()
    {

    }

    public void Collision()
    {
        // The world edge is reached when the world offset in Coordinates[0] hits 0 or -608 across,
        // or 40 or -432 down. Moves step by 4 from -304/-216, so these exact equality tests are
        // hit; for example, 64 Up presses take y from -216 to 40. If no level matches, the flags
        // keep their last values.
        if(Level == 1)
        {
            // Player and World Map Sprite Collisions
            if(Coordinates[0][0] <= 0 && Coordinates[0][0] >= -608 && Coordinates[0][1] == 40) {NorthCollision = true;}else{NorthCollision = false;}
            if(Coordinates[0][0] <= 0 && Coordinates[0][0] >= -608 && Coordinates[0][1] == -432) {SouthCollision = true;}else{SouthCollision = false;}
            if(Coordinates[0][0] == 0 && Coordinates[0][1] <= 40 && Coordinates[0][1] >= -432) {EastCollision = true;}else{EastCollision = false;}
            if(Coordinates[0][0] == -608 && Coordinates[0][1] <= 40 && Coordinates[0][1] >= -432) {WestCollision = true;}else{WestCollision = false;}
        }

        if(Level == 2)
        {
            // Player and World Map Sprite Collisions
            if(Coordinates[0][0] <= 0 && Coordinates[0][0] >= -608 && Coordinates[0][1] == 40) {NorthCollision = true;}else{NorthCollision = false;}
            if(Coordinates[0][0] <= 0 && Coordinates[0][0] >= -608 && Coordinates[0][1] == -432) {SouthCollision = true;}else{SouthCollision = false;}
            if(Coordinates[0][0] == 0 && Coordinates[0][1] <= 40 && Coordinates[0][1] >= -432) {EastCollision = true;}else{EastCollision = false;}
            if(Coordinates[0][0] == -608 && Coordinates[0][1] <= 40 && Coordinates[0][1] >= -432) {WestCollision = true;}else{WestCollision = false;}


            // Object/Item Collisions
            if(Coordinates[2][0] <= 332 && Coordinates[2][0] >= 276 && Coordinates[2][1] == 188) NorthCollision = true;
            if(Coordinates[2][0] <= 332 && Coordinates[2][0] >= 276 && Coordinates[2][1] == 252) SouthCollision = true;
            if(Coordinates[2][0] == 276 && Coordinates[2][1] <= 252 && Coordinates[2][1] >= 188) EastCollision = true;
            if(Coordinates[2][0] == 332 && Coordinates[2][1] <= 252 && Coordinates[2][1] >= 188) WestCollision = true;
        }
    }

    /**
     * Runs before the move of the same key press, so it tests the position left by the previous
     * step. In level 1 the warp zones are the middle stretch of each edge: x -350 to -258 on the
     * top or bottom edge, y -216 to -162 on the two side edges. Every zone leads to level 2 at x
     * -600.
     */
    public void Warptile()
    {
        if(Level == 1 && (Coordinates[0][0] <= -258 && Coordinates[0][0] >= -350 && Coordinates[0][1] == 40 || Coordinates[0][0] <= -258 && Coordinates[0][0] >= -350 && Coordinates[0][1] == -432 || Coordinates[0][0] == 0 && Coordinates[0][1] <= -162 && Coordinates[0][1] >= -216 ||  Coordinates[0][0] == -608 && Coordinates[0][1] <= -162 && Coordinates[0][1] >= -216))
        {
            Gameworld = GameworldGraphics[1];
            Gamemap = GamemapGraphics[1];

            // Gameworld Map or level default coordinates, player sprite coordinates, NPC / Fixed places coordinates
            Coordinates[0][0] = -600; Coordinates[0][1] = -216;
            Coordinates[1][0] = -74; Coordinates[1][1] = 0;
            Coordinates[2][0] = 8; Coordinates[2][1] = 216;
            Level = 2;
            Battle_Background = BattleBackground[0];
            Music();
        }

        // Level 2's one exit is at x -608. This test follows the level 1 block, and a warp into
        // level 2 lands at x -600, so the same call cannot bounce straight back. Returning to x -8
        // puts the player two Left presses from level 1's x 0 zone.
        if(Level == 2 && Coordinates[0][0] == -608 && Coordinates[0][1] <= -162 && Coordinates[0][1] >= -216)
        {
            Gameworld = GameworldGraphics[0];
            Gamemap = GamemapGraphics[0];

            // Gameworld Map or level default coordinates, player sprite coordinates, NPC / Fixed places coordinates
            Coordinates[0][0] = -8; Coordinates[0][1] = -216;
            Coordinates[1][0] = 74; Coordinates[1][1] = 0;
            Level = 1;
            Battle_Background = BattleBackground[0];
            Music();
        }
    }

    /**
     * paintBuffer calls this once per walking frame. The dialogue therefore advances on frames
     * while Enter is held, held back by the BS_Trigger delay.
     */
    public void NPC_Interaction()
    {
        // The range test uses the four sides of the NPC box from Collision. Leaving the range
        // resets NPC to 0, so the talk restarts from its first line next time.
        if(Level == 2)
        {
            // The four sides are the same NPC box that Collision uses. Outside level 2,
            // NPCCollision keeps its last value.
            if(Coordinates[2][0] <= 332 && Coordinates[2][0] >= 276 && Coordinates[2][1] == 188 || Coordinates[2][0] <= 332 && Coordinates[2][0] >= 276 && Coordinates[2][1] == 252 || Coordinates[2][0] == 276 && Coordinates[2][1] <= 252 && Coordinates[2][1] >= 188 || Coordinates[2][0] == 332 && Coordinates[2][1] <= 252 && Coordinates[2][1] >= 188) {NPCCollision = true;}else{NPCCollision = false; NPC = 0;}
        }

        // BS_Trigger blocks another step until Trigger has counted 10 passes. A held Enter
        // therefore moves through the lines about every 10 frames, each frame taking at least
        // paint's 20 ms sleep.
        if(NPCCollision == true && BS_Enter == true && BS_Trigger == false)
        {
            NPC++;
            TriggerValue = 10;
            BS_Trigger = true;
        }

        if(NPC == 1)
        {
            NPCScript[0] = "I am the creator of this world, Welcome Fenrir Wolfbane.";
            NPCScript[1] = "As you can see this world isnt yet complete, But you should prepare,";
            NPCScript[2] = "";
            NPCScript[3] = "";
        }

        if(NPC == 2)
        {
            NPCScript[0] = "for in the future many challenges await you, I will be the first of these.";
            NPCScript[1] = "Witness my true form!";
            NPCScript[2] = "";
            NPCScript[3] = "";
        }

        // Runs once, because NPC becomes 4 at the end and the next frame skips this block. Music
        // is called after Battle_System is set, so its NPC 3 check picks the boss track. The
        // reward in slot 15 equals the player's current total experience.
        if(NPC == 3)
        {
            // Boss battle with fixed stats
            Enemyname[0] = "Leviathan's Shadow";
            EnemyStats[0][1] = 1000;
            EnemyStats[0][2] = EnemyStats[0][1];
            EnemyStats[0][3] = 100;
            EnemyStats[0][4] = EnemyStats[0][3];
            EnemyStats[0][5] = 10;
            EnemyStats[0][6] = 5;
            EnemyStats[0][7] = 10;
            EnemyStats[0][8] = 5;
            EnemyStats[0][9] = 10;
            EnemyStats[0][10] = 5;
            EnemyStats[0][11] = 10;
            EnemyStats[0][12] = 5;
            EnemyStats[0][13] = 5;
            EnemyStats[0][14] = 10;
            EnemyStats[0][15] = FenrirStats[1];
            Enemy_Graphics[0] = EnemyGraphics[2];
            EnemyCount = 1;

            General_Gameplay = false;
            Battle_System = true;
            Music();
            // The battle branch runs with BS_Enemy_Select false, so these fixed stats stay in slot
            // 0.
            Battle_System();
            NPC++;
        }

        if(NPC == 4)
        {
            // Shown after the boss battle ends. The battle leaves the player's position unchanged,
            // so NPCCollision is still true when walking resumes.
            NPCScript[0] = "Congratulations on your victory Fenrir but this was just the beginning.";
            NPCScript[1] = "Be prepared as things will only get harder from here on in.";
            NPCScript[2] = "";
            NPCScript[3] = "";
        }

        if(NPC >= 5)
        {
            NPCScript[0] = "...";
            NPCScript[1] = "";
            NPCScript[2] = "";
            NPCScript[3] = "";
        }
        // Delay between menu executions
        if(BS_Trigger == true)
        {
            // Same countdown as the one at the end of Battle_System. Both methods advance the
            // shared Trigger.
            Trigger++;
            if(Trigger == TriggerValue){Trigger = 0; BS_Trigger = false;}
        }
    }

    // Loads the battle GUI, background and enemy graphics
    public void Battle_System_Graphics()
    {
        // EnemyGraphics index 0 is Nu and 1 is Corporal Punishment, both chosen by Encounter;
        // index 2 is the NPC boss.
        BattleSystemGUI[0] = getImage(getDocumentBase(),"Midnight_13/Battle_System_GUI/Battle GUI - Action Window.png");
        BattleSystemGUI[1] = getImage(getDocumentBase(),"Midnight_13/Battle_System_GUI/Battle GUI - Stats Window.png");
        BattleSystemGUI[2] = getImage(getDocumentBase(),"Midnight_13/Battle_System_GUI/Battle GUI - Message Window.png");
        BattleSystemGUI[3] = getImage(getDocumentBase(),"Midnight_13/Battle_System_GUI/Battle GUI - Cursor.png");
        BattleBackground[0] = getImage(getDocumentBase(),"Midnight_13/Battle_Backgrounds/Test Background.png");
        EnemyGraphics[0] = getImage(getDocumentBase(),"Midnight_13/Enemies/Nu.png");
        EnemyGraphics[1] = getImage(getDocumentBase(),"Midnight_13/Enemies/Corporal_Punishment.png");
        EnemyGraphics[2] = getImage(getDocumentBase(),"Midnight_13/Enemies/Leviathan_Shadow.png");
    }


    /**
     * Called by each walking arrow key (the encounter roll), by every battle key press and
     * release, and by paintBuffer once per battle frame plus once more for each enemy whose bar is
     * full. A call may start a battle, fill enemy slots, run a player command or an enemy attack,
     * check for victory or defeat, and count down the key delay.
     */
    public void Battle_System()
    {
        if(General_Gameplay == true)
        {
            // This sets the number of steps before a battle can occur
            b = (int) (Math.random() * 2);
            // A 50% coin flip counts the step, so a battle starts after 100 counted steps, about
            // 200 arrow presses on average. The count carries over between battles and levels, and
            // it is taken even when a collision blocks the move.
            if(b == 1)
            {
                Battle_Counter++;
                if(Battle_Counter == 100)
                {
                    Battle_Counter = 0;
                    // Battle_System is now true, so the battle branch below runs in this same call
                    // and fills the enemy slots before the next frame.
                    General_Gameplay = false;
                    Battle_System = true;
                    BS_Enemy_Select = true;
                    Music();
                }
            }
        }

        if(Battle_System == true)
        {
            if(BS_Enemy_Select == true)
            {
                // Random number of enemies, each one copied from a freshly generated template
                EnemyNumber = (int) (Math.random() * 4);
                // EnemyNumber 0 to 3 gives 1 to 4 enemies. Each filled slot calls
                // EncounterGeneration again, so each enemy is rolled separately. Afterwards
                // EnemyNumber is reused as the index of the acting enemy, which paintBuffer sets.
                EnemyCount = EnemyNumber + 1;

                if(EnemyCount >= 1)
                {
                    EncounterInstance.EncounterGeneration();

                    Enemyname[0] = Enemyname[4];
                    EnemyStats[0][0] = EnemyStats[4][0];
                    EnemyStats[0][1] = EnemyStats[4][1];
                    EnemyStats[0][2] = EnemyStats[4][2];
                    EnemyStats[0][3] = EnemyStats[4][3];
                    EnemyStats[0][4] = EnemyStats[4][4];
                    EnemyStats[0][5] = EnemyStats[4][5];
                    EnemyStats[0][6] = EnemyStats[4][6];
                    EnemyStats[0][7] = EnemyStats[4][7];
                    EnemyStats[0][8] = EnemyStats[4][8];
                    EnemyStats[0][9] = EnemyStats[4][9];
                    EnemyStats[0][10] = EnemyStats[4][10];
                    EnemyStats[0][11] = EnemyStats[4][11];
                    EnemyStats[0][12] = EnemyStats[4][12];
                    EnemyStats[0][13] = EnemyStats[4][13];
                    EnemyStats[0][14] = EnemyStats[4][14];
                    EnemyStats[0][15] = EnemyStats[4][15];
                    Enemy_Graphics[0] = Enemy_Graphics[4];
                }

                if(EnemyCount >= 2)
                {
                    EncounterInstance.EncounterGeneration();

                    Enemyname[1] = Enemyname[4];
                    EnemyStats[1][0] = EnemyStats[4][0];
                    EnemyStats[1][1] = EnemyStats[4][1];
                    EnemyStats[1][2] = EnemyStats[4][2];
                    EnemyStats[1][3] = EnemyStats[4][3];
                    EnemyStats[1][4] = EnemyStats[4][4];
                    EnemyStats[1][5] = EnemyStats[4][5];
                    EnemyStats[1][6] = EnemyStats[4][6];
                    EnemyStats[1][7] = EnemyStats[4][7];
                    EnemyStats[1][8] = EnemyStats[4][8];
                    EnemyStats[1][9] = EnemyStats[4][9];
                    EnemyStats[1][10] = EnemyStats[4][10];
                    EnemyStats[1][11] = EnemyStats[4][11];
                    EnemyStats[1][12] = EnemyStats[4][12];
                    EnemyStats[1][13] = EnemyStats[4][13];
                    EnemyStats[1][14] = EnemyStats[4][14];
                    EnemyStats[1][15] = EnemyStats[4][15];
                    Enemy_Graphics[1] = Enemy_Graphics[4];
                }

                if(EnemyCount >= 3)
                {
                    EncounterInstance.EncounterGeneration();

                    Enemyname[2] = Enemyname[4];
                    EnemyStats[2][0] = EnemyStats[4][0];
                    EnemyStats[2][1] = EnemyStats[4][1];
                    EnemyStats[2][2] = EnemyStats[4][2];
                    EnemyStats[2][3] = EnemyStats[4][3];
                    EnemyStats[2][4] = EnemyStats[4][4];
                    EnemyStats[2][5] = EnemyStats[4][5];
                    EnemyStats[2][6] = EnemyStats[4][6];
                    EnemyStats[2][7] = EnemyStats[4][7];
                    EnemyStats[2][8] = EnemyStats[4][8];
                    EnemyStats[2][9] = EnemyStats[4][9];
                    EnemyStats[2][10] = EnemyStats[4][10];
                    EnemyStats[2][11] = EnemyStats[4][11];
                    EnemyStats[2][12] = EnemyStats[4][12];
                    EnemyStats[2][13] = EnemyStats[4][13];
                    EnemyStats[2][14] = EnemyStats[4][14];
                    EnemyStats[2][15] = EnemyStats[4][15];
                    Enemy_Graphics[2] = Enemy_Graphics[4];
                }

                if(EnemyCount == 4)
                {
                    EncounterInstance.EncounterGeneration();

                    Enemyname[3] = Enemyname[4];
                    EnemyStats[3][0] = EnemyStats[4][0];
                    EnemyStats[3][1] = EnemyStats[4][1];
                    EnemyStats[3][2] = EnemyStats[4][2];
                    EnemyStats[3][3] = EnemyStats[4][3];
                    EnemyStats[3][4] = EnemyStats[4][4];
                    EnemyStats[3][5] = EnemyStats[4][5];
                    EnemyStats[3][6] = EnemyStats[4][6];
                    EnemyStats[3][7] = EnemyStats[4][7];
                    EnemyStats[3][8] = EnemyStats[4][8];
                    EnemyStats[3][9] = EnemyStats[4][9];
                    EnemyStats[3][10] = EnemyStats[4][10];
                    EnemyStats[3][11] = EnemyStats[4][11];
                    EnemyStats[3][12] = EnemyStats[4][12];
                    EnemyStats[3][13] = EnemyStats[4][13];
                    EnemyStats[3][14] = EnemyStats[4][14];
                    EnemyStats[3][15] = EnemyStats[4][15];
                    Enemy_Graphics[3] = Enemy_Graphics[4];
                }

                // All four action bars restart at 0, including slots beyond EnemyCount.
                EnemyStats[0][16] = 0;
                EnemyStats[1][16] = 0;
                EnemyStats[2][16] = 0;
                EnemyStats[3][16] = 0;

                BS_Enemy_Select = false;
            }

            // Player can act once the action bar is full
            if(FenrirStats[18] == 500 && FenrirStats[4] > 0)
            {
                // If the current target is down, these three lines jump ahead one, two or three
                // slots to a living enemy below EnemyCount. The next four lines then pick the
                // lowest of rows 0 to 3 whose health is at least 1.
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[TargetSelect + 1][2] >= 1 && TargetSelect + 1 < EnemyCount){TargetSelect++;}
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[TargetSelect + 1][2] <= 0 && EnemyStats[TargetSelect + 2][2] >= 1 && TargetSelect + 2 < EnemyCount){TargetSelect+=2;}
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[TargetSelect + 1][2] <= 0 && EnemyStats[TargetSelect + 2][2] <= 0 && EnemyStats[TargetSelect + 3][2] >= 1 && TargetSelect + 3 < EnemyCount){TargetSelect+=3;}
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[0][2] >= 1) {TargetSelect = 0;}
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[1][2] >= 1) {TargetSelect = 1;}
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[2][2] >= 1) {TargetSelect = 2;}
                if(EnemyStats[TargetSelect][2] <= 0 && EnemyStats[3][2] >= 1) {TargetSelect = 3;}

                // Attack first rolls to hit: accuracy is compared with the target's evasion, each
                // scaled by its own random factor. For example, accuracy 2 with factor 1500 gives
                // 3 and evasion 1 with factor 2500 gives 2, so hit is 1 and the attack lands. An
                // accuracy factor of 1200 gives 2, so hit is 0 and it misses. BS_Enter is cleared
                // so the Heal check and later passes don't reuse this press.
                if(BS_Enter == true && bs == 0)
                {
                    BS_Enter = false;
                    BS_Action = true;
                    // Restarts the attack animation that paintBuffer plays.
                    i = 1;
                    D_Stat[0] = Math.random() * 2 + 1;
                    D_Stat[0] = D_Stat[0] * 1000;
                    I_Stat[0] = (int) D_Stat[0];
                    D_Stat[1] = Math.random() * 2 + 1;
                    D_Stat[1] = D_Stat[1] * 1000;
                    I_Stat[1] = (int) D_Stat[1];


                    hit = (((((FenrirStats[11] * I_Stat[0]) / 1000) - (((EnemyStats[TargetSelect][10]) * I_Stat[1]) / 1000))));
                    if(hit > 0)
                    {
                        D_Stat[0] = Math.random() * 2 + 1;
                        D_Stat[0] = D_Stat[0] * 1000;
                        I_Stat[0] = (int) D_Stat[0];
                        D_Stat[1] = Math.random() * 2 + 1;
                        D_Stat[1] = D_Stat[1] * 1000;
                        I_Stat[1] = (int) D_Stat[1];

                        // b runs from 1 to 100. Values up to the critical stat (1 at level 1, so a
                        // 1% chance) take the critical branch, which multiplies the scaled attack
                        // by a third 1.0 to 3.0 factor. The health guard applies only positive
                        // damage. For example, attack 2 × 2400/1000 = 4, minus defence 1 ×
                        // 1800/1000 = 1, deals 3.
                        b = (int) (Math.random() * 100 + 1);
                        if(b > FenrirStats[16] && b <= 100){Effect = (((((FenrirStats[7] * I_Stat[0]) / 1000) - (((EnemyStats[TargetSelect][6]) * I_Stat[1]) / 1000)))); if(EnemyStats[TargetSelect][2] - Effect < EnemyStats[TargetSelect][2]){EnemyStats[TargetSelect][2] = EnemyStats[TargetSelect][2] - Effect;} }
                        if(b >= 1 &&  b <= FenrirStats[16]){D_Stat[2] = Math.random() * 2 + 1; D_Stat[2] = D_Stat[2] * 1000; I_Stat[2] = (int) D_Stat[2];  Effect = (((((((FenrirStats[7] * I_Stat[0]) / 1000) * I_Stat[2]) / 1000) - (((EnemyStats[TargetSelect][6]) * I_Stat[1]) / 1000)))); if(EnemyStats[TargetSelect][2] - Effect < EnemyStats[TargetSelect][2]){EnemyStats[TargetSelect][2] = EnemyStats[TargetSelect][2] - Effect;}}
                    }


                    // Emptying the bar ends the turn; paintBuffer refills it from agility.
                    FenrirStats[18] = 0;
                }


                // Heal, costs one mana point
                if(BS_Enter == true && bs == 1 && FenrirStats[6] > 0)
                {
                    BS_Enter = false;
                    BS_Action = true;
                    i = 1;
                    // The heal number floats at the player. The heal is magic attack times a 1.0
                    // to 3.0 factor, for example 2 × 2600/1000 = 5, and the same critical roll can
                    // multiply it again. The result is capped at max health below. With no mana
                    // left, Enter on Heal does nothing and the bar stays full.
                    BS_PlayerEffect = true;
                    D_Stat[0] = Math.random() * 2 + 1;
                    D_Stat[0] = D_Stat[0] * 1000;
                    I_Stat[0] = (int) D_Stat[0];
                    FenrirStats[6]--;

                    b = (int) (Math.random() * 100 + 1);
                    if(b > FenrirStats[16] && b <= 100){Effect = (((FenrirStats[9] * I_Stat[0]) / 1000)); FenrirStats[4] = FenrirStats[4] + Effect;}
                    if(b >= 1 &&  b <= FenrirStats[16]){D_Stat[2] = Math.random() * 2 + 1; D_Stat[2] = D_Stat[2] * 1000; I_Stat[2] = (int) D_Stat[2];  Effect = ((((FenrirStats[9] * I_Stat[0]) / 1000) * I_Stat[2]) / 1000); FenrirStats[4] = FenrirStats[4] + Effect;}


                    if(FenrirStats[4] > FenrirStats[3]){FenrirStats[4] = FenrirStats[3];}
                    FenrirStats[18] = 0;
                }


                // The cursor moves only when Trigger is 0, that is, when no delay is counting.
                // Each move starts a 10-pass delay, so a held arrow repeats slowly.
                if(BS_Select_Up == true && bs > 0 && Trigger == 0){bs--; BS_Trigger = true; TriggerValue = 10;}
                if(BS_Select_Down == true && bs < 1 && Trigger == 0){bs++; BS_Trigger = true; TriggerValue = 10;}
                // Moves left over up to two defeated enemies to the nearest living one. If none is
                // found, TargetSelect stays put, but the delay still starts.
                if(BS_Select_Left == true && TargetSelect > 0 && Trigger == 0)
                {
                    if(TargetSelect > 0 && EnemyStats[TargetSelect - 1][2] >= 1){TargetSelect--; }
                    else if(TargetSelect > 1 && EnemyStats[TargetSelect - 1][2] <= 0 && EnemyStats[TargetSelect - 2][2] >= 1){TargetSelect-=2; }
                    else if(TargetSelect > 2 && EnemyStats[TargetSelect - 1][2] <= 0 && EnemyStats[TargetSelect - 2][2] <= 0 && EnemyStats[TargetSelect - 3][2] >= 1){TargetSelect-=3; }
                    BS_Trigger = true; TriggerValue = 10;
                }
                // The same as Left, but moving right and bounded by EnemyCount, so slots beyond
                // the battle are not chosen.
                if(BS_Select_Right == true && TargetSelect < EnemyCount - 1 && Trigger == 0)
                {
                    if(EnemyStats[TargetSelect + 1][2] >= 1 && TargetSelect + 1 < EnemyCount){TargetSelect++; }
                    else if(EnemyStats[TargetSelect + 1][2] <= 0 && EnemyStats[TargetSelect + 2][2] >= 1 && TargetSelect + 2 < EnemyCount){TargetSelect+=2; }
                    else if(EnemyStats[TargetSelect + 1][2] <= 0 && EnemyStats[TargetSelect + 2][2] <= 0 && EnemyStats[TargetSelect + 3][2] >= 1 && TargetSelect + 3 < EnemyCount){TargetSelect+=3; }
                    BS_Trigger = true; TriggerValue = 10;
                }
            }


            // There is one victory check per enemy count. When every slot in use is at 0 health or
            // below, the battle ends and the rewards, summed into Effect, go to total experience
            // and come off experience left. For example, one Corporal Punishment worth 24 at the
            // start takes experience left from 10 to -14, which calls LevelUp.
            if(EnemyCount == 1 && EnemyStats[0][2] <= 0)
            {
                Battle_System = false;
                General_Gameplay = true;
                // Called after the flags flip, so it picks the level's walking track.
                Music();
                Effect = EnemyStats[0][15];
                FenrirStats[1] = FenrirStats[1] + Effect;
                FenrirStats[2] = FenrirStats[2] - Effect;
                FenrirStats[18] = 0;
                EnemyStats[0][16] = 0;
                TargetSelect = 0;
                // Clears the floating-number counters so old numbers do not appear in the next
                // battle.
                DisplayEffect[1][0] = 0;
                DisplayEffect[1][1] = 0;
                DisplayEffect[1][2] = 0;
                DisplayEffect[1][3] = 0;
                DisplayEffect[1][4] = 0;
                DisplayEffect[1][5] = 0;
                if(FenrirStats[2] <= 0){LevelUpCheck = 1; LevelUp();}
            }


            if(EnemyCount == 2 && EnemyStats[0][2] <= 0 && EnemyStats[1][2] <= 0)
            {
                Battle_System = false;
                General_Gameplay = true;
                Music();
                Effect = EnemyStats[0][15] + EnemyStats[1][15];
                FenrirStats[1] = FenrirStats[1] + Effect;
                FenrirStats[2] = FenrirStats[2] - Effect;
                FenrirStats[18] = 0;
                EnemyStats[0][16] = 0;
                TargetSelect = 0;
                DisplayEffect[1][0] = 0;
                DisplayEffect[1][1] = 0;
                DisplayEffect[1][2] = 0;
                DisplayEffect[1][3] = 0;
                DisplayEffect[1][4] = 0;
                DisplayEffect[1][5] = 0;
                if(FenrirStats[2] <= 0){LevelUpCheck = 1; LevelUp();}
            }


            if(EnemyCount == 3 && EnemyStats[0][2] <= 0 && EnemyStats[1][2] <= 0 && EnemyStats[2][2] <= 0)
            {
                Battle_System = false;
                General_Gameplay = true;
                Music();
                Effect = EnemyStats[0][15] + EnemyStats[1][15] + EnemyStats[2][15];
                FenrirStats[1] = FenrirStats[1] + Effect;
                FenrirStats[2] = FenrirStats[2] - Effect;
                FenrirStats[18] = 0;
                EnemyStats[0][16] = 0;
                TargetSelect = 0;
                DisplayEffect[1][0] = 0;
                DisplayEffect[1][1] = 0;
                DisplayEffect[1][2] = 0;
                DisplayEffect[1][3] = 0;
                DisplayEffect[1][4] = 0;
                DisplayEffect[1][5] = 0;
                if(FenrirStats[2] <= 0){LevelUpCheck = 1; LevelUp();}
            }


            if(EnemyCount == 4 && EnemyStats[0][2] <= 0 && EnemyStats[1][2] <= 0 && EnemyStats[2][2] <= 0 && EnemyStats[3][2] <= 0)
            {
                Battle_System = false;
                General_Gameplay = true;
                Music();
                Effect = EnemyStats[0][15] + EnemyStats[1][15] + EnemyStats[2][15] + EnemyStats[3][15];
                FenrirStats[1] = FenrirStats[1] + Effect;
                FenrirStats[2] = FenrirStats[2] - Effect;
                FenrirStats[18] = 0;
                EnemyStats[0][16] = 0;
                TargetSelect = 0;
                DisplayEffect[1][0] = 0;
                DisplayEffect[1][1] = 0;
                DisplayEffect[1][2] = 0;
                DisplayEffect[1][3] = 0;
                DisplayEffect[1][4] = 0;
                DisplayEffect[1][5] = 0;
                if(FenrirStats[2] <= 0){LevelUpCheck = 1; LevelUp();}

            }


            // Enemy attacks once its action bar is full
            if(EnemyStats[EnemyNumber][16] == 500 && EnemyStats[EnemyNumber][2] > 0)
            {
                // paintBuffer set EnemyNumber just before this call. The rolls are the same as the
                // player's attack: enemy accuracy against player evasion, enemy attack against
                // player defence, and the enemy's critical stat as the chance. Only positive
                // damage lowers health.
                BS_Action = true;
                BS_PlayerEffect = true;

                D_Stat[0] = Math.random() * 2 + 1;
                D_Stat[0] = D_Stat[0] * 1000;
                I_Stat[0] = (int) D_Stat[0];
                D_Stat[1] = Math.random() * 2 + 1;
                D_Stat[1] = D_Stat[1] * 1000;
                I_Stat[1] = (int) D_Stat[1];


                hit = (((((EnemyStats[EnemyNumber][9] * I_Stat[0]) / 1000) - (((FenrirStats[12]) * I_Stat[1]) / 1000))));
                if(hit > 0)
                {
                    D_Stat[0] = Math.random() * 2 + 1;
                    D_Stat[0] = D_Stat[0] * 1000;
                    I_Stat[0] = (int) D_Stat[0];
                    D_Stat[1] = Math.random() * 2 + 1;
                    D_Stat[1] = D_Stat[1] * 1000;
                    I_Stat[1] = (int) D_Stat[1];

                    b = (int) (Math.random() * 100 + 1);
                    if(b > EnemyStats[EnemyNumber][14] && b <= 100){Effect = (((((EnemyStats[EnemyNumber][5] * I_Stat[0]) / 1000) - (((FenrirStats[8]) * I_Stat[1]) / 1000)))); if(FenrirStats[4] - Effect < FenrirStats[4]){FenrirStats[4] = FenrirStats[4] - Effect;}}
                    if(b >= 1 &&  b <= EnemyStats[EnemyNumber][14]){D_Stat[2] = Math.random() * 2 + 1; D_Stat[2] = D_Stat[2] * 1000; I_Stat[2] = (int) D_Stat[2];  Effect = (((((((EnemyStats[EnemyNumber][5] * I_Stat[0]) / 1000) * I_Stat[2]) / 1000) - (((FenrirStats[8]) * I_Stat[1]) / 1000)))); if(FenrirStats[4] - Effect < FenrirStats[4]){FenrirStats[4] = FenrirStats[4] - Effect;}}
                }


                // Emptying the bar stops this enemy from acting again until paintBuffer has
                // refilled it.
                EnemyStats[EnemyNumber][16] = 0;
            }


            // Checked after both attacks, so defeat takes effect in the same pass as the fatal
            // hit. Music then picks track 0 because Game_Over is set.
            if(FenrirStats[4] <= 0)
            {
                Battle_System = false;
                Game_Over = true;
                Music();
                FenrirStats[18] = 0;
                DisplayEffect[1][0] = 0;
                DisplayEffect[1][1] = 0;
                DisplayEffect[1][2] = 0;
                DisplayEffect[1][3] = 0;
                DisplayEffect[1][4] = 0;
                DisplayEffect[1][5] = 0;
            }
        }

        // Repeat events for selection delay
        if(BS_Trigger == true)
        {
            // Runs on every call, in battle or not, so walking steps also count down a delay
            // started by dialogue.
            Trigger++;
            if(Trigger == TriggerValue){Trigger = 0; BS_Trigger = false;}
        }
    }

    /**
     * Callers enter with experience left (FenrirStats[2]) at 0 or below and Effect holding the
     * experience just gained. Each pass adds Effect back to recover what was left before the gain,
     * keeps the surplus in Effect, raises the threshold by half (integer maths), and subtracts the
     * surplus from it. For example, left 10 and gain 14 gives left 10, surplus 4, threshold 15,
     * left 11: one level. A gain of 30 gives -5 after the first pass; the second gives surplus 5,
     * threshold 22, left 17: two levels.
     */
    public void LevelUp()
    {
        while(LevelUpCheck == 1)
        {
            FenrirStats[0]++; FenrirStats[2] = FenrirStats[2] + Effect; Effect = Effect - FenrirStats[2]; FenrirStats[17] = FenrirStats[17] * 15 / 10; FenrirStats[2] = FenrirStats[17]; FenrirStats[2] = FenrirStats[2] - Effect;
            // Growth divided by 1000 is the integer gain. Max health grows by 1, then 2, then 3. A
            // 200 value gives 0 until it reaches 1000, which happens on the fifth level-up, and
            // then gives 1.
            FenrirStats[3] = FenrirStats[3] + (FenrirLevelUp[0][0] / 1000);
            FenrirStats[5] = FenrirStats[5] + (FenrirLevelUp[0][1] / 1000);
            FenrirStats[7] = FenrirStats[7] + (FenrirLevelUp[0][2] / 1000);
            FenrirStats[8] = FenrirStats[8] + (FenrirLevelUp[0][3] / 1000);
            FenrirStats[9] = FenrirStats[9] + (FenrirLevelUp[0][4] / 1000);
            FenrirStats[10] = FenrirStats[10] + (FenrirLevelUp[0][5] / 1000);
            FenrirStats[11] = FenrirStats[11] + (FenrirLevelUp[0][6] / 1000);
            FenrirStats[12] = FenrirStats[12] + (FenrirLevelUp[0][7] / 1000);
            FenrirStats[13] = FenrirStats[13] + (FenrirLevelUp[0][8] / 1000);
            FenrirStats[14] = FenrirStats[14] + (FenrirLevelUp[0][9] / 1000);
            FenrirStats[15] = FenrirStats[15] + (FenrirLevelUp[0][10] / 1000);
            FenrirStats[16] = FenrirStats[16] + (FenrirLevelUp[0][11] / 1000);

            // Growth builds up after it is applied, so each level uses the previous total.
            FenrirLevelUp[0][0] = FenrirLevelUp[0][0] + FenrirLevelUp[1][0];
            FenrirLevelUp[0][1] = FenrirLevelUp[0][1] + FenrirLevelUp[1][1];
            FenrirLevelUp[0][2] = FenrirLevelUp[0][2] + FenrirLevelUp[1][2];
            FenrirLevelUp[0][3] = FenrirLevelUp[0][3] + FenrirLevelUp[1][3];
            FenrirLevelUp[0][4] = FenrirLevelUp[0][4] + FenrirLevelUp[1][4];
            FenrirLevelUp[0][5] = FenrirLevelUp[0][5] + FenrirLevelUp[1][5];
            FenrirLevelUp[0][6] = FenrirLevelUp[0][6] + FenrirLevelUp[1][6];
            FenrirLevelUp[0][7] = FenrirLevelUp[0][7] + FenrirLevelUp[1][7];
            FenrirLevelUp[0][8] = FenrirLevelUp[0][8] + FenrirLevelUp[1][8];
            FenrirLevelUp[0][9] = FenrirLevelUp[0][9] + FenrirLevelUp[1][9];
            FenrirLevelUp[0][10] = FenrirLevelUp[0][10] + FenrirLevelUp[1][10];
            FenrirLevelUp[0][11] = FenrirLevelUp[0][11] + FenrirLevelUp[1][11];

            // Health and mana refill to their new maxima on each level gained.
            FenrirStats[6] = FenrirStats[5];
            FenrirStats[4] = FenrirStats[3];

            // Callers set LevelUpCheck to 1 before each call. The loop exits only once there is
            // experience left to earn.
            if(FenrirStats[2] > 0){LevelUpCheck = 0;}
        }
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
    }

    /**
     * Key codes are AWT virtual keys: 10 Enter, 27 Escape, 37 to 40 arrows, 77 M. The state blocks
     * are tested in order within one press, so a block that switches state can let a later block
     * react to the same key. For example, Enter on the title also sets BS_Enter in the walking
     * block.
     */
    @Override
    public void keyPressed (KeyEvent e)
    {
        if(Title_Screen == true && e.getKeyCode() == 10)
        {
            New_Game();
            Title_Screen = false;
            General_Gameplay = true;
            Music();
        }

        if(General_Gameplay == true)
        {
            if(e.getKeyCode() == 77) // M
            {
                // m alternates between 1 (map hidden) and 2 (map shown), flipping on each M press.
                switch(m)
                {
                    case 1 :
                    {
                        Minimap = true;
                        m++;
                    } break;
                    case 2 :
                    {
                        Minimap = false;
                        m--;
                    } break;
                    default : {m = 0;} break;
                }
            }

            // Escape opens the stats menu; only Enter in the menu block returns to walking.
            if(e.getKeyCode() == 27) // Escape
            {
                General_Gameplay = false;
                Menu_System = true;
            }

            // A held Enter drives the NPC dialogue through NPC_Interaction, and keyReleased clears
            // it.
            if(e.getKeyCode() == 10) BS_Enter = true;

            if (e.getKeyCode() == 38)   // Up
            {
                // Collision and Warptile test the position before this step. Battle_System may
                // then start an encounter; if so, the move below still happens and the battle
                // block further down reacts to this same arrow. Down, Left and Right follow the
                // same order.
                Collision();
                Warptile();
                Battle_System();

                // Cases 1 to 8 show this direction's frames 1, 2, 1, 0, 3, 4, 3, 0. After case 8
                // the increment makes i 9, and the next press only resets i to 1. A value of 0 or
                // above 8 left by the battle animation also falls into default.
                switch(i)
                {
                    case 1 :    {Fenrir = FenrirSprite[1];} break;
                    case 2 :    {Fenrir = FenrirSprite[2];} break;
                    case 3 : {Fenrir = FenrirSprite[1];} break;
                    case 4 : {Fenrir = FenrirSprite[0];} break;
                    case 5 :    {Fenrir = FenrirSprite[3];} break;
                    case 6 :    {Fenrir = FenrirSprite[4];} break;
                    case 7 : {Fenrir = FenrirSprite[3];} break;
                    case 8 : {Fenrir = FenrirSprite[0];} break;
                    default : {i = 1;} break;
                }
                // A blocked move also skips the increment, so the sprite stays on its frame. The
                // world and the NPC move 4 pixels and the minimap moves 1. Up raises y, so the
                // world slides down under the fixed player.
                if(NorthCollision == false)
                {
                    i++;
                    Coordinates[0][1] = Coordinates[0][1] + 4;
                    Coordinates[1][1] = Coordinates[1][1] + 1;
                    Coordinates[2][1] = Coordinates[2][1] + 4;
                }
            }

            if (e.getKeyCode() == 40)   // Down
            {
                Collision();
                Warptile();
                Battle_System();

                switch(i)
                {
                    case 1 :    {Fenrir = FenrirSprite[6];} break;
                    case 2 :    {Fenrir = FenrirSprite[7];} break;
                    case 3 : {Fenrir = FenrirSprite[6];} break;
                    case 4 : {Fenrir = FenrirSprite[5];} break;
                    case 5 :    {Fenrir = FenrirSprite[8];} break;
                    case 6 :    {Fenrir = FenrirSprite[9];} break;
                    case 7 : {Fenrir = FenrirSprite[8];} break;
                    case 8 : {Fenrir = FenrirSprite[5];} break;
                    default : {i = 1;} break;
                }
                if(SouthCollision == false)
                {
                    i++;
                    Coordinates[0][1] = Coordinates[0][1] - 4;
                    Coordinates[1][1] = Coordinates[1][1] - 1;
                    Coordinates[2][1] = Coordinates[2][1] - 4;
                }
            }

            if (e.getKeyCode() == 37)   // Left
            {
                Collision();
                Warptile();
                Battle_System();

                switch(i)
                {
                    case 1 :    {Fenrir = FenrirSprite[11];} break;
                    case 2 :    {Fenrir = FenrirSprite[12];} break;
                    case 3 : {Fenrir = FenrirSprite[11];} break;
                    case 4 : {Fenrir = FenrirSprite[10];} break;
                    case 5 :    {Fenrir = FenrirSprite[13];} break;
                    case 6 :    {Fenrir = FenrirSprite[14];} break;
                    case 7 : {Fenrir = FenrirSprite[13];} break;
                    case 8 : {Fenrir = FenrirSprite[10];} break;
                    default : {i = 1;} break;
                }
                // Left shifts the world right (x grows), so EastCollision at x 0 is what stops it.
                if(EastCollision == false)
                {
                    i++;
                    Coordinates[0][0] = Coordinates[0][0] + 4;
                    Coordinates[1][0] = Coordinates[1][0] + 1;
                    Coordinates[2][0] = Coordinates[2][0] + 4;
                }
            }

            if (e.getKeyCode() == 39)   // Right
            {
                Collision();
                Warptile();
                Battle_System();

                switch(i)
                {
                    case 1 :    {Fenrir = FenrirSprite[16];} break;
                    case 2 :    {Fenrir = FenrirSprite[17];} break;
                    case 3 : {Fenrir = FenrirSprite[16];} break;
                    case 4 : {Fenrir = FenrirSprite[15];} break;
                    case 5 :    {Fenrir = FenrirSprite[18];} break;
                    case 6 :    {Fenrir = FenrirSprite[19];} break;
                    case 7 : {Fenrir = FenrirSprite[18];} break;
                    case 8 : {Fenrir = FenrirSprite[15];} break;
                    default : {i = 1;} break;
                }
                // Right shifts the world left (x shrinks), so WestCollision at x -608 is what
                // stops it.
                if(WestCollision == false)
                {
                    i++;
                    Coordinates[0][0] = Coordinates[0][0] - 4;
                    Coordinates[1][0] = Coordinates[1][0] - 1;
                    Coordinates[2][0] = Coordinates[2][0] - 4;
                }
            }
        }

        if (Menu_System == true)
        {
            // Enter returns to walking. The walking block has already been passed in this call, so
            // this Enter does not also set BS_Enter.
            if(e.getKeyCode() == 10)
            {
                Menu_System = false;
                General_Gameplay = true;
            }
        }

        if(Battle_System == true)
        {
            // Only sets the input flags and runs one battle pass. The flags stay true until the
            // matching key is released.
            if(e.getKeyCode() == 10) BS_Enter = true;
            if(e.getKeyCode() == 38) BS_Select_Up = true;
            if(e.getKeyCode() == 40) BS_Select_Down = true;
            if(e.getKeyCode() == 37) BS_Select_Left = true;
            if(e.getKeyCode() == 39) BS_Select_Right = true;
            Battle_System();
        }

        if (Game_Over == true)
        {
            // Title_Screen was tested earlier in this call, so New_Game waits for the next Enter.
            if(e.getKeyCode() == 10)
            {
                Game_Over = false;
                Title_Screen = true;
                Music();
            }
        }
    }

    /**
     * Releasing an arrow while walking restores that direction's standing frame (0, 5, 10 or 15).
     * In battle, releases clear the input flags and run one more battle pass.
     */
    @Override
    public void keyReleased (KeyEvent e)
    {
        if(General_Gameplay == true)
        {
            if(e.getKeyCode() == 10) BS_Enter = false;
            if (e.getKeyCode() == 38) Fenrir = FenrirSprite[0];
            if (e.getKeyCode() == 40) Fenrir = FenrirSprite[5];
            if (e.getKeyCode() == 37) Fenrir = FenrirSprite[10];
            if (e.getKeyCode() == 39) Fenrir = FenrirSprite[15];
        }

        if(Battle_System == true)
        {
            if(e.getKeyCode() == 10) BS_Enter = false;
            if(e.getKeyCode() == 38) BS_Select_Up = false;
            if(e.getKeyCode() == 40) BS_Select_Down = false;
            if(e.getKeyCode() == 37) BS_Select_Left = false;
            if(e.getKeyCode() == 39) BS_Select_Right = false;
            Battle_System();
        }
    }

    /**
     * AWT's default update clears the component before painting. Going straight to paint skips
     * that clear, which would only make the back-buffered frame flicker.
     */
    @Override
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Draws the frame off-screen and copies it in one drawImage. paintBuffer ends by calling
     * repaint, so this runs again and again, and the 20 ms sleep holds the rate to about 50 frames
     * per second at most.
     */
    @Override
    public void paint(Graphics g)
    {
        // Builds the buffer on the first paint and again after a resize.
        if ((BufferWidth != getSize().width) || (BufferHeight != getSize().height) || (BufferImage == null) || (BufferGraphics == null))
            resetBuffer();
        if (BufferGraphics != null)
        {
            BufferGraphics.clearRect(0, 0, BufferWidth, BufferHeight);
            paintBuffer(BufferGraphics);

            g.drawImage(BufferImage, 0, 0, this);
        }

        try
        {
            Thread.sleep(20);
        } catch (InterruptedException e)    {}

    }

    private void resetBuffer()
    {
        // Frees the old buffer's graphics context and image data, then creates an image matching
        // the current size. System.gc only requests a collection.
        BufferWidth = getSize().width;
        BufferHeight = getSize().height;
        if (BufferGraphics != null)
        {
            BufferGraphics.dispose();
            BufferGraphics = null;
        }
        if (BufferImage != null)
        {
            BufferImage.flush();
            BufferImage = null;
        }
        System.gc();
        BufferImage = createImage(BufferWidth, BufferHeight);
        BufferGraphics = BufferImage.getGraphics();
    }

    // Draws the current game state into the back buffer
    public void paintBuffer(Graphics g)
    {
        // Frame-based game logic lives here as well as drawing: dialogue polling, action-bar
        // filling, enemy turns and animations each advance once per call.
        if (Title_Screen == true)
        {
            // t is incremented before use, so the first frame shows index 2. It resets to 0 after
            // 19, and later cycles show 1 to 19.
            t++;
            Title_Graphics = TitleAnimation[t];
            g.drawImage(Title_Graphics,0,0,640,480,this);
            if(t == 19) t = 0;
        }

        if(General_Gameplay == true)
        {
            // The world is placed at 304 and 212 plus the world offset, while the player stays at
            // (304,212). Scrolling is therefore done only by changing Coordinates[0].
            int GameworldW = Gameworld.getWidth(this);
            int GameworldH = Gameworld.getHeight(this);
            g.drawImage(Gameworld,304 + Coordinates[0][0],212 + Coordinates[0][1], GameworldW , GameworldH , this);
            g.drawImage(Fenrir,304,212,32,48,this);

            // Dialogue is polled here each frame, so NPCScript is up to date before the message
            // window below draws it.
            NPC_Interaction();

            if(Level == 2)
            {
                int NPC_W = NPCGraphics[0].getWidth(this);
                int NPC_H = NPCGraphics[0].getHeight(this);
                // The NPC is drawn at twice its image size with its top-left at Coordinates[2],
                // which scrolls with the world.
                g.drawImage(NPCGraphics[0], Coordinates[2][0], Coordinates[2][1], NPC_W * 2, NPC_H * 2, this);
            }

            // The window shows only while the player touches the NPC box and has talked at least
            // once. Leaving the box resets NPC to 0.
            if(NPCCollision == true && NPC >= 1)
            {
                g.drawImage(Message_Window,105,406,429,74,this);
                g.drawString("" + NPCScript[0],114,425);
                g.drawString("" + NPCScript[1],114,440);
                g.drawString("" + NPCScript[2],114,455);
                g.drawString("" + NPCScript[3],114,470);
            }


            if(Minimap == true)
            {
                int GamemapW = Gamemap.getWidth(this);
                int GamemapH = Gamemap.getHeight(this);
                // The map image moves 1 pixel per 4 of world scroll while the red marker stays at
                // (556,54), so the marker stands for the player.
                g.drawImage(Gamemap, 480 + Coordinates[1][0], 0 + Coordinates[1][1], GamemapW, GamemapH, this);
                g.setColor(Color.red);
                g.fillRect(556, 54, 8, 12);
            }
        }

        if(Menu_System == true)
        {
            // Health and Mana print the maximum first, then the current value.
            g.drawString("Fenrir Wolfbane",10,20);

            g.drawString("Stats:",10,60);
            g.drawString("Level=" + FenrirStats[0],10,80);
            g.drawString("Experience=" + FenrirStats[1],10,100);
            g.drawString("Level Up=" + FenrirStats[2],170,100);
            g.drawString("Health=" + FenrirStats[3] + "/" + FenrirStats[4],10,120);
            g.drawString("Mana=" + FenrirStats[5] + "/" + FenrirStats[6],170,120);
            g.drawString("Attack=" + FenrirStats[7],10,140);
            g.drawString("Defence=" + FenrirStats[8],170,140);
            g.drawString("Magic Attack=" + FenrirStats[9],10,160);
            g.drawString("Magic Defence=" + FenrirStats[10],170,160);
            g.drawString("Accuracy=" + FenrirStats[11],10,180);
            g.drawString("Evasion=" + FenrirStats[12],170,180);
            g.drawString("Magic Accuracy=" + FenrirStats[13],10,200);
            g.drawString("Magic Evasion=" + FenrirStats[14],170,200);
            g.drawString("Agility=" + FenrirStats[15],10,220);
            g.drawString("Critical Hit=" + FenrirStats[16],10,240);

            g.drawString("Press Enter to resume play",10,280);
        }


        if(Battle_System == true)
        {
            // One battle pass per frame, run before the bars grow.
            Battle_System();

            // The player's bar grows by agility × 5 per frame; agility 2 gives 10, filling 500 in
            // 50 frames. Clamping to exactly 500 is what the == 500 turn checks rely on.
            if(FenrirStats[18] <= 500 && FenrirStats[4] >= 0){FenrirStats[18] = FenrirStats[18] + (FenrirStats[15] * 5);}
            if(FenrirStats[18] > 500) FenrirStats[18] = 500;

            if(EnemyCount >= 1)
            {
                // Slots 0 and 1 gain their full speed each frame, so a Nu with speed 2 fills in
                // 250 frames. A full bar sets EnemyNumber and runs a pass at once, and the attack
                // in that pass empties the bar.
                if(EnemyStats[0][16] <= 500 && EnemyStats[0][2] > 0){EnemyStats[0][16] = EnemyStats[0][16] + EnemyStats[0][13];}
                if(EnemyStats[0][16] > 500) EnemyStats[0][16] = 500;
                if(EnemyStats[0][16] == 500)
                {
                    EnemyNumber = 0;
                    Battle_System();
                }
            }

            if(EnemyCount >= 2)
            {
                if(EnemyStats[1][16] <= 500 && EnemyStats[1][2] > 0){EnemyStats[1][16] = EnemyStats[1][16] + EnemyStats[1][13];}
                if(EnemyStats[1][16] > 500) EnemyStats[1][16] = 500;
                if(EnemyStats[1][16] == 500)
                {
                    EnemyNumber = 1;
                    Battle_System();
                }
            }

            if(EnemyCount >= 3)
            {
                // Slots 2 and 3 gain a fifth of their speed, rounded up, so speed 10 gives 2 per
                // frame and speed 1 or 2 gives 1.
                if(EnemyStats[2][16] <= 500 && EnemyStats[2][2] > 0){EnemyStats[2][16] = EnemyStats[2][16] + (EnemyStats[2][13] + 4) / 5;}
                if(EnemyStats[2][16] > 500) EnemyStats[2][16] = 500;
                if(EnemyStats[2][16] == 500)
                {
                    EnemyNumber = 2;
                    Battle_System();
                }
            }

            if(EnemyCount == 4)
            {
                if(EnemyStats[3][16] <= 500 && EnemyStats[3][2] > 0){EnemyStats[3][16] = EnemyStats[3][16] + (EnemyStats[3][13] + 4) / 5;}
                if(EnemyStats[3][16] > 500) EnemyStats[3][16] = 500;
                if(EnemyStats[3][16] == 500)
                {
                    EnemyNumber = 3;
                    Battle_System();
                }
            }


            // The background goes first, then the enemies in the order 3, 1, 2, 0, so slot 0 is
            // drawn last, then the player on top.
            g.drawImage(Battle_Background, 0, 0, 640, 480, this);


            if(EnemyCount == 4 && EnemyStats[3][2] > 0)
            {
                int EnemyW_3 = Enemy_Graphics[3].getWidth(this);
                int EnemyH_3 = Enemy_Graphics[3].getHeight(this);
                // Each enemy is drawn at twice its size with its top-left at the anchor minus its
                // natural size, which centres it on the anchor. A 32×32 image at anchor (200,200)
                // covers 168 to 232.
                g.drawImage(Enemy_Graphics[3], Coordinates[9][0] - EnemyW_3, Coordinates[9][1] - EnemyH_3, EnemyW_3 * 2, EnemyH_3 * 2, this);
            }
            if(EnemyCount >= 2 && EnemyStats[1][2] > 0)
            {
                int EnemyW_1 = Enemy_Graphics[1].getWidth(this);
                int EnemyH_1 = Enemy_Graphics[1].getHeight(this);
                g.drawImage(Enemy_Graphics[1], Coordinates[7][0] - EnemyW_1, Coordinates[7][1] - EnemyH_1, EnemyW_1 * 2, EnemyH_1 * 2, this);
            }
            if(EnemyCount >= 3 && EnemyStats[2][2] > 0)
            {
                int EnemyW_2 = Enemy_Graphics[2].getWidth(this);
                int EnemyH_2 = Enemy_Graphics[2].getHeight(this);
                g.drawImage(Enemy_Graphics[2], Coordinates[8][0] - EnemyW_2, Coordinates[8][1] - EnemyH_2, EnemyW_2 * 2, EnemyH_2 * 2, this);
            }
            if(EnemyCount >= 1 && EnemyStats[0][2] > 0)
            {
                int EnemyW_0 = Enemy_Graphics[0].getWidth(this);
                int EnemyH_0 = Enemy_Graphics[0].getHeight(this);
                g.drawImage(Enemy_Graphics[0], Coordinates[6][0] - EnemyW_0, Coordinates[6][1] - EnemyH_0,EnemyW_0 * 2, EnemyH_0 * 2, this);
            }

            // The player is centred on row 4, (562,200), at 32×48.
            g.drawImage(Fenrir, Coordinates[4][0] - 16, Coordinates[4][1] - 24, 32, 48, this);


            // Bar width is the action value divided by 5, so a full bar is 100 pixels.
            g.setColor(Color.red);  g.fillRect(537,364,1 * (FenrirStats[18] / 5),9); // Action bar
            g.setColor(Color.white); g.fillRect(321,353,318,8);
            g.drawImage(BattleSystemGUI[1],320,353,320,127,this);
            g.setColor(Color.black);
            g.drawString("" + Playername[0],324,380);
            g.drawString("" + Playername[1],324,410);
            g.drawString("" + Playername[2],324,440);
            g.drawString("" + Playername[3],324,470);
            g.drawString("" + FenrirStats[4],463,380);
            g.drawString("" + FenrirStats[6],500,380);

            // The command window shows only while the player's turn is ready. The highlight box
            // moves 30 pixels per cursor step.
            if(FenrirStats[18] == 500)
            {
                g.setColor(Color.white); g.fillRect(1,353,104,8);
                g.drawImage(BattleSystemGUI[0],0,354,107,126,this);
                g.setColor(Color.black);
                g.drawString("Attack",8,380);
                g.drawString("Heal",8,410);
                g.drawRect(5,368 + (bs * 30),95,14);

                if(bs == 0)
                {
                    g.drawImage(BattleSystemGUI[2],105,0,429,37,this);
                    g.drawString("Enemy " + (TargetSelect + 1) + " - " + Enemyname[TargetSelect],265,22);
                    int CursorW = BattleSystemGUI[3].getWidth(this);
                    int CursorH = BattleSystemGUI[3].getHeight(this);
                    // The cursor is drawn above the target's anchor in Coordinates row
                    // TargetSelect + 6.
                    g.drawImage(BattleSystemGUI[3], Coordinates[TargetSelect + 6][0] - CursorW, Coordinates[TargetSelect + 6][1] - 100, CursorW * 2, CursorH * 2, this);
                }
                if(bs == 1) {g.drawImage(BattleSystemGUI[2],105,0,429,37,this); g.drawString("Cost's 1 Mana Point",265,22);}
            }

            // i counts frames from the 1 set by Attack or Heal. The sprite changes at 2, 6, 10 and
            // 14, and i becomes 0 at 18. From then on each frame shows FenrirSprite[10].
            if(i >= 1)
            {
                i++;
                switch(i)
                {
                    case 2 : {Fenrir = FenrirSprite[20];}break;
                    case 6 : {Fenrir = FenrirSprite[21];}break;
                    case 10 : {Fenrir = FenrirSprite[22];}break;
                    case 14 : {Fenrir = FenrirSprite[21];}break;
                    case 18 : {i = 0;}break;
                }
            }
            else{Fenrir = FenrirSprite[10];}

            if(BS_Action == true)
            {
                BS_Action = false;

                // A six-entry queue with the newest at index 0. Row 0 is the value, row 1 a frame
                // counter started at 1, and row 2 the target slot; a seventh action drops the
                // oldest entry.
                DisplayEffect[0][5] = DisplayEffect[0][4];
                DisplayEffect[0][4] = DisplayEffect[0][3];
                DisplayEffect[0][3] = DisplayEffect[0][2];
                DisplayEffect[0][2] = DisplayEffect[0][1];
                DisplayEffect[0][1] = DisplayEffect[0][0];
                DisplayEffect[0][0] = Effect;

                DisplayEffect[1][5] = DisplayEffect[1][4];
                DisplayEffect[1][4] = DisplayEffect[1][3];
                DisplayEffect[1][3] = DisplayEffect[1][2];
                DisplayEffect[1][2] = DisplayEffect[1][1];
                DisplayEffect[1][1] = DisplayEffect[1][0];
                DisplayEffect[1][0] = 1;

                DisplayEffect[2][5] = DisplayEffect[2][4];
                DisplayEffect[2][4] = DisplayEffect[2][3];
                DisplayEffect[2][3] = DisplayEffect[2][2];
                DisplayEffect[2][2] = DisplayEffect[2][1];
                DisplayEffect[2][1] = DisplayEffect[2][0];
                DisplayEffect[2][0] = TargetSelect;

                // -2 points the display at the player's coordinates (row 4)
                if(BS_PlayerEffect == true)
                {
                    DisplayEffect[2][0] = -2;
                    BS_PlayerEffect = false;
                }
            }

            if(DisplayEffect[1][0] >= 1)
            {
                // The number is drawn at its target's anchor and drifts down one pixel per frame
                // as the counter rises, vanishing when the counter reaches 50. A target of -2 maps
                // to Coordinates row 4.
                g.drawString("" + DisplayEffect[0][0],Coordinates[DisplayEffect[2][0] + 6][0],Coordinates[DisplayEffect[2][0] + 6][1] + DisplayEffect[1][0]);
                DisplayEffect[1][0]++;
                if(DisplayEffect[1][0] == 50) DisplayEffect[1][0] = 0;
            }
            if(DisplayEffect[1][1] >= 1)
            {
                g.drawString("" + DisplayEffect[0][1],Coordinates[DisplayEffect[2][1] + 6][0],Coordinates[DisplayEffect[2][1] + 6][1] + DisplayEffect[1][1]);
                DisplayEffect[1][1]++;
                if(DisplayEffect[1][1] == 50) DisplayEffect[1][1] = 0;
            }
            if(DisplayEffect[1][2] >= 1)
            {
                g.drawString("" + DisplayEffect[0][2],Coordinates[DisplayEffect[2][2] + 6][0],Coordinates[DisplayEffect[2][2] + 6][1] + DisplayEffect[1][2]);
                DisplayEffect[1][2]++;
                if(DisplayEffect[1][2] == 50) DisplayEffect[1][2] = 0;
            }
            if(DisplayEffect[1][3] >= 1)
            {
                g.drawString("" + DisplayEffect[0][3],Coordinates[DisplayEffect[2][3] + 6][0],Coordinates[DisplayEffect[2][3] + 6][1] + DisplayEffect[1][3]);
                DisplayEffect[1][3]++;
                if(DisplayEffect[1][3] == 50) DisplayEffect[1][3] = 0;
            }
            if(DisplayEffect[1][4] >= 1)
            {
                g.drawString("" + DisplayEffect[0][4],Coordinates[DisplayEffect[2][4] + 6][0],Coordinates[DisplayEffect[2][4] + 6][1] + DisplayEffect[1][4]);
                DisplayEffect[1][4]++;
                if(DisplayEffect[1][4] == 50) DisplayEffect[1][4] = 0;
            }
            if(DisplayEffect[1][5] >= 1)
            {
                g.drawString("" + DisplayEffect[0][5],Coordinates[DisplayEffect[2][5] + 6][0],Coordinates[DisplayEffect[2][5] + 6][1] + DisplayEffect[1][5]);
                DisplayEffect[1][5]++;
                if(DisplayEffect[1][5] == 50) DisplayEffect[1][5] = 0;
            }
        }

        if (Game_Over == true)
        {
            // Stepped like the title frames: go is incremented before use and resets to 0 after
            // 19.
            go++;
            Game_Over_Graphics = GameOverAnimation[go];
            g.drawImage(Game_Over_Graphics,0,0,640,480,this);
            if(go == 19) go = 0;
        }
        // Asking for another repaint here is what keeps the frame loop, and all the per-frame game
        // logic, running.
        repaint();
    }

    // Generates a random enemy into the template slot (row 4) of the enemy arrays
    public class Encounter
    {
        /**
         * A roll from 1 to 10, overwritten at the start of each EncounterGeneration call.
         */
        int Encounter = (int) (Math.random() * 10 + 1);

        /**
         * Rolls 1 to 3 (30%) give Nu and 4 to 10 (70%) give Corporal Punishment. Only row 4 and
         * slot 4 are written, and Battle_System copies them into a battle slot.
         */
        public void EncounterGeneration()
        {
            // This needs to be run for every instance with a single enemy generation
            Encounter = (int) (Math.random() * 10 + 1);

            // Nu
            if(Encounter >= 1 && Encounter <= 3)
            {
                // Nu copies the player's current stats, except speed 2. Its health copies the
                // player's max health, not current health.
                Enemyname[4] = "Nu";
                EnemyStats[4][0] = FenrirStats[0];
                EnemyStats[4][1] = FenrirStats[3];
                EnemyStats[4][2] = FenrirStats[3];
                EnemyStats[4][3] = FenrirStats[5];
                EnemyStats[4][4] = FenrirStats[6];
                EnemyStats[4][5] = FenrirStats[7];
                EnemyStats[4][6] = FenrirStats[8];
                EnemyStats[4][7] = FenrirStats[9];
                EnemyStats[4][8] = FenrirStats[10];
                EnemyStats[4][9] = FenrirStats[11];
                EnemyStats[4][10] = FenrirStats[12];
                EnemyStats[4][11] = FenrirStats[13];
                EnemyStats[4][12] = FenrirStats[14];
                EnemyStats[4][13] = 2;
                EnemyStats[4][14] = FenrirStats[16];
                // The reward is the sum of stats 1, 3 and 5 to 14. For a Nu at level 1 that is
                // 10+2+2+1+2+1+2+1+2+1+2+1 = 27.
                EnemyStats[4][15] = EnemyStats[4][1] + EnemyStats[4][3] + EnemyStats[4][5] + EnemyStats[4][6] + EnemyStats[4][7] + EnemyStats[4][8] + EnemyStats[4][9] + EnemyStats[4][10] + EnemyStats[4][11] + EnemyStats[4][12] + EnemyStats[4][13] + EnemyStats[4][14];
                Enemy_Graphics[4] = EnemyGraphics[0];
            }

            // Corporal Punishment
            if(Encounter >= 4 && Encounter <= 10)
            {
                // Fixed stats at any level; only slot 0 follows the player's level.
                Enemyname[4] = "Corporal Punishment";
                EnemyStats[4][0] = FenrirStats[0];
                EnemyStats[4][1] = 10;
                EnemyStats[4][2] = 10;
                EnemyStats[4][3] = 0;
                EnemyStats[4][4] = 0;
                EnemyStats[4][5] = 2;
                EnemyStats[4][6] = 1;
                EnemyStats[4][7] = 2;
                EnemyStats[4][8] = 1;
                EnemyStats[4][9] = 2;
                EnemyStats[4][10] = 1;
                EnemyStats[4][11] = 2;
                EnemyStats[4][12] = 1;
                EnemyStats[4][13] = 1;
                EnemyStats[4][14] = 1;
                // The reward is 10+0+2+1+2+1+2+1+2+1+1+1 = 24.
                EnemyStats[4][15] = EnemyStats[4][1] + EnemyStats[4][3] + EnemyStats[4][5] + EnemyStats[4][6] + EnemyStats[4][7] + EnemyStats[4][8] + EnemyStats[4][9] + EnemyStats[4][10] + EnemyStats[4][11] + EnemyStats[4][12] + EnemyStats[4][13] + EnemyStats[4][14];
                Enemy_Graphics[4] = EnemyGraphics[1];
            }
        }
    }
}
