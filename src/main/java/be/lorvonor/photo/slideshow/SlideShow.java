/*
 * Keeps an ordered list whose entries are either content items or nested SlideShows, and walks it
 * as a tree. peekNextItem and getPreviousItem descend into a nested show until it reports its end
 * or start, and only then step this show's own index. Two indices are kept: nextItemNb is the last
 * peeked position and selectedFile the last shown one; getNextItem peeks and then updateIndex
 * copies the peeked index to the shown one, while prepareNextItem peeks and caches without
 * committing. Running past the last entry wraps to 0 and reshuffles random order. replaceItems
 * swaps the whole list and carries positions over to nested shows with the same name.
 */
package be.lorvonor.photo.slideshow;

import android.content.Context;

import be.lorvonor.common.Log;
import be.lorvonor.common.file.SortingOrder;
import be.lorvonor.common.file.UriScheme;
import be.lorvonor.photo.options.SlideShowOptions;
import be.lorvonor.photo.slideshow.sort.SlideShowDateSorter;
import be.lorvonor.photo.slideshow.sort.SlideShowNameSorter;
import be.lorvonor.photo.slideshow.sort.SlideShowPathNameSorter;
import be.lorvonor.photo.slideshow.sort.SlideShowPathSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A slideshow is a collection (list) of items ({@link SlideShowItem}) which can be shuffled or
 * sorted. Items are added by a {@link SlideShowLocation}. The SlideShow can be a part (subtree)
 * of a tree of slideshows containing each other.
 */
public class SlideShow extends SlideShowItem {

	private static final String TAG = "SlideShow";

	/**
	 * Result cached by prepareNextItem and returned by getCachedNextItem.
	 */
	protected SlideShowContent nextFile;
	/**
	 * Index of the entry last shown; -1 before anything is shown, which getItem clamps to entry 0.
	 */
	protected int selectedFile = -1;
	private List<SlideShowItem> items = new ArrayList<SlideShowItem>();
	/**
	 * Index of the entry last peeked; any negative value makes the next getNextOrder start at 0.
	 */
	private int nextItemNb = -1;
	private Context context;
	private String name;
	private SlideShowLocation location;
	/**
	 * One-shot starting entry, consumed by the next peekNextItem.
	 */
	private SlideShowItem firstItem;
	/**
	 * Set when items are added or the list size changes; the TIME_RESET sort consumes it to
	 * restart from the beginning.
	 */
	private boolean slideshowRefreshed;

	public SlideShow(Context context, SlideShow parent, SlideShowLocation location,
			SlideShowOptions options, String name) {
		super(parent, options);
		this.context = context;
		this.location = location;
		this.name = name;
	}

	/**
	 * Finds a direct child show with the same name, or null, so that old nested shows can be
	 * matched to new ones.
	 */
	private SlideShow findOldSlideShow(SlideShow newSlideShow) {
		synchronized (items) {
			for (SlideShowItem item : items) {
				if (item instanceof SlideShow
						&& ((SlideShow) item).getName().equals(newSlideShow.getName())) {
					return (SlideShow) item;
				}
			}
		}
		return null;
	}

	/**
	 * Matches by equality or by equal content, and falls back to 0 when nothing matches, so the
	 * show then starts at its first entry.
	 */
	private int findPositionOfFirstItem() {
		int i = 0;
		synchronized (items) {
			for (SlideShowItem item : items) {
				if (item.equals(firstItem)) {
					return i;
				}
				if (item instanceof SlideShowContent && firstItem instanceof SlideShowContent
						&& ((SlideShowContent) item).getContent().equals(((SlideShowContent) firstItem)
								.getContent())) {
					return i;
				}
				i++;
			}
		}
		return 0;
	}

	/**
	 * Steps back one entry and wraps at 0 or -1; with 5 entries and selectedFile 0, the result is
	 * 4.
	 */
	private int getPreviousOrder() {
		if (selectedFile <= 0) {
			selectedFile = items.size() - 1;
			return items.size() - 1;
		}
		return selectedFile - 1;
	}

	/**
	 * True when nextItemNb is at or past the last index; if that entry is a nested show, that show
	 * must also be at its end. An empty list gives true, since -1 >= -1.
	 */
	private boolean isAtEnd() {
		boolean atEnd = nextItemNb >= items.size() - 1;
		if (atEnd && getItem(nextItemNb) instanceof SlideShow) {
			atEnd = ((SlideShow) getItem(nextItemNb)).isAtEnd();
		}
		return atEnd;
	}

