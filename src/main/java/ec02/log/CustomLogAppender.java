package ec02.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.FileAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The appender of each AF log. It rolls the file on time: the period is the smallest calendar
 * unit that datePattern shows (second, minute, hour, half day, day, week, month or year) times
 * TimeInterval, and the file of a period ends as File + datePattern of its start. An event
 * without a message, such as the minute touch of AppLog, only gives it the chance to roll and
 * writes no line.
 */
public class CustomLogAppender extends FileAppender {

	private static final int[] UNITS = { Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR, Calendar.AM_PM, Calendar.DATE, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR };

	private String datePattern = "'.'yyyy-MM-dd";
	private int timeInterval = 1;
	private SimpleDateFormat dateFormat;
	private int unit = Calendar.DATE;
	private Calendar periodStart;
	private long nextRoll;

	public void setDatePattern(String datePattern) {
		this.datePattern = datePattern;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}

	public void activateOptions() {
		super.activateOptions();
		dateFormat = new SimpleDateFormat(datePattern);
		// the smallest unit whose step changes the formatted date, from a time where no step
		// crosses a larger unit (a Wednesday morning mid-month)
		Calendar base = Calendar.getInstance();
		base.set(2000, Calendar.MARCH, 15, 1, 0, 0);
		for (int u : UNITS) {
			Calendar next = (Calendar) base.clone();
			next.add(u, 1);
			if (!dateFormat.format(base.getTime()).equals(dateFormat.format(next.getTime()))) {
				unit = u;
				break;
			}
		}
		startPeriod(System.currentTimeMillis());
	}

	private void startPeriod(long now) {
		periodStart = Calendar.getInstance();
		periodStart.setTimeInMillis(now);
		periodStart.set(Calendar.MILLISECOND, 0);
		// clear every field below the unit; a week starts on its first day, not on the 1st
		for (int u : UNITS) {
			if (u == unit) {
				break;
			}
			if (unit == Calendar.WEEK_OF_YEAR && u == Calendar.DATE) {
				periodStart.set(Calendar.DAY_OF_WEEK, periodStart.getFirstDayOfWeek());
			} else if (u != Calendar.WEEK_OF_YEAR) {
				periodStart.set(u, (u == Calendar.DATE) ? 1 : 0);
			}
		}
		Calendar end = (Calendar) periodStart.clone();
		end.add(unit, timeInterval);
		nextRoll = end.getTimeInMillis();
	}

	protected void subAppend(LoggingEvent event) {
		long now = System.currentTimeMillis();
		if (now >= nextRoll && fileName != null) {
			rollOver(now);
		}
		if (event.getMessage() != null) {
			super.subAppend(event);
		}
	}

	private void rollOver(long now) {
		String base = fileName + dateFormat.format(periodStart.getTime());
		File target = new File(base);
		for (int i = 1; target.exists(); i++) {
			target = new File(base + "." + i);
		}
		closeFile();
		new File(fileName).renameTo(target);
		try {
			setFile(fileName, false, bufferedIO, bufferSize);
		} catch (Exception e) {
			errorHandler.error("cannot open " + fileName + " after roll over", e, 0);
		}
		startPeriod(now);
	}
}
