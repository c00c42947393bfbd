/*
 * Returns model classes from one shared instance whose URLClassLoader covers every .jar in the
 * library directory that CallerFacade reports. The loader is rebuilt only when that directory
 * changes, and synchronized stops two threads from building it at the same time.
 */
package ec02.utils;

import ec02.data.CallerFacade;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a model class from the jars in the cold Library directory. The loader is kept while the
 * directory stays the same, so a model class is loaded once.
 */
public class ModelClassLoader
{
	private static final ModelClassLoader modelClassLoader = new ModelClassLoader();
	private static final FilenameFilter JAR_FILES = new FilenameFilter()
	{
		public boolean accept(File dir, String name)
		{
			return name.endsWith(".jar");
		}
	};
	private String directory;
	private URLClassLoader loader;

	private ModelClassLoader()
	{
	}

	public static ModelClassLoader getInstance()
	{
		return modelClassLoader;
	}

	public synchronized Class<?> loadAbstractAFClass(String className) throws ClassNotFoundException
	{
		String libraryDirectory = CallerFacade.getLibraryDirectory();
		// loader is tested first, so directory is never read while it is still null.
		if (loader == null || !directory.equals(libraryDirectory))
		{
			File[] jars = (libraryDirectory == null) ? null : new File(libraryDirectory).listFiles(JAR_FILES);
			// listFiles gives null when the path is not a readable directory. An empty directory
			// instead gives a loader with no jars.
			if (jars == null)
			{
				throw new ClassNotFoundException(className + " : library directory not found : " + libraryDirectory);
			}
			List<URL> urls = new ArrayList<URL>();
			for (File jar : jars)
			{
				try
				{
					urls.add(jar.toURI().toURL());
				}
				catch (Exception e)
				{
					ECLog.w("cannot read library : " + jar, e);
				}
			}
			// The loader is parented on this class's loader, so host classes resolve for the
			// model.
			loader = new URLClassLoader(urls.toArray(new URL[0]), ModelClassLoader.class.getClassLoader());
			directory = libraryDirectory;
		}
		return loader.loadClass(className);
	}
}
