package com.elneren.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.activities.autofill.HomeProducts;
import com.elneren.activities.developer.DeveloperMain;
import com.elneren.activities.library.Library;
import com.viaindice_photo.R;

import java.util.ArrayList;

import app.album.AutofillOptions;
import app.composition.Constants;
import app.composition.FlowProcess;

/**
 * First screen of the flow: one entry for each product type that the configuration enables, then
 * the library, the cart and, in debuggable builds, the developer menu.
 */
public class HomeMain extends Activity {

    /**
     * Started by class name through FlowProcess.
     */
    private static final String CART = "com.elneren.activities.shopping_cart.ShoppingCartMain";

    /** Product id of each entry; 0 for the library, -1 for the cart, -2 for the developer menu. */
    private final ArrayList<Integer> entries = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);

        ArrayList<String> labels = new ArrayList<String>();
        // Starts at 1 because 0 stands for the library in entries, not a product.
        for (int product = 1; product < Constants.productTypes.length; product++) {
            String tag = productTag(product);
            // The setting must be a Boolean, or the cast fails; a missing setting leaves the
            // product out.
            if ((Boolean) Constants.getConfigItem("ENABLE_" + tag, false)) {
                // Uses the string resource named as the tag, or the tag itself when there is none.
                int res = getResources().getIdentifier(tag, "string", getPackageName());
                labels.add(res != 0 ? getString(res) : tag);
                entries.add(product);
            }
        }
        labels.add(getString(R.string.HOME_LIBRARY));
        entries.add(0);
        labels.add(getString(R.string.HOME_CART));
        entries.add(-1);
        if (Constants.debuggable) {
            labels.add(getString(R.string.HOME_DEVELOPER));
            entries.add(-2);
        }

        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(entries.get(position));
            }
        });
    }

    /** The config key of a product: ENABLE_ + its name in capitals, plural (as FormatsTable writes it). */
    private static String productTag(int product) {
        String tag = Constants.productTypes[product].toUpperCase(Constants.locale);
        // For example, "photobook" gives "PHOTOBOOKS", while "prints" stays "PRINTS".
        return tag.endsWith("S") ? tag : tag + "S";
    }

    private void open(int entry) {
        FlowProcess flow = FlowProcess.getInstance();
        if (entry == 1) {
            // Prints have no album flow: they are chosen and kept in the cart.
            AutofillOptions.setOption("PRODUCT", "1");
            flow.startScreen(this, CART);
        } else if (entry > 1) {
            AutofillOptions.setOption("PRODUCT", String.valueOf(entry));
            flow.startScreen(this, HomeProducts.class.getName());
        } else if (entry == 0) {
            FlowProcess.FlowParams params = new FlowProcess.FlowParams(Library.class.getName());
            String product = AutofillOptions.getOption("PRODUCT");
            // The tab is the last product chosen, else the first entry; with no product enabled,
            // that entry is 0, the library.
            params.putExtra("PRODUCT_TAB", product != null ? Integer.parseInt(product) : entries.get(0));
            flow.startWithParams(this, params);
        } else if (entry == -1) {
            flow.startScreen(this, CART);
        } else {
            flow.startScreen(this, DeveloperMain.class.getName());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through FlowProcess so its screen stack stays in step.
        FlowProcess.getInstance().pop(this);
    }
}
