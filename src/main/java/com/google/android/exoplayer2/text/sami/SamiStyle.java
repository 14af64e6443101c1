/*
 * Extracts language-to-class pairs from the style block at the start of SAMI data. parseStyle
 * detects the charset with ICU and reads the first 1024 bytes. For each line before </style that
 * holds 'lang:', it maps the two-letter code through lang_table to a three-letter code and takes
 * the class name between '.' and '{'. The results are index-paired arrays, cached after a
 * successful parse. Either getter triggers the parse, and a parse error is printed and leaves both
 * arrays null.
 */
package com.google.android.exoplayer2.text.sami;

import android.util.Log;

import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public final class SamiStyle {

    /**
     * Index-paired with classNames, and null until a parse succeeds.
     */
    private String languages[] = null;
    private String classNames[] = null;
    /**
     * ISO-639-1/B Table. (code, 3 code)
     */
    String lang_table[][] = {
            {"aa","aar"},
            {"ab","abk"},
            {"af","afr"},
            {"sq","alb"},
            {"am","amh"},
            {"ar","ara"},
            {"hy","arm"},
            {"as","asm"},
            {"ae","ave"},
            {"ay","aym"},
            {"az","aze"},
            {"ba","bak"},
            {"eu","baq"},
            {"be","bel"},
            {"bn","ben"},
            {"bh","bih"},
            {"bi","bis"},
            {"bs","bos"},
            {"br","bre"},
            {"bg","bul"},
            {"my","bur"},
            {"ca","cat"},
            {"ch","cha"},
            {"ce","che"},
            {"zh","chi"},
            {"cu","chu"},
            {"cv","chv"},
            {"kw","cor"},
            {"co","cos"},
            {"cs","cze"},
            {"da","dan"},
            {"nl","dut"},
            {"dz","dzo"},
            {"en","eng"},
            {"eo","epo"},
            {"et","est"},
            {"fo","fao"},
            {"fj","fij"},
            {"fi","fin"},
            {"fr","fre"},
            {"fy","fry"},
            {"ka","geo"},
            {"de","ger"},
            {"gd","gla"},
            {"ga","gle"},
            {"gl","glg"},
            {"gv","glv"},
            {"el","ell"},
            {"gn","grn"},
            {"gu","guj"},
            {"he","heb"},
            {"hz","her"},
            {"hi","hin"},
            {"ho","hmo"},
            {"hu","hun"},
            {"is","ice"},
            {"iu","iku"},
            {"ie","ile"},
            {"ia","ina"},
            {"id","ind"},
            {"ik","ipk"},
            {"it","ita"},
            {"jv","jav"},
            {"ja","jpn"},
            {"kl","kal"},
            {"kn","kan"},
            {"ks","kas"},
            {"kk","kaz"},
            {"km","khm"},
            {"ki","kik"},
            {"rw","kin"},
            {"ky","kir"},
            {"kv","kom"},
            {"ko","kor"},
            {"kr","kor"},
            {"kj","kua"},
            {"ku","kur"},
            {"lo","lao"},
            {"la","lat"},
            {"lv","lav"},
            {"ln","lin"},
            {"lt","lit"},
            {"lb","ltz"},
            {"mk","mac"},
            {"mh","mah"},
            {"ml","mal"},
            {"mi","mao"},
            {"mr","mar"},
            {"ms","may"},
            {"mg","mlg"},
            {"mt","mlt"},
            {"mo","mol"},
            {"mn","mon"},
            {"na","nau"},
            {"nv","nav"},
            {"nr","nbl"},
            {"nd","nde"},
            {"ng","ndo"},
            {"ne","nep"},
            {"no","nor"},
            {"nn","nno"},
            {"nb","nob"},
            {"ny","nya"},
            {"oc","oci"},
            {"or","ori"},
            {"om","orm"},
            {"od","osd"},
            {"os","oss"},
            {"pa","pan"},
            {"fa","per"},
            {"pi","pli"},
            {"pl","pol"},
            {"pt","por"},
            {"ps","pus"},
            {"qu","que"},
            {"rm","roh"},
            {"ro","rum"},
            {"rn","run"},
            {"ru","rus"},
            {"sg","sag"},
            {"sa","san"},
            {"sr","scc"},
            {"hr","scr"},
            {"si","sin"},
            {"sk","slo"},
            {"sl","slv"},
            {"se","sme"},
            {"sm","smo"},
            {"sn","sna"},
            {"sd","snd"},
            {"so","som"},
            {"st","sot"},
            {"es","spa"},
            {"sc","srd"},
            {"ss","ssw"},
            {"su","sun"},
            {"sw","swa"},
            {"sv","swe"},
            {"ty","tah"},
            {"ta","tam"},
            {"tt","tat"},
            {"te","tel"},
            {"tg","tgk"},
            {"tl","tgl"},
            {"th","tha"},
            {"bo","tib"},
            {"ti","tir"},
            {"to","ton"},
            {"tn","tsn"},
            {"ts","tso"},
            {"tr","tur"},
            {"tk","tuk"},
            {"tw","twi"},
            {"ug","uig"},
            {"uk","ukr"},
            {"ur","urd"},
            {"uz","uzb"},
            {"vi","vie"},
            {"vo","vol"},
            {"cy","wel"},
            {"wo","wol"},
            {"xh","xho"},
            {"yi","yid"},
            {"yo","yor"},
            {"za","zha"},
            {"zu","zul"},
            {"00","   "},
    };
    private static final String TAG = "SamiStyle";
    /**
     * Working lists refilled by each parseStyle call; they become the arrays only when their sizes
     * match.
     */
    private Vector<String> lang;
    private Vector<String> className;
    /**
     * styleStream must support mark and reset, because the detector reads ahead and resets before
     * the style bytes are read again.
     */
    private void parseStyle(InputStream styleStream) throws IOException, SubtitleDecoderException {
        /**
         * Detect the charset of the style data.
         */
        CharsetDetector detector = new CharsetDetector();
        detector.setText(styleStream);
        CharsetMatch match = detector.detect();
        // detect returns null when no charset fits, which ends the parse.
        if(match == null)
            throw new SubtitleDecoderException("Unknown style encoding");
        String encodingType = match.getName();
        byte[] bytes = new byte[1024];
        // Only the first 1024 bytes are scanned, so style lines after that point are never seen.
        styleStream.read(bytes);
        ParsableByteArray byteData = new ParsableByteArray(bytes, 1024);

        lang = new Vector<>();
        className = new Vector<>();

        while(true) {
            // Lines are decoded with the detected charset, not with the decoder's encodingType.
            String savedString = SamiDecoder.readLine(byteData, encodingType);
            if(savedString == null)
                break;
            savedString = savedString.trim();
            if(savedString.toLowerCase().startsWith("</style"))
                break;

            String str[] = null;
            if(savedString.toLowerCase().contains("lang:")) {
                // Tokens are split on ';'. For example, '.KRCC { Name: Korean; lang: ko-KR; }'
                // lowercased gives '.krcc { name: korean', ' lang: ko-kr' and ' }'.
                StringTokenizer st = new StringTokenizer(savedString.toLowerCase().trim(), ";");
                //get all tokens(elements separated by ';')
                while(st.hasMoreTokens()) {
                    String tmp = st.nextToken();
                    Log.d(TAG, "tmp : " + tmp);
                    if(tmp.contains("lang:")) {
                        String[] langParts = tmp.split(":");
                        // String.split drops trailing empty strings, so 'lang:' with no value
                        // gives one part and is rejected.
                        if(langParts.length < 2)
                            throw new SubtitleDecoderException("Unexpected Language Info");
                        str = langParts[1].split("-"); // (lang:ko-kr) => {"ko", "kr"}
                        // A value made only of dashes, such as '-', splits to an empty array.
                        if(str.length == 0)
                            throw new SubtitleDecoderException("Unexpected Language Info");
                        Log.d(TAG, "str[0] : " + str[0].trim());

                        if(str != null) {
                            // The first row whose two-letter code matches wins, so both 'ko' and
                            // 'kr' map to 'kor'.
                            for(int i = 0; i < lang_table.length; i++) {
                                if(str[0].trim().equals(lang_table[i][0])) {
                                    lang.add(lang_table[i][1]);
                                    break;
                                }
                            }
                            // Class extraction uses the original-case line. In the example, '.' is
                            // at 0 and '{' is at 6, so 'KRCC ' becomes 'krcc'.
                            int t_idx = savedString.indexOf(".");
                            int b_idx = savedString.indexOf("{");
                            // Needs a '.' before '{' with at least one character between them. The
                            // text between them is trimmed.
                            if(b_idx - 1 < t_idx + 1)
                                throw new SubtitleDecoderException("Unexpected Language Info");
                            String tmpclassName = savedString.substring(t_idx+1, b_idx);
                            className.add(tmpclassName.trim().toLowerCase());
                            // Only the first lang token on a line is used.
                            break;
                        }
                    }
                }
            }
        }
        // A code missing from lang_table adds a class but no language, so the counts differ and
        // the whole style block is rejected.
        if(lang.size() != className.size())
            throw new SubtitleDecoderException("Unexpected Language Info");

        languages = new String[lang.size()];
        classNames = new String[className.size()];
        // The arrays are assigned only here, after every check has passed, so a failed parse
        // leaves both null.
        for(int i = 0; i < languages.length; i++) {
            languages[i] = lang.get(i);
            classNames[i] = className.get(i);
            Log.d(TAG, "index(" + i + ") languages : " + languages[i] + " classname : " + classNames[i]);
        }
    }
    /**
     * Returns the cached array without reading styleStream when a parse has already succeeded.
     * Otherwise it parses, and on failure it prints the exception and returns null.
     */
    public String[] getClassNames(InputStream styleStream) {
        if(classNames != null) return classNames;
        try {
            parseStyle(styleStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SubtitleDecoderException e) {
            e.printStackTrace();
        }
        return classNames;
    }
    /**
     * Same caching as getClassNames. After a failed parse, each later call parses again with its
     * own stream, so callers pass a fresh stream each time.
     */
    public String[] getLanguages(InputStream styleStream) {
        if(languages != null) return languages;

        try {
            parseStyle(styleStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SubtitleDecoderException e) {
            e.printStackTrace();
        }
        return languages;
    }
}
