package app.util;

import app.media.MediaModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Sorts by dateAdded as strings, newest-looking first because the order is reversed; items
 * without a date come first.
 */
public final class DateAddedComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		MediaModel c1 = (MediaModel) o1;
		MediaModel c2 = (MediaModel) o2;
		Intrinsics.checkNotNullParameter(c1, "o1");
		Intrinsics.checkNotNullParameter(c2, "o2");
		String s2 = c2.dateAdded;
		return s2 != null && c1.dateAdded != null
				? s2.compareTo(c1.dateAdded)
				: Boolean.compare(c1.dateAdded != null, s2 != null);
	}
	
}
