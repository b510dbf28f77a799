/*
 * The constructor takes a Context but stores nothing, so an instance holds no state.
 */
package lazyload;

import android.content.Context;

public class ImageLoader {

    public ImageLoader(Context context) {

    }
}
