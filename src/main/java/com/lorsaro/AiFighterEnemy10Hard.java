/*
 * Variant of AiFighterEnemy10 with 1600 health instead of 1100. Its kick is queued as two 30-frame
 * kicks split by a one-frame STAND, which zeroes moveFrame so the second kick replays from its
 * wind-up.
 */
package com.lorsaro;

import android.graphics.Bitmap;

public class AiFighterEnemy10Hard extends AiFighterEnemy10 {

    private static final String CLASS_NAME = AiFighterEnemy10Hard.class.getSimpleName();

    public AiFighterEnemy10Hard(String name, Bitmap image, int posX,
            int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height,
                toolBarPadding);
        health = 1600;
        maxHealth = health;
    }

    @Override
    public void queueKick() {
        steps.add(new Step(FighterAction.KICK, 30));
        steps.add(new Step(FighterAction.STAND, 1));
        steps.add(new Step(FighterAction.KICK, 30));
        steps.add(new Step(FighterAction.STAND, 10));
    }
}
