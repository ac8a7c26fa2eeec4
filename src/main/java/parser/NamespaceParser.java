/*
 * Splits an input string into a TokenList after resolving its leading segment against
 * NamespaceRegistry. parse owns one ServerEnvironment that every helper reads and advances. In it,
 * pos is the scan position and tokenStart the start of the current step, while start and end bound
 * the slice that validateNamespace later checks. After resolveNamespace has consumed the leading
 * segment, each further step is an optional '/' and '*' prefix followed by a plain name or a
 * bracketed predicate. parse then rewrites any '@' or '?' marker and appends the token.
 */
package parser;

import camera.BaseCamera;

import core.NamespaceRegistry;
import core.ParseException;

import model.NamespaceEntry;

import strings.StringTable;

public final class NamespaceParser {
  public static TokenList parse(String name, String inp) throws ParseException {
    if ((name == null) || (inp == null)) {
      throw new ParseException(
          StringTable.get(17111),
          4);
    }

    TokenList tokens = new TokenList();
    ServerEnvironment hosts = new ServerEnvironment();
    hosts.input = inp;

    // This must run first, since it consumes the leading segment and adds the token of kind
    // Integer.MIN_VALUE before any step token.
    resolveNamespace(name, hosts, tokens);

    // Every pass consumes at least one character, because parsePlain throws on an empty name and
    // parseBracket always steps past '['; so the loop ends.
    while (hosts.pos < inp.length()) {
      hosts.tokenStart = hosts.pos;

      // skipPrefix moves only tokenStart, and resetting pos to it below means the '/' and '*'
      // characters never appear in any token text.
      skipPrefix(inp, hosts);

      ParseToken token;

      hosts.pos = hosts.tokenStart;
      if (inp.charAt(hosts.pos) != '[') {
        token = parsePlain(hosts);
      } else {
        token = parseBracket(hosts);
      }

      // A leading '?' on a plain name makes it kind 2 and moves start past the '?'. The slice is
      // then checked, and it is taken from the raw input, not from the text rewritten for '@'.
      if (token.getKind() == 1) {
        if (token.getText().charAt(0) == '@') {
          token.setText(StringTable.get(17107) + token.getText().substring(1));

          String expr = token.getText();
          if (!StringTable.get(17108).equals(expr)) {
            throw new ParseException(
                StringTable.get(17106),
                102);
          }
        }

        if (token.getText().charAt(0) == '?') {
          ++hosts.start;
          token.setKind(2);
        }

        validateNamespace(hosts.input.substring(hosts.start, hosts.end));
      } else if (token.getKind() == 6) {
        if (token.getText().charAt(1) == '@') {
          token.setText(StringTable.get(17109) + token.getText().substring(2));

          if (!token.getText().startsWith(StringTable.get(17110))) {
            throw new ParseException(
                StringTable.get(17106),
                102);
          }
        }

        if (token.getText().charAt(1) == '?') {
          ++hosts.start;
          token.setKind(5);

          validateNamespace(hosts.input.substring(hosts.start, hosts.end));
        }
      }

      tokens.add(token);
    }

    return tokens;
  }

