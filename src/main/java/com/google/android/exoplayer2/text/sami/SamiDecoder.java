/*
 * Decodes SAMI subtitle bytes into a SamiSubtitle by walking the lines through a small state
 * machine. Lines are ignored until <body>. After that, each <sync start=...> line yields a start
 * time, an end time one millisecond before the next sync, and text running up to the next sync or
 * </body>. SamiStyle supplies language-to-class pairs, so only syncs whose p class matches the
 * language given to setLanguage become cues; while className is null, every sync is kept. Each
 * kept cue adds its text cue followed by a null cue, which SamiSubtitle treats as a blank
 * interval.
 */
package com.google.android.exoplayer2.text.sami;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.util.LongArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A {@link SimpleSubtitleDecoder} for Sami.
 */

public final class SamiDecoder extends SimpleSubtitleDecoder {

    private static final String TAG = "SamiDecoder";

    /**
     * State of the line walk in decode; parsingTagsOfLine and generatingTextCue advance it as they
     * consume lines.
     */
    private enum EventType {INIT, SAMI_ENTERED, SAMI_END, HEAD_ENTERED, HEAD_END, BODY_ENTERED, BODY_END, TIMECODE_PARSED, TEXT_PARSED};
    private enum SelectedLanguage {NONE, ENG, KOR}
    private String encodingType = null;
    private String language = null;
    /**
     * Lowercased style class chosen in decode for the requested language; null means classes are
     * not checked. decode does not reset it, so a class found by an earlier call stays in effect.
     */
    private String className = null;
    private EventType curEvent;
    private SelectedLanguage sltLang;
    /**
     * True after a sync of another class, so decode skips the text after it until a sync that
     * matches.
     */
    private boolean unmatchedLang;

    /**
     * Reused for every cue and cleared at the start of each generatingTextCue call.
     */
    private final StringBuilder textBuilder;

    public SamiDecoder() {
        super(TAG);
        textBuilder = new StringBuilder();
    }

    private EventType getCurEvent() {
        return curEvent;
    }

    private void setCurEvent(EventType curEvent) {
        this.curEvent = curEvent;
    }

    private SelectedLanguage getSelectedLanguage() {
        return sltLang;
    }

    private void setSelectedLanguage(SelectedLanguage sltLang) {
        this.sltLang = sltLang;
    }

    private boolean getUnmatchedLang() {
        return unmatchedLang;
    }

    private void setUnmatchedLang(boolean unmatchedlang) {
        this.unmatchedLang = unmatchedlang;
    }

    /**
     * Builds one cue from initLine plus every following line up to the next sync or </body> line.
     * It strips tags other than br, renders the result as HTML, and appends the cue and then a
     * null cue. The null entry lines up with the end time added by parsingTagsOfLine.
     */
    protected void generatingTextCue(String initLine, ParsableByteArray subtitleData, ArrayList<Cue> cues) {
        textBuilder.setLength(0);

        /**
         * Move pointer to before the next string, read this string and then return pointer to the previous position
         * Moving to <sync> or </body> is representing the end of the text cue.
         */
        int movePointer = subtitleData.getPosition();
        String nextLine = readLine(subtitleData, encodingType);
        String tmpLine = initLine;
        while (nextLine != null) {
            nextLine = nextLine.trim();
            String nextLineLower = nextLine.toLowerCase();
            if (nextLineLower.startsWith(SamiNode.TAG_SYNC_START) || nextLineLower.startsWith(SamiNode.TAG_BODY_END)) {
                // tmpLine still holds the sync and p tags, which removeTags strips: '<sync
                // start=1000><p class=krcc>Hi<br>there' becomes 'Hi<br>there'.
                String tmpTag = removeTags(tmpLine);
                textBuilder.append(tmpTag.trim());
                subtitleData.setPosition(movePointer);
                if (nextLineLower.startsWith(SamiNode.TAG_BODY_END))
                    setCurEvent(EventType.BODY_END);
                break;
            } else {
                // Lines are joined with no separator, so line breaks in the cue come only from br
                // tags, which Html.fromHtml turns into newlines.
                tmpLine = tmpLine.concat(nextLine);
                movePointer = subtitleData.getPosition(); //point to the end of the next string
                nextLine = readLine(subtitleData, encodingType);
            }
        }
        Spanned tmpString = Html.fromHtml(textBuilder.toString());
        cues.add(new Cue.Builder().setText(tmpString).build());
        // The null cue fills the slot for this cue's end time, so SamiSubtitle shows nothing
        // between that end and the next start.
        cues.add(null);
        // This overwrites a BODY_END set above. decode still stops, because the position was
        // rewound and it next reads the </body> line itself.
        setCurEvent(EventType.TEXT_PARSED);
    }

