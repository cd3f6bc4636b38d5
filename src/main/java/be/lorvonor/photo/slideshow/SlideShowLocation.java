/*
 * Abstract base for a slide show source, where subclasses supply init and getType. The base keeps
 * the context and the recursive flag given at construction, an initialized flag that callers set
 * from outside, and a running flag that starts true. getParentFolder defaults to getBaseFolder,
 * which returns an empty string unless overridden.
 */
package be.lorvonor.photo.slideshow;

import android.content.Context;

import be.lorvonor.common.file.UriScheme;

public abstract class SlideShowLocation {

    private boolean recursive = false;
    private boolean initialized = false;
    private boolean running = true;
    private Context context;

    public SlideShowLocation(Context pContext, boolean pRecursive) {
        context = pContext;
        recursive = pRecursive;
    }

    public Context getContext() {
        return context;
    }

    public String getParentFolder() {
        return getBaseFolder();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public boolean isRemote() {
        return false;
    }

    /**
     * Subclasses can poll this to end long work; stop clears it and nothing in this class sets it
     * back to true.
     */
    protected boolean isRunning() {
        return running;
    }

    public abstract void init(SlideShow pSlideshow);

    public void setInitialized(boolean pInitialized) {
        initialized = pInitialized;
    }

    public void stop() {
        running = false;
    }

    public abstract UriScheme getType();

    public String getBaseFolder() {
        return "";
    }

    public int getTempNumber() {
        return 0;
    }
}
