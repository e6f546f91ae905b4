package app.shop;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * Utility class for formatting text for display in a potentially opposite-directionality context
 * without garbling. The directionality of the context is set at formatter creation and the
 * directionality of the text is estimated.
 */
public final class BidiFormatter {

  /**
   * Holds the configuration used by {@link #getInstance()}.
   */
  public static final class Builder {
    private boolean isRtlContext;
    private int flags;
    private TextDirectionHeuristicCompat defaultHeuristic;

    /**
     * Initializes the builder with the default locale's direction, the default flags and the
     * default heuristic.
     */
    public Builder() {
      isRtlContext = isRtlLocale(Locale.getDefault());
      flags = DEFAULT_FLAGS;
      defaultHeuristic = DEFAULT_DIRECTION_HEURISTIC;
    }
  }

  /**
   * This value is both the default flags and the bit mask tested in unicodeWrap. Changing it
   * changes both.
   */
  private static final int DEFAULT_FLAGS = 2;

  /**
   * Returns a BidiFormatter for the default locale's direction. The shared instances are reused
   * when the default flags and heuristic are in effect.
   *
   * @return the default BidiFormatter instance
   */
  public static BidiFormatter getInstance() {
    // A fresh Builder always holds the default flags and heuristic, so one of the two shared
    // instances is returned.
    BidiFormatter.Builder builder = new BidiFormatter.Builder();
    if (builder.flags == DEFAULT_FLAGS && builder.defaultHeuristic == DEFAULT_DIRECTION_HEURISTIC) {
      return builder.isRtlContext ? RTL_INSTANCE : LTR_INSTANCE;
    }
    return new BidiFormatter(builder.isRtlContext, builder.flags, builder.defaultHeuristic);
  }

  /**
   * This must stay declared above LTR_INSTANCE and RTL_INSTANCE. Static fields initialise in text
   * order, so those instances would otherwise capture a null heuristic.
   */
  private static final TextDirectionHeuristicCompat DEFAULT_DIRECTION_HEURISTIC =
      TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;

  /** Unicode "Left-To-Right Embedding" (LRE) character. */
  private static final char LRE = '\u202A';

  /** Unicode "Right-To-Left Embedding" (RLE) character. */
  private static final char RLE = '\u202B';

  /**
   * Unicode "Pop Directional Formatting" (PDF) character.
   */
  private static final char PDF = '\u202C';

  /**
   * Unicode "Left-To-Right Mark" (LRM) character.
   */
  private static final char LRM = '\u200E';

  /**
   * Unicode "Right-To-Left Mark" (RLM) character.
   */
  private static final char RLM = '\u200F';

  /**
   * String representation of {@link #LRM}.
   */
  private static final String LRM_STRING = Character.toString(LRM);

  /**
   * String representation of {@link #RLM}.
   */
  private static final String RLM_STRING = Character.toString(RLM);

  /**
   * A {@link BidiFormatter} for a left-to-right context, with the default direction heuristic
   * and the default flags.
   */
  static final BidiFormatter LTR_INSTANCE =
      new BidiFormatter(false, DEFAULT_FLAGS, DEFAULT_DIRECTION_HEURISTIC);

  /**
   * A {@link BidiFormatter} for a right-to-left context, with the default direction heuristic
   * and the default flags.
   */
  static final BidiFormatter RTL_INSTANCE =
      new BidiFormatter(true, DEFAULT_FLAGS, DEFAULT_DIRECTION_HEURISTIC);

  /**
   * This is the direction of the surrounding context. The text's own direction comes from the
   * heuristic on every call.
   */
  private final boolean isRtl;

  private final int flags;

  private final TextDirectionHeuristicCompat heuristic;

