/*
 * Turns input strings into lookup results through two static helpers in this package. One pulls a
 * pair of captured groups out of a string with a regular expression, and the other maps an alpha-3
 * code to a country name using a table of CountryISOCodes records. Both get their literal text
 * from StringDecoder.decode with integer keys, so the pattern and every table value are produced
 * at run time. Neither helper keeps state between calls: the compiled pattern and the table are
 * built inside each call and dropped when it returns. The two methods do not call each other, so
 * they can be called in any order.
 */
package com.valvano.reader;

import com.valvano.reader.Model.CountryISOCodes;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields and only package-private static methods, so code in this package calls it through
 * the class name. The implicit public constructor still allows instances, but an instance has
 * nothing of its own to use.
 */
public class CountryNames {

    // Returns the first two captured groups of the first match, or null when there is none.
    static String[] splitPair(String value) {
        // The array is allocated before the empty check, so an empty input allocates it and then
        // discards it. The caller gets either this two-slot array or null, never an array of
        // another length.
        String[] results = new String[2];
        // The empty-string case returns null without building a Matcher, so an empty input never
        // reaches Pattern.compile. A null argument is not handled here: calling isEmpty on it
        // throws NullPointerException.
        if (!value.isEmpty()) {
            // The pattern text is decoded and compiled again on every call and is not kept in a
            // static field. A maintainer who changes the decoded key changes the pattern for every
            // caller, and any caller then relies on it defining at least two capturing groups.
            Matcher Expr = Pattern.compile(StringDecoder.decode(7008)).matcher(value);
            // Only the first find is used: a first call to find scans from the start of the input,
            // and any later matches in the same string are ignored. When nothing matches, control
            // falls through to the final return null, the same result as for empty input.
            if (Expr.find()) {
                // Matcher.group(1) and group(2) throw IndexOutOfBoundsException if the compiled
                // pattern has fewer than two groups. A group that exists but took no part in the
                // match returns null, so either slot may be null even when the method returns an
                // array.
                results[0] = Expr.group(1);
                results[1] = Expr.group(2);
                // Returning from inside the if means a successful match never reaches the shared
                // null return below. As a result, a non-null result always means a match was
                // found.
                return results;
            }
        }
        // Reached in two cases: an empty input, or a non-empty input with no match. Callers cannot
        // tell these two cases apart from the return value alone.
        return null;
    }

