/*
 * Draws each row of the surah index with one reused item made of four children placed side by
 * side: a sound icon button, a bookmark badge button, a surah number label and a surah name label.
 * The constructor picks images, fonts, sizes and x positions from the owner's display width and
 * height, passing a running x offset from each child to the next. getFocusable then rebinds the
 * number, name and bookmark badge for whichever row is drawn, and measure gives every row the same
 * size. Badge images are held through weak references and reloaded from the app's resource file 0
 * whenever they have been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

import com.quadalix.uQuran.QuranInfo;

/**
 * Acts as its own ItemRenderer, so the same child objects are reconfigured and returned for every
 * row; nothing row-specific survives between calls.
 */
final class SurahMenuScreen extends ScreenItem implements ItemRenderer
{
	// views
	private Button topPanel;
	private Button bottomPanel;
	private ImageItem numberLabel;
	private ImageItem nameLabel;
	private ImageItem emptyLabel;

	/**
	 * Weak references let the VM reclaim the badge images; getBookmarkImage and
	 * getBookmarkPressImage reload any image that was cleared.
	 */
	private WeakReference bookmarkImage;
	private WeakReference bookmarkPressImage;

	private WeakReference bookmarksImage;
	private WeakReference bookmarksPressImage;

	private final IndexScreen owner;

