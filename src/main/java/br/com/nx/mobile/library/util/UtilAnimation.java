/*
 * Builds a fade-in that moves alpha from fully transparent to opaque over the given number of
 * milliseconds.
 */
package br.com.nx.mobile.library.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class UtilAnimation {

    private UtilAnimation() {

    }

    public static Animation getFadeInAnimation(long duracao) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duracao);
        return animation;
    }
}
