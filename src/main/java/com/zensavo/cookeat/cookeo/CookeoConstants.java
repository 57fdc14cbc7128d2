/*
 * Holds the fixed values used when the app exchanges frames with the appliance: an activity
 * request code and result key, string keys for recipe step types, byte positions inside a frame,
 * and the integer codes that may appear at each position. Every member is public static final and
 * no state is kept. Codes are grouped by the data slot they belong to, and the same number often
 * appears in several groups, so a value only has meaning together with the slot it was read from
 * or written to. CookeoUtils compares step type keys against the sequence names below.
 */
package com.zensavo.cookeat.cookeo;

import java.util.concurrent.TimeUnit;

/**
 * Only static constants are declared and there are no instance members, so the class is used
 * solely through its fields.
 */
public class CookeoConstants
{
  /**
   * Android hands a request code back unchanged with the activity result, so this value must
   * differ from any other request code the same caller starts activities with.
   */
  public static final int ACTIVITY_RESULT_SBS_REQUEST_CODE = 1;
  /**
   * Key under which a result state travels with the activity result; sender and reader must use
   * this exact string.
   */
  public static final String ACTIVITY_RESULT_SBS_RESULT_STATE = "sbs_result_state";
  /**
   * Three minutes in seconds, i.e. 180. It comes from a method call rather than a constant
   * expression, so it is evaluated when the class loads, is not inlined into callers, and cannot
   * be used as a switch case label.
   */
  public static final long BROWNING_MAX_DURATION = TimeUnit.MINUTES.toSeconds(3);

  /**
   * The send types are not contiguous (0, 2, 3, 6, 21), so they must be compared by equality and
   * never used as array indexes or iterated as a range.
   */
  public static final int TYPE_ENVOIS_COOKEO_MID = 0;
  public static final int TYPE_ENVOIS_BIBLIO = 2;
  public static final int TYPE_ENVOIS_RECETTE = 3;
  public static final int TYPE_ENVOIS_ACK_COOKEO_MID = 6;
  public static final int TYPE_ENVOIS_NAK_COOKEO_MID = 21;
  /**
   * Course types are compared as exact strings; note that COURSES_TYPE_SECONDI_PIATTI holds only
   * "SECONDI", so callers must use the constant rather than a string built from the field name.
   */
  public static final String COURSES_TYPE_STARTER = "STARTER";
  public static final String COURSES_TYPE_MAIN_COURSE = "MAIN_COURSE";
  public static final String COURSES_TYPE_SECONDI_PIATTI = "SECONDI";
  public static final String COURSES_TYPE_DESSERT = "DESSERT";
  public static final String COURSES_TYPE_EXPRESS = "EXPRESS";
  public static final String COOKING_TIMER_ID = "";

  // region Sequences
  public static final String BROWNING = "BROWNING";
  /**
   * Sequence names serve as step type keys. CookeoUtils matches PREPARATION against a whole key
   * with equalsIgnoreCase, but matches KEEP_WARM with containsIgnoreCase, so any key containing
   * KEEP_WARM in any case counts as a keep-warm step.
   */
  public static final String COOKING = "COOKING";
  /**
   * COOKING is a prefix of both pressure keys, so a substring test with COOKING would also accept
   * COOKING_HIGH_PRESSURE and COOKING_LOW_PRESSURE. No other key here contains KEEP_WARM, so the
   * substring test used for it stays unambiguous among these values.
   */
  public static final String COOKING_HIGH_PRESSURE = "COOKING_HIGH_PRESSURE";
  public static final String COOKING_LOW_PRESSURE = "COOKING_LOW_PRESSURE";
  public static final String KEEP_WARM = "KEEP_WARM";
  /**
   * isCookeoStep and isFirstCookeoStep treat a step whose type key equals this (ignoring case) as
   * not an appliance step. A step with a null type is also rejected by isCookeoStep and skipped by
   * isFirstCookeoStep.
   */
  public static final String PREPARATION = "PREPARATION";
  public static final String ADD_INGREDIENT = "ADD_INGREDIENT";
  // endregion

