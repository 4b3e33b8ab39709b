package cart.item;

import android.app.Activity;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;

import app.composition.Utilities;
import app.composition.Constants;
import app.db.DatabaseManager;

import org.json.JSONObject;

/**
 * Base for cart lines. It holds the fields common to every item type and their JSON form;
 * subclasses add their own fields and build their list row.
 */
public abstract class CartItem {
	protected int itemId;
	protected int productId;
	protected int formatId;
	protected String description;
	protected double price;
	protected double offerPrice;
	protected String offerDate;
	protected int copies;
	protected int files;
	protected int uploaded;
	protected String labFolder;
	
	/**
	 * Read once per instance from config. Any value above 0 hides both price labels in the rows
	 * built by subclasses.
	 */
	protected boolean priceHidden = ((int)Constants.getConfigItem("PRICE_HIDDEN",0) > 0);

	/**
	 * Constructor. Parsea la informacion json que le pasemos, extrayendo los atributos basicos de la clase padre
	 * @param jobject Informacion json del Item de carrito.
	 */
	public CartItem(JSONObject jobject) {
		// Fields are read in order. A missing or mistyped key stops parsing at that field and
		// leaves the rest at Java defaults (0 or null). The error is only logged, so the object is
		// always created.
		try {
			itemId = jobject.getInt("id");
			productId = jobject.getInt("producto");
			formatId = jobject.getInt("formato");
			description = jobject.getString("descripcion");
			price = jobject.getDouble("precio");
			offerPrice = jobject.getDouble("precioOferta");
			offerDate = jobject.getString("dateOferta");
			copies = jobject.getInt("numCopias");
			files = jobject.getInt("numFicheros");
			uploaded = jobject.getInt("uploaded");
			labFolder = jobject.getString("labFolder");
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando item carrito: " + jobject.toString(), e);
		}
	}

	/**
	 * Crea la vista correspondiente al Item, que utilizaremos en el adaptador para la lista principal.
	 */
	public abstract View createView(LayoutInflater inflater);

	public String getDescription() {
		return description;
	}

	public int getFormatId() {
		return formatId;
	}

	public int getId() {
		return itemId;
	}

	public String getLabFolder() {
		return labFolder;
	}

	public int getCopies() {
		return copies;
	}

	public int getFiles() {
		return files;
	}

	public int getProductId() {
		return productId;
	}

	public int getUploaded() {
		return uploaded;
	}

	/**
	 * Metodo abstracto que comprueba si los ficheros del elemento siguen disponibles.
	 * @param activity Actividad 
	 */
	public abstract boolean openPreview(Activity activity);

	/**
	 * Actualiza el elemento para incrementar el uploaded en 1 unidad.
	 * @return TRUE = ACTUALIZADO OK. FALSE = ERROR ACTUALIZANDO
	 */
	public boolean markUploaded() {
		try {
			// The in-memory counter is raised before the row is written. If the update throws, the
			// object keeps the new value while the row keeps the old one.
			uploaded++;
			ContentValues cv = new ContentValues();
			cv.put("uploaded", uploaded);
			// The row is matched by item id, so only this item's counter changes.
			DatabaseManager.getInstance().getTable((short) 6).update(cv, "id=?", new String[] { String.valueOf(itemId) });
			return true;
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error actualizando informacio de item subido.", e);
		}
		return false;
	}

	/**
	 * Genera la informacion json del item de carrito.
	 * @return Informacion json del item.
	 */
	public JSONObject toJson() {
		// Uses the same keys the constructor reads, so the output can be parsed back into an item.
		JSONObject object = new JSONObject();
		try {
			object.put("id", itemId);
			object.put("producto", productId);
			object.put("formato", formatId);
			object.put("descripcion", description);
			object.put("precio", price);
			object.put("precioOferta", offerPrice);
			object.put("dateOferta", offerDate);
			object.put("numCopias", copies);
			object.put("numFicheros", files);
			object.put("uploaded", uploaded);
			object.put("labFolder", labFolder);
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error generando json", e);
		}
		return object;
	}
}
