package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import com.quadalix.uQuran.BookmarkStore;
import com.quadalix.uQuran.QuranInfo;
import com.quadalix.uQuran.uQuranApp;

/**
 * The surah screen: the verses of a loaded PageText, each with its translation line when one
 * loaded, scrolled by ayah under a bar of controls: previous surah, the title button, next surah,
 * play, and drop-downs of the surahs and of this surah's bookmarks. Its menu goes back to the
 * index and adds or removes a bookmark on the ayah at the top.
 */
public final class LoadCallback extends Form implements ActionListener, ItemRenderer, ChildList {
	/**
	 * Built once on first request and shared by every surah screen.
	 */
	private static String[] surahNames;
	/**
	 * At most one surah screen is shown; start leaves the previous one.
	 */
	private static LoadCallback shown;

	final PageText view;
	/**
	 * The surah shown.
	 */
	final int number;
	/**
	 * Licence tier of the surah's audio: 1 only for surah 1, the free tier 0 otherwise.
	 */
	final int tier;
	private uQuranApp app;
	private final Button title = new Button();
	private final Button previous = new Button("<");
	private final Button next = new Button(">");
	private final Button play = new Button("Play");
	private final RowNode surahList;
	private final RowNode bookmarkList;
	private final ImageItem cell = new ImageItem("");
	private final Command back = new Command("Back", 1);
	private final Command addBookmark = new Command("Add Bookmark", 2);
	private final Command removeBookmark = new Command("Remove Bookmark", 3);
	/**
	 * Caption mode of the title button: 1 name, 2 English title, 3 verse count, 4 place.
	 */
	private int mode = 1;
	int ayah;
	private int nextSurah;
	private byte[] bookmarkFlags;
	private int bookmarkIndex;
	private boolean playing;
	private boolean autoPlay;
	private boolean audioLoaded;
	private boolean highlight;
	private int playAyah;
	private int textTop;