  //region DATA POSITION
  public static final int INDEX_TRAME_LENGTH = 2;
  /**
   * Each INDEX_DATA_n equals n + 2, so the first data byte sits right after the length byte at
   * index 2; for example INDEX_DATA_5 is 5 + 2 = 7.
   */
  public static final int INDEX_DATA_1 = 3;
  public static final int INDEX_DATA_2 = 4;
  public static final int INDEX_DATA_3 = 5;
  public static final int INDEX_DATA_4 = 6;
  public static final int INDEX_DATA_5 = 7;
  public static final int INDEX_DATA_6 = 8;
  public static final int INDEX_DATA_7 = 9;
  public static final int INDEX_DATA_8 = 10;
  public static final int INDEX_DATA_9 = 11;
  public static final int INDEX_DATA_10 = 12;
  public static final int INDEX_DATA_11 = 13;
  /**
   * Numbering jumps from DATA_11 (13) to DATA_13 (15), so index 14 has no name here; the n + 2
   * rule still holds after the gap.
   */
  public static final int INDEX_DATA_13 = 15;
  public static final int INDEX_DATA_14 = 16;
  public static final int INDEX_DATA_15 = 17;
  public static final int INDEX_DATA_16 = 18;
  //endregion

  //region DATA 1
  public static final int DATA_1_STATE = 0;
  public static final int DATA_1_BIBLIO = 1;
  public static final int DATA_1_RECETTE = 2;
  public static final int DATA_1_VERSION_RECETTE = 3;
  /**
   * Shares the value 3 with DATA_1_VERSION_RECETTE, so a DATA_1 byte of 3 matches both names, and
   * the two cannot be case labels in the same switch.
   */
  public static final int DATA_1_SPE = 3;
  public static final int DATA_1_SAV = 4;
  //endregion

  //region DATA 2
  // > DATA 2 DATA_1_STATE
  public static final int DATA_2_STATE_OTHER = 0;
  /**
   * States 0 to 27 run without gaps, but the later state codes are scattered between 30 and 91.
   * Code that sizes an array by the first block would overflow on these later codes.
   */
  public static final int DATA_2_STATE_CONFIGURATION = 1;
  public static final int DATA_2_STATE_OPEN = 2;
  public static final int DATA_2_STATE_CLOSE = 3;
  public static final int DATA_2_STATE_WAIT = 4;
  public static final int DATA_2_STATE_PREHEAT = 5;
  public static final int DATA_2_STATE_DEPRESSURING = 6;
  public static final int DATA_2_STATE_COOKING = 7;
  public static final int DATA_2_STATE_COOKING_OPEN = 8;
  public static final int DATA_2_STATE_STOP_BROWNING = 9;
  public static final int DATA_2_STATE_KEEP_WARM = 10;
  public static final int DATA_2_STATE_KEEP_WARM_TXT = 11;
  public static final int DATA_2_STATE_MEAT_DORAGE = 12;
  public static final int DATA_2_STATE_FOOD_COOKING = 13;
  public static final int DATA_2_STATE_STEP_ADD_INGREDIENT = 14;
  public static final int DATA_2_STATE_STEP_BROWNING = 15;
  public static final int DATA_2_STATE_START_COOKING = 16;
  public static final int DATA_2_STATE_INFO_SUBMERSION = 17;
  public static final int DATA_2_STATE_INFO_STEAM = 18;
  public static final int DATA_2_STATE_ERROR = 19;
  public static final int DATA_2_STATE_ERROR_OK = 20;
  public static final int DATA_2_STATE_START_CHOICE = 21;
  public static final int DATA_2_STATE_SET_COOKING_TIME = 22;
  public static final int DATA_2_STATE_ADD_WATER = 23;
  public static final int DATA_2_STATE_SIMMER_CLOSE = 24;
  public static final int DATA_2_STATE_SIMMER_TIME = 25;
  public static final int DATA_2_STATE_SIMMER_CHOICE = 26;
  public static final int DATA_2_STATE_SIMMER_END = 27;
  public static final int DATA_2_STATE_END_DORAGE = 67;
  /**
   * Has the same value, 1, as DATA_2_STATE_CONFIGURATION, so a state byte of 1 cannot tell these
   * two apart, and they cannot share one switch.
   */
  public static final int DATA_2_STATE_INSERT_TANK = 1;
  public static final int DATA_2_STATE_LANGUAGES = 41;
  public static final int DATA_2_STATE_SETTING = 40;

  public static final int DATA_2_STATE_DELETE = 51;
  public static final int DATA_2_STATE_LIST_LIBRARIES = 52;
  public static final int DATA_2_STATE_LIST_RECIPES = 53;

  public static final int DATA_2_STATE_START_RECIPE = 35;
  public static final int DATA_2_STATE_END_COOKING = 36;
  public static final int DATA_2_STATE_EXTEND_COOKING = 37;

