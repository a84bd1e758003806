/*
 * Lets the user pick a wallpaper from a gallery of thumbnails, shows the full image as a preview,
 * and on the set button's click installs that image and closes. onCreate builds two parallel
 * lists, wallpapers and thumbnails, of equal length and in the same order. A gallery position
 * therefore indexes both lists, and the selection listener and click handler rely on that pairing.
 * The gallery shows the thumbnails through a DrawableAdapter whose items use their own layout.
 */
package com.valdetro.elegant;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Picks one of the theme's wallpapers by its thumbnail and sets it as the system wallpaper. */
public class WallpaperChooserActivity extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "WallpaperChooser";

    /**
     * Parallel to thumbnails: index i of each list belongs to the same wallpaper.
     */
    private final List<Integer> wallpapers = new ArrayList<Integer>();
    private final List<Integer> thumbnails = new ArrayList<Integer>();
    private Gallery gallery;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_chooser_ics);
        for (String name : getResources().getStringArray(R.array.wallpapers)) {
            int wallpaper = DrawableAdapter.drawable(this, name);
            // A wallpaper named elegant_blue needs a thumbnail drawable named elegant_blue_small.
            // If either is missing, neither is added, so the two lists stay aligned.
            int thumbnail = DrawableAdapter.drawable(this, name + "_small");
            if (wallpaper != 0 && thumbnail != 0) {
                wallpapers.add(wallpaper);
                thumbnails.add(thumbnail);
            }
        }
        preview = (ImageView) findViewById(R.id.wallpaper_ics);
        // Shows the first wallpaper before any selection. With no wallpaper found, the preview
        // keeps whatever the layout gave it.
        if (!wallpapers.isEmpty()) {
            preview.setImageResource(wallpapers.get(0));
        }
        gallery = (Gallery) findViewById(R.id.gallery_ics);
        gallery.setAdapter(new DrawableAdapter(this, thumbnails) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a fresh item only when there is no recycled view. Passing parent with
                // attachToRoot false gives the item its layout params without adding it to the
                // parent.
                View item = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.wallpaper_item_ics, parent, false);
                ((ImageView) item.findViewById(R.id.wallpaper_image_ics)).setImageResource(thumbnails.get(position));
                return item;
            }
        });
        gallery.setOnItemSelectedListener(this);
        findViewById(R.id.set_ics).setOnClickListener(this);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the thumbnail gallery and indexes wallpapers, because the two
        // lists share their order.
        preview.setImageResource(wallpapers.get(position));
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onClick(View view) {
        int position = gallery.getSelectedItemPosition();
        // With no selection, as in an empty gallery, a click does nothing.
        if (position == AdapterView.INVALID_POSITION) {
            return;
        }
        try {
            // finish runs only once setResource succeeds. On an IOException the error is logged
            // and the chooser stays open.
            WallpaperManager.getInstance(this).setResource(wallpapers.get(position));
            finish();
        } catch (IOException e) {
            Log.e(TAG, "Could not set the wallpaper", e);
        }
    }
}
