/*
 * A FrameLayout that shows a slot-machine reel built from two stacked image views: each animation
 * step slides the current image up and out while the next slides in from below. setValueRandom
 * re-invokes itself from its end listener, advancing oldValue until it equals rotateCount. It then
 * shows the final image and reports it through the WheelEvent given to setEventEnd, which the
 * listener calls unconditionally. getValue reads the final index back from the tag that setImage
 * stores on nextImage.
 */
package com.syvolor.machine.component;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvolor.rating.R;

public class ImageViewScrolling extends FrameLayout {
    public static int TOTAL_SLOT_COUNT = 10;
    ImageView currentImage;
    ImageView nextImage;
    WheelEvent eventEnd;
    /**
     * Counts the steps of the current spin and picks the image shown during each step, modulo
     * TOTAL_SLOT_COUNT. It is reset to 0 when the spin ends.
     */
    int oldValue = 0;
    int lastResult;
    public boolean isRotationEnd = false;

    public void setEventEnd(WheelEvent event){
        this.eventEnd = event;
    }

    public ImageViewScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.l_item_card, this);
        currentImage = getRootView().findViewById(R.id.current_image);
        nextImage = getRootView().findViewById(R.id.next_image);
        nextImage.setTranslationY(getHeight());
    }

    public void setValueRandom(final int image, final int rotateCount,
                               final int animationDuration) {


        currentImage.animate().translationY(-getHeight()).setDuration(animationDuration).start();

        // Puts nextImage back below the view before every step so it can slide in again.
        nextImage.setTranslationY(nextImage.getHeight());
        nextImage.animate().translationY(0).setDuration(animationDuration).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isRotationEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setImage(currentImage, oldValue % TOTAL_SLOT_COUNT);
                currentImage.setTranslationY(0);
                // Keep spinning until the requested number of rotations is reached
                if (oldValue != rotateCount) {
                    setValueRandom(image, rotateCount, animationDuration);
                    oldValue++;
                } else {
                    isRotationEnd = true;
                    lastResult = 0;
                    oldValue = 0;
                    setImage(nextImage, image);
                    currentImage.setImageResource(0);
                    // The reported value is reduced modulo TOTAL_SLOT_COUNT, so image 13 is
                    // reported as 3.
                    eventEnd.eventEnd(image%TOTAL_SLOT_COUNT,rotateCount);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });

    }

    private int[] slotPatternOne = {
            R.mipmap.i_pattern1_0,
            R.mipmap.i_pattern1_1,
            R.mipmap.i_pattern1_2,
            R.mipmap.i_pattern1_3,
            R.mipmap.i_pattern1_4,
            R.mipmap.i_pattern1_5,
            R.mipmap.i_pattern1_6,
            R.mipmap.i_pattern1_7,
            R.mipmap.i_pattern1_8,
            R.mipmap.i_pattern1_9};


    private void setImage(ImageView imageView, int value) {
            // Out-of-range values, including negatives, show the first pattern, but the raw value
            // is still stored as the tag.
            if (value > -1 && value < slotPatternOne.length)
                imageView.setImageResource(slotPatternOne[value]);
            else imageView.setImageResource(slotPatternOne[0]);

            imageView.setTag(value);
    }

    public int getValue() {

        // Returns -1 until a finished spin has tagged nextImage.
        if (nextImage.getTag() == null)
            return -1;
        else
            return Integer.parseInt(nextImage.getTag().toString());

    }

}
