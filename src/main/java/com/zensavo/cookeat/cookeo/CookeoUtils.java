package com.zensavo.cookeat.cookeo;

import android.util.Log;

import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.Collections;
import java.util.List;

/**
 * Helpers for formatting frames and for matching recipe data to what is stored on the device.
 */
public class CookeoUtils {

  public final static int BITS_PER_HEX_DIGIT = 4;

  private static final String[] hexSymbols = {"0",
      "1",
      "2",
      "3",
      "4",
      "5",
      "6",
      "7",
      "8",
      "9",
      "a",
      "b",
      "c",
      "d",
      "e",
      "f"};

  /**
   * Shifting a negative byte sign-extends it to an int, but the 0xF mask keeps only the wanted
   * nibble. So (byte) 0xA5 still gives "a5" and every byte gives exactly two characters.
   */
  public static String toHexFromByte(final byte b) {
    final int rightMask = (1 << BITS_PER_HEX_DIGIT) - 1;
    return "" + hexSymbols[(b >>> BITS_PER_HEX_DIGIT) & rightMask] + hexSymbols[b & rightMask];
  }

  /**
   * Function which converts a byte array into a string containing an hexadecimal value. To optimize
   * performance StringBuffer is not used and the capacity of the StringBuilder is fixed to avoid
   * reallocation when performing appending operation.
   *
   * @param value {@link byte[]} The value we want to convert into Hexadecimal.
   * @return {@link String} The string which contains the Hexadecimal representation of the value
   * given in parameter.
   */
  public static String toHexFromBytes(final byte[] value) {
    // Creation of the string which will contain the formatted response.
    String hexValue = "";

    // Null and empty input both return "", never null.
    if (value != null && value.length != 0) {

      // String Builder creation, to save performance. Knowing the size
      // of the byte array we know the size of the hexadecimal string
      // which will be returned (two characters per byte).
      final StringBuilder sb = new StringBuilder(value.length * 2);

      for (int i = 0; i < value.length; i++) {
        sb.append(toHexFromByte(value[i]));
      }
      // Convert the string builder in string.
      hexValue = sb.toString();
    }

    return hexValue;
  }

  /**
   * permet d'extraire uniquement l'id local de la base de donnée du dcpID.
   * <br/>COOKEAT -> plusieurs fonctionnement existent.. voir cmmentaire dans le code.
   *
   * @param dcpId utilisé pour extraire l'ID local BD
   * @return localDbID ou -1 si echec
   */
  public static int extractIntIdFromDCPId(String dcpId) {
    // Stays -1 for null, empty or unparseable input, so callers must treat -1 as "no id".
    int localDbId = -1;

    if (dcpId != null && !dcpId.isEmpty()) {
      try {
        localDbId = Integer.parseInt(dcpId);
      } catch (NumberFormatException e) {
        //le dcpId peut etre un dcpId complet...

        //dans un premier temps on test le format avec "/"
        //(ressemble à ça : "WINE/1212512")
        if (dcpId.contains("/")) {
          // Keeps the last segment: "WINE/1212512" gives 1212512. split drops trailing empty
          // strings, so "WINE/12/" gives 12, and "/" alone gives an empty array, which is why the
          // length is checked.
          String[] dcpSegment = dcpId.split("/");
          if (dcpSegment.length > 0) {
            try {
              localDbId = Integer.parseInt(dcpSegment[dcpSegment.length - 1]);//on ne garde que le dernier morceau
            } catch (NumberFormatException e2) {
              Log.e("CookeoUtils",
                  "# DCPUtils.extractIntIdFromDCPId() # WRONG EXTRACTION OF ID_DB : "
                      + dcpId);
            }
          }
        } else {
          //dans un second temps on test le format WINE_215644.
          String[] dcpSegment = dcpId.split("_");
          if (dcpSegment.length > 0) {
            try {
              localDbId = Integer.parseInt(dcpSegment[dcpSegment.length - 1]);//on ne garde que le dernier morceau
            } catch (NumberFormatException e4) {
              Log.e("CookeoUtils",
                  "# DCPUtils.extractIntIdFromDCPId() # WRONG EXTRACTION OF ID_DB : "
                      + dcpId);
            }
          }
        }
      }
    }

    return localDbId;
  }

  public static String extractStringIdFromDCPId(String dcpId) {
    // On failure this returns the text "-1", not null.
    return String.valueOf(extractIntIdFromDCPId(dcpId));
  }

