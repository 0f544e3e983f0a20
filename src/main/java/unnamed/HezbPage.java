/*
 * Renders each cell of the hezb index grid as an image button. The constructor picks an image set,
 * fonts, paddings and a text gap from the display width and height. getFocusable then re-skins the
 * one shared panel for each element and returns this item. getHezbImage and getHezbPressImage
 * repeat the constructor's width cascade to choose among four normal and four pressed images, so
 * all three must keep the same branch order. Because the panel is reused, each getFocusable call
 * sets both background images and the label, so one cell's look does not carry over to the next.
 */
package unnamed;

/**
 * One cell of the hezb index grid. A single panel is reconfigured for each cell by getFocusable
 * and reused for every element.
 */
final class HezbPage extends ScreenItem implements ItemRenderer {

	/**
	 * The single button drawn for every cell; its background images and text are overwritten on
	 * each getFocusable call.
	 */
	private Button panel;
	/**
	 * Image item that getFocusTarget returns as the focus target; the constructor sizes, pads and
	 * colours it, but only the panel is added as a child here.
	 */
	private ImageItem hezbButton;
	/**
	 * Index screen that supplies display size, fonts, resources and the click listener's context.
	 */
	private final IndexScreen context;

	public HezbPage(final IndexScreen context) {

		this.context = context;
		panel = new Button();
		hezbButton = new ImageItem("");

		// Layout clear
		setStyle(new Style());
		// Zero padding and margin on this item in both states, so the item's size is just the
		// panel's preferred size copied in below.
		getSelectedStyle().setPadding(0, 0, 0, 0);
		getSelectedStyle().setMargin(0, 0, 0, 0);
		getUnselectedStyle().setPadding(0, 0, 0, 0);
		getUnselectedStyle().setMargin(0, 0, 0, 0);
		setFocusable(true);

		ResourceFile resources = IndexScreen.getApp(context).getResources(0);
		// Small system font as the compact font; when its height exceeds 15 the resource font
		// IndexNormal replaces it.
		Font hezbFont = Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);

		if (hezbFont.getHeight() > 15)
			hezbFont = resources.getFont("IndexNormal");

		panel.setTextPosition(4);
		panel.getSelectedStyle().setFont(IndexScreen.getIndexFont(context));
		panel.getUnselectedStyle().setFont(IndexScreen.getIndexFont(context));
		panel.setTextWrap(false);

		Image hezbImage = null;

		// Branch order decides the image set. Width 240, or 320 with height at most 308, takes
		// Hezb240. Other 320 widths, and 480 with height at most 360, take Hezb. Widths 360 and
		// 640 take Hezb with the compact font, and the remaining 480 widths take Hezb480. Example:
		// a 320 by 240 display lands here and, being 260 high or less, also gets the compact font.
		if (IndexScreen.getDisplayWidth(context) == 240 || (IndexScreen.getDisplayWidth(context) == 320 && IndexScreen.getDisplayHeight(context) <= 308)) {
			hezbImage = resources.getImage("Hezb240");
			hezbButton.getSelectedStyle().setPadding(0, 0, 2, 3);
			hezbButton.getUnselectedStyle().setPadding(0, 0, 2, 3);

			if (IndexScreen.getDisplayHeight(context) <= 260) {

				panel.getSelectedStyle().setFont(hezbFont);
				panel.getUnselectedStyle().setFont(hezbFont);
			}
		} else if (IndexScreen.getDisplayWidth(context) == 320 || (IndexScreen.getDisplayWidth(context) == 480 && IndexScreen.getDisplayHeight(context) <= 360)) {
			hezbImage = resources.getImage("Hezb");
			hezbButton.getSelectedStyle().setPadding(0, 0, 2, 2);
			hezbButton.getUnselectedStyle().setPadding(0, 0, 2, 2);
		} else if (IndexScreen.getDisplayWidth(context) == 360 || IndexScreen.getDisplayWidth(context) == 640) {
			panel.getSelectedStyle().setFont(hezbFont);
			panel.getUnselectedStyle().setFont(hezbFont);

			hezbImage = resources.getImage("Hezb");
			hezbButton.getSelectedStyle().setPadding(0, 0, 2, 2);
			hezbButton.getUnselectedStyle().setPadding(0, 0, 2, 2);
		} else if (IndexScreen.getDisplayWidth(context) == 480) {
			hezbImage = resources.getImage("Hezb480");
			hezbButton.getSelectedStyle().setPadding(0, 0, 2, 4);
			hezbButton.getUnselectedStyle().setPadding(0, 0, 2, 4);
		}

		panel.getUnselectedStyle().setTransparency(0);
		panel.getSelectedStyle().setTransparency(0);
		panel.getPressedStyle().setTransparency(0);

		// Border, padding and margin are stripped in all three states, so the panel's box matches
		// the image size set below.
		panel.getUnselectedStyle().setBorder(null);
		panel.getUnselectedStyle().setPadding(0, 0, 0, 0);
		panel.getUnselectedStyle().setMargin(0, 0, 0, 0);