  /**
   * Reads one bracketed step from the '[' at tokenStart and returns its text from '[' through ']'.
   * Digits alone give kind 3, a name with a quoted value gives kind 6, and a bare name gives kind
   * 4; that name, '[' included, must equal table text 17112. Example: "[a='x''y']" sets start 1
   * and end 2 around "a", finds the quote at 3, takes 5-6 as a doubled quote, closes at 8 and
   * returns with pos 10.
   */
  private static ParseToken parseBracket(ServerEnvironment hosts)
      throws ParseException {
    ++hosts.pos;

    ParseToken token;

    if ((hosts.pos < hosts.input.length())
        && ('0' <= hosts.input.charAt(hosts.pos)) && (hosts.input.charAt(hosts.pos) <= '9')) {
      // The digits must be followed directly by ']', or the check after the branches throws.
      while ((hosts.pos < hosts.input.length())
          && ('0' <= hosts.input.charAt(hosts.pos))
          && (hosts.input.charAt(hosts.pos) <= '9')) {
        ++hosts.pos;
      }

      token = new ParseToken(null, 3);
    } else {
      // The scan stops at the first ']' or '='; reaching the end of input means the bracket never
      // closes.
      while ((hosts.pos < hosts.input.length()) && (hosts.input.charAt(hosts.pos) != ']')
          && (hosts.input.charAt(hosts.pos) != '=')) {
        ++hosts.pos;
      }

      if (hosts.pos >= hosts.input.length()) {
        throw new ParseException(
            StringTable.get(17117),
            102);
      }

      if (hosts.input.charAt(hosts.pos) != ']') {
        hosts.start = hosts.tokenStart + 1;
        // end marks the '=', so start..end is exactly the name before it.
        hosts.pos = hosts.end = hosts.pos;

        // If '=' is the last character the result is '\0', which then fails the quote test.
        char quote = (++hosts.pos < hosts.input.length()) ? hosts.input.charAt(hosts.pos) : '\0';

        if (quote != '\'' && (quote != '"')) {
          throw new ParseException(
              StringTable.get(17114),
              102);
        }

        // A doubled quote character stands for a literal quote inside the value
        for (; ; ) {
          ++hosts.pos;

          if (hosts.pos >= hosts.input.length()) {
            break;
          }

          if (hosts.input.charAt(hosts.pos) != quote) {
            continue;
          }

          if ((hosts.pos + 1 < hosts.input.length()) && (hosts.input.charAt(hosts.pos + 1) == quote)) {
            ++hosts.pos;
          } else {
            break;
          }
        }

        // Leaving the loop at the end of input means no closing quote was found.
        if (hosts.pos >= hosts.input.length()) {
          throw new ParseException(
              StringTable.get(17116),
              102);
        }

        // This steps past the closing quote, and ']' must follow immediately.
        ++hosts.pos;

        token = new ParseToken(null, 6);
      } else {
        String name = hosts.input.substring(hosts.tokenStart, hosts.pos);
        if (!StringTable.get(17112).equals(name)) {
          throw new ParseException(
              StringTable.get(17113),
              102);
        }

        token = new ParseToken(null, 4);
      }
    }

    if ((hosts.pos >= hosts.input.length()) || (hosts.input.charAt(hosts.pos) != ']')) {
      throw new ParseException(
          StringTable.get(17115),
          102);
    }

    ++hosts.pos;

    // tokenStart was already moved past any '/' or '*', so the text holds only the bracketed part.
    token.setText(hosts.input.substring(hosts.tokenStart, hosts.pos));
    return token;
  }

  /**
   * Consumes characters up to the first one listed in table text 17118 and resolves them with
   * resolveName. An unregistered result adds a marker holding the caller's namespace, then a
   * kind-1 token with the resolved name. A registered entry adds its own namespace marker and a
   * flagged name token carrying the entry's flags. If the entry's options are exclusive or
   * optional, a further flagged token follows.
   */
  private static void resolveNamespace(String name, ServerEnvironment hosts,
      TokenList tokens)
      throws ParseException {
    while (hosts.pos < hosts.input.length()) {
      if (StringTable.get(17118).indexOf(hosts.input.charAt(hosts.pos)) < 0) {
        ++hosts.pos;
      } else {
        break;
      }
    }

    // Nothing was consumed, so the leading segment is empty.
    if (hosts.pos == hosts.tokenStart) {
      throw new ParseException(
          StringTable.get(17121),
          102);
    }

    String val = resolveName(name,
        hosts.input.substring(hosts.tokenStart, hosts.pos));

    NamespaceEntry entry = NamespaceRegistry.getInstance()
        .lookup(val);

    ParseToken token;
    if (entry == null) {
      tokens.add(
          new ParseToken(name, Integer.MIN_VALUE));

      token = new ParseToken(val, 1);
    } else {
      tokens.add(
          new ParseToken(entry.getNamespace(), Integer.MIN_VALUE));

      ParseToken nameToken = new ParseToken(
          resolveName(entry.getNamespace(), entry.getName()),
          1);

      nameToken.setFlagged(true);
      nameToken.setFlags(entry.getOptions().getFlags());

      tokens.add(nameToken);

      // exclusive is tested before optional, so an entry with both gets only the kind-5 token.
      if (entry.getOptions().isExclusive()) {
        token = new ParseToken(
            StringTable.get(17119), 5);
      } else if (entry.getOptions().isOptional()) {
        token = new ParseToken(
            StringTable.get(17120), 3);
      } else {
        // Neither option applies, so the name token is the last one and the shared add below is
        // skipped.
        return;
      }

      token.setFlagged(true);
      token.setFlags(entry.getOptions().getFlags());
    }

    tokens.add(token);
  }

