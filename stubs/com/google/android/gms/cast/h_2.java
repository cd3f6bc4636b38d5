/*
 * Stand-in for the Cast media load options, under the names the app calls: a builder whose
 * a(autoplay) sets autoplay and a() builds.
 */
package com.google.android.gms.cast;

public class h_2 {

    private final boolean autoplay;

    private h_2(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public static class a_2 {
        private boolean autoplay = true;

        public a_2 a(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public h_2 a() {
            return new h_2(autoplay);
        }
    }
}
