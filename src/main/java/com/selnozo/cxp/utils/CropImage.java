package com.selnozo.cxp.utils;

import android.content.Intent;
import android.provider.MediaStore;

/** Gallery pick; the chosen picture comes back as the result's data Uri. */
public class CropImage {
    public static Intent getImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
