/*
 * Measures and paints several kinds of nodes onto a Canvas: icon-and-text labels and buttons, a
 * row that shows its selected child beside a bevelled button with a downward triangle, multi-row
 * item lists, and single text items with masking, a suffix and a cursor. Label painting runs
 * through paintLabelLayout, which places icon and text by alignment and direction and hands text
 * to drawLabelText for clipping, scrolling and ellipsizing. The measure methods follow the same
 * geometry: measureLabelWithIcons for labels and buttons, measureContainer for containers and
 * rows, measureItem for text items. paintItemLabel and paintCursor share displayText and the same
 * leftward shift, so the cursor lands where the text was drawn.
 */
package unnamed;

public final class LayoutRenderer extends BaseRenderer {

	private Image cachedSize = null;
	/**
	 * Gates accept; while false, accept changes nothing.
	 */
	private boolean visitEnabled = true;

	/**
	 * Attaches this renderer to ImageItem focusables only; any other focusable is ignored.
	 */
	public final void accept(Focusable focusable) {
		if (visitEnabled) {
			if (focusable instanceof ImageItem) {
				((ImageItem)focusable).setRenderer(this);
			}
		}
	}

	/**
	 * Paints with getIcon, while measureElement sizes the button from getImage, getPressedIcon and
	 * getFocusIcon, taking the largest of each dimension.
	 */
	public final void paintElement(Canvas canvas, Button button) {
		paintLabelLayout(canvas, button, button.getIcon(), null, 0);
	}

	// scales value/total to size, rounding up when the fraction exceeds one half
	private static int scaleRounded(float value, float total, int size) {
		// Truncates, then adds one only when the dropped fraction is above one half: 10/16 of 19
		// is 11.875, giving 11 then 12; exactly .5 stays rounded down.
		int result = (int) ((value / total) * size);
		if ((value / total) * size - result > .5f) {
			return result + 1;
		}
		return result;
	}

	public final void paintLabel(Canvas canvas, ImageItem item) {
		paintLabelLayout(canvas, item, item.getImage(), null, 0);
	}

