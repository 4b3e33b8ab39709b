/*
 * Keeps the shopping cart in SQLite: one row per cart entry in this table, per-image print rows in
 * the table cast to CartPrintsTable (key 7), and per-album rows in the table cast to
 * CartAlbumsTable (key 8). Album rows share the id of their cart row, while print rows are matched
 * to their cart row by formato. The writers addPrint and replacePrints fill these tables, and
 * buildCartItems reads them back, adding format JSON from the FormatsJsonTable (key 2), into the
 * JSON list a ShoppingCart is built from.
 */
package app.db.tables;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.album.PrintItem;
import app.album.ShoppingCart;
import cart.item.AlbumCartItem;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.PageComposer;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.Table;

import com.viaindice_photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartTable extends Table 
{
	public CartTable(SQLiteDatabase database) 
	{
		super(database);
	}

	@Override
	public String getTableName()
	{
		return("carrito");
	}

	/**
	 * Empties this table and both child tables, then deletes the top-level files in the cart
	 * folder; a file that cannot be deleted is only logged, so false comes back only when an
	 * exception is thrown.
	 */
	public boolean clearCart() 
	{
		try 
		{
			this.clear();
			DatabaseManager.getInstance().getTable((short) 7).clear();
			DatabaseManager.getInstance().getTable((short) 8).clear();
			
	        // Borro los ficheros de la carpeta temporal
	  	    File dir = new File(Constants.shoppingCartPath);
	        if (dir.exists()) 
	        {
	      	  File[] files = dir.listFiles();
	      	  
	      	  // Compruebo que no este vacio el directorio
	      	  if (files != null && files.length > 0) 
	      	  {
	      		  for (File file : files)
		      	  {
		      		if (!file.delete())
		      			Utilities.logError(this.getClass().getName(), "Carrito.clear : no ha podido eliminar " + file.getName());
		      	  }
	      	  }
	      	}
			
			return(true);
		} 
		catch(Exception ex) 
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error inicializando carrito.", ex);
			return(false);
		}
	}

	/**
	 * Returns null if any of the three tables cannot be fetched or cast; otherwise each cart row
	 * becomes one JSON item, and rows that throw while being filled are logged and left out.
	 */
	public ShoppingCart buildCartItems(ContentResolver resolver,Context context)
	{
		JSONArray list = new JSONArray();
		CartPrintsTable printsTable;
		CartAlbumsTable albums;
		FormatsJsonTable formats;
		
		PageComposer pageComposer;

		try 
		{
			printsTable = (CartPrintsTable)DatabaseManager.getInstance().getTable((short) 7);
			albums = (CartAlbumsTable)DatabaseManager.getInstance().getTable((short) 8);
			formats = (FormatsJsonTable)DatabaseManager.getInstance().getTable((short) 2);
		} 
		catch(Exception ignored) 
		{
			return(null);
		}

		String fields[] = new String[] {"id",
				"producto",
				"formato",
				"numCopias",
				"numFicheros",
				"uploaded"};
		
		// Rows come back ordered by id, each as strings in the same order as fields, which the
		// rLoop indexes below rely on.
		String r[][] = this.query(fields,null, null, "id");

		JSONObject item;
		
	    pageComposer = new PageComposer();

		// query gives null when the cart has no rows: that is an empty cart.
		for (String rLoop[] : (r == null ? new String[0][] : r))
		{
			item = new JSONObject();
			
			try 
			{
				// Every column is parsed as an integer, so a null or non-numeric value in any
				// column skips the whole row; the reverse loop order does not matter because each
				// put has its own key.
				for (int fLoop = fields.length - 1; fLoop >= 0 ; fLoop --)
					item.put(fields[fLoop], Integer.parseInt(rLoop[fLoop]));
			} 
			catch(Exception ex)
			{
				Utilities.logErrorWithThrowable(this.getClass().getName(), "Error cargando item carrito: " + rLoop[0], ex);
				continue;
			}
			
			try 
			{
				int product = item.getInt("producto");
				
				switch (product)
				{
					// For print entries, the name and prices come from a PrintItem built for the
					// format in rLoop[2], and the list collects every print row with that same
					// formato.
					case 1	: // prints
								Utilities.logDebug(this.getClass().getName(), "Entramos aqui 1");
								
								PrintItem pi = new PrintItem(Integer.parseInt(rLoop[2]), 0, "", Integer.parseInt(rLoop[3]));
							    item.put("descripcion", pi.getName());
							    item.put("precio", pi.getPrice());
							    item.put("precioOferta", pi.getOfferPrice());
							    item.put("dateOferta", pi.getOfferExpiry());
							    item.put("labFolder", pi.getLabFolder());
							    
							  	JSONArray l = new JSONArray();
				
							  	JSONObject obj;
				
							    for (String[] row : printsTable.query(new String[]{"path", "numCopias", "uploaded", "width", "height"}, "formato=?", new String[]{rLoop[2]}, null))
								{
							    	obj = new JSONObject();
							    	obj.put("path",row[0]);
							    	obj.put("numCopias", Integer.parseInt(row[1]));
							    	// uploaded is stored as an integer, and only the text "1"
							    	// counts as true.
							    	obj.put("uploaded", row[2].equals("1"));
							    	obj.put("width", Integer.parseInt(row[3]));
							    	obj.put("height", Integer.parseInt(row[4]));
							    	
							       	l.put(obj);
								}
				
				
				                item.put("list",l);
				
							  break;

					// Any other product is treated as an album looked up by the cart row id, so
					// the album row must exist or r2[0] throws and the item is skipped.
					default : 
					          {
							  	  String path = null;
									
							  	  String r2[][] = albums.query(new String[] {"path", "bindedText", "insides"}, "id=?", new String[] {rLoop[0]}, null);
								  
								  Utilities.logDebug(this.getClass().getName(), "Table_Carrito - row[0]: " + rLoop[0]);
							  	  item.put("path", r2[0][0]);
							  	  item.put("bindedText", r2[0][1]);

							  	  // Compruebo si viene informado el formato
							  	  if (item.getInt("formato") == 9999)
							  	  {
								  	  item.put("descripcion", context.getString(R.string.LABEL_HD_VERSION_CONTENT));
								  	  item.put("precio", 0);
									  item.put("precioOferta", 0);
									  item.put("dateOferta", "");

							  		  // With no stored path the lab folder is a fixed value;
							  		  // otherwise it is read from the saved composition JSON.
							  		  if (r2[0][0] == null) 
							  			  item.put("labFolder", "DIGITAL_FOLDER");
							  		  else 
							  		  {
												JSONObject composition = null;
												boolean compositionLoaded = false;
												try
												{
													path = r2[0][0];
													composition = pageComposer.readCompositionJson(path, FlowProcess.getInstance().getInt2("FROM", 1));
													compositionLoaded = true;
												}
												catch(Exception ex)
												{
													Utilities.logErrorWithThrowable(this.getClass().getName() ,"getCarrito - Error cargando json: " + path, ex);
												}

												// Si no se ha podido cargar la composicion, el item queda sin labFolder
												if (compositionLoaded)
												{
													// LAB_FOLDER is taken from the top level of the
													// composition when it is there, otherwise from
													// CONFIG.GENERIC.
													if (!composition.has("LAB_FOLDER"))
														composition = composition.getJSONObject("CONFIG").getJSONObject("GENERIC");

													String labFolder = composition.getString("LAB_FOLDER");
													Utilities.logDebug(this.getClass().getName(), "getCarrito - labFolder: " + labFolder);
											  		item.put("labFolder", labFolder);
												}
							  		  }
							  	  }
							  	  else
							  	  {

								  	  // Other formats take their name, lab folder and prices from
								  	  // the GENERIC object of the format JSON for this product and
								  	  // format; calculatePrices uses the PRICE object and the
								  	  // album's insides count in r2[0][2], returning price, offer
								  	  // price and offer date in that order.
								  	  String r3[][] = formats.query(new String[] {"JSON"},"Producto=? AND Formato=?",new String[] {String.valueOf(item.getInt("producto")), String.valueOf(item.getInt("formato"))}, null);
								  	
								  	  // When no format row matches, the album row and the cart row
								  	  // with this id are both deleted, so later reads no longer
								  	  // find this entry.
								  	  if (r3 == null)
								  	  {
								  		Utilities.logDebug(this.getClass().getName(), "El siguiente producto (tabla Table_Carrito_Albums) da problemas, lo borramos: " + rLoop[0]);
								  	  
								  		// Borro el album
								  		((CartAlbumsTable)DatabaseManager.getInstance().getTable((short) 8)).deleteRows("id=?",new String[] {rLoop[0]});
								  	  
								  		// Borro el carrito
								  		this.deleteRows("id=?",new String[] {rLoop[0]});
								  		
								  	  }
								  	  else
								  	  {
								  		  JSONObject r9 = new JSONObject(r3[0][0]);
								  		  String labFolder = r9.getJSONObject("GENERIC").getString("LAB_FOLDER");
								  		  Object[] prices = pageComposer.calculatePrices(r9.getJSONObject("GENERIC").getJSONObject("PRICE"), Integer.parseInt(r2[0][2]));
										  item.put("descripcion", r9.getJSONObject("GENERIC").getString("NAME_DISPLAY"));
										  item.put("precio", (double)prices[0]);
										  item.put("precioOferta", (double)prices[1]);
										  item.put("dateOferta", (String)prices[2]);
										  item.put("labFolder", labFolder);
								  	  }
							  	  }
						 	}
				}
			} 
			catch (Exception ex)
			{
		      Utilities.logErrorWithThrowable(this.getClass().getName(), "Error cargando item carrito: " + rLoop[0], ex);
		      continue;
			}
	    
		  list.put(item);
		}

		return(new ShoppingCart(list, resolver));
	}

	public void createTable()
	{
        // Because id is the INTEGER PRIMARY KEY, a row inserted without an id gets a new rowid,
        // which addPrint then reuses as the album row id.
        this.database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + 
                " (id INTEGER PRIMARY KEY, producto INTEGER, formato INTEGER, numCopias INTEGER, numFicheros INTEGER, uploaded INTEGER )");
	}

	/**
	 * Returns null when the prints table cannot be fetched, and an empty list when it has no rows.
	 */
	public ArrayList<PrintItem> loadPrintItems(ContentResolver resolver)
	{
		CartPrintsTable printsTable;

		try 
		{
			printsTable = (CartPrintsTable)DatabaseManager.getInstance().getTable((short) 7);
		} 
		catch(Exception ignored) 
		{
			return(null);
		}
	
		ArrayList<PrintItem> list = new ArrayList<PrintItem>();
	
		String[][] query = printsTable.query(new String[] {"formato", "path", "numCopias", "width", "height"}, null, null, null);
	
		if (query != null) 
		{
			for (String[] row : query) 
			{
				Utilities.logDebug(this.getClass().getName(), "FIELD_PATH: " + row[1]);
	
				// A path starting with "GoogleFotos-" loses that prefix and keeps its stored width
				// and height, so "GoogleFotos-abc" becomes "abc"; any other path is built through
				// the ContentResolver instead.
				if (row[1].startsWith("GoogleFotos-")) 
				{
					list.add(new PrintItem(Integer.parseInt(row[0]), row[1].substring("GoogleFotos-".length()), Integer.parseInt(row[3]), Integer.parseInt(row[4]), Integer.parseInt(row[2])));
				}
				else 
				{
					list.add(new PrintItem(Integer.parseInt(row[0]), row[1], Integer.parseInt(row[2]), resolver));
				}
			}
		}

		return(list);
	}

	/**
	 * A failed query is logged and, like a null or empty result, reports the cart as empty.
	 */
	public boolean isEmpty() 
	{
		String[][] products = null;

	    try 
	    {
			products = this.query(new String[] {"id"}, null, null, null);
			
		} catch (Exception ex) 
	    {
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error comprobando si hay informacion en el carrito.", ex);
		}

		return(products == null || products.length == 0);
	}

	/**
	 * Deletes the album row and the cart row that share the item's id; false means an exception
	 * was thrown, not that no row matched.
	 */
	public boolean removeAlbum(AlbumCartItem albumCartItem)
	{
		try 
		{
			((CartAlbumsTable)DatabaseManager.getInstance().getTable((short) 8)).deleteRows("id=?", new String[] {String.valueOf(albumCartItem.getId())});
			this.deleteRows("id=?",new String[] {String.valueOf(albumCartItem.getId())});
			
			return(true);
		} 
		catch (Exception ex) 
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error eliminando album: " + albumCartItem.toString(), ex);
			return(false);
		}
	}

	/**
	 * Product 1 marks print entries, so this removes every print cart row and then clears the
	 * whole prints table.
	 */
	public boolean removeAllPrints() 
	{
		try 
		{
			this.deleteRows("producto=?", new String[] { String.valueOf(1) });
			DatabaseManager.getInstance().getTable((short) 7).clear();
			return(true);
		} 
		catch(Exception ex) 
		{
			Utilities.logErrorWithThrowable(this.getClass().getName(), "Error eliminando todas las prints", ex);
			return(false);
		}
	}

	/**
	 * Adds a cart row with one copy and numFicheros set to the sum of the three counts, for
	 * example 1 + 1 + 20 = 22, then an album row keyed by the id that insert returned.
	 */
	public boolean addPrint(int prodId, int formato, String path, int coverCopies, int backcoverCopies, int insidesCopies)
	{
		// Paso a la base de datos
		  ContentValues row = new ContentValues();
		  row.put("producto", prodId);
		  row.put("formato", formato);
		  row.put("numCopias", 1);
		  row.put("numFicheros", coverCopies + backcoverCopies + insidesCopies);
		  row.put("uploaded", 0);

		  long id = this.insert(row);

		  try 
		  {
			  Table t = (CartAlbumsTable)DatabaseManager.getInstance().getTable((short) 8);
			  row = new ContentValues();
			  row.put("id", id);
			  row.put("path",path);
			  row.put("bindedText","");
			  row.put("cover", coverCopies);
			  row.put("backcover", backcoverCopies);
			  row.put("insides", insidesCopies);

			  t.insert(row);
			  
			  return(true);

		  } 
		  catch (Exception ex) 
		  {
			  return(false);
		  }
	}

	/**
	 * Replaces all print entries: old print cart rows and all print rows are removed first, then
	 * one print row is inserted per item and one cart row per distinct format.
	 */
	public boolean replacePrints(ArrayList<PrintItem> printings) 
	{
		CartPrintsTable printsTable;

		try 
		{
			printsTable = (CartPrintsTable)DatabaseManager.getInstance().getTable((short) 7);
		} 
		catch(Exception ignored) 
		{
			return(false);
		}

		this.deleteRows("producto=?", new String[]{String.valueOf(1)});  // 1 = prints
		printsTable.clear();

		// Ahora sumo las unidades por copiasID
		HashMap<String, Integer[]> copies = new HashMap<String, Integer[]>();      // Integer[]{Copias, #imagenes}

		ContentValues[] printRows = new ContentValues[printings.size()];

		int pLoop = 0;
		for (PrintItem p : printings)
		{
			// Totals are keyed by "ID" plus the format id; for format 5 with 2 and 1 copies and
			// format 6 with 4 copies, the map ends with ID5 = {3, 2} and ID6 = {4, 1}.
			if (copies.get("ID" + p.getFormatId()) == null)
				copies.put("ID" + p.getFormatId(), new Integer[]{0, 0});

			copies.get("ID" + p.getFormatId())[0] += p.getCopies();
			copies.get("ID" + p.getFormatId())[1] ++;
	
			ContentValues row = new ContentValues();
			row.put("formato", p.getFormatId());
			row.put("path", p.getPath());
			row.put("numCopias", p.getCopies());
			row.put("width", p.getWidth());
			row.put("height", p.getHeight());
			row.put("uploaded", 0);
	
			printRows[pLoop ++] = row;
		}
		
		// Print rows are inserted in the same order as the printings list.
		printsTable.insertAll(printRows);
		
		// Inicializo el carrito con las impresiones
		ContentValues[] carritoRows = new ContentValues[copies.size()];
	
	  int cLoop = 0;
	  for (String d : copies.keySet()) 
	  {
	      // Paso a la base de datos
		  ContentValues row = new ContentValues();
	      row.put("producto", 1);
	      // substring(2) strips the "ID" prefix to recover the format id, so "ID5" gives 5.
	      row.put("formato", Integer.parseInt(d.substring(2)));
	      row.put("numCopias", copies.get(d)[0]);
	      row.put("numFicheros", copies.get(d)[1]);
	      row.put("uploaded", 0);

	      carritoRows[cLoop ++] = row;
	  }

	  // Cart rows hold the summed copies and image count per format, and their order follows the
	  // HashMap's key order rather than the input order.
	  this.insertAll(carritoRows);
	  
	  return(true);
	}
}
