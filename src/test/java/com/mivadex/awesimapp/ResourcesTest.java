/*
 * Checks the generated resource constants against the resource table that Robolectric loads for
 * the app. Each constant class of R is walked by reflection, and each number must map back to its
 * own name before it is used. The numbers are then used to inflate layouts and menus, read
 * strings, arrays and drawables, and check the application's label and icon. All tests share one
 * application Context and its Resources, and none depends on another running first.
 */
package com.mivadex.awesimapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each id of R, looked up in the package that aapt built and Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a new instance for each test, so these fields come from the application
     * Robolectric sets up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /** The constant's number, once the table has confirmed that the number still carries the constant's name. */
    private int value(Field field) {
        try {
            int number = field.getInt(null);
            // An unknown number throws Resources.NotFoundException here, so a constant with no
            // entry fails as well as one whose entry has another name.
            assertEquals(field.getName(), resources.getResourceEntryName(number));
            return number;
        } catch (IllegalAccessException e) {
            // Wrapping the checked exception lets this method serve as a method reference inside
            // the streams below.
            throw new AssertionError(e);
        }
    }

    private Menu menu(int id) {
        // PopupMenu supplies a menu inflater without an Activity; its constructor needs an anchor
        // View, which is never shown.
        PopupMenu popup = new PopupMenu(context, new View(context));
        popup.inflate(id);
        return popup.getMenu();
    }

    @Test
    public void everyConstantNamesItsOwnResource() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // getClasses yields R's public nested classes, so a constant such as
                // R.string.app_name must resolve to "com.mivadex.awesimapp:string/app_name".
                assertEquals("com.mivadex.awesimapp:" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void everyLayoutInflatesAndEveryIdIsFound() {
        List<View> screens = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // A null root skips layout parameters from a parent, but every view in the layout is
            // still created and searchable.
            screens.add(LayoutInflater.from(context).inflate(value(field), null));
        }
        List<Menu> menus = Arrays.asList(menu(R.menu.main_menu), menu(R.menu.sub_accounts_menu));
        for (Field field : R.id.class.getFields()) {
            int id = value(field);
            // An id passes if any inflated layout or either menu holds it.
            assertTrue(field.getName(), screens.stream().anyMatch(view -> view.findViewById(id) != null)
                    || menus.stream().anyMatch(menu -> menu.findItem(id) != null));
        }
    }

    @Test
    public void mainMenuHoldsItsItemsInOrderWithTitles() {
        // Sorting by number means the item with the lowest id must sit at menu position 0, the
        // next at 1, and so on.
        Field[] items = Arrays.stream(R.id.class.getFields()).filter(field -> field.getName().startsWith("item"))
                .sorted(Comparator.comparingInt(this::value)).toArray(Field[]::new);
        Menu menu = menu(R.menu.main_menu);
        assertEquals(14, items.length);
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i].getName(), value(items[i]), menu.getItem(i).getItemId());
            assertFalse(items[i].getName(), TextUtils.isEmpty(menu.getItem(i).getTitle()));
        }
    }

    @Test
    public void stringsAndArraysHoldTheirText() {
        for (Field field : R.string.class.getFields()) {
            assertFalse(field.getName(), resources.getString(value(field)).isEmpty());
        }
        for (Field field : R.array.class.getFields()) {
            assertTrue(field.getName(), resources.getStringArray(value(field)).length > 0);
        }
        assertArrayEquals(new String[] {"Cell C", "MTN", "Telkom", "Virgin", "Vodacom"},
                resources.getStringArray(R.array.network_array));
        // getMonths returns thirteen entries, the last empty for calendars with a thirteenth
        // month, so copyOf keeps only the first twelve.
        assertArrayEquals(Arrays.copyOf(new DateFormatSymbols(Locale.ENGLISH).getMonths(), 12),
                resources.getStringArray(R.array.months_array));
    }

    @Test
    public void everyDrawableLoads() {
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(value(field)));
        }
    }

    @Test
    public void applicationTakesItsLabelAndIcon() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
        // ApplicationInfo.icon holds the resource number named by the manifest, so it compares
        // directly with the constant.
        assertEquals(R.drawable.icon, info.icon);
    }

    @Test
    public void numberPastTheLastStringIsRefused() {
        // getAsInt throws if R.string has no fields; otherwise, if the highest string number is n,
        // then n + 1 must not resolve.
        int last = Arrays.stream(R.string.class.getFields()).mapToInt(this::value).max().getAsInt();
        assertThrows(Resources.NotFoundException.class, () -> resources.getString(last + 1));
    }
}
