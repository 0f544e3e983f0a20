/*
 * Checks QuranInfo's per-surah verse counts and a name, and that hizb and juzz positions come as
 * zero-padded surah and ayah in the SSS:AAA form that ShowHizbAction.open splits.
 */
package com.quadalix.uQuran;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuranInfoTest {
	@Test
	public void countsAndNames() {
		assertEquals(7, QuranInfo.getVerseCount(1));
		assertEquals(286, QuranInfo.getAyahCount(2));
		assertEquals(6, QuranInfo.getVerseCount(114));
		// Summing over all 114 surahs catches a change to any single count.
		int total = 0;
		for (int s = 1; s <= 114; s++) total += QuranInfo.getVerseCount(s);
		assertEquals(6236, total);
		assertEquals("Al-Baqara", QuranInfo.getSurahName(2));
	}

	@Test
	public void positionsHaveTheFormTheIndexParses() {
		assertEquals("001:001", QuranInfo.getHizbPosition(1));
		assertEquals("002:142", QuranInfo.getHizbPosition(9));
		assertEquals("100:009", QuranInfo.getHizbPosition(240));
		assertEquals("078:001", QuranInfo.getJuzzPosition(30));
		assertEquals("002:142", QuranInfo.getJuzzPosition(2));
	}
}
