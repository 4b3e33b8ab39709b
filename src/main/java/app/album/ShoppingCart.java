/*
 * Builds a cart from a JSON array of item objects, in array order. An object whose "producto" is 1
 * becomes a PrintCartItem and any other becomes an AlbumCartItem. The two filtering getters copy
 * matching items into new lists, while getAllItems hands out the list itself. toJsonArray writes
 * every item back in the same order.
 */
package app.album;

import android.content.ContentResolver;

import cart.item.AlbumCartItem;
import cart.item.CartItem;
import cart.item.PrintCartItem;

import app.composition.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCart {
    private ArrayList<CartItem> items;

    public ShoppingCart(JSONArray json, ContentResolver resolver) {
        items = new ArrayList<CartItem>();

        try {
            JSONObject current;
            int limit = json.length();

            // Añadir cada uno de los objetos JSON en el array a la lista de items.
            for (int i = 0; i < limit; i++) {
                // An exception stops the loop, so items read before the failing element stay in
                // the cart and later ones are dropped.
                if ((current = json.getJSONObject(i)).getInt("producto") != 1 ) {
                    items.add(new AlbumCartItem( current ));
                } else {
                    items.add(new PrintCartItem( current, resolver ));
                }
            }
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando datos carrito.", e);
        }
    }

    public ArrayList<AlbumCartItem> getSimpleItems() {
        ArrayList<AlbumCartItem> tmp = new ArrayList<AlbumCartItem>();

        for (CartItem item : items) {
            if (item instanceof AlbumCartItem) {
                tmp.add((AlbumCartItem)item);
            }
        }

        return tmp;
    }

    /**
     * Returns the internal list, so changes made by the caller change the cart and its JSON.
     */
    public ArrayList<CartItem> getAllItems() {
        return items;
    }

    public ArrayList<PrintCartItem> getCustomItems() {
        ArrayList<PrintCartItem> tmp = new ArrayList<PrintCartItem>();

        for (CartItem item : items) {
            if (item instanceof PrintCartItem) {
                tmp.add((PrintCartItem)item);
            }
        }

        return tmp;
    }

    public JSONArray toJsonArray() {
        JSONArray data = new JSONArray();

        for(CartItem item : items) {
            data.put(item.toJson());
        }

        return data;
    }
}
