/*
 * Applies a style resource on top of the context's theme, forcing its attributes to win. When the
 * context is an Activity, the style is also applied to the theme of the decor view's context,
 * provided a decor view already exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public final class ThemeUtils {
    public static void applyThemeStyle(@NonNull Context context, @StyleRes int styleRes) {
        context.getTheme().applyStyle(styleRes, true);
        if (context instanceof Activity) {
            Window window = ((Activity)context).getWindow();
            View decorView;
            Context decorContext;
            Resources.Theme theme = null;
            // peekDecorView does not create a decor view, so before one exists only the context
            // theme is styled.
            if (window != null && (decorView = window.peekDecorView()) != null && (decorContext = decorView.getContext()) != null) {
                theme = decorContext.getTheme();
            }

            if (theme != null) {
                theme.applyStyle(styleRes, true);
            }
        }

    }
}
