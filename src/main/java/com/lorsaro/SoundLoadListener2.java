/*
 * Sets the fighter's soundLoaded flag when SoundPool finishes loading, letting playSound start
 * using the sample.
 */
package com.lorsaro;

import android.media.SoundPool;

class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
  final Fighter2 fighter;
  SoundLoadListener2( Fighter2 fighter ) {
    this.fighter = fighter;
  } 

  @Override
  public void onLoadComplete( SoundPool soundPool, int sampleId, int status ) {
    fighter.soundLoaded = true;
  }

}
