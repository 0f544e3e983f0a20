/*
 * Runs the MIDlet lifecycle and switches between the app's screens, tracking the one on display in
 * currentScreen (-1 none, 0 index, 1 surah, 2 bookmarks, 3 settings, 4 about). Opening a surah
 * shows a LoadingScreen and loads the text through PageText on its own thread. loadingFinished
 * then detaches that view and either starts a LoadCallback on it or shows an alert and falls back
 * to the index. The About and Diagnostics dialogs are kept in the dialog field, and
 * actionPerformed dismisses whichever one is open.
 */
package com.quadalix.uQuran;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionEvent;
import unnamed.ActionListener;
import unnamed.AppContext;
import unnamed.AudioManager;
import unnamed.Command;
import unnamed.FileStorage;
import unnamed.Form;
import unnamed.FormLayout;
import unnamed.ImageItem;
import unnamed.IndexScreen;
import unnamed.ItemNode;
import unnamed.LoadCallback;
import unnamed.LoadingScreen;
import unnamed.PageText;
import unnamed.ResourceFile;
import unnamed.ResourceRegistry;
import unnamed.Theme;

public class uQuranApp extends MIDlet implements ActionListener {
	private boolean isIdle = true;
	/**
	 * Each Show method returns early when this already equals its screen code, so the value must
	 * be reset, as in actionPerformed or the load-error path, before that screen can be shown
	 * again.
	 */
	private int currentScreen = -1;
	private int currentSurah= 0;
	/**
	 * Slot 0 holds the "/iquran.res" file and slot 1 holds "/surah.res". Weak references let the
	 * garbage collector drop them, after which getResources loads them again.
	 */
	private WeakReference[] resourceCache = null;
	private IndexScreen indexScreen = null;
	public static boolean shownFileErrorAtStartup = false;
	private LoadingScreen loadingForm = null;
	private Form dialog = null;
	/**
	 * Static so classes outside this one, such as AudioListener, reach the same player that
	 * pauseApp and startApp pause and resume.
	 */
	public static AudioManager player = null;
	/**
	 * Static and cleared on the first entry, so later startApp calls, which follow a pause, only
	 * resume audio instead of rebuilding the UI.
	 */
	private static boolean firstStart = true;

    
    public void startApp() {
    	
    	if (firstStart) {
    		try {
    			// Cleared before init so a failure below does not cause initialization to run
    			// again on the next startApp.
    			firstStart = false;
    			AppContext.init(this);

    			// Loads the main resource file early; getResources also registers its first
    			// resource with the ResourceRegistry.
    			getResources(0);

    			try {
    				// Failures here are ignored so that an unready current screen does not stop
    				// the index from being shown.
    				AppContext.getInstance().getCurrentScreen().refresh();
    			} catch (Exception e) {}
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		System.out.println("Showing Index");
    		try {
    			// In its own try so the index is still attempted when initialization above threw.
    			ShowIndex();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		System.out.println("Done Showing Index");
    	} else { // Restarting App.
    		if (player != null && player.isPlaying()) player.resume();
    	}
	}
    
    public void pauseApp() {
    	if (player != null) player.pause();
    }
    
	public void destroyApp(boolean unconditional) {
    }
    
	public void actionPerformed(ActionEvent e) {
		// Acts only while a dialog from ShowAbout or ShowDiagnostics is open; otherwise the event
		// is ignored.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
			// The dialogs stand over the index, so closing one shows the index again.
			currentScreen = 0;
		}
	}

	/**
	 * Returns the resource file for type 0 or 1, taken from the weak cache when it is still
	 * reachable and loaded again otherwise. On failure an alert is shown and whatever was loaded,
	 * possibly null, is returned.
	 */
	public ResourceFile getResources(int type) {
    	ResourceFile rf = null;
    	InputStream is = null;
    	String resName = null;
    	
    	if (type == 0) {
    		resName = "/iquran.res";
    	} else if (type == 1) {
    		resName = "/surah.res";
    	}
    	    	
    	if (resourceCache != null && resourceCache[type]!= null) {
    		// get() yields null once the file has been collected, which sends control to the
    		// reload below.
    		rf = (ResourceFile) resourceCache[type].get();    		
    	}
    	
    	try {
    		if (rf == null) {
    			is = getClass().getResourceAsStream(resName);

    			// When the name is not found on the class path, ResourceFile.load is given the
    			// name itself instead of a stream.
    			if (is == null) {
    				rf = ResourceFile.load(resName);
    			} else {
    				rf = ResourceFile.load(is);
    			}

    			// Only the first listed resource is registered; a file with no resources registers
    			// nothing.
    			if (rf.getResourceIds().length > 0) {
    				ResourceRegistry.getInstance().register(rf.getResource(rf.getResourceIds()[0]));
    			}
    			
				// The array is created on the first successful load, with both slots empty.
				if (resourceCache == null) {
					resourceCache = new WeakReference[2];
					resourceCache[0] = null;
					resourceCache[1] = null;
				}
    			
    			resourceCache[type] = new WeakReference(rf);
    		}
    	}
    	catch (Exception e) {
    		Form.showAlert("Resources Exception", e.toString(), "OK", null, true);
    		e.printStackTrace();
    	}
    	
    	return rf;
    }
    
    public void ShowIndex() {
    	try {
			// We are already showing the index
			if (currentScreen == 0) return;
			currentScreen = 0;
			isIdle = false;
			
			// A new IndexScreen is built each time the index is entered again.
			indexScreen = new IndexScreen();
			indexScreen.init(this);
			indexScreen.onShow();
			
			
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		// A failure to build the index ends the application.
    		this.notifyDestroyed();
    	}
    }
    
    public void ShowSurah(int i, int ayah, boolean forceFN, boolean forceLoad) {
    	try {
			// Wraps around the 114 surahs, so 115 becomes 1 and 0 becomes 114, and next and
			// previous navigation cycles.
			if (i > 114) i = 1;
			else if (i < 1) i = 114;
			
			// We are already showing this Surah
			if (currentScreen == 1 && currentSurah == i && !forceLoad) return;
			// forceLoad bypasses the check above, so the same surah can be loaded again.
			currentScreen = 1;
			currentSurah = i;
			isIdle = false;
			// Kept in loadingForm so loadingProgress, loadingFinished and loadingCancelled can
			// update or dismiss it.
			loadingForm = new LoadingScreen(0);
			loadingForm.setMessage("Loading " + QuranInfo.getSurahName(i));
			loadingForm.setTheme(Theme.create(0, false, 300));
			loadingForm.setBackground(Theme.create(0, false, 300));
			loadingForm.show();
			
			// Runs on its own thread so ShowSurah returns while loading goes on. The view is given
			// this app, and loadingFinished detaches it again with setApp(null).
			PageText pageText = new PageText(i, ayah, forceFN);
			pageText.setApp(this);
 		    Thread t = new Thread(pageText);
 		    t.start();

    	}
    	catch (Exception e) {
    		Form.showAlert("Surah Exception", e.toString(), "OK", null, true);
    		e.printStackTrace();
    	}
    }
    
    public void ShowBookmarks() {
    	try {
			// We are already showing the bookmarks
			if (currentScreen == 2) return;
			currentScreen = 2;
			isIdle = false;
    	}
    	catch (Exception e) {
    		Form.showAlert("Surah Exception", e.toString(), "OK", null, true);
    		e.printStackTrace();
    	}
    }
    
    public void ShowSettings() {
    	try {
			// We are already showing the settings
			if (currentScreen == 3) return;
			currentScreen = 3;
			isIdle = false;
    	}
    	catch (Exception e) {
    		Form.showAlert("Surah Exception", e.toString(), "OK", null, true);
    		e.printStackTrace();
    	}
    }
    
    public void ShowAbout() {
    	try {
			// We are already showing the about screen
			if (currentScreen == 4) return;
			currentScreen = 4;
			isIdle = false;
			
			// Served from the cache or loaded again; the logo image is looked up in it by name.
			ResourceFile theRes = getResources(0);
			
			// Kept in the dialog field so actionPerformed can dismiss it.
			dialog = new Form("About " + AppInfo.getAppName());
			dialog.setLayout(new FormLayout(2));
			dialog.setScrollable(false);
			
			ImageItem iLogo = new ImageItem(theRes.getImage("iQuranLogo"));
			iLogo.getContentStyle().setPadding(0);
			iLogo.setCentered(true);
			iLogo.setAlign(4);
			
			dialog.append(iLogo);
			
			ImageItem iName = new ImageItem(AppInfo.getAppName() + " " + AppInfo.version);
			iName.getContentStyle().setPadding(0);
			iName.setCentered(true);
			iName.getStyle().setMargin(2, 5);
			
			dialog.append(iName);

			
			ItemNode label = new ItemNode(null, 1, 2);
			label.getStyle().setPadding(0);
			label.getStyle().setBorder(null);
			label.getFocusStyle().setBorder(null);
			label.getStyle().setBackground(0x666666);
			label.getFocusStyle().setBackground(0x666666);
			label.setFocusable(false);
			label.setEditable(true);
			label.setWrapped(true);
			label.setLabel(null);
			label.setText("Full Qur'an in Uthmani Font\n\nCopyrights 2009 (c) Sample Software Co. All rights reserved.\nwww.samplesoftware.example");

			dialog.append(label);
			
			Command cmd = new Command("OK", 1);
			dialog.addCommand(cmd);
			
			dialog.show();
    	}
    	catch (Exception e) {
    		Form.showAlert("Surah Exception", e.toString(), "OK", null, true);
    		e.printStackTrace();
    	}
    }
    
    public void ShowDiagnostics() {
    	// Unlike the other Show methods this leaves currentScreen unchanged; closing the dialog
    	// through actionPerformed sets it to 0.
    	dialog = new Form("Diagnostics");
		dialog.setLayout(new FormLayout(2));
		dialog.setScrollable(false);
		
		ItemNode iHeader = new ItemNode(null, 1, 2);
		iHeader.getStyle().setPadding(0);
		iHeader.getStyle().setBorder(null);
		iHeader.getFocusStyle().setBorder(null);
		iHeader.getStyle().setBackground(0x000000);
		iHeader.getFocusStyle().setBackground(0x000000);
		iHeader.setFocusable(false);
		iHeader.setEditable(true);
		iHeader.setWrapped(true);
		iHeader.setLabel(null);
		iHeader.setText("When contacting us with questions, please provide us with following results:");
		
		String roots = "";
		// Lists each file system root on its own line; an element that fails to read is printed
		// and skipped.
		for (Enumeration rootsEnum = FileSystemRegistry.listRoots(); rootsEnum.hasMoreElements();) {
			try {
				String root = (String) rootsEnum.nextElement();
				roots += root + "\n"; 
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		String protocols = "";
		try {
			// Passing null asks for the content types of all protocols. Only types starting with
			// "audio" are kept, one per line, and any failure leaves the list empty.
			String[] protos = Manager.getSupportedContentTypes(null);
			if (protos != null)
				for (int i = 0; i < protos.length; i++)
					if (protos[i].startsWith("audio")) protocols += protos[i] + "\n"; 
		} catch (Exception e) {}
		
		// 0 means no surah has been opened yet, so the audio check uses surah 1.
		int surah = currentSurah == 0 ? 1 : currentSurah;
		
		ItemNode label = new ItemNode(null, 1, 2);
		label.getStyle().setPadding(0);
		label.getStyle().setBorder(null);
		label.getFocusStyle().setBorder(null);
		label.getStyle().setBackground(0x666666);
		label.getFocusStyle().setBackground(0x666666);
		label.setFocusable(false);
		label.setEditable(true);
		label.setWrapped(true);
		label.setLabel(null);
		// Every check below runs while the text is built, so the dialog shows the state at the
		// moment it is opened.
		label.setText("Please include the following info if you need to contact us for support:\n\n" +
				"FileSystem Init: " + (FileStorage.initFileSystem() ? "Yes" : "No") +"\n" +
				"Memory Card: " + (FileStorage.findRootPath() != null ? FileStorage.findRootPath() : "NOT FOUND") + "\n" +
				"App Root: " + (FileStorage.dataDir != null ? FileStorage.dataDir : "NOT FOUND") + "\n" +
				"MP3 Audio Support: " + (AudioManager.isMp3Supported() ? "Yes" : "No") +"\n" +
				"MP3 Audio Codec: " + AudioManager.mp3Codec + "\n" +
				"AMR Audio Support: " + (AudioManager.isAmrSupported()? "Yes" : "No") + "\n" +
				"Audio Exists for " + surah + ": " + (FileStorage.audioExists(surah, 1) ? "Yes" : "No") + "\n" +
				"" +
				"\nRoots:\n" + roots +
				"" +
				"\nProtocols:\n" + protocols
				);		
		
		dialog.append(label);
		
		Command cmd = new Command("CLOSE", 1);
		dialog.addCommand(cmd);
		
		dialog.show();
   
    }

    /**
     * Expects loadingForm to have been created by ShowSurah.
     */
    public void loadingProgress(int percent) {
    	loadingForm.setProgress(percent);
    	loadingForm.repaint();
    }
    
	public void loadingFinished(PageText view, int error, String errorStr) {
    	try {
    		// Detaches this app from the finished view before either outcome is handled.
    		view.setApp(null);
    		if (error == 0) {
    			// The loading form is touched only while it is still the current screen, so a
    			// screen shown in the meantime is neither updated nor dismissed.
    			if (loadingForm != null && AppContext.getInstance().getCurrentScreen() == loadingForm) {
    				loadingForm.setMessage("Setting up view.. ");
    				loadingForm.repaint();
    			}

    			if (loadingForm != null && AppContext.getInstance().getCurrentScreen() == loadingForm) {
    				loadingForm.dismiss();
    			}

    			// The loaded view is wrapped in a LoadCallback whose listener is this app, and it
    			// is started once the loading form is gone.
    			final LoadCallback loadCallback = new LoadCallback(view);
    			loadCallback.setListener(this);

    			if (loadingForm != null && AppContext.getInstance().getCurrentScreen() == loadingForm) {
    				loadingForm.dismiss();
    			}

    			// All loading is done, show the surah text.
    			loadCallback.start();
    		}
    		else {
    			System.out.println("ERROR, COULD NOT LOAD: " + error + "  Msg: " + errorStr);
    			if (loadingForm != null && AppContext.getInstance().getCurrentScreen() == loadingForm) {
    				loadingForm.dismiss();
    			}
    			// The surah did not open, so no screen code blocks opening it or the index again.
    			currentScreen = -1;
    			// currentSurah still holds the surah that failed, so the alert names it. Because
    			// currentScreen was reset to -1 above, ShowIndex below does not return early.
    			Form.showAlert("Loading Error", "Could not load " + QuranInfo.getSurahName(currentSurah) + ".", "OK", null, true);
    			ShowIndex();
    		}
    	} catch (Exception e) {
			System.out.println("Finished Exception");    		
    		e.printStackTrace();
    	} 
	}
    
	public void loadingCancelled(PageText view) {
		// Dismisses the loading form but leaves currentScreen at 1 for the surah that was loading.
		loadingForm.dismiss();
	}
}
