/* Stand-in for base.libs' ConfigScreen (not served): the display size and the orientation the game asks for. */
package base.libs.andengine;

import org.andengine.engine.options.ScreenOrientation;

public class ConfigScreen {
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    public static ScreenOrientation mScreenOrientation;
}
