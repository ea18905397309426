/*
 * Builds a horizontal row of dot images and marks one of them as selected, enlarging it with a
 * scale animation and shrinking the dot that was selected before. createDotPanel must run first,
 * since selectDot walks the array it creates. Each dot's tag records whether it is currently
 * enlarged, so only enlarged dots are animated back down.
 */
package com.solvelin.rainpass.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircleAnimIndicator extends LinearLayout {

    private Context mContext;

    private int mSelectCircle; //점이 선택되었을 때 이미지
    private int mDefaultCircle;//점이 선택되어있지 않은 기본 이미지

    /**
     * Read only inside createDotPanel, so it must be set before that call to take effect.
     */
    private int itemMargin = 2; //원간의 간격
    private int animDuration = 250;//애니메이션의 길이
    private int selectCircle1;
    private int selectCircle2;
    private int selectCircle3;

    private ImageView[] imageDot;

    public CircleAnimIndicator(Context ctx) {
        super(ctx);
        mContext = ctx;
    }


    public CircleAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public void setAnimDuration(int animDuration) {
        //애니메이션의 길이를 파라메타로부터 셋트
        this.animDuration = animDuration;
    }

    public void setItemMargin(int itemMargin) {
        //원 간격을 파라메타로부터 셋트
        this.itemMargin = itemMargin;
    }

    public void createDotPanel(int count, int defaultCircle, int selectCircle1, int selectCircle2, int selectCircle3) {

        mDefaultCircle = defaultCircle;
        this.selectCircle1 = selectCircle1;
        this.selectCircle2 = selectCircle2;
        this.selectCircle3 = selectCircle3;

        mSelectCircle = this.selectCircle1;

        // Precondition: selectDot and any later call need this array; calling selectDot before
        // createDotPanel fails on a null array.
        imageDot = new ImageView[count];

        for (int i = 0; i < count; i++) {

            imageDot[i] = new ImageView(mContext);

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margin goes on every dot but the last, so for count 3 only dots 0 and 1 get a right
            // margin.
            if (i + 1 < count) {
                lp.rightMargin = itemMargin;
            }

            lp.gravity = Gravity.CENTER;

            imageDot[i].setLayoutParams(lp);
            imageDot[i].setImageResource(mDefaultCircle);
            // False means the dot is at normal size; selectScaleAnim and defaultScaleAnim flip
            // this flag.
            imageDot[i].setTag(imageDot[i].getId(), false);
            addView(imageDot[i]);
        }

        // With count 0 the loop in selectDot does nothing, so no dot is selected.
        selectDot(0);
    }


    public void selectDot(int position) {


        for (int i = 0; i < imageDot.length; i++) {

            if (i == position) {


                // Positions 0, 1 and 2 each have their own image; any higher position keeps the
                // last chosen image, e.g. selecting 4 after 2 still shows selectCircle3.
                if (position == 0) {

                    mSelectCircle = selectCircle1;

                } else if (position == 1) {
                    mSelectCircle = selectCircle2;
                }

                if (position == 2) {
                    mSelectCircle = selectCircle3;
                }

                imageDot[i].setImageResource(mSelectCircle);
                // The selected dot is animated from 1.0 to 1.5 each time, even if it was already
                // selected.
                selectScaleAnim(imageDot[i], 1.0f, 1.5f);

            } else {


                // Only dots flagged as enlarged are reset, so unselected dots at normal size are
                // not re-animated.
                if ((Boolean) imageDot[i].getTag(imageDot[i].getId())) {
                    imageDot[i].setImageResource(mDefaultCircle);
                    defaultScaleAnim(imageDot[i], 1.5f, 1.0f);
                }
            }
        }
    }

    //선택시 애니메이션을 설정
    public void selectScaleAnim(View view, float from, float to) {
        // Pivot at 0.5 of the view's own width and height scales the dot around its center.
        ScaleAnimation anim = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);  // Needed to keep the result of the animation
        anim.setDuration(animDuration);
        view.startAnimation(anim);
        view.setTag(view.getId(), true);
    }

    //미선택시 애니메이션 설정
    public void defaultScaleAnim(View view, float from, float to) {
        ScaleAnimation anim = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);  // Needed to keep the result of the animation
        anim.setDuration(animDuration);
        view.startAnimation(anim);

        view.setTag(view.getId(), false);
    }
}
