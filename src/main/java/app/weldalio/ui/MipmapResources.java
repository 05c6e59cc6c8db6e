/*
 * Exposes the launcher and splash mipmap ids from R.mipmap as static, non-final fields set when
 * the class first loads.
 */
package app.weldalio.ui;

import com.obriria.weldalio.R;

public abstract class MipmapResources {
    public static int ic_launcher = R.mipmap.ic_launcher;
    public static int ic_launcher_foreground = R.mipmap.ic_launcher_foreground;
    public static int ic_launcher_round = R.mipmap.ic_launcher_round;
    public static int ic_launcher_square = R.mipmap.ic_launcher_square;
    public static int ic_splash_logo = R.mipmap.ic_splash_logo;
}