	/**
	 * Mirror of isAtEnd: the index must be at or before 0, and a nested show found there must also
	 * be at its start.
	 */
	private boolean isAtStart() {
		boolean atStart = nextItemNb <= 0;
		if (atStart && getItem(nextItemNb) instanceof SlideShow) {
			atStart = ((SlideShow) getItem(nextItemNb)).isAtStart();
		}
		return atStart;
	}

	/**
	 * With 3 entries, both indices become 3, so getPreviousOrder returns 2 and the next step back
	 * lands on the last entry.
	 */
	private void resetToEnd() {
		selectedFile = items.size();
		nextItemNb = items.size();
	}

	/**
	 * Restores the indices of the same-named old show and recurses into nested shows; firstItem is
	 * cleared so the restored position is not overridden.
	 */
	private void updateWithPreviousVersion(SlideShow oldSlideShow) {
		Log.d(
				TAG,
				"Trying to reuse the settings of "
						+ ((oldSlideShow == null) ? "None" : oldSlideShow.name));
		if (oldSlideShow == null) {
			return;
		}
		Log.d(TAG, "Update settings from " + selectedFile + " - " + nextItemNb + " to "
				+ oldSlideShow.selectedFile + " - " + oldSlideShow.nextItemNb);
		selectedFile = oldSlideShow.selectedFile;
		nextItemNb = oldSlideShow.nextItemNb;
		firstItem = null;
		synchronized (items) {
			for (SlideShowItem item : items) {
				if (item instanceof SlideShow) {
					((SlideShow) item).updateWithPreviousVersion(oldSlideShow
							.findOldSlideShow((SlideShow) item));
				}
			}
		}
	}

	public void addItem(SlideShowContent contentItem) {
		synchronized (items) {
			items.add(contentItem);
			slideshowRefreshed = true;
		}
	}