	/**
	 * An exception anywhere in the layout is printed and leaves the item partly set up; the
	 * children are added only at the end, so a failure before that leaves the item without them.
	 */
	public SurahMenuScreen(IndexScreen screen)
	{
		this.owner = screen;

		this.topPanel = new Button();
		this.bottomPanel = new Button();
		// Placeholder texts; getFocusable replaces the number and the name for each row.
		this.numberLabel = new ImageItem("1");
		this.nameLabel = new ImageItem("Al-Munaifqo00oooon");
		this.emptyLabel = new ImageItem("");
		this.bookmarkImage = null;
		this.bookmarkPressImage = null;
		this.bookmarksImage = null;
		this.bookmarksPressImage = null;

		try
		{
			// reset the item's own style
			setStyle(new Style());
			getSelectedStyle().setMargin(0, 0, 0, 0);
			getStyle().setPadding(0, 0, 0, 0);
			getSelectedStyle().setMargin(0, 0, 0, 0);
			getStyle().setPadding(0, 0, 0, 0);

			// This resource file supplies the images and the fallback font here and in both image
			// getters.
			ResourceFile i2qResources = IndexScreen.getApp(this.owner).getResources(0);

			// default font
			Font indexFont = Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);
			// The small system font is kept only if it is at most 15 pixels high; a taller one is
			// replaced by the bundled IndexNormal font.
			if (indexFont.getHeight() > 15)
				indexFont = i2qResources.getFont("IndexNormal");

			// do the sound stuff
			int oni = 0;
			this.topPanel.setLayoutMode(4);
			this.topPanel.setFocusable(false);
			Image soundOffImage = null;
			Image soundOnImage = null;
			    
			// Sound icon size classes: 240 wide, or 320 wide and at most 240 high, use the 240
			// set; other 320 screens, 480 screens at most 360 high, and 360 and 640 screens use
			// the default set; the remaining 480 screens use the 480 set. Any other width leaves
			// both images null.
			if(IndexScreen.getDisplayWidth(this.owner) == 240 || (IndexScreen.getDisplayWidth(this.owner) == 320 && IndexScreen.getDisplayHeight(this.owner) <= 240))
			{    
				soundOffImage = i2qResources.getImage("SoundNone240");
				soundOnImage = i2qResources.getImage("SoundFound240");
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 320 || ((IndexScreen.getDisplayWidth(this.owner) == 480 && IndexScreen.getDisplayHeight(this.owner) <= 360)))
			{
				soundOffImage = i2qResources.getImage("SoundNone");
				soundOnImage = i2qResources.getImage("SoundFound");
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
			{
				soundOffImage = i2qResources.getImage("SoundNone");
				soundOnImage = i2qResources.getImage("SoundFound");
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 480)
			{
				soundOffImage = i2qResources.getImage("SoundNone480");
				soundOnImage = i2qResources.getImage("SoundFound480");
			}

			// Only the icons are drawn: the normal, selected and pressed styles all get no
			// background, padding, margin or border, and the button is sized to the off icon.
			this.topPanel.setIcon(soundOffImage);
			this.topPanel.setActiveIcon(soundOnImage);
			this.topPanel.getSelectedStyle().setBgTransparency(0);
			this.topPanel.getSelectedStyle().setPadding(0, 0, 0, 0);
			this.topPanel.getSelectedStyle().setMargin(0, 0, 0, 0);
			this.topPanel.getSelectedStyle().setBorder(null);
			this.topPanel.getStyle().setBgTransparency(0);
			this.topPanel.getStyle().setPadding(0, 0, 0, 0);
			this.topPanel.getStyle().setMargin(0, 0, 0, 0);
			this.topPanel.getStyle().setBorder(null);
			this.topPanel.getPressedStyle().setBgTransparency(0);
			this.topPanel.getPressedStyle().setPadding(0, 0, 0, 0);
			this.topPanel.getPressedStyle().setMargin(0, 0, 0, 0);
			this.topPanel.getPressedStyle().setBorder(null);
			this.topPanel.setSize(new Dimension(soundOffImage.getWidth(), soundOffImage.getHeight()));
			this.topPanel.addActionListener(new ItemListener2(this, this.owner));

			// Example on a 320x240 screen with a 30-pixel icon: the button sits at (4,4) and oni
			// becomes 45, the icon width plus a 15-pixel gap.
			if(IndexScreen.getDisplayWidth(this.owner) == 240)
			{
				this.topPanel.setY(6);
				this.topPanel.setX(0);
				oni += soundOffImage.getWidth();
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 320)
			{
				if(IndexScreen.getDisplayHeight(this.owner) <= 240)
				{
					this.topPanel.setX(4);
					this.topPanel.setY(4);
					oni += (soundOffImage.getWidth()+15);
				}
				else
				{
					this.topPanel.setX(0);
					this.topPanel.setY(7);
					oni += soundOffImage.getWidth();
				}
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
			{
				this.topPanel.setX(0);
				this.topPanel.setY(7);
				oni += soundOffImage.getWidth();
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 480)
			{
				if(IndexScreen.getDisplayHeight(this.owner) <= 360)
				{
					this.topPanel.setX(7);
					this.topPanel.setY(7);
					oni += (soundOffImage.getWidth()+5);
				}
				else
				{
					this.topPanel.setX(0);
					this.topPanel.setY(7);
					oni += soundOffImage.getWidth();
				}
			}
    
			// setup the bottom panel
			this.bottomPanel.setLayoutMode(4);
			this.bottomPanel.setFocusable(false);

			// The badge uses a different height cut-off than the sound icon: 320-wide screens up
			// to 308 high, not 240, take the 240 set. The press images start as empty references,
			// so the getters load them the first time they are used.
			if(IndexScreen.getDisplayWidth(this.owner) == 240 || (IndexScreen.getDisplayWidth(this.owner) == 320 && IndexScreen.getDisplayHeight(this.owner) <= 308))
			{
				this.bookmarkImage = new WeakReference(i2qResources.getImage("Bookmark240"));
				this.bookmarkPressImage = new WeakReference(null);
				this.bookmarksImage = new WeakReference(i2qResources.getImage("Bookmarks240"));
				this.bookmarksPressImage = new WeakReference(null);
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 320 || (IndexScreen.getDisplayWidth(this.owner) == 480 && IndexScreen.getDisplayHeight(this.owner) <= 360))
			{
				this.bookmarkImage = new WeakReference(i2qResources.getImage("Bookmark"));                          
				this.bookmarkPressImage = new WeakReference(null);
				this.bookmarksImage = new WeakReference(i2qResources.getImage("Bookmarks"));
				this.bookmarksPressImage = new WeakReference(null);
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
			{
				this.bookmarkImage = new WeakReference(i2qResources.getImage("Bookmark"));
				this.bookmarkPressImage = new WeakReference(null);
				this.bookmarksImage = new WeakReference(i2qResources.getImage("Bookmarks"));
				this.bookmarksPressImage = new WeakReference(null);
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 480)
			{
				this.bookmarkImage = new WeakReference(i2qResources.getImage("Bookmark480"));
				this.bookmarkPressImage = new WeakReference(null);
				this.bookmarksImage = new WeakReference(i2qResources.getImage("Bookmarks480"));
				this.bookmarksPressImage = new WeakReference(null);
			}

			// The badge button is sized from the single-bookmark image, whichever badge a row
			// shows later.
			this.bottomPanel.setSize(new Dimension(((Image)this.bookmarkImage.get()).getWidth(), ((Image)this.bookmarkImage.get()).getHeight()));
			this.bottomPanel.getStyle().setPadding(0, 0, 0, 0);
			this.bottomPanel.getStyle().setBgTransparency(0);
			this.bottomPanel.getStyle().setMargin(0, 0, 0, 0);
			this.bottomPanel.getStyle().setBorder(null);
			this.bottomPanel.getStyle().setFont(indexFont);
			this.bottomPanel.getSelectedStyle().setPadding(0, 0, 0, 0);
			this.bottomPanel.getSelectedStyle().setBgTransparency(0);
			this.bottomPanel.getSelectedStyle().setMargin(0, 0, 0, 0);
			this.bottomPanel.getSelectedStyle().setBorder(null);
			this.bottomPanel.getSelectedStyle().setFgColor(16777215);
			this.bottomPanel.getSelectedStyle().setFont(indexFont);
			this.bottomPanel.getPressedStyle().setPadding(0, 0, 0, 0);
			this.bottomPanel.getPressedStyle().setBgTransparency(0);
			this.bottomPanel.getPressedStyle().setMargin(0, 0, 0, 0);
			this.bottomPanel.getPressedStyle().setBorder(null);
			this.bottomPanel.getPressedStyle().setFgColor(16777215);
			this.bottomPanel.getPressedStyle().setFont(indexFont);
			// Badge taps go to ItemListener, which gets both this row item and the owner.
			this.bottomPanel.addActionListener(new ItemListener(this, this.owner));
			// Badge x by screen: on 240 screens, 320 screens above 308 high and 480 screens above
			// 360 high it goes right at oni; on 320 up to 240 high oni then advances by its width
			// plus 1; on 320 up to 308 high it is shifted 5 right and oni advances by width plus
			// 12; on 360 and 640 it is shifted 7 and oni advances by width plus 11; on 480 up to
			// 360 high it is shifted 25 and oni advances by width plus 33.
			if(IndexScreen.getDisplayWidth(this.owner) != 240)
			{
				if(IndexScreen.getDisplayWidth(this.owner) == 320)
				{
					if(IndexScreen.getDisplayHeight(this.owner) <= 240)
					{
						this.bottomPanel.setX(oni);
						oni += this.bottomPanel.getWidth() + 1;
					}
					else
					{
						if(IndexScreen.getDisplayHeight(this.owner) <= 308)
						{
							this.bottomPanel.setX(oni + 5);
							oni += this.bottomPanel.getWidth() + 1 + 11;
						}
						else
						{
							this.bottomPanel.setX(oni);
							oni += this.bottomPanel.getWidth();
						}
					}
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
				{
					this.bottomPanel.setX(oni + 7);
					oni += (this.bottomPanel.getWidth() + 7 + 4);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 480)
				{
					if(IndexScreen.getDisplayHeight(this.owner) <= 360)
					{
						this.bottomPanel.setX(oni + 25);
						oni += (this.bottomPanel.getWidth() + 5 + 25 + 3);
					}
					else
					{
						this.bottomPanel.setX(oni);
						oni += this.bottomPanel.getWidth();
					}
				}
			}
			else
			{
				this.bottomPanel.setX(oni);
				oni += this.bottomPanel.getWidth();
			}

			// setup the surah number label
			this.numberLabel.setLayoutMode(1);
			// The normal and selected styles are given the same values, so the number looks the
			// same whether or not its row is selected.
			this.numberLabel.getStyle().setBgTransparency(0);
			this.numberLabel.getStyle().setMargin(0, 0, 0, 0);
			this.numberLabel.getStyle().setPadding(0, 0, 4, 0);
			this.numberLabel.getStyle().setBorder(null);
			this.numberLabel.getStyle().setFont(indexFont);
			this.numberLabel.getStyle().setFgColor(10506573);
			this.numberLabel.getSelectedStyle().setBgTransparency(0);
			this.numberLabel.getSelectedStyle().setMargin(0, 0, 0, 0);
			this.numberLabel.getSelectedStyle().setPadding(0, 0, 4, 0);
			this.numberLabel.getSelectedStyle().setBorder(null);
			this.numberLabel.getSelectedStyle().setFont(indexFont);
			this.numberLabel.getSelectedStyle().setFgColor(10506573);
            
			this.numberLabel.setFocusable(false);
			// Every width gives the number label 32 pixels of width and the badge's height; the
			// short 320 and 480 screens add a 5-pixel gap before it. Continuing the 320x240
			// example with a 30-pixel badge: the badge sits at 45, oni becomes 76, the number goes
			// at 81, and oni becomes 113.
			if(IndexScreen.getDisplayWidth(this.owner) == 240)
			{
				this.numberLabel.setSize(new Dimension(32, this.bottomPanel.getHeight()));
				this.numberLabel.setX(oni);
				this.numberLabel.setY(0);
				oni += this.numberLabel.getWidth();
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 320)
			{
				if(IndexScreen.getDisplayHeight(this.owner) <= 240)
				{
					this.numberLabel.setSize(new Dimension(32, this.bottomPanel.getHeight()));
					this.numberLabel.setX(oni + 5);
					this.numberLabel.setY(0);
					oni += this.numberLabel.getWidth() + 5;
				}
				else
				{
					this.numberLabel.setSize(new Dimension(32, this.bottomPanel.getHeight()));
					this.numberLabel.setX(oni);
					this.numberLabel.setY(0);
					oni += this.numberLabel.getWidth();
				}
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 480)
			{
				if(IndexScreen.getDisplayHeight(this.owner) <= 360)
				{
					this.numberLabel.setSize(new Dimension(32, this.bottomPanel.getHeight()));
					this.numberLabel.setX(oni + 5);
					this.numberLabel.setY(0);
					oni += this.numberLabel.getWidth() + 5;
				}
				else
				{
					this.numberLabel.setSize(new Dimension(32, this.bottomPanel.getHeight()));
					this.numberLabel.setX(oni);
					this.numberLabel.setY(0);
					oni += this.numberLabel.getWidth();
				}
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
			{
				this.numberLabel.getSelectedStyle().setFont(indexFont);
				this.numberLabel.getStyle().setFont(indexFont);            
				this.numberLabel.setSize(new Dimension(32, this.bottomPanel.getHeight()));
				this.numberLabel.setX(oni);
				this.numberLabel.setY(0);
				oni += this.numberLabel.getWidth();
			}

			// setup the surah name label
			this.nameLabel.setLayoutMode(1);
			this.nameLabel.getStyle().setBgTransparency(0);
			this.nameLabel.getStyle().setMargin(0, 0, 0, 0);
			this.nameLabel.getStyle().setPadding(0, 0, 3, 0);
			this.nameLabel.getStyle().setBorder(null);
			// The name starts with the owner's index font; the small indexFont replaces it on 240
			// screens up to 260 high, on 320 screens up to 240 high, on 480 screens up to 360
			// high, and on 360 and 640 screens.
			this.nameLabel.getStyle().setFont(IndexScreen.getIndexFont(this.owner));
			this.nameLabel.getSelectedStyle().setBgTransparency(0);
			this.nameLabel.getSelectedStyle().setMargin(0, 0, 0, 0);
			this.nameLabel.getSelectedStyle().setPadding(0, 0, 3, 0);
			this.nameLabel.getSelectedStyle().setBorder(null);
			this.nameLabel.getSelectedStyle().setFont(IndexScreen.getIndexFont(this.owner));
			this.nameLabel.setFocusable(false);
			// On 240 screens the name starts 3 pixels left of oni, overlapping the end of the
			// number label, and is 100 wide; 320 screens use 120, 480 screens use 320, and 360 and
			// 640 screens use 124. All are as high as the badge.
			if(IndexScreen.getDisplayWidth(this.owner) == 240)
			{
				this.nameLabel.setSize(new Dimension(100, this.bottomPanel.getHeight()));
				this.nameLabel.setX(oni - 3);
				this.nameLabel.setY(0);

				if(IndexScreen.getDisplayHeight(this.owner) <= 260)
				{
					this.nameLabel.getSelectedStyle().setFont(indexFont);
					this.nameLabel.getStyle().setFont(indexFont);
				}
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 320)
			{
				if(IndexScreen.getDisplayHeight(this.owner) <= 240)
				{
					this.nameLabel.getSelectedStyle().setFont(indexFont);
					this.nameLabel.getStyle().setFont(indexFont);
					this.nameLabel.setSize(new Dimension(120, this.bottomPanel.getHeight()));
					this.nameLabel.setX(oni);
					this.nameLabel.setY(0);
				}
				else
				{
					this.nameLabel.setSize(new Dimension(120, this.bottomPanel.getHeight()));
					this.nameLabel.setX(oni);
					this.nameLabel.setY(0);
				}
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 480)
			{
				if(IndexScreen.getDisplayHeight(this.owner) <= 360)
				{
					this.nameLabel.getSelectedStyle().setFont(indexFont);
					this.nameLabel.getStyle().setFont(indexFont);
					this.nameLabel.setSize(new Dimension(320, this.bottomPanel.getHeight()));
					this.nameLabel.setX(oni);
					this.nameLabel.setY(0);
				}
				else
				{
					this.nameLabel.setSize(new Dimension(320, this.bottomPanel.getHeight()));
					this.nameLabel.setX(oni);
					this.nameLabel.setY(0);
				}
			}
			else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
			{
				this.nameLabel.getSelectedStyle().setFont(indexFont);
				this.nameLabel.getStyle().setFont(indexFont);            
				this.nameLabel.setSize(new Dimension(124, this.bottomPanel.getHeight()));
				this.nameLabel.setX(oni);
				this.nameLabel.setY(0);
			}

			// Children are added in the order icon, badge, number, name; emptyLabel is never added
			// as a child and serves only as the focus target.
			this.addChild(this.topPanel);
			this.addChild(this.bottomPanel);
			this.addChild(this.numberLabel);
			this.addChild(this.nameLabel);
			this.emptyLabel.getStyle().setBgColor(14536856);
			// emptyLabel takes the number label's x as one of its margins, tying it to where the
			// number column begins on this screen.
			this.emptyLabel.getStyle().setMargin(0, 0, this.numberLabel.getX(), 1);
			this.emptyLabel.getStyle().setPadding(0, 0, 0, 0);
			this.emptyLabel.getStyle().setBorder(null);

			// The row height is the badge height, which also set the heights of both labels.
			this.setHeight(this.bottomPanel.getHeight());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * which 0 asks for the single-bookmark image and 1 for the multiple-bookmark image. A
	 * still-reachable image is returned as is; a cleared one is reloaded with the same size-class
	 * rules as the constructor and cached again. Any other value of which, or a width that matches
	 * no branch, returns null.
	 */
	private Image getBookmarkImage(int which)
	{
		Image i = null;
		if(which == 0)
		{
			i = (Image)this.bookmarkImage.get();
			if(i == null)
			{
				ResourceFile i2qResources = IndexScreen.getApp(this.owner).getResources(0);

				if(IndexScreen.getDisplayWidth(this.owner) == 240 || (IndexScreen.getDisplayWidth(this.owner) == 320 && IndexScreen.getDisplayHeight(this.owner) <= 308))
				{
					i = i2qResources.getImage("Bookmark240");
					this.bookmarkImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 320 || (IndexScreen.getDisplayWidth(this.owner) == 480 && IndexScreen.getDisplayHeight(this.owner) <= 360))
				{
					i = i2qResources.getImage("Bookmark");
					this.bookmarkImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
				{
					i = i2qResources.getImage("Bookmark");
					this.bookmarkImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 480)
				{
					i = i2qResources.getImage("Bookmark480");
					this.bookmarkImage = new WeakReference(i);
				}
			}

		}
		else if(which == 1)
		{
			i = (Image)this.bookmarksImage.get();
			if(i == null)
			{    
				ResourceFile i2qResources = IndexScreen.getApp(this.owner).getResources(0);

				if(IndexScreen.getDisplayWidth(this.owner) == 240 || (IndexScreen.getDisplayWidth(this.owner) == 320 && IndexScreen.getDisplayHeight(this.owner) <= 308))
				{
					i = i2qResources.getImage("Bookmarks240");
					this.bookmarksImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 320 || (IndexScreen.getDisplayWidth(this.owner) == 480 && IndexScreen.getDisplayHeight(this.owner) <= 360))
				{
					i = i2qResources.getImage("Bookmarks");
					this.bookmarksImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
				{
					i = i2qResources.getImage("Bookmarks");
					this.bookmarksImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 480)
				{
					i = i2qResources.getImage("Bookmarks480");
					this.bookmarksImage = new WeakReference(i);
				}
			}

		}

		return i;
	}

	/**
	 * Works like getBookmarkImage for the pressed variants; these are only ever loaded here, on
	 * first use, because the constructor leaves their references empty.
	 */
	private Image getBookmarkPressImage(int which)
	{
		Image i = null;
		if(which == 0)
		{
			i = (Image)this.bookmarkPressImage.get();
			if(i == null)
			{
				ResourceFile i2qResources = IndexScreen.getApp(this.owner).getResources(0);

				if(IndexScreen.getDisplayWidth(this.owner) == 240 || (IndexScreen.getDisplayWidth(this.owner) == 320 && IndexScreen.getDisplayHeight(this.owner) <= 308))
				{
					i = i2qResources.getImage("BookmarkPress240");
					this.bookmarkPressImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 320 || (IndexScreen.getDisplayWidth(this.owner) == 480 && IndexScreen.getDisplayHeight(this.owner) <= 360))
				{
					i = i2qResources.getImage("BookmarkPress");
					this.bookmarkPressImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
				{
					i = i2qResources.getImage("BookmarkPress");
					this.bookmarkPressImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 480)
				{
					i = i2qResources.getImage("BookmarkPress480");
					this.bookmarkPressImage = new WeakReference(i);
				}
			}

		}
		else if(which == 1)
		{
			i = (Image)this.bookmarksPressImage.get();
			if(i == null)
			{    
				ResourceFile i2qResources = IndexScreen.getApp(this.owner).getResources(0);

				if(IndexScreen.getDisplayWidth(this.owner) == 240 || (IndexScreen.getDisplayWidth(this.owner) == 320 && IndexScreen.getDisplayHeight(this.owner) <= 308))
				{
					i = i2qResources.getImage("BookmarksPress240");
					this.bookmarksPressImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 320 || (IndexScreen.getDisplayWidth(this.owner) == 480 && IndexScreen.getDisplayHeight(this.owner) <= 360))
				{
					i = i2qResources.getImage("BookmarksPress");
					this.bookmarksPressImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 360 || IndexScreen.getDisplayWidth(this.owner) == 640)
				{
					i = i2qResources.getImage("BookmarksPress");
					this.bookmarksPressImage = new WeakReference(i);
				}
				else if(IndexScreen.getDisplayWidth(this.owner) == 480)
				{
					i = i2qResources.getImage("BookmarksPress480");
					this.bookmarksPressImage = new WeakReference(i);
				}
			}

		}

		return i;
	}

	/**
	 * Reuses this single renderer for every row: it rebinds the texts and the badge for the given
	 * surah number, which element must hold as an Integer.
	 */
	public final Focusable getFocusable(ContainerNode node, Object element, int index, boolean selected)
	{
		int surah = ((Integer)element).intValue();
		// The element's string form is the surah number, shown as given.
		this.numberLabel.setText(element.toString());
		this.nameLabel.setText(QuranInfo.getSurahName(surah));
		
		// values above 300 use the single bookmark image and show the value minus 300
		short bm = IndexScreen.getBookmarks(this.owner)[surah-1];
		// The bookmark entry is read at index surah-1. Examples: 305 shows the single badge with
		// "5"; 7 shows the multiple-bookmark badge with "7"; exactly 300 falls to the second
		// branch and shows "300"; 0 or below clears the badge images and text.
		if (bm > 300)
		{
			this.bottomPanel.getStyle().setBgImage(this.getBookmarkImage(0));
			this.bottomPanel.getSelectedStyle().setBgImage(this.getBookmarkPressImage(0));
			this.bottomPanel.getPressedStyle().setBgImage(this.getBookmarkPressImage(0));
			this.bottomPanel.setText(""+(bm-300));
		}
		else if (bm > 0)
		{
			this.bottomPanel.getStyle().setBgImage(this.getBookmarkImage(1));
			this.bottomPanel.getSelectedStyle().setBgImage(this.getBookmarkPressImage(1));
			this.bottomPanel.getPressedStyle().setBgImage(this.getBookmarkPressImage(1));
			this.bottomPanel.setText(""+bm);
		}
		else
		{
			this.bottomPanel.getStyle().setBgImage(null);
			this.bottomPanel.getSelectedStyle().setBgImage(null);
			this.bottomPanel.getPressedStyle().setBgImage(null);
			this.bottomPanel.setText("");
		}

		// The same item comes back for every row, so each call overwrites what the previous row
		// set.
		return this;
	}

	/**
	 * emptyLabel stands in as the focus target, and its highlight follows whether the node has
	 * focus.
	 */
	public final Focusable getFocusTarget(ContainerNode node)
	{
		if(node.hasFocus())
		{
			this.emptyLabel.setHighlighted(true);
		}
		else
		{
			this.emptyLabel.setHighlighted(false);
		}

		return this.emptyLabel;
	}

	/**
	 * The element is ignored: every row gets the size fixed in the constructor.
	 */
	public final Dimension measure(ContainerNode node, Object element, int index, boolean selected)
	{
		return this.getSize();
	}

	/**
	 * Lets other classes in the package reach the owner screen through a row item.
	 */
	static IndexScreen getOwner(SurahMenuScreen screen) {
		return screen.owner;
	}
	
}
