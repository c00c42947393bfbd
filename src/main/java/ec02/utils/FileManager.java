package ec02.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileManager
{
	/**
	 * Moves an existing file aside to path.yyyyMMddHHmmss (with .1, .2, ... where that name is
	 * taken), so a new file can start at the path.
	 */
	public static void rotateFile(String path)
	{
		File file = new File(path);
		if (!file.isFile())
		{
			return;
		}
		String base = path + "." + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(file.lastModified()));
		File target = new File(base);
		for (int i = 1; target.exists(); i++)
		{
			target = new File(base + "." + i);
		}
		if (!file.renameTo(target))
		{
			ECLog.w("cannot rotate file : " + path);
		}
	}
}
