/*
 * Base type for slideshow entries, holding the parent show and optional options; getOptions climbs
 * the parent chain when no options are set on an item.
 */
package be.lorvonor.photo.slideshow;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.options.SlideShowOptions;

public abstract class SlideShowItem {

	private SlideShowOptions options;
	private final SlideShow slideShow;

	public SlideShowItem(SlideShow parent) {
		this(parent, null);
	}

	public abstract int compareTime(SlideShowItem otherItem);

	public abstract String getFullPath();

	public abstract String getName();

	public SlideShowOptions getOptions() {
		// Own options come first, then the parent's resolved options; null results only when no
		// item up to the root has any.
		return options != null ? options : slideShow != null ? slideShow.getOptions() : options;
	}

	public SlideShow getSlideShow() {
		return slideShow;
	}

	public abstract UriScheme getType();

	public void print(String s) {
		Log.v("SLIDESHOWSTRUCTURE", s + getName());
	}

	protected void setOptions(SlideShowOptions options) {
		this.options = options;
	}

	public SlideShowItem(SlideShow parent, SlideShowOptions options) {
		this.slideShow = parent;
		this.options = options;
	}
}