	public final void paintRow(Canvas canvas, RowNode row) {
		final Insets insets = row.getInsets();
		final int left = insets.getSide(1);
		final int right = insets.getSide(3);
		paintBase(canvas, row);

		final ChildList children = row.getChildren();
		final ItemRenderer renderer = row.getRenderer();
		// The child is read before the emptiness check, so children.getItem must tolerate the selected
		// index of an empty list.
		final Object selected = children.getItem(children.getSelectedIndex());
		final int buttonSize = insets.getFont().getHeight();

		// Only the selected child is painted, laid out left of the button: its width drops the
		// button width, the right side twice and the left side.
		if (children.size() > 0) {
			Focusable focusable = renderer.getFocusable(row, selected, children.getSelectedIndex(), row.isFocused());
			focusable.setX(row.getX() + left);
			focusable.setY(row.getY() + insets.getSide(0));
			focusable.setWidth(row.getWidth() - buttonSize - right * 2 - left);
			focusable.setHeight(row.getHeight() - insets.getSide(0) - insets.getSide(2));
			focusable.paint(canvas);
		}

		// originColor below is therefore the foreground colour just set, not whatever the canvas
		// held before.
		canvas.setColor(insets.getForeground());
		final int dx = row.getX();
		final int dy = row.getY();
		final int dw = buttonSize + 2;
		final int dh = row.getHeight();
		final int originColor = canvas.getColor();

		final int originRed = (originColor >> 16) & 0xff;
		final int originGreen = (originColor >> 8) & 0xff;
		final int originBlue = originColor & 0xff;

		int fillColor;

		// Light foregrounds get a fill at half each channel, others at double capped at 255:
		// 0xC0C0C0 becomes 0x606060, 0x404040 becomes 0x808080.
		if (originRed > 128 && originGreen > 128 && originBlue > 128) {
			fillColor = ((Math.max(originRed >> 1, 0) << 16) & 0xff0000) | ((Math.max(originGreen >> 1, 0) << 8) & 0xff00) | (Math.max(originBlue >> 1, 0) & 0xff);
		} else {
			// Pure black would still be black after doubling, so it gets a fixed dark grey
			// instead.
			if (originColor == 0) {
				fillColor = 0x222222;
			} else {
				fillColor = ((Math.min(originRed << 1, 255) << 16) & 0xff0000) | ((Math.min(originGreen << 1, 255) << 8) & 0xff00) | (Math.min(originBlue << 1, 255) & 0xff);
			}
		}

		// The button box starts buttonSize + right + 2 from the row's right edge and is buttonSize
		// + 2 wide, the same width measureContainer adds for a RowNode.
		canvas.fillBevel(canvas.getColor(), fillColor, dx + row.getWidth() - buttonSize - right - 2, dy, dw, dh, false);
		canvas.setColor(originColor);
		// dh - 1 keeps the outline's bottom edge inside the row height.
		canvas.drawRect(dx + row.getWidth() - buttonSize - right - 2, dy, dw, dh - 1);

		// Moves the origin one pixel inside the button box so the polygon points below are
		// relative to it.
		canvas.translate(row.getX() + row.getWidth() - buttonSize - right - 2+1, dy+1);
		canvas.setColor(0x111111);
		// Points are scaled from a 16-unit grid into the box; y1 equals y3 and y2 lies below them,
		// so the triangle points down.
		int x1 = scaleRounded(2.5652082f, 16, dw-1);
		int y1 = scaleRounded(4.4753666f, 16, dh-1);
		int x2 = scaleRounded(8.287269f, 16, dw-1);
		int y2 = scaleRounded(10, 16, dh-1);
		int x3 = scaleRounded(13.516078f, 16, dw-1);
		int y3 = y1;
		canvas.fillPolygon(x1, y1, x2, y2, x3, y3);
		// The dark copy drawn first sits one pixel right and down; stepping back draws the
		// background-coloured triangle over it, leaving a one-pixel shadow.
		canvas.translate(-1, -1);
		canvas.setColor(insets.getBackground());
		canvas.fillPolygon(x1, y1, x2, y2, x3, y3);
		// Undoes the net translation of both earlier calls; leaving it off would shift everything
		// drawn later on this canvas.
		canvas.translate(-(dx + row.getWidth() - buttonSize - right - 2), -dy);
	}

	public final void paintItems(Canvas canvas, ItemNode item) {
		paintBase(canvas, item);
		final int rows = item.getRowCount();
		final int x = canvas.getClipX();
		final int y = canvas.getClipY();
		final int w = canvas.getClipWidth();
		final int h = canvas.getClipHeight();
		final Font font = item.getInsets().getFont();
		final int fontHeight = font.getHeight();
		for (int index = 0; index < rows; ++index) {
			final int rowX = item.getX() + item.getInsets().getSide(1);
			// Rows are stacked at a pitch of font height plus row gap, starting below inset side
			// 0.
			final int rowY = item.getY() + item.getInsets().getSide(0) + (item.getRowGap() + fontHeight) * index;
			// Rows outside the current clip are skipped, so only the damaged area is redrawn.
			if (Region.rectsIntersect(rowX, rowY, item.getWidth(), fontHeight, x, y, w, h)) {
				final String label = item.getLabel(index);
				String masked = null;
				// With flag bit 0x10000 set, each label is drawn as one asterisk per character,
				// keeping its length.
				if ((item.getFlags() & 0x10000) != 0) {
					masked = "";
					for (int a=0; a<label.length(); ++a) {
						masked += "*";
					}
				} else {
					masked = label;
				}
				canvas.drawString(masked, rowX, rowY);
			}
		}
	}

	public final Dimension measureElement(Button button) {
		return measureLabelWithIcons(button, new Image[] { button.getImage(), button.getPressedIcon(), button.getFocusIcon() }, null);
	}

	public final Dimension measureLabel(ImageItem item) {
		return measureLabelWithIcons(item, new Image[] { item.getImage() }, null);
	}

