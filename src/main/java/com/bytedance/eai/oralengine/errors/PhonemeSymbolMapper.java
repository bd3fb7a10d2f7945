/*
 * Converts between uppercase phoneme codes such as "SH" and IPA symbols wrapped in square brackets
 * such as "[ʃ]". The constructor fills two tables on each new instance. The first maps uppercase
 * codes to IPA. The second is a larger lowercase table that adds entries such as "ax", "axr" and
 * "yuw". toIpa looks codes up in the uppercase table, and toArpabet scans the same table by value.
 * Both methods read only that uppercase table, and both return an empty string instead of null
 * when nothing matches.
 */
package com.bytedance.eai.oralengine.errors;

import androidx.collection.ArrayMap;

import java.util.HashMap;

public class PhonemeSymbolMapper {

    /**
     * Starts as null on every instance and is built only inside the constructor.
     */
    private HashMap<String, String> lowercaseSymbols = null;

    /**
     * Values keep their square brackets, so toArpabet only matches input written with the
     * brackets.
     */
    private ArrayMap<String, String> symbols = new ArrayMap<>();


    public PhonemeSymbolMapper() {
        symbols.put("IH", "[ɪ]");
        symbols.put("UH", "[ʊ]");
        symbols.put("AH", "[ʌ]");
        symbols.put("EH", "[e]");
        symbols.put("AE", "[æ]");
        symbols.put("UW", "[u:]");
        symbols.put("AA", "[ɑ:]");
        symbols.put("EY", "[eɪ]");
        symbols.put("AY", "[aɪ]");
        symbols.put("OY", "[ɔɪ]");
        symbols.put("AW", "[aʊ]");
        symbols.put("OW", "[\u04d9\u028a]");
        symbols.put("P", "[p]");
        symbols.put("K", "[k]");
        symbols.put("M", "[m]");
        symbols.put("S", "[s]");
        symbols.put("F", "[f]");
        symbols.put("SH", "[ʃ]");
        symbols.put("B", "[b]");
        symbols.put("G", "[ɡ]");
        symbols.put("N", "[n]");
        symbols.put("Z", "[z]");
        symbols.put("V", "[v]");
        symbols.put("ZH", "[ʒ]");
        symbols.put("T", "[t]");
        symbols.put("L", "[l]");
        symbols.put("NG", "[ŋ]");
        symbols.put("TH", "[θ]");
        symbols.put("W", "[w]");
        symbols.put("CH", "[tʃ]");
        symbols.put("D", "[d]");
        symbols.put("R", "[r]");
        symbols.put("HH", "[h]");
        symbols.put("DH", "[ð]");
        symbols.put("Y", "[j]");
        symbols.put("JH", "[dʒ]");
        symbols.put("AO", "[ɔ:]");
        symbols.put("ER", "[ɜ:]");
        symbols.put("IY", "[i:]");

        // lowercase phoneme symbols and their IPA forms
        if (lowercaseSymbols == null) {
            lowercaseSymbols = new HashMap<>();
            lowercaseSymbols.put("ih", "[ɪ]");
            lowercaseSymbols.put("ax", "[\u04d9]");
            lowercaseSymbols.put("oh", "[ɒ]");
            lowercaseSymbols.put("uh", "[ʊ]");
            lowercaseSymbols.put("ah", "[ʌ]");
            lowercaseSymbols.put("eh", "[e]");
            lowercaseSymbols.put("ae", "[æ]");
            lowercaseSymbols.put("iy", "[i:]");
            lowercaseSymbols.put("er", "[ɜ:]");
            lowercaseSymbols.put("axr", "[ɚ]");
            lowercaseSymbols.put("ao", "[ɔ:]");
            lowercaseSymbols.put("aor", "[ɔr]");
            lowercaseSymbols.put("uw", "[u:]");
            lowercaseSymbols.put("yuw", "[ju:]");
            lowercaseSymbols.put("aa", "[ɑ:]");
            lowercaseSymbols.put("aar", "[ɑr]");
            lowercaseSymbols.put("ey", "[eɪ]");
            lowercaseSymbols.put("ay", "[aɪ]");
            lowercaseSymbols.put("oy", "[ɔɪ]");
            lowercaseSymbols.put("aw", "[aʊ]");
            lowercaseSymbols.put("ow", "[\u04d9\u028a]");
            lowercaseSymbols.put("ia", "[\u026a\u0259]");
            lowercaseSymbols.put("ihr", "[ɪr]");
            lowercaseSymbols.put("ea", "[e\u0259]");
            lowercaseSymbols.put("ehr", "[ɛr]");
            lowercaseSymbols.put("ua", "[\u028a\u04d9]");
            lowercaseSymbols.put("uhr", "[ʊr]");
            lowercaseSymbols.put("p", "[p]");
            lowercaseSymbols.put("k", "[k]");
            lowercaseSymbols.put("m", "[m]");
            lowercaseSymbols.put("s", "[s]");
            lowercaseSymbols.put("f", "[f]");
            lowercaseSymbols.put("sh", "[ʃ]");
            lowercaseSymbols.put("ts", "[ts]");
            lowercaseSymbols.put("b", "[b]");
            lowercaseSymbols.put("g", "[ɡ]");
            lowercaseSymbols.put("n", "[n]");
            lowercaseSymbols.put("z", "[z]");
            lowercaseSymbols.put("v", "[v]");
            lowercaseSymbols.put("zh", "[ʒ]");
            lowercaseSymbols.put("dz", "[dz]");
            lowercaseSymbols.put("t", "[t]");
            lowercaseSymbols.put("l", "[l]");
            lowercaseSymbols.put("ng", "[ŋ]");
            lowercaseSymbols.put("th", "[θ]");
            lowercaseSymbols.put("w", "[w]");
            lowercaseSymbols.put("ch", "[tʃ]");
            lowercaseSymbols.put("tr", "[tr]");
            lowercaseSymbols.put("d", "[d]");
            lowercaseSymbols.put("r", "[r]");
            lowercaseSymbols.put("hh", "[h]");
            lowercaseSymbols.put("dh", "[ð]");
            lowercaseSymbols.put("y", "[j]");
            lowercaseSymbols.put("jh", "[dʒ]");
            lowercaseSymbols.put("dr", "[dr]");
        }
    }

    /**
     * Reverse lookup by linear scan. It compares the input against each value in the uppercase
     * table and returns the first key whose value is equal. For example "[ʃ]" gives "SH", while
     * "ʃ" without brackets gives "". Null input also gives "".
     */
    public String toArpabet(String ipa) {
        if (ipa == null) {
            return "";
        }

        for (String arpabet : this.symbols.keySet()) {
            if (ipa.equals(this.symbols.get(arpabet))) {
                return arpabet;
            }
        }
        return "";
    }

    /**
     * Exact, case-sensitive key lookup in the uppercase table. For example "SH" gives "[ʃ]", while
     * "sh" gives "" because the lowercase table is not consulted.
     */
    public String toIpa(String arpabet) {
        if (this.symbols.containsKey(arpabet)) {
            return this.symbols.get(arpabet);
        }
        return "";
    }

}
