/*
 * Starts each of the three activities the way the manifest routes its intent, then checks what
 * their views show by resource name. start resolves an intent against this package's manifest and
 * builds the matching activity. shown maps every adapter item id back to an entry name, and
 * shownBy reads which resource an ImageView's drawable came from. The chooser test also drives the
 * selection and the set button, then checks the system wallpaper and whether the activity is
 * finishing.
 */
package com.valdetro.elegant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void mainShowsTheIconsOfBothIconPacksInOrder() {
        Activity main = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), MainActivity.class);
        // The expected order is icon_pack followed by icon_pack1, as MainActivity passes them.
        // Equality also requires every name to resolve, since named drops the rest.
        List<String> icons = new ArrayList<String>(Arrays.asList(res.getStringArray(R.array.icon_pack)));
        icons.addAll(Arrays.asList(res.getStringArray(R.array.icon_pack1)));
        assertEquals(icons, shown((AdapterView<?>) main.findViewById(R.id.icon_grid)));
        assertEquals(R.drawable.elegant_header, shownBy((ImageView) main.findViewById(R.id.main_header)));
    }

    @Test
    public void docksShowsTheDockPackInOrder() {
        Activity docks = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), DocksActivity.class);
        assertEquals(Arrays.asList(res.getStringArray(R.array.dock_pack)),
                shown((AdapterView<?>) docks.findViewById(R.id.dock_view)));
    }

    @Test
    public void chooserSetsTheSelectedWallpaperAndCloses() {
        Activity chooser = start(new Intent(Intent.ACTION_SET_WALLPAPER), WallpaperChooserActivity.class);
        AdapterView<?> gallery = (AdapterView<?>) chooser.findViewById(R.id.gallery_ics);
        ImageView preview = (ImageView) chooser.findViewById(R.id.wallpaper_ics);
        // Eight wallpapers have both a full image and a _small thumbnail.
        assertEquals(8, gallery.getCount());
        // Gallery item ids are thumbnail ids, so position 0 reads elegant_blue_small while the
        // preview shows elegant_blue.
        assertEquals("elegant_blue_small", res.getResourceEntryName((int) gallery.getItemIdAtPosition(0)));
        assertEquals(R.drawable.elegant_blue, shownBy(preview));

        gallery.setSelection(2);
        // Idling the main looper delivers the selection callback, which moves the preview to the
        // wallpaper at position 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.elegant_emerald, shownBy(preview));
        WallpaperManager wallpaper = WallpaperManager.getInstance(chooser);
        // Checked beforehand, so the later assertion shows that the click made the change.
        assertFalse(wallpaper.hasResourceWallpaper(R.drawable.elegant_emerald));
        chooser.findViewById(R.id.set_ics).performClick();
        assertTrue(wallpaper.hasResourceWallpaper(R.drawable.elegant_emerald));
        assertTrue(chooser.isFinishing());
    }

    /** Starts the activity as Android would: through the manifest's entry that answers the intent. */
    private static <T extends Activity> T start(Intent intent, Class<T> activity) {
        // Restricting the query to this app's package keeps other installed activities out of the
        // results.
        intent.setPackage(BuildConfig.class.getPackage().getName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            // Only the entry whose class matches is used. If the activity's manifest entry does
            // not answer the intent, the test fails instead of starting it.
            if (entry.activityInfo.name.equals(activity.getName())) {
                intent.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
                return Robolectric.buildActivity(activity, intent).setup().get();
            }
        }
        throw new AssertionError("No manifest entry answers " + intent + " with " + activity.getName());
    }

    private List<String> shown(AdapterView<?> view) {
        Adapter adapter = view.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Item ids are resource ids widened from int, so the cast back loses nothing.
            names.add(res.getResourceEntryName((int) adapter.getItemId(i)));
        }
        return names;
    }

    private static int shownBy(ImageView image) {
        // getCreatedFromResId is Robolectric's record of the resource that a drawable was loaded
        // from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