	private static Dimension measureLabelWithIcons(ImageItem item, Image[] icons, Image measure) {
		int width = 0;
		int height = 0;
		final Insets insets = item.getInsets();
		final int gap = item.getGap();
		// Null icons are skipped; the base size is the largest width and largest height among the
		// rest.
		for (int k=0; k<icons.length; ++k) {
			final Image image = icons[k];
			if (image != null) {
				width = Math.max(width, image.getWidth());
				height = Math.max(height, image.getHeight());
			}
		}

		final String text = item.getText();
		Font font = insets.getFont();
		if (font == null) {
			font = Font.getDefault();
		}

		if (text != null && text.length() > 0) {
			// Directions 0 and 2 stack text and icon vertically, adding the font height; 1 and 3
			// place them side by side, adding the text width. Other directions ignore the text.
			switch (item.getDirection()) {
				case 0:
				case 2:
					width = Math.max(width, font.stringWidth(text));
					height += font.getHeight();
					break;
				case 1:
				case 3:
					width += font.stringWidth(text);
					height = Math.max(height, font.getHeight());
					break;
			}
		}

		// The gap is counted only when the first icon and non-empty text are both present.
		if (icons[0] != null) {
			if (text != null && text.length() > 0) {
				switch (item.getDirection()) {
				case 0:
				case 2:
					height += gap;
					break;
				case 1:
				case 3:
					width += gap;
					break;
				}
			}
		}

		// Insets are added only to non-zero dimensions, so an item with no icon and no text
		// measures 0 by 0.
		if (height != 0) {
			height += insets.getSide(0) + insets.getSide(2);
		}

		if (width != 0) {
			width += insets.getSide(3) + insets.getSide(1);
		}

		return new Dimension(width, height);
	}

	public final Dimension measureContainer(ContainerNode container) {
		int width = 0;
		int height = 0;
		int firstHeight = 0;

		final ChildList children = container.getChildren();
		final int limit = Math.max(children.size(), 0);
		final Object prototype = null;
		int maxWidth;
		if (prototype != null) {
			final ItemRenderer renderer = container.getRenderer();
			Focusable node = renderer.getFocusable(container, prototype, 0, false);
			height = node.getHeight();
			final int nodeWidth = node.getWidth();
			node = renderer.getFocusable(container, prototype, 0, true);
			firstHeight = Math.max(height, node.getHeight());
			maxWidth = Math.max(nodeWidth, node.getWidth());
		} else {
			// When isHorizontal is false, at most the first two children are sampled.
			final int max = container.isHorizontal() ? limit : Math.min(2, limit);
			Object sample = null;
			if (children.size() > 0) {
				if (sample == null) {
					sample = children.getItem(0);
				}
			}
			ItemRenderer renderer = container.getRenderer();
			for (int index = 0; index < max; ++index) {
				final Object element = (index < children.size()) ? children.getItem(index) : sample;
				// When isHorizontal is true, every child is measured, heights are summed and the
				// first child's height is kept in firstHeight.
				if (container.isHorizontal()) {
					final Dimension dimension = renderer.measure(container, element, index, false);
					final int elementHeight = dimension.getHeight();
					if (firstHeight == 0) {
						firstHeight = elementHeight;
					}
					height += elementHeight;
					width = Math.max(width, dimension.getWidth());
				} else {
					// Otherwise the tallest and widest unfocused rendering is kept.
					final Focusable focusable = renderer.getFocusable(container, element, index, false);
					height = Math.max(height, focusable.getHeight());
					width = Math.max(width, focusable.getWidth());
				}
			}

			if (!container.isHorizontal()) {
				firstHeight = height;
			}

			maxWidth = width;

			// The first child is measured again in its focused state, so a focused rendering
			// larger than the rest still fits in the first slot and in maxWidth.
			if (children.size() > 0) {
				if (!container.isHorizontal()) {
					Focusable focusable = renderer.getFocusable(container, children.getItem(0), 0, true);
					firstHeight = Math.max(height, focusable.getHeight());
					maxWidth = Math.max(width, focusable.getWidth());
				}
			}
		}

		final Insets insets = container.getInsets();
		final int extraHeight = insets.getSide(0) + insets.getSide(2);
		final int extraWidth = insets.getSide(3) + insets.getSide(1);
		// With no children only the insets remain.
		if (limit == 0) {
			return new Dimension(extraWidth, extraHeight);
		}
		// A row is as tall as one entry and widened by the button, font height plus 2.
		if (container instanceof RowNode) {
			final int buttonSize = insets.getFont().getHeight() + 2;
			return new Dimension(buttonSize + maxWidth + extraWidth, firstHeight + extraHeight);
		}
		if (container.isHorizontal()) {
			// height already holds the sum of all children here, so only one gap is added.
			return new Dimension(maxWidth + extraWidth, firstHeight + (height + container.getGap()) + extraHeight);
		}
		// The first slot uses the focused height and each other child the unfocused maximum plus
		// gap: three children at 20, focused 24, gap 2 and insets totalling 4 give 24 + 22*2 + 4 =
		// 72.
		return new Dimension(maxWidth + extraWidth, firstHeight + (height + container.getGap()) * (limit - 1) + extraHeight);
	}