  /**
   * Takes characters up to the first one in table text 17122, or to the end of input, as a kind-1
   * name. It sets both start and end so that parse validates the same range.
   */
  private static ParseToken parsePlain(ServerEnvironment hosts) throws ParseException {
    hosts.start = hosts.tokenStart;

    while (hosts.pos < hosts.input.length()) {
      if (StringTable.get(17122).indexOf(hosts.input.charAt(hosts.pos)) < 0) {
        ++hosts.pos;
      } else {
        break;
      }
    }

    hosts.end = hosts.pos;

    // A name of zero characters throws, which also keeps parse's loop advancing.
    if (hosts.end == hosts.tokenStart) {
      throw new ParseException(
          StringTable.get(17123),
          102);
    }

    return new ParseToken(
        hosts.input.substring(hosts.tokenStart, hosts.end), 1);
  }

  private static void skipPrefix(String inp, ServerEnvironment hosts)
      throws ParseException {
    if (inp.charAt(hosts.tokenStart) == '/') {
      ++hosts.tokenStart;

      if (hosts.tokenStart >= inp.length()) {
        throw new ParseException(
            StringTable.get(17124),
            102);
      }
    }

    if (inp.charAt(hosts.tokenStart) == '*') {
      ++hosts.tokenStart;

      if ((hosts.tokenStart >= inp.length()) || (inp.charAt(hosts.tokenStart) != '[')) {
        throw new ParseException(
            StringTable.get(17125),
            102);
      }
    }
  }

  /**
   * The part before the first colon must be non-empty, accepted by BaseCamera.isScheme and have a
   * registered handler. No colon, or a leading colon, fails the first test.
   */
  private static void validateNamespace(String inp) throws ParseException {
    int colonIndex = inp.indexOf(':');

    if (colonIndex <= 0 || (!BaseCamera.isScheme(inp.substring(0, colonIndex)))) {
      throw new ParseException(
          StringTable.get(17127),
          102);
    }

    if (NamespaceRegistry.getInstance().getHandler(inp.substring(0, colonIndex)) == null) {
      throw new ParseException(
          StringTable.get(17126),
          102);
    }
  }

  private static void validateName(String name) throws ParseException {
    if (!BaseCamera.isIdentifier(name)) {
      throw new ParseException(
          StringTable.get(17128),
          102);
    }
  }

  /**
   * Validates and resolves a name within a given namespace context.
   *
   * <p>
   * The name must not start with '?' or '@' and must not contain '/' or '['.
   * An unprefixed name gets the value registered for the namespace put in
   * front of it; a prefixed name must carry exactly that registered value as
   * its prefix and is returned unchanged.
   * </p>
   *
   * @param namespace the namespace to resolve the name against; must not be null
   *                  or empty.
   * @param name      the name to resolve.
   * @return the resolved name.
   * @throws ParseException if the namespace is null, empty or unregistered, if
   *                        the name is invalid, or if the prefix does not match.
   */
  private static String resolveName(
      String namespace, String name)
      throws ParseException {
    if ((namespace == null) || namespace.length() == 0) {
      throw new ParseException(
          StringTable.get(17134),
          101);
    }

    // Reading charAt(0) means an empty name raises StringIndexOutOfBoundsException, not
    // ParseException.
    if ((name.charAt(0) == '?') || (name.charAt(0) == '@')) {
      throw new ParseException(
          StringTable.get(17133),
          102);
    }

    if ((name.indexOf('/') >= 0) || (name.indexOf('[') >= 0)) {
      throw new ParseException(
          StringTable.get(17132),
          102);
    }

    String val = NamespaceRegistry.getInstance()
        .getNamespaceUri(namespace);
    if (null == val) {
      throw new ParseException(
          StringTable.get(17131),
          101);
    }

    // Example with a registered value of "ns:": "item" becomes "ns:item" and "ns:item" is returned
    // as is. "x:item" fails, because prefix keeps its colon and "x:" differs from "ns:".
    int pos = name.indexOf(':');
    if (pos < 0) {
      validateName(name);

      return val + name;
    } else {
      validateName(name.substring(0, pos));
      validateName(name.substring(pos + 1));

      String prefix = name.substring(0, pos + 1);
      String vin = NamespaceRegistry.getInstance()
          .getNamespaceUri(namespace);

      if (null == vin) {
        throw new ParseException(
            StringTable.get(17130),
            101);
      }

      if (!prefix.equals(vin)) {
        throw new ParseException(
            StringTable.get(17129),
            101);
      }

      return name;
    }
  }
}