	public SlideShowContent getCachedNextItem() {
		return nextFile;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Follows selectedFile down through nested shows to a content item; an out-of-range index is
	 * clamped by getItem.
	 */
	public SlideShowContent getCurrentContentItem() {
		if (items.isEmpty()) {
			return null;
		}
		SlideShowItem item = getItem(selectedFile);
		if (item instanceof SlideShow) {
			return ((SlideShow) item).getCurrentContentItem();
		} else {
			return (SlideShowContent) item;
		}
	}

	/**
	 * One-based position of the current content across the whole tree. With entries [a, show of 3
	 * files, b] and selectedFile 2, the count is 1 after a, 4 after the show, and 5 is returned at
	 * b.
	 */
	public int getCurrentNumberOfFile() {
		int i = 0;
		int index = 0;
		synchronized (items) {
			for (SlideShowItem item : items) {
				if (index >= selectedFile) {
					if (item instanceof SlideShow) {
						return i + ((SlideShow) item).getCurrentNumberOfFile();
					}
					return i + 1;
				}
				if (item instanceof SlideShow) {
					i += ((SlideShow) item).getNumberOfFiles();
				} else {
					i++;
				}
				index++;
			}
		}
		return i;
	}

	/**
	 * Clamps out-of-range indices instead of failing: with 3 entries, -1 reads entry 0 and 7 reads
	 * entry 2; an empty list gives null.
	 */
	public SlideShowItem getItem(int i) {
		if (items.isEmpty()) {
			return null;
		}
		if (i >= 0 && i < items.size()) {
			return items.get(i);
		} else if (i < 0) {
			return getItem(0);
		} else if (i >= items.size()) {
			return getItem(items.size() - 1);
		}
		return null;
	}

	public SlideShowLocation getLocation() {
		return location;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Peeks and then commits the peeked index as the shown one in this show and in the nested
	 * shows on the path to the item.
	 */
	public SlideShowContent getNextItem() {
		SlideShowContent item = peekNextItem();
		updateIndex(item);
		return item;
	}

	/**
	 * With 4 entries, nextItemNb 3 or -1 reshuffles and returns 0, and nextItemNb 1 returns 2.
	 */
	protected int getNextOrder() {
		if (nextItemNb >= items.size() - 1 || nextItemNb < 0) {
			reSort();
			nextItemNb = 0;
			Log.d(TAG, "Return 0");
			return 0;
		} else {
			Log.d(TAG, "Return one more than " + nextItemNb);
			return nextItemNb + 1;
		}
	}

	/**
	 * Counts content items recursively through nested shows.
	 */
	public int getNumberOfFiles() {
		int i = 0;

		synchronized (items) {
			for (SlideShowItem item : items) {
				if (item instanceof SlideShow) {
					i += ((SlideShow) item).getNumberOfFiles();
				} else {
					i++;
				}
			}
		}
		// An empty show reports the location's temporary count, so hasFiles can be true before any
		// items arrive. Once the location is initialized, its items are the count.
		if (i == 0 && !location.isInitialized()) {
			return location.getTempNumber();
		}
		return i;
	}

	/**
	 * Delegates to the current nested show until it reaches its start, then steps this show back
	 * one entry.
	 */
	public SlideShowContent getPreviousItem() {
		// First, check in slideshow
		SlideShowItem item = getItem(selectedFile);
		if (item != null && item instanceof SlideShow && !((SlideShow) item).isAtStart()) {
			Log.d(TAG, "Continue in slideshow (prev)");
			return ((SlideShow) item).getPreviousItem();
		} else {
			selectedFile = getPreviousOrder();
			// The next step goes on from here, not from the last peek.
			nextItemNb = selectedFile;
			item = getItem(selectedFile);
			if (item instanceof SlideShowContent) {
				Log.d(TAG, "Just a content item (prev) -> return");
				return (SlideShowContent) item;
			} else {
				SlideShow showInMain = (SlideShow) item;
				if (showInMain.hasFiles()) {
					Log.d(TAG, "New slideshow (prev)");
					((SlideShow) item).resetToEnd();
					return ((SlideShow) item).getPreviousItem();
				} else {
					// Skips a nested show that has no files by stepping back again.
					return getPreviousItem();
				}
			}
		}
	}

	@Override
	public UriScheme getType() {
		return location.getType();
	}

	/**
	 * Includes the location's temporary count, so this can be true before any items are in the
	 * list.
	 */
	public boolean hasFiles() {
		return getNumberOfFiles() > 0;
	}

	/**
	 * Lets the location fill this show, holding the list lock while it does.
	 */
	public void initialize() {
		synchronized (items) {
			if (location != null) {
				location.init(this);
			}
		}
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public boolean nextItemReady() {
		return true;
	}

	/**
	 * A pending first item takes precedence over the indices. Otherwise a running nested show is
	 * continued, and only after it ends does this show advance.
	 */
	public SlideShowContent peekNextItem() {
		if (items == null || items.isEmpty()) {
			return null;
		}

		if (firstItem != null) {
			nextItemNb = findPositionOfFirstItem();
			Log.d(TAG, "Select first file " + firstItem.getName() + " nb in list " + nextItemNb);
			firstItem = null;
			SlideShowItem first = getItem(nextItemNb);
			// Not found, the fallback entry may be a nested show, which starts from its own first.
			if (first instanceof SlideShow) {
				((SlideShow) first).reset();
				return ((SlideShow) first).peekNextItem();
			}
			return (SlideShowContent) first;
		}

		// First, check in slideshow
		Log.d(TAG, "Peek " + getName() + " current selected - next : " + selectedFile + " - "
				+ nextItemNb);
		SlideShowItem item = getItem(selectedFile);
		if (item != null && item instanceof SlideShow) {
			SlideShow showInMain = (SlideShow) item;
			// Before anything is shown, getItem(-1) resolved to entry 0, so entry 0 is treated as
			// the one being walked.
			if (selectedFile == -1 && nextItemNb == -1) {
				nextItemNb = 0;
			}
			if (!showInMain.isAtEnd()) {
				Log.d(TAG, "Running slideShow " + showInMain.getName() + "(next)");
				return ((SlideShow) item).peekNextItem();
			} else {
				Log.d(TAG, "SlideShow " + showInMain.getName() + " is at end");
				((SlideShow) item).reset();
			}
		}

		nextItemNb = getNextOrder();
		Log.d(TAG, "Next item in  " + ((item != null) ? item.getName() : "NULL") + " (next "
				+ nextItemNb + ") -> return");
		item = getItem(nextItemNb);
		if (item == null) {
			return null;
		} else if (item instanceof SlideShowContent) {
			Log.d(TAG, "Just a content item " + item.getName() + " (next) -> return");
			return (SlideShowContent) item;
		} else {
			SlideShow showInMain = (SlideShow) item;
			if (showInMain.hasFiles()) {
				Log.d(TAG, "New slideshow " + showInMain.getName() + "(next)");
				((SlideShow) item).reset();
				return ((SlideShow) item).peekNextItem();
			} else {
				// An empty nested show is skipped by peeking again, since nextItemNb has already
				// moved past it.
				return peekNextItem();
			}
		}
	}

	/**
	 * Advances nextItemNb but leaves selectedFile unchanged until updateIndex is called.
	 */
	public SlideShowContent prepareNextItem() {
		nextFile = peekNextItem();
		return nextFile;
	}

	@Override
	public void print(String s) {
		Log.v("SLIDESHOWSTRUCTURE", s + getName() + " " + selectedFile + " next " + nextItemNb);
		synchronized (items) {
			for (SlideShowItem item : items) {
				item.print(s + " ");
			}
		}
	}

	/**
	 * Only random order reshuffles at wrap-around; other orders keep the list as it is.
	 */
	protected void reSort() {
		if (getOptions().getOrdering() == SortingOrder.RANDOM) {
			Collections.shuffle(items);
		}
	}

	/**
	 * The new list is taken by reference and this show's own indices are kept; same-named nested
	 * shows inherit their old positions only if the old list had entries.
	 */
	public void replaceItems(List<SlideShowItem> newItems) {
		synchronized (items) {
			if (items.size() != newItems.size()) {
				Log.d(TAG, "Size is different -> trigger refreshed " + items.size() + "-" + newItems.size());
				slideshowRefreshed = true;
			}
			if (items != null && !items.isEmpty()) {
				for (SlideShowItem item : newItems) {
					if (item instanceof SlideShow) {
						((SlideShow) item).updateWithPreviousVersion(findOldSlideShow((SlideShow) item));
					}
				}
			}
			this.items = newItems;
		}

	}

	/**
	 * Only the peek index is cleared, so the next peek starts at entry 0.
	 */
	public void reset() {
		nextItemNb = -1;
	}

	public void setFirstItem(SlideShowItem firstItem) {
		Log.i(TAG, "Setting first item " + firstItem.getName());
		this.firstItem = firstItem;
	}

	public void sort() {
		synchronized (items) {
			sort(items);
		}
	}

	/**
	 * Sorts the given list in place; any exception from a comparator is logged and the ordering
	 * step is skipped.
	 */
	public void sortBy(List<SlideShowItem> items, SortingOrder ordering) {
		Log.i(TAG, "Sort by " + ordering);
		try {
			switch (ordering) {
			case NAME:
				Collections.sort(items, new SlideShowNameSorter());
				break;
			case NAME_REVERSED:
				Collections.sort(items, Collections.reverseOrder(new SlideShowNameSorter()));
				break;
			case PATH:
				Collections.sort(items, new SlideShowPathSorter());
				break;
			case PATH_NAME:
				Collections.sort(items, new SlideShowPathNameSorter());
				break;
			case RANDOM:
				Collections.shuffle(items);
				break;
			case TIME:
				try {
					Collections.sort(items, new SlideShowDateSorter());
				} catch (IllegalArgumentException ie) {
					Log.e(TAG, "Contract violated while sorting", ie);
				}
				break;
			case TIME_REVERSED:
				Collections.sort(items, Collections.reverseOrder(new SlideShowDateSorter()));
				break;
			case TIME_RESET:
				Collections.sort(items, new SlideShowDateSorter());
				if (slideshowRefreshed) {
					Log.d(TAG, "Sorting resulted in reset");
					reset();
					slideshowRefreshed = false;
				}
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "Sorting failed -> no sorting then ...", e);
		}
	}

	@Override
	public String toString() {
		return getName() + " " + location.toString();
	}

	/**
	 * Commits the peeked index, then climbs from the item's own show through its parents, stopping
	 * at this show, and commits each level's index too.
	 */
	public void updateIndex(SlideShowContent item) {
		selectedFile = nextItemNb;
		if (item != null) {
			SlideShow s = item.getSlideShow();
			if (s != null) {
				// Propagate the index update to every parent slideshow up to this one
				while (!s.equals(this)) {
					s.updateIndex(item);
					s = s.getSlideShow();
				}
			}
		}
	}

	@Override
	public int compareTime(SlideShowItem o) {
		return 0;
	}
	
	@Override
	public String getFullPath(){
		return "TOP";
	}

	/**
	 * Sorts the given list using the ordering from this show's options.
	 */
	public void sort(List<SlideShowItem> items2) {
		sortBy(items2, getOptions().getOrdering());
	}
}
