/*
 * Supplies display strings, preferring values loaded from an XML file on local storage over the
 * app's string resources. loadLiterals fills a shared static cache from the best matching file for
 * the current language and country. getLiteral looks a name up in the cache, then among string
 * resources, then falls back to the given default, and cleans the result. loadLiterals must run
 * first, because it creates the cache.
 */
package app.composition;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** Cargador de literales */
public class Literals {

    // Lista de literales en memoria
    private static HashMap<String, String> cache;

    /**
     * Cleaning strips surrounding double quotes and turns each literal backslash-n pair into a
     * real line break, so a stored quoted Hi\nthere comes back unquoted on two lines. Resource and
     * default values are not added to the cache.
     */
    public synchronized static String getLiteral(Context ctx, String name, String defaultValue) {
        String fnd = cache.get(name);
        if (fnd == null) {
            int resId = Utilities.getResourceId(ctx, "string", name);
            fnd = resId > 0 ? ctx.getString(resId) : defaultValue;
        }
        if (fnd != null && fnd.length() > 0) {
            char lastChar = fnd.charAt(fnd.length() - 1);

            // Keeps the text between the first character and the last quote, so "abc" becomes abc.
            if (fnd.charAt(0) == '\"' || lastChar == '\"')
                fnd = fnd.substring(1, fnd.lastIndexOf('\"'));

            // Sustituimos las secuencias "\n" escritas en el texto por saltos de línea reales
            while (fnd.contains("\\n"))
                fnd = fnd.substring(0, fnd.indexOf("\\n")) + "\n" + fnd.substring(fnd.indexOf("\\n") + 2);

        }
        return fnd;
    }

    /**
     * Clears and refills the cache on each call, so literals of a previous language do not linger.
     * If no file exists, the cache stays empty and getLiteral falls back to resources.
     */
    public synchronized static void loadLiterals(Context ctx) {
        if (cache == null) {
            cache = new HashMap<>();
        } else {
            cache.clear();
        }

        String keyName = Constants.country;
        // Only the language of the default locale is used; the country part comes from
        // Constants.country.
        String langCountry = Locale.getDefault().getLanguage().toLowerCase(Constants.locale);

        // 1st search file with both lang and country, then lang only and finally the generic file
        Constants cfg = new Constants();
        try {
            String idiomFileName = "";
            String sysPath = cfg.getNoAssetDir(ctx, "system" + File.separator);

            // Finds best idiom file
            String fileName = sysPath + "strings." + langCountry + "-" + keyName + ".xml";
            if (new File(fileName).exists()) {
                idiomFileName = sysPath + "strings." + langCountry + "-" + keyName + ".xml";
            } else {
                fileName = sysPath + "strings." + langCountry + ".xml";
                if (new File(fileName).exists()) {
                    idiomFileName = sysPath + "strings." + langCountry + ".xml";
                } else {
                    fileName = sysPath + "strings.xml";
                    if (new File(fileName).exists()) {
                        idiomFileName = sysPath + "strings.xml";
                    }
                }
            }

            if (idiomFileName.length() > 0) {
                Utilities.logDebug("Literals.load", "Cargando " + idiomFileName.substring(idiomFileName.lastIndexOf(File.separator) + 1));
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new FileInputStream(idiomFileName), "utf-8");

                // parse
                int eventType = parser.getEventType();
                // name holds the first attribute of a string element, whatever that attribute is
                // called, until the element's text arrives. Both are reset after one text event,
                // so only the first text node of each element is stored.
                String currentTag = "", name = "";
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = parser.getName();
                        if (currentTag.equals("string")) {
                            name = parser.getAttributeValue(0);
                        }
                    } else if (eventType == XmlPullParser.TEXT && currentTag.length() > 0 && name.length() > 0) {
                        // A later entry with the same name overwrites an earlier one.
                        cache.put(name, parser.getText());
                        Utilities.logDebug("Literals.load", "  [" + name + "=" + parser.getText() + "]");
                        name = "";
                        currentTag = "";
                    }
                    eventType = parser.next();
                }
            }
        } catch (Exception e) {
            // Hubo un error cargando literales de este idioma
            Utilities.logErrorWithThrowable("Literals.load", "Error cargando fichero de literales [" + keyName + langCountry + "].", e);
        }
    }

}
