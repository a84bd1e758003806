/*
 * Shows the icon_pack and icon_pack1 drawables, in that order, in a grid, through DrawableAdapter.
 */
package com.valdetro.elegant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/** The theme's icons under its header. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        GridView icons = (GridView) findViewById(R.id.icon_grid);
        // Names from both arrays go into one list; a name with no drawable is left out.
        icons.setAdapter(new DrawableAdapter(this, DrawableAdapter.named(this, R.array.icon_pack, R.array.icon_pack1)));
    }
}