		panel.getSelectedStyle().setBorder(null);
		panel.getSelectedStyle().setPadding(0, 0, 0, 0);
		panel.getSelectedStyle().setMargin(0, 0, 0, 0);

		panel.getPressedStyle().setBorder(null);
		panel.getPressedStyle().setPadding(0, 0, 0, 0);
		panel.getPressedStyle().setMargin(0, 0, 0, 0);

		// The pressed state keeps the index font even where the other states switched to the
		// compact font, and its text is white instead of black.
		panel.getPressedStyle().setFont(IndexScreen.getIndexFont(context));

		panel.getUnselectedStyle().setFgColor(0x000000);
		panel.getSelectedStyle().setFgColor(0x000000);

		panel.getPressedStyle().setFgColor(0xffffff);

		// The panel, hezbButton and (through the panel) the whole item are sized from the chosen
		// image. This relies on one of the width branches above having picked an image.
		panel.setPreferredSize(new Dimension(hezbImage.getWidth(), hezbImage.getHeight()));
		panel.setSize(new Dimension(hezbImage.getWidth(), hezbImage.getHeight()));

		hezbButton.setPreferredSize(new Dimension(hezbImage.getWidth(), hezbImage.getHeight()));

		panel.setGap(1);

		panel.setFocusable(true);

		// Gap values: 19 for width 480 with height at most 360 (which also takes the compact
		// font), 10 for width 320 with height at most 308, and 4 for widths 360 and 640. All other
		// displays keep the 1 set above.
		if (IndexScreen.getDisplayWidth(context) == 480 && IndexScreen.getDisplayHeight(context) <= 360) {
			panel.setGap(19);

			panel.getSelectedStyle().setFont(hezbFont);
			panel.getUnselectedStyle().setFont(hezbFont);
		} else if (IndexScreen.getDisplayWidth(context) != 360 && IndexScreen.getDisplayWidth(context) != 640) {
			if (IndexScreen.getDisplayWidth(context) == 320 && IndexScreen.getDisplayHeight(context) <= 308) {
				panel.setGap(10);
			}
		} else {
			panel.setGap(4);
		}

		// Clicks on the shared panel go to one listener that receives this item and the screen.
		panel.addListener(new HezbClickListener(this, context));

		// Styles the focus-target image item with a fixed background colour and no margin or
		// border.
		hezbButton.getStyle().setBgColor(0xddd098);
		hezbButton.getStyle().setMargin(0, 0, 0, 0);
		hezbButton.getStyle().setBorder(null);

		setPreferredSize(panel.getPreferredSize());

