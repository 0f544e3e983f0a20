/*
 * Builds and drives the main index screen: three side-by-side carousels for surahs, hizbs and
 * juzzs, a top banner image, and menu commands for jumping, opening and leaving. init builds
 * everything once from the app. resize runs the same builder in resize mode, which only redoes
 * sizes, positions, renderers, the font and images on the widgets that already exist. Bookmarks
 * are read from preferences into a per-surah counter array that other package classes reach
 * through the static accessors. Before leaving to read a surah, saveState writes each carousel's
 * selection and the focused carousel to preferences, and onShow reads them back on every show
 * after the first.
 */
package unnamed;

import com.quadalix.uQuran.QuranInfo;
import com.quadalix.uQuran.uQuranApp;

import javax.microedition.rms.RecordStore;

public final class IndexScreen implements ActionListener,ScreenCallback {
	/**
	 * Each command has its own id, but actionPerformed tells them apart by reference, so these
	 * exact instances must be the ones added to the screen.
	 */
	private final Command exitItem = new Command("Exit",1);
    private final Command aboutItem = new Command("About",2);
    private final Command runDiagnosticsItem = new Command("Run Diagnostics", 9);
    private final Command settingsItem = new Command("Settings", 3);
    private final Command bookmarksItem = new Command("Bookmarks", 4);
    private final Command gotoSurahItem = new Command("Goto Surah", 7);
    private final Command gotoHizbItem = new Command("Goto Hizb", 6);
    private final Command gotoJuzzItem = new Command("Goto Juzz", 5);

    private final Command openItem = new Command("Open", 8);
    
    private uQuranApp app = null;
    private Painter screen;
    
    /**
     * These defaults hold only until buildScreen reads the painter's real size; resize overwrites
     * them before rebuilding.
     */
    private int screenWidth = 240;
    private int screenHeight = 320;
    
    private Font indexFont = null;
    /**
     * Filled once with the boxed numbers 1 through 240; a resize keeps the same array.
     */
    private Integer[] items = null;
    
    private int indexFontId = 0;
   
    private ContainerNode surahCarousel = null;
    private ContainerNode hizbCarousel = null;
    private ContainerNode juzzCarousel = null;
    /**
     * Read and written only through isActionBlocked and setActionBlocked; no code in this class
     * tests it itself.
     */
    private boolean ignoringEvents = false;
    
    private ImageItem topBar = null;
    
    /**
     * One slot per surah at index surah - 1; see the decoding loop in buildScreen for what a slot
     * value means.
     */
    private short [] surahCounts = null;
    
    /**
     * Static, so every IndexScreen shares it: only the first onShow in the running application
     * skips restoring saved state.
     */
    private static boolean firstShow = true;
    
    //
    // Initialize the screen presented
    //
    public final void init(uQuranApp midlet)
    {
        // The first build also does the one-time setup that a resize build skips.
        buildScreen(midlet, false);
    }

