/*
 * Animates a view's layout height between zero and a target, with both directions going through
 * animar. expand measures the view's natural height against its parent's width. collapse starts
 * from the height the view has now. animar applies the visibility it is given only when the
 * animation ends.
 */
package com.evtevik.untels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's height open or shut. expand leaves the view VISIBLE at its natural height,
 * collapse leaves it GONE once the animation ends; cursos.toggleDetails reads that visibility.
 */
public class ExpandAndCollapseViewUtil {

    public static void expand(final View v, int duration) {
        // Measuring at the parent's exact width, with the height unspecified, gives the height the
        // content needs once its lines wrap at that width.
        int ancho = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        v.measure(ancho, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animar(v, 0, v.getMeasuredHeight(), duration, View.VISIBLE);
    }

    public static void collapse(final View v, int duration) {
        animar(v, v.getHeight(), 0, duration, View.GONE);
    }

    private static void animar(final View v, int desde, int hasta, int duration, final int visibilidadFinal) {
        // The view is made VISIBLE at the start height before the animation starts, so a GONE view
        // can grow from 0.
        v.getLayoutParams().height = desde;
        v.setVisibility(View.VISIBLE);
        v.requestLayout();
        ValueAnimator animador = ValueAnimator.ofInt(desde, hasta);
        animador.setDuration(duration);
        animador.addUpdateListener(animation -> {
            v.getLayoutParams().height = (int) animation.getAnimatedValue();
            v.requestLayout();
        });
        animador.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(visibilidadFinal);
                // Going back to WRAP_CONTENT after the run lets the view resize with later
                // content, instead of keeping the last animated pixel height.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        animador.start();
    }
}