		addComponent(panel);

	}

	/**
	 * Returns the normal background for variant 0 to 3, using the same width cascade as the
	 * constructor. It returns null for any other index or an unmatched display width. Variant 0 is
	 * the image the constructor used to size the panel.
	 */
	private Image getHezbImage(final int index) {

		ResourceFile resources = IndexScreen.getApp(context).getResources(0);
		Image hezbImage = null;

		if (IndexScreen.getDisplayWidth(context) == 240 || (IndexScreen.getDisplayWidth(context) == 320 && IndexScreen.getDisplayHeight(context) <= 308)) {
			switch (index) {
			case 0 :
				hezbImage = resources.getImage("Hezb240");
			break;

			case 1 :
				hezbImage = resources.getImage("Hezb2401");
			break;

			case 2 :
				hezbImage = resources.getImage("Hezb2402");
			break;

			case 3 :
				hezbImage = resources.getImage("Hezb2403");
			break;
			}

		} else if (IndexScreen.getDisplayWidth(context) == 320 || (IndexScreen.getDisplayWidth(context) == 480 && IndexScreen.getDisplayHeight(context) <= 360)) {
			switch (index) {
			case 0 :
				hezbImage = resources.getImage("Hezb");
			break;

			case 1 :
				hezbImage = resources.getImage("Hezb1");
			break;

			case 2 :
				hezbImage = resources.getImage("Hezb2");
			break;

			case 3 :
				hezbImage = resources.getImage("Hezb3");
			break;
			}
		} else if (IndexScreen.getDisplayWidth(context) == 360 || IndexScreen.getDisplayWidth(context) == 640) {
			switch (index) {
			case 0 :
				hezbImage = resources.getImage("Hezb");
			break;

			case 1 :
				hezbImage = resources.getImage("Hezb1");
			break;

			case 2 :
				hezbImage = resources.getImage("Hezb2");
			break;

			case 3 :
				hezbImage = resources.getImage("Hezb3");
			break;
			}

		} else if (IndexScreen.getDisplayWidth(context) == 480) {
			switch (index) {
			case 0 :
				hezbImage = resources.getImage("Hezb480");
			break;

			case 1 :
				hezbImage = resources.getImage("Hezb4801");
			break;

			case 2 :
				hezbImage = resources.getImage("Hezb4802");
			break;

			case 3 :
				hezbImage = resources.getImage("Hezb4803");
			break;
			}

		}

		return hezbImage;
	}

	/**
	 * Pressed-state counterpart of getHezbImage: variant 0 uses the Over images and variants 1 to
	 * 3 the Press images. It uses the same width cascade and returns null for other indexes or
	 * widths.
	 */
	private Image getHezbPressImage(final int index) {

		ResourceFile resources = IndexScreen.getApp(context).getResources(0);
		Image pressImage = null;

		if (IndexScreen.getDisplayWidth(context) == 240 || (IndexScreen.getDisplayWidth(context) == 320 && IndexScreen.getDisplayHeight(context) <= 308)) {
			switch (index) {
			case 0 :
				pressImage = resources.getImage("HezbOver240");
			break;

			case 1 :
				pressImage = resources.getImage("HezbPress2401");
			break;

			case 2 :
				pressImage = resources.getImage("HezbPress2402");
			break;

			case 3 :
				pressImage = resources.getImage("HezbPress2403");
			break;
			}
		} else if (IndexScreen.getDisplayWidth(context) == 320 || (IndexScreen.getDisplayWidth(context) == 480 && IndexScreen.getDisplayHeight(context) <= 360)) {
			switch (index) {
			case 0 :
				pressImage = resources.getImage("HezbOver");
			break;

			case 1 :
				pressImage = resources.getImage("HezbPress1");
			break;

			case 2 :
				pressImage = resources.getImage("HezbPress2");
			break;

			case 3 :
				pressImage = resources.getImage("HezbPress3");
			break;
			}
		} else if (IndexScreen.getDisplayWidth(context) == 360 || IndexScreen.getDisplayWidth(context) == 640) {
			switch (index) {
			case 0 :
				pressImage = resources.getImage("HezbOver");
			break;

			case 1 :
				pressImage = resources.getImage("HezbPress1");
			break;

			case 2 :
				pressImage = resources.getImage("HezbPress2");
			break;

			case 3 :
				pressImage = resources.getImage("HezbPress3");
			break;
			}

		} else if (IndexScreen.getDisplayWidth(context) == 480) {
			switch (index) {
			case 0 :
				pressImage = resources.getImage("HezbOver480");
			break;

			case 1 :
				pressImage = resources.getImage("HezbPress4801");
			break;

			case 2 :
				pressImage = resources.getImage("HezbPress4802");
			break;

			case 3 :
				pressImage = resources.getImage("HezbPress4803");
			break;
			}
		}

		return pressImage;
	}

	/**
	 * Re-skins the shared panel for one grid element and returns this item. Elements where element
	 * - 1 is divisible by 4 get variant 0 and a number label of element / 4 + 1, so elements 1, 5
	 * and 9 show 1, 2 and 3. Other elements get variant 1, 2 or 3 when element % 4 is 2, 3 or 0,
	 * and an empty label: element 6 gets variant 1 and element 8 variant 3. The index and
	 * isSelected arguments are not read.
	 */
	public final Focusable getFocusable(final ContainerNode containerNode, Object anElement, final int index, final boolean isSelected) {

		Integer element = (Integer) anElement;
		Image hezbImage = null;
		Image pressImage = null;

		if (((element.intValue() - 1) % 4) == 0) {
			hezbImage = getHezbImage(0);
			pressImage = getHezbPressImage(0);
			panel.getPressedStyle().setBgImage(pressImage);
			panel.getUnselectedStyle().setBgImage(hezbImage);
			panel.setText("" + ((element.intValue() / 4) + 1));
		} else {
			switch (element.intValue() % 4) {
			case 1 :
				hezbImage = null;
			break;

			case 2 :
				hezbImage = getHezbImage(1);
				pressImage = getHezbPressImage(1);
			break;

			case 3 :
				hezbImage = getHezbImage(2);
				pressImage = getHezbPressImage(2);
			break;

			case 0 :
				hezbImage = getHezbImage(3);
				pressImage = getHezbPressImage(3);
			break;
			}

			// Both images and the empty text are set on this path too, so a numbered cell's
			// background and label are replaced on the next cell drawn.
			panel.getPressedStyle().setBgImage(pressImage);
			panel.getUnselectedStyle().setBgImage(hezbImage);
			panel.setText("");
		}

		panel.setFocusable(true);

		return this;
	}

	/**
	 * Copies the container's focus state onto hezbButton and returns it as the focus target
	 * instead of the panel.
	 */
	public final Focusable getFocusTarget(final ContainerNode containerNode) {

		if (containerNode.hasFocus()) {
			hezbButton.setFocus(true);
		} else {
			hezbButton.setFocus(false);
		}

		return hezbButton;
	}

	/**
	 * No size is computed from the value; the result is always null.
	 */
	public final Dimension measure(final ContainerNode containerNode, final Object value, final int index, final boolean isSelected) {

		return null;
	}
}
