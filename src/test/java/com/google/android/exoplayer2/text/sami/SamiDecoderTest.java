/*
 * Decodes an in-memory SAMI document with SamiDecoder and queries the resulting SamiSubtitle. SYNC
 * Start values are in milliseconds, while getCues takes microseconds. With no language set, every
 * class's text is kept; with "kor", only the Korean class is kept, and the other class's syncs
 * still end the Korean cues.
 */
package com.google.android.exoplayer2.text.sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.text.Cue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamiDecoderTest {

    /**
     * The document has three syncs at 1000, 3000 and 5000 ms in two classes. The first cue has a
     * br tag between its two words.
     */
    private static final String SAMI = "<SAMI>\n<HEAD>\n<STYLE TYPE=\"text/css\">\n<!--\n"
            + ".ENCC { Name: English; lang: en-US; }\n"
            + ".KRCC { Name: Korean; lang: ko-KR; }\n"
            + "-->\n</STYLE>\n</HEAD>\n<BODY>\n"
            + "<SYNC Start=1000><P Class=ENCC>Hello<br>world\n"
            + "<SYNC Start=3000><P Class=KRCC>\uc548\ub155\n"
            + "<SYNC Start=5000><P Class=ENCC>Bye\n"
            + "</BODY>\n</SAMI>\n";

    private static SamiSubtitle decode(String language) throws Exception {
        SamiDecoder decoder = new SamiDecoder();
        decoder.setLanguage(language);
        byte[] bytes = SAMI.getBytes(StandardCharsets.UTF_8);
        // The false argument is passed as decode's third parameter, and the whole byte array is
        // given as the input length.
        return decoder.decode(bytes, bytes.length, false);
    }

    private static String text(List<Cue> cues) {
        // Returns null when no cue is active, else the first cue's text.
        return cues.isEmpty() ? null : cues.get(0).text.toString();
    }

    @Test
    public void decodesTimedCuesEndingBeforeTheNextSync() throws Exception {
        SamiSubtitle subtitle = decode(null);

        // Five event times fit a start and an end for each of the first two cues plus only a start
        // for the last cue, which is why "Bye" still shows at 9 s.
        assertEquals(5, subtitle.getEventTimeCount());
        // 1,500,000 µs is 1.5 s, inside the first cue. Its br tag comes out as a newline.
        assertEquals("Hello\nworld", text(subtitle.getCues(1_500_000)));
        // 2,999,500 µs is half a millisecond before the next sync, and the first cue has already
        // ended.
        assertTrue(subtitle.getCues(2_999_500).isEmpty());
        assertEquals("\uc548\ub155", text(subtitle.getCues(3_000_000)));
        assertEquals("Bye", text(subtitle.getCues(9_000_000)));
    }

    @Test
    public void selectedClassWithoutSpaceBeforeBraceSkipsOtherClassTextOnItsOwnLine() throws Exception {
        // In this document the class names touch their braces, and the English text sits on its
        // own line after the P tag.
        String sami = "<SAMI>\n<HEAD>\n<STYLE TYPE=\"text/css\">\n<!--\n"
                + ".ENCC{ Name: English; lang: en-US; }\n"
                + ".KRCC{ Name: Korean; lang: ko-KR; }\n"
                + "-->\n</STYLE>\n</HEAD>\n<BODY>\n"
                + "<SYNC Start=1000><P Class=KRCC>\uc548\ub155\n"
                + "<SYNC Start=3000><P Class=ENCC>\nHello\n"
                + "<SYNC Start=5000><P Class=KRCC>\uc798\uac00\n"
                + "</BODY>\n</SAMI>\n";
        SamiDecoder decoder = new SamiDecoder();
        decoder.setLanguage("kor");
        byte[] bytes = sami.getBytes(StandardCharsets.UTF_8);
        SamiSubtitle subtitle = decoder.decode(bytes, bytes.length, false);

        assertEquals("\uc548\ub155", text(subtitle.getCues(1_500_000)));
        // At 4 s the English span is active, so nothing shows. "Hello" on its own line is not
        // folded into the Korean cue before it.
        assertTrue(subtitle.getCues(4_000_000).isEmpty());
        assertEquals("\uc798\uac00", text(subtitle.getCues(5_500_000)));
    }

    @Test
    public void selectedLanguageKeepsOnlyItsClass() throws Exception {
        SamiSubtitle subtitle = decode("kor");

        // Only the Korean cue remains, giving two event times: its start at 3 s and its end before
        // 5 s.
        assertEquals(2, subtitle.getEventTimeCount());
        assertTrue(subtitle.getCues(1_500_000).isEmpty());
        assertEquals("\uc548\ub155", text(subtitle.getCues(3_500_000)));
        // The English sync at 5 s still ends the Korean cue, even though its own text is dropped.
        assertTrue(subtitle.getCues(6_000_000).isEmpty());
    }
}
