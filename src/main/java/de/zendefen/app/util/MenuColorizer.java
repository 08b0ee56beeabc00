package de.zendefen.app.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorRes;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import de.bds.unserbaddriburg.R;

/**
 * Tints the icons of menus.
 */
public final class MenuColorizer {

    private MenuColorizer() {
    }

    /**
     * Tints every icon of a menu built by AppCompat (such as a PopupMenu's) in the primary colour.
     */
    public static void colorizeMenu(Menu menu) {
        if (menu instanceof MenuBuilder) {
            colorMenu(((MenuBuilder) menu).getContext(), menu, R.color.colorPrimary);
        }
    }

    /**
     * Tints every icon of the menu in the colour.
     */
    public static void colorMenu(Context context, Menu menu, @ColorRes int colorRes) {
        for (int i = 0; i < menu.size(); i++) {
            colorizeMenuItem(context, menu.getItem(i), colorRes);
        }
    }

    public static void colorizeMenuItem(Context context, MenuItem item, @ColorRes int colorRes) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon = icon.mutate();
            icon.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
            item.setIcon(icon);
        }
    }
}
