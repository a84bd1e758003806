/*
 * A plain stand-in for ADW Launcher, which is not rebuilt here. Under Robolectric, through the theme's real
 * manifest and resources, it does the launcher's part for a theme and no more: it finds the installed theme,
 * reads the theme's settings and art by name, gives apps their themed icons and opens the theme's screens,
 * printing what it finds. Run it with `mvn -q test -Dtest=Launcher`, and -Dcomponents=pkg/.Class,... to name
 * the apps whose icons it looks up. Its name keeps it out of the tests.
 */
package org.adw.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static final String THEMES = "org.adw.launcher.THEMES";

    /** The settings and art that the launcher reads from a theme, by type. */
    private static final String[][] THEME_SETTINGS = {
        {"string", "theme_title", "theme_description", "authorName", "developerName", "authorLink",
            "config_desktop_indicator_type", "main_dock_style", "user_is_female"},
        {"bool", "use_drawer_icons_bg", "config_uiABBg", "config_new_selectors", "config_drawerLabels",
            "config_fadeDrawerLabels", "config_desktop_indicator", "take_two_times_more_money_than_ander"},
        {"color", "bubble_color", "bubble_text_color", "drawer_text_color", "folder_title_color",
            "desktop_indicator_color"},
        {"integer", "bubble_radius", "config_highlights_color", "config_highlights_color_focus",
            "config_drawer_color", "config_ab_scale_factor"},
        {"drawable", "theme_preview", "theme_icon", "theme_wallpaper", "dockbar_bg", "roundcornerdock",
            "box_launcher_bottom", "hotseat_bg_left", "hotseat_bg_center", "hotseat_bg_right"},
    };

    private static final String DEFAULT_COMPONENTS = "com.android.browser/.BrowserActivity,"
            + "com.google.android.youtube/.app.honeycomb.Shell$HomeActivity,org.example.notes/.NotesActivity";

    /** The first installed activity that answers the launcher's themes, or null. */
    public static ComponentName findTheme(PackageManager packageManager) {
        Intent themes = new Intent(THEMES).addCategory(Intent.CATEGORY_DEFAULT);
        for (ResolveInfo theme : packageManager.queryIntentActivities(themes, 0)) {
            return new ComponentName(theme.activityInfo.packageName, theme.activityInfo.name);
        }
        return null;
    }

    /** The theme's icon for an activity: its class name lowercased, dots as underscores; 0 where it has none. */
    public static int themedIcon(Resources theme, String themePackage, ComponentName activity) {
        String name = activity.getClassName().toLowerCase(Locale.ROOT).replace('.', '_');
        return theme.getIdentifier(name, "drawable", themePackage);
    }

    @Test
    public void run() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName themeActivity = findTheme(packageManager);
        if (themeActivity == null) {
            System.out.println("No theme is installed.");
            return;
        }
        String themePackage = themeActivity.getPackageName();
        Resources theme = packageManager.getResourcesForApplication(themePackage);
        System.out.println("Theme " + themePackage);
        for (String[] settings : THEME_SETTINGS) {
            for (int i = 1; i < settings.length; i++) {
                int id = theme.getIdentifier(settings[i], settings[0], themePackage);
                System.out.println("  " + settings[0] + " " + settings[i] + " = " + value(theme, settings[0], id));
            }
        }

        System.out.println("Icons");
        for (String component : System.getProperty("components", DEFAULT_COMPONENTS).split(",")) {
            ComponentName activity = ComponentName.unflattenFromString(component.trim());
            int icon = themedIcon(theme, themePackage, activity);
            System.out.println("  " + activity.flattenToShortString() + ": "
                    + (icon == 0 ? "keeps its own icon" : "themed icon " + theme.getResourceEntryName(icon)));
        }

        List<ResolveInfo> screens = new ArrayList<ResolveInfo>(packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(themePackage), 0));
        screens.addAll(packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_SET_WALLPAPER).setPackage(themePackage), 0));
        for (ResolveInfo screen : screens) {
            System.out.println("Screen " + screen.loadLabel(packageManager) + " (" + screen.activityInfo.name + ")");
            Intent intent = new Intent().setClassName(themePackage, screen.activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(screen.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            describe(activity.getWindow().getDecorView(), theme);
        }
    }

    private static String value(Resources theme, String type, int id) {
        if (id == 0) {
            return "(not set)";
        } else if (type.equals("string")) {
            return theme.getString(id);
        } else if (type.equals("bool")) {
            return String.valueOf(theme.getBoolean(id));
        } else if (type.equals("color")) {
            return String.format("#%08x", theme.getColor(id, null));
        } else if (type.equals("integer")) {
            return String.valueOf(theme.getInteger(id));
        }
        return "found";
    }

    /** Prints the images and lists of drawables that a screen shows, by their resource names. */
    private static void describe(View view, Resources theme) {
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            StringBuilder first = new StringBuilder();
            for (int i = 0; i < Math.min(3, adapter.getCount()); i++) {
                first.append(i == 0 ? ": " : ", ").append(theme.getResourceEntryName((int) adapter.getItemId(i)));
            }
            System.out.println("  " + theme.getResourceEntryName(view.getId()) + ": " + adapter.getCount()
                    + " items" + first + (adapter.getCount() > 3 ? ", ..." : ""));
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            Drawable image = ((ImageView) view).getDrawable();
            int id = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            System.out.println("  " + theme.getResourceEntryName(view.getId()) + ": "
                    + (id == 0 ? "no image" : theme.getResourceEntryName(id)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), theme);
            }
        }
    }
}