    /**
     * Reads the start time from a lowercased sync line and looks ahead for the next sync to get
     * the end time, then compares the p class with className. When the class differs it records no
     * times and returns true. Otherwise it adds start and end times in microseconds and returns
     * false. The read position is restored either way, so the caller reads the text lines next.
     */
    protected boolean parsingTagsOfLine(String initLine, ParsableByteArray subtitleData, LongArray cueTimesUs) throws SubtitleDecoderException{
        // Drops '<sync' and the space after it, leaving for example 'start=1000><p class=krcc>Hi'.
        String tmpline = initLine.substring(("<sync").length()).trim();
        if(tmpline.startsWith(SamiNode.ATTR_START)) {
            int idx = tmpline.indexOf(SamiNode.ATTR_END);
            // Rejects a missing '>' (index -1) or one that comes before the end of 'start='.
            if (idx < (SamiNode.ATTR_START).length())
                throw new SubtitleDecoderException(String.format("Unexpected text: %s", tmpline));
            String startTime = tmpline.substring((SamiNode.ATTR_START).length(), idx).trim();
            // The offset holds when exactly one space separates '<sync' and 'start='. With '<sync
            // start=1000>', idx is 10 in the trimmed text and 16 in initLine.
            idx += ("<sync ").length(); //idx now points at the closing '>' of the sync tag in initLine
            long cur_time;
            try {
                cur_time = Long.valueOf(startTime);
            } catch (NumberFormatException e) {
                throw new SubtitleDecoderException(String.format("Unable to parse start time: %s", startTime));
            }
            long next_time= 0;
            int next_pointer = subtitleData.getPosition();
            String nextLine = readLine(subtitleData, encodingType); //next_pointer will be located to the end of the next line
            // Only the first following sync is used, whatever its class; if there is none,
            // next_time stays 0 and only a start time is added.
            while(nextLine != null) {
                nextLine = nextLine.trim();
                String nextLineLower = nextLine.toLowerCase();
                if (nextLineLower.startsWith(SamiNode.TAG_SYNC_START)) {
                    tmpline = nextLine.substring(("<sync").length()).trim();
                    if(!tmpline.toLowerCase().startsWith(SamiNode.ATTR_START))
                        throw new SubtitleDecoderException(String.format("Unexpected text: %s", tmpline));
                    int endIdx = tmpline.indexOf(SamiNode.ATTR_END);
                    if (endIdx < (SamiNode.ATTR_START).length())
                        throw new SubtitleDecoderException(String.format("Unexpected text: %s", tmpline));
                    startTime = tmpline.substring((SamiNode.ATTR_START).length(), endIdx).trim();
                    try {
                        next_time = Long.valueOf(startTime);
                    } catch (NumberFormatException e) {
                        throw new SubtitleDecoderException(String.format("Unable to parse end time: %s", startTime));
                    }
                    break;
                }
                nextLine = readLine(subtitleData, encodingType);
            }
            // Rewinding lets generatingTextCue read the text lines after this sync.
            subtitleData.setPosition(next_pointer);

            String restString = initLine.substring(Math.min(idx + 1, initLine.length())); //(removed sync tag <sync and start="number"> and '>') For getting type
            String retType = null;
            int typeEnd = restString.indexOf(SamiNode.ATTR_END);
            // For '<p class=krcc>Hi', typeEnd is 13 and retType is 'krcc'; without a leading p
            // class, the whole rest of the line is compared.
            if(restString.startsWith(SamiNode.ATTR_P_CLASS) && typeEnd >= ("<p class=").length())
                retType = restString.substring(("<p class=").length() , typeEnd).trim();
            else retType = restString;
            // Both sides are lowercase: decode passes the lowercased line here, and SamiStyle
            // lowercases the class names.
            if(this.className != null && !retType.equals(this.className)) {
                setUnmatchedLang(true);
                return true;
            }
            setUnmatchedLang(false);
            // SAMI start values are milliseconds, and multiplying by 1000 gives microseconds. For
            // example, start=1000 followed by a next start of 3500 adds 1,000,000 and 3,499,000.
            cueTimesUs.add(cur_time * 1000);
            if(next_time > 0) //Enter the time of the next tag, if present
                cueTimesUs.add((next_time - 1) * 1000);
            setCurEvent(EventType.TIMECODE_PARSED);
        }
        else {
            throw new SubtitleDecoderException(String.format("Unexpected text: %s", tmpline));
        }
        return false;
    }

