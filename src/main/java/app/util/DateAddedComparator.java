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
		MediaModel first = (MediaModel) o1;
		MediaModel second = (MediaModel) o2;
		Intrinsics.checkNotNullParameter(first, "o1");
		Intrinsics.checkNotNullParameter(second, "o2");
		String secondDate = second.dateAdded;
		return secondDate != null && first.dateAdded != null
				? secondDate.compareTo(first.dateAdded)
				: Boolean.compare(first.dateAdded != null, secondDate != null);
	}
	
}
