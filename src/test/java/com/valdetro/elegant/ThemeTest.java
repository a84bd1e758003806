/*
 * Plays the launcher's side of theming against this app. It finds the theme through the
 * org.adw.launcher.THEMES intent, reads a string by name from the theme's resources, and looks up
 * icons by activity class name.
 */
package com.valdetro.elegant;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.adw.launcher.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Test
    public void theLauncherFindsTheThemeReadsItByNameAndThemesIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // findTheme returns the first activity that answers the THEMES intent with the default
        // category, and MainActivity must be that activity.
        ComponentName theme = Launcher.findTheme(packageManager);
        assertEquals(new ComponentName(app, MainActivity.class), theme);

        String themePackage = theme.getPackageName();
        Resources res = packageManager.getResourcesForApplication(themePackage);
        assertEquals("Elegant", res.getString(res.getIdentifier("theme_title", "string", themePackage)));

        // themedIcon lowercases the class name and turns dots into underscores, so
        // Shell$HomeActivity gives com_google_android_youtube_app_honeycomb_shell$homeactivity.
        // The package name part of the component plays no role.
        assertEquals(R.drawable.com_google_android_youtube_app_honeycomb_shell$homeactivity, Launcher.themedIcon(res,
                themePackage, new ComponentName("com.google.android.youtube",
                        "com.google.android.youtube.app.honeycomb.Shell$HomeActivity")));
        assertEquals(R.drawable.com_android_browser_browseractivity, Launcher.themedIcon(res, themePackage,
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity")));
        // An activity with no matching drawable gets 0, which means it keeps its own icon.
        assertEquals(0, Launcher.themedIcon(res, themePackage,
                new ComponentName("org.example.notes", "org.example.notes.NotesActivity")));
    }
}
