/*
 * Shows the drawables that the dock_pack string array names as a scrolling list, through
 * DrawableAdapter.
 */
package com.valdetro.elegant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/** The theme's docks under its header. */
public class DocksActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docks_layout);
        ListView docks = (ListView) findViewById(R.id.dock_view);
        // named drops any name with no matching drawable, so the list can be shorter than the
        // array.
        docks.setAdapter(new DrawableAdapter(this, DrawableAdapter.named(this, R.array.dock_pack)));
    }
}
