/*
 * Sets its fighter's loaded flag on any load completion, whatever sample or status is reported.
 */
package com.lorsaro;

import android.media.SoundPool;

class SoundLoadedListener implements SoundPool.OnLoadCompleteListener {
	final Fighter		 				 fighter;

	SoundLoadedListener(Fighter fighter) {
		this.fighter = fighter;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool,
			int sampleId,
			int status) {
		fighter.loaded = true;
	}

}