	public final Dimension measureItem(ItemNode item, boolean normalize) {
		int contentWidth = 0;
		final Font font = item.getInsets().getFont();
		// Kind 1 sizes to the text; otherwise, unless normalize is set, to getCharCount copies of
		// the sample character's width. With normalize set, width comes only from the current
		// width.
		if (item.getKind() == 1) {
			contentWidth = font.stringWidth(item.getText());
		} else if (!normalize) {
			contentWidth = font.charWidth(ItemNode.getWidthSample()) * item.getCharCount();
		}
		// Each row gets the font height plus 2 pixels.
		final int contentHeight = (font.getHeight() + 2) * item.getRowCount();
		final Insets insets = item.getInsets();
		// Width never shrinks below the current inner width. Height example: font 12, two rows,
		// vertical insets 4 give max(28, 2*8) + 4 = 32.
		return new Dimension(Math.max(contentWidth, item.getWidth() - (insets.getSide(3) + insets.getSide(1))) +
				insets.getSide(3) +
				insets.getSide(1), Math.max(contentHeight,
						item.getRowCount() * (font.getHeight()- (
								insets.getSide(0) + insets.getSide(2)))) + insets.getSide(0) +
						insets.getSide(2));
	}

	public final Dimension measureRow(RowNode row) {
		// Delegates to measureContainer, whose RowNode case adds the button width.
		return measureContainer(row);
	}

	private static String displayText(ItemNode item) {
		final String text = item.getText();
		String displayText = "";
		// Bit 0x10000 masks the text; otherwise it is returned as is.
		if ((item.getFlags() & 0x10000) != 0) {
			// Without reveal-last every character becomes an asterisk; empty text yields an empty
			// string either way.
			if (!item.isRevealLast()) {
				for (int a=0; a<text.length(); ++a) {
					displayText += "*";
				}
			} else if (text.length() > 0) {
				// All but the last character are masked, so "abc" shows as "**c".
				for (int a=0; a<text.length()-1; ++a) {
					displayText += "*";
				}
				displayText += text.charAt(text.length()-1);
			}
		} else {
			displayText = text;
		}
		return displayText;
	}

