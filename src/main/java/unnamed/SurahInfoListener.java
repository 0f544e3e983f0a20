package unnamed;

import com.quadalix.uQuran.QuranInfo;

/**
 * Sets the surah button's caption according to the current display mode:
 * English title, verse count, place of revelation or surah name.
 */
final class SurahInfoListener implements ActionListener {
    /**
     * The host supplies the mode, the button and the current surah through static accessors. This
     * listener keeps no state of its own between actions.
     */
    private final LoadCallback host;

    SurahInfoListener(LoadCallback host) {
        this.host = host;
    }
    
    /**
     * The event is ignored. Every action reads the host's current mode and surah again, so the
     * caption matches the surah shown at the time of the action and not the surah shown when the
     * listener was built.
     */
    public final void actionPerformed(final ActionEvent ignored) {
        // The first branch is chosen by view type, but the other two are chosen by info type. When
        // the view type is 2, the info type is never read.
        if( LoadCallback.getViewType(this.host) == 2 ) {
            Button button = LoadCallback.getButton(this.host);
            int suraNum = LoadCallback.getSurah(this.host).number;

            // The caption starts empty, so a surah number outside 1 to 114 matches no case and
            // blanks the button instead of keeping its old text.
            String abjadInfo = "";
            switch(suraNum) {
                case 1: abjadInfo = "The Opening"; break;
                case 2: abjadInfo = "The Cow"; break;
                case 3: abjadInfo = "The Family of Imran"; break;
                case 4: abjadInfo = "The Women"; break;
                case 5: abjadInfo = "The Table Spread"; break;
                case 6: abjadInfo = "The Cattle"; break;
                case 7: abjadInfo = "The Heights"; break;
                case 8: abjadInfo = "Spoils of War"; break;
                case 9: abjadInfo = "Repentance"; break;
                case 10: abjadInfo = "Jonah"; break;
                case 11: abjadInfo = "Hud"; break;
                case 12: abjadInfo = "Joseph"; break;
                case 13: abjadInfo = "The Thunder"; break;
                case 14: abjadInfo = "Abraham"; break;
                case 15: abjadInfo = "Rock City"; break;
                case 16: abjadInfo = "The Bee"; break;
                case 17: abjadInfo = "The Night Journey"; break;
                case 18: abjadInfo = "The Cave"; break;
                case 19: abjadInfo = "Mary"; break;
                case 20: abjadInfo = "Taha"; break;
                case 21: abjadInfo = "The Prophets"; break;
                case 22: abjadInfo = "The Pilgrimage"; break;
                case 23: abjadInfo = "The Believers"; break;
                case 24: abjadInfo = "The Light"; break;
                case 25: abjadInfo = "The Standard"; break;
                case 26: abjadInfo = "The Poets"; break;
                case 27: abjadInfo = "The Ant"; break;
                case 28: abjadInfo = "The Story"; break;
                case 29: abjadInfo = "The Spider"; break;
                case 30: abjadInfo = "The Romans"; break;
                case 31: abjadInfo = "Luqman"; break;
                case 32: abjadInfo = "The Prostration"; break;
                case 33: abjadInfo = "The Coalition"; break;
                case 34: abjadInfo = "Saba"; break;
                case 35: abjadInfo = "Originator"; break;
                case 36: abjadInfo = "Ya Seen"; break;
                case 37: abjadInfo = "Those Who set the Ranks"; break;
                case 38: abjadInfo = "Sad"; break;
                case 39: abjadInfo = "The Troops"; break;
                case 40: abjadInfo = "The Forgiver"; break;
                case 41: abjadInfo = "Explained in Detail"; break;
                case 42: abjadInfo = "Council, Consultation"; break;
                case 43: abjadInfo = "Ornaments of Gold"; break;
                case 44: abjadInfo = "The Smoke"; break;
                case 45: abjadInfo = "Crouching"; break;
                case 46: abjadInfo = "The Wind-curved Sandhills"; break;
                case 47: abjadInfo = "Muhammad"; break;
                case 48: abjadInfo = "The Victory"; break;
                case 49: abjadInfo = "The Private Apartments"; break;
                case 50: abjadInfo = "Qaf"; break;
                case 51: abjadInfo = "The Winnowing Winds"; break;
                case 52: abjadInfo = "Mount Sinai"; break;
                case 53: abjadInfo = "The Star"; break;
                case 54: abjadInfo = "The Moon"; break;
                case 55: abjadInfo = "The Beneficient"; break;
                case 56: abjadInfo = "The Inevitable"; break;
                case 57: abjadInfo = "The Iron"; break;
                case 58: abjadInfo = "She that Disputes"; break;
                case 59: abjadInfo = "Exile"; break;
                case 60: abjadInfo = "She that is to be Examined"; break;
                case 61: abjadInfo = "The Ranks"; break;
                case 62: abjadInfo = "Friday"; break;
                case 63: abjadInfo = "The Hypocrites"; break;
                case 64: abjadInfo = "Mutual Disillusion"; break;
                case 65: abjadInfo = "Divorce"; break;
                case 66: abjadInfo = "Banning"; break;
                case 67: abjadInfo = "The Sovereignty"; break;
                case 68: abjadInfo = "The Pen"; break;
                case 69: abjadInfo = "The Reality"; break;
                case 70: abjadInfo = "The Ascending Stairways"; break;
                case 71: abjadInfo = "Nooh"; break;
                case 72: abjadInfo = "The Jinn"; break;
                case 73: abjadInfo = "The Enshrouded one"; break;
                case 74: abjadInfo = "The Cloaked One"; break;
                case 75: abjadInfo = "The Rising of the Dead"; break;
                case 76: abjadInfo = "The Man"; break;
                case 77: abjadInfo = "The Emissaries"; break;
                case 78: abjadInfo = "The Tidings"; break;
                case 79: abjadInfo = "Those who Drag Forth"; break;
                case 80: abjadInfo = "He Frowned"; break;
                case 81: abjadInfo = "The Overthrowing"; break;
                case 82: abjadInfo = "The Cleaving"; break;
                case 83: abjadInfo = "Defrauding"; break;
                case 84: abjadInfo = "The Sundering"; break;
                case 85: abjadInfo = "The Mansions of the Stars"; break;
                case 86: abjadInfo = "The Morning Star"; break;
                case 87: abjadInfo = "The Most High"; break;
                case 88: abjadInfo = "The Overwhelming"; break;
                case 89: abjadInfo = "The Dawn"; break;
                case 90: abjadInfo = "The City"; break;
                case 91: abjadInfo = "The Sun"; break;
                case 92: abjadInfo = "The Night"; break;
                case 93: abjadInfo = "The Morning Hours"; break;
                case 94: abjadInfo = "Solace"; break;
                case 95: abjadInfo = "The Fig"; break;
                case 96: abjadInfo = "The Clot"; break;
                case 97: abjadInfo = "The Power"; break;
                case 98: abjadInfo = "The Clear Proof"; break;
                case 99: abjadInfo = "The Earthquake"; break;
                case 100: abjadInfo = "The Chargers"; break;
                case 101: abjadInfo = "The Calamity"; break;
                case 102: abjadInfo = "Competition"; break;
                case 103: abjadInfo = "The Declining day"; break;
                case 104: abjadInfo = "The Traducer"; break;
                case 105: abjadInfo = "The Elephant"; break;
                case 106: abjadInfo = "Quraish"; break;
                case 107: abjadInfo = "Alms Giving"; break;
                case 108: abjadInfo = "Abundance"; break;
                case 109: abjadInfo = "The Disbelievers"; break;
                case 110: abjadInfo = "The Succour"; break;
                case 111: abjadInfo = "The Flame"; break;
                case 112: abjadInfo = "Absoluteness"; break;
                case 113: abjadInfo = "The Day Break"; break;
                case 114: abjadInfo = "The Mankind"; break;
            }
            // The text always replaces the previous caption, even when it is empty.
            button.setText(abjadInfo);
        } else if( LoadCallback.getInfoType(this.host) == 3 ) {
            Button button = LoadCallback.getButton(this.host);
            int suraNum = LoadCallback.getSurah(this.host).number;
            // The count comes from QuranInfo for the same surah number, with " Verses" appended,
            // and the number is shown without any range check.
            button.setText(QuranInfo.getVerseCount(suraNum)+" Verses");
        } else if( LoadCallback.getInfoType(this.host) == 4 ) {
            Button button = LoadCallback.getButton(this.host);
            int suraNum = LoadCallback.getSurah(this.host).number;
            // The ranges below are tested from the highest surah number down, so each test relies
            // on every larger number having been taken by an earlier branch. For example, 99 fails
            // ">=100" and then matches ">=98" to give Madina, and 97 falls through to ">=77" to
            // give Makkah. Reordering the tests, or adding a range without keeping the descending
            // order, changes the result for every number below it. Numbers above 114 match the
            // first test and give Makkah, and zero or negative numbers reach the final else and
            // also give Makkah.
            String loc;

            // place of revelation by surah number ranges
            if( suraNum>=111 ) loc = "Makkah";
            else if( suraNum==110 ) loc = "Madina";
            else if( suraNum>=100 ) loc = "Makkah";
            else if( suraNum>=98 ) loc = "Madina";
            else if( suraNum>=77 ) loc = "Makkah";
            else if( suraNum==76 ) loc = "Madina";
            else if( suraNum>=67 ) loc = "Makkah";
            else if( suraNum>=57 ) loc = "Madina";
            else if( suraNum>=50 ) loc = "Makkah";
            else if( suraNum>=47 ) loc = "Madina";
            else if( suraNum>=34 ) loc = "Makkah";
            else if( suraNum==33 ) loc = "Madina";
            else if( suraNum>=25 ) loc = "Makkah";
            else if( suraNum==24 ) loc = "Madina";
            else if( suraNum==23 ) loc = "Makkah";
            else if( suraNum==22 ) loc = "Madina";
            else if( suraNum>=10 ) loc = "Makkah";
            else if( suraNum>=8 ) loc = "Madina";
            else if( suraNum>=6 ) loc = "Makkah";
            else if( suraNum>=2 ) loc = "Madina";
            else loc = "Makkah";

            // Only "Makkah" or "Madina" can reach this line, because every branch of the chain
            // above assigns one of the two.
            button.setText(loc);
        } else {
            // Any mode other than 2, 3 or 4 lands here. The view type is reset to 1, so the host's
            // mode always names a caption this method can produce, and the button falls back to
            // the surah's name.
            LoadCallback.setViewType(this.host, 1);
            // The name is looked up by surah number at the time of the action, after the view type
            // has been reset.
            LoadCallback.getButton(this.host).setText(QuranInfo.getSurahName(LoadCallback.getSurah(this.host).number));
        }
    }
}
