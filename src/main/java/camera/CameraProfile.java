/*
 * Holds camera settings for one device, named by a family and a variant: optional preview and
 * picture sizes, rotation, offset, scale and seven VersionRange rules. One constructor takes the
 * two names directly and rejects null. The other reads each setting from a JSON object and takes
 * both names from the key it was stored under. Settings missing from the JSON keep their defaults:
 * sizes and rules null, rotation -1, offset 0.0 and scale 1.0.
 */
package camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import strings.StringTable;

/**
 * Provides device-specific camera profiles.
 */
public final class CameraProfile
{

  private String                    family;
  private String                    variant;
  private PreviewSizeSelector.Dimensions       previewSize;
  private PreviewSizeSelector.Dimensions       pictureSize;
  /**
   * Stays -1 when the JSON gives no rotation, and always with the two-name constructor, which sets
   * no settings.
   */
  private int                       rotation  = -1;
  private double                    offset    = 0.0;
  private double                    scale     = 1.0;
  private VersionRange              focusRule;
  private VersionRange              exposureRule;
  private VersionRange              whiteBalanceRule;
  private VersionRange              sharpnessRule;
  private VersionRange              colorRule;
  private VersionRange              noiseRule;
  private VersionRange              flashRule;

  public CameraProfile(final String family, final String variant)
  {
    if (family == null || variant == null) throw new IllegalArgumentException(
                                                                              StringTable.get(20906));
    this.family = family;
    this.variant = variant;
  }

  public CameraProfile(final JSONObject obj, final String name) throws JSONException
  {
    // String.split treats the separator as a regular expression. The first part becomes the
    // family, the second the variant, and further parts are ignored; a name without the separator
    // has no element 1 and throws ArrayIndexOutOfBoundsException.
    String[] split = name.split(StringTable.get(20907));
    this.variant = split[1];
    this.family = split[0];

    final String PREVIEW_SIZE = StringTable.get(20908);
    if (obj.has(PREVIEW_SIZE))
    {
      JSONArray pv = obj.getJSONArray(PREVIEW_SIZE);
      // Reads the first two integers of the array; a shorter array or a non-numeric entry throws
      // JSONException, and extra entries are ignored.
      previewSize = new PreviewSizeSelector.Dimensions(pv.getInt(0), pv.getInt(1));
    }

    final String PICTURE_SIZE = StringTable.get(20909);
    if (obj.has(PICTURE_SIZE))
    {
      JSONArray pv = obj.getJSONArray(PICTURE_SIZE);
      pictureSize = new PreviewSizeSelector.Dimensions(pv.getInt(0), pv.getInt(1));
    }

    final String ROTATION = StringTable.get(20910);
    // getInt and getDouble throw JSONException when the value cannot be read as a number.
    if (obj.has(ROTATION)) rotation = obj.getInt(ROTATION);

    final String OFFSET = StringTable.get(20911);
    if (obj.has(OFFSET)) offset = obj.getDouble(OFFSET);

    final String SCALE = StringTable.get(20912);
    if (obj.has(SCALE)) scale = obj.getDouble(SCALE);
	
		final String FOCUS_RULE = StringTable.get(20913);
    if (obj.has(FOCUS_RULE))
    {
      String focusRuleText = obj.getString(FOCUS_RULE);
      // The rule text is parsed by VersionRange, and each rule below follows the same pattern with
      // its own key.
      focusRule = new VersionRange(focusRuleText);
    }

    final String EXPOSURE_RULE = StringTable.get(20914);
    if (obj.has(EXPOSURE_RULE))
    {
      String focusRuleText = obj.getString(EXPOSURE_RULE);
      exposureRule = new VersionRange(focusRuleText);
    }

    final String WHITEBALANCE_RULE = StringTable.get(20915);
    if (obj.has(WHITEBALANCE_RULE))
    {
      String focusRuleText = obj.getString(WHITEBALANCE_RULE);
      whiteBalanceRule = new VersionRange(focusRuleText);
    }

    final String SHARPNESS_RULE = StringTable.get(20916);
    if (obj.has(SHARPNESS_RULE))
    {
      String focusRuleText = obj.getString(SHARPNESS_RULE);
      sharpnessRule = new VersionRange(focusRuleText);
    }

    final String COLOR_RULE = StringTable.get(20917);
    if (obj.has(COLOR_RULE))
    {
      String focusRuleText = obj.getString(COLOR_RULE);
      colorRule = new VersionRange(focusRuleText);
    }

    final String NOISE_RULE = StringTable.get(20918);
    if (obj.has(NOISE_RULE))
    {
      String focusRuleText = obj.getString(NOISE_RULE);
      noiseRule = new VersionRange(focusRuleText);
    }

    final String FLASH_RULE = StringTable.get(20919);
    if (obj.has(FLASH_RULE))
    {
      String focusRuleText = obj.getString(FLASH_RULE);
      flashRule = new VersionRange(focusRuleText);
    }
  }

  final VersionRange getExposureRule() { return exposureRule; }

  final VersionRange getFocusRule() { return focusRule; }

  final VersionRange getColorRule() { return colorRule; }

  public final double getScale() { return scale; }

  final VersionRange getWhiteBalanceRule() { return whiteBalanceRule; }

  public final String getKey()
  {
    // Joins family and variant with a separator read from the string table.
    return family + StringTable.get(20920) + variant;
  }

  public final PreviewSizeSelector.Dimensions getPreviewSize()
  {
    return previewSize;
  }

  final VersionRange getSharpnessRule() { return sharpnessRule; }

  final VersionRange getNoiseRule() { return noiseRule; }

  public final double getOffset() { return offset; }

  public final int getRotation() { return rotation; }

  public final PreviewSizeSelector.Dimensions getPictureSize()
  {
    return pictureSize;
  }

  final VersionRange getFlashRule()
  {
    return flashRule;
  }

  @Override
  public final String toString()
  {
    // Wraps family and variant in three table-read fragments.
    return new StringBuilder(StringTable.get(20921)).append(family).append(StringTable.get(20922)).append(variant)
        .append(StringTable.get(20923)).toString();
  }
}
