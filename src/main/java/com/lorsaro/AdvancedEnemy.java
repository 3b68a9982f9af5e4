/*
 * Drives a tougher 500-health enemy. updateAi counts calls and, once per cycle, randomly appends a
 * punch, kick, combo or sword attack to the inherited step queue. updateFrame plays those steps
 * back, picks the pose for each moveFrame and damages the opponent on one fixed frame per attack.
 * takeDamage keeps a streak of landed hits, and this enemy's own landed attacks reset that streak.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AdvancedEnemy extends EnemyFighter {
  private static final String TAG = AdvancedEnemy.class.getSimpleName();

  private int comboHits = 0;
  
  public AdvancedEnemy( String name, Bitmap image, int posX,
      int posY, int width, int height, int toolBarPadding ) {

    super( name, image, posX, posY, width, height, toolBarPadding );
    health = 500;
    maxHealth = 500;
  }

  @Override
  public void updateAi( double fps ) {
    moveFrame++;
    cycleFrame++;
    
    // Below 9 fps each multiple of 5 is stepped over, so a cycle from 1 to 71 takes 56 calls
    // instead of 70.
    if ( fps < 9 && cycleFrame % 5 == 0 && cycleFrame != 1 ) {
      cycleFrame++;
    }
    // Only reached when cycleFrame rises from 0, on the first call or after updateFrame zeroes it,
    // since a finished cycle restarts at 1 and the next call moves it past 1.
    if ( cycleFrame == 1 ) {
      steps.add( new Step( FighterAction.STAND, 10 ) );
    } else if ( cycleFrame > 70 ) {
      cycleFrame = 1;
      // nextInt(15) gives 0 to 14: 0-3 punch, 4-9 kick, 10 combo, 11-14 sword, so a kick is chosen
      // 6 times in 15 and a combo once.
      int answer = random.nextInt( 15 );
      if ( answer < 4 ) {
        queuePunch();
      } else if ( answer < 10 ) {
        queueKick();
      } else if ( answer < 11 ) {
        queueCombo();
      } else if ( answer < 15 ) {
        queueSwordAttack();
      }
    } 
  }

  @Override
  public void draw( Canvas canvas ) {
    if ( canvas == null || frame == null ) return;
    int maxHeight = height - frame.getHeight() - height / 12;
    if ( opponent.getHealth() > 0 ) { 
      drawFrame( canvas );
    } 
    drawBorder( canvas );
    drawHealthFill( canvas );
    // Combo text sits 60% across and 22% down the sprite rectangle; e.g. left 100 and right 600
    // give textLeft 400.
    int textLeft = dstRect.left + (int) Math.round((dstRect.right - dstRect.left) * 0.6);
    int textTop = dstRect.top + (int) Math.round((dstRect.bottom - dstRect.top) * 0.22);
    drawComboText( canvas, textLeft, textTop );
    
  }

  // Every fifth successful hit counts as critical
  @Override
  public boolean takeDamage( int hit ) {
    boolean didHit;
    // A miss leaves the count unchanged. The critical flag only changes the floating text; health
    // still drops by the plain hit.
    if ( this.comboHits >= 4 ) {
      didHit = takeDamageDetailed( hit, true );
      if ( didHit ) this.comboHits = 0;
    } else {
      didHit = takeDamageDetailed( hit, false );
      if ( didHit ) this.comboHits++;
    }
    return didHit;
  }

  @Override
  public void updateFrame( double fps ) {
    // While idle and hurt, the hit pose shows for four calls and the stand pose on the fifth,
    // returning before any step is popped; a queued step or a non-stand action clears hurt at
    // once.
    if ( action.equals( FighterAction.STAND ) && steps.size() == 0 
        && hurt && health > 0 ) {
      stepTimer++;
      hurtFrames++;
      if ( hurtFrames >= 5 ) {
        hurt = false;
        hurtFrames = 0;
        setPose( 1, R.drawable.enemy3_stand );
      } else {
        setPose( 100, R.drawable.enemy3_hit1 );
      }
      return;
    } else {
      hurt = false;
    }
    stepTimer++;
    // Steps run first in, first out; a step of n frames holds its action for n+1 calls, e.g. the
    // 15-frame punch lasts 16.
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
    if ( opponent.getHealth() <= 0 ) {
      moveFrame = 0;
      cycleFrame = 0;
      action = FighterAction.STAND;
    } else if ( health <= 0 ) {
      action = FighterAction.KNOCKEDOUT;
      moveFrame = 0;
      setPose( -2, R.drawable.enemy3_knockout1 );
      action = FighterAction.STAND;
      stepDuration = 20;
    } else if ( action.equals( FighterAction.PUNCH ) ) {
      // Below 9 fps, extra bumps at 0 and 4 shorten the wind-up.
      if ( fps < 9 && (moveFrame == 0 || moveFrame == 4) ) {
        moveFrame++;
      }
      // Frames past the last listed value set no pose, so the final image stays until the step
      // ends.
      if ( moveFrame == 1 || moveFrame == 2 || moveFrame == 3 ) {
        setPose( 1, R.drawable.enemy3_punch1 );
      } else if ( moveFrame == 4 || moveFrame == 5 ) {
        setPose( 2, R.drawable.enemy3_punch2 );
      } else if ( moveFrame == 6 || moveFrame == 7 ) {
        setPose( 3, R.drawable.enemy3_punch3 );
        // Damage comes on one exact moveFrame per attack (6 for a 12-point punch, 10 for a
        // 50-point kick, 6 for a 100-point sword stroke); the low-fps bumps never fall on these
        // values, so the hit is not skipped. A landed blow also restarts the opponent's streak
        // toward a critical.
        if ( moveFrame == 6 && opponent.takeDamage( 12 ) ) {
          comboHits = 0;
        }
      } else if ( moveFrame == 8 ) {
        setPose( 4, R.drawable.enemy3_punch4 );        
      } else if ( moveFrame == 9 ) {
        setPose( 5, R.drawable.enemy3_punch5 );        
      } else if ( moveFrame == 10 ) {
        setPose( 6, R.drawable.enemy3_punch6 );        
      }
    } else if ( action.equals( FighterAction.KICK ) ) {
      if ( fps < 9 && (moveFrame == 0 || moveFrame == 4 || moveFrame == 12) ) {
        moveFrame++;
      }
      if ( moveFrame < 8 ) {
        setPose( 1, R.drawable.enemy3_kick1 );        
      } else if ( moveFrame == 8 || moveFrame == 9 ) {
        setPose( 2, R.drawable.enemy3_kick3 );
      } else if ( moveFrame == 10 || moveFrame == 11 ) {
        setPose( 3, R.drawable.enemy3_kick2 );
        if ( moveFrame == 10 && opponent.takeDamage( 50 ) ) {
          comboHits = 0;
        }
      } else if ( moveFrame == 12 || moveFrame == 13 ) {
        setPose( 4, R.drawable.enemy3_kick3 );
      } else if ( moveFrame == 14 || moveFrame == 15 ) {
        setPose( 5, R.drawable.enemy3_kick1 );
      }      
    } else if ( action.equals( FighterAction.SWORD_ATTACK ) ) {
      if ( fps < 9 && (moveFrame == 0 || moveFrame == 2) ) {
        moveFrame++;
      }
      if ( moveFrame < 5 ) {
        setPose( 1, R.drawable.enemy3_special1 );        
      } else if ( moveFrame >= 5 && moveFrame < 6 ) {
        setPose( 2, R.drawable.enemy3_special2 );
      } else if ( moveFrame >= 6 && moveFrame < 8 ) {
        setPose( 3, R.drawable.enemy3_special3 );
        if ( moveFrame == 6 && opponent.takeDamage( 100 ) ) {
          comboHits = 0;
        }
      }    
    } else if ( action.equals( FighterAction.FLUTTER ) ) {
      if ( fps < 9 && (moveFrame == 0 || moveFrame == 5 || moveFrame == 9) ) {
        moveFrame++;
      }
      if ( moveFrame < 4 ) {
        setPose( 1, R.drawable.enemy3_win1 );
      } else if ( moveFrame >= 4 && moveFrame < 8 ) {
        setPose( 2, R.drawable.enemy3_win2 );
      } else if ( moveFrame >= 8 && moveFrame < 12 ) {
        setPose( 3, R.drawable.enemy3_win3 );
      }
    } else {
      // Any other action, stand included, zeroes moveFrame, which is why each queued attack is
      // followed by a stand step: the next attack starts from its first pose.
      moveFrame = 0;
      setPose( -1, R.drawable.enemy3_stand );
    }
  }

  public void queuePunch() {
    steps.add( new Step( FighterAction.PUNCH, 15 ) );
    steps.add( new Step( FighterAction.STAND, 1 ) );
  }

  public void queueFlutter() {
    steps.add( new Step( FighterAction.FLUTTER, 12 ) );
    steps.add( new Step( FighterAction.STAND, 1 ) );    
  }

  public void queueKick() {
    steps.add( new Step( FighterAction.KICK, 17 ) );
    steps.add( new Step( FighterAction.STAND, 1 ) );    
  }

  public void queueCombo() {
    queueFlutter();
    steps.add( new Step( FighterAction.STAND, 1 ) );
    queueKick();
    steps.add( new Step( FighterAction.STAND, 1 ) );
    queuePunch();
    steps.add( new Step( FighterAction.STAND, 1 ) );
    queueKick();
  }

  public void queueSwordAttack() {
    // A flutter wind-up precedes the 8-frame sword stroke; with no stand queued after it, the
    // action falls back to stand once the queue is empty.
    queueFlutter();
    steps.add( new Step( FighterAction.STAND, 1 ) );
    steps.add( new Step( FighterAction.SWORD_ATTACK, 8 ) );
  }

}