  // Standby
  public static final int DATA_2_STATE_SLEEP = 84;   // Quand la cookeo passe en sommeil

  //Keyboard state
  public static final int DATA_2_STATE_CHOICE_RECIPE = 31;
  public static final int DATA_2_STATE_CHOICE_GUESTS = 32;
  public static final int DATA_2_STATE_CHOICE_SHUTDOWN = 80;
  public static final int DATA_2_STATE_CHOICE_CATEGORY = 30;
  public static final int DATA_2_STATE_CHOICE_LIBRARY_CATEGORY = 91;
  public static final int DATA_2_STATE_CHOICE_INGREDIENT = 71;
  public static final int DATA_2_STATE_CHOICE_PIECE = 72;
  public static final int DATA_2_STATE_CHOICE_WEIGHT = 73;
  public static final int DATA_2_STATE_CHOICE_QUANTITY = 74;
  public static final int DATA_2_STATE_START_DELAYED_COOKING = 75;

  //Simmer cooking
  public static final int DATA_2_STATE_SUMMARY = 33;
  public static final int DATA_2_STATE_LIST_INGREDIENT = 34;

  //Keyboard animations
  public static final int DATA_2_STATE_START_ANIM = 81;
  public static final int DATA_2_STATE_SHUTDOWN_ANIM = 82;

  // Other menu
  public static final int DATA_2_STATE_MENU_MAIN = 83;
  public static final int DATA_2_STATE_MENU_RECIPES = 90;

  public static final int DATA_2_STATE_CANCEL_RESUMPTION = 87;

  //Resumption states
  public static final int DATA_2_STATE_RESUMPTION = 85;
  public static final int DATA_2_STATE_RESUMPTION_DORAGE = 86;

  //Parameters
  public static final int DATA_2_STATE_INGREDIENT_TYPE = 70;
  public static final int DATA_2_STATE_COUNTRY = 42;
  public static final int DATA_2_STATE_UNIT = 43;
  public static final int DATA_2_STATE_SCREEN = 44;
  public static final int DATA_2_STATE_BRIGHTNESS = 47;
  public static final int DATA_2_STATE_SOUND = 45;
  public static final int DATA_2_STATE_DEMO = 48;
  public static final int DATA_2_STATE_DEMO_CODE = 49;
  public static final int DATA_2_STATE_BRIGHTNESS_DEMO = 46;
  public static final int DATA_2_STATE_BLUETOOTH = 50;

  //Demos :
  public static final int DATA_2_STATE_EMPTY_TANK = 64;
  public static final int DATA_2_STATE_EMPTY_TANK_CONFIRM = 65;
  public static final int DATA_2_STATE_DORAGE_LEVEL = 66;
  public static final int DATA_2_STATE_MANUAL = 60;

  // Informations
  public static final int DATA_2_STATE_TIME = 62;
  public static final int DATA_2_STATE_END_TIME = 63;
  public static final int DATA_2_STATE_COOKING_TIME = 61;

  //Information
  public static final int DATA_2_CONFIGURATION_COOKEO = 1;
  public static final int DATA_2_VERSION_LOGICIEL_CARTE_POWER = 1;
  public static final int DATA_2_VERSION_LOGICIEL_CARTE_IHM = 2;
  public static final int DATA_2_NOMBRE_MISE_SOUS_TENSION = 3;
  public static final int DATA_2_NOMBRE_RECETTES_DANS_MACHINE = 4;
  public static final int DATA_2_NOMBRE_RECETTES_REALISEES = 6;
  public static final int DATA_2_TEMPS_TOTAL_FONCTIONNEMENT_PRODUIT = 7;
  public static final int DATA_2_REGLAGES = 7;
  public static final int DATA_2_NOMBRE_TOTAL_DEFAUTS = 8;
  public static final int DATA_2_NOMBRE_DEFAUTS = 9;
  public static final int DATA_2_CODE_DERNIERE_PANNE = 10;
  public static final int DATA_2_VERSION_RECETTE = 11;
  public static final int DATA_2_NOMBRE_DENTREE_EN_MODE_SPECIFIQUE = 11;
  public static final int DATA_2_NOMBRE_RECETTES_TELECHARGEES_REALISEES = 12;
  public static final int DATA_2_NOMBRE_RECETTES_RESIDENTES_REALISEES = 13;
  public static final int DATA_2_NOMBRE_RECETTES_BIBLIOTHEQUES_REALISEES = 14;

