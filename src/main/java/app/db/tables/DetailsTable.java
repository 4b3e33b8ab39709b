package app.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.composition.Constants;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.Table;

public class DetailsTable extends Table {

	public DetailsTable(SQLiteDatabase dbReference) {
		
		super(dbReference);
	}


	@Override
	public String getTableName() {
		
		return "detalles";
	}


	public void createTable() {

		// deleteAfterLoad is part of the primary key so a reload can insert fresh rows (flag 0)
		// beside the old ones (flag 1) for the same product and paper.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() +
		           " (Producto INTEGER, Lomo_Papel TEXT, Precio TEXT, Min_Pag INTEGER, ID_Formato_H BOOLEAN, Precio_H TEXT, Min_Pag_H INTEGER, " +
		           "ID_Formato_V BOOLEAN, Precio_V TEXT, Min_Pag_V INTEGER, ID_Formato_S BOOLEAN, Precio_S TEXT, Min_Pag_S INTEGER, deleteAfterLoad INTEGER DEFAULT 0, PRIMARY KEY (Producto, Lomo_Papel, deleteAfterLoad) )");
	}


	/**
	 * Method used to return the formats available for the indicated product.
	 * 
	 * @param productType Product type.
	 * @return ArrayList<String[]>
	 */
	public ArrayList<String[]> getAvailableFormats(final int productType) {
		
		final ArrayList<String[]> ret = new ArrayList<String[]>();
		final String prodStr = String.valueOf(productType);
		// Product type 2 prefers SPINE_1 as its paper and every other type prefers DESKTOP_3, when
		// the format offers it.
		final String defaultPaper = (productType == 2 ? "SPINE_1" : "DESKTOP_3");
		final String[][] resH = query(new String[]{"Lomo_Papel"}, "Producto=? AND ID_Formato_H=?", new String[]{prodStr, "1"}, "Lomo_Papel");
		final String[][] resV = query(new String[]{"Lomo_Papel"}, "Producto=? AND ID_Formato_V=?", new String[]{prodStr, "1"}, "Lomo_Papel");
		final String[][] resS = query(new String[]{"Lomo_Papel"}, "Producto=? AND ID_Formato_S=?", new String[]{prodStr, "1"}, "Lomo_Papel");
		boolean delta = false;
		
		if(resH != null) {
			
			delta = containsFirstColumn(resH, defaultPaper);
			// Uses the preferred paper if this format has it, otherwise the first paper in
			// Lomo_Papel order.
			ret.add(new String[]{String.valueOf('h'), (delta ? defaultPaper : resH[0][0])});
		}
		
		if(resV != null) {
			
			delta = containsFirstColumn(resV, defaultPaper);
			ret.add(new String[]{String.valueOf('v'), (delta ? defaultPaper : resV[0][0])});
		}
		
		if(resS != null) {
			
			delta = containsFirstColumn(resS, defaultPaper);
			ret.add(new String[]{String.valueOf('s'), (delta ? defaultPaper : resS[0][0])});
		}
		
		return ret;
	}
	
	
	/**
	 * Method used to return the different papers available for a specific type of product ordered by price.
	 * 
	 * @param productType String.
	 * @param excludeUnavailables boolean. If papers without available formats should be left out.
	 * @return ArrayList<String[]>
	 */
	public ArrayList<String[]> getSortedDetails(final String productType, final boolean excludeUnavailables) {
		
		final ArrayList<String[]> ret = new ArrayList<String[]>();
		final String[][] res = query(new String[]{"Lomo_Papel", "Precio", "Min_Pag"}, "Producto=?", new String[]{productType}, null);
		
		if(res != null) {
			
			if(!excludeUnavailables) {
				
				ret.addAll(Arrays.asList(res));
			}
			else {
				
				//Not all elements should be returned... formats available for each product/paper pair should be retrieved from the formats table.
				try {
					
					final FormatsTable formatsTable = (FormatsTable)DatabaseManager.getInstance().getTable((short) 1);
					
					for(String[] item : res) {
						
						// Splits Lomo_Papel at the last underscore, so "SPINE_1" is checked as
						// "SPINE" and "1".
						final ArrayList<String[]> formats = formatsTable.loadFormatsForProduct(productType, item[0].substring(0, item[0].lastIndexOf("_")), item[0].substring(item[0].lastIndexOf("_") +1), true);
						
						if(formats != null && formats.size() > 0) {
							
							ret.add(item);
						}
					}
				}
				catch(Exception ex) {
					
					// If the formats table cannot be read, the error is logged and the papers
					// already kept are still sorted and returned.
					Utilities.logErrorWithThrowable(getClass().getName(), "Error obteniendo la tabla de formatos.", ex);
				}
			}
			
			Collections.sort(ret, new Comparator<String[]>() {

				@Override
				public int compare(String[] lhs, String[] rhs) {
					
					final Float[] prices = new Float[]{0.0f, 0.0f};
					int cont = 0;
					
					for(String item : new String[]{lhs[1], rhs[1]}) {
						
						String price = "";
						
						for (int i = 0; i < item.length(); i++) { 
								 
					        char c = item.charAt(i);
					  
					        // Keeps digits plus only the first dot that follows a digit, so "12.50
					        // €" gives 12.50 and ".5" gives 5.
					        if ("0123456789.".indexOf(c)>=0 && (c!='.' || (price.length() > 0 && !price.contains(".")))) {
					        	
					        	price += c;
					        }
						}
						
						// A price with no digits leaves an empty string, and Float.valueOf throws
						// on it.
						prices[cont] = Float.valueOf(price);
						cont++;
					}
					
					return prices[0].compareTo(prices[1]);
				}
			});
		}
		
		return ret;
	}
	
	
	/**
	 * Method used to verify if the first column of the provided matrix contains the testingValue string.
	 * 
	 * @param matrix String[][]
	 * @param testingValue String
	 * @return boolean
	 */
	private boolean containsFirstColumn(final String[][] matrix, final String testingValue) {
		
		for(String[] item : matrix) {
			
			if(item[0].equals(testingValue)) {
				
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Method used to return a single details column value.
	 * 
	 * @param column String.
	 * @param productType String.
	 * @param paperType String.
	 * @return String
	 */
	public String getFieldValue(final String column, final String productType, final String paperType) {
		
		// Reads the first row only, and query is indexed without a null check when nothing
		// matches.
		return query(new String[]{column}, "Producto=? AND Lomo_Papel=?", new String[]{productType, paperType}, null)[0][0];
	}

	
	/**
	 * Method used to reload the information on the details table related to products and formats from a JSONObject.
	 * 
	 * @param jObj JSONObject.
	 */
	public void reloadDetails(final JSONObject jObj) {
	
		final GeneralInfoTable infoTable;
		
		try {
			
			infoTable = (GeneralInfoTable)DatabaseManager.getInstance().getTable((short) 5);
		}
		catch(Exception ex) {
			
			// Without the general info table nothing is reloaded and existing rows stay untouched.
			return;
		}
		
		boolean clean = false;
		final ArrayList<String> configProducts = new ArrayList<String>();
		final ArrayList<String[]> configRows = new ArrayList<String[]>();
		final ContentValues flag = new ContentValues();
		flag.put("deleteAfterLoad", 1);
		// Marks every current row as old before loading, so new inserts (flag 0) can be told apart
		// from them.
		update(flag, null, null);
		
		try {
			
			// Walks product types from the last down to index 2, so indices 0 and 1 are never
			// loaded.
			for(int i = Constants.productTypes.length -1 ; i > 1 ; i--) {

				final String[] pos = new String[]{Constants.productTypes[i].toUpperCase(Constants.locale) + "_DETAILS", String.valueOf(i)};
				
				// A product entry with one key or fewer is skipped, leaving no new rows for it.
				if(jObj.has(pos[0]) && jObj.getJSONObject(pos[0]).length() > 1) {
					
					JSONObject details = jObj.getJSONObject(pos[0]).getJSONObject("DETAILS");
					final JSONArray dets = details.names();
					
					for(int j = 0 ; j < dets.length() ; j++) {
						
						final String paper = dets.getString(j);
						final JSONObject paperDetails = details.getJSONObject(paper);
						final ContentValues values = new ContentValues();
						values.put("Producto", i);
						values.put("Lomo_Papel", paper);
						//Default format.
						values.put("Precio", paperDetails.getString("PRICE"));
						values.put("Min_Pag", paperDetails.getInt("MIN_PAGES"));
						
						if(paperDetails.has("h")) {
							
							final JSONObject format = paperDetails.getJSONObject("h");
							
							values.put("ID_Formato_H", 1);
							values.put("Min_Pag_H", format.getInt("MIN_PAGES"));
							values.put("Precio_H", format.getString("PRICE"));
						}
						else {
							
							values.put("ID_Formato_H", 0);
						}
						
						if(paperDetails.has("v")) {
							
							final JSONObject format = paperDetails.getJSONObject("v");
							
							values.put("ID_Formato_V", 1);
							values.put("Min_Pag_V", format.getInt("MIN_PAGES"));
							values.put("Precio_V", format.getString("PRICE"));
						}
						else {
							
							values.put("ID_Formato_V", 0);
						}
						
						if(paperDetails.has("s")) {
							
							final JSONObject format = paperDetails.getJSONObject("s");
							
							values.put("ID_Formato_S", 1);
							values.put("Min_Pag_S", format.getInt("MIN_PAGES"));
							values.put("Precio_S", format.getString("PRICE"));
						}
						else {
							
							values.put("ID_Formato_S", 0);
						}
						
						insert(values);
					}
					
					//Updating the config parameters.
					final JSONObject configs = jObj.getJSONObject(pos[0]).getJSONObject("CONFIGS");
					// Config keys for this product are replaced as a whole, so stale formats do
					// not survive the reload. They are written once every product has been read.
					configProducts.add(pos[1]);
					final JSONArray cfgs = configs.names();

					for(int j = 0 ; j < cfgs.length() ; j++) {

						final String paper = cfgs.getString(j);
						final JSONObject cfgs2 = configs.getJSONObject(paper);

						//Only single-letter format configs are saved.
						if(paper.length() == 1) {

							configRows.add(new String[]{"JSON_" + pos[1] + "_" + paper, cfgs2.toString()});
						}
					}
				}
			}
			
			for(String product : configProducts) {
				
				infoTable.deleteRows("campo like 'JSON_" + product + "_%'", null);
			}
			
			for(String[] row : configRows) {
				
				infoTable.insertValues(new String[]{"campo", "valor"}, row);
			}
			
			clean = true;
		}
		catch(Exception ex) {
			
			Utilities.logErrorWithThrowable("Table_Details.reloadDetails", "Cargando formatos de main_prints.", ex);
			
			//Rolling back the rows inserted during this load.
			try {
			
				// Removes only the rows inserted in this attempt, keeping the old (flag 1) rows as
				// the live data.
				deleteRows("deleteAfterLoad=?", new String[]{"0"});
			}
			catch(Exception ex2) {
				
				Utilities.logErrorWithThrowable("Table_Details.reloadDetails", "Error eliminando formatos innecesarios.", ex2);
			}
		}
		
		//Deleting the previously loaded rows.
		if(clean) {
		
			// Runs only after a full successful load, so the old rows are never removed before
			// their replacements exist.
			deleteRows("deleteAfterLoad=?", new String[]{"1"});
		}
	}
}