    /**
     * Reads a line in the named charset (UTF-8 when null). ParsableByteArray reads only ASCII and
     * UTF lines, so other charsets (e.g. EUC-KR) are cut at the line end and decoded here.
     */
    static String readLine(ParsableByteArray data, String charsetName) {
        // Charset.forName throws for an unknown or malformed name, so encodingType must be a
        // charset name Java supports.
        Charset charset = Charset.forName(charsetName != null ? charsetName : "UTF-8");
        // name() returns the canonical name, so aliases such as 'utf8' still take the library
        // path.
        if (charset.name().matches("US-ASCII|UTF-8|UTF-16(BE|LE)?")) {
            return data.readLine(charset);
        }
        if (data.bytesLeft() == 0) {
            return null;
        }
        byte[] bytes = data.getData();
        int start = data.getPosition(), end = start;
        while (end < data.limit() && bytes[end] != '\n' && bytes[end] != '\r') {
            end++;
        }
        // A CRLF pair is consumed as one terminator: for 'ab\r\ncd' the line is 'ab' and the
        // position moves to 4, while a lone CR or LF moves it to 3.
        data.setPosition(end < data.limit() && bytes[end] == '\r' && end + 1 < data.limit() && bytes[end + 1] == '\n' ? end + 2
                : Math.min(end + 1, data.limit()));
        return new String(bytes, start, end - start, charset);
    }

    //remove all tags except br tags
    protected String removeTags(String inputText) {
        // TAG_BR is split on commas so several kept tag names can be listed. With 'br' the pattern
        // becomes <(\/?)(?!\/|br(?!\w))([^<|>]+)?>.
        String[] sParam = SamiNode.TAG_BR.split(",");
        String outputText;
        String strExList = "|####(?!\\w)";
        StringBuffer sb = new StringBuffer();

        for ( int i = 0; i < sParam.length; i++ )
        {
            sb.append(strExList.replace("####", sParam[i].trim() ) );
        }

        String strRegExp = "<(\\/?)(?!\\/####)([^<|>]+)?>".replace("####", sb.toString() );
        // The lookahead keeps <br>, <br/>, <br /> and </br> and removes every other tag, such as
        // <p class=krcc> or </p>. Matching is case-sensitive, and '<bra>' is removed because 'br'
        // must not be followed by a word character.
        outputText = inputText.replaceAll(strRegExp,"");
        return outputText;
    }

