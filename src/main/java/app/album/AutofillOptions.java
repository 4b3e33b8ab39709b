/*
 * Keeps a process-wide map of string options (product, format, orientation, style, product option
 * and the chosen layout names) and uses it to pick page layouts. Options arrive through
 * loadOptions or setOption and go back out through toJsonString. getFormat uses the product and
 * the format or orientation to fetch a format JSON from the database. getLayout and loadLayouts
 * build candidate file names from the options and check them, most specific first, against the
 * cached asset listing. PRODUCT must hold an integer string before getLayout or loadLayouts is
 * called, since both parse it outside any catch.
 */
package app.album;

import android.content.Context;

import app.composition.Constants;
import app.composition.Utilities;

import app.db.DatabaseManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutofillOptions {
  /**
   * Asset file names from the layouts folder, listed on the first successful call and then reused;
   * the Arrays.binarySearch calls below rely on this array being sorted.
   */
  private static String[] layouts;
  /**
   * Null until the first read or write, and again after clearOptions; a value may be null, which
   * reads the same as an absent key.
   */
  private static HashMap<String, String> options;

  /**
   * After this, getOption and setOption start from a fresh empty map and toJsonString returns
   * "{}".
   */
  public static void clearOptions() {
    if ( options != null ) {
      options.clear();
      options = null;
    }
  }

  /**
   * Creating the map here means a missing key yields null instead of a NullPointerException.
   */
  public static String getOption( String nombre ) {
    if ( options == null ) {
      options = new HashMap<String, String>();
    }

    return options.get( nombre );
  }

  /**
   * org.json removes a key when it is put with a null value, so options set to null, such as a
   * cleared LAYOUT_COVER, are left out of the output. Returns null if building the string fails.
   */
  public static String toJsonString() {
    if ( options == null ) {
      return "{}";
    }

    try {
      JSONObject obj = new JSONObject();
      Iterator<String> iter = options.keySet().iterator();
      String nombre;

      while (iter.hasNext()) {
        nombre = iter.next();
        obj.put( nombre, options.get( nombre ) );
      }

      return obj.toString();
    } catch ( Exception e ) {
    	Utilities.logErrorWithThrowable( "AutofillOptions", "Error generando cadena para guardar.", e );
    }

    return  null;
  }

  /**
	 * Devuelve un JSONObject con el formato correspondiente al producto actual. Puede ser una plantilla general o una concreta.
	 */
	public static synchronized JSONObject getFormat() {
		// FORMAT takes precedence: with PRODUCT and FORMAT set, only the product-and-format row is
		// searched, and ORIENTATION is used only when FORMAT is absent. Without PRODUCT, or with
		// neither of the other two, the result is null. If options has not been created yet, the
		// NullPointerException is caught here and null is returned.
		JSONObject formato = null;

		try {
			String codProd = options.get( "PRODUCT" );
			String codFormat = options.get( "FORMAT" );
			String orientacion = options.get( "ORIENTATION" );
			String datos[][] = null;

			if ( codProd != null ) {
				if ( codFormat != null ) {
					// Buscar en tabla formato.
					String campos[] = new String[] {"JSON"};
					String clausula = "Producto=? AND Formato=?";
					String donde[] = new String[] {codProd, codFormat};
					datos = DatabaseManager.getInstance().getTable( (short) 2 ).query( campos, clausula, donde, null );
					if ( datos != null ) {
						Utilities.logDebug( "AutofillOptions.getFormat", "Obtenido formato concreto (" + codProd + ", " + codFormat + ")\n" + datos[0][0] );
					}
				}

				else if ( orientacion != null ) {
					// Buscar formato general por producto y orientación.
					String campos[] = new String[] {"valor"};
					String clausula = "campo=?";
					// For PRODUCT "4" and ORIENTATION "h" the looked-up key is "JSON_4_h".
					String donde[] = new String[] {"JSON_" + codProd + "_" + orientacion};
					datos = DatabaseManager.getInstance().getTable( (short) 5 ).query( campos, clausula, donde, null );
					if ( datos != null ) {
						Utilities.logDebug( "AutofillOptions.getFormat", "Obtenido formato general (" + codProd + ", " + orientacion + ")\n" + datos[0][0] );
					}
				}

				if ( datos != null ) {
					// Only the first column of the first returned row is parsed; a value that is
					// not JSON throws, is logged, and gives null.
					formato = new JSONObject( datos[0][0] );
				}
			}
		} catch ( Exception e ) {
			Utilities.logErrorWithThrowable( "AutofillOptions", "Error cargando datos de formato.", e );
		}

		return formato;
	}

  /**
	 * Selecciona la <b>máscara de diseño</b> que más se ajusta a las indicaciones del usuario.
	 *
	 * @param tipoPagina Cadena indicando el tipo (cover, backcover, inside, etc)
	 * @return El nombre completo del fichero JSON de definición de máscara.
	 */
	public static String getLayout(Context contexto, String tipoPagina, boolean generic) {
		String layout = "", layoutFinal = "";
		// Parsed before the try, so a missing or non-numeric PRODUCT throws to the caller instead
		// of being logged.
		int produ = Integer.parseInt( options.get( "PRODUCT" ) );

		try {
			String[] nombres = getLayoutsList2( contexto );
			JSONObject format = getFormat();

			// With a format, a cover ("t") or back cover ("ct") exists only if the format has
			// COVER or BACKCOVER. Without a format, "ct" is allowed only for product 2 and "t"
			// only for products up to 3. A null return means the page type gets no layout.
			if ( format != null ) {
				if ( tipoPagina.equals( "t" ) ) {
					if ( !format.has( "COVER" ) ) {
						return null;
					}
				}
				else if ( tipoPagina.equals( "ct" ) ) {
					if ( !format.has( "BACKCOVER" ) ) {
						return null;
					}
				}
			}
			else {
				if ( tipoPagina.equals( "ct" ) ) {
					if ( produ != 2 ) {
						return null;
					}
				}
				else if ( tipoPagina.equals( "t" ) ) {
					if ( produ > 3 ) {
						return null;
					}
				}
			}

			layout = tipoPagina + "_" + AutofillOptions.getOption( "ORIENTATION" );

			try {
				// Probar opción, producto y pagina.
				if ( ! generic && Arrays.binarySearch( nombres, layout + "_" + produ + "_" + AutofillOptions.getOption( "PRODUCT_OPTION" ) + ".json" ) >= 0 ) {
					layout += "_" + produ + "_" + AutofillOptions.getOption( "PRODUCT_OPTION" );
				}

				// Probar estilo, producto y pagina.
				else if ( ! generic && Arrays.binarySearch( nombres, layout + "_" + produ + "_" + AutofillOptions.getOption( "STYLE" ) + ".json" ) >= 0 ) {
					layout += "_" + produ + "_" + AutofillOptions.getOption( "STYLE" );
				}

				// Probar estilo y pagina.
				else if ( ! generic && Arrays.binarySearch( nombres, layout + "_" + AutofillOptions.getOption( "STYLE" ) + ".json" ) >= 0 ) {
					layout += "_" + AutofillOptions.getOption( "STYLE" );
				}

				// Probar producto y pagina.
				else if ( Arrays.binarySearch( nombres, layout + "_" + produ + ".json" ) >= 0 ) {
					layout += "_" + produ;
				}

				// When no candidate matched, the base name such as "i_h.json" is returned without
				// checking that it exists.
				layoutFinal = layout + ".json";
			} catch ( Exception e ) {
				Utilities.logErrorWithThrowable( "AutoFillOptions", "loadLayouts: error obteniendo nombre layouts.", e );
				// This path returns the name without the ".json" extension, unlike the normal
				// path.
				return layout;
			}

			Utilities.logDebug( "AutofillOptions.getLayout(" + ( ( generic ) ? "GENERIC" : "" ) + ")", tipoPagina + " >> " + layoutFinal );
		} catch ( Exception e ) {
			Utilities.logErrorWithThrowable( "AutoFillOptions", "loadLayouts: error obteniendo nombre layouts.", e );
		}

		// Stays "" if an exception occurred before the name was built.
		return layoutFinal;
	}

  /**
   * A failed listing is not cached, so the next call tries again. The empty array makes every
   * binarySearch miss and hasLayout return false.
   */
  private static String[] getLayoutsList2(Context context) {
    if ( layouts == null ) {
      try {
        layouts = context.getAssets().list( Constants.systemPath + "layouts" );
      } catch ( Exception e ) {
    	  Utilities.logErrorWithThrowable( "AutofillOptions", "getLayoutsList(): Error obteniendo la lista de layouts.", e );
    	  return new String[0];
      }
    }

    return layouts;
  }

  public static boolean hasLayout( Context context, String layout ) {
    boolean hay = false;

    try {
      String[] nombres = getLayoutsList2( context );
      
      for ( int i = nombres.length - 1; i >= 0 && ! hay; i-- ) {
        // The argument is a regular expression that must match the whole name, so dots in a plain
        // name match any character. The scan runs from the end and stops at the first match, and
        // an invalid pattern is logged and gives false.
        if ( nombres[i].matches( layout ) ) {
          hay = true;
        }
      }
    } catch ( Exception e ) {
      Utilities.logErrorWithThrowable( "AutoFillOptions", "hasLayout: error comprobando existencia layout.", e );
    }

    return hay;
  }

	/**
	 * Stores its results in LAYOUT_COVER, LAYOUT_BACKCOVER and LAYOUT_INSIDE, using getLayout's
	 * non-generic candidate order. Without a format there is no product restriction, so the cover
	 * and back cover are always filled.
	 */
	public static void loadLayouts(Context contexto) {
		int producto = Integer.parseInt( options.get( "PRODUCT" ) );
		String layout;
		JSONObject format = null;

		try {
			// Failures inside getFormat are already caught there. A null format means the cover
			// and back cover are both computed.
			format = getFormat();
		} catch ( Exception e ) {
			Utilities.logErrorWithThrowable( "AutofillOptions", "Error cargando formatos.", e );
		}

		// Portada y contraportada solo si el formato las incluye.
		String[][] nombreSujeto = {{"t", format != null && ! format.has( "COVER" ) ? null : "LAYOUT_COVER"}, {"ct", format != null && ! format.has( "BACKCOVER" ) ? null : "LAYOUT_BACKCOVER"}, {"i", "LAYOUT_INSIDE"}};

		try {
			String[] nombres = getLayoutsList2( contexto );

			for ( int i = 0; i < nombreSujeto.length; i++ ) {
				if ( nombreSujeto[i][1] == null ) {
					// Only rows 0 (cover) and 1 (back cover) can be null, so the ternary maps them
					// back to their keys. Storing null erases a layout left from a previous
					// format.
					setOption( i == 0 ? "LAYOUT_COVER" : "LAYOUT_BACKCOVER", null );
					continue;
				}

				layout = nombreSujeto[i][0] + "_" + AutofillOptions.getOption( "ORIENTATION" );

				// Probar opción, producto y pagina.
				if ( Arrays.binarySearch( nombres, layout + "_" + producto + "_" + AutofillOptions.getOption( "PRODUCT_OPTION" ) + ".json" ) >= 0 ) {
					layout += "_" + producto + "_" + AutofillOptions.getOption( "PRODUCT_OPTION" );
				}

				// Probar estilo, producto y pagina.
				else if ( Arrays.binarySearch( nombres, layout + "_" + producto + "_" + AutofillOptions.getOption( "STYLE" ) + ".json" ) >= 0 ) {
					layout += "_" + producto + "_" + AutofillOptions.getOption( "STYLE" );
				}

				// Probar estilo y pagina.
				else if ( Arrays.binarySearch( nombres, layout + "_" + AutofillOptions.getOption( "STYLE" ) + ".json" ) >= 0 ) {
					layout += "_" + AutofillOptions.getOption( "STYLE" );
				}

				// Probar producto y pagina.
				else if ( Arrays.binarySearch( nombres, layout + "_" + producto + ".json" ) >= 0 ) {
					layout += "_" + producto;
				}

				// The extension is always added, so an unmatched page still gets the base name,
				// e.g. "i_h.json".
				layout += ".json";

				setOption( nombreSujeto[i][1], layout );
				Utilities.logDebug( "AutofillOptions.loadLayouts", nombreSujeto[i][1] + " >> " + layout );
			}
		} catch ( Exception e ) {
			Utilities.logErrorWithThrowable( "AutoFillOptions", "loadLayouts: error obteniendo nombre layouts.", e );
		}
	}

  /**
   * Creates the map on first use; a null value stays stored under its key.
   */
  public static void setOption( String nombre, String valor ) {
    if ( options == null ) {
      options = new HashMap<String, String>();
    }

    options.put( nombre, valor );
  }

  public static void loadOptions( String cadenaJson ) {
    JSONObject objeto;
    JSONArray nombres;
    String nombre;

    // Only strings starting with '{' are parsed; null, empty or other input leaves options
    // unchanged.
    if ( ! ( cadenaJson == null || cadenaJson.length() == 0 || cadenaJson.charAt( 0 ) != '{' ) ) {
      try {
        // Entries merge into the current map and overwrite equal keys. If reading fails partway,
        // the entries already set remain.
        objeto = new JSONObject( cadenaJson );
        nombres = objeto.names();

        // names() is null for an empty object such as "{}".
        if ( nombres == null ) {
          return;
        }

        for ( int i = nombres.length() - 1; i >= 0; i-- ) {
          nombre = nombres.getString( i );
          setOption( nombre, objeto.getString( nombre ) );
        }
      } catch ( Exception e ) {
        Utilities.logErrorWithThrowable( "AutofillOptions", "Error cargando datos iniciales.", e );
      }
    }
  }
}
