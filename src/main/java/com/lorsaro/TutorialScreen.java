/*
 * Draws a game's tutorial lessons, rule screens and belt title cards onto a Canvas, one frame per
 * call. Each part records when it has finished in a done flag, which callers read through getters.
 * The tutorials step on frameCount, a counter they all share and each resets to 0 when it ends, so
 * only one tutorial can run at a time. The rule screens step on wall-clock time from
 * ruleStartTime, which each screen stamps on its first call. initRects must run first: it stamps
 * beltStartTime, builds the rects the title and rule screens draw the belts with and that
 * handleTouch tests, and sets titleDone.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Shows the tutorial, the rules and the belt title screens one step at a time.
 * The tutorial steps are timed by the frame counter, the rules by the clock.
 */
public class TutorialScreen 
{

	private static final String TAG = TutorialScreen.class.getSimpleName();
	/**
	 * Counts calls for whichever of the red, green, brown or black cards is showing; a card draws
	 * while this count is below 60.
	 */
	private int beltFrames;
	/**
	 * Sliding picture, built by drawPunchTutorialImage or drawJumpKickImage on first use and kept
	 * across frames. The tutorials set it back to null once their picture phase is over, so the
	 * next picture tutorial builds one fitted to its own bitmap.
	 */
	private SlideDrawer tutorialSprite;
	/**
	 * Background for the tutorials, decoded on first need. Each tutorial sets it to null when it
	 * finishes, so the next tutorial decodes it again.
	 */
	private Bitmap backgroundBitmap;
	/**
	 * Frame counter for the tutorial timelines. Each tutorial method adds one per call before
	 * testing its phases, and resets it to 0 when it finishes.
	 */
	private long frameCount = 0;
	FightView view;
	private Rect srcRect;
	private Rect dstRect;
	
	private Rect logoSrcRect;
	private Rect logoRect;
	private Rect fightClubLogoSrcRect;
	private Rect fightClubLogoRect;
	private Rect startSrcRect;
	private Rect startRect;

	private Rect tweetSrcRect;
	private Rect tweetRect;
	private Rect emailSrcRect;
	private Rect emailRect;
	
	private boolean enabled;
	/**
	 * Start time in milliseconds of the running rule screen, shared by all four rule methods; each
	 * one overwrites it on its own first call, so two rule screens drawn in turn would disturb
	 * each other's timing.
	 */
	private long ruleStartTime;
	/**
	 * Call counts for the white, orange, blue and purple cards. Nothing resets these, so each of
	 * those cards draws on calls 1 to 59 and never again.
	 */
	private int whiteBeltFrames;
	private int orangeBeltFrames;
	private int blueBeltFrames;
	private int purpleBeltFrames;
	/**
	 * Limits the orange card's sound to one play, on the first call of drawOrangeBeltTitle.
	 */
	private boolean orangeSoundPlayed;
	
	/**
	 * Whether the title screen is done.
	 */
	private boolean titleDone = false;	
	private boolean startTouched;
	private boolean tweetTouched;
	private boolean emailTouched;
	
	private boolean punchTutorialDone = false;
	private boolean dodgeTutorialDone = false;
	private boolean jumpKickTutorialDone = false;
	private boolean roundhouseTutorialDone = false;
	private boolean rulesOneDone = false;
	private boolean rulesTwoDone = false;
	private boolean rulesThreeDone = false;
	private boolean rulesFiveDone = false;
	
	/**
	 * Each flag is true until the first call of its rule screen, which stamps ruleStartTime,
	 * starts the looping music and clears the flag. Nothing sets the flags back, so each rule
	 * screen keeps timing from that first call.
	 */
	private boolean rulesOneStarted = true;
	private boolean rulesTwoStarted = true;
	private boolean rulesThreeStarted = true;
	private boolean rulesFourStarted = true;
	
	/**
	 * Wall-clock time of the first initRects call. initRects builds the layout only within 7000 ms
	 * of it, and handleTouch ignores touches until 7000 ms after it. While it is still 0, the test
	 * in handleTouch passes at once, but the rects are null, so nothing is marked.
	 */
	private long beltStartTime;

	/**
	 * Lets only the first initRects call stamp beltStartTime.
	 */
	private boolean layoutPending = true;
	private Paint blackPaint = new Paint();

	private Paint whitePaint = new Paint();
	Paint bluePaint = new Paint();
	private boolean kickStarted = false;
	private boolean whiteBeltDone = false;
	private boolean orangeBeltDone = false;
	private boolean blueBeltDone = false;
	private boolean purpleBeltDone = false;
	private boolean redBeltDone = false;
	private boolean greenBeltDone = false;
	private boolean brownBeltDone = false;
	private boolean blackBeltDone = false;
	private Paint titlePaint = new Paint();
	private Background fader = new Background();
	private Paint overlayPaint = new Paint();
	private boolean punchStarted = false;
	private boolean dodgeStarted = false;
	private boolean roundhouseStarted = false;
	/**
	 * Spacing between text lines. The constructor replaces the 50 with the scaled inner size, the
	 * same value used as the text size of the white, blue and overlay paints.
	 */
	private int lineHeight = 50;
	private ScaledSize metrics;
	private boolean jumpKickStarted = false;
	