  //Complements informations
  public static final int DATA_2_NOMBRE_RECETTES_ENREGISTREES = 22;
  public static final int DATA_2_LISTE_VERSIONS_RECETTES = 23;
  public static final int DATA_2_NOMBRE_BIBLIOTHEQUES_ENREGISTREES = 22;
  public static final int DATA_2_LISTE_VERSIONS_BIBLIOTHEQUES = 23;

  //State requests
  public static final int DATA_2_DEMANDE_NOMBRE_RECETTES_ENREGISTREES = 3;
  public static final int DATA_2_DEMANDE_LISTE_VERSIONS_RECETTES = 4;
  public static final int DATA_2_DEMANDE_NOMBRE_BIBLIOTHEQUES_ENREGISTREES = 3;
  public static final int DATA_2_DEMANDE_LISTE_VERSIONS_BIBLIOTHEQUES = 4;

  //Recipe transfer :
  public static final int DATA_2_DEMARRER_RECETTE = 2;
  public static final int DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW = 10;
  public static final int DATA_2_TRANSFERT_RECETTE_AUTORISE_UPDATE = 11;
  public static final int DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY = 12;
  public static final int DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED = 13;
  public static final int DATA_2_TRANSFERT_RECETTE_ANNULE_MEM_FULL = 14;
  public static final int DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_ERROR = 15;
  public static final int DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_MISSING = 16;
  public static final int DATA_2_ANNULATION_TRANSFERT_RECETTE = 2;
  public static final int DATA_2_RECETTE_INCONNUE = 24;
  public static final int DATA_2_SUPPRESSION_RECETTE_TERMINEE = 25;
  public static final int DATA_2_ERREUR_PENDANT_SUPPRESSION_RECETTE = 26;
  public static final int DATA_2_SUPPRESSION_RECETTE_SUR_COOKEO = 27;
  public static final int DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO = 21;
  public static final int DATA_2_INITIALISATION_TRANSFERT_RECETTE = 0;
  public static final int DATA_2_SUPPRESSION_RECETTE_SUR_MID = 5;

  //Library transfer :
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW = 10;
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_UPDATE = 11;
  /**
   * Holds 10, the same value as DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW and
   * DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW, so the slot value alone does not separate these
   * meanings.
   */
  public static final int DATA_2_ARRETER_RECETTE = 10;
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_BUSY = 12;
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_ALREADY_SAVED = 13;
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_MEM_FULL = 14;
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_ERROR = 15;
  public static final int DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_MISSING = 16;
  public static final int DATA_2_ANNULATION_TRANSFERT_BIBLIOTHEQUE = 2;
  public static final int DATA_2_BIBLIOTHEQUE_INCONNUE = 24;
  public static final int DATA_2_SUPPRESSION_BIBLIOTHEQUE_TERMINEE = 25;
  public static final int DATA_2_ERREUR_PENDANT_SUPPRESSION_BIBLIOTHEQUE = 26;
  public static final int DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_COOKEO = 27;
  public static final int DATA_2_ANNULATION_TRANSFERT_BIBLIO = 21;
  public static final int DATA_2_INITIALISATION_TRANSFERT_BIBLIOTHEQUE = 0;
  public static final int DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_MID = 5;
  /**
   * 28 and the following 29 extend the transfer numbering past 27 without clashing with the
   * transfer codes above.
   */
  public static final int DATA_2_PAS_DE_RECETTE = 28;

  public static final int DATA_2_PRODUIT_OCCUPE = 29;

  //Keyboard
  public static final int DATA_2_ANSWER_ASK_FOOD_COOKING = 13;

  //Cooking menu
  public static final int DATA_2_ANSWER_START_FOOD_COOKING = 9;
  /**
   * Both this and DATA_2_ANSWER_START_FOOD_COOKING are 9, so a switch can list only one of them.
   */
  public static final int DATA_2_DEMARRER_PREPARATION_DINGREDIENT = 9;

  /**
   * Cancel is 4 and OK is 3, the reverse of their declaration order; compare by name, not by
   * relative order.
   */
  public static final int DATA_2_APPUI_SUR_ANNULER = 4;
  public static final int DATA_2_APPUI_SUR_OK = 3;