    // Looks up the country name for an alpha-3 code; unknown codes come back upper-cased.
    static String toCountryName(String alpha3) {
        // The list is a local variable, so all entries are rebuilt, and their strings decoded, on
        // every call, and nothing is cached between lookups. Any decoding failure in StringDecoder
        // would surface here before the input is even looked at.
        ArrayList<CountryISOCodes> countryISOCodes = new ArrayList<>();
        // Each entry takes four decoded strings in a fixed constructor order. Keys run in
        // consecutive blocks of four, so the entry at zero-based position n uses keys 7009 + 4n
        // through 7012 + 4n. For example, position 0 uses 7009 to 7012 and position 1 uses 7013 to
        // 7016. The regex key 7008 sits just below the first block.
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7009),
                StringDecoder.decode(7010), StringDecoder.decode(7011),
                StringDecoder.decode(7012)));
        // Insertion order matters: the search loop returns the first entry whose alpha3 matches,
        // so if two entries share a code, the one added earlier wins and later ones are
        // unreachable.
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7013),
                StringDecoder.decode(7014), StringDecoder.decode(7015),
                StringDecoder.decode(7016)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7017),
                StringDecoder.decode(7018), StringDecoder.decode(7019),
                StringDecoder.decode(7020)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7021),
                StringDecoder.decode(7022), StringDecoder.decode(7023),
                StringDecoder.decode(7024)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7025),
                StringDecoder.decode(7026), StringDecoder.decode(7027),
                StringDecoder.decode(7028)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7029),
                StringDecoder.decode(7030), StringDecoder.decode(7031),
                StringDecoder.decode(7032)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7033),
                StringDecoder.decode(7034), StringDecoder.decode(7035),
                StringDecoder.decode(7036)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7037),
                StringDecoder.decode(7038), StringDecoder.decode(7039),
                StringDecoder.decode(7040)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7041),
                StringDecoder.decode(7042), StringDecoder.decode(7043),
                StringDecoder.decode(7044)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7045),
                StringDecoder.decode(7046), StringDecoder.decode(7047),
                StringDecoder.decode(7048)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7049),
                StringDecoder.decode(7050), StringDecoder.decode(7051),
                StringDecoder.decode(7052)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7053),
                StringDecoder.decode(7054), StringDecoder.decode(7055),
                StringDecoder.decode(7056)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7057),
                StringDecoder.decode(7058), StringDecoder.decode(7059),
                StringDecoder.decode(7060)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7061),
                StringDecoder.decode(7062), StringDecoder.decode(7063),
                StringDecoder.decode(7064)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7065),
                StringDecoder.decode(7066), StringDecoder.decode(7067),
                StringDecoder.decode(7068)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7069),
                StringDecoder.decode(7070), StringDecoder.decode(7071),
                StringDecoder.decode(7072)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7073),
                StringDecoder.decode(7074), StringDecoder.decode(7075),
                StringDecoder.decode(7076)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7077),
                StringDecoder.decode(7078), StringDecoder.decode(7079),
                StringDecoder.decode(7080)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7081),
                StringDecoder.decode(7082), StringDecoder.decode(7083),
                StringDecoder.decode(7084)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7085),
                StringDecoder.decode(7086), StringDecoder.decode(7087),
                StringDecoder.decode(7088)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7089),
                StringDecoder.decode(7090), StringDecoder.decode(7091),
                StringDecoder.decode(7092)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7093),
                StringDecoder.decode(7094), StringDecoder.decode(7095),
                StringDecoder.decode(7096)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7097),
                StringDecoder.decode(7098), StringDecoder.decode(7099),
                StringDecoder.decode(7100)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7101),
                StringDecoder.decode(7102), StringDecoder.decode(7103),
                StringDecoder.decode(7104)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7105),
                StringDecoder.decode(7106), StringDecoder.decode(7107),
                StringDecoder.decode(7108)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7109),
                StringDecoder.decode(7110), StringDecoder.decode(7111),
                StringDecoder.decode(7112)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7113),
                StringDecoder.decode(7114), StringDecoder.decode(7115),
                StringDecoder.decode(7116)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7117),
                StringDecoder.decode(7118), StringDecoder.decode(7119),
                StringDecoder.decode(7120)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7121),
                StringDecoder.decode(7122), StringDecoder.decode(7123),
                StringDecoder.decode(7124)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7125),
                StringDecoder.decode(7126), StringDecoder.decode(7127),
                StringDecoder.decode(7128)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7129),
                StringDecoder.decode(7130), StringDecoder.decode(7131),
                StringDecoder.decode(7132)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7133),
                StringDecoder.decode(7134), StringDecoder.decode(7135),
                StringDecoder.decode(7136)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7137),
                StringDecoder.decode(7138), StringDecoder.decode(7139),
                StringDecoder.decode(7140)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7141),
                StringDecoder.decode(7142), StringDecoder.decode(7143),
                StringDecoder.decode(7144)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7145),
                StringDecoder.decode(7146), StringDecoder.decode(7147),
                StringDecoder.decode(7148)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7149),
                StringDecoder.decode(7150), StringDecoder.decode(7151),
                StringDecoder.decode(7152)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7153),
                StringDecoder.decode(7154), StringDecoder.decode(7155),
                StringDecoder.decode(7156)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7157),
                StringDecoder.decode(7158), StringDecoder.decode(7159),
                StringDecoder.decode(7160)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7161),
                StringDecoder.decode(7162), StringDecoder.decode(7163),
                StringDecoder.decode(7164)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7165),
                StringDecoder.decode(7166), StringDecoder.decode(7167),
                StringDecoder.decode(7168)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7169),
                StringDecoder.decode(7170), StringDecoder.decode(7171),
                StringDecoder.decode(7172)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7173),
                StringDecoder.decode(7174), StringDecoder.decode(7175),
                StringDecoder.decode(7176)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7177),
                StringDecoder.decode(7178), StringDecoder.decode(7179),
                StringDecoder.decode(7180)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7181),
                StringDecoder.decode(7182), StringDecoder.decode(7183),
                StringDecoder.decode(7184)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7185),
                StringDecoder.decode(7186), StringDecoder.decode(7187),
                StringDecoder.decode(7188)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7189),
                StringDecoder.decode(7190), StringDecoder.decode(7191),
                StringDecoder.decode(7192)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7193),
                StringDecoder.decode(7194), StringDecoder.decode(7195),
                StringDecoder.decode(7196)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7197),
                StringDecoder.decode(7198), StringDecoder.decode(7199),
                StringDecoder.decode(7200)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7201),
                StringDecoder.decode(7202), StringDecoder.decode(7203),
                StringDecoder.decode(7204)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7205),
                StringDecoder.decode(7206), StringDecoder.decode(7207),
                StringDecoder.decode(7208)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7209),
                StringDecoder.decode(7210), StringDecoder.decode(7211),
                StringDecoder.decode(7212)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7213),
                StringDecoder.decode(7214), StringDecoder.decode(7215),
                StringDecoder.decode(7216)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7217),
                StringDecoder.decode(7218), StringDecoder.decode(7219),
                StringDecoder.decode(7220)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7221),
                StringDecoder.decode(7222), StringDecoder.decode(7223),
                StringDecoder.decode(7224)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7225),
                StringDecoder.decode(7226), StringDecoder.decode(7227),
                StringDecoder.decode(7228)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7229),
                StringDecoder.decode(7230), StringDecoder.decode(7231),
                StringDecoder.decode(7232)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7233),
                StringDecoder.decode(7234), StringDecoder.decode(7235),
                StringDecoder.decode(7236)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7237),
                StringDecoder.decode(7238), StringDecoder.decode(7239),
                StringDecoder.decode(7240)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7241),
                StringDecoder.decode(7242), StringDecoder.decode(7243),
                StringDecoder.decode(7244)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7245),
                StringDecoder.decode(7246), StringDecoder.decode(7247),
                StringDecoder.decode(7248)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7249),
                StringDecoder.decode(7250), StringDecoder.decode(7251),
                StringDecoder.decode(7252)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7253),
                StringDecoder.decode(7254), StringDecoder.decode(7255),
                StringDecoder.decode(7256)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7257),
                StringDecoder.decode(7258), StringDecoder.decode(7259),
                StringDecoder.decode(7260)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7261),
                StringDecoder.decode(7262), StringDecoder.decode(7263),
                StringDecoder.decode(7264)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7265),
                StringDecoder.decode(7266), StringDecoder.decode(7267),
                StringDecoder.decode(7268)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7269),
                StringDecoder.decode(7270), StringDecoder.decode(7271),
                StringDecoder.decode(7272)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7273),
                StringDecoder.decode(7274), StringDecoder.decode(7275),
                StringDecoder.decode(7276)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7277),
                StringDecoder.decode(7278), StringDecoder.decode(7279),
                StringDecoder.decode(7280)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7281),
                StringDecoder.decode(7282), StringDecoder.decode(7283),
                StringDecoder.decode(7284)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7285),
                StringDecoder.decode(7286), StringDecoder.decode(7287),
                StringDecoder.decode(7288)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7289),
                StringDecoder.decode(7290), StringDecoder.decode(7291),
                StringDecoder.decode(7292)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7293),
                StringDecoder.decode(7294), StringDecoder.decode(7295),
                StringDecoder.decode(7296)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7297),
                StringDecoder.decode(7298), StringDecoder.decode(7299),
                StringDecoder.decode(7300)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7301),
                StringDecoder.decode(7302), StringDecoder.decode(7303),
                StringDecoder.decode(7304)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7305),
                StringDecoder.decode(7306), StringDecoder.decode(7307),
                StringDecoder.decode(7308)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7309),
                StringDecoder.decode(7310), StringDecoder.decode(7311),
                StringDecoder.decode(7312)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7313),
                StringDecoder.decode(7314), StringDecoder.decode(7315),
                StringDecoder.decode(7316)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7317),
                StringDecoder.decode(7318), StringDecoder.decode(7319),
                StringDecoder.decode(7320)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7321),
                StringDecoder.decode(7322), StringDecoder.decode(7323),
                StringDecoder.decode(7324)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7325),
                StringDecoder.decode(7326), StringDecoder.decode(7327),
                StringDecoder.decode(7328)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7329),
                StringDecoder.decode(7330), StringDecoder.decode(7331),
                StringDecoder.decode(7332)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7333),
                StringDecoder.decode(7334), StringDecoder.decode(7335),
                StringDecoder.decode(7336)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7337),
                StringDecoder.decode(7338), StringDecoder.decode(7339),
                StringDecoder.decode(7340)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7341),
                StringDecoder.decode(7342), StringDecoder.decode(7343),
                StringDecoder.decode(7344)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7345),
                StringDecoder.decode(7346), StringDecoder.decode(7347),
                StringDecoder.decode(7348)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7349),
                StringDecoder.decode(7350), StringDecoder.decode(7351),
                StringDecoder.decode(7352)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7353),
                StringDecoder.decode(7354), StringDecoder.decode(7355),
                StringDecoder.decode(7356)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7357),
                StringDecoder.decode(7358), StringDecoder.decode(7359),
                StringDecoder.decode(7360)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7361),
                StringDecoder.decode(7362), StringDecoder.decode(7363),
                StringDecoder.decode(7364)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7365),
                StringDecoder.decode(7366), StringDecoder.decode(7367),
                StringDecoder.decode(7368)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7369),
                StringDecoder.decode(7370), StringDecoder.decode(7371),
                StringDecoder.decode(7372)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7373),
                StringDecoder.decode(7374), StringDecoder.decode(7375),
                StringDecoder.decode(7376)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7377),
                StringDecoder.decode(7378), StringDecoder.decode(7379),
                StringDecoder.decode(7380)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7381),
                StringDecoder.decode(7382), StringDecoder.decode(7383),
                StringDecoder.decode(7384)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7385),
                StringDecoder.decode(7386), StringDecoder.decode(7387),
                StringDecoder.decode(7388)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7389),
                StringDecoder.decode(7390), StringDecoder.decode(7391),
                StringDecoder.decode(7392)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7393),
                StringDecoder.decode(7394), StringDecoder.decode(7395),
                StringDecoder.decode(7396)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7397),
                StringDecoder.decode(7398), StringDecoder.decode(7399),
                StringDecoder.decode(7400)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7401),
                StringDecoder.decode(7402), StringDecoder.decode(7403),
                StringDecoder.decode(7404)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7405),
                StringDecoder.decode(7406), StringDecoder.decode(7407),
                StringDecoder.decode(7408)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7409),
                StringDecoder.decode(7410), StringDecoder.decode(7411),
                StringDecoder.decode(7412)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7413),
                StringDecoder.decode(7414), StringDecoder.decode(7415),
                StringDecoder.decode(7416)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7417),
                StringDecoder.decode(7418), StringDecoder.decode(7419),
                StringDecoder.decode(7420)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7421),
                StringDecoder.decode(7422), StringDecoder.decode(7423),
                StringDecoder.decode(7424)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7425),
                StringDecoder.decode(7426), StringDecoder.decode(7427),
                StringDecoder.decode(7428)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7429),
                StringDecoder.decode(7430), StringDecoder.decode(7431),
                StringDecoder.decode(7432)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7433),
                StringDecoder.decode(7434), StringDecoder.decode(7435),
                StringDecoder.decode(7436)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7437),
                StringDecoder.decode(7438), StringDecoder.decode(7439),
                StringDecoder.decode(7440)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7441),
                StringDecoder.decode(7442), StringDecoder.decode(7443),
                StringDecoder.decode(7444)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7445),
                StringDecoder.decode(7446), StringDecoder.decode(7447),
                StringDecoder.decode(7448)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7449),
                StringDecoder.decode(7450), StringDecoder.decode(7451),
                StringDecoder.decode(7452)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7453),
                StringDecoder.decode(7454), StringDecoder.decode(7455),
                StringDecoder.decode(7456)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7457),
                StringDecoder.decode(7458), StringDecoder.decode(7459),
                StringDecoder.decode(7460)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7461),
                StringDecoder.decode(7462), StringDecoder.decode(7463),
                StringDecoder.decode(7464)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7465),
                StringDecoder.decode(7466), StringDecoder.decode(7467),
                StringDecoder.decode(7468)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7469),
                StringDecoder.decode(7470), StringDecoder.decode(7471),
                StringDecoder.decode(7472)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7473),
                StringDecoder.decode(7474), StringDecoder.decode(7475),
                StringDecoder.decode(7476)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7477),
                StringDecoder.decode(7478), StringDecoder.decode(7479),
                StringDecoder.decode(7480)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7481),
                StringDecoder.decode(7482), StringDecoder.decode(7483),
                StringDecoder.decode(7484)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7485),
                StringDecoder.decode(7486), StringDecoder.decode(7487),
                StringDecoder.decode(7488)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7489),
                StringDecoder.decode(7490), StringDecoder.decode(7491),
                StringDecoder.decode(7492)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7493),
                StringDecoder.decode(7494), StringDecoder.decode(7495),
                StringDecoder.decode(7496)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7497),
                StringDecoder.decode(7498), StringDecoder.decode(7499),
                StringDecoder.decode(7500)));
        // Midpoint check on the key layout: this is position 123, and 7009 + 4 × 123 = 7501, which
        // matches its first key. A maintainer inserting an entry can use the same arithmetic to
        // confirm that no block of four was skipped or reused.
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7501),
                StringDecoder.decode(7502), StringDecoder.decode(7503),
                StringDecoder.decode(7504)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7505),
                StringDecoder.decode(7506), StringDecoder.decode(7507),
                StringDecoder.decode(7508)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7509),
                StringDecoder.decode(7510), StringDecoder.decode(7511),
                StringDecoder.decode(7512)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7513),
                StringDecoder.decode(7514), StringDecoder.decode(7515),
                StringDecoder.decode(7516)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7517),
                StringDecoder.decode(7518), StringDecoder.decode(7519),
                StringDecoder.decode(7520)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7521),
                StringDecoder.decode(7522), StringDecoder.decode(7523),
                StringDecoder.decode(7524)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7525),
                StringDecoder.decode(7526), StringDecoder.decode(7527),
                StringDecoder.decode(7528)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7529),
                StringDecoder.decode(7530), StringDecoder.decode(7531),
                StringDecoder.decode(7532)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7533),
                StringDecoder.decode(7534), StringDecoder.decode(7535),
                StringDecoder.decode(7536)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7537),
                StringDecoder.decode(7538), StringDecoder.decode(7539),
                StringDecoder.decode(7540)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7541),
                StringDecoder.decode(7542), StringDecoder.decode(7543),
                StringDecoder.decode(7544)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7545),
                StringDecoder.decode(7546), StringDecoder.decode(7547),
                StringDecoder.decode(7548)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7549),
                StringDecoder.decode(7550), StringDecoder.decode(7551),
                StringDecoder.decode(7552)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7553),
                StringDecoder.decode(7554), StringDecoder.decode(7555),
                StringDecoder.decode(7556)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7557),
                StringDecoder.decode(7558), StringDecoder.decode(7559),
                StringDecoder.decode(7560)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7561),
                StringDecoder.decode(7562), StringDecoder.decode(7563),
                StringDecoder.decode(7564)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7565),
                StringDecoder.decode(7566), StringDecoder.decode(7567),
                StringDecoder.decode(7568)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7569),
                StringDecoder.decode(7570), StringDecoder.decode(7571),
                StringDecoder.decode(7572)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7573),
                StringDecoder.decode(7574), StringDecoder.decode(7575),
                StringDecoder.decode(7576)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7577),
                StringDecoder.decode(7578), StringDecoder.decode(7579),
                StringDecoder.decode(7580)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7581),
                StringDecoder.decode(7582), StringDecoder.decode(7583),
                StringDecoder.decode(7584)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7585),
                StringDecoder.decode(7586), StringDecoder.decode(7587),
                StringDecoder.decode(7588)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7589),
                StringDecoder.decode(7590), StringDecoder.decode(7591),
                StringDecoder.decode(7592)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7593),
                StringDecoder.decode(7594), StringDecoder.decode(7595),
                StringDecoder.decode(7596)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7597),
                StringDecoder.decode(7598), StringDecoder.decode(7599),
                StringDecoder.decode(7600)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7601),
                StringDecoder.decode(7602), StringDecoder.decode(7603),
                StringDecoder.decode(7604)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7605),
                StringDecoder.decode(7606), StringDecoder.decode(7607),
                StringDecoder.decode(7608)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7609),
                StringDecoder.decode(7610), StringDecoder.decode(7611),
                StringDecoder.decode(7612)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7613),
                StringDecoder.decode(7614), StringDecoder.decode(7615),
                StringDecoder.decode(7616)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7617),
                StringDecoder.decode(7618), StringDecoder.decode(7619),
                StringDecoder.decode(7620)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7621),
                StringDecoder.decode(7622), StringDecoder.decode(7623),
                StringDecoder.decode(7624)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7625),
                StringDecoder.decode(7626), StringDecoder.decode(7627),
                StringDecoder.decode(7628)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7629),
                StringDecoder.decode(7630), StringDecoder.decode(7631),
                StringDecoder.decode(7632)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7633),
                StringDecoder.decode(7634), StringDecoder.decode(7635),
                StringDecoder.decode(7636)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7637),
                StringDecoder.decode(7638), StringDecoder.decode(7639),
                StringDecoder.decode(7640)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7641),
                StringDecoder.decode(7642), StringDecoder.decode(7643),
                StringDecoder.decode(7644)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7645),
                StringDecoder.decode(7646), StringDecoder.decode(7647),
                StringDecoder.decode(7648)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7649),
                StringDecoder.decode(7650), StringDecoder.decode(7651),
                StringDecoder.decode(7652)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7653),
                StringDecoder.decode(7654), StringDecoder.decode(7655),
                StringDecoder.decode(7656)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7657),
                StringDecoder.decode(7658), StringDecoder.decode(7659),
                StringDecoder.decode(7660)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7661),
                StringDecoder.decode(7662), StringDecoder.decode(7663),
                StringDecoder.decode(7664)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7665),
                StringDecoder.decode(7666), StringDecoder.decode(7667),
                StringDecoder.decode(7668)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7669),
                StringDecoder.decode(7670), StringDecoder.decode(7671),
                StringDecoder.decode(7672)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7673),
                StringDecoder.decode(7674), StringDecoder.decode(7675),
                StringDecoder.decode(7676)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7677),
                StringDecoder.decode(7678), StringDecoder.decode(7679),
                StringDecoder.decode(7680)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7681),
                StringDecoder.decode(7682), StringDecoder.decode(7683),
                StringDecoder.decode(7684)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7685),
                StringDecoder.decode(7686), StringDecoder.decode(7687),
                StringDecoder.decode(7688)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7689),
                StringDecoder.decode(7690), StringDecoder.decode(7691),
                StringDecoder.decode(7692)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7693),
                StringDecoder.decode(7694), StringDecoder.decode(7695),
                StringDecoder.decode(7696)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7697),
                StringDecoder.decode(7698), StringDecoder.decode(7699),
                StringDecoder.decode(7700)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7701),
                StringDecoder.decode(7702), StringDecoder.decode(7703),
                StringDecoder.decode(7704)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7705),
                StringDecoder.decode(7706), StringDecoder.decode(7707),
                StringDecoder.decode(7708)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7709),
                StringDecoder.decode(7710), StringDecoder.decode(7711),
                StringDecoder.decode(7712)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7713),
                StringDecoder.decode(7714), StringDecoder.decode(7715),
                StringDecoder.decode(7716)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7717),
                StringDecoder.decode(7718), StringDecoder.decode(7719),
                StringDecoder.decode(7720)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7721),
                StringDecoder.decode(7722), StringDecoder.decode(7723),
                StringDecoder.decode(7724)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7725),
                StringDecoder.decode(7726), StringDecoder.decode(7727),
                StringDecoder.decode(7728)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7729),
                StringDecoder.decode(7730), StringDecoder.decode(7731),
                StringDecoder.decode(7732)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7733),
                StringDecoder.decode(7734), StringDecoder.decode(7735),
                StringDecoder.decode(7736)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7737),
                StringDecoder.decode(7738), StringDecoder.decode(7739),
                StringDecoder.decode(7740)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7741),
                StringDecoder.decode(7742), StringDecoder.decode(7743),
                StringDecoder.decode(7744)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7745),
                StringDecoder.decode(7746), StringDecoder.decode(7747),
                StringDecoder.decode(7748)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7749),
                StringDecoder.decode(7750), StringDecoder.decode(7751),
                StringDecoder.decode(7752)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7753),
                StringDecoder.decode(7754), StringDecoder.decode(7755),
                StringDecoder.decode(7756)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7757),
                StringDecoder.decode(7758), StringDecoder.decode(7759),
                StringDecoder.decode(7760)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7761),
                StringDecoder.decode(7762), StringDecoder.decode(7763),
                StringDecoder.decode(7764)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7765),
                StringDecoder.decode(7766), StringDecoder.decode(7767),
                StringDecoder.decode(7768)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7769),
                StringDecoder.decode(7770), StringDecoder.decode(7771),
                StringDecoder.decode(7772)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7773),
                StringDecoder.decode(7774), StringDecoder.decode(7775),
                StringDecoder.decode(7776)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7777),
                StringDecoder.decode(7778), StringDecoder.decode(7779),
                StringDecoder.decode(7780)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7781),
                StringDecoder.decode(7782), StringDecoder.decode(7783),
                StringDecoder.decode(7784)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7785),
                StringDecoder.decode(7786), StringDecoder.decode(7787),
                StringDecoder.decode(7788)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7789),
                StringDecoder.decode(7790), StringDecoder.decode(7791),
                StringDecoder.decode(7792)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7793),
                StringDecoder.decode(7794), StringDecoder.decode(7795),
                StringDecoder.decode(7796)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7797),
                StringDecoder.decode(7798), StringDecoder.decode(7799),
                StringDecoder.decode(7800)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7801),
                StringDecoder.decode(7802), StringDecoder.decode(7803),
                StringDecoder.decode(7804)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7805),
                StringDecoder.decode(7806), StringDecoder.decode(7807),
                StringDecoder.decode(7808)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7809),
                StringDecoder.decode(7810), StringDecoder.decode(7811),
                StringDecoder.decode(7812)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7813),
                StringDecoder.decode(7814), StringDecoder.decode(7815),
                StringDecoder.decode(7816)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7817),
                StringDecoder.decode(7818), StringDecoder.decode(7819),
                StringDecoder.decode(7820)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7821),
                StringDecoder.decode(7822), StringDecoder.decode(7823),
                StringDecoder.decode(7824)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7825),
                StringDecoder.decode(7826), StringDecoder.decode(7827),
                StringDecoder.decode(7828)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7829),
                StringDecoder.decode(7830), StringDecoder.decode(7831),
                StringDecoder.decode(7832)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7833),
                StringDecoder.decode(7834), StringDecoder.decode(7835),
                StringDecoder.decode(7836)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7837),
                StringDecoder.decode(7838), StringDecoder.decode(7839),
                StringDecoder.decode(7840)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7841),
                StringDecoder.decode(7842), StringDecoder.decode(7843),
                StringDecoder.decode(7844)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7845),
                StringDecoder.decode(7846), StringDecoder.decode(7847),
                StringDecoder.decode(7848)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7849),
                StringDecoder.decode(7850), StringDecoder.decode(7851),
                StringDecoder.decode(7852)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7853),
                StringDecoder.decode(7854), StringDecoder.decode(7855),
                StringDecoder.decode(7856)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7857),
                StringDecoder.decode(7858), StringDecoder.decode(7859),
                StringDecoder.decode(7860)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7861),
                StringDecoder.decode(7862), StringDecoder.decode(7863),
                StringDecoder.decode(7864)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7865),
                StringDecoder.decode(7866), StringDecoder.decode(7867),
                StringDecoder.decode(7868)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7869),
                StringDecoder.decode(7870), StringDecoder.decode(7871),
                StringDecoder.decode(7872)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7873),
                StringDecoder.decode(7874), StringDecoder.decode(7875),
                StringDecoder.decode(7876)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7877),
                StringDecoder.decode(7878), StringDecoder.decode(7879),
                StringDecoder.decode(7880)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7881),
                StringDecoder.decode(7882), StringDecoder.decode(7883),
                StringDecoder.decode(7884)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7885),
                StringDecoder.decode(7886), StringDecoder.decode(7887),
                StringDecoder.decode(7888)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7889),
                StringDecoder.decode(7890), StringDecoder.decode(7891),
                StringDecoder.decode(7892)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7893),
                StringDecoder.decode(7894), StringDecoder.decode(7895),
                StringDecoder.decode(7896)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7897),
                StringDecoder.decode(7898), StringDecoder.decode(7899),
                StringDecoder.decode(7900)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7901),
                StringDecoder.decode(7902), StringDecoder.decode(7903),
                StringDecoder.decode(7904)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7905),
                StringDecoder.decode(7906), StringDecoder.decode(7907),
                StringDecoder.decode(7908)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7909),
                StringDecoder.decode(7910), StringDecoder.decode(7911),
                StringDecoder.decode(7912)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7913),
                StringDecoder.decode(7914), StringDecoder.decode(7915),
                StringDecoder.decode(7916)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7917),
                StringDecoder.decode(7918), StringDecoder.decode(7919),
                StringDecoder.decode(7920)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7921),
                StringDecoder.decode(7922), StringDecoder.decode(7923),
                StringDecoder.decode(7924)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7925),
                StringDecoder.decode(7926), StringDecoder.decode(7927),
                StringDecoder.decode(7928)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7929),
                StringDecoder.decode(7930), StringDecoder.decode(7931),
                StringDecoder.decode(7932)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7933),
                StringDecoder.decode(7934), StringDecoder.decode(7935),
                StringDecoder.decode(7936)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7937),
                StringDecoder.decode(7938), StringDecoder.decode(7939),
                StringDecoder.decode(7940)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7941),
                StringDecoder.decode(7942), StringDecoder.decode(7943),
                StringDecoder.decode(7944)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7945),
                StringDecoder.decode(7946), StringDecoder.decode(7947),
                StringDecoder.decode(7948)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7949),
                StringDecoder.decode(7950), StringDecoder.decode(7951),
                StringDecoder.decode(7952)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7953),
                StringDecoder.decode(7954), StringDecoder.decode(7955),
                StringDecoder.decode(7956)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7957),
                StringDecoder.decode(7958), StringDecoder.decode(7959),
                StringDecoder.decode(7960)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7961),
                StringDecoder.decode(7962), StringDecoder.decode(7963),
                StringDecoder.decode(7964)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7965),
                StringDecoder.decode(7966), StringDecoder.decode(7967),
                StringDecoder.decode(7968)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7969),
                StringDecoder.decode(7970), StringDecoder.decode(7971),
                StringDecoder.decode(7972)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7973),
                StringDecoder.decode(7974), StringDecoder.decode(7975),
                StringDecoder.decode(7976)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7977),
                StringDecoder.decode(7978), StringDecoder.decode(7979),
                StringDecoder.decode(7980)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7981),
                StringDecoder.decode(7982), StringDecoder.decode(7983),
                StringDecoder.decode(7984)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7985),
                StringDecoder.decode(7986), StringDecoder.decode(7987),
                StringDecoder.decode(7988)));
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7989),
                StringDecoder.decode(7990), StringDecoder.decode(7991),
                StringDecoder.decode(7992)));
        // Last entry, at position 246: 7009 + 4 × 246 = 7993, ending at 7996. That gives 247
        // entries built from 988 decoded strings in total.
        countryISOCodes.add(new CountryISOCodes(StringDecoder.decode(7993),
                StringDecoder.decode(7994), StringDecoder.decode(7995),
                StringDecoder.decode(7996)));
        // A linear scan over all 247 entries, in the order they were added. A match near the end
        // of the list, or no match at all, costs a full pass on top of the table construction
        // above.
        for (CountryISOCodes countryISOCodes2 : countryISOCodes) {
            // The comparison is case-insensitive, so an input differing only in letter case finds
            // the same entry. The input is the receiver, so a null alpha3 throws
            // NullPointerException here. An entry whose alpha3 field is null simply compares as
            // false and is skipped.
            if (alpha3.equalsIgnoreCase(countryISOCodes2.alpha3)) {
                // Returns the stored countryName as is, with no case change. Unlike the fallback
                // below, a matched result therefore keeps whatever case the table holds.
                return countryISOCodes2.countryName;
            }
        }
        // Fallback when no entry matches: the input is returned upper-cased, so callers cannot
        // tell an unknown code from a name by the result alone. toUpperCase with no argument uses
        // the default locale, so the fallback text can differ between JVMs set to different
        // locales.
        return alpha3.toUpperCase();
    }
}
