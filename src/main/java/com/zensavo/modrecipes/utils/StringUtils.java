package com.zensavo.modrecipes.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

/**
 * Classe utilitaires regroupant différentes méthodes de traitements de {@link String}.
 */
public class StringUtils {

  private StringUtils() {
  }

  /**
   * Passe en gras le texte donné à partir de sa deuxième ligne.
   *
   * @param title
   *     Le texte où appliquer le bold sur une partie du texte.
   * @return chaîne dont la deuxième ligne est en gras.
   */
  public static SpannableStringBuilder boldSecondLine(String title) {
    int startBold;
    SpannableStringBuilder str = new SpannableStringBuilder(title);
    // Bold runs from the first newline, which is included, to the end. For "Hello\nWorld" that
    // covers indexes 5 to 11.
    startBold = title.indexOf('\n');
    // A title with no newline, or one that starts with one, stays plain.
    if (startBold > 0) {
      str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startBold, title.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return str;
  }

  /**
   * Passe en gras le texte de la ressource donnée à partir de sa deuxième ligne.
   *
   * @param context
   *     Le contexte permettant de récupérer le texte.
   * @param titleId
   *     Le StringRes où appliquer le bold sur une partie du texte.
   * @return chaîne dont la deuxième ligne est en gras.
   */
  public static SpannableStringBuilder boldSecondLine(Context context, @StringRes int titleId) {
    return boldSecondLine(context.getString(titleId));
  }

  /**
   * Permet de vérifier si une chaîne de caractères contient une autre chaîne de caractères, sans tenir compte de la case
   * (majuscule ou minuscule).
   *
   * @param str
   *     chaîne de caractères à vérifier
   * @param contains
   *     contenu à vérifier dans la première chaîne
   * @return true si la chaîne de caractères contient l'autre chaîne de caractères
   */
  public static boolean containsIgnoreCase(String str, String contains) {
    // Both strings are uppercased with the default locale before matching, so ("Tomato", "MAT") is
    // true. Null on either side gives false.
    return str != null && contains != null
        && str.toUpperCase().contains(contains.toUpperCase());
  }
}
