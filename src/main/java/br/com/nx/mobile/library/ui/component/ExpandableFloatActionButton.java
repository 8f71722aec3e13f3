/*
 * Turns one FloatingActionButton into a toggle that fans extra views upward above it and collapses
 * them again. Views registered with add are animated on each toggle. The click listener on the
 * main button reads isFabOpen and takes the show or hide path. Showing rotates the main button and
 * slides each view up by a running offset. Hiding slides them back and fades them, and the views
 * are set to GONE only when the last view's animation ends.
 */
package br.com.nx.mobile.library.ui.component;

import android.animation.Animator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import br.com.nx.mobile.library.model.SimpleAnimatorListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Componente para exibição de um FloatActionButton expansível
 */
public class ExpandableFloatActionButton {

    private final FloatingActionButton mainButton;
    /**
     * True between showFABOptions and hideFABOptions; read again when the closing animation ends.
     */
    private boolean isFabOpen = false;

    /**
     * Order matters: the first view added sits closest to the main button, and the last one drives
     * the end of the closing animation.
     */
    private final List<View> buttons = new ArrayList<>();

    public ExpandableFloatActionButton(final FloatingActionButton fab) {
        this.mainButton = fab;
        this.mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFabOpen) {
                    hideFABOptions();
                } else {
                    showFABOptions();
                }
            }
        });
    }

    public void add(View button) {
        this.buttons.add(button);
    }

    private void showFABOptions() {
        isFabOpen = true;
        mainButton.animate().rotation(130);
        // Offsets stack from the main button's height plus a 30 px gap per view and each earlier
        // view's height, e.g. a 56 px main button and 40 px views give -86, then -156.
        int distanceToMoveY = mainButton.getMeasuredHeight();
        for (View button: buttons) {
            button.setVisibility(View.VISIBLE);
            // Measures the view so getMeasuredHeight below has a value even if it was GONE and
            // never laid out.
            button.measure(-2, -2);
            distanceToMoveY = distanceToMoveY + 30;
            button.animate()
                  .setInterpolator(new LinearOutSlowInInterpolator())
                  .alpha(1f)
                  .translationY(-distanceToMoveY);
            distanceToMoveY = distanceToMoveY + button.getMeasuredHeight();
        }
    }

    public void hideFABOptions() {
        isFabOpen = false;
        mainButton.animate().rotation(0);

        // With no views registered only the rotation runs, and nothing is set to GONE.
        Iterator<View> iterator = buttons.iterator();
        while (iterator.hasNext()) {
            View button = iterator.next();
            // All but the last view animate without a listener.
            if (iterator.hasNext()) {
                button.animate()
                        .setInterpolator(new FastOutLinearInInterpolator())
                        .alpha(0f)
                        .translationY(0);
            } else {
                exibirUltimaAnimacao(button);
            }
        }
    }

    private void exibirUltimaAnimacao(View button) {
        button.animate()
                .translationY(0)
                .alpha(0f)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The flag check keeps a reopen during the closing animation from hiding
                        // the views it just showed.
                        if (!isFabOpen) {
                            for (View button: buttons) {
                                button.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

}
