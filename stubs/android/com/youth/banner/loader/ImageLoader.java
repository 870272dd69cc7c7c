// Stand-in for the Banner library 1.4.x ImageLoader (com.youth.banner.loader), written for this project:
// the app's subclass puts each banner image into the ImageView that Banner shows.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
