/*
 * Stand-in for the Cast media load options: a builder whose
 * setAutoplay(autoplay) sets autoplay and build() builds.
 */
package com.google.android.gms.cast;

public class MediaLoadOptions {

    private final boolean autoplay;

    private MediaLoadOptions(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {
        private boolean autoplay = true;

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(autoplay);
        }
    }
}
