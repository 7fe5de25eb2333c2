package com.ws.cim;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class CIMMappingBase implements CIMMapping
{
	/**
	 * When this mapping was made: older files in the output directory are not this run's
	 * temporary files.
	 */
	private final long mStartTime = System.currentTimeMillis();

	/**
	 * Gets a sorted list of all the files in the specified directory tree whose
	 * name matches an entry of the array: entries ending in "." match as prefix,
	 * entries starting with "." match as extension, others match the whole name.
	 */
	private List<File> getFileListing(File aStartingDir, String[] aExtArray)
	{
		List<File> retList = new ArrayList<File>();
		// aStartingDir must be an existing, readable directory; listFiles() returns null
		// otherwise.
		List<File> allList = Arrays.asList(aStartingDir.listFiles());
		
		for (File file : allList)
		{
			boolean isValidFile = false;
			if (file.isDirectory())
			{
				retList.addAll(getFileListing(file, aExtArray));
			}
			else
			{
				for (String ext : aExtArray)
				{
					// Every entry is tried, and a file matching several is still added once:
					// "Logfile." matches "Logfile.1", ".xml" matches "a.xml".
					if(ext.endsWith(".") && file.getName().startsWith(ext))
						isValidFile = true;
					else if(ext.startsWith(".") && file.getName().endsWith(ext))
						isValidFile = true;
					else if(file.getName().equals(ext))
						isValidFile = true;
				}
				
				if (isValidFile && file.lastModified() >= mStartTime)
					retList.add(file);
			}
		}
		
		// Sorted by pathname after the subdirectory results are merged, so the whole tree comes
		// back in one order.
		Collections.sort(retList);
		return retList;
	}
	
	/**
	 * Marks the matching temporary files that this run wrote for deletion when the VM exits.
	 */
	protected void removeTempFiles(boolean aQuiet, String aOutputDirName, String[] aExtensions)
	{
		List<File> allFiles = getFileListing(new File(aOutputDirName), aExtensions);
		
		if (!aQuiet)
		{
			System.out.println("Removing Temporary Files...");
		}
		
		for (File file : allFiles)
		{
			// Nothing is deleted here; the files go only when the VM exits normally.
			file.deleteOnExit();
		}
	}

}