  private BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat heuristic) {
    this.isRtl = isRtlContext;
    this.flags = flags;
    this.heuristic = heuristic;
  }

  /**
   * Returns a bidi-wrapped version of the input {@code str}. Returns null if null. Uses the
   * formatter's default direction.
   *
   * @param str the input string.
   * @return input string after wrapping.
   */
  public CharSequence unicodeWrap(CharSequence str) {
    if (str == null) {
      return null;
    }
    boolean isRtlText = heuristic.isRtl(str, 0, str.length());
    SpannableStringBuilder result = new SpannableStringBuilder();

    // True when the mark bit is set in flags. With DEFAULT_FLAGS (2), marks around the text are
    // enabled.
    final boolean ENABLE_LRM_ON_OPPOSITE_DIRECTION = (flags & DEFAULT_FLAGS) != 0;
    if (ENABLE_LRM_ON_OPPOSITE_DIRECTION) {
      boolean isLrmForced = (isRtlText ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR)
          .isRtl(str, 0, str.length());
      // Mark before the text so that its start is not affected by the context direction.
      // Entry direction: 1 is right-to-left, -1 is left-to-right.
      if (!isRtl && (isLrmForced || getEntryDirection(str) == 1)) {
        // LTR opposite context.
        result.append(LRM_STRING);
      } else if (isRtl && (!isLrmForced || getEntryDirection(str) == -1)) {
        // RTL opposite context.
        result.append(RLM_STRING);
      }
    }

    if (isRtlText != isRtl) {
      // The text direction differs from the context direction: embed the text in its own
      // direction and pop the embedding afterwards so that following text is not affected.
      result.append(isRtlText ? RLE : LRE);
      result.append(str);
      result.append(PDF);
    } else {
      // Input and the context have the same direction.
      result.append(str);
    }

    // Mark after the text so that following text is not affected by the text's exit direction.
    boolean isLrmForced = (isRtlText ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR)
        .isRtl(str, 0, str.length());
    if (!isRtl && (isLrmForced || getExitDirection(str) == 1)) {
      // LTR opposite context.
      result.append(LRM_STRING);
    } else if (isRtl && (!isLrmForced || getExitDirection(str) == -1)) {
      // RTL opposite context.
      result.append(RLM_STRING);
    }
    // A new SpannableStringBuilder is built on every call, so the caller owns the result.
    return result;
  }

  /**
   * Helper method to return true if the Locale directionality is RTL.
   *
   * @param locale The Locale whose directionality will be checked to be RTL or LTR
   * @return true if the {@code locale} directionality is RTL. False otherwise.
   */
  static boolean isRtlLocale(Locale locale) {
    return (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
  }

  /**
   * Returns the directionality of the start of the string: 1 for right-to-left, -1 for
   * left-to-right, 0 if unknown.
   */
  private static int getEntryDirection(CharSequence str) {
    // A new estimator is built on each call, so the text is scanned from its start every time.
    return new DirectionalityEstimator(str).getEntryDir();
  }

  /**
   * Returns the directionality of the end of the string: 1 for right-to-left, -1 for
   * left-to-right, 0 if unknown.
   */
  private static int getExitDirection(CharSequence str) {
    return new DirectionalityEstimator(str).getExitDir();
  }

  /**
   * Estimates the directionality at the start or at the end of a piece of text.
   */
  static final class DirectionalityEstimator {

    /** Cached directionality of the characters below {@link #DIR_TYPE_CACHE_SIZE}. */
    private static final byte[] DIR_TYPE_CACHE;
    /** Number of characters whose directionality is cached. */
    private static final int DIR_TYPE_CACHE_SIZE = 0x700;

    static {

      // The cache covers chars 0 to 0x6FF (1792 entries). Chars above that go to
      // Character.getDirectionality on every lookup.
      DIR_TYPE_CACHE = new byte[DIR_TYPE_CACHE_SIZE];
      for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
        DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
      }
    }

    private final boolean isHtml;
    private final CharSequence text;
    private final int textLength;
    private int charIndex;
    private char lastChar;

    /**
     * Constructor.
     *
     * @param text The string to be processed for estimating the directionality for.
     */
    DirectionalityEstimator(CharSequence text) {
      this.text = text;
      this.isHtml = false;
      textLength = text.length();
    }

    /**
     * Returns the directionality at the start of the text.
     *
     * @return 1 for right-to-left, -1 for left-to-right, 0 if unknown.
     */
    int getEntryDir() {
      // A strong char at embedding level 0 decides at once. Otherwise the loop stops at the first
      // non-neutral char and records its embedding level.
      charIndex = 0;
      int firstNonEmptyEmbeddingLevel = 0;
      int embeddingLevelDir = 0;
      int embeddingLevel = 0;
      while (charIndex < textLength && firstNonEmptyEmbeddingLevel == 0) {
        switch (nextType()) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            if (embeddingLevel == 0) {
              return -1;
            }
            firstNonEmptyEmbeddingLevel = embeddingLevel;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            if (embeddingLevel == 0) {
              return 1;
            }
            firstNonEmptyEmbeddingLevel = embeddingLevel;
            break;
          case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
            break;
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            embeddingLevel++;
            embeddingLevelDir = -1;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            embeddingLevel++;
            embeddingLevelDir = 1;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            // An unmatched PDF can drive embeddingLevel below zero.
            embeddingLevel--;
            embeddingLevelDir = 0;
            break;
          default:
            firstNonEmptyEmbeddingLevel = embeddingLevel;
            break;
        }
      }
      if (firstNonEmptyEmbeddingLevel == 0) {
        // Nothing with a direction was found.
        return 0;
      }
      // Example: RLE then "abc". RLE raises the level to 1 with direction 1, and 'a' records level
      // 1, so 1 is returned.
      if (embeddingLevelDir != 0) {
        // The text starts inside an embedding that is still open.
        return embeddingLevelDir;
      }
      // Walk back to find the embedding that holds the first non-empty level.
      while (charIndex > 0) {
        // This walks backwards from the first non-empty char. Each PDF reopens a level and each
        // opening embedding closes one, until the embedding that opened the recorded level is
        // reached.
        switch (lastType()) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
              return -1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
              return 1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            embeddingLevel++;
            break;
          default:
            break;
        }
      }
      return 0;
    }

    /**
     * Returns the directionality at the end of the text.
     *
     * @return 1 for right-to-left, -1 for left-to-right, 0 if unknown.
     */
    int getExitDir() {
      // The scan runs backwards from the end. Example: "abc" + RLE + "xyz" + PDF. The PDF raises
      // the level to 1, 'z' records level 1, then RLE matches that level, so 1 is returned even
      // though x, y and z are left-to-right.
      charIndex = textLength;
      int lastNonEmptyEmbeddingLevel = 0;
      int embeddingLevel = 0;
      while (charIndex > 0) {
        switch (lastType()) {
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            if (embeddingLevel == 0) {
              return -1;
            }
            if (lastNonEmptyEmbeddingLevel == 0) {
              lastNonEmptyEmbeddingLevel = embeddingLevel;
            }
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            if (embeddingLevel == 0) {
              return 1;
            }
            if (lastNonEmptyEmbeddingLevel == 0) {
              lastNonEmptyEmbeddingLevel = embeddingLevel;
            }
            break;
          case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
            break;
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
          case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
            if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
              return -1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
          case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
            if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
              return 1;
            }
            embeddingLevel--;
            break;
          case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
            // Going backwards, a PDF opens an embedding rather than closing one.
            embeddingLevel++;
            break;
          default:
            if (lastNonEmptyEmbeddingLevel == 0) {
              lastNonEmptyEmbeddingLevel = embeddingLevel;
            }
            break;
        }
      }
      // None were found.
      return 0;
    }

    /**
     * Returns the directionality of the next character and steps charIndex forward past it.
     */
    private byte nextType() {
      byte type;
      lastChar = text.charAt(charIndex);
      // A surrogate pair advances charIndex by 2 and is looked up by its full code point. A lone
      // high surrogate yields itself from codePointAt with a charCount of 1.
      if (Character.isHighSurrogate(lastChar)) {
        int codePoint = Character.codePointAt(text, charIndex);
        charIndex += Character.charCount(codePoint);
        type = Character.getDirectionality(codePoint);
      } else {
        charIndex += 1;
        type = lastChar < DIR_TYPE_CACHE_SIZE
            ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
      }

      if (isHtml) {
        if (lastChar == '<') {
          type = skipTagForward();
        } else if (lastChar == '&') {
          type = skipEntityForward();
        }
      }

      return type;
    }

    /**
     * Returns the directionality of the preceding character and steps charIndex backwards past it.
     */
    private byte lastType() {
      byte type;
      // The caller must keep charIndex above 0.
      lastChar = text.charAt(charIndex - 1);
      if (Character.isLowSurrogate(lastChar)) {
        int codePoint = Character.codePointBefore(text, charIndex);
        charIndex -= Character.charCount(codePoint);
        type = Character.getDirectionality(codePoint);
      } else {
        charIndex -= 1;
        type = lastChar < DIR_TYPE_CACHE_SIZE
            ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
      }

      if (isHtml) {
        if (lastChar == '>') {
          type = skipTagBackward();
        } else if (lastChar == ';') {
          type = skipEntityBackward();
        }
      }

      return type;
    }

    /**
     * Advances charIndex forward through a tag and returns whitespace, or other neutrals if the
     * tag is not closed.
     */
    private byte skipTagForward() {
      // A '>' inside a quoted attribute value does not end the tag. If no closing '>' is found,
      // charIndex is restored so only the '<' is consumed, as a neutral.
      int initialCharIndex = charIndex;
      while (charIndex < textLength) {
        lastChar = text.charAt(charIndex++);
        if (lastChar == '>') {  // a complete tag has been found, return.
          return Character.DIRECTIONALITY_WHITESPACE;
        }
        if (lastChar == '"' || lastChar == '\'') {  // skip over a quoted attribute value
          char quote = lastChar;
          // An unterminated quote runs to the end of the text, which then makes the tag invalid.
          while (charIndex < textLength && (lastChar = text.charAt(charIndex++)) != quote) {}
        }
      }
      // invalid tag, bail leaving just the '<', hence marked as a neutral.
      charIndex = initialCharIndex;
      lastChar = '<';
      return Character.DIRECTIONALITY_OTHER_NEUTRALS;
    }

    /**
     * Moves charIndex backwards through a tag and returns whitespace, or other neutrals if the
     * tag is not opened.
     */
    private byte skipTagBackward() {
      int initialCharIndex = charIndex;
      while (charIndex > 0) {
        lastChar = text.charAt(--charIndex);
        if (lastChar == '<') {  // a complete tag has been found, return.
          return Character.DIRECTIONALITY_WHITESPACE;
        }
        // Reaching another '>' before any '<' gives up on the tag and treats the '>' as a neutral.
        if (lastChar == '>') {  // nested tags, give up.
          break;
        }
        if (lastChar == '"' || lastChar == '\'') {  // skip over a quoted attribute value
          char quote = lastChar;
          while (charIndex > 0 && (lastChar = text.charAt(--charIndex)) != quote) {}
        }
      }
      // invalid tag, bail leaving just the '>', hence marked as a neutral.
      charIndex = initialCharIndex;
      lastChar = '>';
      return Character.DIRECTIONALITY_OTHER_NEUTRALS;
    }

    /**
     * Advances charIndex forward through an entity and returns whitespace.
     */
    private byte skipEntityForward() {
      // charIndex is not restored here. Without a ';' the rest of the text is consumed, and
      // whitespace is still returned.
      do {} while (charIndex < textLength && (lastChar = text.charAt(charIndex++)) != ';');
      return Character.DIRECTIONALITY_WHITESPACE;
    }

    /**
     * Moves charIndex backwards through an entity and returns whitespace, or other neutrals if
     * the entity is not opened.
     */
    private byte skipEntityBackward() {
      // charIndex is restored if no '&' is found before the start or before an earlier ';'.
      int initialCharIndex = charIndex;
      while (charIndex > 0) {
        lastChar = text.charAt(--charIndex);
        if (lastChar == '&') {
          return Character.DIRECTIONALITY_WHITESPACE;
        }
        if (lastChar == ';') {
          break;
        }
      }
      // invalid entity, bail leaving just the ';', hence marked as a neutral.
      charIndex = initialCharIndex;
      lastChar = ';';
      return Character.DIRECTIONALITY_OTHER_NEUTRALS;
    }
  }
}
