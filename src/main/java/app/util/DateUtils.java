/*
 * Formats dates and durations as display strings in the device's default locale.
 * formatDateTimeLabel and getCurrentDateTimeLabel build the same two-line label, with a time line
 * followed by an upper-cased date line, from a given date or from now, and both go through
 * formatDate.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

	public static final String formatDate(Date date, String format) {
		SimpleDateFormat userDf = new SimpleDateFormat(format, Locale.getDefault());
        userDf.setLenient(false);
		return userDf.format(date);
	}

	/**
	 * The duration is treated as seconds, and hours appear only from 3600 up. Example: 3725 gives
	 * 62 min 5 s, then 1 h 2 min, so "01:02:05"; 45 gives "00:45".
	 */
	public static final String formatDuration(long duration) {
		long hours;
		long minutes = 0;
		long seconds = duration;
		if (duration >= 60) {
			minutes = duration / 60;
			seconds = duration % 60;
			if (minutes >= 60) {
				hours = minutes / 60;
				minutes = minutes % 60;
				return String.format("%02d:%02d:%02d", hours, minutes, seconds);
			}
		}
		return String.format("%02d:%02d", minutes, seconds);
	}

	public static final String getCurrentDateTimeLabel() {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		Date date = calendar.getTime();
        String dateLabel = formatDate(date, "MMM. dd yyyy");
		Locale locale = Locale.getDefault();
		String memoDate = dateLabel.toUpperCase(locale);
		return formatDate(date, "a h:mm") + '\n' + memoDate;
	}

        public static final String formatDateTimeLabel(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        String dateLabel = formatDate(date, "MMM. dd yyyy");
        Locale locale = Locale.getDefault();
        String memoDate = dateLabel.toUpperCase(locale);
        return formatDate(date, "a h:mm") + '\n' + memoDate;
	}
}
