/*
 * Extends Menu with no added members; implementations are plain Menus.
 */
package android;

import android.view.Menu;

public interface ExtendedMenu extends Menu {
}
