/*
 * Wraps one JSON layout description and reads single fields from it; when a key is missing or has
 * the wrong type, each getter logs the error and returns a default. getBackgroundData strips the
 * file extension and searches the "fondos" array for an entry with that filename, and hands any
 * match to buildBackground. buildBackground copies either the colour channels or the alignment
 * block picked by the global ORIENTATION option. With no match, getBackgroundData returns an
 * opaque white colour background. variant only decides which thematic-name key getThematicName
 * reads.
 */
package app.album;

import app.composition.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductLayoutData
{
	public JSONObject json;
	protected int variant = 0;

	public ProductLayoutData(JSONObject jsonData)
	{
		this.json = jsonData;
	}

	public String getAutofillMethod()
	{
		String autofillName;
		try
		{
			autofillName = this.json.getString("autofill_method");
		}
		catch(Exception ex)
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error obteniendo metodo maquetacion "+this.json.toString(), ex);
			// Used when "autofill_method" is absent or not a string.
			autofillName = "NUM_FOTOS_PER_PAG";
		}

		return autofillName;
	}

	public JSONObject getBackgroundData(String filenameBackground)
	{
		JSONObject backgroundData = null;

		// Only the last extension is removed, so "a.b.png" becomes "a.b"; names without a dot are
		// compared as given.
		if(filenameBackground.contains("."))
		{
			filenameBackground = filenameBackground.substring(0, filenameBackground.lastIndexOf("."));
		}


		//Search in fondos predeterminados
		try
		{
			JSONArray jArrayBackgroundData = this.json.getJSONArray("fondos");
			// Walks from the end and stops at the first hit, so when filenames repeat the last
			// entry wins.
			for (int b = jArrayBackgroundData.length() - 1; b >= 0 && backgroundData == null; b--)
			{
				if (jArrayBackgroundData.getJSONObject(b).getString("filename").equals(filenameBackground))
				{
					backgroundData = jArrayBackgroundData.getJSONObject(b);
				}
			}

			if(backgroundData != null)
			{
				return buildBackground(backgroundData);
			}
		}
		catch (Exception ex)
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error obteniendo datos background de "+filenameBackground, ex);
		}

		// Reached when nothing matched or when "fondos" was missing or malformed; that exception
		// is logged above and the white default is still produced.
		try
		{
			JSONObject whiteBackground = new JSONObject();
			whiteBackground.put("filename", "[COLOR]");
			whiteBackground.put("RED_I", 255);
			whiteBackground.put("GREEN_I", 255);
			whiteBackground.put("BLUE_I", 255);
			whiteBackground.put("ALPHA_I", 255);
			backgroundData = whiteBackground;
		}
		catch (Exception ex2)
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error generando datos background blanco.", ex2);
		}

		return backgroundData;
	}

	public JSONObject buildBackground(JSONObject composerBackgroundData)
	{
		JSONObject backgroundData = new JSONObject();
		try
		{
			//Save filename and its data
			backgroundData.put("filename",composerBackgroundData.getString("filename"));
			// "[COLOR]" marks a solid-colour entry that carries RGBA channels instead of image
			// alignment data.
			if(composerBackgroundData.getString("filename").equals("[COLOR]"))
			{
				backgroundData.put("RED_I",composerBackgroundData.getInt("RED_I"));
				backgroundData.put("GREEN_I",composerBackgroundData.getInt("GREEN_I"));
				backgroundData.put("BLUE_I",composerBackgroundData.getInt("BLUE_I"));
				backgroundData.put("ALPHA_I",composerBackgroundData.getInt("ALPHA_I"));
			}
			else
			{
				// Only the first character counts: 'h' selects "horizontal", 'v' selects
				// "vertical", and anything else selects "square".
				char orientation = AutofillOptions.getOption("ORIENTATION").charAt(0);
				String jFondoKey;
				switch (orientation)
				{
					case 'h':
						jFondoKey = "horizontal";
						break;
					case 'v':
						jFondoKey = "vertical";
						break;
					default:
						jFondoKey = "square";
				}
				backgroundData.put("ALIGN",composerBackgroundData.getJSONObject(jFondoKey));
				backgroundData.put("extensio_composer",composerBackgroundData.getString("extensio_composer"));
				backgroundData.put("extensio_pantalla",composerBackgroundData.getString("extensio_pantalla"));
			}
		}
		catch (Exception ex)
		{
			// The object is returned as far as it was filled; for example, if "extensio_composer"
			// is missing, it still holds filename and ALIGN.
			Utilities.logError(this.getClass().getName(), "Error creando objeto para el background.");
		}

		return backgroundData;
	}

	public String getThematicName()
	{
		try
		{
			// "nomTematica_00" is used only when variant is 0 and the key exists; otherwise
			// "nomTematica" is read.
			return this.json.getString(this.variant == 0 && this.json.has("nomTematica_00") ? "nomTematica_00" : "nomTematica");
		}
		catch (Exception ex)
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error obteninedo identificador literal " + this.json.toString(), ex);
			return "";
		}
	}

	public String getName()
	{
		try
		{
			return this.json.getString("NAME");
		} catch (Exception ex)
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error obteniendo nom " + this.json.toString(), ex);
			return "";
		}
	}

	public String toJsonString()
	{
		return this.json.toString();
	}

	public int getPosition()
	{
		try
		{
			return this.json.getInt("posicio");
		} catch (Exception ex)
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error obteniendo posicion " + this.json.toString(), ex);
			// A failure returns 0, which callers cannot tell apart from a stored position of 0.
			return 0;
		}
	}

	@Override
	public String toString()
	{
		return this.getName();
	}
}