    /**
     * With isResize false this creates the painter, carousels, top bar and commands and wires them
     * together. With isResize true it reuses them, reapplies only the width-dependent sizes,
     * margins, renderers and images, and then forces a layout. The resize path uses app, screen
     * and the carousels, so init must have run first.
     */
    private void buildScreen(uQuranApp midlet, boolean isResize)
    {
        // Get current used size of screen
        if (!isResize)
        {
            app = midlet;
            //
            // UI runs left to right
            //
            Insets.setRightToLeft(false);
            
            //
            // Load bookmarks
            //
            short [] surahCounters = new short[114];
            RecordStore s = Preferences.open();
            // bkc holds how many bookmark keys exist; they are read as b1 through b<count>.
            int count = Preferences.getInt(s,"bkc",0);
            if (count > 0)
            {
            	for (int i=1;i<=count;i++)
            	{
            		// A stored bookmark keeps the surah above bit 10 and the ayah in the low 10
            		// bits. For example, 2053 decodes to surah 2 and ayah 5. A zero value is
            		// skipped. The surah must be 1 to 114, or the array index goes out of range.
            		int bookmarkValue = Preferences.getInt(s,"b" + i,0);
            		if (bookmarkValue > 0)
            		{
	            		int sura = (bookmarkValue >> 10);
	            		int aya = bookmarkValue & 0x0000003FF;
	            		
	            		// A slot holds one of two states. A value above 300 marks a single
	            		// bookmark at ayah value - 300; otherwise the value is a bookmark count. A
	            		// second bookmark drops the slot to 1 so that the increment below makes it
	            		// 2. Trace for surah 2: the first bookmark, at ayah 5, stores 305; the
	            		// second gives 1 and then 2; the third gives 3.
	            		if (surahCounters[sura - 1] > 300)
	            			surahCounters[sura - 1] = 1;
	            		
	            		if (surahCounters[sura - 1] == 0)
	            			surahCounters[sura - 1] = (short) (300 + aya);
	            		else
	            			surahCounters[sura - 1]++;
            		}
            	}    
            }
            // The store is closed before any UI is built; only the counters are kept, in
            // surahCounts.
            Preferences.close(s);
            this.surahCounts = surahCounters;
            
            // Set info on screen
            screen = new Painter();
            // Add ScreenCallback to entire screen
            screen.setScreenCallback(this);
            screen.setScrollable(true);
            screen.setRenderer(new BackgroundRenderer(false));
            screen.setFullScreen(false);
            // The real size is read only on the first build. On a resize, the width and height
            // passed to resize are used instead.
            screenWidth = screen.getWidth();
            screenHeight = screen.getHeight();
        }

        //
        // Load new font if needed
        //
        if (screenHeight <= 360)
        	indexFont = Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,javax.microedition.lcdui.Font.STYLE_PLAIN,javax.microedition.lcdui.Font.SIZE_SMALL);
        else
            indexFont = Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,javax.microedition.lcdui.Font.STYLE_PLAIN,javax.microedition.lcdui.Font.SIZE_MEDIUM);
        
        // The font was picked by height: small up to 360 pixels high, otherwise medium.
        indexFontId = indexFont.getId();
        
        // Set Outer Effect once only
        if (!isResize)
        	screen.setEffect(new ScreenEffect());
        
        // Set background according to screen width
        ResourceFile resources = app.getResources(0);

        // The background and every size table below are keyed on exact widths, and only 240, 320,
        // 360, 480 and 640 have entries.
        if (screenWidth == 240 || screenWidth == 320 || screenWidth == 360 || screenWidth == 480)
        	screen.setBackground(resources.getImage("IndexBG"));
        else if (screenWidth == 640)
        	screen.setBackground(resources.getImage("IndexBG640"));
        else
        {
        	// Both answers to the dialog lead to destroyApp and notifyDestroyed. Exceptions raised
        	// during shutdown are only printed.
        	if (Form.showDialog("Device Not Supported","Device with dimension: " + screenWidth + " x " + screenHeight + " is NOT supported yet. Please contact us for more information.","OK","CLOSE",true))
	        {
	            try {
	                app.destroyApp(true);
	                app.notifyDestroyed();
	            }
	            catch (Exception ex) {
	                ex.printStackTrace();
	            }
	        }
	        else
	        {
	        	try {
					app.destroyApp(true);
					app.notifyDestroyed();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
        }
        
        // The title is set only so that the title bar has a real height to measure, and it is
        // cleared again right after. itemHeight is the screen height less that bar and 5 pixels:
        // for example, 320 - 30 - 5 = 285 with a 30-pixel bar.
        screen.setTitle("Surah iQuran");
        
        
        int titleHgt = screen.getTitleBar().getHeight();
        int itemHeight = screenHeight - titleHgt - 5;
        
        screen.setTitle(null);

        //
        // Prepare the list items
        //
        if (!isResize)
        {
        	// 240 equals the 60 hizbs times the four carousel entries per hizb that the Goto Hizb
        	// jump assumes.
        	items = new Integer[240];
        	for (int i=0;i<items.length;i++)
        	   items[i] = new Integer(i + 1);
        }
	        
        ////////////////////////////////////////////////////////////////////////////////
        //
        // Create a Carousal for Surah Data
        //
        if (!isResize)
        	surahCarousel = new ContainerNode(new SurahDataSource(this));
        // Renderers are recreated on every build, resizes included, so they are built after the
        // new size and font are set. The carousel and its data source are created only once.
        surahCarousel.setRenderer(new SurahMenuScreen(this));

        
        if (!isResize)
        {
	        // One-time carousel setup: no borders in either style, layout style 0, no look-ahead,
	        // and no wrap-around at the ends.
	        surahCarousel.setState(1);
	        // Set Borders
	        surahCarousel.getSelectedStyle().setBorder(null);
	        surahCarousel.getUnselectedStyle().setBorder(null);
	        surahCarousel.setLayoutStyle(0);
	        surahCarousel.setLookAhead(false);
	        surahCarousel.setCyclic(false);
	        
	        // Choosing an entry runs ShowSurahAction, which is given this screen.
	        surahCarousel.setAction(new ShowSurahAction(this));
        }
        
        // The width tables place the surah, hizb and juzz columns from left to right, each with a
        // top margin. At width 240, for example, the surah column is 163 wide from x 0, hizb is 43
        // wide from x 162, and juzz is 35 wide from x 206. A width outside the five listed values
        // leaves size and margin as they were.
        if (screenWidth == 240)
        {
            surahCarousel.setPreferredSize(new Dimension(163,itemHeight));
            surahCarousel.getUnselectedStyle().setMargin(30, 0, 0, 0);
            surahCarousel.getSelectedStyle().setMargin(30, 0, 0, 0);        	
        }
        else if (screenWidth == 320)
        {
        	surahCarousel.setPreferredSize(new Dimension(215,itemHeight));
        	surahCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	surahCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }
        else if (screenWidth == 360)
        {
        	surahCarousel.setPreferredSize(new Dimension(244,itemHeight));
        	surahCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	surahCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }
        else if (screenWidth == 480)
        {
        	surahCarousel.setPreferredSize(new Dimension(322,itemHeight));
        	surahCarousel.getUnselectedStyle().setMargin(60, 0, 0, 0);
        	surahCarousel.getSelectedStyle().setMargin(60, 0, 0, 0);        	
        }
        else if (screenWidth == 640)
        {
        	surahCarousel.setPreferredSize(new Dimension(524,itemHeight));
        	surahCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	surahCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }

        // Padding is zeroed in both styles on every build, not only the first.
        surahCarousel.getUnselectedStyle().setPadding(0, 0, 0, 0);
        surahCarousel.getSelectedStyle().setPadding(0, 0, 0, 0);
        
        // Left
        surahCarousel.setX(0);
        // Top
        surahCarousel.setY(0);
        
        if (!isResize)
           surahCarousel.setLookAhead(false); // Disable Look Ahead

        
        ////////////////////////////////////////////////////////////////////////////
        //
        // Create a carousal for hizb data
        //
        if (!isResize)
        {
	        hizbCarousel = new ContainerNode(new ListDataSource(this));
	        hizbCarousel.setAction(new ShowHizbAction(this));
	        hizbCarousel.getUnselectedStyle().setBorder(Border.create());
        }
        // The hizb carousel is built like the surah one, but its data source, action and page
        // renderer are for hizbs.
        hizbCarousel.setRenderer(new HezbPage(this));
        
        if (!isResize)
        {
	        hizbCarousel.setState(1);
	        // Set Borders
	        hizbCarousel.getUnselectedStyle().setBorder(null);
	        hizbCarousel.getSelectedStyle().setBorder(null);
	        hizbCarousel.setLayoutStyle(0);
	        hizbCarousel.setLookAhead(false);
	        hizbCarousel.setCyclic(false);        	
        }
        
        // The hizb column sits just right of the surah column. At 320, for example, it is 57 wide
        // from x 216, after a surah column 215 wide.
        if (screenWidth == 240)
        {
            hizbCarousel.setPreferredSize(new Dimension(43,itemHeight));
            hizbCarousel.setX(162);
            hizbCarousel.getUnselectedStyle().setMargin(30, 0, 0, 0);
            hizbCarousel.getSelectedStyle().setMargin(30, 0, 0, 0);        	
        }
        else if (screenWidth == 320)
        {
        	hizbCarousel.setPreferredSize(new Dimension(57,itemHeight));
        	hizbCarousel.setX(216);
        	hizbCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	hizbCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }
        else if (screenWidth == 360)
        {
        	hizbCarousel.setPreferredSize(new Dimension(64,itemHeight));
        	hizbCarousel.setX(246);
        	hizbCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	hizbCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }
        else if (screenWidth == 480)
        {
        	hizbCarousel.setPreferredSize(new Dimension(89,itemHeight));
        	hizbCarousel.setX(324);
        	hizbCarousel.getUnselectedStyle().setMargin(60, 0, 0, 0);
        	hizbCarousel.getSelectedStyle().setMargin(60, 0, 0, 0);        	
        }        
        else if (screenWidth == 640)
        {
        	hizbCarousel.setPreferredSize(new Dimension(64,itemHeight));
        	hizbCarousel.setX(524);
        	hizbCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	hizbCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }        

        hizbCarousel.getUnselectedStyle().setPadding(0, 0, 0, 0);
        hizbCarousel.getSelectedStyle().setPadding(0, 0, 0, 0);
        
        // Top
        hizbCarousel.setY(0);
        
        ////////////////////////////////////////////////////////////////////////////	
        //
        // Create a carousal for juzz data
        //
        if (!isResize)
        {
	        // The juzz carousel uses the same one-time wiring as the hizb carousel, with a juzz
	        // data source, action and page renderer.
	        juzzCarousel = new ContainerNode(new JuzzDataSource(this));
	        juzzCarousel.setAction(new ShowJuzzAction(this));
	        juzzCarousel.getUnselectedStyle().setBorder(Border.create());
        }
        juzzCarousel.setRenderer(new JuzzPage(this));
        
        if (!isResize)
        {
	        juzzCarousel.setState(1);
	        // Set Borders
	        juzzCarousel.getUnselectedStyle().setBorder(null);
	        juzzCarousel.getSelectedStyle().setBorder(null);
	        juzzCarousel.setLayoutStyle(0);
	        juzzCarousel.setLookAhead(false);
	        juzzCarousel.setCyclic(false); 
        }

        // The juzz column is the rightmost one. At 480, for example, it is 67 wide from x 413.
        if (screenWidth == 240)
        {
            juzzCarousel.setPreferredSize(new Dimension(35,itemHeight));
            juzzCarousel.setX(206);
            juzzCarousel.getUnselectedStyle().setMargin(30, 0, 0, 0);
            juzzCarousel.getSelectedStyle().setMargin(30, 0, 0, 0);        	
        }
        else if (screenWidth == 320)
        {
        	juzzCarousel.setPreferredSize(new Dimension(46,itemHeight));
        	juzzCarousel.setX(276);
        	juzzCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	juzzCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }
        else if (screenWidth == 360)
        {
        	juzzCarousel.setPreferredSize(new Dimension(50,itemHeight));
        	juzzCarousel.setX(310);
        	juzzCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	juzzCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        }
        else if (screenWidth == 480)
        {
        	juzzCarousel.setPreferredSize(new Dimension(67,itemHeight));
        	juzzCarousel.setX(413);
        	juzzCarousel.getUnselectedStyle().setMargin(60, 0, 0, 0);
        	juzzCarousel.getSelectedStyle().setMargin(60, 0, 0, 0);        	
        } 
        else if (screenWidth == 640)
        {
        	juzzCarousel.setPreferredSize(new Dimension(50,itemHeight));
        	juzzCarousel.setX(592);
        	juzzCarousel.getUnselectedStyle().setMargin(40, 0, 0, 0);
        	juzzCarousel.getSelectedStyle().setMargin(40, 0, 0, 0);        	
        } 
        
        juzzCarousel.getUnselectedStyle().setPadding(0, 0, 0, 0);
        juzzCarousel.getSelectedStyle().setPadding(0, 0, 0, 0);

        // Top
        juzzCarousel.setY(0);

        // Added once, in the order surah, hizb, juzz, and then the top bar further down.
        if (!isResize)
        {
	        // Add container as main item
	        screen.add(surahCarousel);
	        screen.add(hizbCarousel);
	        screen.add(juzzCarousel);
	        topBar = new ImageItem();
        }
        
        // Only the listed widths have a banner image.
        Image topBgImage = null;
        if (screenWidth == 240)
        	topBgImage = resources.getImage("IndexTop240");
        else if (screenWidth == 320)
        	topBgImage = resources.getImage("IndexTop");
        else if (screenWidth == 360)
        	topBgImage = resources.getImage("IndexTop360");
        else if (screenWidth == 480)
        	topBgImage = resources.getImage("IndexTop480");
        else if (screenWidth == 640)
        	topBgImage = resources.getImage("IndexTop640");
        
        topBar.setImage(topBgImage);
        // The bar's preferred size is the banner image's own pixel size, so a resize that loads a
        // different image also resizes the bar.
        topBar.setPreferredSize(new Dimension(topBgImage.getWidth(),topBgImage.getHeight()));
        
        if (!isResize)
        {
	        topBar.getStyle().setAlignment(0);
	        topBar.getStyle().setMargin(0, 0, 0, 0);
	        topBar.getStyle().setPadding(0, 0, 0, 0);
	        topBar.getStyle().setBorder(null);
	        
	        screen.add(topBar);
        }
        
        // The commands and the listener are registered only on the first build; a resize leaves
        // them in place.
        if (!isResize)
        {
	        //
	        // EVENTS
	        //
        	screen.addCommand(exitItem);
            screen.addCommand(runDiagnosticsItem);
            screen.addCommand(aboutItem);
            screen.addCommand(gotoJuzzItem);
            screen.addCommand(gotoHizbItem);
            screen.addCommand(gotoSurahItem);
            screen.addCommand(openItem);
        	
        	screen.setActionListener(this);
        }
        else
        	screen.layout();//force layout
    }

    /**
     * Writes the three selected indices as decimal strings and which carousel has focus as 1, 2 or
     * 3. If no carousel has focus, fls keeps whatever value it had. onShow reads back the same
     * keys.
     */
    private void saveState()
    {
    	RecordStore s = Preferences.open();
    	Preferences.put(s,"isc",surahCarousel.getSelectedIndex() + "");
    	Preferences.put(s,"hsc",hizbCarousel.getSelectedIndex() + "");
    	Preferences.put(s,"jsc",juzzCarousel.getSelectedIndex() + "");
    	
    	if (surahCarousel.hasFocus())
    		Preferences.put(s,"fls","1"); // 1 for surah carousel    		
    	if (hizbCarousel.hasFocus())
    		Preferences.put(s,"fls","2"); // 2 for hizb carousel
    	if (juzzCarousel.hasFocus())
    		Preferences.put(s,"fls","3"); // 3 for juzz carousel
    	
    	Preferences.close(s);
    }
    
    
    /**
     * Activates the painter, then on any show after the first restores the saved focus and
     * selections. A saved index of 0 is not applied, so only non-zero positions move a carousel. A
     * missing fls defaults to 1, the surah carousel. Any exception, including a stored value that
     * is not a number, is printed and shown in a dialog.
     */
    public final void onShow() {
        try
        {
            screen.activate();
            
            if (!firstShow)
            {                    
              RecordStore s = Preferences.open();
              int isc = Integer.parseInt(Preferences.getString(s,"isc","0"));
              int hsc = Integer.parseInt(Preferences.getString(s,"hsc","0"));
              int jsc = Integer.parseInt(Preferences.getString(s,"jsc","0"));
              int flc = Integer.parseInt(Preferences.getString(s,"fls","1")); // 1 = surah, 2 = hizb, 3 = juzz
              Preferences.close(s);
              
              // Focus is restored before the selections.
              if (flc == 1)
            	  screen.setFocus(surahCarousel);
              else if (flc == 2)
            	  screen.setFocus(hizbCarousel);
              else if (flc == 3)
            	  screen.setFocus(juzzCarousel);
              if (isc > 0)
                 surahCarousel.setSelectedIndex(isc,true);
              if (hsc > 0)
                 hizbCarousel.setSelectedIndex(hsc,true);
              if (jsc > 0)
                 juzzCarousel.setSelectedIndex(jsc,true);
            }
            else
              firstShow = false;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	System.out.println("Exception in Index Show: " + e.toString());
        	Form.showDialog("Exception",e.toString(),"OK",null,true);
        }
    }
    
    /**
     * Called to handle select of a command button.
     * 
     * @param e
     *            the action event.
     */
    public final void actionPerformed(ActionEvent e) {
    	
      // Commands are matched by identity against the fields above.
      if (e.getCommand() == openItem)
      {
    	// State is saved before detaching so that the next onShow can put the carousels back as
    	// they were.
    	saveState();
    	
    	// Call on Goto Surah/Hizb/Juzz
    	screen.detach(this);
    	
        if (surahCarousel.hasFocus())
        {
            // Carousel indices start at 0 and surah numbers at 1, so index 0 opens surah 1 at ayah
            // 1.
            app.ShowSurah(surahCarousel.getSelectedIndex() + 1, 1, false, false);                
        }
        else if (hizbCarousel.hasFocus())
        {
        	// The position string is read as a three-character surah number, one skipped
        	// character, and the ayah from index 4 to the end. A string starting with 002 and
        	// holding 25 from index 4 opens surah 2 at ayah 25. The hizb number passed in is the
        	// index plus 1.
        	String info = QuranInfo.getHizbPosition(hizbCarousel.getSelectedIndex() + 1);
        	
        	int surahNumber = Integer.parseInt(info.substring(0, 3));
        	int ayahNumber = Integer.parseInt(info.substring(4, info.length()));
        	                    	
        	app.ShowSurah(surahNumber,ayahNumber,false,false);
        	
        }
        else if (juzzCarousel.hasFocus())
        {
        	// Uses the same layout as hizb positions: three characters for the surah, one skipped,
        	// then the ayah.
        	String info = QuranInfo.getJuzzPosition(juzzCarousel.getSelectedIndex() + 1);
        	int surahNumber = Integer.parseInt(info.substring(0, 3));
        	int ayahNumber = Integer.parseInt(info.substring(4, info.length()));
        	app.ShowSurah(surahNumber,ayahNumber,false,false);        	
        }
      }
      else if (e.getCommand() == exitItem) {
          // Shutdown exceptions are printed and otherwise ignored.
          try {
              app.destroyApp(true);
              app.notifyDestroyed();
          } catch (Exception ex) {
              ex.printStackTrace();
          }
      }
      else if (e.getCommand() == aboutItem)
          app.ShowAbout();
      else if (e.getCommand() == runDiagnosticsItem)
          app.ShowDiagnostics();
      else if (e.getCommand() == settingsItem)
      {
    	  // Detaches before handing over to another screen, as the Open command does.
    	  screen.detach(this);
          app.ShowSettings();
      }
      else if (e.getCommand() == bookmarksItem)
      {
    	  screen.detach(this);
          app.ShowBookmarks();
      }
      else if (e.getCommand() == gotoSurahItem)
      {
    	  // Valid entries are 1..114, and -1 is also rejected. On success the focus moves to the
    	  // carousel and it selects entry number - 1.
    	  KeypadForm form = new KeypadForm("Enter Surah Number",1,114);
    	  int number = form.getEnteredNumber();
    	  if (number != -1 && (number >= 1 && number <= 114))
    	  {
    		  screen.setFocus(surahCarousel);
    		  surahCarousel.setSelectedIndex(number - 1, true);
    	  }
      }
      else if (e.getCommand() == gotoHizbItem)
      {
    	  
    	  
    	  // Hizb entries are accepted from 1 to 60.
    	  KeypadForm form = new KeypadForm("Enter Hizb Number",1,60);
    	  // Hizb n maps to carousel index (n - 1) * 4; for example, hizb 3 selects index 8.
    	  int number = form.getEnteredNumber();
    	  if (number != -1 && (number >= 1 && number <= 60))
    	  {
    		  screen.setFocus(hizbCarousel);
    		  hizbCarousel.setSelectedIndex((number - 1) * 4, true);
    	  }    	  
      }
      else if (e.getCommand() == gotoJuzzItem)
      {
    	  KeypadForm form = new KeypadForm("Enter Juzz Number",1,30);
    	  // Juzz n maps to index n - 1; for example, juzz 30 selects index 29.
    	  int number = form.getEnteredNumber();
    	  if (number != -1 && (number >= 1 && number <= 30))
    	  {
    		  screen.setFocus(juzzCarousel);
    		  juzzCarousel.setSelectedIndex(number - 1, true);
    	  }    	  
      }
    }

    /**
     * Stores the new size first because buildScreen reads screenWidth and screenHeight, then
     * rebuilds in resize mode with the existing app.
     */
    public final void resize(int width, int height) {
    	screenWidth = width;
    	screenHeight = height;
    	buildScreen(app, true);
    }
    
    /**
     * These package-private static accessors let other classes in the package read or set this
     * screen's private fields, given the screen.
     */
    static uQuranApp getApp(IndexScreen screen) {
    	return screen.app;
    }

    static int getDisplayWidth(IndexScreen screen) {
    	return screen.screenWidth;
    }

    static int getDisplayHeight(IndexScreen screen) {
    	return screen.screenHeight;
    }

    static Font getIndexFont(IndexScreen screen) {
    	return screen.indexFont;
    }

    /**
     * Returns the live counter array, so callers see the per-surah encoding built in buildScreen.
     */
    static short[] getBookmarks(IndexScreen screen) {
    	return screen.surahCounts;
    }

    static Integer[] getItems(IndexScreen screen) {
    	return screen.items;
    }

    static ContainerNode getSurahList(IndexScreen screen) {
    	return screen.surahCarousel;
    }

    static boolean isActionBlocked(IndexScreen screen) {
    	return screen.ignoringEvents;
    }

    static void setActionBlocked(IndexScreen screen, boolean blocked) {
    	screen.ignoringEvents = blocked;
    }

    /**
     * Saves the carousels and leaves the screen, as the Open command does before a surah opens.
     */
    static void prepareShowSurah(IndexScreen screen) {
    	// Uses the same order as the Open command: save first, then detach.
    	screen.saveState();
    	screen.screen.detach(screen);
    }
}
