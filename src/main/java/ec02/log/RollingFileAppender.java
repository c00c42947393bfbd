package ec02.log;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Rolls the log at local midnight and on size; backups are named base_yyyyMMdd_index plus the
 * extension, e.g. app.log becomes app_<yyyyMMdd>_1.log.
 */
public class RollingFileAppender extends FileAppender {

	/**
	 * Default is 10 * 1024 * 1024 = 10485760 bytes.
	 */
	protected long maxFileSize = 10 * 1024 * 1024;
	protected int maxBackupIndex = 1;
	/**
	 * Index for the next backup within the current day; it resets to 1 after a date roll.
	 */
	protected int fileIndex = 1;
	/**
	 * Epoch milliseconds of the first local midnight after construction.
	 */
	private long nextDate = getNextDate();

	public RollingFileAppender() {
		
	}
	/**
	 * Instantiate a RollingFileAppender and open the file designated by
	 * <param>filename</param>
	 * . The opened filename will become the ouput destination for this
	 * appender.
	 * 
	 * @param layout
	 * @param filename
	 * @param append
	 * @throws IOException
	 */
	public RollingFileAppender(Layout layout, String filename, boolean append)
			throws IOException {
		super(layout, filename, append);
	}

	/**
	 * Instantiate a RollingFileAppender and open the file designated by
	 * <param>filename</param>
	 * . The file will be appended to.
	 * 
	 * @param layout
	 * @param filename
	 * @throws IOException
	 */
	public RollingFileAppender(Layout layout, String filename)
			throws IOException {
		super(layout, filename);
	}

	/**
	 * Returns the value of the MaxBackupIndex option.
	 */
	public int getMaxBackupIndex() {
		return maxBackupIndex;
	}

	/**
	 * Get the maximum size that the output file is allowed to reach before
	 * being rolled over to backup files.
	 */
	public long getMaximumFileSize() {
		return maxFileSize;
	}

	/**
	 * Prepares RollingFileAppender for use.
	 * 
	 * @see org.apache.log4j.FileAppender#setFile(String, boolean, boolean, int)
	 */
	public synchronized void setFile(String fileName, boolean append,
			final boolean bufferedIO, final int bufferSize) throws IOException {
		super.setFile(fileName, append, this.bufferedIO, this.bufferSize);

		// When appending, the byte counter starts from the existing file length, so the size limit
		// includes what is already on disk.
		if (append) {
			File f = new File(fileName);
			((CountingQuietWriter) qw).setCount(f.length());
		}
	}

	/**
	 * Set the MaxBackupIndex option.
	 */
	public void setMaxBackupIndex(int maxBackups) {
		this.maxBackupIndex = maxBackups;
	}

	/**
	 * Set the maximum size that the output file is allowed to reach before
	 * being rolled over to backup files.
	 */
	public void setMaximumFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	/**
	 * Set the maximum size that the output file is allowed to reach before
	 * being rolled over to backup files.
	 * 
	 * <p>
	 * In configuration files, the <b>MaxFileSize</b> option takes an long
	 * integer in the range 0 - 2^63. You can specify the value with the
	 * suffixes "KB", "MB" or "GB" so that the integer is interpreted being
	 * expressed respectively in kilobytes, megabytes or gigabytes. For example,
	 * the value "10KB" will be interpreted as 10240.
	 */
	public void setMaxFileSize(String value) {
		// "10KB" gives 10240; a value that cannot be parsed falls back to maxFileSize + 1.
		maxFileSize = OptionConverter.toFileSize(value, maxFileSize + 1);
	}

	/**
	 * subAppend casts qw to CountingQuietWriter to read the byte count, so qw must be created
	 * here.
	 */
	protected void setQWForFiles(Writer writer) {
		this.qw = new CountingQuietWriter(writer, errorHandler);
	}

	/**
	 * Writes the event, recreating a missing file and rolling over on a new
	 * day or when the file reaches maxFileSize.
	 */
	protected void subAppend(LoggingEvent event) {
		// If the file has been removed, it is reopened truncated so the event is written to a new
		// file.
		boolean fileExists = new File(fileName).exists();
		
		if (!fileExists) {
			try {
				setFile(fileName, false, this.bufferedIO, this.bufferSize);
			} catch (Exception e) {
				LogLog.error("", e);
			}
		}
		// An event without a message, such as the minute touch of AppLog, writes no line.
		if (event.getMessage() != null) {
			super.subAppend(event);
		}

		if (fileName != null && qw != null) {
			long size = ((CountingQuietWriter) qw).getCount();

			// Both checks run after the event is written, so the rolled file contains it; a date
			// roll takes priority over a size roll.
			if (System.currentTimeMillis() >= nextDate) { // time to roll
				rollOver(true);

				nextDate = getNextDate();
				// After a date roll the index starts over; after a size roll it moves on to the
				// next backup number.
				fileIndex = 1;
			} else {
				if (size >= maxFileSize) {
					rollOver(false);

					fileIndex++;
				}
			}
		}
	}

	/**
	 * Roll over the log files, either on a new day or when the current
	 * daily file reaches maxFileSize.
	 * 
	 */
	public void rollOver(boolean newDate) {
		File target = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd",
				Locale.ENGLISH);
		String currentDate = "";
		if (newDate) {
			// A date roll closes out the day just ended, so the backup takes yesterday's date.
			currentDate = formatter.format(getPreviousDate());
		} else {
			currentDate = formatter.format(System.currentTimeMillis());
		}

		// split off the .log extension; a name without it keeps no extension
		int extensionStart = fileName.endsWith(".log") ? fileName.length() - 4 : fileName.length();
		String baseName = fileName.substring(0, extensionStart);
		String extension = fileName.substring(extensionStart);

		target = new File(baseName + '_' + currentDate + '_' + fileIndex + extension);
		// Skips indexes already on disk, e.g. after a restart, so existing backups are not
		// overwritten.
		while (target.exists()) {
			fileIndex++;
			target = new File(baseName + '_' + currentDate + '_' + fileIndex + extension);
		}
		// close old file
		this.closeFile();
		boolean result = new File(fileName).renameTo(target);
		// If the rename fails, writing continues by appending to the same file; on success a new
		// empty file is opened.
		if (!result) {
			try {
				setFile(fileName, true, this.bufferedIO, this.bufferSize);
			} catch (IOException e1) {
				LogLog.error("setFile(" + fileName + ", true) call failed.", e1);
			}
		}
		if (result) {
			try {
				setFile(fileName, false, this.bufferedIO, this.bufferSize);
			} catch (IOException e1) {
				LogLog.error("setFile(" + fileName + ", false) call failed.",
						e1);
			}
		}

	}

	/**
	 * Next local midnight in epoch milliseconds; getPreviousDate returns the midnight that began
	 * yesterday.
	 */
	private long getNextDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DATE, 1);
		return calendar.getTime().getTime();
	}

	private long getPreviousDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime().getTime();
	}

}
