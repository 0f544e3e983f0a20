/*
 * Finds a storage root through the optional FileConnection API, builds a data directory under it
 * with trans and audio subdirectories, and answers path and existence questions about translation
 * resource files and per-ayah audio files. isFileApiSupported and findRootPath store their results
 * in static fields. initFileSystem runs both and does its setup only on its first call.
 * transResExists and getAudioPath call initFileSystem themselves, and audioExists reaches it
 * through getAudioPath, so callers need no separate setup step. All state is static and shared by
 * every caller.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import com.quadalix.uQuran.QuranInfo;

public final class FileStorage
{
	
	// file system roots that may hold the data directory
	private static final String[] rootPrefixes = new String []	{
						"memorycard/",
						"memory card/",
					    "sdcard/",
					    "cfcard/",
					    "memorystick/",
					    "device memory/",
					    "devicememory/",
					    "mass memory/",
					    "e:/",
					    "f:/",
					    "root1/"};
	/**
	 * Set once the property lookup has run, so the lookup happens at most once; fileApiAvailable
	 * keeps its answer.
	 */
	private static boolean fileApiChecked = false;
	private static boolean fileApiAvailable = false;
	/**
	 * initialized becomes true only after both subdirectories were found or created; initAttempted
	 * makes every later initFileSystem call return the stored result without touching the file
	 * system.
	 */
	private static boolean initialized = false;
	private static boolean initAttempted = false;
	
	/**
	 * Stays null until a listed root matches; while it is null, each findRootPath call lists the
	 * roots again.
	 */
	private static String rootPath = null;

	public static String dataDir = null;	// the uQuranData directory path

	public final static boolean isFileApiSupported ()
	{
		if (fileApiChecked == false)
		{
			String ver;
			
			try
			{
				// Only the presence of this property is used as the sign that the API exists; its
				// value is ignored.
				ver = System.getProperty("microedition.io.file.FileConnection.version");
				if (ver != null)
					fileApiAvailable = true;
			}
			catch (Exception e)
			{
				// A lookup that throws counts as no support.
				fileApiAvailable = false;
			}
			fileApiChecked = true;
		}
		return fileApiAvailable;
	}
	public final static String findRootPath()
	{
		if (rootPath == null && isFileApiSupported())
		{
			Enumeration iter = FileSystemRegistry.listRoots();
			
			while(iter.hasMoreElements())
			{
				// A failure on one root is printed, and the scan moves on to the next root.
				try
				{
					String root = (String)iter.nextElement();

					// The match is case-insensitive on the root only, and the prefixes are already
					// lower case with a trailing slash; e.g. a root "SDCard/" matches "sdcard/".
					// break leaves only this inner loop, so when several roots match, the last one
					// listed wins.
					for(int ii=0;ii<rootPrefixes.length;ii++)
						if (root.toLowerCase().equals(rootPrefixes[ii]))
						{
							rootPath = root;
							break;
						}
				}
				catch (Exception e) { e.printStackTrace(); }
			}
		}
		return rootPath;
	}
	
	public final static boolean initFileSystem()
	{
		// Setup runs only on the first call and only when both the API and a root are available;
		// otherwise the first call stores false.
		if (initAttempted == false && isFileApiSupported() && findRootPath() != null)
		{
			if (dataDir == null)
			{
				try
				{
					// we assume the memory root path has already been found...
					dataDir = "file:///"+rootPath+"uQuranData/";
					// dataDir is already assigned here, so it stays non-null even if a later step
					// throws and initialized ends up false. The flag lets the audio step skip
					// checking the parent directory again when it was just handled.
					boolean uQuranDirCreated = false;
					
					// check the translations directory
					FileConnection transDir = (FileConnection)Connector.open(dataDir+"trans", Connector.READ_WRITE);
					// The parent data directory is checked, and made if absent, before the trans
					// subdirectory is created.
					if (transDir.exists() == false)
					{
						FileConnection tmp = (FileConnection)Connector.open(dataDir, Connector.READ_WRITE);
						if (tmp.exists() == false)
							tmp.mkdir();
						tmp.close();
						transDir.mkdir();
						uQuranDirCreated = true;
					}
					transDir.close();
					// check the audio directory
					FileConnection audioDir = (FileConnection)Connector.open(dataDir+"audio", Connector.READ_WRITE);
					if (audioDir.exists() == false)
					{
						if (uQuranDirCreated == false)
						{
							FileConnection tmp = (FileConnection)Connector.open(dataDir, Connector.READ_WRITE);
							if (tmp.exists() == false)
								tmp.mkdir();
							tmp.close();
						}
						
						audioDir.mkdir();
					}
					audioDir.close();
					// all good
					initialized = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					initialized = false;
					System.out.println("EXCEPTION COULD NOT INITIALIZE FILE SYSTEM");
				}
			}
		}
		else if (initAttempted == false)
		{
			initialized = false;
		}
		// Set on every path, so later calls go straight to returning the stored result.
		initAttempted = true;
		return initialized;
	}
	
	public static boolean transResExists(int resId, int transId)
	{
		initFileSystem();

		boolean ret = true;
		
		// E.g. resId 12 and transId 3 give <dataDir>trans/3/12.res.
		String path = dataDir + "trans" + "/" + transId + "/" + resId + ".res";
		
		try
		{
			// check if file exists first...
			final FileConnection fc = (FileConnection)Connector.open(path, Connector.READ);
			
			if (!fc.exists())
				ret = false;
			
			if (fc.isOpen())
				fc.close();
		}
		catch (Exception e)
		{
			// Any exception, including one from opening the connection, reports the file as
			// missing.
			ret = false;
		}
		return ret;
	}

	/**
	 * Starts a LoaderThread for the request and returns at once; loadFailed is called, on the
	 * calling thread, only when creating or starting the thread throws.
	 */
	public final static void startLoadingThread(final LoadCallback caller, int requestId)
	{
		try
		{
			new LoaderThread (caller,requestId).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			caller.loadFailed();
		}
	}

	public static String getAudioPath(int sId, int aId, int readerId)
	{
		initFileSystem();
		// Without a data directory the result is an empty string rather than null.
		if (dataDir == null)
			return "";
		
		// Surah and ayah numbers are each zero-padded to three digits and joined to form the file
		// name.
		String surahDigits = "" + sId;
		if (sId < 10)
			surahDigits = "00" + sId;
		else if (sId < 100)
			surahDigits = "0" + sId;

		// surahs 1 and 9 count ayahs from zero in the file names
		int ayah = aId - 1;
		// E.g. surah 2, ayah 5 keeps 5 and gives 002005; surah 1, ayah 1 becomes 0 and gives
		// 001000.
		if (sId != 1 && sId != 9)
			ayah++;
		if (ayah < 0)
			ayah = 0;
		
		// For surahs 1 and 9 the zero-based index is capped at the ayah count minus one; negative
		// values were already raised to 0 above.
		if ((sId == 1 || sId == 9) && (ayah >= QuranInfo.getAyahCount(sId)))
			ayah = QuranInfo.getAyahCount(sId)-1;
		
		String ayahDigits = "" + ayah;
		if (ayah < 10)
			ayahDigits = "00" + ayah;
		else if (ayah < 100)
			ayahDigits = "0" + ayah;

		// Format preference 0, which is also the default, selects the .uqm extension and
		// initializes AudioManager first; any other value selects .umr.
		int format = Preferences.getInt("audiof", 0);
		if (format == 0)
			AudioManager.initialize();
		
		// readerId becomes a subdirectory under audio, e.g. <dataDir>audio/1/002005.uqm.
		return dataDir + "audio" + "/" + readerId + "/" + surahDigits + ayahDigits + (format == 0 ? ".uqm" : ".umr");
	}
	
	public static boolean audioExists(int sId, int aId)
	{
		boolean ret = true;
		
		String path = getAudioPath(sId, QuranInfo.getAyahCount(sId), 1);

		// A missing file or any exception gives false, the same as in transResExists.
		try
		{
			// check if file exists first...
			final FileConnection fc = (FileConnection)Connector.open(path, Connector.READ);
			
			if (!fc.exists())
				ret = false;
			if (fc.isOpen())
				fc.close();
		}
		catch (Exception e)
		{
			ret = false;
		}
		return ret;
	}
	static boolean isInitialized() {
		return initialized;
	}
}
