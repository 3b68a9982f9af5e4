/*
 * Plays back scripted enemy moves. updateAi advances two counters and may add Steps. updateFrame
 * takes Steps from the front of the queue when their time runs out, sets the action, and maps
 * moveFrame to a pose, damaging the opponent once per attack on a fixed frame. moveFrame is the
 * position inside the current move and is zeroed whenever the action is stand; cycleFrame times
 * the AI's decisions, and subclasses replace updateAi to choose attacks.
 */
package com.lorsaro;

import android.graphics.Bitmap;

import java.util.LinkedList;

public class EnemyFighter extends Fighter2 {
  private static final String TAG = EnemyFighter.class.getSimpleName();

  protected boolean pending = false;
  protected long moveFrame = 0;
  protected long cycleFrame = 0;
  /**
   * Pending moves in order; add appends and pop takes the oldest.
   */
  protected LinkedList<Step> steps = new LinkedList<Step>();
  protected long stepTimer;
  /**
   * Frames the current step lasts; stepTimer counts calls since it began.
   */
  protected long stepDuration;
  
  public EnemyFighter( String name, Bitmap image, 
      int posX, int posY, int width, int height, int toolBarPadding ) {
    super( name, image, posX, posY, width, height, toolBarPadding );
  }
  
  public void updateAi( double fps ) {
    moveFrame++;
    cycleFrame++;
    
    // Only the first call, or the first after updateFrame zeroes cycleFrame, queues the opening
    // 10-frame stand.
    if ( cycleFrame == 1 ) {
      steps.add( new Step( FighterAction.STAND, 10 ) );
    } 
  }

