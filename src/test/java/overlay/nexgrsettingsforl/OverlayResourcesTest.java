/*
 * Robolectric tests that check the overlay's generated R class against the resources actually
 * packaged. They confirm the package targets com.android.settings, every R id maps back to its own
 * package, type and entry, colours and dimens hold the right value kinds, every drawable loads,
 * and the base theme resolves its colour attributes to the overlay's colours. All tests share the
 * one Resources instance taken from the Robolectric application.
 */
package overlay.nexgrsettingsforl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads the built overlay APK in Robolectric and resolves the ids of R against it. */
@RunWith(RobolectricTestRunner.class)
public class OverlayResourcesTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        String pkg = R.class.getPackage().getName();
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 0);
        assertEquals("com.android.settings", info.overlayTarget);
        // Each nested class of R is a resource type such as color or dimen, and its simple name
        // must equal the type name that Resources reports.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static, so no receiver is passed.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                assertEquals(name, pkg, res.getResourcePackageName(id));
                assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
                // Entry names may contain dots while R field names use underscores, so dots are
                // mapped before comparing; an entry Theme.SettingsBase matches the field
                // Theme_SettingsBase.
                assertEquals(name, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void coloursAndDimensHaveTheirKinds() throws Exception {
        TypedValue value = new TypedValue();
        for (Field field : R.color.class.getFields()) {
            // Passing true follows references, so a colour that aliases another is judged by its
            // final value.
            res.getValue(field.getInt(null), value, true);
            // Any of the colour int forms passes, whether ARGB or RGB, 8 or 4 bits.
            assertTrue(field.getName(), value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
        }
        for (Field field : R.dimen.class.getFields()) {
            res.getValue(field.getInt(null), value, true);
            assertEquals(field.getName(), TypedValue.TYPE_DIMENSION, value.type);
        }
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
    }

    @Test
    public void baseThemeTakesTheOverlayColours() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_SettingsBase, true);
        assertThemeColour(theme, android.R.attr.colorPrimary, R.color.theme_primary);
        assertThemeColour(theme, android.R.attr.colorPrimaryDark, R.color.theme_primary_dark);
        assertThemeColour(theme, android.R.attr.colorAccent, R.color.theme_accent);
    }

    private void assertThemeColour(Resources.Theme theme, int attr, int colour) {
        TypedValue value = new TypedValue();
        // With references resolved, resourceId names the colour resource the attribute ends at,
        // and data holds its packed colour, which must equal getColor.
        assertTrue(theme.resolveAttribute(attr, value, true));
        assertEquals(colour, value.resourceId);
        assertEquals(res.getColor(colour, null), value.data);
    }
}