  /**
   * Reads the first two dot-separated parts as numbers, writes each in hex, joins them, and parses
   * the result as base 16. With two-digit parts, "1.2" becomes 0x0102 = 258. Parts after the
   * second are ignored. A version with no dot throws ArrayIndexOutOfBoundsException, and a
   * non-numeric part throws NumberFormatException.
   */
  public static int convertVersionInCookeoFormat(String version) {
    String[] digits = version.split("\\.");
    return Integer.parseInt(ByteUtils.fillWithZero(2,
        Integer.toHexString(Integer.parseInt(digits[0])), true)
        + ByteUtils.fillWithZero(2, Integer.toHexString(Integer.parseInt(digits[1])), true), 16);
  }

  public static List<RecipesStep> getApplicationSteps(RecipesRecipe recipesRecipe) {
    // Never returns null, so callers can iterate the result directly.
    if (recipesRecipe.getSteps() == null) return Collections.emptyList();
    return recipesRecipe.getSteps();
  }

  /**
   * Finds the first step at or before `step` whose type is set and is not PREPARATION, and is true
   * only if that step is `step` itself. Steps with no type are skipped. `step` must be below the
   * list size or get() throws.
   */
  public static boolean isFirstCookeoStep(RecipesRecipe recipesRecipe, int step) {
    List<RecipesStep> steps = recipesRecipe.getSteps();
    for (int i = 0; i <= step; i++) {
      if (steps.get(i).getType() != null && !CookeoConstants.PREPARATION.equalsIgnoreCase(steps.get(i).getType().getKey())) {
        return i == step;
      }
    }
    return false;
  }

  public static boolean isCookeoStep(RecipesRecipe recipesRecipe, int step) {
    List<RecipesStep> steps = recipesRecipe.getSteps();
    // An index past the end returns false instead of throwing.
    return steps.size() > step
        && steps.get(step).getType() != null
        && !CookeoConstants.PREPARATION.equalsIgnoreCase(steps.get(step).getType().getKey());
  }

  public static boolean isLastKeepWarmStep(RecipesRecipe recipesRecipe, int step) {
    List<RecipesStep> steps = recipesRecipe.getSteps();
    // The loop walks back to index 0, so the last keep-warm step is found wherever it sits.
    for (int i = steps.size() - 1; i >= 0; i--) {
      RecipesStep recipesStep = steps.get(i);
      if (recipesStep.getType() != null && containsIgnoreCase(recipesStep.getType().getKey(), CookeoConstants.KEEP_WARM)) {
        return i == step;
      }
    }
    return false;
  }

  public static boolean containsIgnoreCase(String original, String toSearch) {
    // False when either side is null.
    return original != null && toSearch != null && original.toUpperCase().contains(toSearch.toUpperCase());
  }

  public static float getCookingDuration(RecipesStep recipesStep) {
    // Returns -1 when no DURATION parameter exists. The first DURATION found ends the search, even
    // when its value does not parse and -1 is returned.
    float cookingDuration = -1f;

    if(recipesStep.getSequences() != null) {
      for (RecipesSequence step : recipesStep.getSequences()) {
        if(step.getOperations() != null) {
          for (RecipesOperation operation : step.getOperations()) {
            if(operation.getParameters() != null) {
              for (RecipesParameter recipesParameter : operation.getParameters()) {
                if(recipesParameter.getCommonKey().equalsIgnoreCase("DURATION")) {
                  try {
                    cookingDuration = Float.parseFloat(recipesParameter.getValue());
                  } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Log.e("Cookeo", "Fail to extract cooking duration from step : " + recipesStep.getFid().getFunctionalId());
                  }
                  return cookingDuration;
                }
              }
            }
          }
        }
      }
    }

    return cookingDuration;
  }


  public static boolean isCookeoRecipeUpToDate(Integer binaryId, String packId, Integer packVersion,
                                        RecipesBinary recipeBinary, RecipesPack pack, RecipesBinary packBinary) {
    // True when either the recipe binary or the pack binary matches. The null checks come first
    // because == between an Integer and an int unboxes, which compares values and throws on null.
    // A pack key that yields no id becomes "-1" before it is compared with packId.
    return (binaryId!=null && recipeBinary != null && binaryId
        == convertVersionInCookeoFormat(recipeBinary.getVersion()))
        || (packVersion!=null && packBinary != null && pack != null && extractStringIdFromDCPId(pack.getKey()).equalsIgnoreCase(packId)
           && packVersion==convertVersionInCookeoFormat(packBinary.getVersion()));
  }
}
