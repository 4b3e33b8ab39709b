/*
 * Represents a cart entry of prints by rebuilding one PrintItem per element of the cart JSON list,
 * next to a same-index list of upload flags, and renders them as one row with copies, format and
 * price. openPreview checks whether any listed photo has gone, testing local files directly and
 * Google photos through batched API lookups, while toJson writes the photos back and attaches the
 * format configuration stored in the database. Upload progress is saved through markPhotoUploaded,
 * which first raises the item's counter in the base class and then flags the matching photo row.
 */
package cart.item;

import app.album.PrintItem;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elneren.activities.shopping_cart.ShoppingCartMain;
import com.viaindice_photo.R;

import app.composition.Constants;
import app.composition.Currency;
import app.composition.GooglePhotosAuth;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.FormatsJsonTable;
import app.messages.ItemList2;
import app.messages.ValuePair;
import rpc.core.GoogleApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintCartItem extends CartItem {
	/**
	 * photos and uploadedFlags are filled together in the constructor, so index i of one matches
	 * index i of the other, which isUploaded relies on.
	 */
	private ArrayList<PrintItem> photos = new ArrayList<>();
	private ArrayList<Boolean> uploadedFlags = new ArrayList<>();

	/**
	 * Constructor. Parsea la informacion json del carrito, para un producto para imprimir.
	 *
	 * @param jobject Informacion json del producto.
	 */
	public PrintCartItem(JSONObject jobject, ContentResolver cr) {
		super(jobject);
		try {
			PrintItem pitem;
			Utilities.logDebug(getClass().getName(), "Entramos en CarritoItem_Print");
			JSONArray ja = jobject.getJSONArray("list");
			int len = ja.length();
			for (int i = 0; i < len; i++) {
				JSONObject jaux = ja.getJSONObject(i);
				// Entries whose path starts with the 12-character prefix GoogleFotos- are built
				// from the rest of the path with explicit width and height, so GoogleFotos-abc
				// yields abc; all other paths are resolved as local paths through the
				// ContentResolver.
				if (jaux.getString("path").startsWith("GoogleFotos-")) {
					Utilities.logDebug(getClass().getName(), "Entramos en CarritoItem_Print 2");
					// The format id comes from the outer item object, so every photo shares the
					// item's format.
					pitem = new PrintItem(jobject.getInt("formato"), jaux.getString("path").substring(12), jaux.getInt("width"), jaux.getInt("height"), jaux.getInt("numCopias"));
				} else {
					Utilities.logDebug(getClass().getName(), "Entramos en CarritoItem_Print 1");
					pitem = new PrintItem(jobject.getInt("formato"), jaux.getString("path"), jaux.getInt("numCopias"), cr);
				}
				photos.add(pitem);
				uploadedFlags.add(Boolean.valueOf(jaux.getBoolean("uploaded")));
			}
		} catch (Exception e) {
			// Any parse error stops the loop, keeping the photos read so far and logging the whole
			// item JSON.
			Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando item carrito PRINT: " + jobject.toString(), e);
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.shopping_cart_main_item_print, null);
		if (view != null) {
			TextView textNumUnits = (TextView) view.findViewById(R.id.textNumUnits);
			TextView textUnits = (TextView) view.findViewById(R.id.textUnits);
			TextView textFormat = (TextView) view.findViewById(R.id.textFormat);
			TextView textPrePrice = (TextView) view.findViewById(R.id.textPrePrice);
			TextView textPrice = (TextView) view.findViewById(R.id.textPrice);
			view.setTag(this);
			textNumUnits.setText(String.valueOf(copies));
			// The singular string is used only for exactly one copy; zero and larger counts use
			// the plural.
			textUnits.setText(copies == 1 ? R.string.MAIN_COPY : R.string.MAIN_COPIES);
			textFormat.setText(description);
			if(!priceHidden) {
				double price2Set = price;
				// Same offer rule as the album row: a positive offer price with a non-empty date
				// strikes through the regular price and shows the offer amount in textPrice.
				if ((offerPrice > 0) && (offerDate.length() > 0)) {
					textPrePrice.setVisibility(View.VISIBLE);
					textPrePrice.setPaintFlags(textPrePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					textPrePrice.setText(Currency.formatAmount(price));
					price2Set = offerPrice;
				} else {
					textPrePrice.setVisibility(View.GONE);
				}
				textPrice.setText(Currency.formatAmount(price2Set));
				textPrice.setVisibility(View.VISIBLE);
			} else {
				textPrePrice.setVisibility(View.GONE);
				textPrice.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public boolean openPreview(Activity activity) {
		HashMap<String, String> filtros = new HashMap<>();
		List<String> lista = new ArrayList<>();
		// Walks the photos from last to first; photos with sourceType 2 are checked as files on
		// disk and the first missing one ends the check with true, while the others add their
		// Google id once, the map filtering out duplicates.
		for (int i = photos.size() - 1; i >= 0; i--) {
			if (photos.get(i).sourceType == 2) {
				if (!new File(photos.get(i).getPath()).exists()) {
					return true;
				}
			} else {
				if (!filtros.containsKey(photos.get(i).getGoogleId())) {
					filtros.put(photos.get(i).getGoogleId(), "" + i);
					lista.add(photos.get(i).getGoogleId());
				}
			}
		}
		// Ids are sent in batches of at most 50; with 120 ids the calls cover 0 to 50, 50 to 100
		// and 100 to 120.
		int i = 0;
		int numphotos = lista.size();
		int photosleft = 0;
		// Consultamos las propiedades en bloques de 50 fotos
		while (i < numphotos) {
			try {
				ItemList2 response;
				int end;
				photosleft = numphotos - i;
				if (photosleft > 50) {
					end = i + 50;
					Utilities.logDebug(getClass().getName(), "Comprobacion existencia fotos Google de " + i + " a " + end);
					response = GooglePhotosAuth.service.batchGetMediaItems(lista.subList(i, end));
				} else {
					Utilities.logDebug(getClass().getName(), "Comprobacion existencia fotos Google de " + i + " a " + numphotos);
					response = GooglePhotosAuth.service.batchGetMediaItems(lista.subList(i, numphotos));
					end = numphotos;
				}
				// Each returned pair is matched to the id at the running index, which assumes the
				// response keeps request order; a pair with no second value means the photo is
				// gone and the check returns true.
				for (ValuePair item : response.getItemsList()) {
					String googleId = lista.get(i);
					i++;
					if (!item.hasSecond()) {
						Utilities.logDebug(getClass().getName(), "Foto eliminada de Google Photos: " + googleId);
						return true;
					}
				}
				// Resetting to end keeps the batch boundaries fixed even when the response held
				// fewer items than were requested.
				i = end;
			} catch (GoogleApiException e) {
				// On an API failure, the activity is asked to force a new sign-in when its local
				// class name contains ShoppingCartMain; the loop then stops and the method returns
				// false, so unchecked batches count as available.
				Utilities.logErrorWithThrowable(getClass().getName(), "Excepción API accediendo a las propiedades de Google Photos para un pack de fotos. Hacemos un SignInForzado", e);
				e.printStackTrace();
				if ((activity != null) && (activity.getLocalClassName().indexOf("ShoppingCartMain") >= 0))
					((ShoppingCartMain) activity).forceSignIn();
				break;
			} catch (Exception e) {
				Utilities.logErrorWithThrowable(getClass().getName(), "Excepción GENERICA accediendo a las propiedades de Google Photos para un pack de fotos. Hacemos un SignInForzado", e);
				e.printStackTrace();
				if ((activity != null) && (activity.getLocalClassName().indexOf("ShoppingCartMain") >= 0))
					((ShoppingCartMain) activity).forceSignIn();
				break;
			}
		}
		return false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = super.toJson();
		try {
			// The list holds the JSON of each PrintItem.
			JSONArray ja = new JSONArray();
			for (PrintItem photo : photos)
				ja.put(photo.toJson());
			object.put("list", ja);
			// The stored configuration for this product and format is read from the first column
			// of the first row; when no row matches, CONFIG and INSIDE_PAGES are left out of the
			// export.
			FormatsJsonTable table = (FormatsJsonTable) DatabaseManager.getInstance().getTable((short) 2);
			String[][] result = table.query(new String[] { "JSON" }, "Producto=? AND Formato=?",
											new String[] { String.valueOf(getProductId()), String.valueOf(getFormatId()) },
											null);
			if ((result != null) && (result.length > 0) && (result[0] != null) && (result[0].length > 0)) {
				JSONObject config = new JSONObject(result[0][0]);

				// Añadimos a la config la información del dispositivo
				JSONObject infoDevice = new JSONObject();
				infoDevice.put("ACTUAL", Constants.getDeviceInfo());
				config.put("INFO_DEVICE", infoDevice);

				object.put("CONFIG", config);
				// INSIDE_PAGES carries the item's copy count.
				object.put("INSIDE_PAGES", getCopies());
			}
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error generando json PRINT", e);
		}
		return object;
	}

	public boolean isUploaded(int index) {
		return uploadedFlags.get(index).booleanValue();
	}

	public ArrayList<PrintItem> getPhotos() {
		return photos;
	}

	/**
	 * Two updates run in order: the base markUploaded raises the item counter and saves it, and
	 * only if that succeeds are the photo rows matching this format and the photo's path set to
	 * uploaded 1. An out-of-range position is caught and yields false, though by then the item
	 * counter has already been raised.
	 */
	public boolean markPhotoUploaded(int position) {
		try {
			if (!super.markUploaded())
				return false;
			ContentValues cv = new ContentValues();
			cv.put("uploaded", 1);
			DatabaseManager.getInstance().getTable((short) 7).update(cv, "formato=? AND path=?", new String[] { String.valueOf(formatId), photos.get(position).getPath() });
			return true;
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getClass().getName(), "Error actualizando informacio de item subido.", e);
		}
		return false;
	}
}