  //Time
  public static final int DATA_2_TEMPS_CUISSON = 6;
  public static final int DATA_2_VALIDER = 5;
  public static final int DATA_2_NIVEAU_BATTERIE_FAIBLE = 8;
  //Pan power cut :
  public static final int DATA_2_DEMANDE_DATE_LHEURE = 101;
  public static final int DATA_2_COUPURE_SECTEUR = 102;
  public static final int DATA_2_FIN_COUPURE_SECTEUR = 103;
  //endregion

  //region DATA 3
  // Error type
  public static final int DATA_3_ERREUR_COMMUNICATION_ENTRE_CARTE_IHM_CARTE_POWER = 2;
  public static final int DATA_3_ERREUR_COMMUNICATION_ENTRE_CARTE_POWER_CARTE_IHM = 3;
  public static final int DATA_3_CTN_COUVERCLE_EN_COURT_CIRCUIT = 4;
  public static final int DATA_3_CTN_COUVERCLE_DECONNECTE = 5;
  public static final int DATA_3_VALEUR_CTN_COUVERCLE_NON_COHERENTE = 6;
  public static final int DATA_3_CTN_CUVE_EN_COURT_CIRCUIT = 7;
  public static final int DATA_3_CTN_CUVE_DECONNECTE = 8;
  public static final int DATA_3_VALEUR_CTN_NON_COHERENTE = 9;
  public static final int DATA_3_ERREUR_CHAUFFE = 12;
  public static final int DATA_3_ERREUR_VALVE_PRESSION = 28;

  //Errors
  public static final int DATA_3_LA_PRESSION_DECROIT_EN_CUISSON_PRESSION = 24;
  public static final int DATA_3_NE_MONTE_PAS_EN_PRESSION = 21;
  public static final int DATA_3_NE_MONTE_PAS_EN_PRESSION_2 = 26;
  public static final int DATA_3_SURPRESSION_INF_110KPA = 20;
  public static final int DATA_3_NE_RELACHE_PAS_PRESSION = 27;
  public static final int DATA_3_VALVE_FERMEE_EN_BROWNING = 22;

  public static final int DATA_3_NUMERO_DEFAUT_INCONNU = 0;

  //Synchronisation error :
  public static final int DATA_3_ERREUR_FREQUENCE_SYNCHRONISATION = 40;

  //Menu :
  public static final int DATA_3_MENU_INGREDIENTS = 0;
  public static final int DATA_3_MENU_RECIPES = 1;
  public static final int DATA_3_MENU_LIBRAIRIES = 2;
  public static final int DATA_3_MENU_MANUAL = 5;
  public static final int DATA_3_MENU_SETTINGS = 3;
  public static final int DATA_3_MENU_SHUTDOWN = 4;
  public static final int DATA_3_MENU_OTHER = 6;

  /**
   * These reuse 0–2 from the menu group, so the same DATA_3 byte means different things depending
   * on which group the caller expects.
   */
  public static final int DATA_3_VERSION_RECETTE = 0;
  public static final int DATA_3_RECETTE_UNITAIRE = 1;
  public static final int DATA_3_RECETTE_BIBLIOTHEQUE = 2;
  //endregion

  //region DATA 4
  // Modes de cuisson
  public static final int DATA_4_MODE_PRESSURE_COOKING = 0;
  public static final int DATA_4_MODE_SOFT_COOKING = 1;
  public static final int DATA_4_MODE_MIJOTER = 2;
  public static final int DATA_4_MODE_KEEP_WARN = 4;
  public static final int DATA_4_MODE_BAKING = 3;
  public static final int DATA_4_MODE_HEAT = 5;
  public static final int DATA_4_MODE_OTHER = 6;
  //endregion

  //region Categories
  public static final int DATA_4_ENTREES = 1;
  public static final int DATA_4_PLATS = 2;
  public static final int DATA_4_DESSERTS = 0;
  public static final int DATA_4_EXPRESS = 3;
  public static final int DATA_4_SECONDI_PIATTI = 4;
  //endregion

  //Torch pieces :
  public static final int DATA_4_PIECES_POULTRY = 2;
  public static final int DATA_4_PIECES_FILLET = 3;
  public static final int DATA_4_PIECES_COMPLETE = 4;
  public static final int DATA_4_PIECES_SLICES = 6;
  public static final int DATA_4_PIECES_BEETROOT = 5;
  public static final int DATA_4_PIECES_BONES = 1;
  public static final int DATA_4_PIECES_ASPARAGUS = 7;
}
