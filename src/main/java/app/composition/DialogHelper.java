package app.composition;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.viaindice_photo.R;

import java.util.ArrayList;

/** Dialogos de mensaje y menus emergentes comunes a las pantallas */
public class DialogHelper {

    /** Recibe la respuesta de un dialogo de mensaje */
    public interface DialogListener {
        Context getContext();

        void onPositive(Object data);

        void onNegative(Object data);
    }

    /** Recibe la opcion elegida en un menu emergente, o su cancelacion */
    public interface PopupListener {
        void onCancel();

        void onItemClick(Object item);
    }

    /** Opcion de un menu emergente: su clave (toString), icono y texto */
    public static class PopupItem {
        private final String key;
        private final int drawableRes;
        private final int stringRes;

        public PopupItem(String key, int drawableRes, int stringRes) {
            this.key = key;
            this.drawableRes = drawableRes;
            this.stringRes = stringRes;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    /**
     * Muestra un dialogo con titulo, mensaje y dos botones; cada boton devuelve su dato al listener.
     */
    public static void showMessageDialog(int title, int message, int positiveText, int negativeText,
                                         final int positiveData, final int negativeData, final DialogListener listener) {
        // The listener's context shows the dialog, so it must be one that can show windows, such
        // as an Activity. It is not cancelable, so it only closes through a button and exactly one
        // of onPositive or onNegative runs.
        new AlertDialog.Builder(listener.getContext())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive(positiveData);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(negativeData);
                    }
                })
                .show();
    }

    /**
     * Muestra un menu emergente centrado sobre la ventana del anchor.
     *
     * @param anchor     Vista de la ventana donde se muestra
     * @param yOffset    Desplazamiento vertical desde el centro
     * @param titleRes   Titulo, o 0 sin titulo
     * @param header     Imagen de cabecera, o null sin imagen
     * @param items      Opciones; al pulsar una se pasa al listener
     * @param cancelable Si se cierra al tocar fuera (o con atras), avisando con onCancel
     * @param listener   Receptor de la opcion elegida
     * @return La ventana mostrada, para poder cerrarla
     */
    public static PopupWindow showPopupWindow(View anchor, int yOffset, int titleRes, Bitmap header,
                                              ArrayList<PopupItem> items, boolean cancelable, final PopupListener listener) {
        Context context = anchor.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout size is ignored and the popup wraps
        // its content.
        View content = inflater.inflate(R.layout.dialog_popup, null);

        ImageView headerView = (ImageView) content.findViewById(R.id.popupHeader);
        if (header != null) {
            headerView.setImageBitmap(header);
        } else {
            headerView.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) content.findViewById(R.id.popupTitle);
        if (titleRes != 0) {
            titleView.setText(titleRes);
        } else {
            titleView.setVisibility(View.GONE);
        }

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Solo se avisa de cancelacion si se cierra sin haber elegido opcion
        final boolean[] chosen = new boolean[]{false};

        LinearLayout itemsView = (LinearLayout) content.findViewById(R.id.popupItems);
        for (final PopupItem item : items) {
            // Inflated against the list so its LinearLayout parameters apply, but attached by
            // addView below.
            TextView itemView = (TextView) inflater.inflate(R.layout.dialog_popup_item, itemsView, false);
            itemView.setText(item.stringRes);
            itemView.setCompoundDrawablesWithIntrinsicBounds(item.drawableRes, 0, 0, 0);
            // The tag is the item's key, the same text toString returns.
            itemView.setTag(item.key);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A one-element array, since the anonymous listeners can only capture final
                    // variables. It is set before onItemClick, so a dismiss made inside
                    // onItemClick does not also report onCancel. Choosing does not close the
                    // popup.
                    chosen[0] = true;
                    listener.onItemClick(item);
                }
            });
            itemsView.addView(itemView);
        }

        // Without cancelable there is no dismiss listener: onCancel never runs and the popup stays
        // until the caller dismisses the returned window.
        if (cancelable) {
            popup.setOutsideTouchable(true);
            // Focusable lets the back key close it, which also reports onCancel.
            popup.setFocusable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!chosen[0]) listener.onCancel();
                }
            });
        }

        // The anchor only supplies the window; CENTER makes yOffset relative to the window's
        // centre.
        popup.showAtLocation(anchor, Gravity.CENTER, 0, yOffset);
        Utilities.logDebug("DialogHelper", "Popup con " + items.size() + " opciones");

        return popup;
    }
}