	public final void paintItemLabel(Canvas canvas, ItemNode item) {
		paintBase(canvas, item);
		final String displayText = displayText(item);

		final Insets insets = item.getInsets();
		int labelShift = 0;
		final Font font = item.getInsets().getFont();
		// Measuring the prefix needs getPrefixLength no greater than the display text length, or
		// substring throws.
		int length = item.getPrefixLength();

		String suffix = item.getSuffix();
		int suffixWidth = font.stringWidth(suffix);

		if (item.isHidden()) {
			suffix = "";
			suffixWidth = 0;
		}

		if (length > 0) {
			final int prefixWidth = font.stringWidth(displayText.substring(0, length));
			int cursorX = item.getX() + insets.getSide(1) + prefixWidth;
			// With exactly one option the suffix is drawn nowhere, so it takes no room when
			// deciding the shift.
			if (suffixWidth > 0 && item.getOptions() != null && item.getOptions().length == 1) {
				suffixWidth = 0;
			}
			// The shift only applies to truncatable items more than twice the font height wide
			// whose cursor reaches the area kept for the suffix.
			if (item.isTruncatable() && item.getWidth() > font.getHeight() << 1 && cursorX >= item.getWidth() - suffixWidth - insets.getSide(1)) {
				// Steps left one pixel at a time until the prefix ends before width minus suffix
				// minus twice side 1: width 100, side 1 of 2, no suffix and a 110 pixel prefix end
				// at a shift of -15.
				while (labelShift + prefixWidth >= item.getWidth() - suffixWidth - (insets.getSide(1) << 1)) {
					--labelShift;
				}
			}
		}

		canvas.drawString(displayText, item.getX() + labelShift + insets.getSide(1), item.getY() + insets.getSide(0));
		// The suffix needs more than one option, the shown flag and less than half the width.
		if (suffixWidth > 0 && item.getOptions() != null && item.getOptions().length > 1) {
			if (item.isSuffixShown() && item.getWidth() / 2 > suffixWidth) {
				// This reduces to the item's right edge minus suffix width minus side 3.
				final int suffixX = item.getX() + insets.getSide(1) + item.getWidth() - suffixWidth - insets.getSide(3) - insets.getSide(1);
				canvas.setColor(insets.getBackground());
				// Clears the background under the suffix first, so label text that ran under it
				// does not show through.
				canvas.fillRect(suffixX, item.getY() + insets.getSide(0), suffixWidth, item.getHeight(), (byte) -116);
				canvas.setColor(insets.getForeground());
				canvas.drawString(suffix, suffixX, item.getY() + insets.getSide(0));
			}
		}
	}

	public final Dimension measureItemDefault(ItemNode item) {
		return measureItem(item, true);
	}

	/**
	 * Repeats paintItemLabel's prefix and shift arithmetic so the cursor line sits at the end of
	 * the drawn prefix.
	 */
	public final void paintCursor(Canvas canvas, ItemNode item) {
		final Insets insets = item.getInsets();
		final Font font = insets.getFont();
		final String displayText = displayText(item);
		int suffixWidth = font.stringWidth(item.getSuffix());
		if (item.isHidden()) {
			suffixWidth = 0;
		}
		int prefixWidth = 0;
		final int prefixLength = item.getPrefixLength();
		if (prefixLength > 0) {
			prefixWidth = font.stringWidth(displayText.substring(0, prefixLength));
		}
		final int drawX = item.getX() + insets.getSide(1) + prefixWidth;
		final int drawY = item.getY() + insets.getSide(0);
		int labelShift = 0;
		if (item.isTruncatable() && item.getWidth() > font.getHeight() << 1 && drawX >= item.getWidth() - suffixWidth - insets.getSide(1)) {
			while (labelShift + prefixWidth >= item.getWidth() - suffixWidth - (insets.getSide(1) << 1)) {
				--labelShift;
			}
		}
		final int storeColor = canvas.getColor();
		canvas.setColor(insets.getBackground());
		// A vertical line one font height tall in the background colour, after which the caller's
		// colour is restored.
		canvas.drawLine(drawX + labelShift, drawY, drawX + labelShift, drawY + font.getHeight());
		canvas.setColor(storeColor);
	}