  public void updateFrame( double fps ) {
    stepTimer++;
    // When the queue is empty the action drops to stand, which zeroes moveFrame below.
    if ( stepTimer > stepDuration ) {
      stepTimer = 0;
      if ( steps.size() > 0 ) {
        Step step = steps.pop();
        this.action = step.action;
        stepDuration = step.frames;
      } else {
        action = FighterAction.STAND;
      }
    }
    // While the opponent is out, every call zeroes both counters and holds the stand action.
    if ( opponent.getHealth() <= 0 ) {
      moveFrame = 0;
      cycleFrame = 0;
      action = FighterAction.STAND;
    } else if ( health <= 0 ) {
      action = FighterAction.KNOCKEDOUT;
      moveFrame = 0;
      cycleFrame = 0;
      setPose( -2, R.drawable.enemy_knockout1 );
      action = FighterAction.STAND;
      stepDuration = 20;
    } else if ( action.equals( FighterAction.FLUTTER ) ) {
      setPose( 0, R.drawable.enemy_flutter );
      moveFrame = 0;
    } else if ( action.equals( FighterAction.PUNCH ) ) {
      // moveFrame is advanced in updateAi. Below 9 fps it is only moved off zero here, so the
      // attack skips its first wait.
      if ( fps < 9 && moveFrame == 0 ) {
        moveFrame++;
      }
      // Punch deals 10 on moveFrame 4, kick 14 on 6, high kick 14 on 5 and back kick 30 on 7; each
      // is tested on one exact value so a move hits once. Past the last listed value no pose is
      // set, so the final image stays until the step ends.
      if ( moveFrame == 0 ) {
        setPose( 1, R.drawable.enemy_punch1 );
      } else if ( moveFrame == 1 ) {
        setPose( 2, R.drawable.enemy_punch2 );
      } else if ( moveFrame == 2 ) {
        setPose( 3, R.drawable.enemy_punch3 );        
      } else if ( moveFrame == 3 ) {
        setPose( 4, R.drawable.enemy_punch4 );        
      } else if ( moveFrame == 4 ) {
        setPose( 5, R.drawable.enemy_punch5 );
        if ( moveFrame == 4 ) {
          opponent.takeDamage( 10 );
        }
      } else if ( moveFrame == 5 ) {
        setPose( 6, R.drawable.enemy_punch6 );        
      } else if ( moveFrame == 6 ) {
        setPose( 7, R.drawable.enemy_punch7 );        
      }
    } else if ( action.equals( FighterAction.KICK ) ) {
      if ( fps < 9 && moveFrame == 0 ) {
        moveFrame++;
      }
      if ( moveFrame == 0 ) {
        setPose( 1, R.drawable.enemy_kick1 );        
      } else if ( moveFrame == 1 ) {
        setPose( 2, R.drawable.enemy_kick2 );
      } else if ( moveFrame == 2 ) {
        setPose( 3, R.drawable.enemy_kick3 );
      } else if ( moveFrame == 3 ) {
        setPose( 4, R.drawable.enemy_kick4 );
      } else if ( moveFrame == 4 ) {
        setPose( 5, R.drawable.enemy_kick5 );
      } else if ( moveFrame >= 5 && moveFrame < 7 ) {
        setPose( 6, R.drawable.enemy_kick6 );
        if ( moveFrame == 6 ) {
          opponent.takeDamage( 14 );
        }
      } else if ( moveFrame == 7 ) {
        setPose( 7, R.drawable.enemy_kick7 );
      } else if ( moveFrame == 8 ) {
        setPose( 8, R.drawable.enemy_kick8 );
      }      
    } else if ( action.equals( FighterAction.HIGH_KICK ) ) {
      if ( fps < 9 && moveFrame == 0 ) {
        moveFrame++;
      }
      // Here moveFrame 0 sets no pose, so the previous image stays for that call.
      if ( moveFrame == 1 ) {
        setPose( 1, R.drawable.enemy_kick1 );        
      } else if ( moveFrame == 2 ) {
        setPose( 2, R.drawable.enemy_kick2 );
      } else if ( moveFrame == 3 ) {
        setPose( 3, R.drawable.enemy_kick3 );
      } else if ( moveFrame == 4 ) {
        setPose( 4, R.drawable.enemy_kick4 );
      } else if ( moveFrame == 5 ) {
        setPose( 5, R.drawable.enemy_kick6 );
        if ( moveFrame == 5 ) {
          opponent.takeDamage( 14 );
        }
      } else if ( moveFrame == 6 ) {
        setPose( 6, R.drawable.enemy_kick6 );
      } else if ( moveFrame == 7 ) {
        setPose( 7, R.drawable.enemy_kick7 );
      } else if ( moveFrame == 8 ) {
        setPose( 8, R.drawable.enemy_kick8 );
      }      
    } else if ( action.equals( FighterAction.BACK_KICK ) ) {
      if ( fps < 9 && moveFrame == 0 ) {
        moveFrame++;
      }
      if ( moveFrame == 1 ) {
        setPose( 1, R.drawable.enemy_backkick1 );        
      } else if ( moveFrame == 2 ) {
        setPose( 2, R.drawable.enemy_backkick2 );
      } else if ( moveFrame == 3 ) {
        setPose( 3, R.drawable.enemy_backkick3 );
      } else if ( moveFrame == 4 ) {
        setPose( 4, R.drawable.enemy_backkick4 );
      } else if ( moveFrame == 5 ) {
        setPose( 5, R.drawable.enemy_backkick5 );
      } else if ( moveFrame >= 6 && moveFrame < 8 ) {
        setPose( 6, R.drawable.enemy_backkick6 );
        if ( moveFrame == 7 ) {
          opponent.takeDamage( 30 );
        }
      } else if ( moveFrame == 8 ) {
        setPose( 7, R.drawable.enemy_backkick7 );
      } else if ( moveFrame == 9 ) {
        setPose( 8, R.drawable.enemy_backkick8 );
      }      
    } else {
      moveFrame = 0;
      setPose( -1, R.drawable.enemy_stand );
    }
  }

  @Override
  public void reset() {
    // Queued steps are dropped so no move left from before the reset plays afterwards.
    steps.clear();
    super.reset();
  }
  
}