	/**
	 * Sets up the paints, sized for the view that shows the tutorial.
	 */
	public TutorialScreen( FightView view )
	{
		metrics = new ScaledSize( view );
		lineHeight = metrics.getInnerSize();
			
		int size = metrics.getInnerSize();
		blackPaint.setARGB( 255, 0, 0, 0 );
		// Black text is 0.6 of the inner size, rounded; an inner size of 40 gives 24. This is the
		// paint the tutorial texts use, while lineHeight stays at the full 40.
		blackPaint.setTextSize( (int) Math.round(size*.6) );
		whitePaint.setARGB( 255, 255, 255, 255 );
		whitePaint.setTextSize( size );
		bluePaint.setTextSize( size );
		bluePaint.setARGB( 255, 46, 35, 117 );

		
		metrics = new ScaledSize( view );
		titlePaint.setTextSize( metrics.getInnerSize() );
		titlePaint.setARGB( 255, 0, 0, 0 );
		overlayPaint.setTextSize( size );
		// Alpha 30 of 255 gives white at about 12% opacity.
		overlayPaint.setARGB( 30, 255, 255, 255 );
		
		this.view = view;
	}
	
	/**
	 * Resolves a string resource id to its text through the context of the view passed to the
	 * constructor.
	 */
	private String getText( int id )
	{
		return view.getContext().getString( id );
	}
	/**
	 * Draws the punch picture during frames 1 to 99 of drawPunchTutorial. The bitmap is decoded on
	 * each call, but the SlideDrawer is built only once. It takes the whole bitmap as its source
	 * and a target fitted into 70% by 90% of the screen at the top left; for w = 1000 and h = 600
	 * that box is 700 by 540. From frame 11 to 89 it calls retract with h/5 (120 for h = 600) on
	 * each frame, and from frame 90 it calls extend with the same step.
	 */
	private void drawPunchTutorialImage(Canvas canvas, 
			int h, int w) 
	{		
		Bitmap bitmap = BitmapFactory.decodeResource( view.getResources(), R.drawable.tutorial1 );
		
		if ( tutorialSprite == null )
		{
			
			tutorialSprite = new SlideDrawer(
					RectUtils.fullRect( bitmap ),
					RectUtils.fitRect( 
							bitmap,
							0,
							0,
							(int) Math.round( w * 0.7 ),  
							(int) Math.round( h * 0.9 ) ) );
		}

		tutorialSprite.draw( canvas, bitmap );
		if ( frameCount > 10 && frameCount < 90 )
		{
			tutorialSprite.retract( h/5 ); 
		}
		else if ( frameCount >= 90 )
		{
			tutorialSprite.extend( h/5 );
		}
	}
	
	/**
	 * Works like drawPunchTutorialImage, but for the jump kick picture. It depends on
	 * drawPunchTutorial having cleared tutorialSprite after its picture phase; a sprite left over
	 * would keep the target fitted to the punch picture.
	 */
	private void drawJumpKickImage(Canvas canvas, 
			int h, int w) 
	{	
		Bitmap bitmap = BitmapFactory.decodeResource( view.getResources(), R.drawable.tutorial_jumpkick );
		
		if ( tutorialSprite == null )
		{
			
			tutorialSprite = new SlideDrawer(
					RectUtils.fullRect( bitmap ),
					RectUtils.fitRect( 
							bitmap,
							0,
							0,
							(int) Math.round( w * 0.7 ),  
							(int) Math.round( h * 0.9 ) ) );
		}

		tutorialSprite.draw( canvas, bitmap );
		if ( frameCount > 10 && frameCount < 90 )
		{
			tutorialSprite.retract( h/5 ); 
		}
		else if ( frameCount >= 90 )
		{
			tutorialSprite.extend( h/5 );
		}
		
	}

