/*
 * Loads one chapter's text on a background thread and serves it line by line for measuring,
 * drawing and translation lookup. The constructor sizes the index arrays and a character budget.
 * setResources must be called before measureLine, drawLine or refresh; setApp is optional. run
 * reads the Arabic resource and, when a translation is chosen and file storage is available,
 * appends the translation file into the same buffer. It then scans for newlines to pack each
 * line's start and length, reports progress and calls loadingFinished, so the accessors are
 * meaningful only after run ends.
 */
package unnamed;

import com.quadalix.uQuran.QuranInfo;
import com.quadalix.uQuran.uQuranApp;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class PageText implements Runnable
{
	/**
	 * Capacity of the one text buffer, set by the constructor from chapter and translation; it
	 * bounds the Arabic and translation text together.
	 */
	private int				charLimit			= 150000;

	public int				chapter				= 1; 															// The chapter to be displayed or being loaded

	public int				verseCount			= 1; 															// Number of verses in	current	chapter

	public int				translation			= 0; 															// TranslationID

	public int				startAyah			= 1;

	/**
	 * True when the trans preference is non-zero; it decides whether translation spans are
	 * allocated, loaded and returned.
	 */
	private boolean			hasTranslation		= false;

	private char[]			text				= null; 														// Arabic text followed by the translation, as read from file

	private int				textLength			= 0;	 														// Number of chars loaded into text

	private TextRenderer	renderer;

	private uQuranApp		app					= null; 														// Main	uQuran application

	private int[]			lineStarts			= null; 														// Arabic lines packed as: start << 14 | length (14 bits)

	private long[]			translationLineSpans= null;															// Translation lines packed as: start << 16 | length (16 bits)

	/**
	 * Constructor.
	 *
	 * @param p_Chapter int Chapter to be loaded
	 */
	public PageText(int p_Chapter, int p_startAyah, boolean isMultipart)
	{
		chapter = p_Chapter;
		startAyah = p_startAyah;
		verseCount = QuranInfo.getVerseCount(chapter);

		translation = Preferences.getInt("trans", 0);

		hasTranslation = translation != 0;

		// One slot per verse plus one, indexed by verse - 1.
		lineStarts = new int[verseCount + 1];

		if (hasTranslation)
		{
			translationLineSpans = new long[verseCount + 1];

			// Budgets go by chapter band, and with a translation each band's budget is larger
			// except for chapter 1. For example, chapter 3 gets 80000 chars instead of 40000.
			if (chapter == 1)
				charLimit = 1500;
			else if (chapter == 2)
				charLimit = 150000;
			else if (chapter <= 20)
				charLimit = 80000;
			else if (chapter <= 45) charLimit = 40000;
			else
				charLimit = 18000;
		}
		else
		{
			if (chapter == 1)
				charLimit = 1500;
			else if (chapter == 2)
				charLimit = 70000;
			else if (chapter <= 20)
				charLimit = 40000;
			else if (chapter <= 45) charLimit = 17000;
			else
				charLimit = 12000;
		}
	}

	public final void refresh()
	{
		renderer.refresh();
	}

	public final int measureLine(int verse, int maxWidth)
	{
		// Unpacking: the bits above 14 give the start and the low 14 bits the length, so one line
		// holds at most 16383 chars. Example: start 20000 and length 300 pack to 20000 << 14 | 300
		// = 327680300, which decodes back to start 20000 and end 20300.
		int start = lineStarts[verse - 1] >> 14;
		int end = start + (lineStarts[verse - 1] & 0x3FFF);

		// Clamps an inverted range to an empty one before it reaches the renderer.
		if (end < start)
			end = start;

		// The renderer learns that this is the chapter's last verse from verse == verseCount.
		return renderer.measureLine(verse, verse == verseCount, text, start, end, maxWidth, false);
	}

	/**
	 * Draws a line.
	 *
	 * @param canvas Canvas to draw on
	 * @param verse int line/verse to display (1-based)
	 */
	public final void drawLine(Canvas canvas, int maxWidth, int verse, int y)
	{
		// Verses are 1-based; zero or a negative value means nothing is drawn.
		if (verse <= 0) return;

		int start = lineStarts[verse - 1] >> 14;
		int end = start + (lineStarts[verse - 1] & 0x3FFF);

		if (end < start) end = start;

		renderer.drawLine(canvas, verse, verse == verseCount, text, start, end, maxWidth, y);

	}

	public final void setResources(ResourceFile res)
	{
		// Must run before refresh, measureLine or drawLine, which all call through renderer.
		renderer = new TextRenderer(res);
	}

	public final void setApp(uQuranApp f_app)
	{
		app = f_app;
	}

	public final String getVerse(int number)
	{
		if (hasTranslation)
		{
			// A zero span means no translation line, including when run found none. Otherwise the
			// start is span >> 16 and the length is the low 16 bits, up to 65535 chars.
			long span = translationLineSpans[number - 1];

			if (span == 0)
				return "";
			else
				return new String(text, (int) (span >> 16), (int) (span & 0xFFFF));
		}
		else
			return "";
	}

	/**
	 * Progress is dropped when setApp has not been called.
	 */
	private void reportProgress(int progress)
	{
		if (app != null) app.loadingProgress(progress);
	}

	public final void run()
	{
		try
		{
			// Reserves the whole budget up front; readText stops at charLimit, so longer text is
			// cut off.
			text = new char[charLimit];

			// ------ Arabic -----
			try
			{
				// The Arabic text comes from a bundled resource; its end offset becomes
				// textLength, where any translation is appended.
				InputStream is = getClass().getResourceAsStream("/chaps/" + chapter + ".res");

				textLength = readText(text, is, 0, true);

				is.close();

				// ---Translation-----------------------------------------------------------------------------------------------------------------------
				if (hasTranslation && translation != 0 && FileStorage.isFileApiSupported() && FileStorage.findRootPath() != null)
				{
					try
					{
						FileStorage.initFileSystem();
						String chapFileURL = FileStorage.dataDir + "trans" + "/" + translation + "/" + chapter + ".res";
						FileConnection chapFileConnection = (FileConnection) Connector.open(chapFileURL, Connector.READ);

						if (chapFileConnection.exists())
						{
							is = chapFileConnection.openInputStream();

							// IDs 4, 6, 7, 8, 9, 12 and 13 are read as UTF-8. Every other ID,
							// including values outside 0 to 13, uses the platform default encoding
							// in readText.
							boolean isLatin = true;

							switch (translation)
							{
								case 0:
									isLatin = true;
								break;

								case 1:
									isLatin = true;
								break;

								case 2:
									isLatin = true;
								break;

								case 3:
									isLatin = true;
								break;

								case 4:
									isLatin = false;
								break;

								case 5:
									isLatin = true;
								break;

								case 6:
									isLatin = false;
								break;

								case 7:
									isLatin = false;
								break;

								case 8:
									isLatin = false;
								break;

								case 9:
									isLatin = false;
								break;

								case 10:
									isLatin = true;
								break;

								case 11:
									isLatin = true;
								break;

								case 12:
									isLatin = false;
								break;

								case 13:
									isLatin = false;
								break;
							}

							// Marks where the translation begins, so its length is totalRead -
							// offset.
							int offset = textLength;
							int totalRead = readText(text, is, textLength, isLatin);
							// Per-chapter ceiling on translation chars. A chapter value with no
							// case keeps 0, so any non-empty translation for it is dropped.
							int maxCharLimitForTranslation = 0;

							switch (chapter)
							{
								case 1:
									maxCharLimitForTranslation = 264;
								break;

								case 10:
									maxCharLimitForTranslation = 14232;
								break;

								case 100:
									maxCharLimitForTranslation = 336;
								break;

								case 101:
									maxCharLimitForTranslation = 294;
								break;

								case 102:
									maxCharLimitForTranslation = 249;
								break;

								case 103:
									maxCharLimitForTranslation = 126;
								break;

								case 104:
									maxCharLimitForTranslation = 274;
								break;

								case 105:
									maxCharLimitForTranslation = 188;
								break;

								case 106:
									maxCharLimitForTranslation = 147;
								break;

								case 107:
									maxCharLimitForTranslation = 227;
								break;

								case 108:
									maxCharLimitForTranslation = 81;
								break;

								case 109:
									maxCharLimitForTranslation = 177;
								break;

								case 11:
									maxCharLimitForTranslation = 14736;
								break;

								case 110:
									maxCharLimitForTranslation = 146;
								break;

								case 111:
									maxCharLimitForTranslation = 158;
								break;

								case 112:
									maxCharLimitForTranslation = 96;
								break;

								case 113:
									maxCharLimitForTranslation = 160;
								break;

								case 114:
									maxCharLimitForTranslation = 154;
								break;

								case 12:
									maxCharLimitForTranslation = 13677;
								break;

								case 13:
									maxCharLimitForTranslation = 6739;
								break;

								case 14:
									maxCharLimitForTranslation = 6733;
								break;

								case 15:
									maxCharLimitForTranslation = 5341;
								break;

								case 16:
									maxCharLimitForTranslation = 14958;
								break;

								case 17:
									maxCharLimitForTranslation = 12354;
								break;

								case 18:
									maxCharLimitForTranslation = 12328;
								break;

								case 19:
									maxCharLimitForTranslation = 7619;
								break;

								case 2:
									maxCharLimitForTranslation = 49052;
								break;

								case 20:
									maxCharLimitForTranslation = 10096;
								break;

								case 21:
									maxCharLimitForTranslation = 9377;
								break;

								case 22:
									maxCharLimitForTranslation = 10214;
								break;

								case 23:
									maxCharLimitForTranslation = 8421;
								break;

								case 24:
									maxCharLimitForTranslation = 10814;
								break;

								case 25:
									maxCharLimitForTranslation = 7295;
								break;

								case 26:
									maxCharLimitForTranslation = 10645;
								break;

								case 27:
									maxCharLimitForTranslation = 9012;
								break;

								case 28:
									maxCharLimitForTranslation = 11049;
								break;

								case 29:
									maxCharLimitForTranslation = 7966;
								break;

								case 3:
									maxCharLimitForTranslation = 27981;
								break;

								case 30:
									maxCharLimitForTranslation = 6573;
								break;

								case 31:
									maxCharLimitForTranslation = 4214;
								break;

								case 32:
									maxCharLimitForTranslation = 2919;
								break;

								case 33:
									maxCharLimitForTranslation = 10626;
								break;

								case 34:
									maxCharLimitForTranslation = 6786;
								break;

								case 35:
									maxCharLimitForTranslation = 6177;
								break;

								case 36:
									maxCharLimitForTranslation = 5733;
								break;

								case 37:
									maxCharLimitForTranslation = 7215;
								break;

								case 38:
									maxCharLimitForTranslation = 5784;
								break;

								case 39:
									maxCharLimitForTranslation = 9287;
								break;

								case 4:
									maxCharLimitForTranslation = 30117;
								break;

								case 40:
									maxCharLimitForTranslation = 9598;
								break;

								case 41:
									maxCharLimitForTranslation = 6321;
								break;

								case 42:
									maxCharLimitForTranslation = 6718;
								break;

								case 43:
									maxCharLimitForTranslation = 6835;
								break;

								case 44:
									maxCharLimitForTranslation = 2765;
								break;

								case 45:
									maxCharLimitForTranslation = 3897;
								break;

								case 46:
									maxCharLimitForTranslation = 4932;
								break;

								case 47:
									maxCharLimitForTranslation = 4611;
								break;

								case 48:
									maxCharLimitForTranslation = 4754;
								break;

								case 49:
									maxCharLimitForTranslation = 2799;
								break;

								case 5:
									maxCharLimitForTranslation = 22547;
								break;

								case 50:
									maxCharLimitForTranslation = 2945;
								break;

								case 51:
									maxCharLimitForTranslation = 2910;
								break;

								case 52:
									maxCharLimitForTranslation = 2519;
								break;

								case 53:
									maxCharLimitForTranslation = 2641;
								break;

								case 54:
									maxCharLimitForTranslation = 2899;
								break;

								case 55:
									maxCharLimitForTranslation = 3123;
								break;

								case 56:
									maxCharLimitForTranslation = 3288;
								break;

								case 57:
									maxCharLimitForTranslation = 4733;
								break;

								case 58:
									maxCharLimitForTranslation = 3807;
								break;

								case 59:
									maxCharLimitForTranslation = 3627;
								break;

								case 6:
									maxCharLimitForTranslation = 24155;
								break;

								case 60:
									maxCharLimitForTranslation = 2841;
								break;

								case 61:
									maxCharLimitForTranslation = 1779;
								break;

								case 62:
									maxCharLimitForTranslation = 1428;
								break;

								case 63:
									maxCharLimitForTranslation = 1489;
								break;

								case 64:
									maxCharLimitForTranslation = 2037;
								break;

								case 65:
									maxCharLimitForTranslation = 2313;
								break;

								case 66:
									maxCharLimitForTranslation = 2059;
								break;

								case 67:
									maxCharLimitForTranslation = 2584;
								break;

								case 68:
									maxCharLimitForTranslation = 2441;
								break;

								case 69:
									maxCharLimitForTranslation = 2170;
								break;

								case 7:
									maxCharLimitForTranslation = 26747;
								break;

								case 70:
									maxCharLimitForTranslation = 1863;
								break;

								case 71:
									maxCharLimitForTranslation = 1785;
								break;

								case 72:
									maxCharLimitForTranslation = 2107;
								break;

								case 73:
									maxCharLimitForTranslation = 1605;
								break;

								case 74:
									maxCharLimitForTranslation = 2016;
								break;

								case 75:
									maxCharLimitForTranslation = 1308;
								break;

								case 76:
									maxCharLimitForTranslation = 2013;
								break;

								case 77:
									maxCharLimitForTranslation = 1627;
								break;

								case 78:
									maxCharLimitForTranslation = 1435;
								break;

								case 79:
									maxCharLimitForTranslation = 1426;
								break;

								case 8:
									maxCharLimitForTranslation = 10158;
								break;

								case 80:
									maxCharLimitForTranslation = 1096;
								break;

								case 81:
									maxCharLimitForTranslation = 838;
								break;

								case 82:
									maxCharLimitForTranslation = 634;
								break;

								case 83:
									maxCharLimitForTranslation = 1413;
								break;

								case 84:
									maxCharLimitForTranslation = 845;
								break;

								case 85:
									maxCharLimitForTranslation = 890;
								break;

								case 86:
									maxCharLimitForTranslation = 478;
								break;

								case 87:
									maxCharLimitForTranslation = 560;
								break;

								case 88:
									maxCharLimitForTranslation = 755;
								break;

								case 89:
									maxCharLimitForTranslation = 1132;
								break;

								case 9:
									maxCharLimitForTranslation = 20654;
								break;

								case 90:
									maxCharLimitForTranslation = 638;
								break;

								case 91:
									maxCharLimitForTranslation = 447;
								break;

								case 92:
									maxCharLimitForTranslation = 584;
								break;

								case 93:
									maxCharLimitForTranslation = 310;
								break;

								case 94:
									maxCharLimitForTranslation = 205;
								break;

								case 95:
									maxCharLimitForTranslation = 296;
								break;

								case 96:
									maxCharLimitForTranslation = 539;
								break;

								case 97:
									maxCharLimitForTranslation = 215;
								break;

								case 98:
									maxCharLimitForTranslation = 758;
								break;

								case 99:
									maxCharLimitForTranslation = 293;
								break;
							}

							// Accepting the translation moves textLength to include it. Rejecting
							// leaves textLength at the Arabic end, so the scan below never reaches
							// the translation chars that sit in the buffer. A failed read returns
							// offset, giving a length of 0, which is accepted with no change.
							if (totalRead - offset > maxCharLimitForTranslation)
							{
								// Translation is longer than allowed for this chapter. Skip Translation
							}
							else
							{
								textLength = totalRead;
							}

							is.close();
						}

						// The connection is closed whether or not the file existed.
						if (chapFileConnection.isOpen()) chapFileConnection.close();
					}
					catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{
				System.out.println("Exception in Loading File!");
				e.printStackTrace();
			}

			// Each newline (char 10) ends a line. Until verseCount Arabic lines are closed, each
			// slot first holds a raw start and is rewritten packed when its newline arrives. The
			// next slot is then seeded with i + 1.
			int currentArabicVerse = 0;
			int currentTranslationVerse = 0;
			boolean inTranslation = false;
			boolean translationFound = false;
			lineStarts[0] = 0;

			char c;

			for (int i = 0; i < textLength; i++)
			{
				c = text[i];

				if (c == 10)
				{
					if (!inTranslation)
					{
						int lastStart = lineStarts[currentArabicVerse];
						lineStarts[currentArabicVerse++] = lastStart << 14 | (i - lastStart);

						if (currentArabicVerse < verseCount) lineStarts[currentArabicVerse] = i + 1;

						// After the last Arabic line, and only with a translation, the remaining
						// lines count as translation lines, and the first translation slot is
						// seeded with the next start.
						if (currentArabicVerse == verseCount && hasTranslation)
						{
							inTranslation = true;
							translationLineSpans[currentTranslationVerse] = i + 1;
						}
					}
					else
					{
						translationFound = true;

						if (hasTranslation)
						{
							long lastStart = translationLineSpans[currentTranslationVerse];
							// Same scheme with 16-bit lengths in a long; seeding allows
							// currentTranslationVerse up to verseCount because this array also has
							// verseCount + 1 slots.
							translationLineSpans[currentTranslationVerse++] = lastStart << 16 | (i - lastStart);

							if (currentTranslationVerse <= verseCount) translationLineSpans[currentTranslationVerse] = i + 1;
						}
					}
				}

				// Every 2000 chars, starting at char 0, this reports scan progress between 15 and
				// 90 and sleeps 3 ms so other threads get time. Example: with textLength 40000, i
				// = 20000 gives 37, reported as 52.
				if (i % 2000 == 0)
				{
					int progress = (int) (i * 75.0 / textLength);
					reportProgress(15 + progress);

					Thread.sleep(3);
				}
			}

			// With no translation newline, slot 0 still holds the raw seeded start; zeroing it
			// makes getVerse(1) return an empty string.
			if (hasTranslation && !translationFound) translationLineSpans[0] = 0;

			reportProgress(100);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Also reached after a caught exception, so the app is told that loading ended.
		if (app != null) app.loadingFinished(this, 0, null);
	}

	/**
	 * Reads characters into text from offset until end of stream or charLimit. It returns the new
	 * end offset, or the start offset on an unexpected read error, and always closes the reader.
	 */
	private int readText(char[] text, InputStream is, int offset, boolean isLatin)
	{
		InputStreamReader reader = null;
		int currentOffset = offset;

		try
		{
			// The Arabic resource and Latin translations use the platform default encoding; the
			// rest use UTF-8.
			if (isLatin)
				reader = new InputStreamReader(is);
			else
				reader = new InputStreamReader(is, "UTF-8");

			int lastRead = -1;
			boolean firstTime = true;

			try
			{
				while (true)
				{
					if (currentOffset >= charLimit)
					{
						break;
					}

					// firstTime forces at least one read; after that the loop ends on a -1 read or
					// a full buffer.
					if (lastRead == -1 && !firstTime) break;

					firstTime = false;

					// Reads only into the remaining space, so currentOffset never passes
					// charLimit.
					lastRead = reader.read(text, currentOffset, charLimit - currentOffset);

					if (!isLatin)
					{
						if (lastRead != -1) currentOffset += lastRead;
					}
					else if (lastRead != -1 && (currentOffset += lastRead) % 500 == 0)
					{
						// Only Latin reads report progress, and only when the new offset is a
						// multiple of 500, scaled to 0 to 15. For charLimit 40000, an offset of
						// 20000 reports 7.
						reportProgress((currentOffset * 15) / charLimit);

						Thread.sleep(3);
					}
				}

				// Finishing the read counts as 15, where the newline scan in run takes over.
				reportProgress(15);
				return currentOffset;
			}
			catch (EOFException e)
			{
				// EOF keeps what was read. Any other exception returns the starting offset, so the
				// caller ignores the partial chars.
				e.printStackTrace();
				return currentOffset;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return offset;
			}
		}
		catch (UnsupportedEncodingException e)
		{
			// After an encoding failure nothing was read, and the final return gives back the
			// starting offset.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return currentOffset;
	}
}
