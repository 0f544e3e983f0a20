/*
 * Sets the caption of the host's button each time an action event arrives, reading the current
 * mode and surah from the host through LoadCallback's static accessors. The branches are tried in
 * order: a view type of 2 wins first, then an info type of 3 or 4, and anything else falls through
 * to showing the surah name. Each branch fetches the button and surah number fresh from the host,
 * so the caption reflects whatever surah the host holds when the event fires. Only the last branch
 * writes state back to the host.
 */
package unnamed;

import com.quadalix.uQuran.QuranInfo;

/**
 * Sets the surah button's caption according to the current display mode:
 * English title, verse count, place of revelation or surah name.
 */
final class SurahInfoListener implements ActionListener {
    /**
     * Host whose view type, info type, button and current surah are read on every event; the
     * listener keeps no other state of its own.
     */
    private final LoadCallback host;

    /**
     * The host is stored exactly as given, without a null check.
     */
    SurahInfoListener(LoadCallback host) {
        this.host = host;
    }
    
    /**
     * The event argument is never read, so the caption depends only on the host's state at the
     * time of the call.
     */
    public final void actionPerformed(final ActionEvent ignored) {
        // The view type is checked before either info type, so when it equals 2 the English title
        // is shown no matter what the info type holds.
        if( LoadCallback.getViewType(this.host) == 2 ) {
            Button button = LoadCallback.getButton(this.host);
            // Read from the surah's public field; the switch below and the range chain further
            // down only distinguish values from 1 to 114.
            int suraNum = LoadCallback.getSurah(this.host).number;

            // Starts empty so that a surah number outside 1 to 114 matches no case and the button
            // is left with an empty caption.
            String englishTitle = "";
            // Maps each surah number from 1 to 114 to a fixed English title, for example 2 selects
            // "The Cow". Every case ends in break, so exactly one assignment runs for a matching
            // number.
            switch(suraNum) {
                case 1: englishTitle = "The Opening"; break;
                case 2: englishTitle = "The Cow"; break;
                case 3: englishTitle = "The Family of Imran"; break;
                case 4: englishTitle = "The Women"; break;
                case 5: englishTitle = "The Table Spread"; break;
                case 6: englishTitle = "The Cattle"; break;
                case 7: englishTitle = "The Heights"; break;
                case 8: englishTitle = "Spoils of War"; break;
                case 9: englishTitle = "Repentance"; break;
                case 10: englishTitle = "Jonah"; break;
                case 11: englishTitle = "Hud"; break;
                case 12: englishTitle = "Joseph"; break;
                case 13: englishTitle = "The Thunder"; break;
                case 14: englishTitle = "Abraham"; break;
                case 15: englishTitle = "Rock City"; break;
                case 16: englishTitle = "The Bee"; break;
                case 17: englishTitle = "The Night Journey"; break;
                case 18: englishTitle = "The Cave"; break;
                case 19: englishTitle = "Mary"; break;
                case 20: englishTitle = "Taha"; break;
                case 21: englishTitle = "The Prophets"; break;
                case 22: englishTitle = "The Pilgrimage"; break;
                case 23: englishTitle = "The Believers"; break;
                case 24: englishTitle = "The Light"; break;
                case 25: englishTitle = "The Standard"; break;
                case 26: englishTitle = "The Poets"; break;
                case 27: englishTitle = "The Ant"; break;
                case 28: englishTitle = "The Story"; break;
                case 29: englishTitle = "The Spider"; break;
                case 30: englishTitle = "The Romans"; break;
                case 31: englishTitle = "Luqman"; break;
                case 32: englishTitle = "The Prostration"; break;
                case 33: englishTitle = "The Coalition"; break;
                case 34: englishTitle = "Saba"; break;
                case 35: englishTitle = "Originator"; break;
                case 36: englishTitle = "Ya Seen"; break;
                case 37: englishTitle = "Those Who set the Ranks"; break;
                case 38: englishTitle = "Sad"; break;
                case 39: englishTitle = "The Troops"; break;
                case 40: englishTitle = "The Forgiver"; break;
                case 41: englishTitle = "Explained in Detail"; break;
                case 42: englishTitle = "Council, Consultation"; break;
                case 43: englishTitle = "Ornaments of Gold"; break;
                case 44: englishTitle = "The Smoke"; break;
                case 45: englishTitle = "Crouching"; break;
                case 46: englishTitle = "The Wind-curved Sandhills"; break;
                case 47: englishTitle = "Muhammad"; break;
                case 48: englishTitle = "The Victory"; break;
                case 49: englishTitle = "The Private Apartments"; break;
                case 50: englishTitle = "Qaf"; break;
                case 51: englishTitle = "The Winnowing Winds"; break;
                case 52: englishTitle = "Mount Sinai"; break;
                case 53: englishTitle = "The Star"; break;
                case 54: englishTitle = "The Moon"; break;
                case 55: englishTitle = "The Beneficient"; break;
                case 56: englishTitle = "The Inevitable"; break;
                case 57: englishTitle = "The Iron"; break;
                case 58: englishTitle = "She that Disputes"; break;
                case 59: englishTitle = "Exile"; break;
                case 60: englishTitle = "She that is to be Examined"; break;
                case 61: englishTitle = "The Ranks"; break;
                case 62: englishTitle = "Friday"; break;
                case 63: englishTitle = "The Hypocrites"; break;
                case 64: englishTitle = "Mutual Disillusion"; break;
                case 65: englishTitle = "Divorce"; break;
                case 66: englishTitle = "Banning"; break;
                case 67: englishTitle = "The Sovereignty"; break;
                case 68: englishTitle = "The Pen"; break;
                case 69: englishTitle = "The Reality"; break;
                case 70: englishTitle = "The Ascending Stairways"; break;
                case 71: englishTitle = "Nooh"; break;
                case 72: englishTitle = "The Jinn"; break;
                case 73: englishTitle = "The Enshrouded one"; break;
                case 74: englishTitle = "The Cloaked One"; break;
                case 75: englishTitle = "The Rising of the Dead"; break;
                case 76: englishTitle = "The Man"; break;
                case 77: englishTitle = "The Emissaries"; break;
                case 78: englishTitle = "The Tidings"; break;
                case 79: englishTitle = "Those who Drag Forth"; break;
                case 80: englishTitle = "He Frowned"; break;
                case 81: englishTitle = "The Overthrowing"; break;
                case 82: englishTitle = "The Cleaving"; break;
                case 83: englishTitle = "Defrauding"; break;
                case 84: englishTitle = "The Sundering"; break;
                case 85: englishTitle = "The Mansions of the Stars"; break;
                case 86: englishTitle = "The Morning Star"; break;
                case 87: englishTitle = "The Most High"; break;
                case 88: englishTitle = "The Overwhelming"; break;
                case 89: englishTitle = "The Dawn"; break;
                case 90: englishTitle = "The City"; break;
                case 91: englishTitle = "The Sun"; break;
                case 92: englishTitle = "The Night"; break;
                case 93: englishTitle = "The Morning Hours"; break;
                case 94: englishTitle = "Solace"; break;
                case 95: englishTitle = "The Fig"; break;
                case 96: englishTitle = "The Clot"; break;
                case 97: englishTitle = "The Power"; break;
                case 98: englishTitle = "The Clear Proof"; break;
                case 99: englishTitle = "The Earthquake"; break;
                case 100: englishTitle = "The Chargers"; break;
                case 101: englishTitle = "The Calamity"; break;
                case 102: englishTitle = "Competition"; break;
                case 103: englishTitle = "The Declining day"; break;
                case 104: englishTitle = "The Traducer"; break;
                case 105: englishTitle = "The Elephant"; break;
                case 106: englishTitle = "Quraish"; break;
                case 107: englishTitle = "Alms Giving"; break;
                case 108: englishTitle = "Abundance"; break;
                case 109: englishTitle = "The Disbelievers"; break;
                case 110: englishTitle = "The Succour"; break;
                case 111: englishTitle = "The Flame"; break;
                case 112: englishTitle = "Absoluteness"; break;
                case 113: englishTitle = "The Day Break"; break;
                case 114: englishTitle = "The Mankind"; break;
            }
            button.setText(englishTitle);
        } else if( LoadCallback.getInfoType(this.host) == 3 ) {
            // The info type is only consulted when the view type is not 2; a value of 3 selects
            // the verse count.
            Button button = LoadCallback.getButton(this.host);
            int suraNum = LoadCallback.getSurah(this.host).number;
            // The count from QuranInfo is joined to a fixed suffix, so a returned count of 7 would
            // produce the caption "7 Verses".
            button.setText(QuranInfo.getVerseCount(suraNum)+" Verses");
        } else if( LoadCallback.getInfoType(this.host) == 4 ) {
            // An info type of 4 selects the place of revelation, always one of two fixed words.
            Button button = LoadCallback.getButton(this.host);
            int suraNum = LoadCallback.getSurah(this.host).number;
            // Assigned by the chain below, which tests thresholds from the highest surah number
            // downward, so each test only needs the lower bound of its range. For example 76 fails
            // the tests for 111, 110, 100, 98 and 77, then matches the test for exactly 76 and
            // gets "Madina", while 77 stops one step earlier at "Makkah". Numbers below 2,
            // including 0 or negatives, reach the final else and get "Makkah", and any number
            // above 114 is caught by the first test, also giving "Makkah".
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

            // The single-number tests split runs that the range tests would otherwise group
            // together: 23 gives "Makkah" while its neighbours 22 and 24 give "Madina", and 9
            // fails the test for 10 but passes the one for 8, giving "Madina".
            button.setText(loc);
        } else {
            // Fallback for every other combination of modes: the view type is written back as 1
            // before the caption changes, so after this event the host reports view type 1 rather
            // than whatever value led here.
            LoadCallback.setViewType(this.host, 1);
            // The surah is read from the host once more rather than reused from an earlier branch,
            // and its number is passed to QuranInfo to look up the name shown on the button.
            LoadCallback.getButton(this.host).setText(QuranInfo.getSurahName(LoadCallback.getSurah(this.host).number));
        }
    }
}
