/*
 * Draws the current frame offset 20 percent of the width from the left, with its bottom edge at
 * 105 percent of the fighter's height, followed by the border and health fill. Damage is passed
 * straight to the parent.
 */
package com.lorsaro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class ShadowedSprite extends EnemyFighter {

    private static final String TAG = ShadowedSprite.class.getSimpleName();

    public ShadowedSprite(String name, Bitmap image, int posX, int posY, int width, int height, int toolBarPadding) {
        super(name, image, posX, posY, width, height, toolBarPadding);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null && frame != null) {
            double scale = 1.05;
            // For example, a height of 400 and a 300-pixel frame give scaleY = 420 - 300 = 120, so
            // the frame spans rows 120 to 420.
            int scaleY = (int)Math.round((double)(this.height) * scale) - frame.getHeight();

            if (opponent.getHealth() > 0) {
                canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()),
                        new Rect((int)Math.round((double)this.width * 0.2), scaleY, frame.getWidth() + (int)Math.round((double)this.width * 0.2),
                                frame.getHeight() + scaleY), null);
            }
            drawBorder(canvas);
            drawHealthFill(canvas);
        }
    }

    @Override
    public boolean takeDamage(int damage) {
        // Returns the parent's result unchanged.
        boolean ret = super.takeDamage(damage);
        return ret;
    }
}
