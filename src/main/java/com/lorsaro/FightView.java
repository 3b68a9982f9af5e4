/*
 * Runs a touch-controlled fighting game on one Android SurfaceView. It covers the title screen,
 * rules pages, move tutorials, belt title screens, an opponent intro, a stage screen, the fight
 * and the win or lose screen. update moves the fighters, while render draws whichever single
 * screen the flags select and also makes most state changes, such as rebuilding fighters through
 * setup or setupNormal, starting the clock and recording wins. onTouchEvent only records taps and
 * swipes into fields or the player's action, and render and update act on them later. The level,
 * the hud's done flags and beatSenseiMode are read by all three, so each screen is shown, updated
 * and dismissed by matching conditions in each of them.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.purplebrain.adbuddiz.sdk.a_2;

import java.util.Random;

/**
 * Surface view that runs the whole fight. update and render are the per-frame entry points, setup
 * and setupNormal build the fighters for a level, and onTouchEvent turns touches into menu taps
 * and fighter moves. Story mode takes its level from the save; beatSenseiMode (entered from the
 * belt menu) takes it from menuChoice. Most screen choices depend on level, the hud flags and
 * that mode flag together.
 */
public class FightView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = FightView.class.getSimpleName();
    /**
     * Resource id of the bitmap now held in backgroundBitmap. setup and setupNormal compare the
     * wanted id against it and decode only when it differs, so two fights in a row on the same
     * background reuse one bitmap. It starts at 0, so the first request always decodes.
     */
    private int backgroundId;
    /**
     * Created once in the constructor, started in surfaceCreated and stopped and joined in
     * surfaceDestroyed.
     */
    private GameThread thread;
    private int counter = 0;
    private Random random = new Random();
    private int pad1 = 0;
    private int pad2 = 0;
    /**
     * Latest frame-rate figure pushed in through setAvgFps. Every player.update, enemy.updateAi
     * and enemy.updateFrame call in this class passes it on, and it stays 0.0 until setAvgFps is
     * first called.
     */
    private double avgFps;
    /**
     * Persistent progress. This class reads and writes the story level, the diamond count and
     * whether the yellow belt is owned through it.
     */
    private GameProgress save;
    /**
     * Replaced on every setup or setupNormal call and null for the short time between the reset at
     * the top of those methods and the branch that builds the new fighter. onTouchEvent checks it
     * for null before reading its action.
     */
    private Fighter player;
    /**
     * Stays null in the tutorial branches of setup, which build only the player. update tests it
     * before running the fight, and setup links the two fighters only when it exists.
     */
    private EnemyFighter enemy;
    /**
     * Built at the end of each setup and started by render on the first fight frame. render treats
     * a true result from clock.draw as the round still running.
     */
    private CountdownTimer clock;
    /**
     * A fresh instance is made by every setup and setupNormal call, so knockdown counts and
     * knockout state never carry from one fight into the next.
     */
    private KnockdownCountdown knockdowns;
    /**
     * True means the next fight frame must start the clock, and on stage 1 also rebuild the
     * fighters. render clears it after doing so, and restart, continue and the end of a win set it
     * again.
     */
    private boolean firstFrame = true;
    private boolean active = true;
    private boolean ready = true;
    private boolean touchHeld = false;
    /**
     * Tracks whether the fight is live, so update switches both fighters to active only on the
     * frame that changes it from false to true, not on every frame.
     */
    private boolean playing = false;
    private long startTime;
    /**
     * Draws the closing scene shown when story mode reaches level 32.
     */
    private Background background = new Background();
    private Bitmap backgroundBitmap;
    /**
     * Round and stage state: the stage number, whether the stage screen has timed out, and the
     * moves to the next or previous stage.
     */
    private RoundScreen stage;
    /**
     * Chosen per level by setup (setupNormal leaves it false) and passed to the scene layout and
     * drawing, so the level's own arena is drawn around the fighters.
     */
    private boolean ringArena = false;
    /**
     * Counts frames of the win screen. The score is computed when it is 0, and past 250 the fight
     * is rebuilt and the counter returns to 0.
     */
    private int winTimer = 0;
    /**
     * Counts frames of the lose screen. Button taps are ignored until it reaches 20, and restart
     * or a paid continue sets it back to 0.
     */
    private int loseTimer = 0;
    private FightBanner banner;
    /**
     * Set when either fighter's health reaches 0. It keeps render in the in-round branch even
     * after the clock reports false, and it makes sure each knockdown is recorded only on its
     * first frame.
     */
    private boolean roundOver = false;
    /**
     * True while the clock has been started for the current banner display, so clock.start runs
     * once per display instead of every frame.
     */
    private boolean clockRunning = false;
    /**
     * Set by update while the opponent intro is running and cleared once the stage screen begins.
     * A touch-up while it is set may mark the intro done.
     */
    private boolean introScreenShown = false;
    /**
     * Set by update while the stage screen is up and cleared when the fight begins. While it is
     * set, any touch-up ends the stage screen.
     */
    private boolean stageScreenShown = false;
    /**
     * One-shot flag. render rebuilds the fighters through setup the first time the punch tutorial
     * is drawn, then clears it. Nothing in this class sets it back, so this happens once per view.
     */
    private boolean punchTutorialPending = true;
    /**
     * Decoded the first time setup or setupNormal runs and kept for the life of the view.
     */
    private Bitmap topBorderBitmap;
    /**
     * Lets update call opponentAi.showIntro at most once per fight, and only when the yellow belt
     * is owned. setupNormal sets it true again, but setup does not.
     */
    private boolean firstRound = true;
    /**
     * Drives the opponent intro screen here. While isDone is false, render ticks and draws it and
     * update keeps the fighters inactive, and a tap can set it done. reset, rewind and startPlay
     * are called on restart, paid continue and stage change.
     */
    private OpponentAi opponentAi;
    private MainActivity activity;
    /**
     * Holds the enabled flag that switches between the belt menu and the game, and the done flags
     * for the title, rules, tutorials and belt title screens. Almost every branch in update,
     * render and onTouchEvent reads it.
     */
    private TutorialScreen hud;
    /**
     * Only the fight button in onTouchEvent sets it true, and no code in this class sets it back
     * to false. From that point every story-only screen test is bypassed for the rest of the
     * view's life.
     */
    private boolean beatSenseiMode = false;
    /**
     * False until the first win-screen frame has advanced the save. After that, render takes the
     * level just fought as one below the saved level. It is cleared when the win screen ends.
     */
    private boolean winRecorded = false;
    /**
     * Set while the lose screen is drawn. onTouchEvent tests the lose buttons only while it is
     * set, because the button bitmaps exist only after that screen has been drawn.
     */
    private boolean loseShown = false;
    /**
     * Set by a tap on the green button and consumed by render. render also clears it, together
     * with continueTapped, during the first 20 lose frames.
     */
    private boolean restartTapped = false;
    private boolean continueTapped = false;
    /**
     * These seven counters count win-screen frames, not wins. Each frame of the win screen adds
     * one, and nothing resets them. One win screen lasts 251 frames, so the first yellow-belt win
     * plays the sound at frame 1, switches to the stats text from frame 100 on with a second
     * sound, and later wins show only the stats text.
     */
    private int blueBeltWins;
    private int purpleBeltWins;
    private int orangeBeltWins;
    private int brownBeltWins;
    private int greenBeltWins;
    private int redBeltWins;
    private int yellowBeltWins;
    /**
     * Position of the last ACTION_DOWN. onTouchEvent compares the ACTION_UP position with it to
     * decide which swipe was made.
     */
    private float touchDownX;
    private float touchDownY;
    private Paint fillPaint = new Paint();
    private Paint blackTextPaint = new Paint();
    private Paint whitePaint = new Paint();
    /**
     * Used for the result text, the lose message and the diamond count. diamondDraw also takes the
     * icon's text offset from its text size.
     */
    private Paint scorePaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * Gives the text sizes for the paints and the swipe distance threshold that onTouchEvent uses.
     */
    private ScaledSize scaledSize;
    private int winSoundId;
    /**
     * Holds at most two streams. It plays only the belt win sound here and is released in
     * surfaceDestroyed after the thread has stopped.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    /**
     * Title-screen bitmaps. render decodes them together while the title is up, and on the first
     * frame after the title drops them all.
     */
    private Bitmap logoBitmap;
    private Bitmap logoBitmap2;
    private Bitmap startButtonBitmap;
    private Bitmap emailButtonBitmap;
    private Bitmap tweetButtonBitmap;
    private Bitmap fightClubLogoBitmap;
    private Bitmap startGameButtonBitmap;
    /**
     * Lose-screen button images, decoded the first time the lose screen is drawn and then kept.
     * The button position and hit-test helpers need them to be present.
     */
    private Bitmap blueButtonBitmap;
    private Bitmap greenButtonBitmap;
    /**
     * Makes sure the closing music starts only once per visit to the level-32 screen. update
     * clears it when that screen times out.
     */
    private boolean beltSoundPlayed = false;
    /**
     * Counts update calls on the level-32 closing screen. Past 600 it resets the story to level 1.
     */
    private int attractTimer = 0;
    /**
     * Set on the first stage-screen frame after the fighters are built there. Nothing in this
     * class clears it, so building on the stage screen happens only once per view, and later
     * rebuilds come from the restart, win and stage-1 paths.
     */
    private boolean storyShown = false;
    /**
     * Holds the fight layout. setup and setupNormal lay it out for the new background and arena,
     * and render draws it on every fight frame before the fighters and overlays.
     */
    private FrameRenderer scene = new FrameRenderer();
    private Bitmap beltsBitmap;
    private Bitmap diamondBitmap;
    /**
     * Working copy of the diamond count. It is loaded by setup, reloaded from the save every 20
     * diamondDraw calls, lowered by 10 on a paid continue and written back then.
     */
    private int gold;
    /**
     * Built on the first menu frame and set to null when a fight is chosen, so each visit to the
     * menu gets a fresh instance. onTouchEvent sends taps to it only while it exists.
     */
    private BeltMenu menu;
    /**
     * Star score for the win screen. The score is computed on the first win frame and drawn on
     * every frame.
     */
    ScoreDisplay beltStars;
    /**
     * Set by setup when it builds a tutorial fighter. The matching Done flag in hud decides when
     * the tutorial ends.
     */
    private boolean inPunchTutorial = false;
    private boolean inDodgeTutorial = false;
    private boolean inJumpKickTutorial = false;
    private boolean inRoundhouseTutorial = false;
    private boolean dodgeTutorialPending = true;
    private boolean jumpKickTutorialPending = true;
    private boolean roundhouseTutorialPending = true;
    /**
     * Fight level picked in the belt menu. setupNormal builds from it, and it is passed as
     * menuChoice + 100 to the intro drawing and the win-screen level test, where values from 1 to
     * 3 give 101 to 103, which match no belt level.
     */
    private int menuChoice;
    /**
     * Counts diamondDraw calls so the diamond count is reloaded from the save only on every 20th
     * call.
     */
    private int frameCounter;

    public FightView(MainActivity activity) {
        super(activity);
        this.activity = activity;
        // scaledSize must exist before the paints take their text sizes from it.
        scaledSize = new ScaledSize(this);
        // The save must exist before setup, which reads the diamond count and is called with the
        // saved level further down.
        save = new GameProgress(activity);

        // adding the callback (this) to the surface holder to intercept events
        getHolder().addCallback(this);

        // Each paint takes its text size from scaledSize, so text scales with the device.
        // whitePaint gets no text size.
        fillPaint.setARGB(255, 0, 0, 0);
        fillPaint.setTextSize(scaledSize.getInnerSize());

        blackTextPaint.setColor(Color.BLACK);
        blackTextPaint.setTextSize(scaledSize.getSize());

        scorePaint.setColor(Color.BLACK);
        scorePaint.setTextSize(scaledSize.getInnerSize());

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(scaledSize.getInnerSize());

        whitePaint.setARGB(255, 255, 255, 255);
        stage = new RoundScreen();
        opponentAi = new OpponentAi(this);
        banner = new FightBanner(this);
        knockdowns = new KnockdownCountdown(this);
        // setup sets the banner's done flag to false again, and render calls setup once the
        // screens are shown.
        banner.setDone(false);
        stage.setView(this);
        hud = new TutorialScreen(this);
        // hud and banner must exist before setup, because setup reads the tutorial flags and
        // rearms the banner. At this point the view has not been measured, so getWidth() and
        // getHeight() are 0 for these fighters. render calls setup again once screens are shown.
        setup(save.getLevel());
        // The thread is given the holder after setup has built the first fighters, so it has
        // player, clock and hud in place from its first frame.
        thread = new GameThread(getHolder(), this);
        setFocusable(true);
        // The two star images are decoded once here and handed over for the life of the view.
        beltStars = new ScoreDisplay(BitmapFactory.decodeResource(getResources(), R.drawable.gold_star_empty), BitmapFactory.decodeResource(getResources(), R.drawable.gold_star_full));
        // SoundPool loads in the background, so playing this id before loading finishes gives no
        // sound.
        winSoundId = soundPool.load(getContext(), R.raw.bing, 1);
        diamondBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diamond2);
    }

    /**
     * Decodes a drawable with this view's resources. Each call returns a new bitmap, and nothing
     * is cached.
     */
    public Bitmap decodeBitmap(int resource) {
        return BitmapFactory.decodeResource(getResources(), resource);
    }

    /**
     * Back opens the belt menu. The view is left as the end of a menu fight leaves it: intro and
     * rounds reset, and the fight chosen in the menu is built fresh when it starts.
     */
    public void showBeltMenu() {
        // With the hud enabled, update does nothing and render draws only the menu, so the fight
        // state reset here stays frozen until a fight is chosen.
        hud.setEnabled(true);
        opponentAi.reset();
        stage.reset();
        firstFrame = true;
        roundOver = false;
    }

    /**
     * Moves the fighters only in the fight branch at the bottom. Every earlier branch mirrors one
     * of render's screens and either updates only the tutorial player or sets the flags that
     * render and onTouchEvent read. Nothing runs while the menu or the title is up.
     */
    public void update() {
        if (hud.isEnabled() == false) {
            if (hud.getTitleDone()) {
                // This is story mode at level 32. After more than 600 updates, the save is put
                // back to level 1 and rebuilt, and the ending is armed for the next time. That
                // moves level off 32, so this branch stops firing.
                if (!beatSenseiMode && level == 32) {
                    attractTimer++;
                    if (attractTimer > 600) {
                        attractTimer = 0;
                        beltSoundPlayed = false;
                        save.setLevel(1);
                        setup(save.getLevel());
                    }
                } else if (beatSenseiMode || hud.getRulesOneDone() || level != 2) {
                    // Tutorial levels have no enemy, so only the player is updated here, which
                    // lets the tutorial fighter animate the move being taught.
                    if (!beatSenseiMode && hud.getPunchTutorialDone() == false && level == 2) {
                        player.update(avgFps);
                    } else if ((beatSenseiMode || hud.getRulesTwoDone() || level != 3) && (beatSenseiMode || hud.getRulesFiveDone() || level != 19)) {
                        if (!beatSenseiMode && hud.getDodgeTutorialDone() == false && level == 2) {
                            player.update(avgFps);
                        } else if (!beatSenseiMode && hud.getJumpKickTutorialDone() == false && level == 3) {
                            player.update(avgFps);
                        } else if (!beatSenseiMode && hud.getRoundhouseTutorialDone() == false && level == 7) {
                            player.update(avgFps);
                        } else {
                            // While the intro is unfinished the fighters are held inactive. Belt
                            // title screens are not tested in this chain, so this branch also runs
                            // while render is still showing a belt title.
                            if (opponentAi.isDone() == false) {
                                if (firstRound) {
                                    firstRound = false;
                                    if (save.hasYellowBelt()) {
                                        opponentAi.showIntro();
                                    }
                                }
                                introScreenShown = true;
                                player.setActive(false);
                                playing = false;
                            } else if (stage.isTimeUp() == false) {

                                stageScreenShown = true;
                                introScreenShown = false;
                                player.setActive(false);
                                playing = false;
                            } else {
                                if (enemy != null) {
                                    stageScreenShown = false;
                                    // During a knockdown count both fighters are inactive and only
                                    // the player is updated, so the enemy's frame does not advance
                                    // until the count ends.
                                    if (knockdowns.isCountingDown()) {
                                        player.setActive(false);
                                        enemy.setActive(false);
                                        playing = false;
                                        player.update(avgFps);
                                    } else {
                                        if (playing == false) {
                                            playing = true;
                                            player.setActive(true);
                                            enemy.setActive(true);
                                        }
                                        // The enemy's AI picks its move before the player moves,
                                        // and the enemy's frame advances last.
                                        enemy.updateAi(avgFps);
                                        player.update(avgFps);
                                        enemy.updateFrame(avgFps);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one frame by picking exactly one screen from a long else-if chain whose order sets
     * priority: menu, title, title cleanup, closing scene, rules and tutorials, belt titles,
     * opponent intro, stage screen, then the fight with its lose, win, in-round and next-stage
     * cases. Many branches also change state, such as rebuilding fighters, starting the clock,
     * advancing the save or spending diamonds.
     */
    public void render(Canvas canvas) {
        // A null canvas returns before any state changes, so that frame neither draws nor advances
        // any timer.
        if (canvas == null) {
            return;
        }
        if (hud.isEnabled()) {
            // The menu is built here on first use because it needs the measured view. onTouchEvent
            // sends taps to it only after this has run.
            if (menu == null) {
                menu = new BeltMenu(activity, scaledSize, getResources());
            }
            menu.draw(canvas, this);
        } else {
            if (! hud.getTitleDone()) {
                // logoBitmap doubles as the flag that says the title bitmaps are loaded, so they
                // are decoded only once while the title shows.
                if (logoBitmap == null) {
                    logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.onecoderlogo);
                    beltsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.belts2);
                    fightClubLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fight_club_logo);
                    startButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_game_button);
                    startGameButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_game_button);
                    tweetButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tweet_button);
                    emailButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.email_button);
                }
                // The hud lays out and draws the title on every frame. The start button bitmap
                // passed here is the same one onTouchEvent later hands to hud.handleTouch.
                hud.initRects(canvas, this, logoBitmap, logoBitmap2, beltsBitmap, fightClubLogoBitmap, startGameButtonBitmap, tweetButtonBitmap, emailButtonBitmap, getWidth(), getHeight());

            } else {
                // The first frame after the title only drops the title bitmaps and draws nothing
                // else. The screen for the current level begins on the next frame.
                if (logoBitmap != null) {
                    logoBitmap =  null;
                    logoBitmap2 = null;
                    beltsBitmap = null;
                    fightClubLogoBitmap = null;
                    startButtonBitmap = null;
                    startGameButtonBitmap = null;
                    emailButtonBitmap = null;
                    tweetButtonBitmap = null;
                    Log.d(TAG, "clearing up bitmaps");
                } else if (!beatSenseiMode && level == 32) {
                    if (beltSoundPlayed == false) {
                        MusicPlayer.play(this, R.raw.black_belt2);
                        beltSoundPlayed = true;
                    }
                    // Both images for this scene are decoded again on every frame it is shown, as
                    // are the belts images on the rules and belt title screens below.
                    background.drawScene(canvas, getWidth(), getHeight(), BitmapFactory.decodeResource(getResources(), R.drawable.belts2), BitmapFactory.decodeResource(getResources(), R.drawable.me_black_kick4));

                } else if (!beatSenseiMode && !hud.getRulesOneDone() && level == 2) {
                    hud.drawRulesOne(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && !hud.getPunchTutorialDone() && level == 2) {
                    // Each tutorial's pending flag calls setup once per view, when its tutorial
                    // first appears. setup checks the hud flags, so this builds the tutorial
                    // fighter for that move.
                    if (punchTutorialPending) {
                        setup(save.getLevel());
                        punchTutorialPending = false;
                    }
                    canvas.drawColor(Color.WHITE);
                    hud.drawPunchTutorial(canvas, getHeight(), getWidth(), player);
                } else if (!beatSenseiMode && !hud.getRulesTwoDone() && level == 3) {
                    hud.drawRulesTwo(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && !hud.getRulesThreeDone() && level == 7) {
                    hud.drawRulesThree(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && !hud.getRulesFiveDone() && level == 19) {
                    hud.drawRulesFour(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && !hud.getDodgeTutorialDone() && level == 2) {
                    if (dodgeTutorialPending) {
                        setup(save.getLevel());
                        dodgeTutorialPending = false;
                    }
                    canvas.drawColor(Color.WHITE);
                    hud.drawDodgeTutorial(canvas, player, getHeight(), getWidth());
                } else if (!beatSenseiMode && !hud.getJumpKickTutorialDone() && level == 3) {
                    if (jumpKickTutorialPending) {
                        setup(save.getLevel());
                        jumpKickTutorialPending = false;
                    }
                    canvas.drawColor(Color.WHITE);
                    hud.drawJumpKickTutorial(canvas, getHeight(), getWidth(), player);
                } else if (!beatSenseiMode && level == 2 && !hud.getWhiteBeltDone()) {
                    hud.drawWhiteBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy0_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && level == 6 && !hud.getOrangeBeltDone()) {
                    hud.drawOrangeBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy3_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && !hud.getRoundhouseTutorialDone() && level == 7) {
                    if (roundhouseTutorialPending) {
                        setup(save.getLevel());
                        roundhouseTutorialPending = false;
                    }
                    canvas.drawColor(Color.WHITE);
                    // Unlike the other tutorial screens, the player is drawn here by this view,
                    // after the hud's intro text.
                    hud.drawRoundhouseIntro(canvas, getHeight(), getWidth());
                    player.draw(canvas);
                } else if (!beatSenseiMode && level == 10 && !hud.getBlueBeltDone()) {
                    hud.drawBlueBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy4_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && level == 14 && !hud.getPurpleBeltDone()) {
                    hud.drawPurpleBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy5_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && level == 18 && !hud.getRedBeltDone()) {
                    hud.drawRedBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy7_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && level == 22 && !hud.getGreenBeltDone()) {
                    hud.drawGreenBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy9_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && level == 26 && !hud.getBrownBeltDone()) {
                    hud.drawBrownBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy11_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (!beatSenseiMode && level == 31 && !hud.getBlackBeltDone()) {
                    hud.drawBlackBeltTitle(canvas, this, BitmapFactory.decodeResource(getResources(), R.drawable.enemy15_pose), BitmapFactory.decodeResource(getResources(), R.drawable.belts2));
                } else if (opponentAi.isDone() == false) {
                    opponentAi.tick();
                    if (!beatSenseiMode) {
                        opponentAi.draw(canvas, save.getLevel(), getWidth(), getHeight());
                    } else {
                        opponentAi.draw(canvas, menuChoice + 100, getWidth(), getHeight());
                    }
                } else if (stage.isTimeUp() == false) {
                    // On the first stage-screen frame of the view the fighters are built for the
                    // mode in use. This is the call that sees the measured width and height, which
                    // the constructor's call does not.
                    if (!storyShown) {
                        if (beatSenseiMode) {
                            storyShown = true;
                            setupNormal(menuChoice);
                        } else {
                            storyShown = true;
                            setup(save.getLevel());
                        }
                    }
                    // checkTimeout runs on every frame of this screen. The screen ends when
                    // isTimeUp turns true, which a tap also forces through setTimeUp.
                    stage.checkTimeout();
                    if (backgroundBitmap == null) {
                        Log.d(TAG, "**** uh oh background == null");
                    }
                    stage.draw(canvas, save.getLevel(), ringArena, backgroundBitmap, topBorderBitmap, getWidth(), getHeight(), scene);
                } else {
                    // On the first fight frame of stage 1 the fighters are rebuilt fresh, while
                    // later stages keep the same fighters. The clock starts once here, not on
                    // every frame.
                    if (firstFrame) {
                        if (stage.getStage() == 1) {
                            if (!beatSenseiMode) {
                                setup(save.getLevel());
                            } else {
                                setupNormal(menuChoice);
                            }
                        }
                        clock.start();
                        firstFrame = false;
                    }
                    scene.drawFrame(canvas, ringArena, backgroundBitmap, topBorderBitmap, this);
                    // The knockout test comes before the win test, so a frame on which both hold
                    // shows the lose screen.
                    if (knockdowns.isKnockedOut()) {
                        diamondDraw(canvas);
                        Log.d(TAG, "Lose");
                        // The buttons are decoded on the first lose frame, before loseShown is
                        // set, so onTouchEvent and the button helpers, which read their sizes,
                        // never see them null.
                        if (blueButtonBitmap == null) {
                            blueButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bluebutton3);
                            greenButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.greenbutton2);
                        }
                        loseShown = true;
                        enemy.draw(canvas);
                        player.draw(canvas);
                        canvas.drawText(getContext().getString(R.string.you_lose), getWidth() / 4, getHeight() / 2, scorePaint);
                        //green and blue buttons
                        canvas.drawBitmap(greenButtonBitmap, getGreenButtonX(), getGreenButtonY(), null);
                        canvas.drawBitmap(blueButtonBitmap, getBlueButtonX(), getBlueButtonY(), null);
                        //restart button text
                        canvas.drawText(getContext().getString(R.string.click_restart), getGreenButtonX() + greenButtonBitmap.getWidth() / 15, (float) (getGreenButtonY() + greenButtonBitmap.getHeight() * 0.6), textPaint);

                        //continue button text
                        canvas.drawText(getContext().getString(R.string.click_continue), getBlueButtonX() + blueButtonBitmap.getWidth() / 15, (float) (getBlueButtonY() + blueButtonBitmap.getHeight() * 0.6), textPaint);
                        // For the first 19 frames any stored taps are cleared, so a touch meant
                        // for the fight cannot press a button. Taps count once loseTimer has
                        // reached 20, the same limit onTouchEvent checks.
                        loseTimer++;
                        if (loseTimer < 20) {
                            restartTapped = false;
                            continueTapped = false;
                        } else if (restartTapped) {
                            loseShown = false;
                            restartTapped = false;
                            loseTimer = 0;
                            if (!beatSenseiMode) {
                                setup(save.getLevel());
                            } else {
                                setupNormal(menuChoice);
                                hud.setEnabled(true);
                            }
                            opponentAi.reset();
                            stage.reset();
                            firstFrame = true;
                            roundOver = false;
                        } else if (continueTapped) {
                            continueTapped = false;
                            // A continue costs 10 diamonds. With fewer than 10 the purchase flow
                            // is opened and the lose screen stays up, because loseShown and
                            // loseTimer are left as they are.
                            if (gold < 10) {
                                activity.buyDiamond();
                                Log.d(TAG, "launch pay");
                            } else {
                                // With 25 diamonds a continue leaves 15, saved at once. The player
                                // returns at full health with the knockout cleared, and the fight
                                // resumes on the next frame.
                                loseShown = false;
                                gold -= 10;
                                save.setDiamonds(gold);
                                loseTimer = 0;
                                player.setHealth(player.getMaxHealth());
                                knockdowns.clearKnockout();
                                // Past stage 3, the continue steps back one stage and rewinds the
                                // intro. On stage 1, firstFrame makes the next frame rebuild both
                                // fighters through setup or setupNormal, so the full health set
                                // above is replaced by the new fighter's state.
                                if (stage.getStage() > 3) {
                                    stage.previousStage();
                                    opponentAi.rewind();
                                }
                                firstFrame = true;
                                roundOver = false;
                            }
                        }
                    } else if (knockdowns.hasTwoKnockdowns()) {
                        enemy.draw(canvas);
                        player.draw(canvas);
                        // The score is computed only on the first win frame, from the stage, the
                        // clock's remaining seconds, the player's health and the knockdown count.
                        // Later frames only draw it.
                        if (winTimer == 0) {
                            beltStars.computeScore(stage.getStage(), clock.getRemainingSeconds(), player.getHealth(), knockdowns.getKnockdowns());
                        }
                        beltStars.draw(canvas, this, getWidth() / 4, getHeight() / 3, blackTextPaint);
                        //Belt news section
                        // The save advances on the first frame, so from then on the level just
                        // fought is one below it. A belt-menu fight brings no belt news.
                        int foughtLevel = beatSenseiMode ? menuChoice + 100 : winRecorded ? save.getLevel() - 1 : save.getLevel();
                        // A story win at a belt level shows that belt's message for the first 99
                        // counted frames and its stats text after that. The sound plays when the
                        // counter reaches 1 and again at 100.
                        if (foughtLevel == 2) {
                            yellowBeltWins++;
                            if (yellowBeltWins < 100) {
                                if (yellowBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_a_yellow_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (yellowBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.yellow_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 6) {
                            orangeBeltWins++;
                            if (orangeBeltWins < 100) {
                                if (orangeBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_an_orange_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (orangeBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.orange_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 10) {
                            blueBeltWins++;
                            if (blueBeltWins < 100) {
                                if (blueBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_a_blue_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (blueBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.blue_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 14) {
                            purpleBeltWins++;
                            if (purpleBeltWins < 100) {
                                if (purpleBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_a_purple_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (purpleBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.purple_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 18) {
                            redBeltWins++;
                            if (redBeltWins < 100) {
                                if (redBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_a_red_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (redBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.red_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 22) {
                            greenBeltWins++;
                            if (greenBeltWins < 100) {
                                if (greenBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_an_green_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (greenBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.green_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 26) {
                            brownBeltWins++;
                            if (brownBeltWins < 100) {
                                if (brownBeltWins == 1) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.you_win_a_brown_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                            } else {
                                if (brownBeltWins == 100) {
                                    soundPool.play(winSoundId, .9f, .9f, 1, 0, 1f);
                                }
                                canvas.drawText(getContext().getString(R.string.brown_belt_stats), getWidth() / 4, getHeight() / 2 + scaledSize.getInnerSize(), scorePaint);
                            }
                        } else if (foughtLevel == 31) {
                            canvas.drawText(getContext().getString(R.string.you_win_a_black_belt), getWidth() / 4, getHeight() / 2, scorePaint);
                        } else {
                            canvas.drawText(getContext().getString(R.string.you_win), getWidth() / 4, getHeight() / 2, scorePaint);
                        }
                        // winTimer counts from 0, and the reset happens when it passes 250, so one
                        // win screen lasts 251 frames.
                        winTimer++;
                        if (winTimer > 250) {
                            winTimer = 0;
                            // Once the win screen ends, the next story level is built from the
                            // already advanced save. In menu mode the fight is rebuilt and the
                            // belt menu is shown again.
                            if (!beatSenseiMode) {
                                setup(save.getLevel());
                            } else {
                                setupNormal(menuChoice);
                                hud.setEnabled(true);
                            }
                            opponentAi.reset();
                            stage.reset();
                            firstFrame = true;
                            roundOver = false;
                            winRecorded = false;
                        } else if (winRecorded == false) {
                            // A belt-menu fight is not a story level, so only the story advances
                            // the save.
                            if (!beatSenseiMode) {
                                save.advanceLevel();
                            }
                            winRecorded = true;
                            a_2.b(activity);
                        }
                    } else if (clock.draw(canvas, getWidth() / 100 + getWidth() / 4, 0) || roundOver) {
                        diamondDraw(canvas);
                        if (stage.getStage() == 4) {
                            player.setHealth(0);
                        }
                        if (stage.getStage() == 3) {
                            enemy.stop();
                        }
                        enemy.draw(canvas);
                        player.draw(canvas);
                        // The banner is drawn until it reports done. clockRunning
                        // makes sure the clock is started once for that period instead of on every
                        // frame.
                        if (banner.isDone() == false) {
                            banner.draw(canvas, getHeight(), getWidth());
                            if (clockRunning == false) {
                                clock.start();
                                clockRunning = true;
                            }
                        } else {
                            clockRunning = false;
                        }
                        // When the player is down, both fighters are reset for the count. Because
                        // roundOver guards the call, the knockdown is recorded once, not on every
                        // frame the count lasts.
                        if (player.getHealth() <= 0) {
                            player.reset();
                            player.update(avgFps);
                            enemy.reset();
                            enemy.updateFrame(avgFps);
                            if (roundOver == false) {
                                roundOver = true;
                                knockdowns.recordKnockdown(true);
                            }
                            // While the count runs it is drawn. When the count ends without a
                            // knockout or a second knockdown, the round resumes with the player at
                            // half the maximum health, which is integer division: a maximum of 100
                            // gives 50, and 99 gives 49.
                            if (knockdowns.isCountingDown() && !knockdowns.isKnockedOut()) {
                                knockdowns.draw(canvas, getHeight(), getWidth());
                            } else if (!knockdowns.isKnockedOut() && !knockdowns.hasTwoKnockdowns()) {
                                //continue the round
                                roundOver = false;
                                player.setHealth(player.getMaxHealth() / 2);
                            }
                        }
                        // This mirrors the player case for the enemy, with setEnemyKnockedOut in
                        // place of recordKnockdown, and the enemy resumes at half its maximum
                        // health.
                        if (enemy.getHealth() <= 0) {
                            enemy.reset();
                            enemy.updateFrame(avgFps);
                            player.reset();
                            player.update(avgFps);
                            if (roundOver == false) {
                                roundOver = true;
                                knockdowns.setEnemyKnockedOut(true);
                            }
                            if (knockdowns.isCountingDown() && !knockdowns.hasTwoKnockdowns()) {
                                knockdowns.draw(canvas, getHeight(), getWidth());
                            } else if (!knockdowns.isKnockedOut() && !knockdowns.hasTwoKnockdowns()) {
                                //continue the round
                                roundOver = false;
                                enemy.setHealth(enemy.getMaxHealth() / 2);
                            }
                        }
                    } else {
                        // Moving to the next stage resets both fighters and advances the stage. It
                        // also restarts the clock, rearms the banner and ends any knockdown
                        // count.
                        player.reset();
                        player.update(avgFps);
                        enemy.reset();
                        enemy.updateFrame(avgFps);
                        opponentAi.startPlay();
                        stage.nextStage();
                        clock.start();
                        banner.restart();
                        knockdowns.endCountdown();
                    }
                }
            }
        }
    }

    /**
     * The green button sits at one tenth of the width and one fifth of the height. The blue button
     * starts at one ninth of the width plus the green button's width, so with a width of 1000 and
     * a 300-pixel button, green is at x=100 and blue at x=411.
     */
    private int getGreenButtonX() {
        return getWidth() / 10;
    }

    private int getGreenButtonY() {
        return getHeight() / 5;
    }

    private int getBlueButtonX() {
        // This reads greenButtonBitmap, so it may be called only after the lose screen has decoded
        // the buttons.
        return getWidth() / 9 + greenButtonBitmap.getWidth();
    }

    private int getBlueButtonY() {
        return getHeight() / 5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (beatSenseiMode || level != 32 || !hud.getTitleDone()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Before the title is done, every touch-up is passed to the hud together with the
                // start button image, and the hud decides whether it hit.
                if (!hud.getTitleDone()) {
                    hud.handleTouch(startGameButtonBitmap, x, y, getWidth(), getHeight());
                }
                // The menu exists only between its first render and the choice of a fight, so
                // these tests run only while the menu is up.
                if (menu != null) {
                    // The tap tests run in order, and the chain stops at the first one that
                    // reports a hit, so one touch triggers at most one of these menu actions.
                    if (menu.onStoreTap(this, event.getX(), event.getY())) {

                    } else if (menu.onBackTap(this, event.getX(), event.getY())) {

                    } else if (menu.onBeltsTap(this, event.getX(), event.getY())) {

                    } else if (menu.onBuyBeltTap(this, event.getX(), event.getY())) {

                    } else if (menu.onLeftArrowTap(this, event.getX(), event.getY())) {

                    } else if (menu.onRightArrowTap(this, event.getX(), event.getY())) {

                    } else if (menu.onBuy1000Tap(this, event.getX(), event.getY())) {

                    } else if (menu.onBuy7000Tap(this, event.getX(), event.getY())) {

                    } else {

                    }
                    // The fight button is tested apart from the chain above, so it is tested even
                    // when an earlier test reported a hit.
                    if (menu.isFightButtonHit(this, event.getX(), event.getY())) {
                        // The game thread draws the menu under the holder's lock, so it is
                        // dropped under the same lock.
                        synchronized (getHolder()) {
                            menuChoice = menu.getFightLevel();
                            beatSenseiMode = true;
                            menu = null;
                            hud.setEnabled(false);
                        }
                    }
                }
                // dismiss the opponent intro unless a belt title screen is still pending
                if (introScreenShown) {
                    // update marks the intro as shown even while render is still drawing a belt
                    // title, because its chain does not test the belt flags. These nested tests
                    // keep a tap meant for, say, the level 10 blue belt title from also skipping
                    // the intro behind it. At a level with no belt title every test passes.
                    if (beatSenseiMode || level != 2 || hud.getWhiteBeltDone()) {
                        if (beatSenseiMode || level != 6 || hud.getOrangeBeltDone()) {
                            if (beatSenseiMode || level != 10 || hud.getBlueBeltDone()) {
                                if (beatSenseiMode || level != 14 || hud.getPurpleBeltDone()) {
                                    if (beatSenseiMode || level != 18 || hud.getRedBeltDone()) {
                                        if (beatSenseiMode || level != 22 || hud.getGreenBeltDone()) {
                                            if (beatSenseiMode || level != 26 || hud.getBrownBeltDone()) {
                                                if (beatSenseiMode || level != 31 || hud.getBlackBeltDone()) {
                                                    opponentAi.setDone(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Any touch-up ends the stage screen, wherever it lands.
                if (stageScreenShown) {
                    stage.setTimeUp(true);
                }
                if (inPunchTutorial) {
                    event.getX();
                    event.getY();
                }
                if (inDodgeTutorial) {
                    event.getX();
                    event.getY();
                }
                if (inJumpKickTutorial) {
                    event.getX();
                    event.getY();
                }
                if (inRoundhouseTutorial) {
                    event.getX();
                    event.getY();
                }
                // The edges are excluded because the comparisons are strict. Both buttons are
                // tested, and render acts on restart before continue.
                if (loseShown && loseTimer >= 20) {
                    //now check touch points of buttons if they exist
                    float x1 = event.getX();
                    float y1 = event.getY();
                    if (x1 > getGreenButtonX()
                            && x1 < getGreenButtonX() + greenButtonBitmap.getWidth()
                            && y1 > getGreenButtonY()
                            && y1 < getGreenButtonY() + greenButtonBitmap.getHeight()) {
                        restartTapped = true;
                    }
                    if (x1 > getBlueButtonX()
                            && x1 < getBlueButtonX() + blueButtonBitmap.getWidth()
                            && y1 > getBlueButtonY()
                            && y1 < getBlueButtonY() + blueButtonBitmap.getHeight()) {
                        continueTapped = true;
                    }
                }
            }
            // Swipes are read only while the player is standing, so a swipe made during another
            // move is dropped rather than queued.
            if (player != null && player.getAction().equals(FighterAction.STAND)) {
                //respond to touch action
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The distance threshold in pixels, taken from the device scale so that swipes
                    // need the same physical length on any screen.
                    int touchScale = scaledSize.getSize();
                    // A short horizontal move of less than touchScale, either way, is a jump kick
                    // only if the finger also rose by touchScale or more. With touchScale 60, down
                    // at (200,500) and up at (230,420) rises 80 and kicks, while up at (230,470)
                    // rises only 30 and does nothing.
                    if ((event.getX() > touchDownX && event.getX() - touchDownX < touchScale) || (touchDownX > event.getX() && touchDownX - event.getX() < touchScale)) {
                        if (!(touchDownY - event.getY() < touchScale && event.getY() - touchDownY < touchScale) && !(touchDownY < event.getY())) {
                            if (player.getAction().equals(FighterAction.STAND)) {
                                player.setAction(FighterAction.JUMP_KICK);
                            }
                        }
                    } else if (touchDownX < event.getX()) {
                        if (touchDownY < event.getY() && event.getY() - touchDownY > touchScale) {
                            player.setAction(FighterAction.RIGHT_DOWN);
                        } else if (touchDownY > event.getY() && touchDownY - event.getY() > touchScale + touchScale) {
                            if (player.trySpendEnergy()) {
                                player.setAction(FighterAction.ROUND_HOUSE);
                            }
                        } else if (player.getAction().equals(FighterAction.STAND)) {
                            player.setAction(FighterAction.PUNCH);
                        }
                    } else {
                        if (player.getAction().equals(FighterAction.STAND)) {
                            player.setAction(FighterAction.DODGE);
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The level last passed to setup or setupNormal. In menu mode it holds the menu level, which
     * is why the story screen tests pair it with !beatSenseiMode.
     */
    private int level;

    public void setAvgFps(double avgFps) {
        this.avgFps = avgFps;
    }

    /**
     * Rebuilds everything for one story level: the fighters, the background, the arena flag, the
     * clock, the knockdown counter and the diamond count. The chain puts the tutorial cases first,
     * so an unfinished tutorial at level 2, 3 or 7 takes the place of that level's fight and
     * builds only a player. Widths and heights are read at call time, so a call before layout
     * gives the fighters 0 by 0.
     */
    public void setup(int level) {
        this.level = level;
        // The diamond count is reloaded from the save on every story rebuild, so spending in the
        // store is reflected from the next fight.
        gold = save.getDiamonds();
        // The old fighters and clock are dropped before the pause and collection request below, so
        // this view no longer holds them when memory is reclaimed for the new bitmaps.
        player = null;
        enemy = null;
        clock = null;
        roundOver = false;
        knockdowns = new KnockdownCountdown(this);
        banner.setDone(false);
        ringArena = false;
        // The two sleeps block the calling thread for about 350 ms on every call, including the
        // calls made from render during play.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        System.gc();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // The clock image is decoded only to measure its width, which every fighter constructor
        // below receives.
        Bitmap clockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock1);
        int clockWidth = clockBitmap.getWidth();

        if (topBorderBitmap == null) {
            topBorderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.top_border);
        }
        if (!hud.getPunchTutorialDone() && level == 2) {
            inPunchTutorial = true;
            // Decoding happens only when the wanted background differs from the one held. Two
            // rock-face levels in a row share one bitmap, and moving from the ring to the rock
            // face decodes afresh.
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            player = new BasicFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_no_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
        } else if (!hud.getDodgeTutorialDone() && level == 2) {
            inPunchTutorial = false;
            inDodgeTutorial = true;
            player = new WhiteBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_white_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
        } else if (level == 1) {
            inDodgeTutorial = false;
            ringArena = false;
            player = new WhiteBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_white_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new BasicEnemy(getContext().getString(R.string.storm),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy_stand), 550, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 2) {
            inDodgeTutorial = false;
            ringArena = true;
            player = new WhiteBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_white_punch1), this,
                    700, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new EnemyFighter2(getContext().getString(R.string.storm),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy0_ready), 550, 400, getWidth(), getHeight(), clockWidth);
        } else if (!hud.getJumpKickTutorialDone() && level == 3) {
            inJumpKickTutorial = true;
            ringArena = false;
            player = new YellowBeltAnimated(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_yellow_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
        } else if (level == 3) {
            inJumpKickTutorial = false;
            ringArena = false;
            player = new YellowBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_yellow_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_inside1) {
                backgroundId = R.drawable.background_inside1;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_inside1);
            }
            enemy = new Enemy13(getContext().getString(R.string.tough_chuck),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy13_punch1), 600, 350, getWidth(), getHeight(), clockWidth);

        } else if (level == 4) {
            ringArena = true;
            player = new YellowBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_yellow_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new RoundhouseEnemy(getContext().getString(R.string.tough_chuck),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy13_punch1), 550, 400, getWidth(), getHeight(), clockWidth);

        } else if (level == 5) {
            ringArena = false;
            player = new YellowBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_yellow_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_street2) {
                backgroundId = R.drawable.background_street2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_street2);
            }
            enemy = new MinorEnemy(getContext().getString(R.string.sexy_sarah),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy3_stand), 600, 460, getWidth(), getHeight(), clockWidth);

        } else if (level == 6) {
            ringArena = true;
            player = new YellowBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_yellow_punch1), this,
                    500, 150, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new AdvancedEnemy(getContext().getString(R.string.sexy_sarah),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy3_stand), 600, 240, getWidth(), getHeight(), clockWidth);

        } else if (!hud.getRoundhouseTutorialDone() && level == 7) {
            ringArena = false;
            inRoundhouseTutorial = true;
            player = new OrangeFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_orange_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
        } else if (level == 7) {
            inRoundhouseTutorial = false;
            ringArena = false;
            player = new OrangeFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_orange_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new SpinEnemy(getContext().getString(R.string.bubba_bomb),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy2_stand), 575, 380, getWidth(), getHeight(), clockWidth);

        } else if (level == 8) {
            ringArena = true;
            player = new OrangeFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_orange_punch1), this,
                    500, 150, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy2Fighter(getContext().getString(R.string.bubba_bomb),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy2_stand), 575, 140, getWidth(), getHeight(), clockWidth);

        } else if (level == 9) {
            ringArena = false;
            player = new OrangeFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_orange_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_desert6) {
                backgroundId = R.drawable.background_desert6;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_desert6);
            }
            enemy = new Enemy4Fighter2(getContext().getString(R.string.lizzy_lizzard),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy4_stand), 580, 500, getWidth(), getHeight(), clockWidth);

        } else if (level == 10) {
            ringArena = true;
            player = new OrangeFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_orange_punch1), this,
                    500, 150, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy4Fighter2(getContext().getString(R.string.lizzy_lizzard),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy4_stand), 580, 280, getWidth(), getHeight(), clockWidth);

        } else if (level == 11) {
            ringArena = false;
            player = new BlueFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_blue_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_desert6) {
                backgroundId = R.drawable.background_desert6;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_desert6);
            }
            enemy = new Enemy14Ai(getContext().getString(R.string.razor),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy14_jumpkick1), 530, 425, getWidth(), getHeight(), clockWidth);
        } else if (level == 12) {
            ringArena = true;
            player = new BlueFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_blue_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new BlackBeltEnemy(getContext().getString(R.string.razor),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy14_jumpkick1), 530, 425, getWidth(), getHeight(), clockWidth);

        } else if (level == 13) {
            ringArena = false;
            player = new BlueFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_blue_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_desert6) {
                backgroundId = R.drawable.background_desert6;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_desert6);
            }
            enemy = new Enemy5Opponent(getContext().getString(R.string.slick_jenny),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy5_ready), 530, 425, getWidth(), getHeight(), clockWidth);
        } else if (level == 14) {
            ringArena = true;
            player = new BlueFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_blue_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy5Opponent(getContext().getString(R.string.slick_jenny),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy5_ready), 530, 425, getWidth(), getHeight(), clockWidth);

        } else if (level == 15) {
            ringArena = false;
            player = new PurpleFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_purple_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_desert6) {
                backgroundId = R.drawable.background_desert6;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_desert6);
            }
            enemy = new Enemy6Opponent(getContext().getString(R.string.sasquatch),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy6_ready), 380, 335, getWidth(), getHeight(), clockWidth);
        } else if (level == 16) {
            ringArena = true;
            player = new PurpleFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_purple_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy6FastOpponent(getContext().getString(R.string.sasquatch),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy6_ready), 380, 335, getWidth(), getHeight(), clockWidth);

        } else if (level == 17) {
            ringArena = false;
            player = new PurpleFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_purple_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new Enemy7Opponent(getContext().getString(R.string.mr_d),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy7_ready), 550, 500, getWidth(), getHeight(), clockWidth);
        } else if (level == 18) {
            ringArena = true;
            player = new PurpleFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_purple_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy7aOpponent(getContext().getString(R.string.mr_d),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy7_ready), 550, 500, getWidth(), getHeight(), clockWidth);

        } else if (level == 19) {
            ringArena = false;
            player = new Fighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_red_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new Enemy8Opponent(getContext().getString(R.string.seth),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy8_ready), 575, 385, getWidth(), getHeight(), clockWidth);
        } else if (level == 20) {
            ringArena = true;
            player = new Fighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_red_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy8(getContext().getString(R.string.seth),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy8_ready), 575, 385, getWidth(), getHeight(), clockWidth);

        } else if (level == 21) {
            ringArena = false;
            player = new Fighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_red_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new Enemy9(getContext().getString(R.string.dirk),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy9_ready), 565, 325, getWidth(), getHeight(), clockWidth);
        } else if (level == 22) {
            ringArena = true;
            player = new Fighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_red_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new Enemy9Alt(getContext().getString(R.string.dirk),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy9_ready), 565, 325, getWidth(), getHeight(), clockWidth);

        } else if (level == 23) {
            ringArena = false;
            player = new GreenFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_green_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new AiFighterEnemy10(getContext().getString(R.string.yeti),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy10_ready), 475, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 24) {
            ringArena = true;
            player = new GreenFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_green_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new AiFighterEnemy10Hard(getContext().getString(R.string.yeti),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy10_ready), 475, 400, getWidth(), getHeight(), clockWidth);

        } else if (level == 25) {
            ringArena = false;
            player = new GreenFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_green_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new AiFighterEnemy11(getContext().getString(R.string.coco),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy11_ready), 475, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 26) {
            ringArena = true;
            player = new GreenFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_green_punch1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new AiFighterEnemy11Hard(getContext().getString(R.string.coco),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy11_ready), 475, 400, getWidth(), getHeight(), clockWidth);

        } else if (level == 27) {
            ringArena = false;
            player = new BrownFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_brown_kick1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new AiFighter(getContext().getString(R.string.bam_bam),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy12_ready), 475, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 28) {
            ringArena = true;
            player = new BrownFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_brown_kick1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new AdvancedAiFighter(getContext().getString(R.string.bam_bam),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy12_ready), 475, 400, getWidth(), getHeight(), clockWidth);

        } else if (level == 29) {
            ringArena = false;
            player = new BrownFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_brown_kick1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new BossEnemy(getContext().getString(R.string.the_spider),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy15_punch1), 475, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 30) {
            ringArena = false;
            player = new BrownFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_brown_kick1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new Opponent(getContext().getString(R.string.the_spider),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy15_punch1), 475, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 31) {
            ringArena = true;
            player = new BrownFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_brown_kick1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.ring2) {
                backgroundId = R.drawable.ring2;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ring2);
            }
            enemy = new EasyOpponent(getContext().getString(R.string.the_spider),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy15_punch1), 475, 400, getWidth(), getHeight(), clockWidth);

        } else if (level == 32) {
            ringArena = false;
            player = new BrownFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_brown_kick1), this,
                    500, 400, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_rock_face3) {
                backgroundId = R.drawable.background_rock_face3;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_rock_face3);
            }
            enemy = new ShadowedSprite("Skull",
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy16_punch1), 475, 400, getWidth(), getHeight(), clockWidth);
        }
        // Every branch above builds a player, but no branch matches a level outside 1 to 32, so
        // callers must pass a level in that range.
        player.attach(this);
        // Fighters are linked to each other only when both exist, and the enemy is always placed
        // on the right side.
        if (enemy != null) {
            enemy.attach(this);
            player.setOpponent(enemy);
            enemy.setOpponent(player);
            enemy.setOnRight(true);
            player.setActive(true);
            enemy.setActive(true);
        }
        // The new clock is not started here; render starts it on the first fight frame.
        clock = new CountdownTimer(BitmapFactory.decodeResource(getResources(), R.drawable.clock1));
        scene.layoutFrame(ringArena, backgroundBitmap, topBorderBitmap, this);
        System.gc();
    }

    /**
     * Rebuilds a belt-menu fight for menu levels 1 to 3. Unlike setup, it never shows tutorials,
     * keeps the arena off, uses its own backgrounds, leaves the diamond count alone and resets
     * firstRound so the yellow-belt intro can show again. Any other level leaves player null when
     * attach is called below.
     */
    public void setupNormal(int level) {
        this.level = level;
        player = null;
        enemy = null;
        clock = null;
        roundOver = false;
        knockdowns = new KnockdownCountdown(this);
        banner.setDone(false);
        ringArena = false;
        Bitmap clockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock1);
        int clockWidth = clockBitmap.getWidth();
        if (topBorderBitmap == null) {
            topBorderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.top_border);
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        System.gc();
        try {
            Thread.sleep(300);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // Menu level 1 always uses the white-belt fighter, while levels 2 and 3 take the player's
        // best owned fighter through createPlayer.
        if (level == 1) {
            player = new WhiteBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_white_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
            if (backgroundId != R.drawable.background_building1) {
                backgroundId = R.drawable.background_building1;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_building1);
            }
            enemy = new EnemyFighter2(getContext().getString(R.string.storm),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy_stand), 550, 400, getWidth(), getHeight(), clockWidth);
        } else if (level == 2) {
            createPlayer(clockWidth);
            if (backgroundId != R.drawable.background_inside1) {
                backgroundId = R.drawable.background_inside1;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_inside1);
            }
            enemy = new Enemy13(getContext().getString(R.string.tough_chuck),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy13_punch1), 600, 350, getWidth(), getHeight(), clockWidth);
        } else if (level == 3) {
            createPlayer(clockWidth);
            if (backgroundId != R.drawable.background_mud_mountain4) {
                backgroundId = R.drawable.background_mud_mountain4;
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_mud_mountain4);
            }
            enemy = new RoundhouseEnemy(getContext().getString(R.string.tough_chuck),
                    BitmapFactory.decodeResource(getResources(), R.drawable.enemy13_punch1), 550, 400, getWidth(), getHeight(), clockWidth);
        }
        player.attach(this);
        if (enemy != null) {
            enemy.attach(this);
            player.setOpponent(enemy);
            enemy.setOpponent(player);
            enemy.setOnRight(true);
            player.setActive(true);
            enemy.setActive(true);
        }
        clock = new CountdownTimer(BitmapFactory.decodeResource(getResources(), R.drawable.clock1));
        firstRound = true;
        scene.layoutFrame(ringArena, backgroundBitmap, topBorderBitmap, this);
    }

    /**
     * Owning the yellow belt gives menu fights the yellow-belt fighter. Otherwise the white-belt
     * fighter is used.
     */
    private void createPlayer(int clockWidth) {
        if (save.hasYellowBelt()) {
            player = new YellowBeltChampion(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_yellow_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
        } else {
            player = new WhiteBeltFighter(getContext().getString(R.string.rudy),
                    BitmapFactory.decodeResource(getResources(), R.drawable.me_white_punch1), this,
                    500, 350, getWidth(), getHeight(), clockWidth);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // at this point the surface is created and we can safely start the game, so...
        // we start the thread
        thread.setRunning(true);
        // The thread starts only once the surface exists, so its first frame can draw.
        thread.start();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "Surface is being destroyed");
        MusicPlayer.stop();
        // tell the thread to shut down, wait for its last frame, then free the sounds
        thread.setRunning(false);
        try {
            thread.join();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // The pool is released only after join returns, so the thread can no longer play a sound
        // on it.
        soundPool.release();

        // Losing the surface closes the activity, so leaving the screen ends this game view rather
        // than waiting for a new surface.
        activity.finish();

    }

    /**
     * Draws the diamond icon at 85% of the width and 1/50 of the height, with the count to its
     * right at 1.2 icon widths. With a width of 1000 and a 40-pixel icon, the icon is at x=850 and
     * the text at x=898.
     */
    private void diamondDraw(Canvas canvas) {
        canvas.drawBitmap(diamondBitmap, (float) (getWidth()*0.85), getHeight() / 50, null);
        canvas.drawText(String.valueOf(gold), (float) (getWidth() * 0.85 + diamondBitmap.getWidth()*1.2), (float) (getHeight() / 50 + scorePaint.getTextSize()*0.8), scorePaint);
        frameCounter++;
        // The count is reloaded from the save every 20th draw, so a purchase made while the lose
        // screen is up shows within 20 frames.
        if (frameCounter % 20 == 0) {
            gold = save.getDiamonds();
        }
    }

}
