/*
 * Marks its banner's sound as loaded when the sound pool reports that a sample has finished,
 * whatever status is reported.
 */
package com.lorsaro;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{

   final FightBanner owner;
   
   SoundLoadListener( FightBanner owner )
   {
      this.owner = owner;
   }
   
   @Override
   public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
   {
      owner.soundLoaded = true;
   }

}