    /**
     * Used for every line read in decode; SamiStyle detects its own charset instead.
     */
    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
        Log.d(TAG, "setEncodngType : " + this.encodingType);
    }

    /**
     * Must be a three-letter code such as 'kor' or 'eng', because decode compares it with the
     * codes SamiStyle maps to.
     */
    public void setLanguage(String language) {
        this.language = language;
        Log.d(TAG, "setLanguage : " + this.language);
    }

    @Override
    protected SamiSubtitle decode(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        ArrayList<Cue> cues = new ArrayList<>();
        LongArray cueTimesUsList = new LongArray();

        ParsableByteArray subtitleData = new ParsableByteArray(bytes, length);
        String nextLine = "";
        String tmpLowerString = null;
        SamiStyle style = new SamiStyle();

        setUnmatchedLang(false);
        setCurEvent(EventType.INIT);
        // Each call gets its own stream because parsing consumes it; the second call normally
        // returns the array cached by the first.
        String[] langArray = style.getLanguages(new ByteArrayInputStream(bytes));
        String[] classNameArray = style.getClassNames(new ByteArrayInputStream(bytes));

        if (langArray != null && classNameArray != null) {
            Log.d(TAG, "languages.length : " + langArray.length + " , classNames.length : " + classNameArray.length);

            // The arrays are index-paired, so langArray[idx] is the code for classNameArray[idx];
            // the first match wins.
            for(int idx = 0; idx < langArray.length && idx < classNameArray.length; idx++) {
                if(langArray[idx] != null && langArray[idx].equals(this.language)) {
                    this.className = classNameArray[idx];
                    break;
                }
            }
        }
        Log.d(TAG, "className : " + this.className);

        while(true) {
            nextLine = readLine(subtitleData, encodingType);
            if(nextLine == null)
                break;
            // The empty and comment checks run before trim, so an indented comment line is not
            // skipped here.
            if(nextLine.length() == 0 || nextLine.startsWith(SamiNode.TAG_COMMENT))
                continue;

            nextLine = nextLine.trim();
            tmpLowerString = nextLine.toLowerCase();
            if(tmpLowerString.startsWith(SamiNode.TAG_BODY_END)) { //end of file
                setCurEvent(EventType.BODY_END);
                break;
            }
            switch (getCurEvent()) {
                case INIT:
                    // Only a line that starts with exactly '<body>', in any case, counts; a body
                    // tag with attributes does not.
                    if(tmpLowerString.startsWith(SamiNode.TAG_BODY))
                        setCurEvent(EventType.BODY_ENTERED);
                    break;
                case BODY_ENTERED:
                    // After a non-matching sync, text lines are ignored silently and each new sync
                    // line is tried again.
                    if(getUnmatchedLang()) {
                        if(tmpLowerString.startsWith(SamiNode.TAG_SYNC_START)) //string parsing for start, end time and text value
                            if(!parsingTagsOfLine(tmpLowerString, subtitleData, cueTimesUsList))
                                generatingTextCue(nextLine, subtitleData, cues);
                    } else {
                        if(!tmpLowerString.startsWith(SamiNode.TAG_SYNC_START)) {
                            Log.d(TAG, "Unexpected string : " + nextLine);
                            break;
                        }
                        //string parsing for start, end time and text value
                        if(parsingTagsOfLine(tmpLowerString, subtitleData, cueTimesUsList))
                            break;
                        generatingTextCue(nextLine, subtitleData, cues);
                    }break;
                case TIMECODE_PARSED: //no parse about <sync tag>, just add text element on the cue
                    generatingTextCue(nextLine, subtitleData, cues);
                    break;
                case TEXT_PARSED:
                    // A matching sync falls through to build its cue from this line; a line that
                    // is not a sync also lands there and is taken as cue text.
                    if(tmpLowerString.startsWith(SamiNode.TAG_SYNC_START)) //a new sync tag starts the next cue
                        if(parsingTagsOfLine(tmpLowerString, subtitleData, cueTimesUsList)) {
                            // Returning to BODY_ENTERED makes the lines after a non-matching sync
                            // be skipped.
                            setCurEvent(EventType.BODY_ENTERED);
                            break;
                        }
                    generatingTextCue(nextLine, subtitleData, cues);
                    break;
            }

            /**line must be checked every iteration to terminate at the end of the body**/
            if(getCurEvent() == EventType.BODY_END)
                break;
        }

        // cues can be one longer than the times when the last sync has no successor; getCues
        // covers this with its bounds check.
        Cue[] cuesArry;
        cuesArry = new Cue[cues.size()];
        cues.toArray(cuesArry);
        long[] cueTimesUsArry = cueTimesUsList.toArray();

        return new SamiSubtitle(cuesArry, cueTimesUsArry);
    }
}