	/**
	 * Each short helper below puts one or more resource strings at (x, y) in blackPaint, with
	 * second and third lines lineHeight and 2 * lineHeight lower. Callers pass y = h/4 and x =
	 * w/2, so for w = 1000 and h = 600 the text starts at (500, 150).
	 */
	@SuppressWarnings("unused")
	private void drawPunchIntro( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.first_you_will_learn_how_to_punch ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawPunchSlide( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.slide_your_finger_to_the_right ), x, y, blackPaint );
		canvas.drawText( getText( R.string.on_the_screen_to_punch ), x, y + lineHeight, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawPunchPress( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.press_down_anywhere_on_the_screen ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawPunchSteps( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.slide_your_finger_to_the_right ), x, y, blackPaint );
		canvas.drawText( getText( R.string.on_the_screen_to_punch ), x, y + lineHeight, blackPaint );
		canvas.drawText( getText( R.string.do_this_now ), x, y + 2 * lineHeight, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawPunchRepeat( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.punch_a_few_times ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawPunchGood( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.good ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawDodgeIntro( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.now_i_will_teach_you_how_to_dodge ), x, y, blackPaint );
	}
	
	private void drawDodgeSlide( Canvas canvas, int y, int x )
	{
		canvas.drawText( getText( R.string.slide_your_finger_to_the_left_on_the_screen ), x, y, blackPaint );
		canvas.drawText( getText( R.string.to_dodge ), x, y + lineHeight, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawDodgeGood( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.good ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawKickIntro( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.now_i_will_teach_you_how_to_kick ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawKickSlide( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.slide_your_finger_to_the_right_and_down ), x, y, blackPaint );
		canvas.drawText( getText( R.string.to_kick ), x, y + lineHeight, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawKickGood( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.good ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawJumpKickIntro( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.now_i_will_teach_you_how_to_jump_kick ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawJumpKickSlide( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.slide_your_finger_up_to_jump_kick ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawJumpKickStar( Canvas canvas, int y, int x ) 
	{
		canvas.drawText( getText( R.string.you_must_have_a_star_to_jump_kick ), x, y, blackPaint );
	}
	
	@SuppressWarnings("unused")
	private void drawJumpKickGood( Canvas canvas, int y, int x )
	{
		canvas.drawText( getText( R.string.good ), x, y, blackPaint );
	}
	
	/**
	 * The three roundhouse helpers draw their single line lineHeight below y, whereas the other
	 * helpers start at y.
	 */
	@SuppressWarnings("unused")
	private void drawRoundhouseIntroText(Canvas canvas, int y, int x) 
	{
		canvas.drawText( getText( R.string.now_i_will_teach_you_the_roundhouse_kick ), 
				x,  
				y + lineHeight, 
				blackPaint ); 
	}


	@SuppressWarnings("unused")
	private void drawRoundhouseSwipe(Canvas canvas, int y, int x) 
	{
		canvas.drawText( getText( R.string.swipe_up_and_right ), 
				x,  
				y + lineHeight, 
				blackPaint ); 
	}
	@SuppressWarnings("unused")
	private void drawRoundhouseEnergy(Canvas canvas, int y, int x) 
	{
		canvas.drawText( getText( R.string.performing_a_roundhouse_kick_uses_energy ), 
				x,  
				y + lineHeight, 
				blackPaint ); 
	}
	/**
	 * Marks which title button the point (x, y) falls in: startRect, tweetRect or emailRect. A
	 * point inside more than one rect sets every matching flag. This class sets the flags here and
	 * never clears them.
	 */
	public void handleTouch( Bitmap startButton, 
			int x, int y, int width, int height )
	{
		// The three hit tests are separate ifs rather than else-ifs, so a point inside more than
		// one rect marks every one of them.
		if ( beltStartTime + 7000 < System.currentTimeMillis() )
		{
			if ( startRect != null && startRect.contains( x, y ) )
			{
				titleDone = true;
				startTouched = true;
			}
			if ( tweetRect!= null && tweetRect.contains( x, y ) )
			{
				tweetTouched = true;
			}
			if ( emailRect!= null && emailRect.contains( x, y ) )
			{
				emailTouched = true;
			}
		}
		
	}

	
	/**
	 * Roundhouse lesson, one frame per call. It has three text phases: frames 1 to 99, 101 to 199
	 * and 201 to 299. On the first call with frameCount between 301 and 399 it marks
	 * roundhouseTutorialDone, resets frameCount and drops the background. It draws no picture and
	 * no trainer.
	 */
	public void drawRoundhouseIntro( Canvas canvas, int h, int w )
	{
		int startTime = 100;
		// The counter advances even when canvas is null, so calls without a canvas still use up
		// frames of the timeline.
		frameCount++;
		
		if ( canvas != null )
		{
		
			if ( backgroundBitmap == null )
			{
				backgroundBitmap = BitmapFactory.decodeResource( view.getResources(), R.drawable.background_building1 );
			}
			
			/** Draw the background over the whole view. */
			canvas.drawBitmap( backgroundBitmap, new Rect(0,0,backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), 
					new Rect( 0, 0, view.getWidth(), view.getHeight() ), null );
			
			int middleTop = h/4;
			int middleLeft = w/2;
			
			if ( frameCount > 0 && frameCount < startTime )
			{
				drawRoundhouseIntroText( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime && frameCount < startTime + 100 )
			{
				drawRoundhouseSwipe( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 100 && frameCount < startTime + 200 )
			{
				drawRoundhouseEnergy( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 200 && frameCount < startTime + 300 )
			{
				roundhouseTutorialDone = true;
				frameCount = 0;
				backgroundBitmap = null;
			}
		}
	}

	/**
	 * Punch lesson: frames 1 to 99 show the sliding picture. Six text phases follow in steps of
	 * 100 frames, from 101 to 699: intro, slide, press, steps, repeat and good. From frame 701 it
	 * marks punchTutorialDone, resets frameCount to 0 and drops the background. The trainer is
	 * drawn over the background and text from frame 100 onward.
	 */
	public void drawPunchTutorial( Canvas canvas, int h, int w, Fighter trainer )
	{
		int startTime = 100;
		frameCount++;
		int endTime = startTime + 600;
		
		if ( canvas != null )
		{
		
			if ( backgroundBitmap == null )
			{
				backgroundBitmap = BitmapFactory.decodeResource( view.getResources(), R.drawable.background_building1 );
			}
			
			/** Draw the background over the whole view. */
			canvas.drawBitmap( backgroundBitmap, new Rect(0,0,backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), 
					new Rect( 0, 0, view.getWidth(), view.getHeight() ), null );
			
			int middleTop = h/4;
			int middleLeft = w/2;
			
			if ( frameCount > 0 && frameCount < startTime )
			{
				drawPunchTutorialImage( canvas, h, w );
			}
			if ( frameCount > startTime && frameCount < startTime + 100 )
			{
				// Clearing the sprite here, on each frame of this phase, lets drawJumpKickImage
				// build a fresh one later.
				tutorialSprite = null;
				drawPunchIntro( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 100 && frameCount < startTime + 200 )
			{
				drawPunchSlide( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 200 && frameCount < startTime + 300 )
			{
				drawPunchPress( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 300 && frameCount < startTime + 400 )
			{
				drawPunchSteps( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 400 && frameCount < startTime + 500 )
			{
				drawPunchRepeat( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 500 && frameCount < startTime + 600 )
			{
				drawPunchGood( canvas, middleTop, middleLeft );
			}
			
			else if ( frameCount > endTime )
			{
				// After this reset frameCount is 0, so the trainer test below fails on this last
				// frame and the trainer is not drawn.
				punchTutorialDone = true;
				frameCount = 0;
				backgroundBitmap = null;
			}
			
			/** Draw the trainer. */
			if ( frameCount >= startTime )
			{		
				trainer.drawBody(canvas, true);
			}
		}
	}
	
	/**
	 * Dodge and kick lessons in one timeline. Six text phases of 99 frames run from frame 1 to
	 * 599: dodge intro, slide and good, then kick intro, slide and good. From frame 601 it marks
	 * dodgeTutorialDone and resets frameCount. The trainer is drawn on every call that has a
	 * canvas, including the last one.
	 */
	public void drawDodgeTutorial( Canvas canvas, Fighter2 trainer, int h, int w )
	{
		int startTime = 100;
		frameCount++;
		int endTime = startTime + 500;
		
		if ( canvas != null )
		{
		
			if ( backgroundBitmap == null )
			{
				backgroundBitmap = BitmapFactory.decodeResource( view.getResources(), R.drawable.background_building1 );
			}
			
			/** Draw the background over the whole view. */
			canvas.drawBitmap( backgroundBitmap, new Rect(0,0,backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), 
					new Rect( 0, 0, view.getWidth(), view.getHeight() ), null );
			
			int middleTop = h/4;
			int middleLeft = w/2;
			
			if ( frameCount > 0 && frameCount < startTime )
			{
				drawDodgeIntro( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime && frameCount < startTime + 100 )
			{
				drawDodgeSlide( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 100 && frameCount < startTime + 200 )
			{
				drawDodgeGood( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 200 && frameCount < startTime + 300 )
			{
				drawKickIntro( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 300 && frameCount < startTime + 400 )
			{
				drawKickSlide( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 400 && frameCount < startTime + 500 )
			{
				drawKickGood( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > endTime )
			{
				dodgeTutorialDone = true;
				frameCount = 0;
				backgroundBitmap = null;
			}
			
			/** Draw the trainer. */
			trainer.draw( canvas );
		}
	}

	public void setEnabled( boolean b) 
	{
		// Only stored here; isEnabled returns it.
		enabled = b;
	}
	
	/**
	 * True once initRects has run, since both of its branches set it, or once a touch landed in
	 * startRect.
	 */
	public boolean getTitleDone()
	{
		return titleDone;
		
	}

	/**
	 * Jump kick lesson: frames 1 to 99 show the sliding picture. The sprite is cleared during
	 * frames 101 to 199, and four text phases run up to frame 499. From frame 501 it marks
	 * jumpKickTutorialDone and resets frameCount. The trainer is drawn only while frameCount is
	 * above 100, so it is absent during the picture phase and on the final reset frame.
	 */
	public void drawJumpKickTutorial( Canvas canvas, int h, int w, Fighter trainer )
	{
		int startTime = 100;
		frameCount++;
		int endTime = startTime + 400;
		
		if ( canvas != null )
		{
		
			if ( backgroundBitmap == null )
			{
				backgroundBitmap = BitmapFactory.decodeResource( view.getResources(), R.drawable.background_building1 );
			}
			
			/** Draw the background over the whole view. */
			canvas.drawBitmap( backgroundBitmap, new Rect(0,0,backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), 
					new Rect( 0, 0, view.getWidth(), view.getHeight() ), null );
			
			int middleTop = h/4;
			int middleLeft = w/2;
			
			if ( frameCount > 0 && frameCount < startTime )
			{
				drawJumpKickImage( canvas, h, w );
			}
			if ( frameCount > startTime && frameCount < startTime + 100 )
			{
				tutorialSprite = null;
				drawJumpKickIntro( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 100 && frameCount < startTime + 200 )
			{
				drawJumpKickSlide( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 200 && frameCount < startTime + 300 )
			{
				drawJumpKickStar( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > startTime + 300 && frameCount < startTime + 400 )
			{
				drawJumpKickGood( canvas, middleTop, middleLeft );
			}
			else if ( frameCount > endTime )
			{
				jumpKickTutorialDone = true;
				frameCount = 0;
				backgroundBitmap = null;
			}
			
			/** Draw the trainer. */
			if ( frameCount > startTime )
			{		
				trainer.draw(canvas);
			}
		}
	}

	public void drawRulesOne( 
			Canvas canvas, 
			FightView view, 
			Bitmap belts ) 
	{
		int w = view.getWidth();
		int h = view.getHeight();
		// Text starts at a third of the width and height; w = 900 and h = 600 give (300, 200),
		// with a second line at 200 + lineHeight.
		int quarterWidth = w/3;
		int quarterHeight = h/3;
		
		// Sky and belts are drawn under the text on every call, including the wait and done
		// phases. The belts use srcRect and dstRect, which only initRects sets.
		fader.drawSky(canvas);
		
		canvas.drawBitmap(
				belts,
				srcRect, dstRect, null );
		
		if ( rulesOneStarted )
		{
			ruleStartTime = System.currentTimeMillis();
			rulesOneStarted = false;
			// Music starts together with the clock, once per rule screen.
			MusicPlayer.playLooping( view, R.raw.clattertrap, true );
		}
		
		
		long currentTime = System.currentTimeMillis();
		// Timeline in ms after the first call: blank up to 4000, two intro lines to 12000, the
		// rule heading alone to 14000, the heading with its line to 18000, then the line alone to
		// 22000. Each else-if restates the lower bound the previous test already implies, so the
		// ranges meet with no gap. From 22000 on, every call sets rulesOneDone again.
		if ( ruleStartTime + 4000 > currentTime )
		{
			// Wait.
		}
		else if ( ruleStartTime + 4000 <= currentTime && ruleStartTime + 12000 > currentTime )
		{
			canvas.drawText( getText( R.string.there_are_rules ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.to_black_belt_fighter ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 12000 <= currentTime && ruleStartTime + 14000 > currentTime )
		{
			canvas.drawText( getText( R.string.first_rule ), quarterWidth, quarterHeight, whitePaint );
		}
		else if ( ruleStartTime + 14000 <= currentTime && ruleStartTime + 18000 > currentTime )
		{
			canvas.drawText( getText( R.string.first_rule ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.student_masters_punch ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 18000 <= currentTime && ruleStartTime + 22000 > currentTime )
		{
			canvas.drawText( getText( R.string.student_masters_punch ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else
		{
			rulesOneDone = true;
		}
		
	}

	/**
	 * White card: gray fill, the belts panel, title text at a third of the view, and the belt
	 * bitmap with its top-left corner at the middle of the view. whiteBeltFrames counts calls;
	 * calls 1 to 59 draw the card, and from call 60 on whiteBeltDone is set and only the gray fill
	 * shows.
	 */
	public void drawWhiteBeltTitle(Canvas canvas, FightView view,
			Bitmap whiteBelt, Bitmap belts) 
	{
		canvas.drawColor(Color.GRAY);
		whiteBeltFrames++;
		
		if ( canvas != null )
		{
			if ( whiteBeltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.yellow_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( whiteBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				whiteBeltDone = true;
			}
		}
	}

	/**
	 * The first call stamps beltStartTime. The layout is built only while srcRect is still null
	 * and the call comes within 7000 ms of that stamp; later calls keep the rects. Every rect
	 * comes from the w and h passed in, not from the view, so a first call made before the size is
	 * known fixes the layout at those values.
	 */
	public void initRects(
			Canvas canvas,
			FightView view, 
			Bitmap logo, 
			Bitmap logo2, 
			Bitmap belts, 
			Bitmap fightClubLogo,
			Bitmap startButton, 
			Bitmap tweetButton, 
			Bitmap emailButton,
			int w, 
			int h) 
	{
		if ( layoutPending )
		{
			beltStartTime = System.currentTimeMillis();
			layoutPending = false;
		}
		
		long currentTime = System.currentTimeMillis();
		// A first layout call that arrives only after 7000 ms leaves every rect null, so
		// handleTouch can then mark nothing.
		if ( beltStartTime + 7000 > currentTime )
		{
			if ( srcRect == null )
			{
				srcRect = RectUtils.fullRect( belts );
				// w / 100 is integer division: w = 1050 gives 10. With w = 1000 and h = 600 the belts are fitted with 10, 6, 270, 570.
				dstRect = RectUtils.fitRect(
						belts, 
						w / 100, h / 100,
						(int) Math.round( w * 0.27 ),  
						(int) Math.round( h * 0.95 ) );
				
				// With w = 1000 and h = 600, the logo box is 550, 60, 400, 150 and the club logo
				// box is 500, 420, 300, 150. Both pairs are built here and not drawn by this
				// class.
				logoSrcRect = RectUtils.fullRect( logo );
				logoRect = RectUtils.fitRect( 
						logo, 
						(int) Math.round( w * 0.55 ),  
						(int) Math.round( h * 0.1  ),
						(int) Math.round( w * 0.4  ),   
						(int) Math.round( h * 0.25 ) );
 

				fightClubLogoSrcRect = RectUtils.fullRect( fightClubLogo );
				fightClubLogoRect = RectUtils.fitRect( fightClubLogo, 
						(int) Math.round( w * 0.5  ),  
						(int) Math.round( h * 0.7  ),
						(int) Math.round( w * 0.3  ),   
						(int) Math.round( h * 0.25 ) );
				
				startSrcRect = RectUtils.fullRect( startButton );
				// The three touch rects share x = 0.45w and a size of 0.3w by 0.15h, and differ
				// only in y: email at 0.3h, start at 0.45h, tweet at 0.6h. With w = 1000 and h
				// = 600, start gets 450, 270, 300, 90. These are the hit areas handleTouch tests.
				startRect= RectUtils.fitRect( startButton, 
						(int) Math.round( w * 0.45 ),  
						(int) Math.round( h * 0.45 ),
						(int) Math.round( w * 0.3 ),   
						(int) Math.round( h * 0.15 ) );

				
				emailSrcRect = RectUtils.fullRect( emailButton );
				emailRect= RectUtils.fitRect( emailButton, 
						(int) Math.round( w * 0.45 ),  
						(int) Math.round( h * 0.3 ),
						(int) Math.round( w * 0.3 ),   
						(int) Math.round( h * 0.15 ) );
				
				tweetSrcRect = RectUtils.fullRect( tweetButton );
				tweetRect= RectUtils.fitRect( tweetButton, 
						(int) Math.round( w * 0.45 ),  
						(int) Math.round( h * 0.6 ),
						(int) Math.round( w * 0.3 ),   
						(int) Math.round( h * 0.15 ) );
				

				
			}
			titleDone = true;
		}
		
		else
		{
			titleDone = true;
		}
	}

	public boolean isEnabled() 
	{
		return enabled;
	}

	/**
	 * Same timeline and layout as drawRulesOne, with the second rule's texts; it sets rulesTwoDone
	 * from 22000 ms on. It has its own started flag but shares ruleStartTime.
	 */
	public void drawRulesTwo(Canvas canvas, FightView view, Bitmap belts) 
	{
		int w = view.getWidth();
		int h = view.getHeight();
		int quarterWidth = w/3;
		int quarterHeight = h/3;
		
		fader.drawSky(canvas);
		
		canvas.drawBitmap(
				belts,
				srcRect, dstRect, null );
		
		if ( rulesTwoStarted )
		{
			ruleStartTime = System.currentTimeMillis();
			rulesTwoStarted = false;
			MusicPlayer.playLooping( view, R.raw.clattertrap, true );
		}
		
		
		long currentTime = System.currentTimeMillis();
		if ( ruleStartTime + 4000 > currentTime )
		{
			// Wait.
		}
		else if ( ruleStartTime + 4000 <= currentTime && ruleStartTime + 12000 > currentTime )
		{
			canvas.drawText( getText( R.string.there_are_rules ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.to_black_belt_fighter ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 12000 <= currentTime && ruleStartTime + 14000 > currentTime )
		{
			canvas.drawText( getText( R.string.second_rule ), quarterWidth, quarterHeight, whitePaint );
		}
		else if ( ruleStartTime + 14000 <= currentTime && ruleStartTime + 18000 > currentTime )
		{
			canvas.drawText( getText( R.string.second_rule ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.student_masters_jump_kick ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 18000 <= currentTime && ruleStartTime + 22000 > currentTime )
		{
			canvas.drawText( getText( R.string.student_masters_jump_kick ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else
		{
			rulesTwoDone = true;
		}
		
	}

	/**
	 * Works like drawWhiteBeltTitle, counting with orangeBeltFrames, and also plays the
	 * clattertrap resource once on the first call.
	 */
	public void drawOrangeBeltTitle(Canvas canvas, FightView view,
			Bitmap orangeBelt, Bitmap belts) {
		if ( !orangeSoundPlayed )
		{
			MusicPlayer.play( view, R.raw.clattertrap);
			orangeSoundPlayed = true;
		}
		canvas.drawColor(Color.GRAY);
		orangeBeltFrames++;
		
		if ( canvas != null )
		{
			if ( orangeBeltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.orange_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( orangeBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				orangeBeltDone = true;
			}
		}
	}

	/**
	 * Same opening as drawRulesOne. The third rule's body has two lines, placed at lineHeight and
	 * 2 * lineHeight below the heading. A silent second runs from 22000 to 23000 ms, and
	 * rulesThreeDone is set from 23000 ms on.
	 */
	public void drawRulesThree(Canvas canvas, FightView view, Bitmap belts) 
	{
		int w = view.getWidth();
		int h = view.getHeight();
		int quarterWidth = w/3;
		int quarterHeight = h/3;
		
		fader.drawSky(canvas);
		
		canvas.drawBitmap(
				belts,
				srcRect, dstRect, null );
		
		if ( rulesThreeStarted )
		{
			ruleStartTime = System.currentTimeMillis();
			rulesThreeStarted = false;
			MusicPlayer.playLooping( view, R.raw.clattertrap, true );
		}
		
		
		long currentTime = System.currentTimeMillis();
		if ( ruleStartTime + 4000 > currentTime )
		{
			// Wait.
		}
		else if ( ruleStartTime + 4000 <= currentTime && ruleStartTime + 12000 > currentTime )
		{
			canvas.drawText( getText( R.string.there_are_rules ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.to_black_belt_fighter ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 12000 <= currentTime && ruleStartTime + 14000 > currentTime )
		{
			canvas.drawText( getText( R.string.third_rule ), quarterWidth, quarterHeight, whitePaint );
		}
		else if ( ruleStartTime + 14000 <= currentTime && ruleStartTime + 18000 > currentTime )
		{
			canvas.drawText( getText( R.string.third_rule ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.control_your_energy ), quarterWidth, quarterHeight + lineHeight, whitePaint );
			canvas.drawText( getText( R.string.student_master_roundhouse_kick ), quarterWidth, quarterHeight + 2 * lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 18000 <= currentTime && ruleStartTime + 22000 > currentTime )
		{
			canvas.drawText( getText( R.string.control_your_energy ), quarterWidth, quarterHeight + lineHeight, whitePaint );
			canvas.drawText( getText( R.string.student_master_roundhouse_kick ), quarterWidth, quarterHeight + 2 * lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 22000 <= currentTime && ruleStartTime + 23000 > currentTime )
		{
			// Pause before finishing.
		}
		else
		{
			rulesThreeDone = true;
		}
		
	}

	/**
	 * Works like drawWhiteBeltTitle, counting with blueBeltFrames; calls 1 to 59 draw and later
	 * calls set blueBeltDone.
	 */
	public void drawBlueBeltTitle(Canvas canvas, FightView view,
			Bitmap blueBelt, Bitmap belts) 
	{
		canvas.drawColor(Color.GRAY);
		blueBeltFrames++;
		
		if ( canvas != null )
		{
			if ( blueBeltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.blue_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( blueBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				blueBeltDone = true;
			}
		}
	}

	/**
	 * Becomes true once drawPunchTutorial passes frame 700; no method in this class clears it.
	 */
	public boolean getPunchTutorialDone() {
		return punchTutorialDone;
	}

	/**
	 * Extends the rule timeline to 28 s. The fourth rule runs 12-22 s, then a pause, the fifth
	 * rule 23-27 s, another pause, then rulesFiveDone. This screen has no done flag of its own, so
	 * callers see its end through getRulesFiveDone.
	 */
	public void drawRulesFour(Canvas canvas, FightView view, Bitmap belts) 
	{
		int w = view.getWidth();
		int h = view.getHeight();
		int quarterWidth = w/3;
		int quarterHeight = h/3;
		
		fader.drawSky(canvas);
		
		canvas.drawBitmap(
				belts,
				srcRect, dstRect, null );
		
		if ( rulesFourStarted )
		{
			ruleStartTime = System.currentTimeMillis();
			rulesFourStarted = false;
			MusicPlayer.playLooping( view, R.raw.clattertrap, true );
		}
		
		
		long currentTime = System.currentTimeMillis();
		if ( ruleStartTime + 4000 > currentTime )
		{
			// Wait.
		}
		else if ( ruleStartTime + 4000 <= currentTime && ruleStartTime + 12000 > currentTime )
		{
			canvas.drawText( getText( R.string.there_are_rules ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.to_black_belt_fighter ), quarterWidth, quarterHeight + lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 12000 <= currentTime && ruleStartTime + 14000 > currentTime )
		{
			canvas.drawText( getText( R.string.fourth_rule ), quarterWidth, quarterHeight, whitePaint );
		}
		else if ( ruleStartTime + 14000 <= currentTime && ruleStartTime + 18000 > currentTime )
		{
			canvas.drawText( getText( R.string.fourth_rule ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.rate_game_5_stars ), quarterWidth, quarterHeight + lineHeight, whitePaint );
			canvas.drawText( getText( R.string.if_you_like_it ), quarterWidth, quarterHeight + 2 * lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 18000 <= currentTime && ruleStartTime + 22000 > currentTime )
		{
			canvas.drawText( getText( R.string.rate_game_5_stars ), quarterWidth, quarterHeight + lineHeight, whitePaint );
			canvas.drawText( getText( R.string.if_you_like_it ), quarterWidth, quarterHeight + 2 * lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 22000 <= currentTime && ruleStartTime + 23000 > currentTime )
		{
			// Pause between the rules.
		}
		else if ( ruleStartTime + 23000 <= currentTime && ruleStartTime + 25000 > currentTime )
		{
			canvas.drawText( getText( R.string.fifth_rule ), quarterWidth, quarterHeight, whitePaint );
		}
		else if ( ruleStartTime + 25000 <= currentTime && ruleStartTime + 26000 > currentTime )
		{
			canvas.drawText( getText( R.string.fifth_rule ), quarterWidth, quarterHeight, whitePaint );
			canvas.drawText( getText( R.string.student_learn_oppenents ), quarterWidth, quarterHeight + lineHeight, whitePaint );
			canvas.drawText( getText( R.string.weaknesses ), quarterWidth, quarterHeight + 2 * lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 26000 <= currentTime && ruleStartTime + 27000 > currentTime )
		{
			canvas.drawText( getText( R.string.student_learn_oppenents ), quarterWidth, quarterHeight + lineHeight, whitePaint );
			canvas.drawText( getText( R.string.weaknesses ), quarterWidth, quarterHeight + 2 * lineHeight, whitePaint );
		}
		else if ( ruleStartTime + 27000 <= currentTime && ruleStartTime + 28000 > currentTime )
		{
			// Pause before finishing.
		}
		else
		{
			rulesFiveDone = true;
		}
		
	}

	/**
	 * Works like drawWhiteBeltTitle, counting with purpleBeltFrames; calls 1 to 59 draw and later
	 * calls set purpleBeltDone.
	 */
	public void drawPurpleBeltTitle(Canvas canvas, FightView view,
			Bitmap purpleBelt, Bitmap belts) 
	{
		canvas.drawColor(Color.GRAY);
		purpleBeltFrames++;
		
		if ( canvas != null )
		{
			if ( purpleBeltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.purple_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( purpleBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				purpleBeltDone = true;
			}
		}
	}

	/**
	 * Becomes true once drawDodgeTutorial passes frame 600; nothing here clears it.
	 */
	public boolean getDodgeTutorialDone() {
		return dodgeTutorialDone;
	}


	/**
	 * Red, green, brown and black titles all count in beltFrames, which each title sets back to 0
	 * when it is done, so the next title starts its count afresh.
	 */
	public void drawRedBeltTitle(Canvas canvas, FightView view, Bitmap redBelt,
			Bitmap belts) {
		canvas.drawColor(Color.GRAY);
		beltFrames++;
		
		if ( canvas != null )
		{
			if ( beltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.red_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( redBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				redBeltDone = true;
				// The reset lets the next of the four cards start from 0. A further call to this
				// same method would show the red card again from frame 1, so callers stop once
				// getRedBeltDone is true.
				beltFrames = 0;
			}
		}
	}

		
	/**
	 * Becomes true once drawJumpKickTutorial passes frame 500.
	 */
	public boolean getJumpKickTutorialDone() {
		return jumpKickTutorialDone;
	}



	/**
	 * Works like drawRedBeltTitle and shares beltFrames with it. After getGreenBeltDone turns
	 * true, calling it again would redraw the card for another 59 frames.
	 */
	public void drawGreenBeltTitle(Canvas canvas, FightView view,
			Bitmap greenBelt, Bitmap belts) {
		canvas.drawColor(Color.GRAY);
		beltFrames++;
		
		if ( canvas != null )
		{
			if ( beltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.green_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( greenBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				greenBeltDone = true;
				beltFrames = 0;
			}
		}
	}

	/**
	 * Becomes true on the first roundhouse frame between 301 and 399.
	 */
	public boolean getRoundhouseTutorialDone() {
		return roundhouseTutorialDone;
	}

	/**
	 * Works like drawRedBeltTitle for the brown card, sharing beltFrames and resetting it when
	 * done.
	 */
	public void drawBrownBeltTitle(Canvas canvas, FightView view,
			Bitmap brownBelt, Bitmap belts) {
		canvas.drawColor(Color.GRAY);
		beltFrames++;
		
		if ( canvas != null )
		{
			if ( beltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.brown_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( brownBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				brownBeltDone = true;
				beltFrames = 0;
			}
		}
	}

	/**
	 * Becomes true once drawRulesOne runs 22000 ms past its first call.
	 */
	public boolean getRulesOneDone() {
		return rulesOneDone;
	}

	/**
	 * Works like drawRedBeltTitle for the black card, sharing beltFrames and resetting it when
	 * done.
	 */
	public void drawBlackBeltTitle(Canvas canvas, FightView view,
			Bitmap blackBelt, Bitmap belts) {
		canvas.drawColor(Color.GRAY);
		beltFrames++;
		
		if ( canvas != null )
		{
			if ( beltFrames < 60 )
			{
				canvas.drawBitmap( belts, srcRect, dstRect, null );
				canvas.drawText( getText( R.string.black_belt_title_fight ), 
						view.getWidth() / 3,  
						view.getHeight() / 3, 
						titlePaint ); 
				canvas.drawBitmap( blackBelt, 
						view.getWidth() / 2,  
						view.getHeight() / 2, null );
			}
			else
			{
				blackBeltDone = true;
				beltFrames = 0;
			}
		}
	}

	/**
	 * Becomes true once drawRulesTwo runs 22000 ms past its first call.
	 */
	public boolean getRulesTwoDone() {
		return rulesTwoDone;
	}

	/**
	 * Becomes true once drawRulesThree runs 23000 ms past its first call.
	 */
	public boolean getRulesThreeDone() {
		return rulesThreeDone;
	}

	/**
	 * Becomes true once drawRulesFour runs 28000 ms past its first call.
	 */
	public boolean getRulesFiveDone() {
		return rulesFiveDone;
	}

	/**
	 * Becomes true from the 60th call of drawWhiteBeltTitle that has a canvas.
	 */
	public boolean getWhiteBeltDone() {
		return whiteBeltDone;
	}

	public boolean getOrangeBeltDone() {
		return orangeBeltDone;
	}

	public boolean getBlueBeltDone() {
		return blueBeltDone;
	}

	public boolean getPurpleBeltDone() {
		return purpleBeltDone;
	}

	public boolean getRedBeltDone() {
		return redBeltDone;
	}

	public boolean getGreenBeltDone() {
		return greenBeltDone;
	}

	public boolean getBrownBeltDone() {
		return brownBeltDone;
	}

	public boolean getBlackBeltDone() {
		return blackBeltDone;
	}
	
	 
}