	/**
	 * Alignment sets the start point and direction the arrangement: 0 puts text above the icon, 2
	 * the icon above the text, 1 text then icon, 3 icon then text.
	 */
	private void paintLabelLayout(Canvas canvas, ImageItem item, Image icon, Image overlay, int state) {
		paintBase(canvas, item);
		final int gap = item.getGap();
		String text = item.getText();
		final Insets insets = item.getInsets();
		final Font font = insets.getFont();
		int textHeight = 0;
		if (text == null) {
			text = "";
		}
		if (text.length() > 0) {
			textHeight = font.getHeight();
		}
		int x = item.getX() + insets.getSide(1);
		int y = item.getY() + insets.getSide(0);
		// Alignment 1 only centres vertically: height 40, insets 2 and 2, icon 16, gap 4 and text
		// 12 move y down by (40 - 36) / 2 = 2.
		if (item.getAlignment() == 1) {
			switch (item.getDirection()) {
				case 0:
				case 2:
					y += (item.getHeight() - (insets.getSide(0) + insets.getSide(2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2;
					break;
				case 1:
				case 3:
					y += (item.getHeight() - (insets.getSide(0) + insets.getSide(2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2;
					break;
				default:
					break;
			}
		} else if (item.getAlignment() == 4) {
			// Alignment 4 centres on both axes; x is clamped so content never starts left of side
			// 1.
			switch (item.getDirection()) {
				case 0:
				case 2:
					x = Math.max(x + (item.getWidth()
							- (insets.getSide(1) + insets.getSide(3) + Math.max(icon != null ? icon.getWidth() : 0, font.stringWidth(text)))) / 2,
							item.getX() + insets.getSide(1));
					y += (item.getHeight() - (insets.getSide(0) + insets.getSide(2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2;
					break;
				case 1:
				case 3:
					x = Math.max(x + (item.getWidth()
							- (insets.getSide(1) + insets.getSide(3) + (icon != null ? icon.getWidth() : 0) + font.stringWidth(text))) / 2,
							item.getX() + insets.getSide(1));
					y += (item.getHeight() - (insets.getSide(0) + insets.getSide(2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2;
					break;
				default:
					break;
			}
		} else if (item.getAlignment() == 3) {
			// Alignment 3 right-aligns against side 3, with the same clamp on the left.
			switch (item.getDirection()) {
				case 0:
				case 2:
					x = Math.max(item.getX() + item.getWidth() - insets.getSide(3)
							- Math.max(icon != null ? icon.getWidth() : 0, font.stringWidth(text)), item.getX() + insets.getSide(1));
					y += (item.getHeight() - (insets.getSide(0) + insets.getSide(2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2;
					break;
				case 1:
				case 3:
					x = Math.max(item.getX() + item.getWidth() - insets.getSide(3)
							- ((icon != null ? icon.getWidth() + gap : 0) + font.stringWidth(text)), item.getX() + insets.getSide(1));
					y += (item.getHeight() - (insets.getSide(0) + insets.getSide(2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2;
					break;
				default:
					break;
			}
		}
		// Text width is limited to the inner width, minus the icon width when they sit side by
		// side.
		int available = item.getWidth() - insets.getSide(3) - insets.getSide(1);
		if (icon != null && (item.getDirection() == 3 || item.getDirection() == 1)) {
			available -= icon.getWidth();
		}
		// Without an icon only the text is drawn, at the aligned position.
		if (icon == null) {
			drawLabelText(canvas, item, text, x, y, available);
			return;
		}
		final int textWidth = item.getInsets().getFont().stringWidth(text);
		final int iconWidth = icon.getWidth();
		final int iconHeight = icon.getHeight();
		switch (item.getDirection()) {
			case 0:
				{
					// A wider icon centres the text over it; otherwise the icon is centred under
					// the text as clipped to the available width.
					if (iconWidth > textWidth) {
						drawLabelText(canvas, item, text, x + (iconWidth - textWidth) / 2, y, available);
						canvas.drawImage(icon, x, y + textHeight + gap);
						return;
					}
					final int offset = (Math.min(textWidth, available) - iconWidth) / 2;
					drawLabelText(canvas, item, text, x, y, available);
					canvas.drawImage(icon, x + offset, y + textHeight + gap);
					break;
				}
			case 1:
				{
					if (iconHeight > textHeight) {
						// drawAlignedText returns the drawn text width, which places the icon to
						// the right of the text plus the gap.
						canvas.drawImage(icon, x + drawAlignedText(canvas, item, text, x, y, (iconHeight - textHeight) / 2, iconHeight, available, textHeight, 0) + gap, y);
						return;
					}
					final int offset = (textHeight - iconHeight) / 2;
					canvas.drawImage(icon, x + drawLabelText(canvas, item, text, x, y, available) + gap, y + offset);
					return;
				}
			case 2:
				{
					// Like direction 0, but the icon comes first and the text goes below it.
					if (iconWidth > textWidth) {
						final int offset = (iconWidth - textWidth) / 2;
						canvas.drawImage(icon, x, y);
						drawLabelText(canvas, item, text, x + offset, y + iconHeight + gap, available);
						return;
					}
					canvas.drawImage(icon, x + (Math.min(textWidth, available) - iconWidth) / 2, y);
					drawLabelText(canvas, item, text, x, y + iconHeight + gap, available);
					return;
				}
			case 3:
				{
					// A taller icon lets the vertical alignment place the text beside it;
					// otherwise the icon is centred against the text height.
					if (iconHeight > textHeight) {
						final int offset = (iconHeight - textHeight) / 2;
						canvas.drawImage(icon, x, y);
						drawAlignedText(canvas, item, text, x + iconWidth + gap, y, offset, iconHeight, available, textHeight, 0);
						return;
					}
					canvas.drawImage(icon, x, y + (textHeight - iconHeight) / 2);
					drawLabelText(canvas, item, text, x + iconWidth + gap, y, available);
					return;
				}
			default:
				break;
		}
	}

	/**
	 * Vertical alignment 0 keeps the top, 4 centres the text within boxHeight, and any other value
	 * adds centerOffset. All return drawLabelText's drawn width.
	 */
	private int drawAlignedText(Canvas canvas, ImageItem item, String text, int x, int y, int centerOffset, int boxHeight, int available, int textHeight, int state) {
		switch (item.getVerticalAlignment()) {
			case 0:
				return drawLabelText(canvas, item, text, x, y, available);
			case 4:
				return drawLabelText(canvas, item, text, x, y + boxHeight / 2 - textHeight / 2, available);
			default:
				return drawLabelText(canvas, item, text, x, y + centerOffset, available);
		}
	}

	// draws the text clipped to the given width and returns the drawn width
	private int drawLabelText(Canvas canvas, ImageItem item, String text, int x, int y, int available) {
		final Insets insets = item.getInsets();
		final int clipX = canvas.getClipX();
		final int clipY = canvas.getClipY();
		final int clipWidth = canvas.getClipWidth();
		final int clipHeight = canvas.getClipHeight();
		// The clip saved above is restored before returning, so narrowing it here does not leak to
		// later drawing.
		canvas.clipRect(x, clipY, available, clipHeight);
		if (item.isScrolling()) {
			// Wraps the scroll offset once the text has left the available area: past the right
			// end it restarts to the left, and once fully off the left it restarts at the right
			// edge.
			if (item.getScrollOffset() > 0) {
				if (item.getScrollOffset() > available) {
					item.setScrollOffset(x - item.getX() - insets.getFont().stringWidth(text));
				}
			} else if (item.getScrollOffset() + insets.getFont().stringWidth(text) < 0) {
				item.setScrollOffset(available);
			}
		}
		String shown = text;
		final Font font = item.getInsets().getFont();
		// Ellipsizing only applies to non-scrolling text wider than a positive available width.
		if (!item.isScrolling() && font.stringWidth(shown) > available && available > 0 && item.isEllipsize()) {
			final String ellipsis = "...";
			int count = 1;
			String prefix = shown.substring(0, 1);
			final int ellipsisWidth = font.stringWidth(ellipsis);
			// Grows the prefix until prefix plus "..." no longer fits, stopping early at the text
			// length.
			for (; font.stringWidth(prefix) + ellipsisWidth < available; prefix = shown.substring(0, count)) {
				count++;
				if (count >= shown.length()) {
					break;
				}
			}
			// count - 1 characters is the last prefix that fit; if not even one fits, only "..."
			// is drawn.
			shown = shown.substring(0, count - 1) + ellipsis;
		}
		canvas.drawString(shown, item.getScrollOffset() + x, y);
		// The returned width ignores the scroll offset and never exceeds available, so callers
		// place icons from the text slot, not the drawn pixels.
		final int drawnWidth = Math.min(font.stringWidth(shown), available);
		canvas.setClip(clipX, clipY, clipWidth, clipHeight);
		return drawnWidth;
	}

	/**
	 * Only dirty ImageItems are switched to the default renderer; everything else is left alone.
	 */
	public final void refreshLabel(Focusable focusable) {
		if (focusable instanceof ImageItem) {
			if (((ImageItem) focusable).isDirty()) {
				((ImageItem)focusable).setRenderer(getDefaultRenderer(), true);
			}
		}
	}

}