	public LoadCallback(PageText view) {
		this.view = view;
		number = view.chapter;
		tier = number == 1 ? 1 : 0;
		// Clamped to 1..verseCount, so a start of 0 opens at ayah 1 and one past the end at the
		// last; with no verses it is 1.
		ayah = Math.max(1, Math.min(view.startAyah, view.verseCount));
		title.setText(QuranInfo.getSurahName(number));
		title.setAlign(4);
		title.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mode++;
			}
		});
		title.addActionListener(new SurahInfoListener(this));
		previous.addActionListener(new ContinueListener(this));
		next.addActionListener(new PlayNextListener(this));
		play.addActionListener(new AudioListener(this));
		play.addActionListener(new SoundButtonListener(this));
		surahList = new RowNode(new SurahListModel(this));
		surahList.setRenderer(this);
		surahList.addListener(new IndexForwarder(this));
		surahList.setAction(new ReaderNavListener(this));
		// Surah n sits at index n - 1.
		surahList.setSelectedIndex(number - 1, true);
		// The bookmark drop-down reads its items from this form, which serves as its ChildList.
		bookmarkList = new RowNode(this);
		bookmarkList.setRenderer(this);
		bookmarkList.addListener(new SlotSelectListener(this));
		append(previous);
		append(title);
		append(next);
		append(play);
		append(surahList);
		append(bookmarkList);
		// append gave the focus to previous, the first focusable child; it moves to the title.
		setFocus(title);
		addCommand(back);
		addCommand(addBookmark);
		addCommand(removeBookmark);
		setActionListener(this);
		// Must run before the first paint, which indexes bookmarkFlags by ayah.
		readBookmarks();
	}

	/**
	 * The app that surahs and the index are opened through.
	 */
	public final void setListener(uQuranApp app) {
		this.app = app;
	}

	/**
	 * Shows the surah in place of the one shown before.
	 */
	public final void start() {
		// setListener must have been called before this, or app is null and this throws.
		view.setResources(app.getResources(1));
		// Leaving the previous screen stops its playback before this one shows.
		if (shown != null) shown.leave();
		shown = this;
		show();
	}

	private void leave() {
		if (playing) setPlaying(this, false);
		shown = null;
		dismiss();
	}

	private void readBookmarks() {
		bookmarkFlags = BookmarkStore.getBookmarkFlags(number);
		repaint();
	}

	private void scrollTo(int verse) {
		ayah = Math.max(1, Math.min(verse, view.verseCount));
		repaint();
	}

	public final void actionPerformed(ActionEvent e) {
		if (e.getCommand() == back) {
			RecordStore rs = Preferences.open();
			// Stores the surah's index, number - 1, under "isc" before returning to the index.
			Preferences.put(rs, "isc", (number - 1) + "");
			Preferences.close(rs);
			leave();
			app.ShowIndex();
		} else if (e.getCommand() == addBookmark) {
			// The bookmark goes on the ayah at the top.
			BookmarkStore.addBookmark(number, ayah);
			readBookmarks();
		} else if (e.getCommand() == removeBookmark) {
			BookmarkStore.removeBookmark(number, ayah);
			readBookmarks();
		}
	}

	/**
	 * Up and down scroll by ayah unless a drop-down has the focus.
	 */
	void keyPressed(int keyCode) {
		int action = DisplayManager.getGameAction(keyCode);
		// Only while no menu is open and no drop-down has focus; otherwise the form handles the
		// key.
		if (!menuOpen && !(focused instanceof ContainerNode) && (action == javax.microedition.lcdui.Canvas.UP || action == javax.microedition.lcdui.Canvas.DOWN)) {
			scrollTo(ayah + (action == javax.microedition.lcdui.Canvas.DOWN ? 1 : -1));
		} else {
			super.keyPressed(keyCode);
		}
	}

	/**
	 * The buttons in one row, the drop-downs side by side under them, the verses below.
	 */
	public final void layout() {
		int width = getWidth();
		// Example: a 12-pixel font gives 18-pixel rows, and the arrow buttons are squares of that
		// size.
		int row = title.getInsets().getFont().getHeight() + 6;
		int playWidth = play.getPreferredSize().getWidth() + 6;
		place(previous, 0, 0, row, row);
		// The title takes what is left: width 240, row 18 and playWidth 40 leave 164.
		place(title, row, 0, width - 2 * row - playWidth, row);
		place(next, width - row - playWidth, 0, row, row);
		place(play, width - playWidth, 0, playWidth, row);
		// An odd width gives the extra pixel to the bookmark list: 241 splits into 120 and 121.
		place(surahList, 0, row, width / 2, row);
		place(bookmarkList, width / 2, row, width - width / 2, row);
		// Verses start 2 pixels under the second row.
		textTop = 2 * row + 2;
	}

	/**
	 * A new size measures the verses again.
	 */
	void sizeChanged(int width, int height) {
		// The verses are measured again before the controls are placed.
		view.refresh();
		layout();
	}

	private static void place(Focusable item, int x, int y, int width, int height) {
		item.setX(x);
		item.setY(y);
		item.setWidth(width);
		item.setHeight(height);
	}

	/**
	 * Draws the verses from the ayah at the top down, marking bookmarked ones at the left and the
	 * one playing in the selected colour.
	 */
	void paintBackground(Canvas canvas, int width, int height) {
		super.paintBackground(canvas, width, height);
		// A 4-pixel margin on each side; translations are drawn at x 4.
		int textWidth = width - 8;
		int bottom = height - barHeight();
		int y = textTop;
		Font font = Font.getDefault();
		// Clipped to the text area under the controls and above the soft key bar.
		canvas.clipRect(0, y, width, bottom - y);
		// Stops after the last verse or once a verse would start below the bar.
		for (int v = ayah; v <= view.verseCount && y < bottom; v++) {
			int lineHeight = view.measureLine(v, textWidth);
			// Colour 3 marks the ayah playing while highlighted; the same colour fills the
			// bookmark mark.
			canvas.setColor(ResourceRegistry.getInstance().getColor(highlight && v == playAyah ? 3 : 0));
			// Indexed by ayah number, so bookmarkFlags needs verseCount + 1 entries.
			if (bookmarkFlags[v] != 0) canvas.fillRect(0, y, 3, lineHeight);
			view.drawLine(canvas, textWidth, v, y);
			y += lineHeight;
			Vector lines = new Vector();
			String translation = view.getVerse(v);
			// An empty translation adds no lines, only the 4-pixel gap.
			if (translation.length() > 0) TextRenderer.wrap(font, translation, textWidth, lines);
			canvas.setFont(font);
			for (int i = 0; i < lines.size(); i++, y += font.getHeight())
				canvas.drawString((String) lines.elementAt(i), 4, y);
			y += 4;
		}
		canvas.setClip(0, 0, width, height);
	}

	// the drop-downs' cells: the element's text
	public final Focusable getFocusable(ContainerNode node, Object element, int index, boolean selected) {
		// One shared cell, rebound on each call and sized to its text.
		cell.setText(String.valueOf(element));
		cell.setSize(cell.getPreferredSize());
		return cell;
	}

	public final Focusable getFocusTarget(ContainerNode node) {
		return null;
	}

	public final Dimension measure(ContainerNode node, Object element, int index, boolean selected) {
		// Measuring binds the shared cell, so it overwrites the cell's text.
		return getFocusable(node, element, index, selected).getSize();
	}

	// the bookmark drop-down's list: the bookmarked ayahs of the surah
	public final Object getItem(int index) {
		// The index-th set flag from the lowest ayah: flags at 3 and 7 give "Ayah 3" and "Ayah 7";
		// later indices give "Bookmarks".
		for (int k = 0, found = 0; k < bookmarkFlags.length; k++)
			if (bookmarkFlags[k] != 0 && found++ == index) return "Ayah " + k;
		return "Bookmarks";
	}

	public final int size() {
		int count = 0;
		for (int k = 0; k < bookmarkFlags.length; k++)
			if (bookmarkFlags[k] != 0) count++;
		// Zero without bookmarks, though getItem(0) still gives "Bookmarks".
		return count;
	}

	public final int getSelectedIndex() {
		return bookmarkIndex;
	}

	public final void setSelectedIndex(int index) {
		bookmarkIndex = index;
	}

	/**
	 * Listeners are not kept, so none is told when the bookmarks change.
	 */
	public final void addListener(ListEvent listener) {
	}

	public final void removeListener(ListEvent listener) {
	}

	public final void addListener(ScrollEvent listener) {
	}

	public final void removeListener(ScrollEvent listener) {
	}

	public static uQuranApp getApp(LoadCallback lc) {
		return lc.app;
	}

	public static uQuranApp getReaderView(LoadCallback lc) {
		return getApp(lc);
	}

	/**
	 * The player in use, created on first use.
	 */
	static AudioManager getAudioState(LoadCallback lc) {
		// One player kept on uQuranApp and shared by every surah screen.
		if (uQuranApp.player == null) uQuranApp.player = new AudioManager();
		return uQuranApp.player;
	}

	static Button getButton(LoadCallback lc) {
		return lc.title;
	}

	static int getCurrentSurah(LoadCallback lc) {
		return lc.number;
	}

	static LoadCallback getSurah(LoadCallback lc) {
		return lc;
	}

	static LoadCallback getLicense(LoadCallback lc) {
		return lc;
	}

	static LoadCallback getNavigator(LoadCallback lc) {
		return lc;
	}

	/**
	 * The index highlighted in the surah drop-down.
	 */
	final int getNextSurah() {
		return nextSurah;
	}

	static int getViewType(LoadCallback lc) {
		return lc.mode;
	}

	static int getInfoType(LoadCallback lc) {
		return getViewType(lc);
	}

	static void setViewType(LoadCallback lc, int mode) {
		lc.mode = mode;
	}

	static byte[] getSelectionFlags(LoadCallback lc) {
		return lc.bookmarkFlags;
	}

	static void selectSlot(LoadCallback lc, int ayah) {
		lc.scrollTo(ayah);
	}

	static void selectIndex(LoadCallback lc, int index) {
		lc.nextSurah = index;
	}

	static String[] getSurahNames(LoadCallback lc) {
		if (surahNames == null) {
			surahNames = new String[114];
			// Entry i holds surah i + 1: its number, a space and its name.
			for (int i = 0; i < 114; i++) surahNames[i] = (i + 1) + " " + QuranInfo.getSurahName(i + 1);
		}
		return surahNames;
	}

	static int getSurahCount(LoadCallback lc) {
		return getSurahNames(lc).length;
	}

	static int surahAt(LoadCallback lc, int index) {
		return index + 1;
	}

	static void goToSurah(LoadCallback lc, int surah) {
		// Opens the surah at ayah 1.
		lc.app.ShowSurah(surah, 1, false, false);
	}

	static boolean isAudioLoaded(LoadCallback lc) {
		return lc.audioLoaded;
	}

	static boolean isPlaying(LoadCallback lc) {
		return lc.playing;
	}

	static boolean isPlayingAll(LoadCallback lc) {
		return lc.autoPlay;
	}

	static void stopPlayback(LoadCallback lc) {
		setPlaying(lc, false);
	}

	static void resetAudio(LoadCallback lc) {
		stopPlayback(lc);
	}

	/**
	 * Whether play goes on to the next ayah when one ends.
	 */
	static void setAutoPlay(LoadCallback lc, boolean autoPlay) {
		lc.autoPlay = autoPlay;
	}

	static void setPaused(LoadCallback lc, boolean paused) {
		// Nothing to pause or resume before the player exists.
		if (uQuranApp.player == null) return;
		if (paused) uQuranApp.player.pause();
		else uQuranApp.player.resume();
	}

	/**
	 * Whether the ayah playing is drawn in the selected colour.
	 */
	static void setVisible(LoadCallback lc, boolean visible) {
		lc.highlight = visible;
		lc.repaint();
	}

	/**
	 * Starts playing from the ayah at the top, or stops.
	 */
	static void setPlaying(LoadCallback lc, boolean playing) {
		// Starting and stopping set all four flags together; setAutoPlay can turn play-all off
		// afterwards.
		lc.playing = playing;
		lc.autoPlay = playing;
		lc.highlight = playing;
		lc.audioLoaded = playing;
		lc.play.setText(playing ? "Stop" : "Play");
		if (playing) {
			// Play starts with the ayah at the top of the screen.
			lc.playAyah = lc.ayah;
			FileStorage.startLoadingThread(lc, lc.playAyah);
		} else if (uQuranApp.player != null) {
			uQuranApp.player.stop();
		}
	}

	/**
	 * Told when an ayah's audio could not be opened or played.
	 */
	public final void loadFailed() {
		setPlaying(this, false);
		// Playing stops before the alert, which does not wait for its button.
		Form.showAlert("Audio", "The audio of ayah " + playAyah + " could not be played.", "OK", null, false);
	}

	/**
	 * Told when an ayah's audio has ended: play goes on with the next one while playing all.
	 */
	final void audioEnded() {
		// Stops at the last verse even while playing all; each next ayah is scrolled to the top as
		// it starts.
		if (autoPlay && playAyah < view.verseCount) {
			scrollTo(++playAyah);
			FileStorage.startLoadingThread(this, playAyah);
		} else {
			setPlaying(this, false);
		}
	}
}
