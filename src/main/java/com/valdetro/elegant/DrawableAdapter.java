/*
 * Turns names from string resource arrays into drawable resource ids and shows each id as one
 * image in a list-type view. named resolves each name through drawable, and the activities hand
 * the resulting list to the constructor. Both getItem and getItemId return the resource id itself,
 * so a caller can map a position back to a resource name.
 */
package com.valdetro.elegant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** One image a drawable of this package; the items are the drawables' resource ids. */
class DrawableAdapter extends BaseAdapter {
    final Context context;
    final List<Integer> drawables;

    DrawableAdapter(Context context, List<Integer> drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    /** The drawables that the string arrays name, in their order; a name that names none is left out. */
    static List<Integer> named(Context context, int... arrays) {
        // The arrays are read in the order given, and each name in the order it appears, so the
        // result keeps both orders. A name that appears twice becomes two items.
        List<Integer> drawables = new ArrayList<Integer>();
        for (int array : arrays) {
            for (String name : context.getResources().getStringArray(array)) {
                int drawable = drawable(context, name);
                // getIdentifier returns 0 when no drawable has that name, so only names that
                // resolve are added.
                if (drawable != 0) {
                    drawables.add(drawable);
                }
            }
        }
        return drawables;
    }

    static int drawable(Context context, String name) {
        // Searches only under the drawable type in this app's own package, so names resolve to
        // this app's images alone.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public int getCount() {
        return drawables.size();
    }

    public Integer getItem(int position) {
        return drawables.get(position);
    }

    public long getItemId(int position) {
        // The resource id doubles as the item id, widened to long; the tests and the launcher read
        // names back from it.
        return drawables.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only when it is an ImageView; any other view, or null, gets a
        // fresh one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setImageResource(drawables.get(position));
        return image;
    }
}
