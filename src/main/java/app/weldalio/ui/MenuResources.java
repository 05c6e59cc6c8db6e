/*
 * Exposes the R.menu id of menu_main as a static, non-final field.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class MenuResources {
    public static int menu_main = R.menu.menu_main;
}
