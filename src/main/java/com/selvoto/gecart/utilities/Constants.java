/*
 * Holds app-wide constants: error texts, key strings, the API base URL, a fixed shop id and a
 * share message.
 */
package com.selvoto.gecart.utilities;

public class Constants {

    public static final String HTTP_ERROR_TITLE = "ERROR";
    public static final String HTTP_ERROR_INVALID_ACCESS_TOKEN =
            "Invalid Access token.";
    public static final String PERISHABLE_TOKEN = "perishable_key";
    public static final String ORDER_NOTE = "ORDER_NOTE";
    /**
     * APIService paths all start with a slash, so any path part added to this URL would be dropped
     * when requests are built.
     */
    public static final String BASE_URL = "https://shop-api.example";
    /**
     * An int, matching the type of APIService's shopId query parameters.
     */
    public static final int SHOP_ID = 12;
    /**
     * Malayalam share text with embedded \n line breaks and a download link at its end. Runs of
     * spaces are part of the string as written.
     */
    public static final String SHARE_MESSAGE = "പ്രിയ സുഹൃത്തേ... \n ഇനിമുതൽ സൂപ്പർമാർക്കറ്റ് നമ്മുടെ വിരൽത്തുമ്പിൽ...  ഇന്നുമുതൽ സൂപ്പർമാർക്കറ്റിൽ പോയി നമ്മുടെ വിലപ്പെട്ട സമയം നഷ്ടപ്പെടുത്തേണ്ടതില്ല. നമ്മുടെ വീട്ടിലേക്ക് ആവശ്യമായ എല്ലാ സാധനങ്ങളും QUICKMART എന്ന ഓൺലൈൻ അപ്ലിക്കേഷൻ വഴി തികച്ചും വിലക്കുറവിൽ ക്യു.എം  സൂപ്പർമാർക്കറ്റിൽ നിന്നും ഓർഡർ ചെയ്യാവുന്നതാണ്. തിരക്കുള്ള ഉദ്യോഗസ്ഥർക്കും വീട്ടമ്മമാർക്കും ഇതൊരു സുവർണാവസരമാണ്.  പ്രവാസിസുഹൃത്തുക്കൾക്കും  വീടുകളിലേക്ക് ആവശ്യമായ എല്ലാ സാധനങ്ങളും QUICKMARTവഴി പർച്ചേസ്ചെയ്യാവുന്നതാണ്. ഇതുകൂടാതെ നിങ്ങളുടെ ഓരോ 100 രൂപയുടെ  പർച്ചേസിനും ഒരു രൂപ ബോണസായി            ലഭിക്കുന്നതാണ്. ഇങ്ങനെ ലഭിക്കുന്ന ബോണസ്  ഉപയോഗിച്ച്  QUICKMART ൽ നിന്നുതന്നെ വീണ്ടും പർച്ചേസ് ചെയ്യാനുള്ള അവസരം ലഭിക്കുന്നു.  ഈ ലിങ്കിൽ ക്ലിക്ക് ചെയ്യൂ QUICKMART ഡൗൺലോഡ് ചെയ്യൂ...  ഷോപ്പിങ്ങിന്റെ ഉത്സവം ഇനി നമ്മുടെ വിരൽത്തുമ്പിൽ.ആദ്യത്തെ അഞ്ഞൂറ് രൂപയുടെ    പർച്ചേസിങ്ങിന് അമ്പത് രൂപ ഡിസ്‌കൗണ്ട് ലഭിക്കുന്നതാണ്  \n ആപ്പ് ഡൗൺലോഡ്  ചെയ്യുന്നതിന് താഴെ ഉള്ള ലിങ്കിൽ ക്ലിക്ക് ചെയ്യൂ.  http://app-download.example/get";
}
